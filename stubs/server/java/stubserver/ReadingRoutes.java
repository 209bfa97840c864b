/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the paths of one area.
 * Meter reading (api.md 3.6, 10.1, 10.2): read tasks (init as a polled job, delete in demo mode), read records
 * (commit, confirm, delete, restore, reset), meter locations and the OCR stand-in.
 * The usage of a record follows the app's MeterCycleReadRecalcCalculator (MeterRoutes.recalc).
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeSet;

final class ReadingRoutes {
    static final Store.Table METER_LOCATION = new Store.Table("meterLocation", "id");
    /** Fields a commit may set on a read record (api.md 10.2); the rest stays the server's. */
    private static final String[] COMMIT_FIELDS = {"meterValue", "recordTime", "extraConfig", "location", "longitude",
            "latitude", "distanceDiff", "recordType", "meterEndValue", "newMeterId", "newMeterValue", "commitBy",
            "recordPhoto", "prepareAmount", "prepareMoney"};

    private ReadingRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.add("POST", "/mobile/enterprise/meter/cycle/record/init", ReadingRoutes::init);
        r.add("POST", "/mobile/enterprise/meter/cycle/record/commit", ReadingRoutes::commit);
        r.add("POST", "/mobile/enterprise/meter/cycle/record/confirm", c -> {
            for (int i = 0; i < c.array().size(); i++) {
                JSONObject rec = record(c, c.array().getJSONObject(i).get("meterCycleRecordId"));
                rec.put("status", 1);
                c.store.save(Store.METER_CYCLE_READ_RECORD, rec);
                MessageRoutes.done(c, 1, rec.getLong("meterCycleRecordId"));
                MessageRoutes.done(c, 3, rec.getLong("meterCycleRecordId"));
            }
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/meter/cycle/record/del", c -> {
            JSONObject rec = record(c, c.str("meterCycleRecordId"));
            checkUnpaid(c.store, rec, false);
            // nor one a later reading in a paid bill was taken on (its delete would count that reading from the reading before)
            checkReadUnpaid(c.store, MeterRoutes.successors(c.store, rec));
            c.store.softDelete(Store.METER_CYCLE_READ_RECORD, rec.getLong("meterCycleRecordId"));
            // a later reading taken on this one counts from the reading before it again (a restore moves it back)
            handOn(c.store, rec);
            MessageRoutes.dropped(c.store, 1, rec.getLong("meterCycleRecordId"));
            MessageRoutes.dropped(c.store, 3, rec.getLong("meterCycleRecordId"));
            changed(c.store, rec);
            MessageRoutes.progressed(c, rec);
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/meter/cycle/record/canceldel", c -> {
            JSONObject rec = record(c, c.str("meterCycleRecordId"));
            checkUnpaid(c.store, rec, true);
            // the meter read again in the cycle since (a 补录 made its record anew): one reading per meter and cycle
            if (c.store.first(Store.METER_CYCLE_READ_RECORD, o -> o != rec && MeterRoutes.live(o) && o.getIntValue("isInitRecord") == 0
                    && rec.getLong("meterId").equals(o.getLong("meterId")) && rec.getString("cycleMonth").equals(o.getString("cycleMonth"))) != null) {
                throw new Ctx.Fail(1001, "该仪表本期已有抄表记录，不能恢复");
            }
            // nor when a later reading it takes over (counted from the reading before it since) is in a paid bill (10.2)
            if (rec.get("commitTime") != null) {
                checkReadUnpaid(c.store, takenOver(c.store, rec));
            }
            rec.put("delStatus", 0);
            c.store.save(Store.METER_CYCLE_READ_RECORD, rec);
            // its bill comes back with it, so its price snapshot wins again (BillRoutes.meterBill), as for a reading never deleted
            JSONObject mb = c.store.first(Store.METER_CYCLE_BILL, b -> rec.getLong("meterCycleRecordId").equals(b.getLong("cycleRecordId")));
            if (mb != null) {
                mb.put("delStatus", 0);
                c.store.save(Store.METER_CYCLE_BILL, mb);
            }
            // a restored reading that was never read takes over nothing: its commit does, once it is read
            if (rec.get("commitTime") != null) {
                takeOver(c.store, rec);
            }
            // its own usage counts from the reading before it as that stands now (a replacement may have been put on it)
            recountFromBefore(c.store, rec);
            // a reading to-do only for a reading (one reset before its delete had its to-do dropped by the reset)
            if (rec.get("meterValue") != null) MessageRoutes.revived(c.store, 1, rec.getLong("meterCycleRecordId"));
            MessageRoutes.revived(c.store, 3, rec.getLong("meterCycleRecordId"));
            changed(c.store, rec);
            MessageRoutes.progressed(c, rec);
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/meter/cycle/record/reset", c -> {
            JSONObject rec = record(c, c.str("meterCycleRecordId"));
            checkUnpaid(c.store, rec, false);
            // nor one a later reading in a paid bill was taken on, as for a delete
            checkReadUnpaid(c.store, MeterRoutes.successors(c.store, rec));
            for (String k : new String[]{"meterValue", "commitTime", "commitBy", "recordTime", "amount", "realAmount",
                    "recordPhoto", "distanceDiff", "prepareAmount", "prepareMoney"}) {
                rec.remove(k);
            }
            JSONObject extra = parse(rec.getString("extraConfig"));
            if (extra != null) {
                extra.remove("commitInfo");
                rec.put("extraConfig", extra.toJSONString());
            }
            rec.put("amountType", 0);
            rec.put("status", 0);
            rec.put("syncStatus", 0);
            c.store.save(Store.METER_CYCLE_READ_RECORD, rec);
            // a later reading taken on this one counts from the reading before it again (a commit moves it back)
            handOn(c.store, rec);
            MessageRoutes.dropped(c.store, 1, rec.getLong("meterCycleRecordId"));
            changed(c.store, rec);
            MessageRoutes.progressed(c, rec);
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/cldata", ReadingRoutes::cleanData);
        r.add("POST", "/mobile/enterprise/meter/location/commit", ReadingRoutes::commitLocations);
        r.add("POST", "/mobile/ocr/recognize-meter-value", ReadingRoutes::ocr);
    }

    // ------------------------------------------------------------------ read tasks (10.1)

    /** Starts a reading cycle as a job: the first call creates it ({processId, status 0}), the polls report it (9 done). */
    private static void init(Ctx c) {
        Map<String, Object> jobs = jobs(c);
        String pid = c.str("processId");
        JSONObject job = pid == null ? null : (JSONObject) jobs.get(pid);
        if (pid != null && job == null) {
            throw new Ctx.Fail(1001, "任务不存在");
        }
        if (job != null) {
            c.ok(job);
            return;
        }
        Long eid = c.lng("enterpriseId");
        c.member(eid);
        String cycleDate = c.need("cycleDate").substring(0, 10);
        job = new JSONObject(new LinkedHashMap<>());
        job.put("processId", "cycle-" + eid + "-" + cycleDate + "-" + System.nanoTime());
        jobs.put(job.getString("processId"), job);
        try {
            createCycle(c, eid, cycleDate);
            job.put("status", 9);
        } catch (Ctx.Fail e) {
            job.put("status", -1);
            job.put("failedReason", e.getMessage());
        }
        JSONObject first = new JSONObject(new LinkedHashMap<>());
        first.put("processId", job.getString("processId"));
        first.put("status", 0);
        c.ok(first);
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> jobs(Ctx c) {
        return (Map<String, Object>) c.server.memory.computeIfAbsent("readingJobs", k -> new LinkedHashMap<String, Object>());
    }

    private static void createCycle(Ctx c, Long eid, String cycleDate) {
        Store s = c.store;
        if (s.first(Store.ENTERPRISE_CYCLE_BILL, b -> MeterRoutes.live(b) && eid.equals(b.getLong("enterpriseId"))
                && cycleDate.equals(String.valueOf(b.getString("cycleDate")).substring(0, 10))) != null) {
            throw new Ctx.Fail(500, "该账期的抄表任务已存在");
        }
        // a stopped household's meters get no read records ("停用后当前用户不再生成抄表记录")
        List<JSONObject> meters = s.find(Store.METER, m -> {
            JSONObject h = s.get(Store.HOUSEHOLD, m.get("householdId"));
            return MeterRoutes.live(m) && eid.equals(m.getLong("enterpriseId")) && m.getIntValue("meterStatus") == 1
                    && (h == null || h.getIntValue("householdStatus") == 1);
        });
        if (meters.isEmpty()) {
            throw new Ctx.Fail(500, "系统缺少档案信息，无法创建任务");
        }
        JSONObject params = c.body().getJSONObject("meterReadParams");
        Integer months = c.integer("durationMonths");
        // cycleDisplayMonth is a required column of the app's read-record table
        String display = c.str("cycleDisplayDate") == null ? cycleDate.substring(0, 7) : c.str("cycleDisplayDate");
        JSONObject bill = new JSONObject(new LinkedHashMap<>());
        bill.put("enterpriseId", eid);
        bill.put("cycleDate", cycleDate + " 00:00:00");
        bill.put("cycleDisplayDate", display);
        bill.put("cycleDisplayName", c.str("cycleDisplayName"));
        bill.put("status", 0);
        bill.put("totalAmount", meters.size());
        bill.put("finishAmount", 0);
        bill.put("remainderAmount", meters.size());
        JSONObject cfg = new JSONObject(new LinkedHashMap<>());
        cfg.put("meterReadParams", params == null ? new JSONObject() : params);
        bill.put("meterReadConfig", cfg.toJSONString());
        bill.put("createBy", c.user().getString("userName"));
        s.save(Store.ENTERPRISE_CYCLE_BILL, bill);
        TreeSet<Integer> types = new TreeSet<>();
        for (JSONObject m : meters) {
            int type = Integer.parseInt(String.valueOf(m.getString("meterType")));
            types.add(type);
            JSONObject prev = MeterRoutes.latestRead(s, m.getLong("meterId"));
            JSONObject r = new JSONObject(new LinkedHashMap<>());
            r.put("prevRecordId", prev == null ? null : prev.getLong("meterCycleRecordId"));
            r.put("enterpriseId", eid);
            r.put("householdId", m.getLong("householdId"));
            r.put("meterId", m.getLong("meterId"));
            r.put("meterType", type);
            for (String k : new String[]{"meterSubType", "chargeType", "meterPriceId", "readIndex", "location",
                    "longitude", "latitude"}) {
                r.put(k, m.get(k));
            }
            r.put("meterLoss", m.get("lossRatio"));
            r.put("cycleMonth", cycleDate);
            r.put("cycleDisplayMonth", display);
            r.put("durationMonths", months);
            putRule(s, eid, type, params, r, months);
            r.put("status", 0);
            r.put("recordType", 0);
            r.put("isInitRecord", 0);
            r.put("amountType", 0);
            r.put("syncStatus", 0);
            s.save(Store.METER_CYCLE_READ_RECORD, r);
        }
        for (Integer type : types) {
            JSONObject d = new JSONObject(new LinkedHashMap<>());
            d.put("enterpriseId", eid);
            d.put("meterType", type);
            d.put("cycleDisplayName", c.str("cycleDisplayName"));
            d.put("cycleDate", cycleDate + " 00:00:00");
            d.put("cycleDisplayDate", display);
            d.put("status", 0);
            d.put("startDate", Store.now());
            d.put("totalAmount", (int) meters.stream().filter(m -> String.valueOf(type).equals(m.getString("meterType"))).count());
            d.put("finishAmount", 0);
            d.put("createId", c.userId());
            d.put("createBy", c.user().getString("userName"));
            s.save(Store.METER_CYCLE_DATE, d);
        }
    }

    /** The meter type's rule on a record of the given months: its monthly and whole minimums and the rule itself. */
    static void putRule(Store s, Long eid, int type, JSONObject params, JSONObject r, Integer months) {
        JSONObject rule = readRule(s, eid, type, params);
        Double monthMin = rule.getDouble("minAmount");
        r.put("monthMinAmount", monthMin);
        r.put("minAmount", monthMin == null || months == null ? null : MeterRoutes.round(monthMin * months));
        r.put("extraConfig", rule.toJSONString());
    }

    /** The meter type's rule: the request's meterReadParams, else the meter type's readConfig, else none (model 1). */
    private static JSONObject readRule(Store s, Long eid, int type, JSONObject params) {
        JSONObject rule = params == null ? null : params.getJSONObject(String.valueOf(type));
        if (rule == null) {
            JSONObject mt = s.first(Store.ENTERPRISE_METER_TYPE, t -> eid.equals(t.getLong("enterpriseId")) && t.getIntValue("meterType") == type);
            JSONObject extra = mt == null ? null : parse(mt.getString("extraConfig"));
            rule = extra == null ? null : extra.getJSONObject("readConfig");
            if (rule == null) {
                // last fallback (api.md 10.1): the meter type's monthMinAmount with the sign rule
                rule = new JSONObject().fluentPut("minAmount", mt == null || mt.get("monthMinAmount") == null ? 0D : mt.getDouble("monthMinAmount"));
            }
        }
        JSONObject out = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"minAmountModel", "minAmount", "minCost", "averagePrice", "initAmountModel"}) {
            out.put(k, rule == null ? null : rule.get(k));
        }
        if (out.get("minAmountModel") == null) {
            Double min = out.getDouble("minAmount");
            out.put("minAmountModel", min == null || min == 0 ? 1 : min > 0 ? 2 : 3);
        }
        return out;
    }

    /** Deletes (physically) one read task and everything of its cycle; only in demo mode (cleanStatus 1). */
    private static void cleanData(Ctx c) {
        Long eid = c.lng("enterpriseId");
        c.member(eid);
        JSONObject e = c.store.get(Store.ENTERPRISE, eid);
        if (e == null || e.getIntValue("cleanStatus") != 1) {
            throw new Ctx.Fail(1001, "仅演示模式下可以删除抄表任务");
        }
        String day = c.need("cycleDate").substring(0, 10);
        Store s = c.store;
        List<Long> billIds = new ArrayList<>();
        List<Long> cycleIds = new ArrayList<>();
        for (Store.Table t : new Store.Table[]{Store.ENTERPRISE_CYCLE_BILL, Store.METER_CYCLE_DATE, Store.HOUSEHOLD_CYCLE_BILL}) {
            for (JSONObject row : s.ofEnterprise(t, eid)) {
                if (day.equals(String.valueOf(row.getString("cycleDate")).substring(0, Math.min(10, String.valueOf(row.getString("cycleDate")).length())))) {
                    if (t == Store.HOUSEHOLD_CYCLE_BILL) {
                        billIds.add(row.getLong("householdCycleBillId"));
                    }
                    if (t == Store.ENTERPRISE_CYCLE_BILL) {
                        cycleIds.add(row.getLong("enterpriseCycleBillId"));
                    }
                    s.remove(t, row.getLong(t.idKey));
                }
            }
        }
        List<Long> meterIds = new ArrayList<>();
        List<Long> recordIds = new ArrayList<>();
        for (JSONObject r : s.ofEnterprise(Store.METER_CYCLE_READ_RECORD, eid)) {
            if (day.equals(r.getString("cycleMonth")) && r.getIntValue("isInitRecord") == 0) {
                // a meter read in it goes back to the reading before; one not read in it keeps its value and its date
                if (r.get("commitTime") != null) meterIds.add(r.getLong("meterId"));
                recordIds.add(r.getLong("meterCycleRecordId"));
                s.remove(Store.METER_CYCLE_READ_RECORD, r.getLong("meterCycleRecordId"));
            }
        }
        for (JSONObject b : s.ofEnterprise(Store.METER_CYCLE_BILL, eid)) {
            if (billIds.contains(b.getLong("householdBillId"))) {
                s.remove(Store.METER_CYCLE_BILL, b.getLong("meterCycleBillId"));
            }
        }
        for (JSONObject t : s.ofEnterprise(Store.MSG_TODO, eid)) {
            if ((t.getIntValue("todoType") == 2 ? billIds : recordIds).contains(t.getLong("sourceId"))) {
                s.remove(Store.MSG_TODO, t.getLong("todoId"));
            }
        }
        for (JSONObject o : s.ofEnterprise(Store.MSG_MESSAGE, eid)) {
            JSONObject content = o.getIntValue("messageType") == 1 ? parse(o.getString("content")) : null;
            if (content != null && content.getJSONObject("current") != null
                    && cycleIds.contains(content.getJSONObject("current").getLong("enterpriseCycleBillId"))) {
                s.remove(Store.MSG_MESSAGE, o.getLong("messageId"));
            }
        }
        for (Long meterId : meterIds) {
            JSONObject m = s.get(Store.METER, meterId);
            JSONObject last = MeterRoutes.latestRead(s, meterId);
            if (m != null && last != null) {
                m.put("meterValue", standingValue(last));
                m.put("meterValueUpdateTime", last.get("commitTime"));
                s.save(Store.METER, m);
            }
        }
        c.ok();
    }

    // ------------------------------------------------------------------ read records (10.2)

    private static JSONObject record(Ctx c, Object id) {
        JSONObject rec = c.store.get(Store.METER_CYCLE_READ_RECORD, id);
        if (rec == null) {
            throw new Ctx.Fail(1001, "抄表记录不存在");
        }
        c.member(rec.getLong("enterpriseId"));
        return rec;
    }

    /** Upserts each record of the batch by meterCycleRecordId (idempotent); the first commitTime stays. */
    private static void commit(Ctx c) {
        JSONArray arr = c.array();
        for (int i = 0; i < arr.size(); i++) {
            JSONObject in = arr.getJSONObject(i);
            JSONObject rec = record(c, in.get("meterCycleRecordId"));
            for (String k : COMMIT_FIELDS) {
                if (in.containsKey(k)) {
                    rec.put(k, in.get(k));
                }
            }
            if (rec.get("commitTime") == null) {
                String at = Store.time(in.get("commitTime"));
                rec.put("commitTime", at == null ? Store.now() : at);
            }
            if (rec.get("commitBy") == null) {
                rec.put("commitBy", c.user().getString("userName"));
            }
            rec.put("syncStatus", 2);
            MeterRoutes.recalc(c.store, rec, c.store.get(Store.METER_CYCLE_READ_RECORD, rec.get("prevRecordId")));
            c.store.save(Store.METER_CYCLE_READ_RECORD, rec);
            // a later cycle's record made while this one was unread took the reading before it: it follows this one now
            takeOver(c.store, rec);
            changed(c.store, rec);
            MessageRoutes.committed(c, rec);
        }
        c.ok();
    }

    /** The meter's value after its latest reading: after a replacement, the new meter's start (as applyChange sets it). */
    static Object standingValue(JSONObject last) {
        return last.get("newMeterValue") != null ? last.get("newMeterValue") : last.get("meterValue");
    }

    /** The later readings taken on rec count from the reading before it (rec is cleared or deleted). */
    private static void handOn(Store s, JSONObject rec) {
        for (JSONObject next : MeterRoutes.successors(s, rec)) {
            next.put("prevRecordId", rec.getLong("prevRecordId"));
            s.save(Store.METER_CYCLE_READ_RECORD, next);
            // with no reading before rec, recountFromBefore recounts nothing: next has no previous record now (api.md 10.2)
            if (rec.get("prevRecordId") == null && next.get("commitTime") != null && next.get("meterValue") != null) {
                MeterRoutes.recalc(s, next, null);
                s.save(Store.METER_CYCLE_READ_RECORD, next);
                BillRoutes.recomputeCycle(s, next.getLong("enterpriseId"), next.getString("cycleMonth"));
            }
        }
        recountFromBefore(s, rec);
    }

    /** The readings taken on the reading before rec count from it as it stands now. */
    private static void recountFromBefore(Store s, JSONObject rec) {
        JSONObject before = s.get(Store.METER_CYCLE_READ_RECORD, rec.get("prevRecordId"));
        if (before != null) {
            MeterRoutes.recalcAfter(s, before);
        }
    }

    /** A later cycle's record that took the reading before rec follows rec (read or restored) now. */
    private static void takeOver(Store s, JSONObject rec) {
        for (JSONObject next : takenOver(s, rec)) {
            next.put("prevRecordId", rec.getLong("meterCycleRecordId"));
            s.save(Store.METER_CYCLE_READ_RECORD, next);
        }
    }

    /** The later cycles' records that took the reading before rec. */
    private static List<JSONObject> takenOver(Store s, JSONObject rec) {
        return s.find(Store.METER_CYCLE_READ_RECORD, r -> MeterRoutes.live(r) && r.getIntValue("isInitRecord") == 0
                && rec.getLong("meterId").equals(r.getLong("meterId")) && Objects.equals(rec.getLong("prevRecordId"), r.getLong("prevRecordId"))
                && String.valueOf(r.getString("cycleMonth")).compareTo(rec.getString("cycleMonth")) > 0);
    }

    /** After a record changed: later usage, the meter's latest value, the cycle's bills and the task's progress. */
    static void changed(Store s, JSONObject rec) {
        MeterRoutes.recalcAfter(s, rec);
        BillRoutes.recomputeCycle(s, rec.getLong("enterpriseId"), rec.getString("cycleMonth"));
        Long meterId = rec.getLong("meterId");
        JSONObject m = s.get(Store.METER, meterId);
        JSONObject last = MeterRoutes.latestRead(s, meterId);
        if (m != null && last != null && last.get("meterValue") != null) {
            m.put("meterValue", standingValue(last));
            m.put("meterValueUpdateTime", last.get("commitTime"));
            s.save(Store.METER, m);
        }
        Long eid = rec.getLong("enterpriseId");
        String day = rec.getString("cycleMonth");
        List<JSONObject> all = s.find(Store.METER_CYCLE_READ_RECORD, r -> MeterRoutes.live(r) && eid.equals(r.getLong("enterpriseId"))
                && day.equals(r.getString("cycleMonth")) && r.getIntValue("isInitRecord") == 0);
        for (JSONObject d : s.ofEnterprise(Store.METER_CYCLE_DATE, eid)) {
            if (String.valueOf(d.getString("cycleDate")).startsWith(day)) {
                d.put("totalAmount", (int) all.stream().filter(r -> r.getIntValue("meterType") == d.getIntValue("meterType")).count());
                d.put("finishAmount", (int) all.stream().filter(r -> r.getIntValue("meterType") == d.getIntValue("meterType") && read(r)).count());
                s.save(Store.METER_CYCLE_DATE, d);
            }
        }
        for (JSONObject b : s.ofEnterprise(Store.ENTERPRISE_CYCLE_BILL, eid)) {
            if (String.valueOf(b.getString("cycleDate")).startsWith(day) && b.getIntValue("status") == 0) {
                int done = (int) all.stream().filter(ReadingRoutes::read).count();
                b.put("totalAmount", all.size());
                b.put("finishAmount", done);
                b.put("remainderAmount", all.size() - done);
                s.save(Store.ENTERPRISE_CYCLE_BILL, b);
            }
        }
    }

    private static boolean read(JSONObject r) {
        return r.get("meterValue") != null && r.get("commitTime") != null;
    }

    /** 11035 when a read one of the records (an unread one counts from nothing) has its meter line in a paid household bill (one read after its bill was paid has none). */
    private static void checkReadUnpaid(Store s, List<JSONObject> records) {
        for (JSONObject r : records) {
            if (read(r)) checkUnpaid(s, r, false);
        }
    }

    /**
     * 11035 when the household bill that holds the record's live line is already paid (a line dropped when the reading
     * was cleared is in no bill); with dropped, its line even if dropped, as a restore brings a deleted reading's line back.
     */
    private static void checkUnpaid(Store s, JSONObject rec, boolean dropped) {
        Long id = rec.getLong("meterCycleRecordId");
        JSONObject mb = s.first(Store.METER_CYCLE_BILL, b -> (dropped || MeterRoutes.live(b)) && id.equals(b.getLong("cycleRecordId")));
        JSONObject hb = mb == null ? null : s.get(Store.HOUSEHOLD_CYCLE_BILL, mb.get("householdBillId"));
        if (hb != null && hb.getIntValue("payStatus") == 1) {
            throw new Ctx.Fail(11035, "账单已支付，无法操作");
        }
    }

    // ------------------------------------------------------------------ locations, OCR

    /** Stores each location and moves the meter there; answers the accepted local ids. */
    private static void commitLocations(Ctx c) {
        JSONArray arr = c.array();
        JSONArray ids = new JSONArray();
        for (int i = 0; i < arr.size(); i++) {
            JSONObject in = arr.getJSONObject(i);
            JSONObject m = MeterRoutes.meter(c, in.getLong("meterId"));
            JSONObject loc = new JSONObject(new LinkedHashMap<>());
            for (String k : new String[]{"meterId", "longitude", "latitude", "address", "createId"}) {
                loc.put(k, in.get(k));
            }
            loc.put("enterpriseId", m.getLong("enterpriseId"));
            loc.put("createTime", Store.time(in.get("createTime")));
            c.store.save(METER_LOCATION, loc);
            m.put("longitude", in.get("longitude"));
            m.put("latitude", in.get("latitude"));
            m.put("location", in.get("address"));
            m.put("locationStatus", 1);
            c.store.save(Store.METER, m);
            ids.add(in.getLong("id"));
        }
        c.ok(ids);
    }

    /** OCR stand-in (api.md 8.3): checks the uploaded photo and answers "not recognised" (no words). */
    private static void ocr(Ctx c) {
        String id = c.str("fileRecordId");
        if (id == null) {
            for (MeterRoutes.Part p : MeterRoutes.multipart(c)) {
                if ("fileRecordId".equals(p.name)) {
                    id = new String(p.data, StandardCharsets.UTF_8).trim();
                }
            }
        }
        JSONObject file = c.store.get(Store.FILE_RECORD, id);
        if (file == null || file.getIntValue("status") != 1) {
            throw new Ctx.Fail(614, "文件不存在");
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("wordsResult", new JSONArray());
        data.put("wordsResultNum", 0);
        data.put("logId", System.currentTimeMillis());
        data.put("direction", 0);
        c.ok(data);
    }

    private static JSONObject parse(String text) {
        try {
            return text == null || text.trim().isEmpty() ? null : JSON.parseObject(text);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
