/*
 * Stand-in for the app's backend, written for this project: the data store.
 * Every table is a map id -> row (fastjson JSONObject) held in memory and written to
 * DATA/db/<table>.json after each request that changed it, so a restart keeps the data.
 * Times are UTC wall-clock "yyyy-MM-dd HH:mm:ss" strings; every write stamps updateTime.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.function.Predicate;

public final class Store {

    /** A table: its file name, the JSON name of its id, and (for synced tables) the sync time key. */
    public static final class Table {
        public final String name;
        public final String idKey;
        /** Field the incremental sync filters on; null for tables that are not synced. */
        public final String timeKey;

        public Table(String name, String idKey, String timeKey) {
            this.name = name;
            this.idKey = idKey;
            this.timeKey = timeKey;
        }

        public Table(String name, String idKey) {
            this(name, idKey, null);
        }
    }

    // ---- the synced tables (api.md section 5); their rows always carry enterpriseId and delStatus ----
    public static final Table HOUSEHOLD = new Table("household", "householdId", "updateTime");
    public static final Table METER = new Table("meter", "meterId", "updateTime");
    public static final Table DEVICE = new Table("device", "deviceId", "updateTime");
    public static final Table DEVICE_CMD = new Table("deviceCmd", "cmdId", "updateTime");
    public static final Table METER_CYCLE_READ_RECORD = new Table("meterCycleReadRecord", "meterCycleRecordId", "updateTime");
    public static final Table METER_CYCLE_DATE = new Table("meterCycleDate", "meterCycleDateId", "updateTime");
    public static final Table METER_CYCLE_BILL = new Table("meterCycleBill", "meterCycleBillId", "updateTime");
    public static final Table HOUSEHOLD_CYCLE_BILL = new Table("householdCycleBill", "householdCycleBillId", "updateTime");
    public static final Table HOUSEHOLD_HISTORY_BILL = new Table("householdHistoryBill", "billHistoryId", "updateTime");
    public static final Table HOUSEHOLD_ADDITIONAL_FEE = new Table("householdAdditionalFee", "id", "updateTime");
    /** Immutable ledger without updateTime: the sync filters on createTime. */
    public static final Table HOUSEHOLD_BALANCES_RECORD = new Table("householdBalancesRecord", "balancesRecordId", "createTime");
    public static final Table ENTERPRISE_CYCLE_BILL = new Table("enterpriseCycleBill", "enterpriseCycleBillId", "updateTime");
    public static final Table ENTERPRISE_METER_PRICE = new Table("enterpriseMeterPrice", "meterPriceId", "updateTime");
    public static final Table ENTERPRISE_METER_TYPE = new Table("enterpriseMeterType", "id", "updateTime");
    public static final Table MSG_MESSAGE = new Table("msgMessage", "messageId", "updateTime");
    public static final Table MSG_TODO = new Table("msgTodo", "todoId", "updateTime");
    public static final Table SPACE = new Table("space", "id", "updateTime");
    public static final Table SPACE_LEASE = new Table("spaceLease", "id", "updateTime");
    public static final Table PAY_ORDER = new Table("payOrder", "payOrderId", "updateTime");

    // ---- frame tables ----
    /** SysUser plus the server-only fields password and salt (never sent). enterpriseId = current enterprise. */
    public static final Table USER = new Table("sysUser", "userId");
    public static final Table ENTERPRISE = new Table("enterprise", "enterpriseId");
    /** Membership: enterpriseId, userId, roleKeys (array), isAdmin, remark. */
    public static final Table MEMBER = new Table("enterpriseMember", "memberId");
    public static final Table ENTERPRISE_CONFIG = new Table("enterpriseConfig", "enterpriseConfigId");
    public static final Table TOKEN = new Table("loginToken", "tokenId");
    public static final Table LOGIN_DEVICE = new Table("loginDevice", "loginDeviceId");
    public static final Table FILE_RECORD = new Table("fileRecord", "fileId");
    public static final Table APP_LOG = new Table("appRuntimeLog", "logId");
    public static final Table APP_LOG_RECORD = new Table("appLogRecord", "appLogRecordId");

    private static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private final File dir;
    private final Map<String, TreeMap<Long, JSONObject>> tables = new HashMap<>();
    private final JSONObject seq;
    private final Set<String> dirty = new HashSet<>();

    Store(File dataDir) {
        this.dir = new File(dataDir, "db");
        dir.mkdirs();
        File[] files = dir.listFiles((d, n) -> n.endsWith(".json") && !n.startsWith("_"));
        if (files != null) {
            for (File f : files) {
                String name = f.getName().substring(0, f.getName().length() - 5);
                TreeMap<Long, JSONObject> rows = new TreeMap<>();
                JSONArray arr = JSON.parseArray(read(f));
                for (int i = 0; i < arr.size(); i++) {
                    JSONObject row = arr.getJSONObject(i);
                    rows.put(row.getLong("_id"), row);
                    row.remove("_id");
                }
                tables.put(name, rows);
            }
        }
        File seqFile = new File(dir, "_seq.json");
        seq = seqFile.exists() ? JSON.parseObject(read(seqFile)) : new JSONObject();
    }

    private static String read(File f) {
        try {
            return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + f, e);
        }
    }

    private TreeMap<Long, JSONObject> rows(Table t) {
        return tables.computeIfAbsent(t.name, k -> new TreeMap<>());
    }

    // ---------------------------------------------------------------- reads

    public synchronized JSONObject get(Table t, Object id) {
        Long key = toLong(id);
        return key == null ? null : rows(t).get(key);
    }

    /** Matching rows in id order (live and soft-deleted alike). */
    public synchronized List<JSONObject> find(Table t, Predicate<JSONObject> p) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows(t).values()) {
            if (p == null || p.test(row)) {
                out.add(row);
            }
        }
        return out;
    }

    public synchronized JSONObject first(Table t, Predicate<JSONObject> p) {
        for (JSONObject row : rows(t).values()) {
            if (p.test(row)) {
                return row;
            }
        }
        return null;
    }

    /** Rows of one enterprise (helper for the enterprise-scoped tables). */
    public List<JSONObject> ofEnterprise(Table t, Long enterpriseId) {
        return find(t, r -> enterpriseId != null && enterpriseId.equals(r.getLong("enterpriseId")));
    }

    // ---------------------------------------------------------------- writes

    public synchronized long nextId(Table t) {
        long next = seq.getLongValue(t.name) + 1;
        Long max = rows(t).isEmpty() ? 0L : rows(t).lastKey();
        next = Math.max(next, max + 1);
        seq.put(t.name, next);
        dirty.add("_seq");
        return next;
    }

    /**
     * Insert or replace a row. A missing id is assigned; createTime is set when absent and
     * updateTime is always set to now; synced tables get delStatus 0 when absent; a meter gets the
     * unit of its type.
     */
    public synchronized JSONObject save(Table t, JSONObject row) {
        Long id = toLong(row.get(t.idKey));
        if (id == null) {
            id = nextId(t);
        }
        row.put(t.idKey, id);
        String now = now();
        if (row.get("createTime") == null) {
            row.put("createTime", now);
        }
        row.put("updateTime", now);
        if (t.timeKey != null && row.get("delStatus") == null) {
            row.put("delStatus", 0);
        }
        if (t == METER && row.get("meterType") != null) {
            // a meter's unit follows its type, as the app shows it (吨, 度, 方)
            int type = row.getIntValue("meterType");
            row.put("meterUnit", type == 1 ? "吨" : type == 2 ? "度" : type == 3 ? "方" : "--");
        }
        rows(t).put(id, row);
        dirty.add(t.name);
        return row;
    }

    /** Soft delete (synced tables): delStatus 1 and a new updateTime, so the next sync carries it. */
    public synchronized JSONObject softDelete(Table t, Object id) {
        JSONObject row = get(t, id);
        if (row != null) {
            row.put("delStatus", 1);
            save(t, row);
        }
        return row;
    }

    /** Physical removal (only for the clean-data purge and frame bookkeeping). */
    public synchronized JSONObject remove(Table t, Object id) {
        Long key = toLong(id);
        JSONObject row = key == null ? null : rows(t).remove(key);
        if (row != null) {
            dirty.add(t.name);
        }
        return row;
    }

    /** Writes every table changed since the last flush. Called by the frame after each request. */
    public synchronized void flush() {
        for (String name : dirty) {
            Object content;
            if ("_seq".equals(name)) {
                content = seq;
            } else {
                JSONArray arr = new JSONArray();
                for (Map.Entry<Long, JSONObject> e : tables.get(name).entrySet()) {
                    JSONObject copy = new JSONObject(new java.util.LinkedHashMap<>(e.getValue()));
                    copy.put("_id", e.getKey());
                    arr.add(copy);
                }
                content = arr;
            }
            File target = new File(dir, name + ".json");
            File tmp = new File(dir, name + ".json.tmp");
            try {
                Files.write(tmp.toPath(), JSON.toJSONString(content, SerializerFeature.DisableCircularReferenceDetect)
                        .getBytes(StandardCharsets.UTF_8));
                Files.move(tmp.toPath(), target.toPath(), StandardCopyOption.REPLACE_EXISTING, StandardCopyOption.ATOMIC_MOVE);
            } catch (IOException e) {
                System.err.println("[stub-server] cannot save " + target + ": " + e);
            }
        }
        dirty.clear();
    }

    // ---------------------------------------------------------------- values

    /** Now as UTC wall-clock text. */
    public static String now() {
        return LocalDateTime.now(ZoneOffset.UTC).format(FMT);
    }

    /** A request time (text "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd", or epoch ms) as UTC wall-clock text; null if absent. */
    public static String time(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Number) {
            return LocalDateTime.ofInstant(Instant.ofEpochMilli(((Number) v).longValue()), ZoneOffset.UTC).format(FMT);
        }
        if (v instanceof java.util.Date) {
            return time(((java.util.Date) v).getTime());
        }
        String s = v.toString().trim();
        if (s.isEmpty() || "null".equals(s)) {
            return null;
        }
        if (s.matches("\\d{11,}")) {
            return time(Long.parseLong(s));
        }
        if (s.length() == 10) {
            return s + " 00:00:00";
        }
        return s.length() > 19 ? s.substring(0, 19) : s;
    }

    /** Numbers or numeric text (also "1E+3"); "null", blank and junk give null. */
    public static Long toLong(Object v) {
        if (v == null) {
            return null;
        }
        if (v instanceof Number) {
            return ((Number) v).longValue();
        }
        String s = v.toString().trim();
        if (s.isEmpty() || "null".equals(s)) {
            return null;
        }
        try {
            return new BigDecimal(s).longValue();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    public static Integer toInt(Object v) {
        Long l = toLong(v);
        return l == null ? null : l.intValue();
    }

    public static BigDecimal toDecimal(Object v) {
        if (v == null) {
            return null;
        }
        String s = v.toString().trim();
        if (s.isEmpty() || "null".equals(s)) {
            return null;
        }
        try {
            return new BigDecimal(s);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
