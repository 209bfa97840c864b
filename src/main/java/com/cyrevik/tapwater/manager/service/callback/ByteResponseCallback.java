/*
 * Reads an OkHttp response body into a byte array and reports the outcome as a ByteArrayEvent on
 * the default EventBus, keyed by the request id. A failed call, or any exception while reading,
 * produces an event with success false and no bytes.
 */
package com.cyrevik.tapwater.manager.service.callback;

import android.util.Log;

import com.cyrevik.tapwater.manager.MyAppService;
import com.cyrevik.tapwater.manager.service.business.event.ByteArrayEvent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public class ByteResponseCallback implements Callback {

    private static final String TAG = "ByteResponseCallback";

    protected MyAppService appService = MyAppService.getInstance();

    private String requestId;

    public ByteResponseCallback(String requestId) {
        this.requestId = requestId;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        Log.e(TAG, "onFailure: ", e);

        if (e instanceof SocketTimeoutException) {
            // 超时时设置服务器未连接标识
            appService.setServerLose();
        }

        failed(e);
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Both streams start as null so the finally block closes only those that were actually
        // opened.
        InputStream inputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            //文件下载模式,不校验token以及其它内容
            inputStream = response.body().byteStream();
            byteArrayOutputStream = new ByteArrayOutputStream();
            // Reads in chunks of up to 10240 bytes until read returns -1. A 25000-byte body needs
            // at least three reads, such as 10240, 10240 and 4520.
            byte[] buffer = new byte[10240];
            int len;
            while ((len = inputStream.read(buffer)) > 0) {
                byteArrayOutputStream.write(buffer, 0, len);
            }
            byteArrayOutputStream.flush();
            success(byteArrayOutputStream.toByteArray());
        } catch (Exception e) {
            failed(e);
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (byteArrayOutputStream != null) {
                byteArrayOutputStream.close();
            }
        }
    }

    /**
     * Package-private. Each download posts exactly one event, either from here or from failed.
     */
    void success(byte[] bytes) {
        EventBus.getDefault().post(new ByteArrayEvent(requestId, true, bytes));
    }

    void failed(Exception e) {
        Log.e(TAG, "failed: ", e);
        EventBus.getDefault().post(new ByteArrayEvent(requestId, false));
    }

}
