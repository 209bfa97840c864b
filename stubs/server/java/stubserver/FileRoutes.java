/*
 * Stand-in for the app's backend, written for this project: files.
 * File records with short-lived signed URLs that need no token (PUT the bytes to the upload URL,
 * GET/HEAD them back, Range supported), the app-update check and ranged download (a release is
 * published by placing DATA/app/release.json {appId, appPackageName, appVersion, appVersionCode,
 * updateLog, apk} next to the apk), and the crash-log and log-file uploads.
 * Bytes are kept in DATA/files/<fileId>.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Base64;
import java.util.LinkedHashMap;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class FileRoutes {

    private static final Pattern RANGE = Pattern.compile("bytes=(\\d+)-(\\d*)");

    private FileRoutes() {
    }

    static void register(StubServer s) {
        Router r = s.router;
        r.open("*", "/files/{fileId}", FileRoutes::transfer);
        r.add("GET", "/mobile/file-record/{fileType}/upload-url", c -> {
            JSONObject rec = newRecord(c, c.str("fileType"), c.str("fileName"), null);
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("fileId", rec.getLong("fileId"));
            data.put("uploadUrl", signedUrl(c, rec.getLong("fileId"), "put"));
            c.ok(data);
        });
        r.add("POST", "/mobile/file-record/{fileId}/download-url", c -> {
            JSONObject rec = c.store.get(Store.FILE_RECORD, c.lng("fileId"));
            if (rec == null || rec.getIntValue("status") != 1
                    || !(c.userId().equals(rec.getLong("userId")) || rec.get("enterpriseId") != null
                    && EnterpriseRoutes.member(c.store, c.userId(), rec.getLong("enterpriseId")) != null)) {
                throw new Ctx.Fail(614, "文件不存在");
            }
            JSONObject data = new JSONObject(new LinkedHashMap<>());
            data.put("downloadUrl", downloadUrl(c, rec.getLong("fileId")));
            data.put("fileName", rec.getString("fileName"));
            data.put("fileSize", rec.getLong("fileSize"));
            c.ok(data);
        });
        r.add("GET", "/mobile/app/checkupdate", FileRoutes::checkUpdate);
        r.add("GET", "/mobile/app/rdownload", FileRoutes::appDownload);
        r.open("POST", "/mobile/app/log/runtime", FileRoutes::runtimeLog);
        r.open("POST", "/mobile/app/log/oss/upload-url", FileRoutes::logUploadUrl);
        r.open("POST", "/mobile/app/log/oss/record", FileRoutes::logRecord);
    }

    // ------------------------------------------------------------------ helpers for every route file

    /** Stores bytes as a new, complete file record of the caller (multipart uploads, generated files). */
    public static JSONObject saveFile(Ctx c, String fileType, String fileName, String contentType, byte[] data) throws IOException {
        JSONObject rec = newRecord(c, fileType, fileName, contentType);
        writeBytes(c, rec, data);
        return rec;
    }

    /** The stored bytes of a file record, or null when nothing was uploaded. */
    public static byte[] readFile(StubServer s, Long fileId) throws IOException {
        File f = new File(new File(s.dataDir, "files"), String.valueOf(fileId));
        return fileId != null && f.exists() ? Files.readAllBytes(f.toPath()) : null;
    }

    /** A token-free, expiring GET/HEAD URL for the file record. */
    public static String downloadUrl(Ctx c, long fileId) {
        return signedUrl(c, fileId, "get");
    }

    private static JSONObject newRecord(Ctx c, String fileType, String fileName, String contentType) {
        JSONObject rec = new JSONObject(new LinkedHashMap<>());
        rec.put("fileType", fileType);
        rec.put("fileName", fileName);
        rec.put("contentType", contentType);
        rec.put("userId", c.userId());
        rec.put("enterpriseId", c.user() == null ? null : c.user().getLong("enterpriseId"));
        rec.put("status", 0);
        return c.store.save(Store.FILE_RECORD, rec);
    }

    private static void writeBytes(Ctx c, JSONObject rec, byte[] data) throws IOException {
        File dir = new File(c.server.dataDir, "files");
        dir.mkdirs();
        Files.write(new File(dir, String.valueOf(rec.getLong("fileId"))).toPath(), data);
        rec.put("fileSize", (long) data.length);
        rec.put("fileMd5", md5(data));
        rec.put("status", 1);
        rec.put("uploadTime", Store.now());
        c.store.save(Store.FILE_RECORD, rec);
    }

    static String md5(byte[] data) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String signedUrl(Ctx c, long fileId, String op) {
        long expires = System.currentTimeMillis() + c.server.config.getLongValue("urlTtlSeconds") * 1000L;
        return c.baseUrl() + "/files/" + fileId + "?op=" + op + "&expires=" + expires + "&sig=" + sign(c, op + ":" + fileId + ":" + expires);
    }

    static String sign(Ctx c, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(c.server.config.getString("urlSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Answers bytes, honouring "Range: bytes=a-[b]" with 206 + Content-Range (200 without a Range). */
    static void sendRange(Ctx c, byte[] data, String contentType) {
        String range = c.header("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        c.header("Accept-Ranges", "bytes");
        if (m == null || !m.matches()) {
            c.send(200, contentType, data);
            return;
        }
        long start = Long.parseLong(m.group(1));
        long end = m.group(2).isEmpty() ? data.length - 1 : Math.min(Long.parseLong(m.group(2)), data.length - 1);
        if (start > data.length) {
            c.header("Content-Range", "bytes */" + data.length);
            c.send(416, contentType, new byte[0]);
            return;
        }
        c.header("Content-Range", "bytes " + start + "-" + Math.max(start, end) + "/" + data.length);
        c.send(206, contentType, Arrays.copyOfRange(data, (int) start, (int) Math.max(start, end + 1)));
    }

    // ------------------------------------------------------------------ /files/{fileId}

    private static void transfer(Ctx c) throws IOException {
        Long fileId = c.lng("fileId");
        String op = c.query().get("op");
        Long expires = Store.toLong(c.query().get("expires"));
        boolean put = "PUT".equals(c.method);
        boolean valid = fileId != null && expires != null && op != null && op.equals(put ? "put" : "get")
                && sign(c, op + ":" + fileId + ":" + expires).equals(c.query().get("sig"));
        JSONObject rec = valid ? c.store.get(Store.FILE_RECORD, fileId) : null;
        if (rec == null || expires < System.currentTimeMillis()) {
            c.send(403, "text/plain", "URL invalid or expired".getBytes(StandardCharsets.UTF_8));
        } else if (put) {
            if (c.header("Content-Type") != null && rec.get("contentType") == null) {
                rec.put("contentType", c.header("Content-Type"));
            }
            writeBytes(c, rec, c.raw());
            c.send(200, "text/plain", new byte[0]);
        } else {
            byte[] data = readFile(c.server, fileId);
            if (data == null) {
                c.send(404, "text/plain", "not uploaded".getBytes(StandardCharsets.UTF_8));
            } else {
                String ct = rec.getString("contentType");
                c.header("Content-Disposition", "attachment; filename=\"" + String.valueOf(rec.getString("fileName")).replace("\"", "") + "\"");
                sendRange(c, data, ct == null ? "application/octet-stream" : ct);
            }
        }
    }

    // ------------------------------------------------------------------ app update

    /** The published release (DATA/app/release.json plus its apk), with fileId, fileSize and fileMd5; null if none. */
    private static JSONObject release(Ctx c) throws IOException {
        File dir = new File(c.server.dataDir, "app");
        File json = new File(dir, "release.json");
        if (!json.exists()) {
            return null;
        }
        JSONObject rel = JSON.parseObject(new String(Files.readAllBytes(json.toPath()), StandardCharsets.UTF_8));
        File apk = new File(dir, String.valueOf(rel.getString("apk")));
        if (!apk.isFile()) {
            return null;
        }
        String key = apk.getPath() + ":" + apk.length() + ":" + apk.lastModified();
        Object[] cached = (Object[]) c.server.memory.get("release");
        if (cached == null || !key.equals(cached[0])) {
            byte[] bytes = Files.readAllBytes(apk.toPath());
            cached = new Object[]{key, bytes, md5(bytes)};
            c.server.memory.put("release", cached);
        }
        rel.put("bytes", cached[1]);
        rel.put("fileMd5", cached[2]);
        rel.put("appId", rel.get("appId") == null ? 1L : rel.getLong("appId"));
        rel.put("fileId", rel.get("fileId") == null ? rel.getLong("appVersionCode") : rel.getLong("fileId"));
        return rel;
    }

    private static void checkUpdate(Ctx c) throws IOException {
        JSONObject rel = release(c);
        Long have = c.lng("versionCode");
        String pkg = c.str("packageName");
        if (rel == null || (pkg != null && !pkg.equals(rel.getString("appPackageName")))
                || (have != null && rel.getLongValue("appVersionCode") <= have)) {
            c.ok();  // no update: the data key is left out
            return;
        }
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        for (String k : new String[]{"appId", "appPackageName", "appVersion", "appVersionCode", "updateLog", "fileId"}) {
            data.put(k, rel.get(k));
        }
        JSONObject file = new JSONObject(new LinkedHashMap<>());
        file.put("fileSize", (long) ((byte[]) rel.get("bytes")).length);
        file.put("fileMd5", rel.getString("fileMd5"));
        file.put("status", 1);
        data.put("file", file);
        c.ok(data);
    }

    private static void appDownload(Ctx c) throws IOException {
        JSONObject rel = release(c);
        if (rel == null || !rel.getLong("appId").equals(c.lng("appId")) || !rel.getLong("fileId").equals(c.lng("fileId"))) {
            throw new Ctx.Fail(614, "安装包不存在");
        }
        sendRange(c, (byte[]) rel.get("bytes"), "application/vnd.android.package-archive");
    }

    // ------------------------------------------------------------------ logs

    /** Crash report; remark (URL-encoded AES of logTime, log key) is checked and the result kept. */
    private static void runtimeLog(Ctx c) {
        JSONObject row = new JSONObject(new LinkedHashMap<>());
        row.put("deviceId", c.str("deviceId"));
        row.put("enterpriseId", c.lng("enterpriseId"));
        row.put("userId", c.lng("userId"));
        for (String k : new String[]{"logName", "logType", "text", "logTime", "remark"}) {
            row.put(k, c.body().getString(k));
        }
        boolean remarkOk = false;
        try {
            String remark = c.str("remark");
            remarkOk = remark != null && AuthRoutes.aesDecrypt(URLDecoder.decode(remark, StandardCharsets.UTF_8),
                    c.server.config.getString("logAesKey")).equals(c.str("logTime"));
        } catch (RuntimeException ignored) {
            // stays false
        }
        row.put("remarkValid", remarkOk);
        c.ok(c.store.save(Store.APP_LOG, row).getLong("logId"));
    }

    /** The decrypted App-Ufeature header: {deviceId, enterpriseId, userId}; code 18001 when invalid. */
    private static JSONObject ufeature(Ctx c) {
        try {
            String[] p = AuthRoutes.aesDecrypt(c.header("App-Ufeature"), c.server.config.getString("ufeatureAesKey")).split("&", -1);
            if (p.length != 9 || !p[1].endsWith("100")) {
                throw new IllegalArgumentException("layout");
            }
            JSONObject o = new JSONObject();
            o.put("deviceId", p[3].substring(1));
            o.put("enterpriseId", Store.toLong(p[5].substring(1)));
            o.put("userId", Store.toLong(p[7].substring(1)));
            return o;
        } catch (RuntimeException e) {
            throw new Ctx.Fail(18001, "App-Ufeature 无效");
        }
    }

    private static void logUploadUrl(Ctx c) {
        JSONObject f = ufeature(c);
        if (!f.getString("deviceId").equals(c.str("deviceId"))) {
            throw new Ctx.Fail(18003, "设备不匹配");
        }
        JSONObject rec = newRecord(c, "appLog", c.str("fileName"), c.str("contentType"));
        rec.put("deviceId", f.getString("deviceId"));
        rec.put("recordToken", UUID.randomUUID().toString().replace("-", ""));
        c.store.save(Store.FILE_RECORD, rec);
        JSONObject data = new JSONObject(new LinkedHashMap<>());
        data.put("uploadUrl", signedUrl(c, rec.getLong("fileId"), "put"));
        data.put("recordToken", rec.getString("recordToken"));
        data.put("fileId", rec.getLong("fileId"));
        data.put("contentType", rec.getString("contentType"));
        c.ok(data);
    }

    private static void logRecord(Ctx c) {
        JSONObject f = ufeature(c);
        JSONObject rec = c.store.get(Store.FILE_RECORD, c.lng("fileId"));
        if (rec == null || !"appLog".equals(rec.getString("fileType")) || rec.getIntValue("status") != 1) {
            throw new Ctx.Fail(18007, "日志文件不存在");
        }
        if (!rec.getString("recordToken").equals(c.str("recordToken"))) {
            throw new Ctx.Fail(18012, "recordToken 无效");
        }
        JSONObject row = c.store.first(Store.APP_LOG_RECORD, x -> rec.getLong("fileId").equals(x.getLong("fileId")));
        if (row == null) {
            row = new JSONObject(new LinkedHashMap<>());
            row.put("fileId", rec.getLong("fileId"));
            row.put("userId", f.getLong("userId"));
            row.put("enterpriseId", f.getLong("enterpriseId"));
            for (String k : new String[]{"deviceId", "logType", "logName", "appVersionName", "deviceModel", "deviceBaseVersion"}) {
                row.put(k, c.str(k));
            }
            c.store.save(Store.APP_LOG_RECORD, row);
        }
        c.ok(row.getLong("appLogRecordId"));
    }
}
