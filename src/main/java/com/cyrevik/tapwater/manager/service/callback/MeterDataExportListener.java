package com.cyrevik.tapwater.manager.service.callback;

import com.cyrevik.tapwater.manager.service.MeterDataExportErrorClassifier;
import com.cyrevik.tapwater.manager.service.vo.MeterDataExportProgressVo;
import com.cyrevik.tapwater.manager.service.vo.MeterDataExportTriggerVo;

/**
 * 抄表数据导出流程的回调接口：触发成功、进度推进、失败三类事件。
 */
public interface MeterDataExportListener {

    /**
     * 触发导出成功。
     *
     * @param triggered 触发结果
     */
    void onTriggered(MeterDataExportTriggerVo triggered);

    /**
     * 拉取进度成功。
     *
     * @param progress 进度快照
     */
    void onProgress(MeterDataExportProgressVo progress);

    /**
     * 触发或拉取失败。
     *
     * @param kind    失败类型（见 {@link MeterDataExportErrorClassifier.Kind}）
     * @param code    响应 code，可能为 null
     * @param message 响应 msg，缺失时为默认提示
     */
    void onFailure(MeterDataExportErrorClassifier.Kind kind, Integer code, String message);
}
