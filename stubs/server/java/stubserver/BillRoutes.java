/*
 * Stand-in for the app's backend, written for this project (not the maker's server): bills,
 * payments and balances (api.md 3.7, 8.4, 8.5, 10.2-10.5). Bills are computed from the committed
 * read records with the app's own rules (ui/read/billing/MeterCycleReadRecalcCalculator):
 * recomputeCycle(...) is the entry the reading routes call after a commit.
 * Payment provider stand-in: the face-to-face QR (#93) only creates a pending order (status 1) and
 * never completes it; only a test completes one, through settle(...).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Set;

import javax.imageio.ImageIO;

public final class BillRoutes {
    /** Only its id sequence is used: adjustments live in their bill's extraConfig, under "adjustments" (the app's bill to-do reads them there). */
    static final Store.Table ADJUSTMENT = new Store.Table("billAdjustment", "adjustmentId");

    private BillRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        String hb = "/mobile/enterprise/household/bill/";
        r.add("POST", hb + "pay", c -> {
            JSONObject b = c.body();
            JSONObject bill = bill(c, b.get("householdCycleBillId"));
            JSONObject order = newOrder(c, bill, b, 9);
            settle(c.server, order);
            c.ok();
        });
        r.add("POST", hb + "pay-qrcode", BillRoutes::face2Face);
        r.add("POST", hb + "pay/undo", BillRoutes::undo);
        r.add("POST", hb + "delete", c -> {
            JSONObject bill = bill(c, c.str("householdCycleBillId"));
            if (bill.getIntValue("delStatus") == 1) throw new Ctx.Fail(11034, "账单不存在或已删除");
            if (bill.getIntValue("payStatus") == 1) throw new Ctx.Fail(11032, "已缴费账单不能删除");
            c.store.softDelete(Store.HOUSEHOLD_CYCLE_BILL, bill.getLong("householdCycleBillId"));
            MessageRoutes.dropped(c.store, 2, bill.getLong("householdCycleBillId"));
            cycleTotals(c.store, bill);
            c.ok();
        });
        r.add("POST", hb + "restore", c -> {
            JSONObject bill = bill(c, c.str("householdCycleBillId"));
            if (bill.getIntValue("delStatus") != 1) throw new Ctx.Fail(11034, "账单未删除");
            bill.put("delStatus", 0);
            c.store.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
            MessageRoutes.revived(c.store, 2, bill.getLong("householdCycleBillId"));
            cycleTotals(c.store, bill);
            c.ok();
        });
        r.add("POST", hb + "confirm", c -> {
            JSONObject bill = bill(c, c.str("householdCycleBillId"));
            bill.put("status", 1);
            c.store.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
            MessageRoutes.done(c, 2, bill.getLong("householdCycleBillId"));
            c.ok();
        });
        r.add("POST", hb + "notify", c -> c.ok(notifyBill(c.store, bill(c, c.str("householdCycleBillId")))));
        r.add("GET", hb + "{householdCycleBillId}/adjustments", c -> c.ok(adjustmentData(bill(c, c.str("householdCycleBillId")))));
        r.add("POST", hb + "adjustment/apply", c -> adjust(c, true));
        r.add("POST", hb + "adjustment/cancel", c -> adjust(c, false));
        r.add("POST", "/mobile/enterprise/household/balanceRecharge", c -> {
            JSONObject h = household(c, c.lng("householdId"));
            BigDecimal amount = positive(c.str("amount"));
            Integer payWay = c.integer("payWay");
            moveBalance(c.store, h, amount, 1, 11, payWay == null ? 0 : payWay, null, c.str("remark"), c.userId());
            MessageRoutes.recharged(c.server, h, amount);
            autoPay(c, h);
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/household/balanceDeduction", c -> {
            JSONObject h = household(c, c.lng("householdId"));
            BigDecimal amount = positive(c.str("amount"));
            moveBalance(c.store, h, amount.negate(), 0, 2, 0, null, c.str("remark"), c.userId());
            c.ok();
        });
        r.add("GET", "/mobile/enterprise/household/balancesRecordList", c -> {
            Long hid = c.lng("householdId");
            household(c, hid);
            List<JSONObject> rows = c.store.find(Store.HOUSEHOLD_BALANCES_RECORD, o -> hid.equals(o.getLong("householdId")));
            c.page(rows, rows.size());
        });
        r.add("GET", "/mobile/enterprise/qrcode", c -> {
            Long eid = c.lng("enterpriseId");
            c.member(eid);
            c.send(200, "image/png", png(c.baseUrl() + "/h5/pay?enterpriseId=" + eid));
        });
        r.add("POST", "/mobile/enterprise/upload/payQrCode", c -> {
            JSONObject e = c.store.get(Store.ENTERPRISE, c.enterpriseId());
            for (MeterRoutes.Part p : MeterRoutes.multipart(c)) {
                if ("uploadFile".equals(p.name)) {
                    e.put("payQrCodeFileId", FileRoutes.saveFile(c, "payQrCode", p.fileName, p.contentType, p.data).getLong("fileId"));
                }
            }
            c.store.save(Store.ENTERPRISE, e);
            c.ok();
        });
        r.add("GET", "/mobile/enterprise/download/payqrcode", c -> {
            JSONObject e = c.store.get(Store.ENTERPRISE, c.enterpriseId());
            byte[] bytes = FileRoutes.readFile(c.server, e.getLong("payQrCodeFileId"));
            if (bytes == null) throw new Ctx.Fail(404, "未上传收款码");
            c.send(200, "image/png", bytes);
        });
        r.add("GET", "/mobile/enterprise/bill/share", c -> {
            JSONObject cycle = c.store.get(Store.ENTERPRISE_CYCLE_BILL, c.lng("billId"));
            if (cycle == null) throw new Ctx.Fail(614, "账单不存在");
            c.member(cycle.getLong("enterpriseId"));
            c.ok(c.baseUrl() + "/h5/share/cycle?billId=" + cycle.getLong("enterpriseCycleBillId"));
        });
        r.add("GET", "/mobile/enterprise/bill/report/share", c -> {
            JSONObject cycle = c.store.get(Store.ENTERPRISE_CYCLE_BILL, c.lng("enterpriseCycleBillId"));
            if (cycle == null) throw new Ctx.Fail(614, "账单不存在");
            c.member(cycle.getLong("enterpriseId"));
            Integer behavior = c.integer("dataBehavior");
            c.ok(c.baseUrl() + "/h5/share/report?enterpriseCycleBillId=" + cycle.getLong("enterpriseCycleBillId")
                    + "&dataBehavior=" + (behavior == null ? 2 : behavior));
        });
    }

    // ------------------------------------------------------------------ lookups

    static JSONObject bill(Ctx c, Object id) {
        JSONObject bill = c.store.get(Store.HOUSEHOLD_CYCLE_BILL, id);
        if (bill == null) throw new Ctx.Fail(614, "账单不存在");
        c.member(bill.getLong("enterpriseId"));
        return bill;
    }

    private static JSONObject household(Ctx c, Long id) {
        JSONObject h = c.store.get(Store.HOUSEHOLD, id);
        if (h == null) throw new Ctx.Fail(614, "住户不存在");
        c.member(h.getLong("enterpriseId"));
        return h;
    }

    private static BigDecimal positive(String v) {
        BigDecimal d = Store.toDecimal(v);
        if (d == null || d.signum() <= 0) throw new Ctx.Fail(500, "金额必须大于0");
        return d;
    }

    static BigDecimal dec(Object v) {
        BigDecimal d = Store.toDecimal(v);
        return d == null ? BigDecimal.ZERO : d;
    }

    /** A date or time value as "yyyy-MM-dd" ("" when absent). */
    static String day(Object v) {
        String t = Store.time(v);
        return t == null ? "" : t.substring(0, 10);
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    // ------------------------------------------------------------------ payments (10.5)

    private static JSONObject newOrder(Ctx c, JSONObject bill, JSONObject b, int status) {
        if (bill.getIntValue("payStatus") == 1) throw new Ctx.Fail(11001, "账单已缴费");
        if (bill.getIntValue("delStatus") == 1) throw new Ctx.Fail(11034, "账单已删除");
        JSONObject o = new JSONObject(new LinkedHashMap<>());
        o.put("enterpriseId", bill.getLong("enterpriseId"));
        o.put("householdId", bill.getLong("householdId"));
        o.put("householdCycleBillId", bill.getLong("householdCycleBillId"));
        o.put("payWay", b.getInteger("payWay") == null ? 0 : b.getInteger("payWay"));
        o.put("paySettlementType", b.getInteger("paySettlementType") == null ? 0 : b.getInteger("paySettlementType"));
        o.put("cycleBillCostTotal", money(dec(bill.get("costTotal"))));
        for (String k : new String[]{"useBalanceAmount", "payAmount", "backAmount", "balanceAmount"}) {
            o.put(k, money(dec(b.get(k))));
        }
        o.put("remark", b.getString("remark"));
        o.put("operateId", c.userId());
        o.put("status", status);
        return c.store.save(Store.PAY_ORDER, o);
    }

    /**
     * Applies a payment order to its bill and the household balance (api.md 10.5) and sets the
     * order paid. #92 calls it at once; a face-to-face order waits until a test calls it.
     */
    public static JSONObject settle(StubServer server, JSONObject order) {
        Store st = server.store;
        synchronized (st) {
            JSONObject bill = st.get(Store.HOUSEHOLD_CYCLE_BILL, order.get("householdCycleBillId"));
            if (bill.getIntValue("payStatus") == 1) throw new Ctx.Fail(11001, "账单已缴费");
            JSONObject h = st.get(Store.HOUSEHOLD, bill.get("householdId"));
            BigDecimal due = dec(bill.get("costTotal"));
            BigDecimal useBalance = dec(order.get("useBalanceAmount"));
            BigDecimal pay = dec(order.get("payAmount"));
            BigDecimal back = dec(order.get("backAmount"));
            int type = order.getIntValue("paySettlementType");
            long orderId = order.getLongValue("payOrderId");
            Long operator = order.getLong("operateId");
            if (useBalance.signum() > 0) {
                moveBalance(st, h, useBalance.negate(), 0, 1, order.getIntValue("payWay"), orderId, null, operator);
            }
            if (type == 2 && back.signum() > 0) {
                moveBalance(st, h, back, 1, 11, order.getIntValue("payWay"), orderId, null, operator);
            }
            BigDecimal received = useBalance.add(pay).subtract(type == 1 || type == 2 ? back : BigDecimal.ZERO);
            BigDecimal leave = type == 3 ? due.subtract(received).max(BigDecimal.ZERO) : BigDecimal.ZERO;
            order.put("leaveAmount", money(leave));
            order.put("status", 9);
            order.put("payTime", Store.now());
            st.save(Store.PAY_ORDER, order);
            bill.put("payStatus", 1);
            bill.put("payTime", order.get("payTime"));
            bill.put("payWay", order.get("payWay"));
            bill.put("remark", order.getString("remark"));
            bill.put("costBack", money(back));
            bill.put("costLeave", money(leave));
            // what was handed over, the balance part apart (the app shows it as 实交/实付 beside 余额-x, and 余额扣款 as the rest)
            bill.put("realCostTotal", money(received.subtract(useBalance)));
            bill.put("payOrderId", orderId);
            st.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
            payMeterBills(st, bill, 1, order.getInteger("payWay"));
            cycleTotals(st, bill);
            // a paid bill waits for nobody: its to-do is done, as the app marks it after paying from the to-do list
            MessageRoutes.done(st, operator, null, 2, bill.getLong("householdCycleBillId"));
            MessageRoutes.paid(server, bill, h);
        }
        server.ws.notifyEnterprise(order.getLongValue("enterpriseId"), new JSONObject().fluentPut("group", "cycleBillPay"));
        return order;
    }

    private static void payMeterBills(Store st, JSONObject bill, int payStatus, Integer payWay) {
        for (JSONObject mb : st.find(Store.METER_CYCLE_BILL, o -> bill.getLong("householdCycleBillId").equals(o.getLong("householdBillId")))) {
            mb.put("payStatus", payStatus);
            mb.put("payWay", payWay);
            st.save(Store.METER_CYCLE_BILL, mb);
        }
    }

    /** Face-to-face QR: the provider stand-in hands out a pending order's QR text; it stays unpaid. */
    private static void face2Face(Ctx c) {
        JSONObject b = c.body();
        JSONObject bill = bill(c, b.get("householdCycleBillId"));
        if (MerchantRoutes.currentMerchant(c, bill.getLong("enterpriseId")) == null) throw new Ctx.Fail(10001, "未开通商户");
        for (JSONObject old : c.store.find(Store.PAY_ORDER, o -> bill.getLong("householdCycleBillId").equals(o.getLong("householdCycleBillId"))
                && o.getIntValue("status") == 1)) {
            old.put("status", -1);
            c.store.save(Store.PAY_ORDER, old);
        }
        JSONObject order = newOrder(c, bill, b, 1);
        BigDecimal total = dec(order.get("payAmount"));
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("sqbQrcode4Face2Face", c.baseUrl() + "/h5/face2face?payOrderId=" + order.getLong("payOrderId"));
        data.put("total4SqbQrcode4Face2Face", money(total));
        data.put("payOrderId", order.getLong("payOrderId"));
        c.ok(data);
    }

    private static void undo(Ctx c) {
        JSONObject b = c.body();
        JSONObject bill = bill(c, b.get("householdCycleBillId"));
        if (bill.getIntValue("payStatus") != 1) throw new Ctx.Fail(11033, "账单未缴费，无需撤销");
        Object orderId = b.get("payOrderId") != null ? b.get("payOrderId") : bill.get("payOrderId");
        JSONObject order = c.store.get(Store.PAY_ORDER, orderId);
        if (order == null || order.getIntValue("status") != 9
                || !bill.getLong("householdCycleBillId").equals(order.getLong("householdCycleBillId"))) {
            throw new Ctx.Fail(614, "缴费记录不存在");
        }
        JSONObject h = c.store.get(Store.HOUSEHOLD, bill.get("householdId"));
        // every balance movement of the order is reversed with one ledger entry
        BigDecimal net = BigDecimal.ZERO;
        for (JSONObject rec : c.store.find(Store.HOUSEHOLD_BALANCES_RECORD, o -> order.getLong("payOrderId").equals(o.getLong("sourceId")))) {
            net = net.add(rec.getIntValue("operateType") == 1 ? dec(rec.get("operateAmount")) : dec(rec.get("operateAmount")).negate());
        }
        if (net.signum() != 0) {
            moveBalance(c.store, h, net.negate(), net.signum() < 0 ? 1 : 0, 12, order.getIntValue("payWay"), order.getLong("payOrderId"), b.getString("remark"), c.userId());
        }
        order.put("status", -1);
        c.store.save(Store.PAY_ORDER, order);
        for (String k : new String[]{"payTime", "payWay", "costBack", "costLeave", "realCostTotal", "payOrderId"}) {
            bill.remove(k);
        }
        bill.put("payStatus", 0);
        c.store.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
        payMeterBills(c.store, bill, 0, null);
        cycleTotals(c.store, bill);
        // an unconfirmed bill waits for its confirmation again: the to-do its payment closed is open again
        if (bill.getIntValue("status") == 0) MessageRoutes.reopened(c.store, 2, bill.getLong("householdCycleBillId"));
        c.server.ws.notifyEnterprise(bill.getLongValue("enterpriseId"), new JSONObject().fluentPut("group", "cycleBillPay"));
        c.ok();
    }

    /**
     * Adds delta (negative = out) to the household balance and writes the ledger entry.
     * operateType 1 in / 0 out; operateSubType 1 bill, 2 deduction, 11 recharge, 12 reversal.
     */
    static void moveBalance(Store st, JSONObject h, BigDecimal delta, int type, int subType, int payWay, Long orderId, String remark, Long operator) {
        BigDecimal old = dec(h.get("balances"));
        BigDecimal now = old.add(delta);
        h.put("balances", money(now));
        h.put("balancesUpdateTime", Store.now());
        st.save(Store.HOUSEHOLD, h);
        JSONObject rec = new JSONObject(new LinkedHashMap<>());
        rec.put("enterpriseId", h.getLong("enterpriseId"));
        rec.put("householdId", h.getLong("householdId"));
        rec.put("payWay", payWay);
        rec.put("operateType", type);
        rec.put("operateSubType", subType);
        rec.put("operateAmount", money(delta.abs()));
        rec.put("oldBalances", money(old));
        rec.put("newBalances", money(now));
        rec.put("sourceType", orderId != null ? Integer.valueOf(1) : subType == 11 ? Integer.valueOf(4) : null); // 4: an admin recharge
        rec.put("sourceId", orderId);
        rec.put("remark", remark);
        rec.put("operateId", operator);
        st.save(Store.HOUSEHOLD_BALANCES_RECORD, rec);
    }

    /**
     * With the enterprise config autoBillingAutoPayAfterRecharge = "1", a recharge settles the
     * household's confirmed unpaid bills from the balance, oldest first, while the balance covers them;
     * none while one of its unpaid bills waits for confirmation (the app's recharge screen then says so).
     */
    private static void autoPay(Ctx c, JSONObject h) {
        Long eid = h.getLong("enterpriseId");
        JSONObject conf = c.store.first(Store.ENTERPRISE_CONFIG, o -> eid.equals(o.getLong("enterpriseId"))
                && "autoBillingAutoPayAfterRecharge".equals(o.getString("enterpriseConfigName")));
        if (conf == null || !"1".equals(conf.getString("enterpriseConfigValue"))) return;
        if (c.store.first(Store.HOUSEHOLD_CYCLE_BILL, o -> h.getLong("householdId").equals(o.getLong("householdId"))
                && o.getIntValue("delStatus") == 0 && o.getIntValue("payStatus") != 1 && o.getIntValue("status") == 0) != null) return;
        for (JSONObject bill : c.store.find(Store.HOUSEHOLD_CYCLE_BILL, o -> h.getLong("householdId").equals(o.getLong("householdId"))
                && o.getIntValue("delStatus") == 0 && o.getIntValue("payStatus") != 1 && o.getIntValue("status") == 1)) {
            BigDecimal due = dec(bill.get("costTotal"));
            if (dec(h.get("balances")).compareTo(due) < 0) break;
            JSONObject b = new JSONObject();
            b.put("payWay", 0);
            b.put("useBalanceAmount", due);
            b.put("remark", "充值后自动缴费");
            settle(c.server, newOrder(c, bill, b, 1));
        }
    }

    // ------------------------------------------------------------------ notify and adjustments (10.3)

    static JSONObject notifyBill(Store st, JSONObject bill) {
        // the WeChat push is a stand-in: the bill counts as sent to its bound users
        bill.put("notifyStatus", 9);
        bill.put("notifyTime", Store.now());
        return st.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
    }

    private static JSONArray adjustments(JSONObject bill) {
        JSONArray a = extra(bill).getJSONArray("adjustments");
        return a == null ? new JSONArray() : a;
    }

    /** The bill's extraConfig as an object (empty when it has none). */
    private static JSONObject extra(JSONObject bill) {
        JSONObject e = JSON.parseObject(bill.getString("extraConfig"));
        return e == null ? new JSONObject(new LinkedHashMap<>()) : e;
    }

    private static JSONObject adjustmentData(JSONObject bill) {
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("originalCostTotal", bill.getString("originalCostTotal") == null ? money(dec(bill.get("costTotal"))) : bill.getString("originalCostTotal"));
        d.put("costTotal", money(dec(bill.get("costTotal"))));
        d.put("adjustmentTotal", money(adjustmentTotal(bill)));
        d.put("adjustments", adjustments(bill));
        return d;
    }

    private static BigDecimal adjustmentTotal(JSONObject bill) {
        BigDecimal sum = BigDecimal.ZERO;
        for (Object o : adjustments(bill)) {
            JSONObject a = (JSONObject) o;
            BigDecimal v = dec(a.get("adjustmentAmount"));
            sum = sum.add(a.getIntValue("adjustmentType") == 1 ? v : v.negate());
        }
        return sum;
    }

    private static void adjust(Ctx c, boolean apply) {
        JSONObject b = c.body();
        JSONObject bill = bill(c, b.get("householdCycleBillId"));
        if (bill.getIntValue("payStatus") == 1) throw new Ctx.Fail(11001, "账单已缴费，不能调整");
        JSONObject current = adjustmentData(bill);
        if (dec(b.get("currentCostTotal")).compareTo(dec(current.get("costTotal"))) != 0
                || (apply && b.get("currentOriginalCostTotal") != null
                && dec(b.get("currentOriginalCostTotal")).compareTo(dec(current.get("originalCostTotal"))) != 0)) {
            throw new Ctx.Fail(11012, "账单金额已变化，请刷新后重试");
        }
        JSONArray list = adjustments(bill);
        if (apply) {
            BigDecimal amount = dec(b.get("adjustmentAmount"));
            int type = b.getIntValue("adjustmentType");
            if (amount.signum() <= 0 || amount.compareTo(new BigDecimal(100000)) > 0 || (type != 1 && type != 2)) {
                throw new Ctx.Fail(500, "调整金额无效");
            }
            JSONObject a = new JSONObject(new LinkedHashMap<>());
            a.put("adjustmentId", String.valueOf(c.store.nextId(ADJUSTMENT)));
            a.put("adjustmentType", type);
            a.put("adjustmentAmount", money(amount));
            a.put("reason", b.getString("reason"));
            a.put("operatorId", c.userId());
            a.put("operatorName", c.user().getString("nickName") != null ? c.user().getString("nickName") : c.user().getString("userName"));
            a.put("createTime", Store.now());
            list.add(a);
        } else {
            String id = b.getString("adjustmentId");
            if (!list.removeIf(o -> id != null && id.equals(((JSONObject) o).getString("adjustmentId")))) {
                throw new Ctx.Fail(614, "调整记录不存在");
            }
        }
        BigDecimal before = dec(bill.get("costTotalRaw"));
        bill.put("extraConfig", extra(bill).fluentPut("adjustments", list).toJSONString());
        totals(c.store, bill);
        if (apply && dec(bill.get("costTotalRaw")).signum() < 0 && before.signum() >= 0) {
            list.remove(list.size() - 1);
            bill.put("extraConfig", extra(bill).fluentPut("adjustments", list).toJSONString());
            totals(c.store, bill);
            throw new Ctx.Fail(500, "减少金额不能超过账单金额");
        }
        c.store.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
        cycleTotals(c.store, bill);
        c.ok(adjustmentData(bill));
    }

    // ------------------------------------------------------------------ bill totals (10.2)

    /** costTotalRaw = live meter bills + additional fees + adjustments; costTotal = max(0, raw). */
    static void totals(Store st, JSONObject bill) {
        Long id = bill.getLong("householdCycleBillId");
        BigDecimal sum = BigDecimal.ZERO;
        for (JSONObject mb : st.find(Store.METER_CYCLE_BILL, o -> id.equals(o.getLong("householdBillId")) && o.getIntValue("delStatus") == 0)) {
            sum = sum.add(dec(mb.get("cycleCostTotal")));
        }
        for (JSONObject fee : st.find(Store.HOUSEHOLD_ADDITIONAL_FEE, o -> id.equals(o.getLong("householdCycleBillId")) && o.getIntValue("delStatus") == 0)) {
            sum = sum.add(dec(fee.get("cost")));
        }
        bill.put("originalCostTotal", money(sum));
        BigDecimal raw = sum.add(adjustmentTotal(bill));
        bill.put("costTotalRaw", money(raw));
        bill.put("costTotal", money(raw.max(BigDecimal.ZERO)));
    }

    /** The cycle's bill counts on its EnterpriseCycleBill: total, paid, remaining. */
    static void cycleTotals(Store st, JSONObject bill) {
        JSONObject cycle = st.first(Store.ENTERPRISE_CYCLE_BILL, o -> bill.getLong("enterpriseId").equals(o.getLong("enterpriseId"))
                && day(o.get("cycleDate")).equals(day(bill.get("cycleDate"))));
        // while the cycle is still being read (status 0) its counters are the reading progress
        if (cycle == null || cycle.getIntValue("status") == 0) return;
        List<JSONObject> bills = st.find(Store.HOUSEHOLD_CYCLE_BILL, o -> o.getIntValue("delStatus") == 0
                && bill.getLong("enterpriseId").equals(o.getLong("enterpriseId"))
                && day(o.get("cycleDate")).equals(day(cycle.get("cycleDate"))));
        int paid = (int) bills.stream().filter(o -> o.getIntValue("payStatus") == 1).count();
        cycle.put("totalAmount", bills.size());
        cycle.put("finishAmount", paid);
        cycle.put("remainderAmount", bills.size() - paid);
        // charging until every bill is paid, then finished
        cycle.put("status", !bills.isEmpty() && paid == bills.size() ? 3 : 2);
        st.save(Store.ENTERPRISE_CYCLE_BILL, cycle);
    }

    /**
     * Rebuilds the meter and household bills of one cycle from its committed read records
     * (cycleMonth "yyyy-MM-dd"); paid household bills are left as they are.
     */
    public static void recomputeCycle(Store st, Long enterpriseId, String cycleMonth) {
        if (enterpriseId == null || cycleMonth == null) return;
        JSONObject cycle = st.first(Store.ENTERPRISE_CYCLE_BILL, o -> enterpriseId.equals(o.getLong("enterpriseId"))
                && cycleMonth.equals(day(o.get("cycleDate"))));
        JSONObject anyBill = null;
        for (JSONObject r : st.find(Store.METER_CYCLE_READ_RECORD, o -> enterpriseId.equals(o.getLong("enterpriseId"))
                && cycleMonth.equals(day(o.get("cycleMonth"))) && o.getIntValue("isInitRecord") == 0)) {
            JSONObject meter = st.get(Store.METER, r.get("meterId"));
            Long hid = r.getLong("householdId") != null ? r.getLong("householdId") : meter == null ? null : meter.getLong("householdId");
            if (hid == null) continue;
            JSONObject hb = st.first(Store.HOUSEHOLD_CYCLE_BILL, o -> hid.equals(o.getLong("householdId"))
                    && cycleMonth.equals(day(o.get("cycleDate"))));
            if (hb != null && hb.getIntValue("payStatus") == 1) continue;
            JSONObject mb = st.first(Store.METER_CYCLE_BILL, o -> r.getLong("meterCycleRecordId").equals(o.getLong("cycleRecordId")));
            boolean live = r.getIntValue("delStatus") == 0 && r.get("meterValue") != null;
            if (!live && mb == null) continue;
            if (hb == null) {
                hb = new JSONObject(new LinkedHashMap<>());
                hb.put("enterpriseId", enterpriseId);
                hb.put("householdId", hid);
                hb.put("cycleDate", cycleMonth + " 00:00:00");
                hb.put("cycleDisplayDate", cycle == null ? cycleMonth : cycle.getString("cycleDisplayDate"));
                hb.put("cycleDisplayName", cycle == null ? cycleMonth : cycle.getString("cycleDisplayName"));
                hb.put("status", 0);
                hb.put("payStatus", 0);
                hb.put("notifyStatus", 0);
                st.save(Store.HOUSEHOLD_CYCLE_BILL, hb);
            }
            if (mb == null) mb = new JSONObject(new LinkedHashMap<>());
            String before = hb.getString("costTotal");
            meterBill(st, r, mb, hb);
            mb.put("delStatus", live ? 0 : 1);
            st.save(Store.METER_CYCLE_BILL, mb);
            feeLines(st, hb, r.getInteger("durationMonths"));
            totals(st, hb);
            // computed at once: the bill is issued (billStatus 1); one whose amount changed waits for confirmation again, under its to-do
            // (a deleted bill's to-do waits dropped, as its delete left it, until the bill is restored)
            if (!Objects.equals(before, hb.getString("costTotal"))) {
                hb.put("status", 0);
                MessageRoutes.reopened(st, 2, hb.getLong("householdCycleBillId"));
                if (!MeterRoutes.live(hb)) MessageRoutes.dropped(st, 2, hb.getLong("householdCycleBillId"));
            }
            hb.put("billStatus", 1);
            st.save(Store.HOUSEHOLD_CYCLE_BILL, hb);
            anyBill = hb;
        }
        // every reading taken: the cycle's bills are out and it is charging (0 reading -> 2)
        if (cycle != null && cycle.getIntValue("status") == 0 && anyBill != null
                && st.first(Store.METER_CYCLE_READ_RECORD, o -> enterpriseId.equals(o.getLong("enterpriseId")) && o.getIntValue("delStatus") == 0
                && o.getIntValue("isInitRecord") == 0 && cycleMonth.equals(day(o.get("cycleMonth")))
                && (o.get("meterValue") == null || o.get("commitTime") == null)) == null) {
            cycle.put("status", 2);
            st.save(Store.ENTERPRISE_CYCLE_BILL, cycle);
        }
        if (anyBill != null) cycleTotals(st, anyBill);
    }

    /** Every cycle of the enterprise with unpaid bills, recomputed after its fee items, scopes or exclusions changed (10.4). */
    static void recomputeUnpaid(Store st, Long enterpriseId) {
        st.ofEnterprise(Store.HOUSEHOLD_CYCLE_BILL, enterpriseId).stream().filter(b -> b.getIntValue("delStatus") == 0
                && b.getIntValue("payStatus") != 1).map(b -> day(b.get("cycleDate"))).distinct().forEach(m -> recomputeCycle(st, enterpriseId, m));
    }

    /**
     * The bill's additional fee lines (api.md 10.4): one per enabled fee item whose scope takes the household,
     * at finalPrice (after the discount) x area (area types) x months (monthly types); other lines are soft-deleted.
     */
    static void feeLines(Store st, JSONObject hb, Integer months) {
        Long billId = hb.getLong("householdCycleBillId");
        Long hid = hb.getLong("householdId");
        BigDecimal area = BigDecimal.ZERO;
        for (JSONObject l : st.find(Store.SPACE_LEASE, o -> hid.equals(o.getLong("householdId")) && o.getIntValue("delStatus") == 0
                && "ACTIVE".equals(o.getString("status")))) {
            JSONObject space = st.get(Store.SPACE, l.get("spaceId"));
            area = area.add(space == null ? BigDecimal.ZERO : dec(space.get("area")));
        }
        List<JSONObject> lines = st.find(Store.HOUSEHOLD_ADDITIONAL_FEE, o -> billId.equals(o.getLong("householdCycleBillId")));
        Set<Long> applied = new HashSet<>();
        for (JSONObject f : st.ofEnterprise(SettingRoutes.FEE_ITEM, hb.getLong("enterpriseId"))) {
            Long fid = f.getLong("id");
            boolean listed = st.first(f.getIntValue("scopeType") == 1 ? SettingRoutes.FEE_SCOPE : SettingRoutes.FEE_EXCLUDE,
                    o -> fid.equals(o.getLong("feeItemId")) && hid.equals(o.getLong("householdId"))) != null;
            if (f.getIntValue("status") != 1 || listed != (f.getIntValue("scopeType") == 1)) continue;
            applied.add(fid);
            JSONObject line = lines.stream().filter(o -> fid.equals(o.getLong("feeItemId"))).findFirst().orElse(new JSONObject(new LinkedHashMap<>()));
            BigDecimal price = dec(f.get("price"));
            BigDecimal dv = dec(f.get("discountValue"));
            int dt = f.getIntValue("discountType");
            BigDecimal fp = Recalc.r2(dt == 1 ? price.multiply(dv) : dt == 2 ? price.subtract(dv) : dt == 3 ? price.add(dv) : price);
            int ct = f.getIntValue("chargeType");
            BigDecimal cost = fp.multiply(ct >= 3 ? area : BigDecimal.ONE).multiply(ct % 2 == 0 ? new BigDecimal(months == null ? 0 : months) : BigDecimal.ONE);
            line.put("enterpriseId", hb.getLong("enterpriseId"));
            line.put("householdCycleBillId", billId);
            line.put("householdId", hid);
            line.put("feeItemId", fid);
            line.put("feeName", f.getString("name"));
            line.put("chargeType", ct);
            line.put("price", price.doubleValue());
            line.put("discountType", dt);
            line.put("discountValue", f.getDouble("discountValue"));
            line.put("finalPrice", fp.doubleValue());
            line.put("area", area.doubleValue());
            line.put("months", months);
            line.put("cost", Recalc.r2(cost).doubleValue());
            line.put("delStatus", 0);
            st.save(Store.HOUSEHOLD_ADDITIONAL_FEE, line);
        }
        for (JSONObject line : lines) {
            // the app keeps synced fee lines (they have no delete flag there), so a line that no longer applies costs 0
            if (line.getIntValue("delStatus") == 0 && !applied.contains(line.getLong("feeItemId"))) {
                line.put("cost", 0.0);
                line.put("delStatus", 1);
                st.save(Store.HOUSEHOLD_ADDITIONAL_FEE, line);
            }
        }
    }

    static void meterBill(Store st, JSONObject r, JSONObject mb, JSONObject hb) {
        JSONObject p = r.get("prevRecordId") == null ? null : st.get(Store.METER_CYCLE_READ_RECORD, r.get("prevRecordId"));
        // the live bill's price snapshot wins over the current price (api.md 10.2); a reading reset and taken again is
        // priced by its plan then, as the app's reading dialog prices it (MeterCycleReadClickListener.billPrice)
        JSONObject price = mb.get("unitPrice") != null && mb.getIntValue("delStatus") == 0 ? mb : st.get(Store.ENTERPRISE_METER_PRICE, r.get("meterPriceId"));
        if (price == null) { // no price plan of its own: the type's default price, as the meter's details show it
            price = EnterpriseRoutes.defaultPrice(st, r.getLong("enterpriseId"), r.getIntValue("meterType"));
        }
        BigDecimal[] res = Recalc.compute(r, p, price);
        mb.put("enterpriseId", r.getLong("enterpriseId"));
        mb.put("householdBillId", hb.getLong("householdCycleBillId"));
        mb.put("householdId", hb.getLong("householdId"));
        mb.put("meterId", r.getLong("meterId"));
        mb.put("meterType", r.get("meterType"));
        mb.put("cycleRecordId", r.getLong("meterCycleRecordId"));
        mb.put("lastCycleRecordId", r.get("prevRecordId"));
        mb.put("cycleMonth", r.get("cycleMonth"));
        mb.put("cycleDisplayName", hb.getString("cycleDisplayName"));
        mb.put("durationMonths", r.get("durationMonths"));
        if (price != null && price != mb) {
            for (String k : new String[]{"meterPriceId", "unitPrice", "priceType", "stepStatus", "stepOneAmount", "stepTwoAmount",
                    "stepThreeAmount", "stepOnePrice", "stepTwoPrice", "stepThreePrice"}) {
                mb.put(k, price.get(k));
            }
        }
        mb.put("meterLoss", r.get("meterLoss"));
        mb.put("meterLossAmount", money(res[0].subtract(res[1])));
        mb.put("cycleAmount", money(res[1]));
        mb.put("cycleCost", money(res[2]));
        mb.put("cycleCostTotal", money(res[2]));
        mb.put("payStatus", 0);
        mb.put("billStatus", 1);
        mb.put("status", 1);
    }

    /** The usage and cost rules of the app's MeterCycleReadRecalcCalculator (api.md 10.2). */
    static final class Recalc {
        private Recalc() {
        }

        static BigDecimal r2(BigDecimal v) {
            return v.setScale(2, RoundingMode.HALF_UP);
        }

        /** @return {realAmount, amount, cost} */
        static BigDecimal[] compute(JSONObject r, JSONObject p, JSONObject price) {
            BigDecimal real = BigDecimal.ZERO;
            // usage and loss in doubles, as the app and MeterRoutes.recalc take them (101.005 - 100 is 1.00 there, not 1.01)
            if (r.get("meterValue") != null && p != null) {
                double base = (p.get("newMeterValue") != null ? dec(p.get("newMeterValue")) : dec(p.get("meterValue"))).doubleValue();
                double u = dec(r.get("meterValue")).doubleValue() - base;
                if (p.get("newMeterValue") != null) u += dec(p.get("meterEndValue")).doubleValue() - dec(p.get("meterValue")).doubleValue();
                real = r2(BigDecimal.valueOf(MeterRoutes.round(Math.max(0D, u))));
            }
            BigDecimal f = r.get("meterLoss") == null ? BigDecimal.ONE : dec(r.get("meterLoss"));
            BigDecimal amount = r2(BigDecimal.valueOf(MeterRoutes.round(real.doubleValue() * f.doubleValue())));
            Integer monthsObj = r.getInteger("durationMonths");
            BigDecimal months = new BigDecimal(monthsObj == null ? 0 : monthsObj);
            BigDecimal monthMin = Store.toDecimal(r.get("monthMinAmount"));
            BigDecimal min = dec(r.get("minAmount"));
            int model = 1;
            BigDecimal minCost = BigDecimal.ZERO;
            BigDecimal avg = BigDecimal.ZERO;
            int sign = monthMin == null ? 0 : monthMin.signum();
            String ec = r.getString("extraConfig");
            JSONObject cfg = null;
            if (ec == null || ec.trim().isEmpty()) {
                model = sign > 0 ? 2 : sign < 0 ? 3 : 1;
            } else {
                try {
                    cfg = JSON.parseObject(ec);
                } catch (RuntimeException e) {
                    cfg = null;
                }
                if (cfg != null) {
                    model = cfg.getInteger("minAmountModel") != null ? cfg.getInteger("minAmountModel") : sign > 0 ? 2 : sign < 0 ? 3 : 1;
                    minCost = dec(cfg.get("minCost"));
                    avg = dec(cfg.get("averagePrice"));
                    if (model == 4 && cfg.get("minAmount") != null) {
                        monthMin = dec(cfg.get("minAmount"));
                        min = monthMin.multiply(months);
                    }
                    if (model == 7 && cfg.get("minAmount") != null) min = dec(cfg.get("minAmount"));
                }
            }
            min = r2(min);
            BigDecimal cost;
            boolean monthly = price != null && price.getIntValue("priceType") == 1;
            if (r.getIntValue("chargeType") == 1) {
                cost = BigDecimal.ZERO;
            } else if (monthly) {
                cost = base(price, amount, monthsObj);
            } else if (model == 5) {
                cost = base(price, amount, monthsObj).add(minCost.multiply(months));
            } else if (model == 6) {
                cost = base(price, amount, monthsObj).add(amount.multiply(avg));
            } else if (model == 7) {
                BigDecimal a = r2(amount.add(min.multiply(months))).max(BigDecimal.ZERO);
                amount = a;
                cost = (a.signum() > 0 ? base(price, a, monthsObj) : BigDecimal.ZERO).add(minCost.multiply(months));
            } else if (monthMin != null && monthMin.signum() != 0 && model == 2) {
                amount = amount.max(min);
                cost = base(price, amount, monthsObj);
            } else if (monthMin != null && monthMin.signum() != 0 && model == 3) {
                amount = r2(amount.add(min)).max(BigDecimal.ZERO);
                cost = amount.signum() > 0 ? base(price, amount, monthsObj) : BigDecimal.ZERO;
            } else if (monthMin != null && monthMin.signum() != 0 && model == 4) {
                cost = amount.compareTo(min) < 0 ? minCost.multiply(months) : base(price, amount, monthsObj);
            } else {
                cost = base(price, amount, monthsObj);
            }
            return new BigDecimal[]{real, amount, r2(cost)};
        }

        private static BigDecimal base(JSONObject price, BigDecimal x, Integer months) {
            if (price == null || price.get("unitPrice") == null) return BigDecimal.ZERO;
            BigDecimal unit = dec(price.get("unitPrice"));
            if (price.getIntValue("priceType") == 1) return months == null ? BigDecimal.ZERO : unit.multiply(new BigDecimal(months));
            return x.multiply(unit);
        }
    }

    // ------------------------------------------------------------------ QR images

    static byte[] png(String text) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            BufferedImage img = new BufferedImage(m.getWidth(), m.getHeight(), BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < m.getWidth(); x++) {
                for (int y = 0; y < m.getHeight(); y++) {
                    img.setRGB(x, y, m.get(x, y) ? 0x000000 : 0xFFFFFF);
                }
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            ImageIO.write(img, "png", out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new Ctx.Fail(500, "二维码生成失败");
        }
    }
}
