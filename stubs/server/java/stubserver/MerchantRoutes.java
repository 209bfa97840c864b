/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the paths of one area.
 * Merchant onboarding (mobile/merchant/*, api.md 3.16) and the sharing of a merchant between
 * enterprises. The payment provider is a billing service; its stand-in accepts applications and
 * keeps them under review (status 1). Nothing here moves an application further: only a test does,
 * by writing the merchant row (status 2 verify, 4 verifying, 5 opened, 3 rejected with rejectReason).
 * Document OCR answers "not recognised", so the app's fields are typed by hand.
 * Merchant status: 1 under review, 2 verification, 3 rejected, 4 code verifying, 5 opened, 6 failed.
 * Authorisation status: 1 active, 0 revoked, 9 cascade-invalid (revoked further up).
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import javax.imageio.ImageIO;

final class MerchantRoutes {
    /** Merchant applications: the MerchantApplyDetailResponse fields plus enterpriseId and userId. */
    static final Store.Table MERCHANT = new Store.Table("merchant", "id");
    /** Authorisations of a merchant from its owner enterprise to another enterprise. */
    static final Store.Table AUTHORIZE = new Store.Table("merchantAuthorize", "id");

    static final int OPENED = 5;

    /** Request fields stored as given (MerchantApplyRequest). */
    private static final String[] FORM = {"merchantType", "licenseCode", "companyName", "merchantName", "address",
            "ownerName", "phone", "bankAccountName", "bankName", "bankCardNo", "agentName", "agentPhone", "industryType",
            "licenseImgId", "idFrontImgId", "idBackImgId", "cardFrontImgId", "cardBackImgId", "photo1Id", "photo2Id", "photo3Id"};

    private MerchantRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.add("POST", "/mobile/merchant/apply", c -> c.ok(idOf(saveApplication(c, false))));
        r.add("PUT", "/mobile/merchant/resubmit", c -> c.ok(idOf(saveApplication(c, true))));
        r.add("GET", "/mobile/merchant/apply", c -> c.ok(detail(ownMerchant(c, c.lng("merchantId")))));
        r.add("GET", "/mobile/merchant/list", c -> {
            Long eid = c.enterpriseId();
            JSONArray out = new JSONArray();
            for (JSONObject m : c.store.find(MERCHANT, m -> eid.equals(m.getLong("enterpriseId")))) {
                out.add(0, detail(m));
            }
            c.ok(out);
        });
        r.add("GET", "/mobile/merchant/wx-certify/image", MerchantRoutes::wxCertifyImage);
        r.add("POST", "/mobile/merchant/verification/send", c -> {
            String phone = c.need("phone");
            if (!phone.matches("1[3-9]\\d{9}")) {
                throw new Ctx.Fail(1001, "手机号格式错误");
            }
            AuthRoutes.issueSmsCode(c, phone, "merchant_" + c.str("type"));
            // The app takes an answer without data as a failure (safeApiCall): data is the phone the code went to.
            c.ok(phone);
        });
        r.add("POST", "/mobile/merchant/verification/verify", c -> {
            // this screen tells a wrong code (1004) from an expired one (1003) by the answer's code
            try {
                AuthRoutes.checkSmsCode(c, c.need("phone"), c.str("code"));
            } catch (Ctx.Fail f) {
                throw new Ctx.Fail("phonecode_expire".equals(f.getMessage()) ? 1003 : 1004, f.getMessage());
            }
            c.ok(true);
        });
        r.add("POST", "/mobile/merchant/verification/submit", MerchantRoutes::submitVerification);
        r.add("POST", "/mobile/merchant/verification/notify", c -> {
            JSONObject m = ownMerchant(c, c.lng("merchantId"));
            if (m.getIntValue("status") != 2) {
                throw new Ctx.Fail(500, "当前状态无需验证");
            }
            boolean success = !"fail".equalsIgnoreCase(c.str("result"));
            m.put("smsVerifyUrlStatus", success ? 1 : 2);
            if (success) {
                // The provider's web verification is done; the provider still has to confirm it.
                m.put("status", 4);
            }
            c.store.save(MERCHANT, m);
            c.ok(m.getIntValue("status"));
        });
        r.add("POST", "/mobile/merchant/ocr/recognize", c -> {
            fileOfCaller(c, c.lng("fileId"));
            throw new Ctx.Fail(500, "not recognised");
        });
        r.add("GET", "/mobile/merchant/image/download-url", c -> {
            JSONObject rec = fileOfCaller(c, c.lng("fileId"));
            c.ok(FileRoutes.downloadUrl(c, rec.getLongValue("fileId")));
        });
        r.add("DELETE", "/mobile/merchant/image/delete", c -> {
            JSONObject rec = fileOfCaller(c, c.lng("fileId"));
            rec.put("status", 0);
            c.store.save(Store.FILE_RECORD, rec);
            c.ok();
        });

        r.add("GET", "/mobile/merchant/manage-list", c -> {
            Long eid = c.enterpriseId();
            JSONArray out = new JSONArray();
            for (JSONObject m : c.store.find(MERCHANT, m -> eid.equals(m.getLong("enterpriseId")))) {
                out.add(visible(c, m, eid));
            }
            c.ok(out);
        });
        r.add("GET", "/mobile/merchant/search", c -> {
            String name = c.str("merchantName");
            Long eid = c.enterpriseId();
            JSONArray out = new JSONArray();
            for (JSONObject m : usable(c, eid, true)) {
                if (name == null || String.valueOf(m.getString("merchantName")).contains(name)) {
                    out.add(visible(c, m, eid));
                }
            }
            c.ok(out);
        });
        r.add("GET", "/mobile/merchant/upstream", c -> {
            Long eid = c.enterpriseId();
            JSONArray out = new JSONArray();
            for (Long up : ancestors(c.store, eid)) {
                for (JSONObject m : c.store.find(MERCHANT, m -> up.equals(m.getLong("enterpriseId")) && m.getIntValue("status") == OPENED)) {
                    out.add(visible(c, m, eid));
                }
            }
            c.ok(out);
        });
        r.add("GET", "/mobile/merchant/current", MerchantRoutes::current);
        r.add("POST", "/mobile/merchant/authorize", MerchantRoutes::applyReuse);
        r.add("GET", "/mobile/merchant/authorizes", c -> {
            Long eid = c.enterpriseId();
            int direction = c.integer("direction") == null ? 0 : c.integer("direction");
            if (direction != 1 && direction != 2) {
                throw new Ctx.Fail(500, "direction 只能是 1 或 2");
            }
            String key = direction == 1 ? "fromEnterpriseId" : "toEnterpriseId";
            JSONArray out = new JSONArray();
            for (JSONObject a : c.store.find(AUTHORIZE, a -> eid.equals(a.getLong(key)))) {
                out.add(0, record(c, a));
            }
            c.ok(out);
        });
        r.add("GET", "/mobile/merchant/authorize/{id}", c -> {
            JSONObject a = authorizeOfCaller(c, c.lng("id"));
            JSONObject d = record(c, a);
            for (String k : new String[]{"merchantName", "fromEnterpriseName", "toEnterpriseName", "activatedAppTypes"}) {
                d.remove(k);
            }
            c.ok(d);
        });
        r.add("GET", "/mobile/merchant/authorize-targets", c -> {
            JSONArray out = new JSONArray();
            for (JSONObject e : descendants(c.store, c.enterpriseId())) {
                JSONObject t = new JSONObject(new LinkedHashMap<>());
                t.put("enterpriseId", e.getLong("enterpriseId"));
                t.put("enterpriseName", e.getString("enterpriseName"));
                t.put("level", e.getInteger("level"));
                out.add(t);
            }
            c.ok(out);
        });
        r.add("POST", "/mobile/merchant/{merchantId}/authorize", MerchantRoutes::authorizeOut);
        r.add("POST", "/mobile/merchant/authorize/{authorizeId}/revoke", MerchantRoutes::revoke);
        r.add("POST", "/mobile/merchant/switch", MerchantRoutes::switchMerchant);
    }

    // ------------------------------------------------------------------ applications

    private static JSONObject idOf(JSONObject m) {
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("merchantId", m.getLong("id"));
        return d;
    }

    /** Checks and stores a MerchantApplyRequest; the provider stand-in keeps it under review. */
    private static JSONObject saveApplication(Ctx c, boolean resubmit) {
        JSONObject b = c.body();
        Long eid = c.enterpriseId();
        c.member(eid);
        JSONObject m;
        if (resubmit) {
            m = ownMerchant(c, Store.toLong(b.get("id")));
            if (m.getIntValue("status") == OPENED || m.getIntValue("status") == 1) {
                throw new Ctx.Fail(14006, "商户申请进行中，无需重新提交");
            }
        } else {
            if (ownApplication(c.store, eid) != null) {
                throw new Ctx.Fail(14006, "本站点已有商户申请");
            }
            m = new JSONObject(new LinkedHashMap<>());
            m.put("enterpriseId", eid);
            m.put("userId", c.userId());
        }
        Integer type = Store.toInt(b.get("merchantType"));
        if (type == null || type != 1 && type != 2) {
            throw new Ctx.Fail(14001, "请选择商户类型");
        }
        for (String k : new String[]{"merchantName", "address", "ownerName", "phone", "idFrontImgId", "idBackImgId"}) {
            if (b.getString(k) == null || b.getString(k).isBlank()) {
                throw new Ctx.Fail(14001, "资料不完整：" + k);
            }
        }
        if (type == 1 && (b.getString("licenseCode") == null || b.getString("licenseImgId") == null)) {
            throw new Ctx.Fail(14001, "资料不完整：licenseCode");
        }
        for (String k : FORM) {
            m.put(k, b.get(k));
        }
        m.put("merchantType", type);
        m.put("status", 1);
        m.put("rejectReason", null);
        m.put("smsCodeVerifyStatus", 0);
        m.put("transferVerifyStatus", 0);
        m.put("wxCertifyStatus", 0);
        m.put("applyTime", Store.now());
        c.store.save(MERCHANT, m);
        // The enterprise's own merchant, read by the app from its synced configuration.
        String by = c.user().getString("userName");
        EnterpriseRoutes.setConfig(c.store, eid, "merchantId", String.valueOf(m.getLong("id")), by, null);
        EnterpriseRoutes.setConfig(c.store, eid, "merchantType", String.valueOf(type), by, null);
        return m;
    }

    /** The enterprise's own application that is not rejected (status 3); a new one is refused while it stands, so there is one at most. */
    private static JSONObject ownApplication(Store s, Long eid) {
        return s.first(MERCHANT, x -> eid.equals(x.getLong("enterpriseId")) && x.getIntValue("status") != 3);
    }

    /** The caller's own application (of the current enterprise), or fail. */
    private static JSONObject ownMerchant(Ctx c, Long id) {
        JSONObject m = id == null ? null : c.store.get(MERCHANT, id);
        if (m == null || !c.enterpriseId().equals(m.getLong("enterpriseId"))) {
            throw new Ctx.Fail(500, "商户不存在");
        }
        return m;
    }

    private static JSONObject detail(JSONObject m) {
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.putAll(m);
        d.remove("userId");
        return d;
    }

    /** SMS code to the phone on the form and the amount the provider paid in (transferAmount). */
    private static void submitVerification(Ctx c) {
        JSONObject m = ownMerchant(c, c.lng("merchantId"));
        if (m.getIntValue("status") != 2) {
            throw new Ctx.Fail(500, "当前状态无需验证");
        }
        String phone = m.getIntValue("merchantType") == 1 ? m.getString("agentPhone") : m.getString("phone");
        boolean codeOk = true;
        try {
            AuthRoutes.checkSmsCode(c, phone, c.str("phoneCode"));
        } catch (Ctx.Fail f) {
            codeOk = false;
        }
        BigDecimal paid = m.get("transferAmount") == null ? null : new BigDecimal(m.getString("transferAmount"));
        BigDecimal given = Store.toDecimal(c.str("amount"));
        boolean amountOk = paid != null && given != null && paid.compareTo(given) == 0;
        m.put("smsCodeVerifyStatus", codeOk ? 1 : 2);
        m.put("transferVerifyStatus", amountOk ? 1 : 2);
        if (codeOk && amountOk) {
            m.put("smsCode", c.str("phoneCode"));
            m.put("status", 4);
        }
        c.store.save(MERCHANT, m);
        if (!codeOk || !amountOk) {
            throw new Ctx.Fail(500, !codeOk ? "短信验证码错误" : "打款金额错误");
        }
        c.ok(new JSONObject(new LinkedHashMap<>()));
    }

    /** The provider's real-name certification code for the merchant, as a PNG (not an envelope). */
    private static void wxCertifyImage(Ctx c) throws IOException {
        Long id = c.lng("merchantId");
        JSONObject m = id == null ? null : c.store.get(MERCHANT, id);
        if (m == null || !c.enterpriseId().equals(m.getLong("enterpriseId")) || m.getIntValue("status") != OPENED) {
            throw new Ctx.Fail(404, "商户未开通"); // binary route: a non-2xx answer, so the app does not take the JSON for the image
        }
        BufferedImage img = new BufferedImage(240, 240, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, 240, 240);
        g.setColor(Color.BLACK);
        // A code pattern derived from the merchant id, so each merchant gets its own image.
        long seed = m.getLongValue("id") * 2654435761L;
        for (int y = 0; y < 12; y++) {
            for (int x = 0; x < 12; x++) {
                if (((seed >> ((x * 12 + y) % 61)) & 1) == 1) {
                    g.fillRect(24 + x * 16, 24 + y * 16, 16, 16);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream bo = new ByteArrayOutputStream();
        ImageIO.write(img, "png", bo);
        c.send(200, "image/png", bo.toByteArray());
    }

    private static JSONObject fileOfCaller(Ctx c, Long fileId) {
        JSONObject rec = fileId == null ? null : c.store.get(Store.FILE_RECORD, fileId);
        if (rec == null || rec.getIntValue("status") != 1 || !(c.userId().equals(rec.getLong("userId"))
                || rec.get("enterpriseId") != null && EnterpriseRoutes.member(c.store, c.userId(), rec.getLong("enterpriseId")) != null)) {
            throw new Ctx.Fail(614, "文件不存在");
        }
        return rec;
    }

    // ------------------------------------------------------------------ sharing

    /** Parent chain of the enterprise, nearest first. */
    private static List<Long> ancestors(Store s, Long eid) {
        List<Long> out = new ArrayList<>();
        JSONObject e = s.get(Store.ENTERPRISE, eid);
        while (e != null && e.getLong("parentId") != null && !out.contains(e.getLong("parentId"))) {
            out.add(e.getLong("parentId"));
            e = s.get(Store.ENTERPRISE, e.getLong("parentId"));
        }
        return out;
    }

    private static List<JSONObject> descendants(Store s, Long eid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject e : s.find(Store.ENTERPRISE, e -> e.getIntValue("status") != -1 && e.getLong("parentId") != null)) {
            if (ancestors(s, e.getLong("enterpriseId")).contains(eid)) {
                out.add(e);
            }
        }
        return out;
    }

    private static String enterpriseName(Store s, Long eid) {
        JSONObject e = eid == null ? null : s.get(Store.ENTERPRISE, eid);
        return e == null ? null : e.getString("enterpriseName");
    }

    /** The active authorisation of the merchant to the enterprise, or null. */
    private static JSONObject activeAuthorize(Store s, Long merchantId, Long toEid) {
        return s.first(AUTHORIZE, a -> merchantId.equals(a.getLong("merchantId")) && toEid.equals(a.getLong("toEnterpriseId"))
                && a.getIntValue("status") == 1);
    }

    /** Merchants the enterprise may collect with: its own opened one and those authorised to it. */
    private static List<JSONObject> usable(Ctx c, Long eid, boolean withUpstream) {
        List<JSONObject> out = new ArrayList<>(c.store.find(MERCHANT, m -> eid.equals(m.getLong("enterpriseId")) && m.getIntValue("status") == OPENED));
        for (JSONObject a : c.store.find(AUTHORIZE, a -> eid.equals(a.getLong("toEnterpriseId")) && a.getIntValue("status") == 1)) {
            JSONObject m = c.store.get(MERCHANT, a.getLong("merchantId"));
            if (m != null && !out.contains(m)) {
                out.add(m);
            }
        }
        if (withUpstream) {
            for (Long up : ancestors(c.store, eid)) {
                for (JSONObject m : c.store.find(MERCHANT, m -> up.equals(m.getLong("enterpriseId")) && m.getIntValue("status") == OPENED)) {
                    if (!out.contains(m)) {
                        out.add(m);
                    }
                }
            }
        }
        return out;
    }

    /** The merchant the enterprise collects with now: the chosen one while still usable, else its own opened one. */
    static JSONObject currentMerchant(Ctx c, Long eid) {
        JSONObject e = c.store.get(Store.ENTERPRISE, eid);
        Long chosen = e == null ? null : e.getLong("currentMerchantId");
        List<JSONObject> usable = usable(c, eid, false);
        for (JSONObject m : usable) {
            if (m.getLong("id").equals(chosen)) {
                return m;
            }
        }
        for (JSONObject m : usable) {
            if (eid.equals(m.getLong("enterpriseId"))) {
                return m;
            }
        }
        return null;
    }

    private static JSONObject visible(Ctx c, JSONObject m, Long eid) {
        Long owner = m.getLong("enterpriseId");
        JSONObject auth = activeAuthorize(c.store, m.getLong("id"), eid);
        JSONObject cur = currentMerchant(c, eid);
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        v.put("merchantId", String.valueOf(m.getLong("id")));
        v.put("merchantName", m.getString("merchantName"));
        v.put("ownerEnterpriseId", String.valueOf(owner));
        v.put("ownerEnterpriseName", enterpriseName(c.store, owner));
        v.put("merchantType", m.getInteger("merchantType"));
        v.put("status", m.getInteger("status"));
        boolean own = eid.equals(owner);
        v.put("canReuse", !own && auth == null && m.getIntValue("status") == OPENED && ancestors(c.store, eid).contains(owner));
        v.put("current", cur != null && cur.getLong("id").equals(m.getLong("id")));
        boolean authorizedOut = c.store.first(AUTHORIZE, a -> m.getLong("id").equals(a.getLong("merchantId")) && a.getIntValue("status") == 1) != null;
        v.put("authorized", own ? authorizedOut : auth != null);
        v.put("relation", own ? "OWN" : auth != null ? "REUSE_IN" : "UPSTREAM");
        v.put("authorizeId", auth == null ? null : String.valueOf(auth.getLong("id")));
        v.put("terminalActivated", auth == null ? null : auth.getBoolean("terminalActivated"));
        return v;
    }

    private static void current(Ctx c) {
        Long eid = c.enterpriseId();
        JSONObject m = currentMerchant(c, eid);
        // a chosen shared merchant whose authorisation ended is still reported, with authorizeActive false
        JSONObject e = c.store.get(Store.ENTERPRISE, eid);
        JSONObject chosen = e == null || e.getLong("currentMerchantId") == null ? null : c.store.get(MERCHANT, e.getLong("currentMerchantId"));
        if (chosen != null && !eid.equals(chosen.getLong("enterpriseId")) && (m == null || !m.getLong("id").equals(chosen.getLong("id")))) {
            m = chosen;
        }
        if (m == null) {
            // an own application not opened yet is still the enterprise's merchant (config merchantId); the app shows it as not opened
            m = ownApplication(c.store, eid);
        }
        if (m == null) {
            c.ok(null);
            return;
        }
        JSONObject brief = new JSONObject(new LinkedHashMap<>());
        brief.put("id", String.valueOf(m.getLong("id")));
        brief.put("merchantName", m.getString("merchantName"));
        brief.put("merchantType", m.getInteger("merchantType"));
        brief.put("status", m.getInteger("status"));
        brief.put("wxCertifyStatus", m.getInteger("wxCertifyStatus"));
        JSONObject auth = activeAuthorize(c.store, m.getLong("id"), eid);
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("merchant", brief);
        d.put("shared", !eid.equals(m.getLong("enterpriseId")));
        d.put("authorizeId", auth == null ? null : String.valueOf(auth.getLong("id")));
        d.put("authorizeActive", eid.equals(m.getLong("enterpriseId")) || auth != null);
        c.ok(d);
    }

    private static JSONObject newAuthorize(Ctx c, JSONObject m, Long fromEid, Long toEid, int mode) {
        JSONObject a = new JSONObject(new LinkedHashMap<>());
        a.put("merchantId", m.getLong("id"));
        a.put("fromEnterpriseId", fromEid);
        a.put("toEnterpriseId", toEid);
        a.put("authorizeMode", mode);
        a.put("status", 1);
        a.put("authorizeTime", Store.now());
        a.put("createById", c.userId());
        // The provider stand-in activates the collection terminals of an authorisation at once.
        a.put("terminalActivated", true);
        JSONArray types = new JSONArray();
        types.add(1);
        types.add(2);
        a.put("activatedAppTypes", types);
        return c.store.save(AUTHORIZE, a);
    }

    /** A sub-enterprise reuses a merchant of an enterprise above it. */
    private static void applyReuse(Ctx c) {
        Long eid = c.enterpriseId();
        JSONObject m = c.store.get(MERCHANT, Store.toLong(c.need("merchantId")));
        if (m == null || m.getIntValue("status") != OPENED) {
            throw new Ctx.Fail(14010, "商户未开通");
        }
        if (!ancestors(c.store, eid).contains(m.getLong("enterpriseId"))) {
            throw new Ctx.Fail(14011, "只能复用上级站点的商户");
        }
        JSONObject a = activeAuthorize(c.store, m.getLong("id"), eid);
        if (a == null) {
            a = newAuthorize(c, m, m.getLong("enterpriseId"), eid, 2);
        }
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("authorizeId", String.valueOf(a.getLong("id")));
        c.ok(d);
    }

    /** The owner enterprise authorises its opened merchant to one of its sub-enterprises. */
    private static void authorizeOut(Ctx c) {
        Long eid = c.enterpriseId();
        JSONObject m = ownMerchant(c, Store.toLong(c.need("merchantId")));
        if (m.getIntValue("status") != OPENED) {
            throw new Ctx.Fail(14010, "商户未开通");
        }
        Long to = Store.toLong(c.need("toEnterpriseId"));
        if (!ancestors(c.store, to).contains(eid)) {
            throw new Ctx.Fail(500, "只能授权给下级站点");
        }
        if (activeAuthorize(c.store, m.getLong("id"), to) != null) {
            throw new Ctx.Fail(14012, "该站点已获得授权");
        }
        JSONObject a = newAuthorize(c, m, eid, to, 1);
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("authorizeId", String.valueOf(a.getLong("id")));
        c.ok(d);
    }

    private static JSONObject authorizeOfCaller(Ctx c, Long id) {
        Long eid = c.enterpriseId();
        JSONObject a = id == null ? null : c.store.get(AUTHORIZE, id);
        if (a == null || !eid.equals(a.getLong("fromEnterpriseId")) && !eid.equals(a.getLong("toEnterpriseId"))) {
            throw new Ctx.Fail(500, "授权不存在");
        }
        return a;
    }

    /** Revokes an authorisation of the caller's enterprise; authorisations passed further down become 9. */
    private static void revoke(Ctx c) {
        JSONObject a = authorizeOfCaller(c, c.lng("authorizeId"));
        if (!c.enterpriseId().equals(a.getLong("fromEnterpriseId"))) {
            throw new Ctx.Fail(500, "只有授权方可以撤销");
        }
        if (a.getIntValue("status") != 1) {
            throw new Ctx.Fail(14013, "授权已失效");
        }
        a.put("status", 0);
        a.put("revokeTime", Store.now());
        a.put("revokeById", c.userId());
        a.put("updateById", c.userId());
        c.store.save(AUTHORIZE, a);
        Long merchantId = a.getLong("merchantId");
        Long to = a.getLong("toEnterpriseId");
        for (JSONObject down : c.store.find(AUTHORIZE, x -> merchantId.equals(x.getLong("merchantId")) && x.getIntValue("status") == 1
                && ancestors(c.store, x.getLong("toEnterpriseId")).contains(to))) {
            down.put("status", 9);
            down.put("revokeTime", Store.now());
            c.store.save(AUTHORIZE, down);
        }
        c.ok(true);
    }

    private static JSONObject record(Ctx c, JSONObject a) {
        JSONObject m = c.store.get(MERCHANT, a.getLong("merchantId"));
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("id", String.valueOf(a.getLong("id")));
        d.put("merchantId", String.valueOf(a.getLong("merchantId")));
        d.put("merchantName", m == null ? null : m.getString("merchantName"));
        d.put("fromEnterpriseId", String.valueOf(a.getLong("fromEnterpriseId")));
        d.put("fromEnterpriseName", enterpriseName(c.store, a.getLong("fromEnterpriseId")));
        d.put("toEnterpriseId", String.valueOf(a.getLong("toEnterpriseId")));
        d.put("toEnterpriseName", enterpriseName(c.store, a.getLong("toEnterpriseId")));
        for (String k : new String[]{"authorizeMode", "status", "authorizeTime", "revokeTime", "terminalActivated", "activatedAppTypes"}) {
            d.put(k, a.get(k));
        }
        for (String k : new String[]{"revokeById", "createById", "updateById"}) {
            d.put(k, a.get(k) == null ? null : String.valueOf(a.get(k)));
        }
        return d;
    }

    /**
     * Makes another usable merchant the collecting one. unsettled: payments that are still open
     * were started with the old merchant and will settle to it.
     */
    private static void switchMerchant(Ctx c) {
        Long eid = c.enterpriseId();
        Long to = Store.toLong(c.need("newMerchantId"));
        JSONObject target = null;
        for (JSONObject m : usable(c, eid, false)) {
            if (m.getLong("id").equals(to)) {
                target = m;
            }
        }
        if (target == null) {
            throw new Ctx.Fail(14013, "该商户不可用于本站点");
        }
        JSONObject e = c.store.get(Store.ENTERPRISE, eid);
        e.put("currentMerchantId", to);
        c.store.save(Store.ENTERPRISE, e);
        boolean unsettled = !c.store.find(Store.PAY_ORDER, o -> eid.equals(o.getLong("enterpriseId")) && o.getIntValue("status") == 1).isEmpty();
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("unsettled", unsettled);
        c.ok(d);
    }
}
