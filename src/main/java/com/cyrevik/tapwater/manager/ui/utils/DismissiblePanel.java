package com.cyrevik.tapwater.manager.ui.utils;

/**
 * 浮层面板统一生命周期。
 */
public interface DismissiblePanel {

    /**
     * 收起/结束面板。
     */
    void close();

    /**
     * 是否处于已收起/已释放状态。
     */
    boolean isClosed();
}
