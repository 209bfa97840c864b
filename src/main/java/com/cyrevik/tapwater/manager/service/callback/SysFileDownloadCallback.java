/*
 * Receives the HTTP response for an app package download and writes its body into a parts file
 * starting at a given offset. It then checks the byte count against the stored file size and, when
 * one is stored, the MD5, and finally renames the parts file to the final package file. The static
 * downloadMap allows only one response per file id to be written at a time. A second response for
 * a busy id is closed and dropped. Status, path and downloaded size are recorded in the local app
 * table, and progress and results are posted as events on the global event bus.
 */
package com.cyrevik.tapwater.manager.service.callback;

import com.alibaba.fastjson.JSONObject;
import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.constant.SysAppConstant;
import com.cyrevik.tapwater.manager.db.manager.SysAppDaoManager;
import com.cyrevik.tapwater.manager.service.event.SysFileDownloadEvent;
import com.cyrevik.tapwater.manager.service.event.SysFileDownloadProcessEvent;
import com.cyrevik.tapwater.manager.util.SysAppUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class SysFileDownloadCallback implements Callback {

    /**
     * This map is shared by all instances, with file ids as keys. An entry exists from the guarded
     * put in onResponse until the finally block removes it.
     */
    public static Map<Long, SysFileDownloadCallback> downloadMap = new ConcurrentHashMap<>();
    private Long fileId;
    private Long appId;
    /**
     * This is the byte offset where writing begins. It is also the starting value of the
     * downloaded count, so a resumed download reports bytes in the whole file, not only in this
     * response.
     */
    private Long start;
    private boolean showProcess;  //发送下载进度

    public SysFileDownloadCallback(Long appId, Long fileId, Long start, boolean showProcess) {
        this.fileId = fileId;
        this.appId = appId;
        this.start = start;
        this.showProcess = showProcess;
    }

    /**
     * This runs when the call fails before any response. It posts only an error text, the
     * exception message or a fixed one, with no file id and no table update.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        if (e != null) {
            LogUtils.e("[][download][failed]", e);
            EventBus.getDefault().post(new SysFileDownloadEvent(e.getMessage()));
        } else {
            EventBus.getDefault().post(new SysFileDownloadEvent("download failed"));
        }
    }

    /**
     * The three failure helpers differ only in their error text. Each one marks the app as
     * download failed with a null path and posts an event holding the file id.
     */
    private void fileCreateFailed() {
        //下载异常
        SysAppDaoManager.getInstance().updateUpdateStatus(appId, SysAppConstant.UPDATE_STATUS_DOWNLOAD_FAILED, null);
        SysFileDownloadEvent event = new SysFileDownloadEvent("file-create-failed");
        event.setFileId(fileId);
        EventBus.getDefault().post(event);
    }

    private void serverResponseFailed() {
        //下载异常
        SysAppDaoManager.getInstance().updateUpdateStatus(appId, SysAppConstant.UPDATE_STATUS_DOWNLOAD_FAILED, null);
        SysFileDownloadEvent event = new SysFileDownloadEvent("server-response-failed");
        event.setFileId(fileId);
        EventBus.getDefault().post(event);
    }

    private void fileDownloadFailed() {
        //下载异常
        SysAppDaoManager.getInstance().updateUpdateStatus(appId, SysAppConstant.UPDATE_STATUS_DOWNLOAD_FAILED, null);
        SysFileDownloadEvent event = new SysFileDownloadEvent("failed-download-failed");
        event.setFileId(fileId);
        EventBus.getDefault().post(event);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The check and the put run under one class-wide lock. A concurrent map alone would not
        // make containsKey followed by put atomic, and two responses for one file could both pass
        // the check.
        synchronized (SysFileDownloadCallback.class) {
            if (downloadMap.containsKey(fileId)) {
                LogUtils.e("[][][file is downloading,fileId:" + fileId + "]");
                response.close();
                return;
            }
            downloadMap.put(fileId, this);
        }

        // The finally block frees the file id even when doDownload throws, so a later response for
        // the same file can proceed. Any exception here is reported through the download failed
        // helper.
        try {
            doDownload(response);
        } catch (Exception e) {
            LogUtils.e("[][][download failed,case:" + e.getLocalizedMessage() + "]");
            e.printStackTrace();
            fileDownloadFailed();
        } finally {
            downloadMap.remove(fileId);
        }
    }

    private void doDownload(Response response) throws IOException {
        RandomAccessFile randomAccessFile = null;
        InputStream is = null;
        File parts;
        String partsPath;
        boolean success;
        long totalHasDown;
        // A null parts file means no file could be made. The response is closed before returning,
        // so its connection is not left open.
        if ((parts = SysAppUtils.getApkPartsFilePath(fileId)) != null) {
            partsPath = parts.getAbsolutePath();
        } else {
            //can not create file
            response.close();
            fileCreateFailed();
            return;
        }
        LogUtils.i("[][download][start]");
        //标记开始下载
        SysAppDaoManager.getInstance().updateUpdateStatus(appId, SysAppConstant.UPDATE_STATUS_DOWNLOADING, partsPath);
        // The expected size and MD5 come from the record stored by the update check. They are read
        // before copying and compared afterwards.
        long total = SysAppDaoManager.getInstance().getSysApp(appId).getFileSize();
        String expectedMd5 = SysAppDaoManager.getInstance().getSysApp(appId).getFileMd5();
        int responseCode = response.code();
        LogUtils.i("response.code:" + responseCode);
        // Only 206 Partial Content is accepted, which matches the write at offset start. For any
        // other code, the failure helper runs first and then the body is logged. A 200 body that
        // parses to JSON with code 401 marks the token as timed out.
        if (responseCode != HttpURLConnection.HTTP_PARTIAL) {
            //206
            serverResponseFailed();
            String responseStr = response.body().string();
            LogUtils.i("[][][server response:" + responseStr + "]");
            if (responseCode == 200) {
                JSONObject responseJson = JSONObject.parseObject(responseStr);
                if (responseJson != null && responseJson.containsKey("code")) {
                    Integer code = responseJson.getInteger("code");
                    //token过期
                    if (code == 401) {
                        MyAppService.getInstance().setTokenTimout();
                    }
                }
            }
            return;
        }
        // For example, with start 4096 and 10000 bytes received, the count becomes 14096, which is
        // compared with the stored size.
        totalHasDown = start;
        long lastSendProcessTime = 0;
        try {
            // Mode "rwd" writes each change to the file's content synchronously to storage.
            randomAccessFile = new RandomAccessFile(parts, "rwd");
            randomAccessFile.seek(start);
            is = response.body().byteStream();
            byte[] bytes = new byte[1024 * 10];
            int len;
            while ((len = is.read(bytes)) != -1) {
                randomAccessFile.write(bytes, 0, len);
                totalHasDown += len;
                //每隔3秒发一次
                if (showProcess && ((System.currentTimeMillis() - lastSendProcessTime) / 1000 / 3) > 0) {
                    EventBus.getDefault().post(new SysFileDownloadProcessEvent(fileId, totalHasDown));
                    lastSendProcessTime = System.currentTimeMillis();
                }
            }
            // A final progress event after the loop gives listeners the last count, even when less
            // than 3 seconds passed since the previous one.
            if (showProcess) {
                EventBus.getDefault().post(new SysFileDownloadProcessEvent(fileId, totalHasDown));
            }

            // Success needs the byte count to equal the stored size exactly, so both a short file
            // and a long file fail. An exception during copying sets success to false, and both
            // streams are closed in finally.
            success = total == totalHasDown;
            LogUtils.i("[][download][success,fileSize:" + total + ",downloadTotal:" + totalHasDown + ",storePath:" + partsPath + "]");
        } catch (Exception e) {
            LogUtils.e("download file failed,case:" + e.getLocalizedMessage());
            e.printStackTrace();
            success = false;
        } finally {
            if (randomAccessFile != null) {
                randomAccessFile.close();
            }
            if (is != null) {
                is.close();
            }
        }

        // The MD5 is checked only when an expected value is stored and not empty. On a mismatch,
        // the parts file is deleted and the count reset to 0, so the stored size matches the
        // now-empty parts file.
        if (success && expectedMd5 != null && !expectedMd5.isEmpty()) {
            String actualMd5 = md5Hex(parts);
            if (!expectedMd5.equalsIgnoreCase(actualMd5)) {
                LogUtils.e("[][download][md5 mismatch,expected:" + expectedMd5 + ",actual:" + actualMd5 + "]");
                success = false;
                parts.delete();
                totalHasDown = 0;
            }
        }

        //记录下载进度
        SysAppDaoManager.getInstance().updateDownloadSize(appId, totalHasDown);

        if (success) {
            //标记文件下载成功
            File file;
            // Any file already at the final path is deleted before the rename. If no final path
            // can be made, the create-failed helper runs instead.
            if ((file = SysAppUtils.getApkFilePath(fileId)) != null) {
                if (file.exists()) {
                    file.delete();
                }
                parts.renameTo(file);
            } else {
                fileCreateFailed();
                return;
            }
            LogUtils.i("[][][apk file download success,store path:" + file.getAbsolutePath() + "]");
            SysAppDaoManager.getInstance().updateUpdateStatus(appId, SysAppConstant.UPDATE_STATUS_DOWNLOAD_OK, file.getAbsolutePath());
            SysFileDownloadEvent event = new SysFileDownloadEvent(fileId, file.getAbsolutePath());
            EventBus.getDefault().post(event);
        } else {
            //标记文件下载失败
            SysAppDaoManager.getInstance().updateUpdateStatus(appId, 3, null);
            // The failure event has an empty message and carries the file id and the error text
            // file-download-failed.
            SysFileDownloadEvent event = new SysFileDownloadEvent("");
            event.setError("file-download-failed");
            event.setFileId(fileId);
            EventBus.getDefault().post(event);
        }
    }

    /**
     * Reads the file in 10 KB blocks and formats each digest byte as two lowercase hex digits,
     * producing 32 characters. The caller compares these ignoring case. A missing MD5 algorithm is
     * rethrown as IOException, so callers handle a single exception type.
     */
    private static String md5Hex(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
        InputStream in = new FileInputStream(file);
        try {
            byte[] buffer = new byte[1024 * 10];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        } finally {
            in.close();
        }
        StringBuilder sb = new StringBuilder();
        for (byte b : digest.digest()) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
