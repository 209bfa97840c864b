/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the paths of the classes from
 * other versions. The legacy history bill (api.md #91, 10.6): one HouseholdHistoryBill per household;
 * a payment adds to payBillCost, appends a line to payBillCostLog, and the bill becomes paid (status 1, payTime)
 * once payBillCost reaches billCost, otherwise it stays outstanding (status -1). The app re-syncs the bill
 * through history/bill/list (SyncRoutes) afterwards.
 * The old merchant onboarding (api.md #190-#193, MerchantService under api/merchant/apply/): an application is kept
 * per caller under its businessApplyNo and starts in review (APPLYMENT_STATE_AUDITING); the payment provider's review
 * is not played here, so a state changes only by the stand-in's own rules (resubmit is allowed after a rejection or
 * cancellation and puts the application back in review). Uploaded images become file records; the answer is the id.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.LinkedHashMap;

final class OldverRoutes {

    /** Applications of the old merchant onboarding (api/merchant/apply). */
    static final Store.Table LEGACY_APPLY = new Store.Table("legacyMerchantApply", "id");
    /** MerchantApplyDTO fields stored as sent. */
    private static final String[] APPLY_FIELDS = {"businessCode", "contactType", "merchantShortname", "merchantCountryCode",
            "merchantName", "merchantAddress", "contactName", "contactIdNumber", "contactMobile", "contactEmail", "subjectType",
            "businessLicenseInfo", "identityInfo", "settlementInfo", "businessLicenseCopy", "idCardCopy"};

    private OldverRoutes() {
    }

    static void register(StubServer s) {
        s.router.add("POST", "/mobile/enterprise/history/bill/pay", OldverRoutes::payHistoryBill);
        s.router.add("POST", "/api/merchant/apply/submit", c -> {
            String no = c.need("businessApplyNo");
            if (apply(c, no) != null) {
                throw new Ctx.Fail(1001, "业务申请编号已存在");
            }
            JSONObject a = new JSONObject(new LinkedHashMap<>());
            a.put("userId", c.userId());
            a.put("businessApplyNo", no);
            c.store.save(LEGACY_APPLY, fill(c, a));
            a.put("applyNo", String.format("AP%010d", a.getLongValue("id")));
            c.ok(view(c.store.save(LEGACY_APPLY, a)));
        });
        s.router.add("GET", "/api/merchant/apply/status/{businessApplyNo}", c -> {
            JSONObject a = apply(c, c.need("businessApplyNo"));
            if (a == null) {
                throw new Ctx.Fail(1001, "申请不存在");
            }
            c.ok(view(a));
        });
        s.router.add("POST", "/api/merchant/apply/{applyId}/resubmit", c -> {
            JSONObject a = c.store.get(LEGACY_APPLY, c.lng("applyId"));
            if (a == null || !c.userId().equals(a.getLong("userId"))) {
                throw new Ctx.Fail(1001, "申请不存在");
            }
            String state = a.getString("applymentState");
            if (!"APPLYMENT_STATE_REJECTED".equals(state) && !"APPLYMENT_STATE_CANCELED".equals(state)) {
                throw new Ctx.Fail(1001, "当前状态不能重新提交");
            }
            a.remove("auditDetail");
            c.ok(view(c.store.save(LEGACY_APPLY, fill(c, a))));
        });
        s.router.add("POST", "/api/merchant/apply/upload/image", c -> {
            for (MeterRoutes.Part p : MeterRoutes.multipart(c)) {
                if ("file".equals(p.name)) {
                    c.ok(String.valueOf(FileRoutes.saveFile(c, "merchantApply", p.fileName, p.contentType, p.data).getLong("fileId")));
                    return;
                }
            }
            throw new Ctx.Fail(1001, "参数错误: file");
        });
    }

    /** b: householdId (the app sends the household id), billCost (amount paid now), remark, updateTime. */
    private static void payHistoryBill(Ctx c) {
        Long hid = Store.toLong(c.need("householdId"));
        JSONObject bill = c.store.first(Store.HOUSEHOLD_HISTORY_BILL,
                b -> MeterRoutes.live(b) && hid != null && hid.equals(b.getLong("householdId")));
        if (bill == null) {
            throw new Ctx.Fail(1001, "该用户没有历史账单");
        }
        c.member(bill.getLong("enterpriseId"));
        BigDecimal amount = Store.toDecimal(c.need("billCost"));
        if (amount == null || amount.signum() <= 0) {
            throw new Ctx.Fail(1001, "参数错误: billCost");
        }
        if (Integer.valueOf(1).equals(Store.toInt(bill.get("status")))) {
            throw new Ctx.Fail(1001, "历史账单已缴清");
        }
        BigDecimal cost = decimal(bill.get("billCost"));
        BigDecimal paid = decimal(bill.get("payBillCost")).add(amount);
        String now = Store.now();
        String remark = c.str("remark");
        String line = now + " 补缴 " + money(amount) + " 元" + (remark == null ? "" : "，" + remark)
                + "（" + c.user().getString("userName") + "）";
        String log = bill.getString("payBillCostLog");
        bill.put("payBillCostLog", log == null || log.isEmpty() ? line : log + "\n" + line);
        bill.put("payBillCost", money(paid));
        boolean settled = paid.compareTo(cost) >= 0;
        bill.put("status", settled ? 1 : -1);
        if (settled) {
            bill.put("payTime", now);
        }
        c.store.save(Store.HOUSEHOLD_HISTORY_BILL, bill);
        c.ok();
    }

    private static BigDecimal decimal(Object v) {
        BigDecimal d = Store.toDecimal(v);
        return d == null ? BigDecimal.ZERO : d;
    }

    private static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The caller's application with this business number, or null. */
    private static JSONObject apply(Ctx c, String businessApplyNo) {
        Long uid = c.userId();
        return c.store.first(LEGACY_APPLY, a -> uid.equals(a.getLong("userId")) && businessApplyNo.equals(a.getString("businessApplyNo")));
    }

    /** Takes the DTO fields of the request and puts the application (back) in review. */
    private static JSONObject fill(Ctx c, JSONObject a) {
        for (String f : APPLY_FIELDS) {
            a.put(f, c.body().get(f));
        }
        a.put("applymentState", "APPLYMENT_STATE_AUDITING");
        a.put("applymentStateDesc", "审核中");
        return a;
    }

    /** The MerchantApply fields the app reads. */
    private static JSONObject view(JSONObject a) {
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        for (String f : new String[]{"id", "applyNo", "businessApplyNo", "applymentState", "applymentStateDesc", "subMchid",
                "signUrl", "merchantShortname", "contactName", "contactMobile", "createTime", "auditDetail"}) {
            v.put(f, a.get(f));
        }
        return v;
    }
}
