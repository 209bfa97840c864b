/*
 * Takes push tokens and messages from the Huawei HMS SDK and hands them on. A token is forwarded
 * with the device brand and model to MyAppData.updateDeviceToken. It arrives either through the
 * SDK's onNewToken callback or from a fetch that getToken starts on a ThreadUtils.exec worker.
 * Each message's data string goes to UserBusinessNotifyService.instance.handleMsg, which does the
 * parsing and dispatching.
 */
package com.cyrevik.tapwater.manager.service.msg;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.util.ThreadUtils;

import org.apache.commons.lang3.StringUtils;

public class HuaweiMsgService extends HmsMessageService {
    private final static String TAG = "tw_" + HuaweiMsgService.class.getSimpleName();

    /**
     * 华为推送Token回调
     * 当第一次产生token或者token发生变化的时候触发此回调。
     */
    @Override
    public void onNewToken(String token, Bundle bundle) {
        // Null or empty tokens are ignored, but a whitespace-only token passes this check, unlike
        // the isNotBlank check in getToken.
        if (StringUtils.isNotEmpty(token)) {
            Long adminId = MyApplication.getAdminIdOrNull();
            // Without an admin id there is nothing to bind the token to, so the token is dropped
            // and not retried here.
            if (adminId == null) {
                Log.w(TAG, "onNewToken: enterprise not initialized, skip update device token");
                return;
            }
            String brandName = MyApplication.getInstance().getBrandName();
            String model = MyApplication.getInstance().getModel();
            MyAppData.getInstance().updateDeviceToken(adminId, brandName, model, token);
        }
    }

    /**
     * Returns at once. The fetch and the update run on a ThreadUtils.exec worker, and the caller
     * gets no result or error back.
     */
    public static void getToken(Context context, Long userId, String brandName, String model) {
        ThreadUtils.exec(new Runnable() {
            @Override
            public void run() {
                try {
                    String appId = "YOUR_HMS_APP_ID";
                    String tokenScope = "HCM";
                    String token = HmsInstanceId.getInstance(context).getToken(appId, tokenScope);
                    // A blank token is not stored. An ApiException is only logged, so nothing is
                    // updated on failure.
                    if (StringUtils.isNotBlank(token)) {
                        MyAppData.getInstance().updateDeviceToken(userId, brandName, model, token);
                    }
                } catch (ApiException e) {
                    Log.e(TAG, "get token failed, " + e);
                }
            }
        });
    }

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }
        // 获取消息内容
        String msg = remoteMessage.getData();
        // A message with an empty data string reaches handleMsg, which returns without doing
        // anything.
        UserBusinessNotifyService.instance.handleMsg(msg);
    }
}
