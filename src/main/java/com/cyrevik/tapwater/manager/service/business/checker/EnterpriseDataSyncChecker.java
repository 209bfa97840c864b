/*
 * Ends an enterprise data sync flow with the event passed to the constructor, flagged as success
 * or failure. In between, it turns each progress callback from BusinessChecker into a throttled
 * EnterpriseDataSyncProgressEvent on EventBus. The throttle state is two volatile fields that are
 * read and written without a lock.
 */
package com.cyrevik.tapwater.manager.service.business.checker;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.service.business.event.BaseBusinessEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncProgressEvent;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 *
 * 企业数据同步 业务校验类
 *
 */
public class EnterpriseDataSyncChecker extends BusinessChecker {

    private static final String TAG = "tw_EnterpriseDataSyncChecker";

    //已执行完毕检测的map
    private Map<String,Integer> checkMap;

    private Long enterpriseId;

    private BaseBusinessEvent event;

    /** 进度下发限频 */
    private static final long PROGRESS_MIN_INTERVAL_MS = 1000L;
    private volatile String lastNotifiedProgressTable = null;
    private volatile long lastProgressPostAtMs = 0L;

    public EnterpriseDataSyncChecker(Long enterpriseId, BaseBusinessEvent event){
        checkMap = new ConcurrentHashMap<>();
        this.enterpriseId = enterpriseId;
        this.event = event;
    }

    /** 下发表级进度：只在表名变化时下发，并按时间限频。
     *  事件为 EnterpriseDataSyncFinishEvent 时带上其 triggerType。 */
    @Override
    protected void onProgress(String tableName) {
        if (tableName == null || tableName.length() == 0) return;
        long now = System.currentTimeMillis();
        // A call within 1000 ms of the last post is dropped and never retried. Example: A is
        // posted at t=0, B at 500 is skipped, B at 1200 is posted, and B again at 2500 is skipped
        // as unchanged.
        if (now - lastProgressPostAtMs < PROGRESS_MIN_INTERVAL_MS) return;
        if (tableName.equals(lastNotifiedProgressTable)) return;
        lastNotifiedProgressTable = tableName;
        lastProgressPostAtMs = now;
        // Null when the constructor event is of another type.
        Integer triggerType = (event instanceof EnterpriseDataSyncFinishEvent)
                ? ((EnterpriseDataSyncFinishEvent) event).getTriggerType() : null;
        // Posting errors are only logged, so progress reporting cannot break setResult or
        // heartbeat.
        try {
            EventBus.getDefault().post(new EnterpriseDataSyncProgressEvent(tableName, enterpriseId, triggerType));
        } catch (Throwable t) {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) logger.e(TAG + " onProgress post failed", t);
        }
    }

    @Override
    protected Map<String, Integer> getCheckMap() {
        return checkMap;
    }

    @Override
    protected BaseBusinessEvent getSuccessEvent() {
        return event.setSuccess(true);
    }

    @Override
    protected BaseBusinessEvent getFailedEvent() {
        return event.setSuccess(false);
    }

}
