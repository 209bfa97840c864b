/*
 * Stand-in for the app's backend, written for this project: enterprises and the caller's view of them.
 * Account info, my-list / current / switch (the server-side current enterprise is the user row's
 * enterpriseId), detail, configuration, quota, creating top-level and child enterprises, and the
 * first-run setup. Enterprise status: 1 usable, 0 disabled, -1 cancelled (no longer listed).
 * Memberships (Store.MEMBER) carry roleKeys (keys of ROLES) and isAdmin.
 */
package stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class EnterpriseRoutes {

    /** Role catalog (the app's session/Role keys): key, roleId, roleName, isEnterpriseAdmin. */
    static final String[][] ROLES = {
            {"siteAdmin", "1", "管理员", "1"},
            {"siteReader", "2", "抄表员", "0"},
            {"siteTollman", "3", "收费员", "0"},
            {"siteArchivist", "4", "档案管理员", "0"}};
    static final int MAX_LEVEL = 7;
    /** Meter type -> setup field carrying its default unit price. */
    private static final String[] PRICE_KEYS = {null, "waterPrice", "electricPrice", "gasPrice"};

    private EnterpriseRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.add("GET", "/mobile/enterprise/info", EnterpriseRoutes::info);
        r.add("GET", "/mobile/enterprise/my-list", c -> {
            JSONArray list = new JSONArray();
            for (JSONObject m : memberships(c.store, c.userId())) {
                list.add(brief(c.store, m));
            }
            c.ok(list);
        });
        r.add("GET", "/mobile/enterprise/current", c -> {
            Long cur = c.user().getLong("enterpriseId");
            JSONObject m = member(c.store, c.userId(), cur);
            c.ok(m == null ? null : brief(c.store, m));
        });
        r.add("POST", "/mobile/enterprise/switch", c -> {
            Long eid = c.lng("enterpriseId");
            JSONObject m = member(c.store, c.userId(), eid);
            if (m == null || !usable(c.store.get(Store.ENTERPRISE, eid))) {
                throw new Ctx.Fail(17001, "企业不存在或已变更");
            }
            c.user().put("enterpriseId", eid);
            c.store.save(Store.USER, c.user());
            c.ok(brief(c.store, m));
        });
        r.add("GET", "/mobile/enterprise/detail/{enterpriseId}", c -> {
            Long eid = c.lng("enterpriseId");
            c.member(eid);
            c.ok(c.store.get(Store.ENTERPRISE, eid));
        });
        r.add("GET", "/mobile/enterprise/config", c -> {
            Long eid = c.lng("enterpriseId");
            c.member(eid);
            c.ok(new JSONArray(new ArrayList<>(c.store.ofEnterprise(Store.ENTERPRISE_CONFIG, eid))));
        });
        r.add("POST", "/mobile/enterprise/config/update", EnterpriseRoutes::updateConfigs);
        r.add("GET", "/mobile/enterprise/quota", c -> {
            int max = c.server.config.getIntValue("topEnterpriseQuota");
            int used = ownedTop(c.store, c.userId());
            JSONObject q = new JSONObject(new LinkedHashMap<>());
            q.put("used", used);
            q.put("max", max);
            q.put("remaining", Math.max(0, max - used));
            c.ok(q);
        });
        r.add("POST", "/mobile/enterprise/top", c -> create(c, true));
        r.add("POST", "/mobile/enterprise/sub", c -> create(c, false));
        r.add("POST", "/mobile/enterprise/setup", EnterpriseRoutes::setup);
        r.add("POST", "/mobile/enterprise/cancel", EnterpriseRoutes::cancel);
        r.add("POST", "/mobile/enterprise/quit", EnterpriseRoutes::quit);
        r.add("POST", "/mobile/enterprise/manager/update/name", EnterpriseRoutes::rename);
        r.add("POST", "/mobile/enterprise/manager/update/admin", EnterpriseRoutes::changeAdmin);
        r.add("GET", "/mobile/enterprise/manager/reader/list", EnterpriseRoutes::readerList);
        r.add("POST", "/mobile/enterprise/manager/reader/add", EnterpriseRoutes::readerAdd);
        r.add("POST", "/mobile/enterprise/manager/reader/delete", EnterpriseRoutes::readerDelete);
        r.add("POST", "/mobile/enterprise/manager/reader/role/update", EnterpriseRoutes::readerRoles);
        r.add("POST", "/mobile/enterprise/manager/reader/update", EnterpriseRoutes::readerProfile);
        r.add("POST", "/mobile/enterprise/manager/data/subscribe", EnterpriseRoutes::dataSubscribe);
        ExportRoutes.register(s);
        r.add("POST", "/mobile/enterprise/clclose", c -> {
            Long eid = c.lng("enterpriseId");
            if (!isAdmin(c.member(eid))) {
                throw new Ctx.Fail(17006, "只有企业管理员可以退出演示模式");
            }
            JSONObject e = c.store.get(Store.ENTERPRISE, eid);
            e.put("cleanStatus", 0);
            c.store.save(Store.ENTERPRISE, e);
            c.ok();
        });
    }

    // ------------------------------------------------------------------ helpers for every route file

    /** The user's membership in the enterprise (which must exist and not be cancelled), or null. */
    public static JSONObject member(Store s, Long userId, Long enterpriseId) {
        if (userId == null || enterpriseId == null) {
            return null;
        }
        JSONObject e = s.get(Store.ENTERPRISE, enterpriseId);
        if (e == null || e.getIntValue("status") == -1) {
            return null;
        }
        return s.first(Store.MEMBER, m -> userId.equals(m.getLong("userId")) && enterpriseId.equals(m.getLong("enterpriseId")));
    }

    /** The user's memberships in enterprises that are not cancelled, in id order. */
    public static List<JSONObject> memberships(Store s, Long userId) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : s.find(Store.MEMBER, m -> userId.equals(m.getLong("userId")))) {
            if (member(s, userId, m.getLong("enterpriseId")) != null) {
                out.add(m);
            }
        }
        return out;
    }

    /** User ids of every member of the enterprise (for the WebSocket fan-out). */
    public static List<Long> memberUserIds(Store s, Long enterpriseId) {
        List<Long> out = new ArrayList<>();
        for (JSONObject m : s.find(Store.MEMBER, m -> enterpriseId != null && enterpriseId.equals(m.getLong("enterpriseId")))) {
            out.add(m.getLong("userId"));
        }
        return out;
    }

    public static boolean usable(JSONObject enterprise) {
        return enterprise != null && enterprise.getIntValue("status") == 1;
    }

    public static boolean isAdmin(JSONObject member) {
        return member != null && member.getBooleanValue("isAdmin");
    }

    /** EnterpriseRole JSON for a role key, or null for an unknown key. */
    public static JSONObject role(String key) {
        for (String[] r : ROLES) {
            if (r[0].equals(key)) {
                JSONObject o = new JSONObject(new LinkedHashMap<>());
                o.put("roleId", Long.valueOf(r[1]));
                o.put("roleName", r[2]);
                o.put("roleKey", r[0]);
                o.put("isEnterpriseAdmin", Integer.valueOf(r[3]));
                return o;
            }
        }
        return null;
    }

    /** EnterpriseBrief {enterpriseId, enterpriseName, status, isAdmin, parentId, level, roles[]} of a membership. */
    public static JSONObject brief(Store s, JSONObject member) {
        JSONObject e = s.get(Store.ENTERPRISE, member.get("enterpriseId"));
        JSONObject b = new JSONObject(new LinkedHashMap<>());
        b.put("enterpriseId", e.getLong("enterpriseId"));
        b.put("enterpriseName", e.getString("enterpriseName"));
        b.put("status", e.getInteger("status"));
        b.put("isAdmin", isAdmin(member));
        b.put("parentId", e.getLong("parentId"));
        b.put("level", e.getInteger("level"));
        JSONArray roles = new JSONArray();
        JSONArray keys = member.getJSONArray("roleKeys");
        for (int i = 0; keys != null && i < keys.size(); i++) {
            JSONObject r = role(keys.getString(i));
            if (r != null) {
                roles.add(r);
            }
        }
        b.put("roles", roles);
        return b;
    }

    static boolean nameTaken(Store s, Long parentId, String name) {
        return s.first(Store.ENTERPRISE, e -> e.getIntValue("status") != -1 && name.equals(e.getString("enterpriseName"))
                && (parentId == null ? e.get("parentId") == null : parentId.equals(e.getLong("parentId")))) != null;
    }

    private static int ownedTop(Store s, Long userId) {
        return s.find(Store.ENTERPRISE, e -> e.get("parentId") == null && e.getIntValue("status") != -1
                && userId.equals(e.getLong("adminId"))).size();
    }

    /** A new enterprise (child of parent when given) with the owner as its administrator, and its default household. */
    static JSONObject createEnterprise(Store s, JSONObject owner, String name, String address, JSONObject parent) {
        JSONObject e = new JSONObject(new LinkedHashMap<>());
        e.put("enterpriseName", name);
        e.put("enterpriseAddress", address);
        e.put("parentId", parent == null ? null : parent.getLong("enterpriseId"));
        e.put("level", parent == null ? 1 : parent.getIntValue("level") + 1);
        e.put("adminId", owner.getLong("userId"));
        e.put("phone", owner.getString("phonenumber"));
        e.put("enterpriseContacts", owner.getString("nickName"));
        e.put("status", 1);
        // new enterprises start in demo mode (their read tasks may be wiped with cldata) until clclose
        e.put("cleanStatus", 1);
        s.save(Store.ENTERPRISE, e);
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("enterpriseId", e.getLong("enterpriseId"));
        m.put("userId", owner.getLong("userId"));
        m.put("roleKeys", new JSONArray(List.of("siteAdmin")));
        m.put("isAdmin", true);
        s.save(Store.MEMBER, m);
        // its default household, number 0 at place 0: the households tab (type "1") still starts at number 1, place 1
        JSONObject h = HouseholdRoutes.makeDefault(s, e.getLong("enterpriseId"), e, "0");
        h.put("reservedFieldInt1", 0);
        s.save(Store.HOUSEHOLD, h);
        return e;
    }

    /** The caller's membership in eid when the caller administers it; otherwise 16010. */
    static JSONObject adminOf(Ctx c, Long eid) {
        JSONObject m = c.member(eid);
        if (!isAdmin(m)) {
            throw new Ctx.Fail(16010, "仅企业管理员可操作");
        }
        return m;
    }

    // ------------------------------------------------------------------ routes

    private static void info(Ctx c) {
        JSONObject user = AuthRoutes.publicUser(c.user());
        JSONObject cur = member(c.store, c.userId(), user.getLong("enterpriseId"));
        JSONArray keys = cur == null ? null : cur.getJSONArray("roleKeys");
        JSONArray enterprises = new JSONArray();
        for (JSONObject m : memberships(c.store, c.userId())) {
            enterprises.add(c.store.get(Store.ENTERPRISE, m.get("enterpriseId")));
        }
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("user", user);
        top.put("roles", keys == null ? "" : String.join(",", keys.toJavaList(String.class)));
        top.put("permissions", isAdmin(cur) ? "*:*:*" : "");
        top.put("enterprises", enterprises);
        c.okTop(top);
    }

    private static void updateConfigs(Ctx c) {
        JSONArray items = c.array();
        if (items.isEmpty() && c.body().containsKey("enterpriseConfigName")) {
            items.add(c.body());
        }
        for (int i = 0; i < items.size(); i++) {
            JSONObject in = items.getJSONObject(i);
            Long eid = Store.toLong(in.get("enterpriseId"));
            String name = in.getString("enterpriseConfigName");
            if (name == null) {
                throw new Ctx.Fail(1001, "参数错误: enterpriseConfigName");
            }
            c.member(eid);
            setConfig(c.store, eid, name, in.getString("enterpriseConfigValue"), c.user().getString("userName"), in);
        }
        c.ok();
    }

    /** Upserts one EnterpriseConfig by (enterpriseId, name); extra fields are copied from `from` when given. */
    static JSONObject setConfig(Store s, Long eid, String name, String value, String by, JSONObject from) {
        JSONObject row = s.first(Store.ENTERPRISE_CONFIG,
                r -> eid.equals(r.getLong("enterpriseId")) && name.equals(r.getString("enterpriseConfigName")));
        if (row == null) {
            row = new JSONObject(new LinkedHashMap<>());
            row.put("enterpriseId", eid);
            row.put("enterpriseConfigName", name);
        }
        row.put("enterpriseConfigValue", value);
        for (String k : new String[]{"enterpriseConfigDisplayName", "enterpriseConfigDesc", "updateKey"}) {
            if (from != null && from.get(k) != null) {
                row.put(k, from.get(k));
            }
        }
        row.put("updateBy", by);
        return s.save(Store.ENTERPRISE_CONFIG, row);
    }

    private static void create(Ctx c, boolean top) {
        JSONObject p = c.body();
        String name = c.str("enterpriseName");
        if (name == null) {
            throw new Ctx.Fail(1001, "参数错误: enterpriseName");
        }
        JSONObject parent = null;
        if (top) {
            // a repeated create with the same name answers 17004 even at the quota (api.md 1.5: the app's retry policy)
            if (!nameTaken(c.store, null, name) && ownedTop(c.store, c.userId()) >= c.server.config.getIntValue("topEnterpriseQuota")) {
                throw new Ctx.Fail(17011, "已达顶级企业数量上限，如需更多请联系客服申请");
            }
        } else {
            Long cur = c.enterpriseId();
            parent = c.store.get(Store.ENTERPRISE, cur);
            if (!usable(parent)) {
                throw new Ctx.Fail(17002, "上级企业不可用");
            }
            if (!isAdmin(c.member(cur))) {
                throw new Ctx.Fail(17006, "只有企业管理员可以添加下级企业");
            }
            if (parent.getIntValue("level") >= MAX_LEVEL) {
                throw new Ctx.Fail(17003, "企业层级已达上限");
            }
        }
        if (nameTaken(c.store, parent == null ? null : parent.getLong("enterpriseId"), name)) {
            throw new Ctx.Fail(17004, "企业名称已存在");
        }
        boolean withSetup = Store.toInt(p.get("chargeType")) != null;
        if (withSetup) {
            setupTypes(c.store, null, p, 17008, "企业配置无效：请为所选表类型设置默认单价");
        }
        JSONObject e = createEnterprise(c.store, c.user(), name, c.str("enterpriseAddress"), parent);
        if (withSetup) {
            applySetup(c, e, p, 17008, "企业配置无效：请为所选表类型设置默认单价");
        } else if (parent != null) {
            inheritSetup(c, parent, e);
        }
        c.ok(brief(c.store, member(c.store, c.userId(), e.getLong("enterpriseId"))));
    }

    /** A child created without its own setup (the app's mode A) takes over the parent's charge mode, read cycle, meter types and default prices. */
    private static void inheritSetup(Ctx c, JSONObject parent, JSONObject e) {
        Store s = c.store;
        Long pid = parent.getLong("enterpriseId");
        Long eid = e.getLong("enterpriseId");
        for (String k : new String[]{"chargeType", "readCycle", "scene", "amount", "costTime", "meterTypes"}) {
            e.put(k, parent.get(k));
        }
        s.save(Store.ENTERPRISE, e);
        for (JSONObject t : s.find(Store.ENTERPRISE_METER_TYPE, r -> pid.equals(r.getLong("enterpriseId")) && r.getIntValue("delStatus") == 0)) {
            JSONObject copy = new JSONObject(new LinkedHashMap<>(t));
            copy.remove("id");
            copy.remove("createTime");
            copy.put("enterpriseId", eid);
            s.save(Store.ENTERPRISE_METER_TYPE, copy);
        }
        for (int t = 1; t <= 3; t++) {
            JSONObject mp = defaultPrice(s, pid, t);
            if (mp != null) {
                JSONObject copy = new JSONObject(new LinkedHashMap<>(mp));
                copy.remove("meterPriceId");
                copy.remove("createTime");
                copy.put("enterpriseId", eid);
                s.save(Store.ENTERPRISE_METER_PRICE, copy);
            }
        }
        JSONObject bt = s.first(Store.ENTERPRISE_CONFIG, r -> pid.equals(r.getLong("enterpriseId"))
                && "businessType".equals(r.getString("enterpriseConfigName")));
        if (bt != null) {
            setConfig(s, eid, "businessType", bt.getString("enterpriseConfigValue"), c.user().getString("userName"), null);
        }
    }

    /** First-run wizard of the current enterprise; afterwards the user counts as set up (auditStatus 1). */
    private static void setup(Ctx c) {
        Long eid = c.enterpriseId();
        if (!isAdmin(c.member(eid))) {
            throw new Ctx.Fail(17006, "只有企业管理员可以设置企业");
        }
        applySetup(c, c.store.get(Store.ENTERPRISE, eid), c.body(), 10003, "enterprise_pricenotconfig_configError");
        c.user().put("auditStatus", 1);
        c.store.save(Store.USER, c.user());
        c.ok();
    }

    /**
     * The meter types chosen in a setup map ("meterTypes" = "1,2,3" subset; absent = the types the
     * enterprise already has, else water). Charging setups (chargeType 1, 2) need a default unit
     * price for each new type; otherwise failCode/failMsg.
     */
    private static List<Integer> setupTypes(Store s, Long eid, JSONObject p, int failCode, String failMsg) {
        List<Integer> types = new ArrayList<>();
        String text = p.getString("meterTypes");
        if (text != null && !text.isBlank()) {
            for (String t : text.split(",")) {
                Integer v = Store.toInt(t);
                if (v != null && v >= 1 && v <= 3 && !types.contains(v)) {
                    types.add(v);
                }
            }
        } else if (eid != null) {
            for (JSONObject t : s.ofEnterprise(Store.ENTERPRISE_METER_TYPE, eid)) {
                if (t.getIntValue("status") == 1) {
                    types.add(t.getInteger("meterType"));
                }
            }
        }
        if (types.isEmpty()) {
            types.add(1);
        }
        Integer chargeType = Store.toInt(p.get("chargeType"));
        boolean charging = chargeType == null || chargeType != 3;
        for (Integer t : types) {
            boolean hasPrice = Store.toDecimal(p.get(PRICE_KEYS[t])) != null
                    || (eid != null && defaultPrice(s, eid, t) != null);
            if (charging && !hasPrice) {
                throw new Ctx.Fail(failCode, failMsg);
            }
        }
        return types;
    }

    static JSONObject defaultPrice(Store s, Long eid, int meterType) {
        return s.first(Store.ENTERPRISE_METER_PRICE, r -> eid.equals(r.getLong("enterpriseId"))
                && r.getIntValue("meterType") == meterType && r.getIntValue("defaultStatus") == 1 && r.getIntValue("delStatus") == 0);
    }

    /** Stores the setup answers, enables the chosen meter types with their default prices, sets businessType. */
    private static void applySetup(Ctx c, JSONObject e, JSONObject p, int failCode, String failMsg) {
        Store s = c.store;
        Long eid = e.getLong("enterpriseId");
        List<Integer> types = setupTypes(s, eid, p, failCode, failMsg);
        for (int t = 1; t <= 3; t++) {
            final int type = t;
            BigDecimal price = Store.toDecimal(p.get(PRICE_KEYS[t]));
            JSONObject mt = s.first(Store.ENTERPRISE_METER_TYPE, r -> eid.equals(r.getLong("enterpriseId")) && r.getIntValue("meterType") == type);
            if (mt == null && !types.contains(t)) {
                continue;
            }
            if (mt == null) {
                mt = new JSONObject(new LinkedHashMap<>());
                mt.put("enterpriseId", eid);
                mt.put("meterType", t);
                mt.put("monthMinAmount", 0.0);
            }
            mt.put("status", types.contains(t) ? 1 : 0);
            if (price != null) {
                mt.put("unitPrice", price.doubleValue());
            }
            s.save(Store.ENTERPRISE_METER_TYPE, mt);
            if (price != null && types.contains(t)) {
                JSONObject mp = defaultPrice(s, eid, t);
                if (mp == null) {
                    mp = new JSONObject(new LinkedHashMap<>());
                    mp.put("enterpriseId", eid);
                    mp.put("meterType", t);
                    mp.put("meterCategory", 1);
                    mp.put("meterUseType", 1);
                    mp.put("defaultStatus", 1);
                    mp.put("priceType", 0);
                    mp.put("stepStatus", 0);
                }
                mp.put("unitPrice", price.stripTrailingZeros().toPlainString());
                s.save(Store.ENTERPRISE_METER_PRICE, mp);
            }
        }
        for (String k : new String[]{"chargeType", "readCycle", "scene", "amount", "costTime"}) {
            if (p.get(k) != null) {
                e.put(k, Store.toInt(p.get(k)));
            }
        }
        e.put("meterTypes", types.stream().map(String::valueOf).reduce((a, b) -> a + "," + b).orElse(""));
        s.save(Store.ENTERPRISE, e);
        Integer chargeType = Store.toInt(p.get("chargeType"));
        if (chargeType != null) {
            setConfig(s, eid, "businessType", chargeType == 3 ? "1" : "0", c.user().getString("userName"), null);
        }
    }

    // ------------------------------------------------------------------ cancel, quit, rename, admin

    /** After leaving an enterprise: the caller's next current enterprise (first remaining one), stored on the user. */
    private static JSONObject nextCurrent(Ctx c, JSONObject user) {
        Long cur = user.getLong("enterpriseId");
        JSONObject m = member(c.store, user.getLong("userId"), cur);
        if (m == null) {
            List<JSONObject> left = memberships(c.store, user.getLong("userId"));
            m = left.isEmpty() ? null : left.get(0);
            user.put("enterpriseId", m == null ? null : m.getLong("enterpriseId"));
            c.store.save(Store.USER, user);
        }
        return m == null ? null : brief(c.store, m);
    }

    private static void cancel(Ctx c) {
        Long eid = c.lng("enterpriseId");
        c.member(eid);
        JSONObject e = c.store.get(Store.ENTERPRISE, eid);
        if (!c.userId().equals(e.getLong("adminId"))) {
            throw new Ctx.Fail(17014, "只有企业创建者可以注销企业");
        }
        if (c.store.first(Store.ENTERPRISE, x -> eid.equals(x.getLong("parentId")) && x.getIntValue("status") != -1) != null) {
            throw new Ctx.Fail(17012, "请先注销下级企业");
        }
        if (!Boolean.TRUE.equals(c.body().getBoolean("confirmUnsettled"))) {
            int unpaid = c.store.find(Store.HOUSEHOLD_CYCLE_BILL, b -> eid.equals(b.getLong("enterpriseId"))
                    && b.getIntValue("delStatus") == 0 && b.getIntValue("status") != -1 && b.getIntValue("payStatus") == 0).size();
            BigDecimal balance = BigDecimal.ZERO;
            for (JSONObject h : c.store.ofEnterprise(Store.HOUSEHOLD, eid)) {
                BigDecimal v = Store.toDecimal(h.get("balances"));
                if (h.getIntValue("delStatus") == 0 && v != null) {
                    balance = balance.add(v);
                }
            }
            if (unpaid > 0 || balance.signum() != 0) {
                JSONObject d = new JSONObject(new LinkedHashMap<>());
                d.put("unpaidBillCount", unpaid);
                d.put("balanceTotal", balance.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
                throw new Ctx.Fail(17015, "企业存在未结清的账单或余额", d);
            }
        }
        e.put("status", -1);
        c.store.save(Store.ENTERPRISE, e);
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("cancelledEnterpriseId", eid);
        d.put("currentEnterprise", nextCurrent(c, c.user()));
        c.ok(d);
    }

    private static void quit(Ctx c) {
        Long eid = c.lng("enterpriseId");
        JSONObject m = c.member(eid);
        if (c.userId().equals(c.store.get(Store.ENTERPRISE, eid).getLong("adminId"))) {
            throw new Ctx.Fail(17019, "企业创建者不能退出企业");
        }
        c.store.remove(Store.MEMBER, m.getLong("memberId"));
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("quitEnterpriseId", eid);
        d.put("currentEnterprise", nextCurrent(c, c.user()));
        d.put("remainingEnterpriseCount", memberships(c.store, c.userId()).size());
        c.ok(d);
    }

    private static void rename(Ctx c) {
        Long eid = c.lng("enterpriseId");
        adminOf(c, eid);
        String name = c.need("enterpriseName").trim();
        JSONObject e = c.store.get(Store.ENTERPRISE, eid);
        if (!name.equals(e.getString("enterpriseName")) && nameTaken(c.store, e.getLong("parentId"), name)) {
            throw new Ctx.Fail(17004, "企业名称已存在");
        }
        e.put("enterpriseName", name);
        c.store.save(Store.ENTERPRISE, e);
        c.ok();
    }

    /** Hands the enterprise to the owner of phonenumber (SMS-checked); the old owner stays as a reader. */
    private static void changeAdmin(Ctx c) {
        Long eid = c.lng("enterpriseId");
        adminOf(c, eid);
        JSONObject e = c.store.get(Store.ENTERPRISE, eid);
        if (!c.userId().equals(e.getLong("adminId"))) {
            throw new Ctx.Fail(17014, "只有企业创建者可以更换管理员");
        }
        String phone = c.need("phonenumber");
        String nick = c.str("nickName");
        // the same admin phone: the app sends no code and only the contact name changes
        if (phone.equals(e.getString("phone"))) {
            if (nick != null) {
                e.put("enterpriseContacts", nick);
                c.store.save(Store.ENTERPRISE, e);
                JSONObject admin = c.store.get(Store.USER, e.get("adminId"));
                admin.put("nickName", nick);
                c.store.save(Store.USER, admin);
            }
            c.ok();
            return;
        }
        AuthRoutes.checkSmsCode(c, phone, c.str("validateCode"));
        JSONObject u = AuthRoutes.userByPhone(c.store, phone);
        if (u == null) {
            u = AuthRoutes.createUser(c.store, phone, nick, 1);
        }
        if (u.getLong("userId").equals(c.userId())) {
            throw new Ctx.Fail(1001, "新管理员不能是当前管理员");
        }
        Long uid = u.getLong("userId");
        JSONObject m = member(c.store, uid, eid);
        if (m == null) {
            m = new JSONObject(new LinkedHashMap<>());
            m.put("enterpriseId", eid);
            m.put("userId", uid);
        }
        m.put("roleKeys", new JSONArray(List.of("siteAdmin")));
        m.put("isAdmin", true);
        c.store.save(Store.MEMBER, m);
        if (u.get("enterpriseId") == null) {
            u.put("enterpriseId", eid);
            c.store.save(Store.USER, u);
        }
        JSONObject old = c.member(eid);
        old.put("roleKeys", new JSONArray(List.of("siteReader")));
        old.put("isAdmin", false);
        c.store.save(Store.MEMBER, old);
        e.put("adminId", uid);
        e.put("phone", phone);
        e.put("enterpriseContacts", nick != null ? nick : u.getString("nickName"));
        c.store.save(Store.ENTERPRISE, e);
        c.ok();
    }

    /** A new nick name of an enterprise's admin is its contact name too (changeAdmin keeps the two one, as the app does). */
    static void contactRenamed(Store s, JSONObject u) {
        for (JSONObject e : s.find(Store.ENTERPRISE, o -> u.getLong("userId").equals(o.getLong("adminId")))) {
            e.put("enterpriseContacts", u.getString("nickName"));
            s.save(Store.ENTERPRISE, e);
        }
    }

    // ------------------------------------------------------------------ members

    /** EnterpriseMemberVo of a membership. */
    static JSONObject memberVo(Store s, JSONObject m) {
        JSONObject u = s.get(Store.USER, m.get("userId"));
        JSONObject e = s.get(Store.ENTERPRISE, m.get("enterpriseId"));
        JSONObject v = new JSONObject(new LinkedHashMap<>());
        v.put("userId", m.getLong("userId"));
        v.put("nickName", u.getString("nickName"));
        v.put("phonenumber", u.getString("phonenumber"));
        v.put("remark", m.getString("remark"));
        JSONArray keys = m.getJSONArray("roleKeys") == null ? new JSONArray() : m.getJSONArray("roleKeys");
        JSONArray names = new JSONArray();
        for (int i = 0; i < keys.size(); i++) {
            JSONObject r = role(keys.getString(i));
            if (r != null) {
                names.add(r.getString("roleName"));
            }
        }
        v.put("roleKeys", keys);
        v.put("roleNames", names);
        v.put("isAdmin", isAdmin(m));
        v.put("enterpriseAdmin", m.getLong("userId").equals(e.getLong("adminId")));
        v.put("permissions", isAdmin(m) ? "*:*:*" : "");
        v.put("lastLoginTime", u.getString("loginDate"));
        return v;
    }

    private static void readerList(Ctx c) {
        Long eid = c.enterpriseId();
        adminOf(c, eid);
        JSONArray readers = new JSONArray();
        JSONArray admins = new JSONArray();
        for (JSONObject m : c.store.find(Store.MEMBER, m -> eid.equals(m.getLong("enterpriseId")))) {
            (isAdmin(m) ? admins : readers).add(memberVo(c.store, m));
        }
        JSONArray roles = new JSONArray();
        for (String[] r : ROLES) {
            roles.add(role(r[0]));
        }
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("data", readers);
        top.put("adminList", admins);
        top.put("roles", roles);
        c.okTop(top);
    }

    /** The role keys of the request; each must be a known role (16008), at least one. */
    private static JSONArray roleKeys(Ctx c, JSONArray fallback) {
        JSONArray keys = c.body().getJSONArray("roleKeys");
        if (keys == null || keys.isEmpty()) {
            if (fallback == null) {
                throw new Ctx.Fail(16008, "请至少选择一个角色");
            }
            return fallback;
        }
        JSONArray out = new JSONArray();
        for (int i = 0; i < keys.size(); i++) {
            if (role(keys.getString(i)) == null) {
                throw new Ctx.Fail(16008, "角色不存在: " + keys.getString(i));
            }
            if (!out.contains(keys.getString(i))) {
                out.add(keys.getString(i));
            }
        }
        return out;
    }

    private static void readerAdd(Ctx c) {
        Long eid = c.lng("enterpriseId");
        adminOf(c, eid);
        String phone = c.need("phonenumber").trim();
        if (!phone.matches("\\d{5,20}")) {
            throw new Ctx.Fail(1001, "手机号格式错误");
        }
        String nick = c.need("nickName").trim();
        JSONObject u = AuthRoutes.userByPhone(c.store, phone);
        if (u == null) {
            u = AuthRoutes.createUser(c.store, phone, nick, 1);
        }
        Long uid = u.getLong("userId");
        if (member(c.store, uid, eid) != null) {
            throw new Ctx.Fail(12003, phone);
        }
        if (u.get("enterpriseId") == null) {
            u.put("enterpriseId", eid);
            c.store.save(Store.USER, u);
        }
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("enterpriseId", eid);
        m.put("userId", uid);
        JSONArray keys = roleKeys(c, new JSONArray(List.of("siteReader")));
        m.put("roleKeys", keys);
        m.put("isAdmin", keys.contains("siteAdmin"));
        m.put("remark", c.str("remark"));
        c.store.save(Store.MEMBER, m);
        c.ok(memberVo(c.store, m));
    }

    /** The target member of a member-management call (16009 when absent). */
    private static JSONObject targetMember(Ctx c, Long eid) {
        JSONObject m = member(c.store, c.lng("userId"), eid);
        if (m == null) {
            throw new Ctx.Fail(16009, "成员不存在");
        }
        return m;
    }

    private static void readerDelete(Ctx c) {
        Long eid = c.lng("enterpriseId");
        adminOf(c, eid);
        JSONObject m = targetMember(c, eid);
        if (m.getLong("userId").equals(c.store.get(Store.ENTERPRISE, eid).getLong("adminId"))) {
            throw new Ctx.Fail(16006, "不能删除企业创建者");
        }
        if (isAdmin(m)) {
            throw new Ctx.Fail(16007, "不能删除管理员，请先修改其角色");
        }
        c.store.remove(Store.MEMBER, m.getLong("memberId"));
        c.ok();
    }

    private static void readerRoles(Ctx c) {
        Long eid = c.lng("enterpriseId");
        adminOf(c, eid);
        JSONObject m = targetMember(c, eid);
        if (m.getLong("userId").equals(c.store.get(Store.ENTERPRISE, eid).getLong("adminId"))) {
            throw new Ctx.Fail(16011, "企业创建者的角色不能修改");
        }
        JSONArray keys = roleKeys(c, null);
        m.put("roleKeys", keys);
        m.put("isAdmin", keys.contains("siteAdmin"));
        c.store.save(Store.MEMBER, m);
        c.ok(memberVo(c.store, m));
    }

    private static void readerProfile(Ctx c) {
        Long eid = c.lng("enterpriseId");
        adminOf(c, eid);
        JSONObject m = targetMember(c, eid);
        JSONObject body = c.body();
        if (body.containsKey("nickName")) {
            String nick = body.getString("nickName") == null ? "" : body.getString("nickName").trim();
            if (nick.isEmpty()) {
                throw new Ctx.Fail(16013, "昵称不能为空");
            }
            JSONObject u = c.store.get(Store.USER, m.get("userId"));
            u.put("nickName", nick);
            c.store.save(Store.USER, u);
            contactRenamed(c.store, u);
        }
        if (body.containsKey("remark")) {
            m.put("remark", body.getString("remark"));
            c.store.save(Store.MEMBER, m);
        }
        c.ok(memberVo(c.store, m));
    }

    // ------------------------------------------------------------------ data subscription, clean data

    /**
     * Sends one cycle's data to the subscription e-mails (enterprise config dataSubscribeConfig =
     * "type,mail1,mail2..."). No mail leaves this stand-in: the message goes to the outbox table.
     */
    private static void dataSubscribe(Ctx c) {
        Long eid = c.lng("enterpriseId");
        adminOf(c, eid);
        String cycle = c.need("cycleMonth");
        JSONObject conf = c.store.first(Store.ENTERPRISE_CONFIG, r -> eid.equals(r.getLong("enterpriseId"))
                && "dataSubscribeConfig".equals(r.getString("enterpriseConfigName")));
        List<String> mails = new ArrayList<>();
        String value = conf == null ? null : conf.getString("enterpriseConfigValue");
        if (value != null) {
            String[] items = value.split(",");
            for (int i = 1; i < items.length; i++) {
                if (!items[i].isBlank()) {
                    mails.add(items[i].trim());
                }
            }
        }
        if (mails.isEmpty()) {
            throw new Ctx.Fail(1001, "请先添加接收邮箱");
        }
        String day = day(cycle);
        JSONObject bill = day == null ? null : c.store.first(Store.ENTERPRISE_CYCLE_BILL, b -> eid.equals(b.getLong("enterpriseId"))
                && b.getIntValue("delStatus") == 0 && day.equals(day(b.get("cycleDate"))));
        if (bill == null) {
            throw new Ctx.Fail(1001, "该账期不存在");
        }
        JSONObject mail = new JSONObject(new LinkedHashMap<>());
        mail.put("enterpriseId", eid);
        mail.put("cycleDate", day);
        mail.put("cycleDisplayDate", bill.getString("cycleDisplayDate"));
        mail.put("emails", mails);
        mail.put("userId", c.userId());
        c.store.save(OUTBOX, mail);
        c.ok();
    }

    /** The yyyy-MM-dd day of a date value (text, "yyyy-MM-dd" or epoch ms), or null. */
    static String day(Object v) {
        if (v instanceof String && ((String) v).matches("\\d{4}-\\d{2}-\\d{2}.*")) {
            return ((String) v).substring(0, 10);
        }
        String t = Store.time(v);
        return t == null || t.length() < 10 ? null : t.substring(0, 10);
    }

    static final Store.Table OUTBOX = new Store.Table("mailOutbox", "mailId");
}
