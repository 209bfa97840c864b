/*
 * Writes one info log line per save. The line holds the record serialized by fastjson without its
 * nested meter object, plus two flags: whether the first photo's file id is an offline one, and
 * whether there is a new commit. A null record logs nothing.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import com.alibaba.fastjson.JSONObject;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;

/**
 * 抄表保存日志工具类
 * <p>负责保存记录的序列化和日志输出</p>
 */
public class MeterReadSaveLogger {

    /**
     * 记录抄表保存日志
     * <p>将保存状态及记录内容序列化后写入日志系统</p>
     *
     * @param action       操作类型
     * @param record       抄表周期记录
     * @param hasNewCommit 是否有新提交
     */
    public static void logSave(String action, MeterCycleReadRecord record, boolean hasNewCommit) {
        if (record == null) return;

        String firstPhoto = MeterReadPhotoHelper.getFirstPhotoFileId(record);
        boolean hasLocalPhoto = MeterReadPhotoHelper.isOfflineFileId(firstPhoto);

        try {
            // Round-tripping through a JSON string gives a separate mutable object, so fields can
            // be dropped and added without touching the record itself.
            JSONObject json = JSONObject.parseObject(JSONObject.toJSONString(record));
            json.remove("meter");
            json.put("offlinePhoto", hasLocalPhoto);
            json.put("hasNewCommit", hasNewCommit);
            MyLogger.getInstance().i("[][MeterReadSave][" + action + "]" + json.toJSONString());
        } catch (Exception e) {
            // A serialization failure is logged as an error instead of being thrown, so the
            // caller's save path continues.
            MyLogger.getInstance().e("[][MeterReadSave][" + action + "] serialize failed", e);
        }
    }
}
