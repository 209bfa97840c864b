/*
 * Immutable snapshot of one upload round's counts and its progress percentage; compute is the only
 * way to build it, and it clamps negative inputs to zero.
 */
package com.cyrevik.tapwater.manager.ui.read;

/**
 * 一次上传轮次结束后的汇总。
 */
public final class UploadRoundSummary {

    public final int total;
    public final int remaining;
    public final int success;
    public final int fail;
    /**
     * 本轮队列进度百分比 0—100
     */
    public final int percent;
    /**
     * 是否已结束本轮
     */
    public final boolean finished;

    private UploadRoundSummary(int total, int remaining, int success, int fail, int percent, boolean finished) {
        this.total = total;
        this.remaining = remaining;
        this.success = success;
        this.fail = fail;
        this.percent = percent;
        this.finished = finished;
    }

    /**
     * @param roundTotal 本轮队列总条数（最小 0）
     * @param roundRemaining 本轮尚未处理完毕的条数（最小 0）
     * @param uploadSuccessCount 本轮成功条数
     * @param uploadFailCount 本轮失败条数
     * @param completeRound 为 true 时表示整轮已结束，百分比按成功条数计算
     */
    public static UploadRoundSummary compute(
            int roundTotal,
            int roundRemaining,
            int uploadSuccessCount,
            int uploadFailCount,
            boolean completeRound) {
        int t = Math.max(0, roundTotal);
        int r = Math.max(0, roundRemaining);
        int s = Math.max(0, uploadSuccessCount);
        int f = Math.max(0, uploadFailCount);
        int percent;
        int processed;
        // A finished round counts only successes, so failures lower the percent: total 10 with 7
        // successes gives 70. Otherwise total minus remaining is used: total 10, remaining 4 gives
        // 60.
        if (completeRound) {
            processed = s;
        } else {
            processed = Math.max(0, t - r);
        }
        // Capped at the total, so the percent never exceeds 100: 12 successes out of 10 gives 100.
        processed = Math.max(0, Math.min(processed, t));
        // Math.round rounds half up: 1 of 3 gives 33 and 2 of 3 gives 67. A total of 0 gives 0
        // instead of dividing by zero.
        percent = t > 0 ? (int) Math.round(100.0 * processed / t) : 0;
        return new UploadRoundSummary(t, r, s, f, percent, completeRound);
    }
}
