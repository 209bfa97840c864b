package com.huawei.hms.push;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Stand-in for HMS Push's HmsMessageService, which no registry serves. There is no push service on this host: the
 * app's subclass receives tokens and messages only when something calls these methods.
 */
public abstract class HmsMessageService extends Service {
    public void onNewToken(String token, Bundle bundle) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
