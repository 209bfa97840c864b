/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the paths of one area.
 * Messages (close / read a tip; the lists themselves are served by SyncRoutes) and monitoring (api.md 3.14,
 * 10.10). A monitoring meter is a meter of category 4 in the enterprise's default household, bound to a
 * device of the seed file (stubs/server/seed/devices.json). The stand-in device reports its current value:
 * each data request records a MeterMonitorData sample when the last one is older than SAMPLE_SECONDS, and
 * a new sample is pushed to the enterprise as meterMonitorDataMsg_onTime.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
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
                o.put("day", d.getDayOfMonth());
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
            c.ok();
        });
        r.add("GET", "/mobile/monitor/daily/report/info", c -> {
            JSONObject m = monitor(c, c.lng("mid"));
            LocalDate day = date(c.str("dailyDate"));
            Long mid = m.getLong("meterId");
            List<JSONObject> week = new ArrayList<>();
            JSONObject amountMap = new JSONObject(new LinkedHashMap<>());
            for (LocalDate d = day.minusDays(6); !d.isAfter(day); d = d.plusDays(1)) {
                LocalDate dd = d;
                JSONObject row = c.store.first(RECORD_DAILY, o -> mid.equals(o.getLong("meterId"))
                        && o.getIntValue("year") == dd.getYear() && o.getIntValue("month") == dd.getMonthValue()
                        && o.getIntValue("day") == dd.getDayOfMonth());
                if (row != null) {
                    week.add(row);
                    amountMap.put(dd.toString(), new JSONObject(new LinkedHashMap<>()).fluentPut("amount", row.get("dailyAmount")));
                }
            }
            c.ok(new JSONObject(new LinkedHashMap<>()).fluentPut("amountMap", amountMap).fluentPut("meterRecordDailyList", week));
        });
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

    private static void create(Ctx c) {
        Long eid = c.lng("deviceId");
        c.member(eid);
        String sn = c.need("meterName");
        JSONObject e = c.store.get(Store.ENTERPRISE, eid);
        JSONObject dh = c.store.first(Store.HOUSEHOLD, o -> MeterRoutes.live(o) && eid.equals(o.getLong("enterpriseId"))
                && "2".equals(o.getString("householdType")));
        Long hid = e != null && e.getLong("householdId") != null ? e.getLong("householdId") : dh == null ? null : dh.getLong("householdId");
        if (hid == null) {
            throw new Ctx.Fail(500, "企业默认户不存在");
        }
        JSONObject dev = device(c, sn);
        if (dev.getLong("enterpriseId") != null && !eid.equals(dev.getLong("enterpriseId"))) {
            throw new Ctx.Fail(500, "设备已被其他企业绑定");
        }
        if (c.store.first(Store.METER, o -> o.getIntValue("delStatus") == 0 && dev.getLong("deviceId").equals(o.getLong("deviceId"))) != null) {
            throw new Ctx.Fail(500, "设备已绑定监测点");
        }
        dev.put("enterpriseId", eid);
        dev.put("updateTime", Store.now());
        c.store.save(Store.DEVICE, dev);
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("enterpriseId", eid);
        m.put("householdId", hid);
        m.put("meterCategory", 4);
        m.put("meterType", dev.getInteger("deviceType"));
        m.put("meterName", sn);
        m.put("meterNumber", sn);
        m.put("meterLocation", c.str("installAddress"));
        m.put("deviceId", dev.getLong("deviceId"));
        m.put("meterValue", dev.get("value"));
        m.put("status", 1);
        m.put("delStatus", 0);
        m.put("createTime", Store.now());
        m.put("updateTime", Store.now());
        c.ok(c.store.save(Store.METER, m));
    }

    private static JSONObject device(Ctx c, String sn) {
        JSONObject d = c.store.first(Store.DEVICE, o -> sn.equals(o.getString("sn")));
        if (d != null) {
            return d;
        }
        File f = new File(c.server.dataDir, "seed/devices.json");
        if (!f.exists()) {
            f = new File("stubs/server/seed/devices.json");
        }
        try {
            JSONArray arr = f.exists() ? JSON.parseArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)) : new JSONArray();
            for (int i = 0; i < arr.size(); i++) {
                JSONObject o = arr.getJSONObject(i);
                if (sn.equals(o.getString("sn"))) {
                    o.put("status", 1);
                    o.put("onlineStatus", 1);
                    o.put("onlineTime", Store.now());
                    return c.store.save(Store.DEVICE, o);
                }
            }
        } catch (java.io.IOException e) {
            throw new Ctx.Fail(500, "设备种子文件读取失败");
        }
        throw new Ctx.Fail(500, "设备不存在");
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
        BigDecimal first = rows.isEmpty() ? value : rows.get(0).getBigDecimal("meterValue");
        BigDecimal dayStart = rows.stream().filter(o -> o.getString("recordLocalTime").startsWith(now.substring(0, 10)))
                .map(o -> o.getBigDecimal("meterValue")).findFirst().orElse(value);
        JSONObject s = new JSONObject(new LinkedHashMap<>());
        s.put("meterId", m.getLong("meterId"));
        s.put("enterpriseId", m.getLong("enterpriseId"));
        s.put("meterValue", value);
        s.put("meterAmount", value.subtract(first));
        s.put("meterAmountDay", value.subtract(dayStart));
        s.put("meterAmountDiff", last == null ? BigDecimal.ZERO : value.subtract(last.getBigDecimal("meterValue")));
        s.put("durationSeconds", last == null ? 0L
                : java.time.Duration.between(LocalDateTime.parse(last.getString("recordLocalTime"), FMT), LocalDateTime.parse(now, FMT)).getSeconds());
        s.put("onlineStatus", dev == null ? 0 : dev.getIntValue("onlineStatus"));
        s.put("recordLocalTime", now);
        c.store.save(MONITOR_DATA, s);
        c.server.ws.notifyEnterprise(m.getLongValue("enterpriseId"), new JSONObject(new LinkedHashMap<>())
                .fluentPut("group", "meterMonitorDataMsg_onTime").fluentPut("enterpriseId", m.getLong("enterpriseId"))
                .fluentPut("monitorData", s));
        return s;
    }

    /** A day's usage: last sample of the day minus the last sample before it (or the day's first). */
    private static BigDecimal dayAmount(Ctx c, Long meterId, LocalDate d) {
        String day = d.toString();
        BigDecimal before = null;
        BigDecimal first = null;
        BigDecimal end = null;
        for (JSONObject o : samples(c, meterId)) {
            String t = o.getString("recordLocalTime");
            if (t.compareTo(day) < 0) {
                before = o.getBigDecimal("meterValue");
            } else if (t.startsWith(day)) {
                first = first == null ? o.getBigDecimal("meterValue") : first;
                end = o.getBigDecimal("meterValue");
            }
        }
        if (end == null) {
            return BigDecimal.ZERO;
        }
        return end.subtract(before != null ? before : first).setScale(2, RoundingMode.HALF_UP);
    }

    /** (Re)builds the MeterRecordDaily of a day from its samples: the day's amount and the increments. */
    private static void buildDaily(Ctx c, JSONObject m, LocalDate d) {
        Long mid = m.getLong("meterId");
        String day = d.toString();
        JSONArray inc = new JSONArray();
        BigDecimal prev = null;
        int index = 0;
        for (JSONObject o : samples(c, mid)) {
            if (!o.getString("recordLocalTime").startsWith(day)) {
                continue;
            }
            BigDecimal v = o.getBigDecimal("meterValue");
            inc.add(new JSONObject(new LinkedHashMap<>()).fluentPut("index", index++)
                    .fluentPut("readLocalTime", o.getString("recordLocalTime"))
                    .fluentPut("amount", prev == null ? BigDecimal.ZERO : v.subtract(prev)));
            prev = v;
        }
        JSONObject row = c.store.first(RECORD_DAILY, o -> mid.equals(o.getLong("meterId"))
                && o.getIntValue("year") == d.getYear() && o.getIntValue("month") == d.getMonthValue()
                && o.getIntValue("day") == d.getDayOfMonth());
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
                .fluentPut("incrementAmountList", inc).toJSONString());
        row.put("updateTime", Store.now());
        c.store.save(RECORD_DAILY, row);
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
