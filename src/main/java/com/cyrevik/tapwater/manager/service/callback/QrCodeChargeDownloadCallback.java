/*
 * Receives the OkHttp reply for a charge QR code image and writes its body through
 * FileUtils.saveImage to the file path given at construction.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.apkfuns.logutils.LogUtils;
import com.cyrevik.tapwater.manager.util.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public class QrCodeChargeDownloadCallback implements Callback {

    private static final String TAG = "tw_QrCodeChargeDownloadCallback";
    private String saveToPath;
    private Long enterpriseId;

    public QrCodeChargeDownloadCallback(Long enterpriseId, String saveToPath) {
        this.enterpriseId = enterpriseId;
        this.saveToPath = saveToPath;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // A network failure is only logged; nothing else is signalled.
        Log.e(TAG, "onFailure: ", e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        final int code = response.code();
        // Any status other than 200, including other 2xx codes, is logged and the response is
        // closed without touching the file.
        if (code != 200) {
            Log.i(TAG, "onResponse: code:" + code);
            response.close();
        } else {
            try {
                doDownload(response);
            } catch (Exception e) {
                LogUtils.e("[][][download failed,case:" + e.getLocalizedMessage() + "]", e);
            }
        }
    }

    private void doDownload(Response response) throws IOException {
        //下载文件

        File saveToFile = new File(saveToPath);
        if (!saveToFile.exists()) {
            // Creating the file fails if its parent folder does not exist, and that IOException
            // ends up in the catch in onResponse.
            saveToFile.createNewFile();
        }
        InputStream is = response.body().byteStream();
        FileUtils.saveImage(saveToPath, is);
        is.close();
        Log.i(TAG, "PayQrCodeDownloadCallback doDownload: success,save to:" + saveToPath);
    }
}
