/*
 * Holds the process-wide login token and business-server reachability in one lazily created
 * singleton. The token, its last-update time and its TTL are restored from UserDataService at
 * construction or set by setToken. Either path starts one background task that calls
 * EnterpriseService.flushToken and, on success, moves the update time forward. isTimeout4Token
 * compares elapsed time against the TTL, while setTokenTimout clears the token, stops the task and
 * announces expiry on the default EventBus. Server state is a separate flag moved by setServerLose
 * and setServerOk and read by isOk4Server.
 */
package com.cyrevik.tapwater.manager;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.data.UserDataService;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.ResponseCallback;
import com.cyrevik.tapwater.manager.service.event.TokenTimeoutSystemEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.LogSafe;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

public class MyAppService {

    private static final String TAG = "tw_MyAppService";

    public static volatile MyAppService instance;

    /**
     * Double-checked locking: the unlocked read serves the common case, and the second null check
     * inside the lock stops two first callers from building two instances; the volatile field
     * makes the finished object visible to other threads.
     */
    public static MyAppService getInstance() {
        if (instance != null) {
            return instance;
        }
        synchronized (MyAppService.class) {
            if (instance == null) {
                instance = new MyAppService();
            }
            return instance;
        }
    }

    /**
     * Three server states. The start value is unknown, which isOk4Server treats the same as ok
     * because it only rejects the lose state.
     */
    private static final int server_status_un = 0;
    private static final int server_status_lose = -1;
    private static final int server_status_ok = 1;

    private volatile int server_status = server_status_un;
    /**
     * Overwritten on every setServerLose call, so it holds the time of the latest reported outage,
     * not the first.
     */
    private volatile long server_lose_timemillis = 0;
    private volatile String token = null;
    /**
     * Zero means no update time is known; the age in isTimeout4Token then equals the current epoch
     * time, far past any normal TTL.
     */
    private volatile long tokenUpdateMills = 0l;

    //token有时间限制
    public static volatile long tokenTimeoutMillis = 30l * 60l * 1000l;
    //15分钟
    private static final long initialDelay = 15l * 60l * 1000l;
    /**
     * Refresh first runs one period after scheduling and then every period; that is half the
     * default 30-minute TTL, so with the default a successful refresh lands before expiry.
     */
    private static final long period = 15l * 60l * 1000l;

    /**
     * Replaced only when null or shut down; setTokenTimout shuts it down so that a later token can
     * start a fresh task.
     */
    private volatile ScheduledExecutorService scheduledService = null;

    private MyAppService() {
        String token1 = UserDataService.getToken();
        if (StringUtils.isNotBlank(token1)) {
            Long tokenTimeoutMillis1 = UserDataService.getTokenTimeoutMillis();
            Long tokenUpdateMills1 = UserDataService.getTokenUpdateMills();
            // Restores only when both stored values are present and positive; otherwise the
            // instance starts with no token and no refresh task.
            if (tokenUpdateMills1 != null && tokenTimeoutMillis1 != null
                    && tokenTimeoutMillis1 > 0l && tokenUpdateMills1 > 0l) {
                tokenUpdateMills = tokenUpdateMills1;
                // Stored TTL; isTimeout4Token compares it against the time elapsed since the last update.
                tokenTimeoutMillis = tokenTimeoutMillis1;
                token = token1;
                startFlushToken();
                MyLogger logger = MyLogger.getInstance();
                if (logger != null) {
                    // Example: an update stored 10 minutes ago with a 30-minute TTL logs
                    // ageMs=600000, ttlMs=1800000, remainingMs=1200000; a negative remaining value
                    // means the restored token is already stale, which is logged but not acted on
                    // here.
                    logger.i("[STARTUP][token cache] ageMs=" + (System.currentTimeMillis() - tokenUpdateMills)
                            + ",ttlMs=" + tokenTimeoutMillis1
                            + ",remainingMs=" + (tokenTimeoutMillis1 - (System.currentTimeMillis() - tokenUpdateMills))
                            + ",tokenLen=" + LogSafe.tokenLen(token1));
                }
            }
        }
        
    }

    //=====当前业务服务器宕机，记录从时间
    public void setServerLose() {
        server_status = server_status_lose;
        server_lose_timemillis = System.currentTimeMillis();
        MyLogger.getInstance().e("[][onServerLose][server_status:" + server_status
                + ",server_lose_time:" + DateUtils.formatDateByYyyyMmDdhhmmss(new Date(server_lose_timemillis)) + "]");
    }

    public void setServerOk() {
        // The early return keeps repeated ok reports from logging again, so only a change from
        // unknown or lose is logged.
        if (server_status == server_status_ok) {
            return;
        }
        server_status = server_status_ok;
        MyLogger.getInstance().i("[][setServerOk][server ok,time:"
                + DateUtils.formatDateByYyyyMmDdhhmmss(new Date(System.currentTimeMillis())) + "]");
    }

    public void setToken(String token, Long tokenTimeoutMillis1) {
        this.token = token;
        tokenUpdateMills = System.currentTimeMillis();
        // A null TTL keeps the current static value, yet the null is still passed on to saveToken.
        if (tokenTimeoutMillis1 != null) {
            tokenTimeoutMillis = tokenTimeoutMillis1;
        }

        UserDataService.saveToken(token, tokenTimeoutMillis1);

        // Has no effect while a flush task is running, so repeated setToken calls never stack
        // tasks.
        startFlushToken();
    }


    private void startFlushToken() {
        if (scheduledService != null && !scheduledService.isShutdown()) {
            MyLogger.getInstance().i("[][][token flush task has running.]");
            return;
        }
        // Locks the class, the same monitor getInstance uses, and repeats the check so that two
        // concurrent callers cannot both create an executor.
        synchronized (MyAppService.class) {
            if (scheduledService != null && !scheduledService.isShutdown()) {
                MyLogger.getInstance().i("[][][token flush task has running.]");
                return;
            }

            MyLogger.getInstance().i("[][][token flush task start.]");
            scheduledService = Executors.newSingleThreadScheduledExecutor();
            scheduledService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    MyLogger.getInstance().i("[][][flush token]");
                    EnterpriseService.flushToken(new ResponseCallback() {
                        @Override
                        public boolean dealWithResponseWithFinishStatus(ResponseStatus ws, JSONObject data) {
                            MyLogger.getInstance().i("[][][flush token :" + ws.isSuccess() + "," + DateUtils.formatDateByYyyyMmDdhhmmss(new Date(System.currentTimeMillis())) + "]");
                            if (ws.isSuccess()) {
                                // Runs on the callback's thread, so the write goes through the
                                // volatile field; a failed refresh leaves the time unchanged and
                                // the token keeps ageing toward timeout.
                                MyAppService.getInstance().tokenUpdateMills = System.currentTimeMillis();
                            }
                            return true;
                        }
                    });
                }
            }, initialDelay, period, TimeUnit.MILLISECONDS);
        }
    }

    public void setTokenTimout() {
        token = "";
        tokenUpdateMills = 0l;

        //关闭刷新token任务
        try {
            if (scheduledService != null) {
                // shutdownNow makes isShutdown true, which lets the next startFlushToken build a
                // new executor.
                scheduledService.shutdownNow();
            }
        } catch (Exception e) {
            // Log any failure while stopping the flush task.
            MyLogger.getInstance().e("", e);
        }

        MyLogger.getInstance().i("[][][token has timeout]");
        // Posted after the token is cleared, so subscribers that call getToken see the empty
        // value.
        EventBus.getDefault().post(new TokenTimeoutSystemEvent());
    }


    public boolean isOk4Server() {
        return server_status != server_status_lose;
    }


    public boolean isTimeout4Token() {
        // Despite its name this is the age since the last update. Example: with the default TTL of
        // 1800000, an update at t and a check at t + 1800001 is a timeout, while t + 1800000 is
        // not, because the test is strictly greater; an empty or null token times out whatever its
        // age.
        long remainTime = System.currentTimeMillis() - tokenUpdateMills;
        if (StringUtils.isEmpty(token) || remainTime > tokenTimeoutMillis) {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.i("[STARTUP][token precheck] timeout,ageMs=" + remainTime
                        + ",thresholdMs=" + tokenTimeoutMillis
                        + ",tokenLen=" + LogSafe.tokenLen(token)
                        + ",updateTime=" + DateUtils.formatDateByYyyyMmDdhhmmss(new Date(tokenUpdateMills)));
            }
            return true;
        }
        return false;
    }

    public String getToken() {
        return token;
    }

    public long getTokenUpdateMillis() {
        return tokenUpdateMills;
    }


    public long getServerLoseTimemillis() {
        return server_lose_timemillis;
    }

}
