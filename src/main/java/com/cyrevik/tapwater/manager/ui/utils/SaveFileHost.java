package com.cyrevik.tapwater.manager.ui.utils;

import java.io.File;

/**
 * 文件保存宿主契约：页面只依赖本接口，不感知具体Activity类型。
 */
public interface SaveFileHost {

    /**
     * 请求把本地文件保存到用户可见位置。
     *
     * @param displayName 目标文件名
     * @param sourceFile  已生成好的本地文件
     * @param callback    保存成功、失败或用户取消时的回调
     */
    void requestSaveFile(String displayName, File sourceFile, Callback callback);

    /**
     * 保存结果回调。
     */
    interface Callback {
        void onSaved();

        /**
         * Kept apart from onFailed, so the host can report a user cancel without it being treated
         * as an error.
         */
        void onUserCancelled();

        void onFailed(String message);
    }

    /**
     * 挂接一个临时面板，由宿主管理其显示与关闭。
     */
    void attachTransientPanel(DismissiblePanel panel);

    /**
     * 挂接一次导出会话。
     */
    void attachExportSession(MeterDataExportManager.Session session);
}
