/*
 * Stand-in for the app's backend, written for this project (not the maker's server): the paths of one area.
 * Meters (api.md 3.5): add, update, initial value, delete, stop/enable, reading order, QR binding,
 * device search/bind/unbind, device commands, calibration records, price plan change, meter
 * replacement and its undo (10.6) and the meter-book photos. After a replacement or its undo the
 * following read records get their usage again with the app's own rules
 * (ui/read/billing/MeterCycleReadRecalcCalculator, api.md 10.2).
 * IoT stand-in: the devices come from the seed file stubs/server/seed/devices.json (or DATA/seed/
 * devices.json); a device joins an enterprise when it is bound. Device commands are recorded as
 * DeviceCmd rows with status 2 (sent) and the stand-in device applies them to its row.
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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MeterRoutes {

    static final Store.Table PROOFREAD = new Store.Table("meterProofreadRecord", "id");
    static final Store.Table PICTURE = new Store.Table("meterPicture", "photoId");

    /** MeterFormVo fields that meter/add and meter/update copy as they come. */
    private static final String[] FORM_FIELDS = {"parentId", "meterCode", "meterName", "location",
            "readIndex", "lossRatio", "chargeType", "meterPrepareAmount", "meterPrepareMoney",
            "reservedFieldInt1", "reservedFieldStr1"};

    private MeterRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.add("POST", "/mobile/enterprise/meter/add", MeterRoutes::add);
        r.add("POST", "/mobile/enterprise/meter/update", MeterRoutes::update);
        r.add("POST", "/mobile/enterprise/meter/updateValue", MeterRoutes::updateValue);
        r.add("POST", "/mobile/enterprise/meter/del", c -> {
            JSONObject m = meter(c, c.lng("meterId"));
            releaseDevice(c.store, m);
            m.put("bindQrcode", null);
            c.store.save(Store.METER, m);
            c.store.softDelete(Store.METER, m.get("meterId"));
            dropUnread(c, m.getLong("meterId"));
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/meter/stop", c -> {
            JSONObject m = meter(c, c.lng("meterId"));
            int status = m.getIntValue("meterStatus");
            if (status == -1) {
                throw new Ctx.Fail(1001, "表具已报废");
            }
            m.put("meterStatus", status == 1 ? 0 : 1);
            c.store.save(Store.METER, m);
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/meter/read-index/batch-update", MeterRoutes::readIndex);
        r.add("POST", "/mobile/enterprise/meter/bindQrcode", MeterRoutes::bindQrcode);
        r.add("POST", "/mobile/enterprise/meter/unbindQrcode", c -> {
            JSONObject m = meter(c, c.lng("meterId"));
            String code = c.str("bindQrcode");
            if (m.getString("bindQrcode") == null || (code != null && !code.equals(m.getString("bindQrcode")))) {
                throw new Ctx.Fail(1001, "表具未绑定该二维码");
            }
            m.put("bindQrcode", null);
            m.remove("bindQrcodeMd5");
            c.ok(c.store.save(Store.METER, m));
        });
        r.add("POST", "/mobile/enterprise/meter/qrcode", c -> {
            String code = c.need("bindQrcode");
            Long eid = c.enterpriseId();
            c.ok(c.store.first(Store.METER, m -> live(m) && eid.equals(m.getLong("enterpriseId"))
                    && code.equals(m.getString("bindQrcode"))));
        });
        r.add("GET", "/mobile/enterprise/device/slist", MeterRoutes::searchDevices);
        r.add("POST", "/mobile/enterprise/meter/bind", MeterRoutes::bindDevice);
        r.add("POST", "/mobile/enterprise/meter/unbind", c -> {
            JSONObject m = meter(c, c.lng("meterId"));
            if (m.getLong("deviceId") == null) {
                throw new Ctx.Fail(12005, "表具未绑定设备");
            }
            releaseDevice(c.store, m);
            c.store.save(Store.METER, m);
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/meter/operate", MeterRoutes::operate);
        r.add("POST", "/mobile/enterprise/meter/price/change", c -> {
            JSONObject m = meter(c, c.lng("meterId"));
            JSONObject p = c.store.get(Store.ENTERPRISE_METER_PRICE, c.lng("meterPriceId"));
            if (p == null || p.getIntValue("delStatus") == 1 || !m.getLong("enterpriseId").equals(p.getLong("enterpriseId"))
                    || !String.valueOf(p.getInteger("meterType")).equals(m.getString("meterType"))) {
                throw new Ctx.Fail(1001, "价格方案不存在或与表类型不符");
            }
            setPrice(c.store, m, p.getLong("meterPriceId"));
            c.ok();
        });
        r.add("POST", "/mobile/enterprise/household/meter/change", MeterRoutes::change);
        r.add("POST", "/mobile/enterprise/household/meter/change/undo", MeterRoutes::undo);
        r.add("POST", "/mobile/enterprise/meter/proofread/record", MeterRoutes::proofread);
        r.add("POST", "/mobile/enterprise/upload/meter/photo", MeterRoutes::uploadPicture);
        r.add("GET", "/mobile/enterprise/meter/photo/details/{photoId}", c -> {
            JSONObject p = c.store.get(PICTURE, c.lng("photoId"));
            if (p == null) {
                throw new Ctx.Fail(614, "照片不存在");
            }
            c.member(p.getLong("enterpriseId"));
            c.ok(p);
        });
    }

    // ------------------------------------------------------------------ helpers

    static boolean live(JSONObject row) {
        return row != null && row.getIntValue("delStatus") == 0;
    }

    /** A live meter of an enterprise the caller belongs to; 614 otherwise. */
    static JSONObject meter(Ctx c, Long meterId) {
        JSONObject m = c.store.get(Store.METER, meterId);
        if (!live(m)) {
            throw new Ctx.Fail(614, "表具不存在");
        }
        c.member(m.getLong("enterpriseId"));
        return m;
    }

    /** The meter's live read records. */
    static List<JSONObject> records(Store s, Long meterId) {
        return s.find(Store.METER_CYCLE_READ_RECORD, r -> live(r) && meterId.equals(r.getLong("meterId")));
    }

    private static Double num(Object v) {
        BigDecimal d = Store.toDecimal(v);
        return d == null ? null : d.doubleValue();
    }

    private static double val(JSONObject row, String key) {
        Double d = num(row.get(key));
        return d == null ? 0D : d;
    }

    /** NumberUtils.roundDouble: 2 decimals, HALF_UP. */
    static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static void copyForm(JSONObject form, JSONObject m) {
        for (String k : FORM_FIELDS) {
            if (form.get(k) != null) {
                m.put(k, form.get(k));
            }
        }
        for (String k : new String[]{"lossRatio", "meterPrepareAmount", "meterPrepareMoney"}) {
            if (m.get(k) != null) {
                m.put(k, num(m.get(k)));
            }
        }
        if (m.get("readIndex") != null) {
            m.put("readIndex", Store.toInt(m.get("readIndex")));
        }
        for (String k : new String[]{"meterType", "meterCategory"}) {
            if (form.get(k) != null) {
                m.put(k, String.valueOf(Store.toInt(form.get(k))));
            }
        }
    }

    /** 10005 when another live meter of the enterprise carries the code. */
    private static void checkQrcode(Store s, Long eid, Long meterId, String code) {
        if (code == null) {
            return;
        }
        if (s.first(Store.METER, o -> live(o) && eid.equals(o.getLong("enterpriseId")) && code.equals(o.getString("bindQrcode"))
                && !o.getLong("meterId").equals(meterId)) != null) {
            throw new Ctx.Fail(10005, "该二维码已绑定其他表具");
        }
    }

    /** The add forms ask before taking a code another meter of the enterprise holds; that meter lets it go. A plain
     * code bound in scan mode is kept as read with its digest beside it, and the add forms send the digest (8.4). */
    static void releaseQrcode(Store s, Long eid, String code) {
        if (code == null || code.isEmpty()) {
            return;
        }
        for (JSONObject o : s.find(Store.METER, x -> live(x) && eid.equals(x.getLong("enterpriseId"))
                && (code.equals(x.getString("bindQrcode")) || code.equals(x.getString("bindQrcodeMd5"))))) {
            o.put("bindQrcode", null);
            o.remove("bindQrcodeMd5");
            s.save(Store.METER, o);
        }
    }

    /** The meter's init record among its records, or null. */
    private static JSONObject initRecord(List<JSONObject> recs) {
        return recs.stream().filter(r -> r.getIntValue("isInitRecord") == 1).findFirst().orElse(null);
    }

    /** Whether a reading after the init record was committed. */
    private static boolean readAfterInit(List<JSONObject> recs) {
        return recs.stream().anyMatch(r -> r.getIntValue("isInitRecord") == 0 && r.get("commitTime") != null);
    }

    // ------------------------------------------------------------------ meters

    private static void add(Ctx c) {
        JSONObject form = c.body();
        Long householdId = c.lng("householdId");
        JSONObject h = householdId == null ? null : c.store.get(Store.HOUSEHOLD, householdId);
        if (!live(h)) {
            throw new Ctx.Fail(1001, "用户不存在");
        }
        Long eid = h.getLong("enterpriseId");
        c.member(eid);
        Integer meterType = c.integer("meterType");
        if (meterType == null || meterType < 1 || meterType > 3) {
            throw new Ctx.Fail(1001, "参数错误: meterType");
        }
        Double value = num(form.get("meterValue"));
        if (value == null || value < 0) {
            throw new Ctx.Fail(1001, "参数错误: meterValue");
        }
        Long deviceId = c.lng("deviceId");
        if (deviceId != null) { // checked before anything is stored
            device(c, eid, deviceId, null, String.valueOf(meterType));
        }
        releaseQrcode(c.store, eid, c.str("bindQrcode"));
        JSONObject m = new JSONObject(new LinkedHashMap<>());
        m.put("enterpriseId", eid);
        m.put("householdId", householdId);
        copyForm(form, m);
        if (m.get("meterCategory") == null) {
            m.put("meterCategory", "1");
        }
        m.put("useType", "1");
        m.put("meterValue", value);
        m.put("meterValueUpdateTime", Store.now());
        m.put("installTime", Store.now());
        m.put("meterStatus", 1);
        m.put("bindQrcode", c.str("bindQrcode"));
        if (m.get("chargeType") == null) {
            m.put("chargeType", 0);
        }
        c.store.save(Store.METER, m);
        if (deviceId != null) {
            attachDevice(c, m, deviceId, value);
        }
        // the initial reading (init record) the meter's usage starts from
        JSONObject init = new JSONObject(new LinkedHashMap<>());
        init.put("enterpriseId", eid);
        init.put("householdId", householdId);
        init.put("meterId", m.getLong("meterId"));
        init.put("meterType", meterType);
        init.put("chargeType", m.getInteger("chargeType"));
        init.put("isInitRecord", 1);
        init.put("recordType", 0);
        init.put("status", 1);
        init.put("meterValue", value);
        String month = Store.time(form.get("cycleMonth"));
        String day = (month == null ? Store.now() : month).substring(0, 10);
        init.put("cycleMonth", day);
        // the app stores both as NOT NULL columns
        String display = c.str("cycleDisplayMonth");
        init.put("cycleDisplayMonth", display != null ? display
                : day.substring(0, 4) + "年" + Integer.parseInt(day.substring(5, 7)) + "月" + Integer.parseInt(day.substring(8, 10)) + "日");
        // the initial value was read on its cycle day
        init.put("commitTime", month == null ? Store.now() : month);
        init.put("recordTime", month == null ? Store.now() : month);
        init.put("commitBy", c.user().getString("userName"));
        init.put("syncStatus", 2);
        init.put("prepareAmount", m.get("meterPrepareAmount"));
        init.put("prepareMoney", m.get("meterPrepareMoney"));
        c.store.save(Store.METER_CYCLE_READ_RECORD, init);
        Map<String, Object> top = new LinkedHashMap<>();
        top.put("meterId", m.getLong("meterId"));
        c.okTop(top);
    }

    private static void update(Ctx c) {
        JSONObject m = meter(c, c.lng("meterId"));
        JSONObject form = c.body();
        checkQrcode(c.store, m.getLong("enterpriseId"), m.getLong("meterId"), c.str("bindQrcode"));
        copyForm(form, m);
        if (c.str("bindQrcode") != null) {
            m.put("bindQrcode", c.str("bindQrcode"));
        }
        c.store.save(Store.METER, m);
        List<JSONObject> recs = records(c.store, m.getLong("meterId"));
        JSONObject init = initRecord(recs);
        if (init != null) {
            boolean readAfter = readAfterInit(recs);
            init.put("prepareAmount", m.get("meterPrepareAmount"));
            init.put("prepareMoney", m.get("meterPrepareMoney"));
            Double value = num(form.get("meterValue"));
            String day = Store.time(form.get("cycleMonth"));
            if (!readAfter && value != null) {
                init.put("meterValue", value);
                m.put("meterValue", value);
                c.store.save(Store.METER, m);
            }
            if (!readAfter && day != null) {
                init.put("cycleMonth", day.substring(0, 10));
                init.put("cycleDisplayMonth", c.str("cycleDisplayMonth") != null ? c.str("cycleDisplayMonth") : init.get("cycleDisplayMonth"));
            }
            c.store.save(Store.METER_CYCLE_READ_RECORD, init);
        }
        if (form.get("readIndex") != null || form.get("location") != null || form.get("lossRatio") != null) {
            for (JSONObject rec : recs) {
                if (rec.get("commitTime") == null) {
                    rec.put("readIndex", m.getInteger("readIndex"));
                    rec.put("location", m.getString("location"));
                    rec.put("meterLoss", m.get("lossRatio"));
                    c.store.save(Store.METER_CYCLE_READ_RECORD, rec);
                }
            }
        }
        c.ok();
    }

    /** Sets the initial value: the init record's reading, and the meter's while nothing was read after it. */
    private static void updateValue(Ctx c) {
        JSONObject m = meter(c, c.lng("meterId"));
        Double value = num(c.str("meterValue"));
        if (value == null || value < 0) {
            throw new Ctx.Fail(1001, "参数错误: meterValue");
        }
        List<JSONObject> recs = records(c.store, m.getLong("meterId"));
        JSONObject init = initRecord(recs);
        boolean readAfter = readAfterInit(recs);
        if (init != null) {
            init.put("meterValue", value);
            c.store.save(Store.METER_CYCLE_READ_RECORD, init);
            recalcAfter(c.store, init);
        }
        if (!readAfter) {
            m.put("meterValue", value);
            m.put("meterValueUpdateTime", Store.now());
            c.store.save(Store.METER, m);
        }
        c.ok();
    }

    private static void readIndex(Ctx c) {
        JSONObject map = c.body().getJSONObject("indexMap");
        Long eid = c.enterpriseId();
        if (map == null) {
            throw new Ctx.Fail(1001, "参数错误: indexMap");
        }
        List<JSONObject> meters = new ArrayList<>();
        List<Integer> values = new ArrayList<>();
        for (Map.Entry<String, Object> e : map.entrySet()) {
            Integer idx = Store.toInt(e.getValue());
            if (idx == null || idx <= 0) {
                throw new Ctx.Fail(1018, "表具顺序号必须为正数");
            }
            JSONObject m = c.store.get(Store.METER, e.getKey());
            if (!live(m) || !eid.equals(m.getLong("enterpriseId"))) {
                throw new Ctx.Fail(1019, "表具不属于当前企业");
            }
            meters.add(m);
            values.add(idx);
        }
        for (int i = 0; i < meters.size(); i++) {
            JSONObject m = meters.get(i);
            m.put("readIndex", values.get(i));
            c.store.save(Store.METER, m);
            for (JSONObject rec : records(c.store, m.getLong("meterId"))) {
                if (rec.get("commitTime") == null) {
                    rec.put("readIndex", m.getInteger("readIndex"));
                    c.store.save(Store.METER_CYCLE_READ_RECORD, rec);
                }
            }
        }
        c.ok();
    }

    private static void bindQrcode(Ctx c) {
        JSONObject m = meter(c, c.lng("meterId"));
        String code = c.need("bindQrcode");
        checkQrcode(c.store, m.getLong("enterpriseId"), m.getLong("meterId"), code);
        m.put("bindQrcode", code);
        m.put("bindQrcodeMd5", c.str("bindQrcodeMd5"));
        c.ok(c.store.save(Store.METER, m));
    }

    // ------------------------------------------------------------------ devices (IoT stand-in)

    /** Loads the seed devices once (new serial numbers only) as devices of no enterprise yet. */
    static void seedDevices(Ctx c) {
        if (c.server.memory.put("meter.devicesSeeded", Boolean.TRUE) != null) {
            return;
        }
        JSONArray arr = seed(c, "devices.json");
        for (int i = 0; i < arr.size(); i++) {
            JSONObject d = arr.getJSONObject(i);
            String sn = d.getString("sn");
            if (c.store.first(Store.DEVICE, o -> sn != null && sn.equals(o.getString("sn"))) == null) {
                d.put("status", 1);
                d.put("onlineStatus", 1);
                d.put("onlineTime", Store.now());
                c.store.save(Store.DEVICE, d);
            }
        }
    }

    /** The seed file DATA/seed/name, else stubs/server/seed/name, as an array (empty without either file). */
    static JSONArray seed(Ctx c, String name) {
        File f = new File(c.server.dataDir, "seed/" + name);
        if (!f.exists()) {
            f = new File("stubs/server/seed/" + name);
        }
        if (!f.exists()) {
            return new JSONArray();
        }
        try {
            return JSON.parseArray(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new Ctx.Fail(500, "种子文件读取失败");
        }
    }

    private static void searchDevices(Ctx c) {
        Long eid = c.enterpriseId();
        seedDevices(c);
        Integer meterType = c.integer("meterType");
        String text = c.str("deviceInfo");
        // a free device of the pool is answered as this enterprise's stock (it becomes its own when bound)
        c.ok(c.store.find(Store.DEVICE, d -> live(d)
                && (d.getLong("enterpriseId") == null || eid.equals(d.getLong("enterpriseId")))
                && (meterType == null || meterType == 0 || d.getInteger("deviceType") == null || meterType.equals(d.getInteger("deviceType")))
                && (text == null || String.valueOf(d.getString("sn")).contains(text) || String.valueOf(d.getString("imei")).contains(text)))
                .stream().map(d -> {
                    JSONObject stock = new JSONObject(new LinkedHashMap<>(d));
                    stock.putIfAbsent("enterpriseId", eid);
                    return stock;
                }).collect(java.util.stream.Collectors.toList()));
    }

    /** A deleted meter's unread readings leave the open cycle, whose counts follow, with their open photo reports. */
    static void dropUnread(Ctx c, Long meterId) {
        Store s = c.store;
        for (JSONObject rec : records(s, meterId)) {
            if (rec.get("commitTime") == null) {
                s.softDelete(Store.METER_CYCLE_READ_RECORD, rec.get("meterCycleRecordId"));
                MessageRoutes.dropped(s, 3, rec.getLong("meterCycleRecordId"));
                ReadingRoutes.changed(s, rec);
                MessageRoutes.progressed(c, rec);
            }
        }
    }

    /** The meter's price plan; readings not taken yet are billed with it. */
    static void setPrice(Store s, JSONObject m, Long meterPriceId) {
        m.put("meterPriceId", meterPriceId);
        s.save(Store.METER, m);
        for (JSONObject rec : records(s, m.getLong("meterId"))) {
            if (rec.get("commitTime") == null) {
                rec.put("meterPriceId", meterPriceId);
                s.save(Store.METER_CYCLE_READ_RECORD, rec);
            }
        }
    }

    /** The device a meter (meterId, null for a new one) may take: 12005 unknown device, 12004 bound elsewhere,
     * 12006 other meter type (unchecked when meterType is null). */
    static JSONObject device(Ctx c, Long eid, Long deviceId, Long meterId, String meterType) {
        JSONObject d = c.store.get(Store.DEVICE, deviceId);
        if (!live(d) || (d.getLong("enterpriseId") != null && !eid.equals(d.getLong("enterpriseId")))) {
            throw new Ctx.Fail(12005, "设备不存在");
        }
        JSONObject other = d.getLong("meterId") == null ? null : c.store.get(Store.METER, d.getLong("meterId"));
        if (live(other) && !other.getLong("meterId").equals(meterId)) {
            throw new Ctx.Fail(12004, "设备已绑定其他表具");
        }
        if (meterType != null && d.getInteger("deviceType") != null && !String.valueOf(d.getInteger("deviceType")).equals(meterType)) {
            throw new Ctx.Fail(12006, "设备型号与表类型不符");
        }
        return d;
    }

    /** Binds the device to the meter, after {@link #device}'s checks. */
    private static void attachDevice(Ctx c, JSONObject m, Long deviceId, Double deviceValue) {
        Long eid = m.getLong("enterpriseId");
        JSONObject d = device(c, eid, deviceId, m.getLong("meterId"), m.getString("meterType"));
        if (m.getLong("deviceId") != null && !deviceId.equals(m.getLong("deviceId"))) {
            releaseDevice(c.store, m);
        }
        d.put("enterpriseId", eid);
        d.put("meterId", m.getLong("meterId"));
        d.put("bindTime", Store.now());
        if (deviceValue != null) {
            d.put("value", deviceValue);
            d.put("valueUpdateTime", Store.now());
        }
        c.store.save(Store.DEVICE, d);
        m.put("deviceId", deviceId);
        m.put("bindTime", Store.now());
        c.store.save(Store.METER, m);
    }

    /** Frees the meter's device (the device stays with the enterprise); the caller saves the meter. */
    private static void releaseDevice(Store s, JSONObject m) {
        JSONObject d = s.get(Store.DEVICE, m.get("deviceId"));
        if (d != null && m.getLong("meterId").equals(d.getLong("meterId"))) {
            d.put("meterId", null);
            d.put("bindTime", null);
            s.save(Store.DEVICE, d);
        }
        m.put("deviceId", null);
        m.put("bindTime", null);
    }

    /** Device replacing the meter: the old meter's end reading and the device's start reading. */
    private static void bindDevice(Ctx c) {
        JSONObject m = meter(c, c.lng("meterId"));
        Double oldValue = num(c.str("oldMeterValue"));
        Double deviceValue = num(c.str("newDeviceValue"));
        Long deviceId = c.lng("deviceId");
        if (deviceId == null) {
            throw new Ctx.Fail(1001, "参数错误: deviceId");
        }
        if (m.getIntValue("meterCategory") == 4) {
            // a monitor node takes its new device's own reading (as on create); the zeros the app sends are no readings
            attachDevice(c, m, deviceId, null);
            m.put("meterValue", c.store.get(Store.DEVICE, deviceId).get("value"));
            c.store.save(Store.METER, m);
            c.ok();
            return;
        }
        JSONObject target = latestRead(c.store, m.getLong("meterId"));
        if (oldValue != null && deviceValue != null && target != null && target.getIntValue("isInitRecord") == 0) {
            checkEndValue(target, oldValue);
            // the device is checked first, so that the change keeps the meter's device from before it for the undo
            device(c, m.getLong("enterpriseId"), deviceId, m.getLong("meterId"), m.getString("meterType"));
            applyChange(c.store, m, target, oldValue, deviceValue);
            attachDevice(c, m, deviceId, deviceValue);
        } else {
            attachDevice(c, m, deviceId, deviceValue);
            if (deviceValue != null && target == null) {
                m.put("meterValue", deviceValue);
                c.store.save(Store.METER, m);
            }
        }
        c.ok();
    }

    private static void operate(Ctx c) {
        JSONObject m = meter(c, c.lng("meterId"));
        String cmd = c.need("cmd");
        JSONObject d = c.store.get(Store.DEVICE, m.get("deviceId"));
        if (!live(d)) {
            throw new Ctx.Fail(12005, "表具未绑定设备");
        }
        JSONObject params = new JSONObject(new LinkedHashMap<>());
        if ("valve".equals(cmd)) {
            Integer type = c.integer("type");
            if (type == null || (type != 0 && type != 1)) {
                throw new Ctx.Fail(1001, "参数错误: type");
            }
            params.put("type", type);
            d.put("valveStatus", type);
        } else if ("editMeterValue".equals(cmd)) {
            Double value = num(c.str("value"));
            if (value == null || value < 0) {
                throw new Ctx.Fail(1001, "参数错误: value");
            }
            params.put("value", value);
            d.put("value", value);
            d.put("valueUpdateTime", Store.now());
        } else if ("editUploadPeriod".equals(cmd)) {
            for (String k : new String[]{"model", "day", "hour"}) {
                Integer v = c.integer(k);
                if (v == null || v < 0) {
                    throw new Ctx.Fail(1001, "参数错误: " + k);
                }
                params.put(k, v);
            }
            JSONObject platform = d.getString("platformData") == null ? new JSONObject() : JSON.parseObject(d.getString("platformData"));
            platform.put("uploadPeriod", params);
            d.put("platformData", platform.toJSONString());
        } else {
            throw new Ctx.Fail(1001, "参数错误: cmd");
        }
        c.store.save(Store.DEVICE, d);
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("enterpriseId", m.getLong("enterpriseId"));
        row.put("deviceId", d.getLong("deviceId"));
        row.put("meterId", m.getLong("meterId"));
        row.put("type", cmd);
        row.put("params", params.toJSONString());
        row.put("status", 2);
        row.put("createBy", c.user().getString("userName"));
        c.store.save(Store.DEVICE_CMD, row);
        c.ok();
    }

    // ------------------------------------------------------------------ meter replacement (10.6)

    /** The meter's latest read record (committed, init records included), by cycle then id. */
    static JSONObject latestRead(Store s, Long meterId) {
        JSONObject best = null;
        for (JSONObject r : records(s, meterId)) {
            if (r.get("commitTime") == null) {
                continue;
            }
            if (best == null || r.getIntValue("isInitRecord") < best.getIntValue("isInitRecord")
                    || (r.getIntValue("isInitRecord") == best.getIntValue("isInitRecord")
                    && String.valueOf(r.getString("cycleMonth")).compareTo(String.valueOf(best.getString("cycleMonth"))) >= 0)) {
                best = r;
            }
        }
        // a reading taken on from it comes later, though its task may be dated earlier (an open task's reading after a settlement)
        for (JSONObject next = best; next != null; next = successors(s, best).stream().filter(r -> r.get("commitTime") != null).findFirst().orElse(null)) {
            best = next;
        }
        return best;
    }

    /** The old meter's end reading may not be below the reading the change lands on. */
    private static void checkEndValue(JSONObject target, double endValue) {
        if (target.get("meterValue") != null && endValue < val(target, "meterValue")) {
            throw new Ctx.Fail(1001, "旧表止数不能小于上次读数" + BigDecimal.valueOf(val(target, "meterValue")).stripTrailingZeros().toPlainString());
        }
    }

    private static void change(Ctx c) {
        JSONObject m = meter(c, c.lng("meterId"));
        Double oldValue = num(c.str("oldMeterValue"));
        Double newValue = num(c.str("newMeterValue"));
        if (oldValue == null || oldValue < 0) {
            throw new Ctx.Fail(1001, "参数错误: oldMeterValue");
        }
        if (newValue == null || newValue < 0) {
            throw new Ctx.Fail(1001, "参数错误: newMeterValue");
        }
        Long targetId = c.lng("targetRecordId");
        JSONObject target = targetId == null ? latestRead(c.store, m.getLong("meterId"))
                : c.store.get(Store.METER_CYCLE_READ_RECORD, targetId);
        if (!live(target) || !m.getLong("meterId").equals(target.getLong("meterId")) || target.get("commitTime") == null
                || target.getIntValue("isInitRecord") == 1) {
            throw new Ctx.Fail(614, "换表所在的抄表记录不存在或未抄表");
        }
        for (JSONObject next : successors(c.store, target)) {
            JSONObject bill = c.store.first(Store.METER_CYCLE_BILL, b -> live(b) && next.getLong("meterCycleRecordId").equals(b.getLong("cycleRecordId")));
            if (bill != null && bill.getIntValue("payStatus") == 1) {
                throw new Ctx.Fail(11001, "受影响的账单已缴费");
            }
        }
        checkEndValue(target, oldValue);
        applyChange(c.store, m, target, oldValue, newValue);
        c.ok();
    }

    /** Marks target as the change record (keeping what it was for the undo) and recomputes what follows. */
    private static void applyChange(Store s, JSONObject m, JSONObject target, double oldValue, double newValue) {
        if (target.get("changeUndo") == null) {
            JSONObject before = new JSONObject(new LinkedHashMap<>());
            before.put("recordType", target.getInteger("recordType"));
            before.put("meterEndValue", target.get("meterEndValue"));
            before.put("newMeterValue", target.get("newMeterValue"));
            before.put("meterValue", m.get("meterValue"));
            before.put("meterValueUpdateTime", m.get("meterValueUpdateTime"));
            before.put("deviceId", m.get("deviceId"));
            target.put("changeUndo", before);
        }
        target.put("recordType", 1);
        target.put("meterEndValue", oldValue);
        target.put("newMeterValue", newValue);
        target.put("newMeterId", m.getLong("meterId"));
        s.save(Store.METER_CYCLE_READ_RECORD, target);
        if (latestRead(s, m.getLong("meterId")) == target) {
            m.put("meterValue", newValue);
            m.put("meterValueUpdateTime", Store.now());
            s.save(Store.METER, m);
        }
        recalcAfter(s, target);
    }

    private static void undo(Ctx c) {
        JSONObject target = c.store.get(Store.METER_CYCLE_READ_RECORD, c.lng("recordId"));
        if (!live(target) || target.getIntValue("recordType") != 1 || target.get("changeUndo") == null) {
            throw new Ctx.Fail(614, "换表记录不存在");
        }
        JSONObject m = meter(c, target.getLong("meterId"));
        for (JSONObject next : successors(c.store, target)) {
            JSONObject bill = c.store.first(Store.METER_CYCLE_BILL, b -> live(b) && next.getLong("meterCycleRecordId").equals(b.getLong("cycleRecordId")));
            if (bill != null && bill.getIntValue("payStatus") == 1) {
                throw new Ctx.Fail(11001, "受影响的账单已缴费");
            }
        }
        JSONObject before = target.getJSONObject("changeUndo");
        Long device = before.getLong("deviceId");
        // a replacement by a device: the meter gives the device back (and takes the one it had before again)
        if (before.containsKey("deviceId") && !java.util.Objects.equals(device, m.getLong("deviceId"))) {
            if (device == null) {
                releaseDevice(c.store, m);
                c.store.save(Store.METER, m);
            } else {
                attachDevice(c, m, device, null);
            }
        }
        boolean latest = latestRead(c.store, m.getLong("meterId")) == target;
        target.put("recordType", before.getInteger("recordType") == null ? 0 : before.getInteger("recordType"));
        target.put("meterEndValue", before.get("meterEndValue"));
        target.put("newMeterValue", before.get("newMeterValue"));
        target.put("newMeterId", null);
        target.remove("changeUndo");
        c.store.save(Store.METER_CYCLE_READ_RECORD, target);
        if (latest) {
            // the meter reads the restored reading again, as after its commit (the value it had at the change may be a
            // later reading's, cleared or deleted since); a reading of its 余量 alone leaves it the value it had, as its commit does
            boolean read = target.get("meterValue") != null;
            m.put("meterValue", read ? ReadingRoutes.standingValue(target) : before.get("meterValue"));
            m.put("meterValueUpdateTime", read ? target.get("commitTime") : before.get("meterValueUpdateTime"));
            c.store.save(Store.METER, m);
        }
        recalcAfter(c.store, target);
        c.ok();
    }

    /** The live, non-init records that follow the given one. */
    static List<JSONObject> successors(Store s, JSONObject rec) {
        Long id = rec.getLong("meterCycleRecordId");
        return s.find(Store.METER_CYCLE_READ_RECORD, r -> live(r) && id.equals(r.getLong("prevRecordId"))
                && r.getIntValue("isInitRecord") == 0);
    }

    /** Recomputes the usage of the read records that follow rec (api.md 10.2) and their cycles' bills. */
    static void recalcAfter(Store s, JSONObject rec) {
        for (JSONObject next : successors(s, rec)) {
            if (next.get("commitTime") != null && next.get("meterValue") != null) {
                recalc(s, next, rec);
                s.save(Store.METER_CYCLE_READ_RECORD, next);
                BillRoutes.recomputeCycle(s, next.getLong("enterpriseId"), next.getString("cycleMonth"));
            }
        }
    }

    /** realAmount, amount and amountType of r after its previous record p (MeterCycleReadRecalcCalculator). */
    static void recalc(Store s, JSONObject r, JSONObject p) {
        double real = 0D;
        if (r.get("meterValue") != null && p != null) {
            boolean changed = p.get("newMeterValue") != null;
            double u = val(r, "meterValue") - (changed ? val(p, "newMeterValue") : val(p, "meterValue"));
            if (changed) {
                u += val(p, "meterEndValue") - val(p, "meterValue");
            }
            real = Math.max(0D, u);
        }
        real = round(real);
        Double loss = num(r.get("meterLoss"));
        double amount = round(real * (loss == null || !Double.isFinite(loss) ? 1D : loss));
        Integer months = r.getInteger("durationMonths");
        int n = months == null ? 0 : months;
        Double monthMin = num(r.get("monthMinAmount"));
        Double min = num(r.get("minAmount"));
        double sign = monthMin == null ? 0D : monthMin;
        int model = sign > 0 ? 2 : sign < 0 ? 3 : 1;
        Double cfgMin = sign;
        String extra = r.getString("extraConfig");
        if (extra != null && !extra.isEmpty()) {
            try {
                JSONObject cfg = JSON.parseObject(extra);
                cfgMin = num(cfg.get("minAmount"));
                model = cfg.getInteger("minAmountModel") != null ? cfg.getInteger("minAmountModel") : model;
            } catch (RuntimeException e) {
                model = 1;
                cfgMin = null;
            }
        }
        if (model == 4 && cfgMin != null) {
            monthMin = cfgMin;
            min = cfgMin * n;
        }
        if (model == 7 && cfgMin != null) {
            min = cfgMin;
        }
        double minV = min == null ? 0D : round(min);
        JSONObject price = s.get(Store.ENTERPRISE_METER_PRICE, r.get("meterPriceId"));
        if (price == null) { // no price plan of its own: the type's default price, as BillRoutes.meterBill takes it
            price = EnterpriseRoutes.defaultPrice(s, r.getLong("enterpriseId"), r.getIntValue("meterType"));
        }
        JSONObject bill = r.get("meterCycleRecordId") == null ? null // a record not saved yet has no bill
                : s.first(Store.METER_CYCLE_BILL, b -> live(b) && r.getLong("meterCycleRecordId").equals(b.getLong("cycleRecordId")));
        Integer priceType = bill != null ? bill.getInteger("priceType") : price == null ? null : price.getInteger("priceType");
        int amountType = 0;
        if (r.getIntValue("chargeType") == 1 || (priceType != null && priceType == 1) || model == 5 || model == 6) {
            amountType = 0;
        } else if (model == 7) {
            amount = Math.max(0D, round(amount + minV * n));
            amountType = minV < 0 ? 1 : 0;
        } else if (monthMin != null && monthMin != 0D) {
            if (model == 2 && amount < minV) {
                amount = minV;
                amountType = 1;
            } else if (model == 3) {
                amount = Math.max(0D, round(amount + minV));
                amountType = 1;
            }
        }
        r.put("realAmount", real);
        r.put("amount", amount);
        r.put("amountType", amountType);
    }

    // ------------------------------------------------------------------ calibration and meter-book photos

    /** One part of a multipart/form-data body. */
    static final class Part {
        String name;
        String fileName;
        String contentType;
        byte[] data;
    }

    static List<Part> multipart(Ctx c) {
        String ct = String.valueOf(c.header("Content-Type"));
        int b = ct.indexOf("boundary=");
        if (!ct.startsWith("multipart/") || b < 0) {
            throw new Ctx.Fail(1001, "参数错误: multipart");
        }
        byte[] sep = ("--" + ct.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        byte[] raw = c.raw();
        List<Part> parts = new ArrayList<>();
        int at = indexOf(raw, sep, 0);
        while (at >= 0) {
            int start = at + sep.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') {
                break;
            }
            int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, sep, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            Part p = new Part();
            for (String line : new String(raw, start, headEnd - start, StandardCharsets.UTF_8).split("\r\n")) {
                String low = line.toLowerCase();
                if (low.startsWith("content-disposition:")) {
                    p.name = attr(line, "name");
                    p.fileName = attr(line, "filename");
                } else if (low.startsWith("content-type:")) {
                    p.contentType = line.substring(13).trim();
                }
            }
            p.data = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
            parts.add(p);
            at = next;
        }
        return parts;
    }

    private static String attr(String line, String key) {
        java.util.regex.Matcher mt = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(line);
        return mt.find() ? mt.group(1) : null;
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(0, from); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) {
                if (hay[i + j] != needle[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }

    private static void proofread(Ctx c) throws java.io.IOException {
        List<Part> parts = multipart(c);
        JSONObject rec = null;
        for (Part p : parts) {
            if ("record".equals(p.name)) {
                rec = JSON.parseObject(new String(p.data, StandardCharsets.UTF_8));
            }
        }
        if (rec == null) {
            throw new Ctx.Fail(1001, "参数错误: record");
        }
        JSONObject m = meter(c, rec.getLong("meterId"));
        rec.remove("id");
        rec.put("enterpriseId", m.getLong("enterpriseId"));
        rec.put("householdId", m.getLong("householdId"));
        rec.put("createId", c.userId());
        for (Part p : parts) {
            if (!"files".equals(p.name) || p.fileName == null) {
                continue;
            }
            JSONObject file = FileRoutes.saveFile(c, "proofread", p.fileName, p.contentType, p.data);
            for (String slot : new String[]{"targetStart", "targetEnd", "proofreadStart", "proofreadEnd"}) {
                String local = rec.getString(slot + "PhotoLocalPath");
                if (local != null && new File(local).getName().equals(p.fileName)) {
                    rec.put(slot + "PhotoPath", String.valueOf(file.getLong("fileId")));
                }
            }
        }
        rec.put("syncStatus", 2);
        c.store.save(PROOFREAD, rec);
        m.put("lastProofreadTime", m.get("proofreadTime"));
        m.put("proofreadTime", Store.now());
        m.put("proofreadStatus", 1);
        c.store.save(Store.METER, m);
        c.ok(rec.getLong("id"));
    }

    /** Keeps the photo; the archive-building stand-in recognises nothing ("not recognised", status -1). */
    private static void uploadPicture(Ctx c) throws java.io.IOException {
        Long eid = c.enterpriseId();
        Part file = null;
        Map<String, String> fields = new LinkedHashMap<>();
        for (Part p : multipart(c)) {
            if ("uploadFile".equals(p.name)) {
                file = p;
            } else {
                fields.put(p.name, new String(p.data, StandardCharsets.UTF_8));
            }
        }
        if (file == null || file.data.length == 0) {
            throw new Ctx.Fail(1001, "参数错误: uploadFile");
        }
        String md5 = fields.get("md5");
        if (md5 != null && !md5.equalsIgnoreCase(FileRoutes.md5(file.data))) {
            throw new Ctx.Fail(1001, "文件校验失败");
        }
        String name = fields.getOrDefault("fileName", file.fileName);
        JSONObject rec = FileRoutes.saveFile(c, "meterPicture", name, file.contentType, file.data);
        JSONObject p = new JSONObject(new LinkedHashMap<>());
        p.put("enterpriseId", eid);
        p.put("fileId", rec.getLong("fileId"));
        p.put("fileName", name);
        p.put("md5", md5);
        p.put("fileSize", file.data.length);
        p.put("status", -1);
        p.put("content", null);
        p.put("failedExplain", "未能识别照片中的表册内容，请手动建档");
        c.store.save(PICTURE, p);
        c.ok(p.getLong("photoId"));
    }
}
