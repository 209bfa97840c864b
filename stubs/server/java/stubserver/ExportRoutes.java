/*
 * Stand-in for the app's backend, written for this project: the meter-data export (api.md 3.12, 7.6, 10.11).
 * trigger builds the cycle's xlsx workbook (one row per reading of the current enterprise in that cycle) as a
 * file record; progress / download-url answer the task with a fresh token-free download URL. A task stays valid
 * for TASK_TTL_SECONDS; within that time a trigger for the same cycle reuses it. A cycle without readings fails
 * (status 2, failReason). Registered from EnterpriseRoutes.
 */
package stubserver;

import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

final class ExportRoutes {

    static final Store.Table TASK = new Store.Table("meterDataExportTask", "taskId");
    private static final int TASK_TTL_SECONDS = 3600;

    private ExportRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.add("POST", "/mobile/meter-data/export/trigger", ExportRoutes::trigger);
        r.add("GET", "/mobile/meter-data/export/progress", c -> c.ok(progress(c, task(c))));
        r.add("GET", "/mobile/meter-data/export/download-url", c -> c.ok(progress(c, task(c))));
        r.add("GET", "/mobile/meter-data/export/latest", c -> {
            Long eid = c.enterpriseId();
            String day = cycleDay(c);
            List<JSONObject> tasks = c.store.find(TASK, t -> eid.equals(t.getLong("enterpriseId")) && day.equals(t.getString("cycleDate")));
            if (tasks.isEmpty()) {
                throw new Ctx.Fail(19001, "导出任务不存在");
            }
            c.ok(progress(c, tasks.get(tasks.size() - 1)));
        });
    }

    private static String cycleDay(Ctx c) {
        String v = c.str("cycleDate");
        if (v == null || !v.trim().matches("\\d{4}-\\d{2}-\\d{2}")) {
            throw new Ctx.Fail(19002, "账期日期格式错误");
        }
        return v.trim();
    }

    private static boolean alive(JSONObject t) {
        return t.getLongValue("expireAt") > System.currentTimeMillis();
    }

    private static JSONObject task(Ctx c) {
        Long eid = c.enterpriseId();
        JSONObject t = c.store.get(TASK, Store.toLong(c.str("taskId")));
        if (t == null || !eid.equals(t.getLong("enterpriseId")) || !alive(t)) {
            throw new Ctx.Fail(19001, "导出任务不存在或已过期");
        }
        return t;
    }

    private static void trigger(Ctx c) throws IOException {
        Long eid = c.enterpriseId();
        String day = cycleDay(c);
        JSONObject t = c.store.first(TASK, x -> eid.equals(x.getLong("enterpriseId")) && day.equals(x.getString("cycleDate"))
                && alive(x) && x.getIntValue("status") != 2);
        boolean reused = t != null;
        if (t == null) {
            t = new JSONObject(new LinkedHashMap<>());
            t.put("enterpriseId", eid);
            t.put("cycleDate", day);
            t.put("status", 0);
            t.put("phase", 0);
            t.put("createMs", System.currentTimeMillis());
            t.put("expireAt", System.currentTimeMillis() + TASK_TTL_SECONDS * 1000L);
            c.store.save(TASK, t);
            build(c, t);
        }
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("taskId", t.getString("taskId"));
        d.put("status", 0);
        d.put("cycleDate", day);
        d.put("reused", reused);
        d.put("taskExpiresSeconds", (int) Math.max(0, (t.getLongValue("expireAt") - System.currentTimeMillis()) / 1000));
        c.ok(d);
    }

    /** Generates the workbook of the task's cycle and stores it; no readings -> failed task. */
    private static void build(Ctx c, JSONObject t) throws IOException {
        Long eid = t.getLong("enterpriseId");
        String day = t.getString("cycleDate");
        List<JSONObject> records = c.store.find(Store.METER_CYCLE_READ_RECORD, r -> eid.equals(r.getLong("enterpriseId"))
                && r.getIntValue("delStatus") == 0 && r.getIntValue("isInitRecord") == 0 && r.get("meterValue") != null
                && day.equals(EnterpriseRoutes.day(r.get("cycleMonth"))));
        if (records.isEmpty()) {
            t.put("status", 2);
            t.put("failReason", "该账期没有抄表数据");
        } else {
            String name = "meter-data-" + day + ".xlsx";
            JSONObject file = FileRoutes.saveFile(c, "meterDataExport", name,
                    "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", workbook(c.store, records));
            t.put("status", 1);
            t.put("phase", 1);
            t.put("fileId", file.getLong("fileId"));
            t.put("fileName", name);
            t.put("fileSize", file.getLong("fileSize"));
        }
        t.put("doneMs", System.currentTimeMillis());
        c.store.save(TASK, t);
    }

    private static JSONObject progress(Ctx c, JSONObject t) {
        JSONObject d = new JSONObject(new LinkedHashMap<>());
        d.put("taskId", t.getString("taskId"));
        d.put("status", t.getInteger("status"));
        d.put("phase", t.getInteger("phase"));
        d.put("cycleDate", t.getString("cycleDate"));
        if (t.getIntValue("status") == 1) {
            d.put("downloadUrl", FileRoutes.downloadUrl(c, t.getLongValue("fileId")));
            d.put("fileName", t.getString("fileName"));
            d.put("fileSize", t.getLong("fileSize"));
            d.put("expiresSeconds", c.server.config.getIntValue("urlTtlSeconds"));
        }
        d.put("failReason", t.getString("failReason"));
        d.put("createTime", t.getLong("createMs"));
        d.put("updateTime", t.getLongValue("doneMs") > 0 ? t.getLong("doneMs") : t.getLong("createMs"));
        return d;
    }

    // ------------------------------------------------------------------ the OOXML workbook

    private static byte[] workbook(Store s, List<JSONObject> records) throws IOException {
        StringBuilder rows = new StringBuilder();
        row(rows, 1, "户号", "户名", "表类型", "上次读数", "本次读数", "用量", "抄表时间");
        int n = 2;
        for (JSONObject r : records) {
            JSONObject h = s.get(Store.HOUSEHOLD, r.get("householdId"));
            JSONObject prev = r.get("prevRecordId") == null ? null : s.get(Store.METER_CYCLE_READ_RECORD, r.get("prevRecordId"));
            row(rows, n++, h == null ? "" : h.getString("householdNumber"), h == null ? "" : h.getString("householdName"),
                    r.getString("meterType"), prev == null ? "" : plain(prev.get(prev.get("newMeterValue") != null ? "newMeterValue" : "meterValue")),
                    plain(r.get("meterValue")), plain(r.get("amount")), r.getString("commitTime"));
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            entry(zip, "[Content_Types].xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                    + "<Types xmlns=\"http://schemas.openxmlformats.org/package/2006/content-types\">"
                    + "<Default Extension=\"rels\" ContentType=\"application/vnd.openxmlformats-package.relationships+xml\"/>"
                    + "<Default Extension=\"xml\" ContentType=\"application/xml\"/>"
                    + "<Override PartName=\"/xl/workbook.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.sheet.main+xml\"/>"
                    + "<Override PartName=\"/xl/worksheets/sheet1.xml\" ContentType=\"application/vnd.openxmlformats-officedocument.spreadsheetml.worksheet+xml\"/>"
                    + "</Types>");
            entry(zip, "_rels/.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                    + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/officeDocument\" Target=\"xl/workbook.xml\"/>"
                    + "</Relationships>");
            entry(zip, "xl/workbook.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                    + "<workbook xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\" "
                    + "xmlns:r=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships\">"
                    + "<sheets><sheet name=\"抄表数据\" sheetId=\"1\" r:id=\"rId1\"/></sheets></workbook>");
            entry(zip, "xl/_rels/workbook.xml.rels", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                    + "<Relationships xmlns=\"http://schemas.openxmlformats.org/package/2006/relationships\">"
                    + "<Relationship Id=\"rId1\" Type=\"http://schemas.openxmlformats.org/officeDocument/2006/relationships/worksheet\" Target=\"worksheets/sheet1.xml\"/>"
                    + "</Relationships>");
            entry(zip, "xl/worksheets/sheet1.xml", "<?xml version=\"1.0\" encoding=\"UTF-8\" standalone=\"yes\"?>"
                    + "<worksheet xmlns=\"http://schemas.openxmlformats.org/spreadsheetml/2006/main\"><sheetData>"
                    + rows + "</sheetData></worksheet>");
        }
        return bytes.toByteArray();
    }

    /** A stored number as plain text: a reading kept as a double (12345678.0) reads 12345678, not 1.2345678E7. */
    private static String plain(Object v) {
        java.math.BigDecimal d = Store.toDecimal(v);
        return d == null ? null : d.toPlainString();
    }

    private static void row(StringBuilder out, int n, String... cells) {
        out.append("<row r=\"").append(n).append("\">");
        for (String v : cells) {
            String text = v == null ? "" : v.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
            out.append("<c t=\"inlineStr\"><is><t>").append(text).append("</t></is></c>");
        }
        out.append("</row>");
    }

    private static void entry(ZipOutputStream zip, String name, String text) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(text.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
    }
}
