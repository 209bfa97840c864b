/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the paths of one area.
 * Households (api.md 3.4): add (with up to three meters, their initial readings, an opening balance and a
 * leased space), update, stop/restart (the app sends the same call for both, so it toggles), delete (refused
 * while unpaid bills remain), next number (10.9), the enterprise default household, supplementary cycle
 * records, last readings, settlement (a settlement bill from the final readings, 10.6), the reading order.
 * Additional fees per household (3.8 #118, #119, #121-#123; tables shared with SettingRoutes, which serves the
 * fee items and the two lists), space leases and space nodes (3.13).
 * WeChat stand-in: the bind QR is a PNG (ZXing) of a signed URL on this server; opening that URL with
 * openId/nickName plays the customer's scan in WeChat and binds (pushes householdWxBind, message type 4).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

final class HouseholdRoutes {

    /** Additional fee items (3.8; the settings screens own their CRUD), exclusions and specified households. */
    static final Store.Table FEE_ITEM = new Store.Table("additionalFeeItem", "id");
    static final Store.Table FEE_EXCLUDE = new Store.Table("additionalFeeExclude", "id");
    static final Store.Table FEE_HOUSEHOLD = new Store.Table("additionalFeeHousehold", "id");
    /** WeChat users (stand-in) and their bindings to households. */
    static final Store.Table WX_USER = new Store.Table("wxUser", "wxUserId");
    static final Store.Table WX_BIND = new Store.Table("householdWxUser", "id");

    /** Household fields that add and update take as they come. */
    private static final String[] FIELDS = {"householdName", "householdNumber", "householdAddress", "householdPhone",
            "remark", "peopleNum", "householdGroup", "householdSubGroup", "householdKey", "householdKeyType",
            "reservedFieldStr1", "reservedFieldStr2", "reservedFieldStr3", "reservedFieldInt2", "reservedFieldInt3",
            "reservedFieldNumber1", "reservedFieldNumber2", "reservedFieldNumber3"};

    private HouseholdRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.add("POST", "/mobile/enterprise/household/add", HouseholdRoutes::add);
        r.add("POST", "/mobile/enterprise/household/update", HouseholdRoutes::update);
        r.add("POST", "/mobile/enterprise/household/stop", c -> {
            JSONObject h = household(c, c.lng("householdId"));
            boolean stop = h.getIntValue("householdStatus") == 1;
            h.put("householdStatus", stop ? 0 : 1);
            h.put("stopTime", stop ? Store.now() : null);
            c.store.save(Store.HOUSEHOLD, h);
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/household/delete", HouseholdRoutes::delete);
        r.add("POST", "/mobile/enterprise/household/index/batch-update", HouseholdRoutes::index);
        r.add("GET", "/mobile/enterprise/household/number/max", c -> {
            Long eid = c.lng("id");
            c.member(eid);
            c.ok(nextNumber(c.store, eid));
        });
        r.add("POST", "/mobile/enterprise/defaultHousehold", HouseholdRoutes::defaultHousehold);
        r.add("POST", "/mobile/enterprise/household/addCycleRecord", HouseholdRoutes::addCycleRecord);
        r.add("GET", "/mobile/enterprise/household/lastRecords", c -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : meters(c.store, household(c, c.lng("householdId")).getLong("householdId"))) {
                JSONObject last = MeterRoutes.latestRead(c.store, m.getLong("meterId"));
                if (last != null) {
                    out.add(last);
                }
            }
            c.ok(out);
        });
        r.add("POST", "/mobile/enterprise/household/settlement", HouseholdRoutes::settlement);
        r.add("GET", "/mobile/enterprise/household/wxuser/list/{householdId}", c -> {
            household(c, c.lng("householdId"));
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : bindings(c.store, c.lng("householdId"))) {
                JSONObject u = c.store.get(WX_USER, b.get("wxUserId"));
                JSONObject vo = new JSONObject(new LinkedHashMap<>());
                vo.put("wxUserId", b.getLong("wxUserId"));
                vo.put("wxNickName", u == null ? null : u.getString("wxNickName"));
                vo.put("wxAvatarUrl", u == null ? null : u.getString("wxAvatarUrl"));
                vo.put("createTime", b.getString("createTime"));
                out.add(vo);
            }
            c.ok(out);
        });
        r.add("POST", "/mobile/enterprise/household/wxuser/unbind", c -> {
            JSONObject h = household(c, c.lng("householdId"));
            Long wxUserId = c.lng("wxUserId");
            JSONObject b = c.store.first(WX_BIND, o -> h.getLong("householdId").equals(o.getLong("householdId"))
                    && wxUserId != null && wxUserId.equals(o.getLong("wxUserId")));
            if (b == null) {
                throw new Ctx.Fail(614, "该微信用户未绑定当前用户");
            }
            c.store.remove(WX_BIND, b.get("id"));
            wxChanged(c, h, c.store.get(WX_USER, wxUserId), false);
            c.ok(Boolean.TRUE);
        });
        r.add("GET", "/mobile/enterprise/household/wxuser/bindqrcode", c -> {
            JSONObject h = household(c, c.lng("householdId"));
            String id = String.valueOf(h.getLong("householdId"));
            c.send(200, "image/png", qrPng(c.baseUrl() + "/prod-api/h5/wx/bind?householdId=" + id + "&sig=" + FileRoutes.sign(c, "wxbind:" + id)));
        });
        r.open("GET", "/h5/wx/bind", HouseholdRoutes::wxBind);
        r.add("GET", "/mobile/enterprise/household/additionalFee/list", HouseholdRoutes::fees);
        r.add("POST", "/mobile/enterprise/additionalFee/exclude/save", c -> feeLink(c, FEE_EXCLUDE));
        r.add("POST", "/mobile/enterprise/additionalFee/household/save", c -> feeLink(c, FEE_HOUSEHOLD));
        r.add("POST", "/mobile/enterprise/additionalFee/exclude/del", c -> feeUnlink(c, FEE_EXCLUDE));
        r.add("POST", "/mobile/enterprise/additionalFee/household/del", c -> feeUnlink(c, FEE_HOUSEHOLD));
        r.add("POST", "/mobile/space/lease/force", c -> lease(c, true));
        r.add("POST", "/mobile/space/lease/terminate", c -> lease(c, false));
        r.add("POST", "/h5/space/add", c -> space(c, null));
        r.add("POST", "/h5/space/update/{id}", c -> space(c, c.lng("id")));
    }

    // ------------------------------------------------------------------ helpers

    /** A live household of an enterprise the caller belongs to; 614 otherwise. */
    static JSONObject household(Ctx c, Long householdId) {
        JSONObject h = householdId == null ? null : c.store.get(Store.HOUSEHOLD, householdId);
        if (!MeterRoutes.live(h)) {
            throw new Ctx.Fail(614, "用户不存在");
        }
        c.member(h.getLong("enterpriseId"));
        return h;
    }

    static List<JSONObject> meters(Store s, Long householdId) {
        return s.find(Store.METER, m -> MeterRoutes.live(m) && householdId.equals(m.getLong("householdId")));
    }

    private static List<JSONObject> bindings(Store s, Long householdId) {
        return s.find(WX_BIND, b -> householdId.equals(b.getLong("householdId")));
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The next free household number (10.9): numeric maximum + 1, keeping the zero padding in use. */
    static String nextNumber(Store s, Long eid) {
        BigDecimal max = null;
        int width = 0;
        for (JSONObject h : s.ofEnterprise(Store.HOUSEHOLD, eid)) {
            String n = h.getString("householdNumber");
            if (MeterRoutes.live(h) && n != null && n.matches("\\d{1,18}")) {
                BigDecimal v = new BigDecimal(n);
                if (max == null || v.compareTo(max) > 0) {
                    max = v;
                }
                if (n.startsWith("0")) {
                    width = Math.max(width, n.length());
                }
            }
        }
        String next = max == null ? "1" : max.add(BigDecimal.ONE).toPlainString();
        StringBuilder sb = new StringBuilder();
        for (int i = next.length(); i < width; i++) {
            sb.append('0');
        }
        return sb.append(next).toString();
    }

    private static JSONObject newHousehold(Store s, Long eid, String type) {
        JSONObject h = new JSONObject(new LinkedHashMap<>());
        h.put("enterpriseId", eid);
        h.put("householdType", type);
        h.put("householdStatus", 1);
        h.put("payStatus", 0);
        h.put("wxUserStatus", 0);
        h.put("balances", "0.00");
        h.put("payAmount", 0D);
        int idx = 0;
        for (JSONObject o : s.ofEnterprise(Store.HOUSEHOLD, eid)) {
            idx = MeterRoutes.live(o) ? Math.max(idx, o.getIntValue("reservedFieldInt1")) : idx;
        }
        h.put("reservedFieldInt1", idx + 1);
        return h;
    }

    private static JSONObject record(JSONObject m, String cycleMonth, Double value, int init, String by) {
        JSONObject rec = new JSONObject(new LinkedHashMap<>());
        rec.put("enterpriseId", m.getLong("enterpriseId"));
        rec.put("householdId", m.getLong("householdId"));
        rec.put("meterId", m.getLong("meterId"));
        rec.put("meterType", Store.toInt(m.get("meterType")));
        rec.put("chargeType", m.getInteger("chargeType"));
        rec.put("meterPriceId", m.getLong("meterPriceId"));
        rec.put("readIndex", m.getInteger("readIndex"));
        rec.put("isInitRecord", init);
        rec.put("recordType", 0);
        rec.put("status", init);
        rec.put("cycleMonth", cycleMonth);
        rec.put("cycleDisplayMonth", cycleMonth.substring(0, 4) + "年" + cycleMonth.substring(5, 7) + "月" + cycleMonth.substring(8, 10) + "日");
        rec.put("meterValue", value);
        rec.put("recordPhoto", "[]");
        rec.put("createBy", by);
        rec.put("updateBy", by);
        rec.put("syncStatus", value == null ? 0 : 2);
        if (value != null) {
            rec.put("commitTime", Store.now());
            rec.put("recordTime", Store.now());
            rec.put("commitBy", by);
        }
        return rec;
    }

    /** A new meter of the household with its initial reading (init record). */
    private static JSONObject addMeter(Ctx c, JSONObject h, JSONObject b, int type, Long deviceId) {
        Store s = c.store;
        Long eid = h.getLong("enterpriseId");
        String qr = b.getString("meterBindQrcode" + type);
        MeterRoutes.releaseQrcode(s, eid, qr);
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("enterpriseId", eid);
        m.put("householdId", h.getLong("householdId"));
        m.put("parentId", b.getLong("parentId"));
        m.put("meterType", String.valueOf(type));
        m.put("meterCategory", b.get("meterCategory") == null ? "1" : String.valueOf(Store.toInt(b.get("meterCategory"))));
        m.put("meterName", h.getString("householdName"));
        m.put("meterCode", h.getString("householdNumber"));
        m.put("useType", "1");
        m.put("meterStatus", 1);
        m.put("chargeType", b.getInteger("meterChargeType" + type) == null ? 0 : b.getInteger("meterChargeType" + type));
        m.put("location", b.getString("meterLocation" + type));
        m.put("readIndex", Store.toInt(b.get("meterReadIndex" + type)));
        BigDecimal loss = Store.toDecimal(b.get("meterLossRatio" + type));
        m.put("lossRatio", loss == null ? null : loss.doubleValue());
        for (String k : new String[]{"PrepareAmount", "PrepareMoney"}) {
            BigDecimal v = Store.toDecimal(b.get("meter" + k + type));
            m.put("meter" + k, v == null ? null : v.doubleValue());
        }
        m.put("bindQrcode", qr == null || qr.isEmpty() ? null : qr);
        m.put("reservedFieldInt1", b.getInteger("meterOcrDecimal" + type));
        m.put("reservedFieldStr1", b.getString("leaseSpaceId"));
        double value = Store.toDecimal(b.get("meterValue" + type)).doubleValue();
        m.put("meterValue", value);
        m.put("meterValueUpdateTime", Store.now());
        m.put("installTime", Store.now());
        s.save(Store.METER, m);
        if (deviceId != null) {
            // checked by add() before the household was stored
            JSONObject d = s.get(Store.DEVICE, deviceId);
            d.put("enterpriseId", eid);
            d.put("meterId", m.getLong("meterId"));
            d.put("bindTime", Store.now());
            d.put("value", value);
            s.save(Store.DEVICE, d);
            m.put("deviceId", deviceId);
            m.put("bindTime", Store.now());
            s.save(Store.METER, m);
        }
        String month = Store.time(b.get("cycleMonth" + type));
        JSONObject init = record(m, (month == null ? Store.now() : month).substring(0, 10), value, 1, c.user().getString("userName"));
        if (b.getString("cycleDisplayMonth" + type) != null) {
            init.put("cycleDisplayMonth", b.getString("cycleDisplayMonth" + type));
        }
        init.put("prepareAmount", m.get("meterPrepareAmount"));
        init.put("prepareMoney", m.get("meterPrepareMoney"));
        s.save(Store.METER_CYCLE_READ_RECORD, init);
        return m;
    }

    // ------------------------------------------------------------------ households

    private static void add(Ctx c) {
        JSONObject b = c.body();
        Long eid = c.lng("enterpriseId") == null ? c.enterpriseId() : c.lng("enterpriseId");
        c.member(eid);
        String name = c.need("householdName");
        String number = c.need("householdNumber");
        if (c.store.first(Store.HOUSEHOLD, o -> MeterRoutes.live(o) && eid.equals(o.getLong("enterpriseId"))
                && number.equals(o.getString("householdNumber"))) != null) {
            throw new Ctx.Fail(1001, "户号" + number + "已存在");
        }
        Long spaceId = c.lng("leaseSpaceId");
        if (spaceId != null && !MeterRoutes.live(c.store.get(Store.SPACE, spaceId))) {
            throw new Ctx.Fail(614, "空间不存在");
        }
        // the device is checked before anything is stored (addMeter binds it)
        if (c.lng("deviceId1") != null) {
            MeterRoutes.device(c, eid, c.lng("deviceId1"), null, null);
        }
        JSONObject h = newHousehold(c.store, eid, "1");
        for (String k : FIELDS) {
            if (b.get(k) != null) {
                h.put(k, b.get(k));
            }
        }
        h.put("householdName", name);
        h.put("householdNumber", number);
        c.store.save(Store.HOUSEHOLD, h);
        boolean device = true;
        for (int t = 1; t <= 3; t++) {
            if (Store.toDecimal(b.get("meterValue" + t)) != null) {
                addMeter(c, h, b, t, device ? c.lng("deviceId1") : null);
                device = false;
            }
        }
        BigDecimal balances = Store.toDecimal(b.get("balances"));
        if (balances != null && balances.signum() != 0) {
            h.put("balances", money(balances));
            h.put("balancesUpdateTime", Store.now());
            c.store.save(Store.HOUSEHOLD, h);
            JSONObject rec = new JSONObject(new LinkedHashMap<>());
            rec.put("enterpriseId", eid);
            rec.put("householdId", h.getLong("householdId"));
            rec.put("payWay", 5);
            rec.put("operateType", 1);
            rec.put("operateSubType", 13);
            rec.put("operateAmount", money(balances));
            rec.put("oldBalances", "0.00");
            rec.put("newBalances", money(balances));
            rec.put("operateId", c.userId());
            c.store.save(Store.HOUSEHOLD_BALANCES_RECORD, rec);
        }
        if (spaceId != null) {
            takeSpace(c.store, h, spaceId);
        }
        c.ok(h.getLong("householdId"));
    }

    private static void update(Ctx c) {
        JSONObject b = c.body();
        JSONObject h = household(c, c.lng("householdId"));
        String number = c.str("householdNumber");
        if (number != null && c.store.first(Store.HOUSEHOLD, o -> MeterRoutes.live(o) && h.getLong("enterpriseId").equals(o.getLong("enterpriseId"))
                && number.equals(o.getString("householdNumber")) && !o.getLong("householdId").equals(h.getLong("householdId"))) != null) {
            throw new Ctx.Fail(1001, "户号" + number + "已存在");
        }
        for (String k : FIELDS) {
            if (b.containsKey(k)) {
                h.put(k, b.get(k));
            }
        }
        if (number != null) {
            h.put("householdNumber", number);
        }
        if (b.get("reservedFieldInt1") != null) {
            h.put("reservedFieldInt1", b.getInteger("reservedFieldInt1"));
        }
        c.store.save(Store.HOUSEHOLD, h);
        c.ok();
    }

    /** Unpaid bills of the household (live, not void, not paid, something due). */
    static List<JSONObject> unpaidBills(Store s, Long householdId) {
        return s.find(Store.HOUSEHOLD_CYCLE_BILL, b -> MeterRoutes.live(b) && householdId.equals(b.getLong("householdId"))
                && b.getIntValue("payStatus") != 1 && b.getIntValue("status") != -1
                && Store.toDecimal(b.get("costTotal")) != null && Store.toDecimal(b.get("costTotal")).signum() > 0);
    }

    private static void delete(Ctx c) {
        JSONObject h = household(c, c.lng("householdId"));
        Long id = h.getLong("householdId");
        if ("2".equals(h.getString("householdType"))) {
            throw new Ctx.Fail(1001, "默认用户不能删除");
        }
        int unpaid = unpaidBills(c.store, id).size();
        if (unpaid > 0) {
            throw new Ctx.Fail(1001, "该用户有" + unpaid + "笔未缴费账单，不能删除");
        }
        for (JSONObject m : meters(c.store, id)) {
            c.store.softDelete(Store.METER, m.get("meterId"));
            MeterRoutes.dropUnread(c, m.getLong("meterId"));
            JSONObject d = c.store.get(Store.DEVICE, m.get("deviceId"));
            if (d != null && m.getLong("meterId").equals(d.getLong("meterId"))) {
                d.put("meterId", null);
                c.store.save(Store.DEVICE, d);
            }
        }
        for (JSONObject l : c.store.find(Store.SPACE_LEASE, l -> MeterRoutes.live(l) && id.equals(l.getLong("householdId"))
                && "ACTIVE".equals(l.getString("status")))) {
            endLease(c.store, l, "用户删除");
        }
        for (JSONObject b : bindings(c.store, id)) {
            c.store.remove(WX_BIND, b.get("id"));
        }
        for (Store.Table t : new Store.Table[]{FEE_EXCLUDE, FEE_HOUSEHOLD}) {
            for (JSONObject x : c.store.find(t, x -> id.equals(x.getLong("householdId")))) {
                c.store.remove(t, x.get("id"));
            }
        }
        c.store.softDelete(Store.HOUSEHOLD, id);
        c.ok();
    }

    private static void index(Ctx c) {
        JSONObject map = c.body().getJSONObject("indexMap");
        Long eid = c.enterpriseId();
        List<JSONObject> rows = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        for (Map.Entry<String, Object> e : (map == null ? new JSONObject() : map).entrySet()) {
            JSONObject h = c.store.get(Store.HOUSEHOLD, e.getKey());
            Integer v = Store.toInt(e.getValue());
            if (v == null || v <= 0) {
                throw new Ctx.Fail(1022, "用户序号必须大于0");
            }
            if (!MeterRoutes.live(h) || !eid.equals(h.getLong("enterpriseId"))) {
                throw new Ctx.Fail(1023, "用户不属于当前企业");
            }
            rows.add(h);
            values.add(v);
        }
        for (int i = 0; i < rows.size(); i++) {
            rows.get(i).put("reservedFieldInt1", values.get(i));
            c.store.save(Store.HOUSEHOLD, rows.get(i));
        }
        c.ok();
    }

    /** The enterprise default household (householdType "2"), created once; it also serves as the collector. */
    private static void defaultHousehold(Ctx c) {
        Long eid = c.lng("enterpriseId");
        c.member(eid);
        JSONObject h = c.store.first(Store.HOUSEHOLD, o -> MeterRoutes.live(o) && eid.equals(o.getLong("enterpriseId"))
                && "2".equals(o.getString("householdType")));
        if (h == null) {
            h = makeDefault(c.store, eid, c.store.get(Store.ENTERPRISE, eid), nextNumber(c.store, eid));
        }
        c.ok(h.getLong("householdId"));
    }

    /** Stores the enterprise's default household (householdType "2") with the given number; the enterprise takes its id. */
    static JSONObject makeDefault(Store s, Long eid, JSONObject e, String number) {
        JSONObject h = newHousehold(s, eid, "2");
        h.put("householdName", e == null ? "默认用户" : e.getString("enterpriseName"));
        h.put("householdNumber", number);
        s.save(Store.HOUSEHOLD, h);
        if (e != null) {
            e.put("householdId", h.getLong("householdId"));
            s.save(Store.ENTERPRISE, e);
        }
        return h;
    }

    /** Read records of the household's meters for a month it has none in (to be read and billed as usual). */
    private static void addCycleRecord(Ctx c) {
        JSONObject h = household(c, c.lng("householdId"));
        String month = Store.time(c.need("cycleMonth"));
        String day = month.substring(0, 10);
        int added = 0;
        for (JSONObject m : meters(c.store, h.getLong("householdId"))) {
            Long meterId = m.getLong("meterId");
            if (m.getIntValue("meterStatus") != 1 || c.store.first(Store.METER_CYCLE_READ_RECORD, r -> MeterRoutes.live(r)
                    && meterId.equals(r.getLong("meterId")) && r.getIntValue("isInitRecord") == 0 && day.equals(r.getString("cycleMonth"))) != null) {
                continue;
            }
            JSONObject rec = record(m, day, null, 0, c.user().getString("userName"));
            JSONObject prev = MeterRoutes.latestRead(c.store, meterId);
            rec.put("prevRecordId", prev == null ? null : prev.getLong("meterCycleRecordId"));
            rec.put("meterLoss", m.get("lossRatio"));
            // the cycle's reading rules, as the cycle's other records of this meter type carry them
            int type = rec.getIntValue("meterType");
            JSONObject sibling = c.store.first(Store.METER_CYCLE_READ_RECORD, r -> MeterRoutes.live(r) && r.getIntValue("isInitRecord") == 0
                    && h.getLong("enterpriseId").equals(r.getLong("enterpriseId")) && day.equals(r.getString("cycleMonth"))
                    && r.getIntValue("meterType") == type);
            // the cycle's task (its reading rules and label)
            JSONObject task = c.store.first(Store.ENTERPRISE_CYCLE_BILL, b -> MeterRoutes.live(b) && h.getLong("enterpriseId").equals(b.getLong("enterpriseId"))
                    && day.equals(String.valueOf(Store.time(b.get("cycleDate"))).substring(0, 10)));
            if (sibling != null) {
                for (String k : new String[]{"cycleDisplayMonth", "durationMonths", "monthMinAmount", "minAmount", "extraConfig"}) {
                    rec.put(k, sibling.get(k));
                }
            } else {
                // a type the cycle has no records of still spans the cycle's months (its bill's monthly fees count them)
                JSONObject other = c.store.first(Store.METER_CYCLE_READ_RECORD, r -> MeterRoutes.live(r) && r.getIntValue("isInitRecord") == 0
                        && h.getLong("enterpriseId").equals(r.getLong("enterpriseId")) && day.equals(r.getString("cycleMonth")));
                rec.put("durationMonths", other == null ? null : other.get("durationMonths"));
                // and takes the cycle's reading rule for its type and its label, as a task's start gives them (api.md 10.1)
                ReadingRoutes.putRule(c.store, h.getLong("enterpriseId"), type, task == null || task.getString("meterReadConfig") == null
                        ? null : JSONObject.parseObject(task.getString("meterReadConfig")).getJSONObject("meterReadParams"), rec, rec.getInteger("durationMonths"));
                rec.put("cycleDisplayMonth", task == null ? rec.get("cycleDisplayMonth") : task.get("cycleDisplayDate"));
            }
            List<JSONObject> totals = c.store.find(Store.METER_CYCLE_DATE, d -> MeterRoutes.live(d) && h.getLong("enterpriseId").equals(d.getLong("enterpriseId"))
                    && d.getIntValue("meterType") == type && day.equals(String.valueOf(Store.time(d.get("cycleDate"))).substring(0, 10)));
            // a meter type the cycle had none of gets its row, as a task's start gives one to each type in use
            JSONObject cycle = totals.isEmpty() ? task : null;
            if (cycle != null) {
                JSONObject d = new JSONObject(new LinkedHashMap<>());
                d.put("enterpriseId", h.getLong("enterpriseId"));
                d.put("meterType", type);
                for (String k : new String[]{"cycleDisplayName", "cycleDate", "cycleDisplayDate"}) {
                    d.put(k, cycle.get(k));
                }
                d.put("status", 0);
                d.put("startDate", Store.now());
                d.put("finishAmount", 0);
                d.put("createId", c.userId());
                d.put("createBy", c.user().getString("userName"));
                totals.add(d);
            }
            for (JSONObject total : totals) {
                total.put("totalAmount", total.getIntValue("totalAmount") + 1);
                c.store.save(Store.METER_CYCLE_DATE, total);
            }
            c.store.save(Store.METER_CYCLE_READ_RECORD, rec);
            MessageRoutes.progressed(c, rec);
            added++;
        }
        if (added == 0) {
            throw new Ctx.Fail(1001, "该批次已有抄表记录");
        }
        c.ok();
    }

    /**
     * Settlement (close-out): one final read record per meter on the settlement day, its usage after the
     * meter's last reading (MeterRoutes.recalc, 10.2), a meter bill each and one household bill for that day.
     * 11006 when the household already has a settlement bill.
     */
    private static void settlement(Ctx c) {
        JSONObject h = household(c, c.lng("householdId"));
        Long hid = h.getLong("householdId");
        Long eid = h.getLong("enterpriseId");
        String day = Store.time(c.need("cycleDate")).substring(0, 10);
        if (c.store.first(Store.HOUSEHOLD_CYCLE_BILL, b -> MeterRoutes.live(b) && hid.equals(b.getLong("householdId"))
                && String.valueOf(b.getString("extraConfig")).contains("\"settlement\"")) != null) {
            throw new Ctx.Fail(11006, "该用户已结算");
        }
        // a household without meters sends no readings and is settled all the same
        JSONArray given = c.body().getJSONArray("cycleRecords");
        if (given == null) {
            throw new Ctx.Fail(1001, "参数错误: cycleRecords");
        }
        // every reading is checked before anything is stored
        for (int i = 0; i < given.size(); i++) {
            JSONObject g = given.getJSONObject(i);
            JSONObject m = c.store.get(Store.METER, g.get("meterId"));
            BigDecimal value = Store.toDecimal(g.get("meterValue"));
            if (!MeterRoutes.live(m) || !hid.equals(m.getLong("householdId")) || value == null) {
                throw new Ctx.Fail(1001, "参数错误: cycleRecords");
            }
            JSONObject prev = MeterRoutes.latestRead(c.store, m.getLong("meterId"));
            String base = prev != null && prev.get("newMeterValue") != null ? "newMeterValue" : "meterValue";
            if (prev != null && prev.get(base) != null && value.doubleValue() < prev.getDoubleValue(base)) {
                throw new Ctx.Fail(1001, m.getString("meterName") + "结算读数不能小于上次读数" + prev.getBigDecimal(base).stripTrailingZeros().toPlainString());
            }
        }
        String by = c.user().getString("userName");
        String display = day.substring(0, 4) + "年" + day.substring(5, 7) + "月" + day.substring(8, 10) + "日";
        JSONObject bill = new JSONObject(new LinkedHashMap<>());
        bill.put("enterpriseId", eid);
        bill.put("householdId", hid);
        bill.put("cycleDate", day + " 00:00:00");
        bill.put("cycleDisplayDate", display);
        bill.put("cycleDisplayName", display + "结算");
        bill.put("billStatus", 1);
        bill.put("status", 0);
        bill.put("payStatus", 0);
        bill.put("notifyStatus", 0);
        bill.put("extraConfig", "{\"settlement\":true}");
        c.store.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
        for (int i = 0; i < given.size(); i++) {
            JSONObject g = given.getJSONObject(i);
            JSONObject m = c.store.get(Store.METER, g.get("meterId"));
            BigDecimal value = Store.toDecimal(g.get("meterValue"));
            JSONObject prev = MeterRoutes.latestRead(c.store, m.getLong("meterId"));
            JSONObject rec = record(m, day, value.doubleValue(), 0, by);
            rec.put("prevRecordId", prev == null ? null : prev.getLong("meterCycleRecordId"));
            rec.put("meterLoss", m.get("lossRatio"));
            rec.put("status", 1);
            // the settlement day carries no months: 0, as the app counts a record without them (not left out)
            rec.put("durationMonths", 0);
            // and no monthly minimum: 0, as a task's record carries one (the bill page reads it as a number)
            rec.put("monthMinAmount", 0D);
            MeterRoutes.recalc(c.store, rec, prev);
            c.store.save(Store.METER_CYCLE_READ_RECORD, rec);
            // the meter's unread readings of open tasks are read on from the settlement reading (a deleted one too: it comes
            // back unread from the recycle bin)
            for (JSONObject open : c.store.find(Store.METER_CYCLE_READ_RECORD, r -> m.getLong("meterId").equals(r.getLong("meterId")))) {
                if (open.get("commitTime") == null) {
                    open.put("prevRecordId", rec.getLong("meterCycleRecordId"));
                    c.store.save(Store.METER_CYCLE_READ_RECORD, open);
                }
            }
            JSONObject mb = new JSONObject(new LinkedHashMap<>());
            // usage, price snapshot and cost by the meter's plan, as a cycle's meter bill (10.2)
            BillRoutes.meterBill(c.store, rec, mb, bill);
            mb.put("meterCategory", Store.toInt(m.get("meterCategory")));
            mb.put("cycleMonth", day + " 00:00:00");
            mb.put("cycleDisplayMonth", display);
            mb.put("status", 0);
            c.store.save(Store.METER_CYCLE_BILL, mb);
            m.put("meterValue", value.doubleValue());
            m.put("meterValueUpdateTime", Store.now());
            c.store.save(Store.METER, m);
        }
        // the household's fee lines, as on its cycle bills (10.4; the settlement day carries no months)
        BillRoutes.feeLines(c.store, bill, 0);
        BillRoutes.totals(c.store, bill);
        c.store.save(Store.HOUSEHOLD_CYCLE_BILL, bill);
        c.ok(bill.getLong("householdCycleBillId"));
    }

    // ------------------------------------------------------------------ WeChat binding stand-in

    static byte[] qrPng(String text) throws Exception {
        BitMatrix bits = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 360, 360);
        BufferedImage img = new BufferedImage(bits.getWidth(), bits.getHeight(), BufferedImage.TYPE_BYTE_BINARY);
        for (int x = 0; x < bits.getWidth(); x++) {
            for (int y = 0; y < bits.getHeight(); y++) {
                img.setRGB(x, y, bits.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        return out.toByteArray();
    }

    /** The customer opens the bind QR's URL in WeChat: openId and nickName stand for the WeChat account. */
    private static void wxBind(Ctx c) {
        String id = c.need("householdId");
        if (!FileRoutes.sign(c, "wxbind:" + id).equals(c.str("sig"))) {
            throw new Ctx.Fail(1001, "二维码无效");
        }
        JSONObject h = c.store.get(Store.HOUSEHOLD, id);
        if (!MeterRoutes.live(h)) {
            throw new Ctx.Fail(614, "用户不存在");
        }
        String openId = c.need("openId");
        JSONObject u = c.store.first(WX_USER, o -> openId.equals(o.getString("openId")));
        if (u == null) {
            u = new JSONObject(new LinkedHashMap<>());
            u.put("openId", openId);
        }
        u.put("wxNickName", c.str("nickName") == null ? "微信用户" : c.str("nickName"));
        u.put("wxAvatarUrl", c.str("avatarUrl"));
        c.store.save(WX_USER, u);
        Long wxUserId = u.getLong("wxUserId");
        if (c.store.first(WX_BIND, b -> h.getLong("householdId").equals(b.getLong("householdId")) && wxUserId.equals(b.getLong("wxUserId"))) == null) {
            JSONObject b = new JSONObject(new LinkedHashMap<>());
            b.put("enterpriseId", h.getLong("enterpriseId"));
            b.put("householdId", h.getLong("householdId"));
            b.put("wxUserId", wxUserId);
            c.store.save(WX_BIND, b);
        }
        wxChanged(c, h, u, true);
        c.ok(Boolean.TRUE);
    }

    /** After a bind or unbind: wxUserStatus, a message of type 4 and the householdWxBind/Unbind push. */
    private static void wxChanged(Ctx c, JSONObject h, JSONObject u, boolean bound) {
        Long hid = h.getLong("householdId");
        Long eid = h.getLong("enterpriseId");
        h.put("wxUserStatus", bindings(c.store, hid).isEmpty() ? 0 : 1);
        c.store.save(Store.HOUSEHOLD, h);
        JSONObject content = new JSONObject(new LinkedHashMap<>());
        content.put("householdId", hid);
        content.put("householdName", h.getString("householdName"));
        content.put("householdNumber", h.getString("householdNumber"));
        content.put("bindStatus", bound ? 1 : 0);
        content.put("wxName", u == null ? null : u.getString("wxNickName"));
        content.put("operateTime", Store.now());
        MessageRoutes.message(c.server, new JSONObject(new LinkedHashMap<>()), eid, 4, content);
        JSONObject push = new JSONObject(new LinkedHashMap<>());
        push.put("group", bound ? "householdWxBind" : "householdWxUnbind");
        push.put("enterpriseId", eid);
        push.put("householdId", hid);
        c.server.ws.notifyEnterprise(eid, push);
    }

    // ------------------------------------------------------------------ additional fees of one household (#123)

    private static void fees(Ctx c) {
        JSONObject h = household(c, c.lng("householdId"));
        Long hid = h.getLong("householdId");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject f : c.store.ofEnterprise(FEE_ITEM, h.getLong("enterpriseId"))) {
            if (f.getIntValue("delStatus") != 0) {
                continue;
            }
            Long fid = f.getLong("id");
            JSONObject ex = c.store.first(FEE_EXCLUDE, o -> fid.equals(o.getLong("feeItemId")) && hid.equals(o.getLong("householdId")));
            JSONObject sc = c.store.first(FEE_HOUSEHOLD, o -> fid.equals(o.getLong("feeItemId")) && hid.equals(o.getLong("householdId")));
            boolean specified = f.getIntValue("scopeType") == 1;
            boolean applies = specified ? sc != null : ex == null;
            JSONObject vo = new JSONObject(new LinkedHashMap<>());
            for (String k : new String[]{"id", "name", "chargeType", "price", "scopeType", "discountType", "discountValue"}) {
                vo.put(k, f.get(k));
            }
            int status = f.getIntValue("status");
            vo.put("status", status == 1 && !applies ? 2 : status);
            vo.put("excluded", !applies);
            vo.put("excludeId", ex == null ? null : ex.getLong("id"));
            vo.put("scopeRecordId", sc == null ? null : sc.getLong("id"));
            out.add(vo);
        }
        c.ok(out);
    }

    private static void feeLink(Ctx c, Store.Table t) {
        JSONObject f = c.store.get(FEE_ITEM, c.lng("feeItemId"));
        if (f == null || f.getIntValue("delStatus") != 0) {
            throw new Ctx.Fail(614, "附加费不存在");
        }
        JSONObject h = household(c, c.lng("householdId"));
        if (!f.getLong("enterpriseId").equals(h.getLong("enterpriseId"))) {
            throw new Ctx.Fail(1001, "用户不属于该附加费的企业");
        }
        if ((t == FEE_HOUSEHOLD) != (f.getIntValue("scopeType") == 1)) {
            throw new Ctx.Fail(11017, "附加费适用范围不符");
        }
        Long fid = f.getLong("id");
        Long hid = h.getLong("householdId");
        JSONObject row = c.store.first(t, o -> fid.equals(o.getLong("feeItemId")) && hid.equals(o.getLong("householdId")));
        if (row != null) {
            throw new Ctx.Fail(11013, "记录已存在");
        }
        row = new JSONObject(new LinkedHashMap<>());
        row.put("enterpriseId", f.getLong("enterpriseId"));
        row.put("feeItemId", fid);
        row.put("householdId", hid);
        c.store.save(t, row);
        BillRoutes.recomputeUnpaid(c.store, f.getLong("enterpriseId"));
        c.ok(row.getLong("id"));
    }

    private static void feeUnlink(Ctx c, Store.Table t) {
        JSONObject row = c.store.get(t, c.lng("id"));
        if (row == null) {
            throw new Ctx.Fail(614, "记录不存在");
        }
        c.member(row.getLong("enterpriseId"));
        c.store.remove(t, row.get("id"));
        BillRoutes.recomputeUnpaid(c.store, row.getLong("enterpriseId"));
        c.ok();
    }

    // ------------------------------------------------------------------ spaces (3.13)

    private static void startLease(Store s, JSONObject h, Long spaceId) {
        JSONObject l = new JSONObject(new LinkedHashMap<>());
        l.put("enterpriseId", h.getLong("enterpriseId"));
        l.put("spaceId", spaceId);
        l.put("householdId", h.getLong("householdId"));
        l.put("leaseNumber", "L" + spaceId + "-" + h.getLong("householdId"));
        l.put("leaseStart", Store.now());
        l.put("status", "ACTIVE");
        s.save(Store.SPACE_LEASE, l);
    }

    private static void endLease(Store s, JSONObject l, String reason) {
        l.put("status", "TERMINATED");
        l.put("terminatedAt", Store.now());
        l.put("leaseEnd", Store.now());
        l.put("terminationReason", reason);
        s.save(Store.SPACE_LEASE, l);
    }

    /**
     * force: the household takes the space (another household's active lease of it ends) together with the
     * meters installed in it (Meter.reservedFieldStr1 = space id); terminate: its active lease of the space ends.
     */
    private static void lease(Ctx c, boolean force) {
        JSONObject h = household(c, c.lng("householdId"));
        Long hid = h.getLong("householdId");
        Long spaceId = c.lng("spaceId");
        JSONObject space = c.store.get(Store.SPACE, spaceId);
        if (!MeterRoutes.live(space) || !h.getLong("enterpriseId").equals(space.getLong("enterpriseId"))) {
            throw new Ctx.Fail(614, "空间不存在");
        }
        List<JSONObject> active = c.store.find(Store.SPACE_LEASE, l -> MeterRoutes.live(l) && spaceId.equals(l.getLong("spaceId"))
                && "ACTIVE".equals(l.getString("status")));
        if (!force) {
            JSONObject mine = active.stream().filter(l -> hid.equals(l.getLong("householdId"))).findFirst().orElse(null);
            if (mine == null) {
                throw new Ctx.Fail(614, "该用户未租赁此空间");
            }
            endLease(c.store, mine, "终止租期");
            c.ok();
            return;
        }
        takeSpace(c.store, h, spaceId);
        c.ok();
    }

    /** The household takes the space: other active leases of it end, its meters move over. */
    private static void takeSpace(Store s, JSONObject h, Long spaceId) {
        Long hid = h.getLong("householdId");
        boolean has = false;
        for (JSONObject l : s.find(Store.SPACE_LEASE, l -> MeterRoutes.live(l) && spaceId.equals(l.getLong("spaceId"))
                && "ACTIVE".equals(l.getString("status")))) {
            if (hid.equals(l.getLong("householdId"))) {
                has = true;
            } else {
                endLease(s, l, "强制释放");
            }
        }
        if (!has) {
            startLease(s, h, spaceId);
        }
        String sid = String.valueOf(spaceId);
        for (JSONObject m : s.find(Store.METER, m -> MeterRoutes.live(m) && sid.equals(m.getString("reservedFieldStr1"))
                && !hid.equals(m.getLong("householdId")))) {
            m.put("householdId", hid);
            s.save(Store.METER, m);
            // its unread readings go with it (the reading lists and the bills take a reading's household)
            for (JSONObject rec : MeterRoutes.records(s, m.getLong("meterId"))) {
                if (rec.get("commitTime") == null) {
                    rec.put("householdId", hid);
                    s.save(Store.METER_CYCLE_READ_RECORD, rec);
                }
            }
        }
    }

    /** /h5/space/add and /h5/space/update/{id}: a node of the enterprise's space tree (SpaceFormVo). */
    private static void space(Ctx c, Long id) {
        JSONObject b = c.body();
        Long eid = c.enterpriseId();
        JSONObject row = id == null ? new JSONObject(new LinkedHashMap<>()) : c.store.get(Store.SPACE, id);
        if (id != null && (!MeterRoutes.live(row) || !eid.equals(row.getLong("enterpriseId")))) {
            throw new Ctx.Fail(614, "空间不存在");
        }
        Long parentId = b.containsKey("parentId") ? c.lng("parentId") : row.getLong("parentId");
        if (parentId != null && (!MeterRoutes.live(c.store.get(Store.SPACE, parentId)) || parentId.equals(id))) {
            throw new Ctx.Fail(1001, "上级空间不存在");
        }
        String name = b.containsKey("name") ? c.need("name") : row.getString("name");
        if (name == null) {
            throw new Ctx.Fail(1001, "参数错误: name");
        }
        row.put("enterpriseId", eid);
        row.put("parentId", parentId);
        row.put("name", name);
        for (String k : new String[]{"nodeType", "code", "remark", "locationDesc", "status"}) {
            if (b.containsKey(k)) {
                row.put(k, b.getString(k));
            }
        }
        if (b.containsKey("area")) {
            BigDecimal area = Store.toDecimal(b.get("area"));
            row.put("area", area == null ? null : area.doubleValue());
        }
        if (row.get("status") == null) {
            row.put("status", "ACTIVE");
        }
        c.store.save(Store.SPACE, row);
        c.ok(row.getLong("id"));
    }
}
