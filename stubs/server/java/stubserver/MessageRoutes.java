/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the paths of one area.
 * Messages (close / read a tip; the lists themselves are served by SyncRoutes) and monitoring (api.md 3.14,
 * 10.10). A monitoring meter is a meter of category 4 in the enterprise's default household, bound to a
 * device the app chose (seed file stubs/server/seed/devices.json). The stand-in device reports its current value:
 * each data request records a MeterMonitorData sample when the last one is older than SAMPLE_SECONDS, and
 * a new sample is pushed to the enterprise as meterMonitorDataMsg_onTime.
 * To-dos and messages (api.md 10.2, 8.5): a committed reading opens its confirmation to-dos and updates
 * the cycle's progress message; confirming closes the to-dos; payments and recharges leave a message.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;

final class MessageRoutes {
    static final Store.Table MONITOR_DATA = new Store.Table("meterMonitorData", "id");
    static final Store.Table RECORD_DAILY = new Store.Table("meterRecordDaily", "id");
    static final long SAMPLE_SECONDS = 60;
    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private MessageRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.add("POST", "/mobile/msg/message/close/tip", c -> c.ok(tip(c, "delStatus")));
        r.add("POST", "/mobile/msg/message/read/tip", c -> c.ok(tip(c, "messageStatus")));
        // the push token (HMS) of the caller's login device
        r.add("POST", "/mobile/device/update", c -> {
            JSONObject t = c.store.first(Store.TOKEN, o -> c.token().equals(o.getString("token")));
            JSONObject dev = c.store.first(Store.LOGIN_DEVICE, o -> c.userId().equals(o.getLong("userId"))
                    && String.valueOf(t.get("deviceId")).equals(o.getString("deviceId")));
            if (dev == null) {
                throw new Ctx.Fail(500, "登录设备不存在");
            }
            for (String k : new String[]{"deviceName", "deviceModel", "deviceToken"}) {
                dev.put(k, c.str(k));
            }
            c.store.save(Store.LOGIN_DEVICE, dev);
            c.ok();
        });
        r.add("POST", "/mobile/monitor/meter/create", MessageRoutes::create);
        r.add("POST", "/mobile/monitor/data/list", c -> {
            JSONObject m = monitor(c, c.lng("meterId"));
            sample(c, m);
            String from = Store.time(c.body().get("startTime"));
            List<JSONObject> rows = samples(c, m.getLong("meterId"));
            rows.removeIf(o -> from != null && o.getString("recordLocalTime").compareTo(from) < 0);
            c.ok(rows);
        });
        r.add("GET", "/mobile/monitor/data/last", c -> {
            JSONObject m = monitor(c, c.lng("mid"));
            c.ok(sample(c, m));
        });
        r.add("GET", "/mobile/monitor/data/lastmonth", c -> {
            JSONObject m = monitor(c, c.lng("mid"));
            sample(c, m);
            LocalDate today = LocalDate.now(java.time.ZoneOffset.UTC);
            List<JSONObject> out = new ArrayList<>();
            BigDecimal prev = null;
            for (LocalDate d = today.minusMonths(1); !d.isAfter(today); d = d.plusDays(1)) {
                BigDecimal amount = dayAmount(c, m.getLong("meterId"), d);
                JSONObject o = new JSONObject(new LinkedHashMap<>());
                o.put("day", d.toString());
                o.put("amount", amount);
                o.put("change", prev == null ? BigDecimal.ZERO : amount.subtract(prev));
                o.put("enterpriseId", m.getLong("enterpriseId"));
                o.put("meterId", m.getLong("meterId"));
                o.put("recordDate", d.toString());
                out.add(o);
                prev = amount;
            }
            c.ok(out);
        });
        r.add("GET", "/mobile/monitor/daily/report/create", c -> {
            JSONObject m = monitor(c, c.lng("mid"));
            sample(c, m);
            buildDaily(c, m, date(c.str("dailyDate")));
            c.ok(true);
        });
        r.add("GET", "/mobile/monitor/daily/report/info", c -> {
            JSONObject m = monitor(c, c.lng("mid"));
            LocalDate day = date(c.str("dailyDate"));
            Long mid = m.getLong("meterId");
            // the server builds a day's report itself: a day without one, and today as it grows
            if (day.equals(LocalDate.now(java.time.ZoneOffset.UTC)) || daily(c, mid, day) == null) {
                sample(c, m);
                buildDaily(c, m, day);
            }
            List<JSONObject> week = new ArrayList<>();
            JSONObject amountMap = new JSONObject(new LinkedHashMap<>());
            // it has the report of every day from the node's first sample on, also of a day no one opened yet, each
            // built again from its samples (a day opened while it ran would lack the rest of that day once it is over)
            List<JSONObject> all = samples(c, mid);
            String since = all.isEmpty() ? day.toString() : all.get(0).getString("recordLocalTime").substring(0, 10);
            // newest first: the app walks the list from its end to draw the week oldest to newest
            for (LocalDate d = day; !d.isBefore(day.minusDays(6)); d = d.minusDays(1)) {
                if (d.toString().compareTo(since) >= 0) {
                    buildDaily(c, m, d);
                }
                JSONObject row = daily(c, mid, d);
                if (row != null) {
                    week.add(row);
                    amountMap.put(d.toString(), new JSONObject(new LinkedHashMap<>()).fluentPut("amount", row.get("dailyAmount")));
                }
            }
            c.ok(new JSONObject(new LinkedHashMap<>()).fluentPut("amountMap", amountMap).fluentPut("meterRecordDailyList", week));
        });
    }

    /** After a reading is committed: its to-dos (type 1; type 2 for its open household bill), the
     * cycle's progress message (type 1), a photo report answered (type 3 done), then the
     * enterpriseTodoMsg push. */
    static void committed(Ctx c, JSONObject rec) {
        Store s = c.store;
        Long eid = rec.getLong("enterpriseId");
        Long rid = rec.getLong("meterCycleRecordId");
        if (rec.getIntValue("recordType") == 3) {
            done(c, 3, rid);
        }
        JSONObject cycle = s.first(Store.ENTERPRISE_CYCLE_BILL, b -> eid.equals(b.getLong("enterpriseId"))
                && String.valueOf(b.getString("cycleDate")).startsWith(rec.getString("cycleMonth")));
        String cycleName = cycle == null ? rec.getString("cycleMonth") : cycle.getString("cycleDisplayName");
        if (MeterRoutes.live(rec) && rec.get("meterValue") != null && rec.getIntValue("status") == 0 && enabled(s, eid, "todoStatus4CycleRecord")) {
            JSONObject m = s.get(Store.METER, rec.get("meterId"));
            todo(s, eid, 1, rid, "抄表记录待确认", new JSONObject(new LinkedHashMap<>()).fluentPut("meterType", m.getInteger("meterType"))
                    .fluentPut("meterName", m.getString("meterName")).fluentPut("meterCode", m.getString("meterCode"))
                    .fluentPut("cycleDisplayName", cycleName));
        }
        JSONObject mb = s.first(Store.METER_CYCLE_BILL, b -> MeterRoutes.live(b) && rid.equals(b.getLong("cycleRecordId")));
        JSONObject hb = mb == null ? null : s.get(Store.HOUSEHOLD_CYCLE_BILL, mb.get("householdBillId"));
        JSONObject h = hb == null ? null : s.get(Store.HOUSEHOLD, hb.get("householdId"));
        if (h != null && MeterRoutes.live(hb) && hb.getIntValue("status") == 0 && hb.getIntValue("payStatus") == 0
                && enabled(s, eid, "todoStatus4HouseholdCycleBill")) {
            JSONObject last = s.find(Store.HOUSEHOLD_CYCLE_BILL, b -> MeterRoutes.live(b) && hb.getLong("householdId").equals(b.getLong("householdId"))
                    && b.getString("cycleDate").compareTo(hb.getString("cycleDate")) < 0).stream()
                    .max(Comparator.comparing(b -> b.getString("cycleDate"))).orElse(null);
            todo(s, eid, 2, hb.getLong("householdCycleBillId"), "账单待确认", new JSONObject(new LinkedHashMap<>())
                    .fluentPut("householdName", h.getString("householdName")).fluentPut("householdNumber", h.getString("householdNumber"))
                    .fluentPut("cycleDisplayName", hb.getString("cycleDisplayName"))
                    .fluentPut("lastCostTotal", last == null ? null : last.get("costTotal"))
                    .fluentPut("lastCycleDisplayName", last == null ? null : last.getString("cycleDisplayName")));
        }
        progressed(c, rec);
        c.server.ws.notifyEnterprise(eid, new JSONObject().fluentPut("group", "enterpriseTodoMsg"));
    }

    /** The cycle's progress message (type 1) with the cycle's reading counts as they are now, unless it was closed. */
    static void progressed(Ctx c, JSONObject rec) {
        Store s = c.store;
        Long eid = rec.getLong("enterpriseId");
        JSONObject cycle = s.first(Store.ENTERPRISE_CYCLE_BILL, b -> eid.equals(b.getLong("enterpriseId"))
                && String.valueOf(b.getString("cycleDate")).startsWith(rec.getString("cycleMonth")));
        if (cycle != null && enabled(s, eid, "messageStatus4ProcessTip")) {
            Long cid = cycle.getLong("enterpriseCycleBillId");
            JSONObject msg = s.first(Store.MSG_MESSAGE, o -> o.getIntValue("messageType") == 1
                    && cid.equals(JSON.parseObject(o.getString("content")).getJSONObject("current").getLong("enterpriseCycleBillId")));
            JSONObject last = s.ofEnterprise(Store.ENTERPRISE_CYCLE_BILL, eid).stream()
                    .filter(b -> b.getIntValue("delStatus") == 0 && b.getString("cycleDate").compareTo(cycle.getString("cycleDate")) < 0)
                    .max(Comparator.comparing(b -> b.getString("cycleDate"))).orElse(null);
            if (msg == null || msg.getIntValue("delStatus") == 0) {
                JSONObject content = new JSONObject(new LinkedHashMap<>()).fluentPut("current", progress(s, cycle));
                content.put("last", last == null ? null : progress(s, last));
                message(c.server, msg == null ? new JSONObject(new LinkedHashMap<>()) : msg, eid, 1, content);
            }
        }
    }

    private static JSONObject progress(Store s, JSONObject cycle) {
        // reading counts of the cycle's MeterCycleDate rows (the cycle's own counters turn into bill counts once it charges)
        String day = String.valueOf(cycle.getString("cycleDate")).substring(0, 10);
        int total = 0, read = 0;
        for (JSONObject d : s.ofEnterprise(Store.METER_CYCLE_DATE, cycle.getLong("enterpriseId"))) {
            if (MeterRoutes.live(d) && String.valueOf(d.getString("cycleDate")).startsWith(day)) {
                total += d.getIntValue("totalAmount");
                read += d.getIntValue("finishAmount");
            }
        }
        return new JSONObject(new LinkedHashMap<>()).fluentPut("enterpriseCycleBillId", cycle.getLong("enterpriseCycleBillId"))
                .fluentPut("cycleDisplayName", cycle.getString("cycleDisplayName"))
                .fluentPut("meterTotalAmount", total)
                .fluentPut("meterTotalAmount4Read", read);
    }

    /**
     * An open to-do of this type and source, unless one is open already (a reading committed again). A source keeps
     * one to-do (the app looks a bill's up as unique): one done before is opened again.
     */
    static void todo(Store s, Long eid, int type, Long sourceId, String title, JSONObject content) {
        JSONObject t = s.first(Store.MSG_TODO, o -> o.getIntValue("delStatus") == 0
                && o.getIntValue("todoType") == type && sourceId.equals(o.getLong("sourceId")));
        if (t != null && t.getIntValue("todoStatus") == 0) {
            return;
        }
        if (t == null) {
            t = new JSONObject(new LinkedHashMap<>());
        }
        for (String done : new String[]{"doType", "doTime", "doUserId", "doBy"}) {
            t.remove(done);
        }
        t.put("enterpriseId", eid);
        t.put("todoType", type);
        t.put("sourceId", sourceId);
        t.put("todoStatus", 0);
        t.put("title", title);
        t.put("content", content.toJSONString());
        s.save(Store.MSG_TODO, t);
    }

    /** Drops the open to-dos of this type and source (their reading was reset or deleted, their bill deleted, their meter deleted). */
    static void dropped(Store s, int type, Long sourceId) {
        for (JSONObject t : s.find(Store.MSG_TODO, o -> o.getIntValue("delStatus") == 0 && o.getIntValue("todoStatus") == 0
                && o.getIntValue("todoType") == type && sourceId.equals(o.getLong("sourceId")))) {
            s.softDelete(Store.MSG_TODO, t.get("todoId"));
        }
    }

    /** Brings back the open to-do of this type and source that its delete dropped (the bill or the reading restored), unless it has one again. */
    static void revived(Store s, int type, Long sourceId) {
        if (s.first(Store.MSG_TODO, o -> o.getIntValue("delStatus") == 0 && o.getIntValue("todoType") == type
                && sourceId.equals(o.getLong("sourceId"))) != null) {
            return;
        }
        JSONObject t = s.first(Store.MSG_TODO, o -> o.getIntValue("delStatus") == 1 && o.getIntValue("todoStatus") == 0
                && o.getIntValue("todoType") == type && sourceId.equals(o.getLong("sourceId")));
        if (t != null) {
            t.put("delStatus", 0);
            s.save(Store.MSG_TODO, t);
        }
    }

    /** Opens again the to-do of this type and source that a payment or a confirmation closed (the payment undone, the bill changed). */
    static void reopened(Store s, int type, Long sourceId) {
        for (JSONObject t : s.find(Store.MSG_TODO, o -> o.getIntValue("delStatus") == 0 && o.getIntValue("todoStatus") == 1
                && o.getIntValue("todoType") == type && sourceId.equals(o.getLong("sourceId")))) {
            for (String done : new String[]{"doType", "doTime", "doUserId", "doBy"}) {
                t.remove(done);
            }
            t.put("todoStatus", 0);
            s.save(Store.MSG_TODO, t);
        }
    }

    /** Closes the open to-dos of this type and source (confirmed by the caller). */
    static void done(Ctx c, int type, Long sourceId) {
        done(c.store, c.userId(), c.user().getString("userName"), type, sourceId);
    }

    /** Closes the open to-dos of this type and source; userId and by are null for the server's own runs. */
    static void done(Store s, Long userId, String by, int type, Long sourceId) {
        for (JSONObject t : s.find(Store.MSG_TODO, o -> o.getIntValue("todoStatus") == 0
                && o.getIntValue("todoType") == type && sourceId.equals(o.getLong("sourceId")))) {
            t.put("todoStatus", 1);
            t.put("doType", 1);
            t.put("doTime", Store.now());
            t.put("doUserId", userId);
            t.put("doBy", by);
            s.save(Store.MSG_TODO, t);
        }
    }

    /** Saves a message (new when row is empty) and tells the enterprise (enterpriseTodoMsg). */
    static void message(StubServer server, JSONObject row, Long eid, int type, JSONObject content) {
        row.put("enterpriseId", eid);
        row.put("messageType", type);
        row.put("messageStatus", 0);
        row.put("content", content.toJSONString());
        server.store.save(Store.MSG_MESSAGE, row);
        server.ws.notifyEnterprise(eid, new JSONObject().fluentPut("group", "enterpriseTodoMsg"));
    }

    /** A payment message (type 2) for a paid household bill, with the number of the cycle's bills still unpaid. */
    static void paid(StubServer server, JSONObject bill, JSONObject h) {
        long wait = server.store.find(Store.HOUSEHOLD_CYCLE_BILL, o -> MeterRoutes.live(o) && o.getIntValue("payStatus") != 1
                && bill.getLong("enterpriseId").equals(o.getLong("enterpriseId"))
                && String.valueOf(bill.get("cycleDate")).equals(String.valueOf(o.get("cycleDate")))).size();
        JSONObject b = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"householdCycleBillId", "cycleDisplayName", "costTotal", "realCostTotal", "payWay", "payTime"}) {
            b.put(k, bill.get(k));
        }
        b.put("useBalanceAmount", server.store.get(Store.PAY_ORDER, bill.get("payOrderId")).get("useBalanceAmount"));
        JSONObject content = new JSONObject(new LinkedHashMap<>()).fluentPut("householdName", h.getString("householdName"))
                .fluentPut("householdNumber", h.getString("householdNumber")).fluentPut("waitSize", wait)
                .fluentPut("householdCycleBill", b);
        message(server, new JSONObject(new LinkedHashMap<>()), h.getLong("enterpriseId"), 2, content);
    }

    /** A balance message (type 3) for a recharge (made in the app: no WeChat nickname). */
    static void recharged(StubServer server, JSONObject h, BigDecimal amount) {
        JSONObject content = new JSONObject(new LinkedHashMap<>()).fluentPut("householdName", h.getString("householdName"))
                .fluentPut("householdNumber", h.getString("householdNumber")).fluentPut("amount", amount)
                .fluentPut("newBalance", h.get("balances")).fluentPut("rechargeTime", Store.now());
        message(server, new JSONObject(new LinkedHashMap<>()), h.getLong("enterpriseId"), 3, content);
    }

    /** A switch of the enterprise config: missing or empty counts as on, else only "1" (as the app reads it). */
    private static boolean enabled(Store s, Long eid, String name) {
        JSONObject conf = s.first(Store.ENTERPRISE_CONFIG, o -> eid.equals(o.getLong("enterpriseId"))
                && name.equals(o.getString("enterpriseConfigName")));
        String v = conf == null ? null : conf.getString("enterpriseConfigValue");
        return v == null || v.isEmpty() || "1".equals(v.trim());
    }

    /** Read (messageStatus 1) or close (delStatus 1) one message of an enterprise the caller belongs to. */
    private static JSONObject tip(Ctx c, String field) {
        JSONObject msg = c.store.get(Store.MSG_MESSAGE, c.lng("messageId"));
        if (msg == null || msg.getIntValue("delStatus") == 1) {
            throw new Ctx.Fail(500, "消息不存在");
        }
        c.member(msg.getLong("enterpriseId"));
        msg.put(field, 1);
        msg.put("updateTime", Store.now());
        return c.store.save(Store.MSG_MESSAGE, msg);
    }

    /** A monitor node: the device chosen in the app (deviceId) bound to a new meter named meterName. */
    private static void create(Ctx c) {
        Long eid = c.enterpriseId();
        String name = c.need("meterName");
        JSONObject dev = c.store.get(Store.DEVICE, c.lng("deviceId"));
        if (dev == null || dev.getIntValue("delStatus") == 1) {
            throw new Ctx.Fail(12005, "设备不存在");
        }
        if (dev.getLong("enterpriseId") != null && !eid.equals(dev.getLong("enterpriseId"))) {
            throw new Ctx.Fail(12004, "设备已被其他企业绑定");
        }
        if (c.store.first(Store.METER, o -> o.getIntValue("delStatus") == 0 && dev.getLong("deviceId").equals(o.getLong("deviceId"))) != null) {
            throw new Ctx.Fail(12004, "设备已绑定监测点");
        }
        JSONObject e = c.store.get(Store.ENTERPRISE, eid);
        JSONObject dh = c.store.first(Store.HOUSEHOLD, o -> MeterRoutes.live(o) && eid.equals(o.getLong("enterpriseId"))
                && "2".equals(o.getString("householdType")));
        Long hid = e != null && e.getLong("householdId") != null ? e.getLong("householdId") : dh == null ? null : dh.getLong("householdId");
        if (hid == null) {
            throw new Ctx.Fail(500, "企业默认户不存在");
        }
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("enterpriseId", eid);
        m.put("householdId", hid);
        m.put("meterCategory", 4);
        m.put("meterType", dev.getInteger("deviceType"));
        m.put("meterName", name);
        m.put("meterCode", dev.getString("sn"));
        m.put("location", c.str("installAddress"));
        m.put("deviceId", dev.getLong("deviceId"));
        m.put("meterValue", dev.get("value"));
        m.put("meterStatus", 1);
        m.put("delStatus", 0);
        c.store.save(Store.METER, m);
        dev.put("enterpriseId", eid);
        dev.put("meterId", m.getLong("meterId"));
        dev.put("bindTime", Store.now());
        c.store.save(Store.DEVICE, dev);
        c.ok(m);
    }

    private static JSONObject monitor(Ctx c, Long meterId) {
        JSONObject m = meterId == null ? null : c.store.get(Store.METER, meterId);
        if (m == null || m.getIntValue("meterCategory") != 4 || m.getIntValue("delStatus") == 1) {
            throw new Ctx.Fail(500, "监测点不存在");
        }
        c.member(m.getLong("enterpriseId"));
        return m;
    }

    private static List<JSONObject> samples(Ctx c, Long meterId) {
        List<JSONObject> rows = c.store.find(MONITOR_DATA, o -> meterId.equals(o.getLong("meterId")));
        rows.sort(Comparator.comparing(o -> o.getString("recordLocalTime")));
        return rows;
    }

    /** The device's current value as a sample (a new one when the last is older than SAMPLE_SECONDS). */
    private static JSONObject sample(Ctx c, JSONObject m) {
        List<JSONObject> rows = samples(c, m.getLong("meterId"));
        JSONObject last = rows.isEmpty() ? null : rows.get(rows.size() - 1);
        String now = Store.now();
        if (last != null && LocalDateTime.parse(last.getString("recordLocalTime"), FMT).plusSeconds(SAMPLE_SECONDS)
                .isAfter(LocalDateTime.parse(now, FMT))) {
            return last;
        }
        JSONObject dev = c.store.get(Store.DEVICE, m.getLong("deviceId"));
        BigDecimal value = dev == null || dev.getBigDecimal("value") == null ? BigDecimal.ZERO : dev.getBigDecimal("value");
        JSONObject s = new JSONObject(new LinkedHashMap<>());
        s.put("meterId", m.getLong("meterId"));
        s.put("enterpriseId", m.getLong("enterpriseId"));
        s.put("meterValue", value);
        s.put("deviceId", m.getLong("deviceId"));
        s.put("recordLocalTime", now);
        rows.add(s);
        List<BigDecimal> used = used(rows);
        BigDecimal total = used.get(rows.size() - 1);
        // today's usage counts from the last sample before today (or today's first), as dayAmount does
        int today = (int) rows.stream().filter(o -> o.getString("recordLocalTime").compareTo(now.substring(0, 10)) < 0).count();
        BigDecimal dayStart = used.get(today > 0 ? today - 1 : today);
        s.put("meterAmount", total);
        s.put("meterAmountDay", total.subtract(dayStart));
        s.put("meterAmountDiff", last == null ? BigDecimal.ZERO : total.subtract(used.get(rows.size() - 2)));
        s.put("durationSeconds", last == null ? 0L
                : java.time.Duration.between(LocalDateTime.parse(last.getString("recordLocalTime"), FMT), LocalDateTime.parse(now, FMT)).getSeconds());
        s.put("onlineStatus", dev == null ? 0 : dev.getIntValue("onlineStatus"));
        c.store.save(MONITOR_DATA, s);
        c.server.ws.notifyEnterprise(m.getLongValue("enterpriseId"), new JSONObject(new LinkedHashMap<>())
                .fluentPut("group", "meterMonitorDataMsg_onTime").fluentPut("enterpriseId", m.getLong("enterpriseId"))
                .fluentPut("monitorData", s));
        return s;
    }

    /** Each sample's usage since the node's first sample: the step to a sample of another device (the node's device
     * replaced) is no usage. */
    private static List<BigDecimal> used(List<JSONObject> rows) {
        List<BigDecimal> out = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            JSONObject o = rows.get(i);
            JSONObject p = i == 0 ? null : rows.get(i - 1);
            boolean same = p != null && (o.get("deviceId") == null || p.get("deviceId") == null || o.getLong("deviceId").equals(p.getLong("deviceId")));
            out.add(p == null ? BigDecimal.ZERO : out.get(i - 1).add(same ? o.getBigDecimal("meterValue").subtract(p.getBigDecimal("meterValue")) : BigDecimal.ZERO));
        }
        return out;
    }

    /** A day's usage: last sample of the day minus the last sample before it (or the day's first). */
    private static BigDecimal dayAmount(Ctx c, Long meterId, LocalDate d) {
        String day = d.toString();
        BigDecimal before = null;
        BigDecimal first = null;
        BigDecimal end = null;
        List<JSONObject> rows = samples(c, meterId);
        List<BigDecimal> used = used(rows);
        for (int i = 0; i < rows.size(); i++) {
            String t = rows.get(i).getString("recordLocalTime");
            if (t.compareTo(day) < 0) {
                before = used.get(i);
            } else if (t.startsWith(day)) {
                first = first == null ? used.get(i) : first;
                end = used.get(i);
            }
        }
        if (end == null) {
            return BigDecimal.ZERO;
        }
        return end.subtract(before != null ? before : first).setScale(2, RoundingMode.HALF_UP);
    }

    /** (Re)builds the MeterRecordDaily of a day from its samples: the day's amount, the amount used since the day's
     * first sample at each sample (the app draws them as the day's running total), the amount per hour and, for each
     * sample with usage, the seconds one unit took since the sample before (the app shows them in minutes). */
    private static void buildDaily(Ctx c, JSONObject m, LocalDate d) {
        Long mid = m.getLong("meterId");
        String day = d.toString();
        JSONArray inc = new JSONArray();
        JSONArray units = new JSONArray();
        java.util.TreeMap<Integer, BigDecimal> hours = new java.util.TreeMap<>();
        BigDecimal prev = null;
        BigDecimal first = null;
        String prevAt = null;
        int index = 0;
        List<JSONObject> rows = samples(c, mid);
        List<BigDecimal> used = used(rows);
        for (int i = 0; i < rows.size(); i++) {
            String at = rows.get(i).getString("recordLocalTime");
            if (!at.startsWith(day)) {
                continue;
            }
            BigDecimal v = used.get(i);
            BigDecimal amount = prev == null ? BigDecimal.ZERO : v.subtract(prev);
            first = first == null ? v : first;
            inc.add(new JSONObject(new LinkedHashMap<>()).fluentPut("index", index++)
                    .fluentPut("readLocalTime", at).fluentPut("amount", v.subtract(first)));
            hours.merge(Integer.parseInt(at.substring(11, 13)), amount, BigDecimal::add);
            if (prevAt != null && amount.signum() > 0) {
                long seconds = java.time.Duration.between(LocalDateTime.parse(prevAt, FMT), LocalDateTime.parse(at, FMT)).getSeconds();
                units.add(new JSONObject(new LinkedHashMap<>()).fluentPut("index", units.size()).fluentPut("readLocalTime", at)
                        .fluentPut("amount", amount).fluentPut("useTime", seconds)
                        .fluentPut("useTime4OneUnit", BigDecimal.valueOf(seconds).divide(amount, 2, RoundingMode.HALF_UP)));
            }
            prev = v;
            prevAt = at;
        }
        JSONArray hourList = new JSONArray();
        hours.forEach((hour, amount) -> hourList.add(new JSONObject(new LinkedHashMap<>()).fluentPut("hour", hour).fluentPut("amount", amount)));
        JSONObject row = daily(c, mid, d);
        if (row == null) {
            row = new JSONObject(new LinkedHashMap<>());
        }
        row.put("meterId", mid);
        row.put("enterpriseId", m.getLong("enterpriseId"));
        row.put("year", d.getYear());
        row.put("month", d.getMonthValue());
        row.put("day", d.getDayOfMonth());
        row.put("dailyAmount", dayAmount(c, mid, d));
        row.put("dailyData", new JSONObject(new LinkedHashMap<>()).fluentPut("dataVersion", 1)
                .fluentPut("incrementAmountList", inc).fluentPut("hourAmountList", hourList)
                .fluentPut("everyUnitUseTimeList", units).toJSONString());
        row.put("updateTime", Store.now());
        c.store.save(RECORD_DAILY, row);
    }

    /** The stored report of a meter's day, or null. */
    private static JSONObject daily(Ctx c, Long mid, LocalDate d) {
        return c.store.first(RECORD_DAILY, o -> mid.equals(o.getLong("meterId"))
                && o.getIntValue("year") == d.getYear() && o.getIntValue("month") == d.getMonthValue()
                && o.getIntValue("day") == d.getDayOfMonth());
    }

    /** dailyDate as the app sends it: unpadded Y-M-D. */
    private static LocalDate date(String text) {
        String[] p = Objects.requireNonNull(text, "dailyDate").trim().split("-");
        if (p.length != 3) {
            throw new Ctx.Fail(500, "日期格式错误");
        }
        return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
    }
}
