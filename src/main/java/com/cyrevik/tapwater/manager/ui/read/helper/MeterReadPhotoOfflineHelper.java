/*
 * Keeps offline copies of meter-reading photos per enterprise under the app's files dir, each a
 * jpg and a JSON meta named by record id. save copies the photo and writes fresh meta.
 * listCachesNeedUpload returns entries without a serverFileId, writeServerFileId stores the id
 * only while commitTime still matches, and buildUploadedMap returns the entries that have one.
 * cleanup removes entries whose record is gone or deleted, replaced by a newer real photo, or
 * synced with that file id. Methods that write or delete are synchronized on the class; lookups
 * are not.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.lang3.StringUtils;

/**
 * 抄表照片离线缓存。
 * 每条缓存为 files/meter_photo_offline/{enterpriseId}/{recordId}.jpg 与同名 .json（meta：
 * commitTime、meterValue、userName、deviceModel，上传成功后补 serverFileId）。
 */
public class MeterReadPhotoOfflineHelper {

    private static final String TAG = "tw_MeterReadPhotoOfflineHelper";

    private static final String DIR_NAME = "meter_photo_offline";
    private static final String KEY_COMMIT_TIME = "commitTime";
    /**
     * An entry counts as uploaded exactly when this key holds a non-empty value.
     */
    private static final String KEY_SERVER_FILE_ID = "serverFileId";

    /** 一条离线缓存 */
    public static class OfflineCache {
        /**
         * In entries from listCaches, meta is never null, while jpgPath is null when the photo
         * file is missing.
         */
        public Long recordId;
        public JSONObject meta;
        public String jpgPath;
    }

    private static File enterpriseDir(Long enterpriseId) {
        // The folder name is the id's decimal text; for example, 12 gives meter_photo_offline/12.
        return new File(new File(MyApplication.getInstance().getFilesDir(), DIR_NAME), String.valueOf(enterpriseId));
    }

    private static File jpgFile(Long enterpriseId, Long recordId) {
        return new File(enterpriseDir(enterpriseId), recordId + ".jpg");
    }

    private static File metaFile(Long enterpriseId, Long recordId) {
        return new File(enterpriseDir(enterpriseId), recordId + ".json");
    }

    /** 保存离线照片及其提交信息，成功返回 true */
    public static synchronized boolean save(Long enterpriseId, Long recordId, String localPath, String commitTime,
                                            String meterValue, String userName, String deviceModel) {
        if (enterpriseId == null || recordId == null || localPath == null) return false;
        File dir = enterpriseDir(enterpriseId);
        // mkdirs also creates the parent folder; if it cannot, nothing is written.
        if (!dir.isDirectory() && !dir.mkdirs()) return false;
        try {
            // Overwrites any earlier photo of the record. The new meta has no serverFileId, so a
            // re-saved entry needs upload again.
            copy(new File(localPath), jpgFile(enterpriseId, recordId));
            JSONObject meta = new JSONObject();
            meta.put(KEY_COMMIT_TIME, commitTime);
            meta.put("meterValue", meterValue);
            meta.put("userName", userName);
            meta.put("deviceModel", deviceModel);
            writeMeta(enterpriseId, recordId, meta);
            return true;
        } catch (IOException e) {
            MyLogger.getInstance().e(TAG + " save failed, recordId=" + recordId, e);
            // Both files are removed so that no photo is left without its meta, and no meta
            // without its photo.
            delete(enterpriseId, recordId);
            return false;
        }
    }

    /** 离线照片路径，不存在返回 null */
    public static String getJpgPath(Long enterpriseId, Long recordId) {
        if (enterpriseId == null || recordId == null) return null;
        File jpg = jpgFile(enterpriseId, recordId);
        return jpg.isFile() ? jpg.getAbsolutePath() : null;
    }

    /** 存在照片且 meta 的 commitTime 与记录一致 */
    public static boolean hasValidCache(Long enterpriseId, Long recordId, String commitTime) {
        if (getJpgPath(enterpriseId, recordId) == null) return false;
        JSONObject meta = readMeta(enterpriseId, recordId);
        // StringUtils.equals is null-safe, so a meta without commitTime matches a null commitTime
        // argument.
        return meta != null && StringUtils.equals(meta.getString(KEY_COMMIT_TIME), commitTime);
    }

    public static synchronized void delete(Long enterpriseId, Long recordId) {
        if (enterpriseId == null || recordId == null) return;
        // Delete results are ignored; a file that is already missing is fine.
        jpgFile(enterpriseId, recordId).delete();
        metaFile(enterpriseId, recordId).delete();
    }

    public static synchronized void deleteEnterprise(Long enterpriseId) {
        if (enterpriseId == null) return;
        File dir = enterpriseDir(enterpriseId);
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) f.delete();
        }
        // Only files directly inside are removed, and File.delete on the folder succeeds only once
        // it is empty.
        dir.delete();
    }

    /** 尚未换得服务端 fileId 的缓存 */
    public static List<OfflineCache> listCachesNeedUpload(Long enterpriseId) {
        List<OfflineCache> list = new ArrayList<>();
        for (OfflineCache cache : listCaches(enterpriseId)) {
            // A meta whose jpg is missing is never offered for upload.
            if (StringUtils.isEmpty(getServerFileId(cache.meta)) && cache.jpgPath != null) list.add(cache);
        }
        return list;
    }

    public static boolean hasCachesNeedUpload(Long enterpriseId) {
        return !listCachesNeedUpload(enterpriseId).isEmpty();
    }

    /** 上传成功后写回服务端 fileId；缓存已被更新的照片替换（commitTime 不同）时不写，返回 false */
    public static synchronized boolean writeServerFileId(Long enterpriseId, Long recordId, String commitTime, String fileId) {
        // An empty id is refused, so an entry is never marked uploaded without one.
        if (StringUtils.isEmpty(fileId)) return false;
        JSONObject meta = readMeta(enterpriseId, recordId);
        // If the photo was saved again with another commitTime while the upload ran, the old id is
        // not attached to the new photo.
        if (meta == null || !StringUtils.equals(meta.getString(KEY_COMMIT_TIME), commitTime)) return false;
        meta.put(KEY_SERVER_FILE_ID, fileId);
        try {
            writeMeta(enterpriseId, recordId, meta);
            return true;
        } catch (IOException e) {
            MyLogger.getInstance().e(TAG + " writeServerFileId failed, recordId=" + recordId, e);
            return false;
        }
    }

    /** 已换得服务端 fileId 的缓存：recordId -> meta（始终返回 map） */
    public static Map<Long, JSONObject> buildUploadedMap(Long enterpriseId) {
        Map<Long, JSONObject> map = new HashMap<>();
        for (OfflineCache cache : listCaches(enterpriseId)) {
            // Unlike the upload list, this map does not require the jpg to be present.
            if (StringUtils.isNotEmpty(getServerFileId(cache.meta))) map.put(cache.recordId, cache.meta);
        }
        return map;
    }

    public static String getServerFileId(JSONObject meta) {
        return meta == null ? null : meta.getString(KEY_SERVER_FILE_ID);
    }

    /** 比较两个 UTC 时间串（yyyy-MM-dd HH:mm:ss），null 视为最早 */
    public static int compareCommitTime(String a, String b) {
        // Empty or null sorts first: ("", "") gives 0, ("", "x") gives -1, and ("x", null) gives
        // 1.
        if (StringUtils.isEmpty(a)) return StringUtils.isEmpty(b) ? 0 : -1;
        if (StringUtils.isEmpty(b)) return 1;
        try {
            // A new SimpleDateFormat is made per call, since instances are not thread-safe; both
            // strings are parsed as UTC.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
            return Long.compare(sdf.parse(a).getTime(), sdf.parse(b).getTime());
        } catch (Exception e) {
            // On a parse error the plain string order is used, reduced to -1, 0 or 1.
            return Integer.signum(a.compareTo(b));
        }
    }

    /** 同步结束后清理：记录已不存在/已删除，或已带着该 fileId 同步到服务端的缓存 */
    public static synchronized void cleanup(Long enterpriseId) {
        for (OfflineCache cache : listCaches(enterpriseId)) {
            MeterCycleReadRecord rec = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(cache.recordId);
            String serverFileId = getServerFileId(cache.meta);
            String firstFileId = rec == null ? null : MeterReadPhotoHelper.getFirstPhotoFileId(rec);
            // info feeds the superseded check below. It holds only for an entry not yet uploaded
            // whose record's first photo id is non-empty and not an offline id, with the record's
            // commit time equal to or later than the cache's.
            JSONObject info = rec == null ? null : MeterReadPhotoHelper.readCommitInfo(rec);
            // a newer real photo on the record (as the retry task's "DB 已处理") supersedes the cache
            boolean superseded = serverFileId == null && StringUtils.isNotEmpty(firstFileId)
                    && !MeterReadPhotoHelper.isOfflineFileId(firstFileId) && info != null
                    && compareCommitTime(info.getString(KEY_COMMIT_TIME), cache.meta.getString(KEY_COMMIT_TIME)) >= 0;
            // Also deleted are entries with no record, a record marked del_yes, or an uploaded
            // entry whose record has sync status 2 and the same first photo id.
            if (rec == null || (rec.getDelStatus() != null && rec.getDelStatus() == Constants.del_yes) || superseded
                    || (serverFileId != null && rec.getSyncStatus() == 2
                    && serverFileId.equals(firstFileId))) {
                delete(enterpriseId, cache.recordId);
            }
        }
    }

    private static List<OfflineCache> listCaches(Long enterpriseId) {
        List<OfflineCache> list = new ArrayList<>();
        if (enterpriseId == null) return list;
        // Only .json files define entries, so a jpg without meta is never listed.
        File[] files = enterpriseDir(enterpriseId).listFiles((d, name) -> name.endsWith(".json"));
        if (files == null) return list;
        for (File f : files) {
            try {
                // Strips the five characters of ".json" to get the id; a name such as abc.json is
                // logged and skipped.
                Long recordId = Long.valueOf(f.getName().substring(0, f.getName().length() - 5));
                OfflineCache cache = new OfflineCache();
                cache.recordId = recordId;
                cache.meta = readMeta(enterpriseId, recordId);
                cache.jpgPath = getJpgPath(enterpriseId, recordId);
                // An unreadable meta drops the entry from the list.
                if (cache.meta != null) list.add(cache);
            } catch (NumberFormatException e) {
                MyLogger.getInstance().e(TAG + " bad cache file " + f.getName(), e);
            }
        }
        return list;
    }

    private static JSONObject readMeta(Long enterpriseId, Long recordId) {
        if (enterpriseId == null || recordId == null) return null;
        File f = metaFile(enterpriseId, recordId);
        if (!f.isFile()) return null;
        try (InputStream in = new FileInputStream(f)) {
            // The buffer is sized to the file. read can return fewer bytes, so it loops, and if
            // the file ends early only the n bytes read are decoded.
            byte[] bytes = new byte[(int) f.length()];
            int n = 0;
            while (n < bytes.length) {
                int r = in.read(bytes, n, bytes.length - n);
                if (r < 0) break;
                n += r;
            }
            return JSONObject.parseObject(new String(bytes, 0, n, StandardCharsets.UTF_8));
        } catch (Exception e) {
            MyLogger.getInstance().e(TAG + " readMeta failed, recordId=" + recordId, e);
            return null;
        }
    }

    private static void writeMeta(Long enterpriseId, Long recordId, JSONObject meta) throws IOException {
        // FileOutputStream truncates the file, so the whole meta is replaced, not appended.
        try (OutputStream out = new FileOutputStream(metaFile(enterpriseId, recordId))) {
            out.write(meta.toJSONString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            // Copies in 8 KB chunks until read reports the end of the stream.
            byte[] buf = new byte[8192];
            int r;
            while ((r = in.read(buf)) > 0) out.write(buf, 0, r);
        }
    }
}
