package com.cyrevik.tapwater.manager.ui.read.helper;

/**
 * 纯函数版本的点击防抖判定。
 * <p>
 * 所有判定逻辑不依赖 Activity / Context。
 */
public final class ClickThrottle {

    private ClickThrottle() {
    }

    /**
     * 根据上一次点击的 {@code tag} / {@code time} 与当前点击, 判断是否需要跳过。
     * <ul>
     *     <li>{@code tag} 值不同 → 不跳过（允许继续处理）</li>
     *     <li>{@code tag} 与 {@code nullTag} 任一为 null、或 {@code intervalMs <= 0} → 不跳过</li>
     *     <li>{@code lastTime > 0 && nowMillis >= lastTime && nowMillis - lastTime < intervalMs} → 跳过</li>
     *     <li>其余情况 → 不跳过</li>
     * </ul>
     */
    public static boolean shouldSkip(String lastTag, String nullTag, long lastTime, long nowMillis,
                                     long intervalMs) {
        // A non-positive interval or a missing tag never throttles.
        if (intervalMs <= 0 || lastTag == null || nullTag == null) {
            return false;
        }
        if (!lastTag.equals(nullTag)) {
            return false;
        }
        // No earlier click, or a clock that moved backwards, never throttles.
        if (lastTime <= 0 || nowMillis < lastTime) {
            return false;
        }
        // For example, with interval 500 and last click at 1000, a click at 1400 is skipped but
        // one at 1500 is not.
        return nowMillis - lastTime < intervalMs;
    }
}
