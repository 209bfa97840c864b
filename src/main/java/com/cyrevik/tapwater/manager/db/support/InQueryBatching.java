/*
 * Splits a collection of ids into batches for IN queries. Duplicates are removed first, keeping
 * the first-seen order, and the rest is cut into lists of at most 450 items. A persistent info log
 * goes through MyLogger only when the raw count or the distinct count reaches 999. Logging errors
 * are swallowed, so they never affect the batches returned.
 */
package com.cyrevik.tapwater.manager.db.support;

import com.cyrevik.tapwater.manager.MyLogger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 统一管理「id 集合按分批 IN 查询」的批量常量与分批辅助。
 *
 * <p>SQLite 单条语句的 bind 参数（占位符）数量有上限（约 999），
 * 调用方若把过多 id 直接拼进单条 {@code IN (?,?,...)} 会导致查询失败，故按批切分。
 */
public final class InQueryBatching {

    /** IN 查询单条语句可容纳的最大元素个数（留余量，避免触及 SQLite 999 上限）。 */
    public static final int MAX_IN_QUERY_SIZE = 450;

    /** SQLite IN 占位符变量上限常量（999），用于超限日志判定。 */
    public static final int SQLITE_MIN_VARIABLE_LIMIT = 999;

    private InQueryBatching() {
        // 工具类，不允许实例化
    }

    /**
     * 按 {@link #MAX_IN_QUERY_SIZE} 将 id 集合切分为多个批次。
     *
     * <p>去重后（保持原顺序）按 450 顺序切批；空集合返回空列表。
     *
     * @param ids    待查询的 id 集合（任意实现）
     * @param source 触发场景入口标识（日志用）
     * @return 分批后的列表；若 ids 为空则返回空列表
     */
    public static <T> List<List<T>> partition(Collection<T> ids, String source) {
        List<List<T>> batches = new ArrayList<>();
        // Null and empty input both return a new empty list, never null, so callers can loop over
        // the result without a check.
        if (ids == null || ids.isEmpty()) {
            return batches;
        }

        // 去重并保持原始顺序
        List<T> distinctIds = new ArrayList<>(new LinkedHashSet<>(ids));

        // Worked example: 1000 distinct ids give starts 0, 450 and 900, so the batches hold 450,
        // 450 and 100 ids.
        for (int start = 0; start < distinctIds.size(); start += MAX_IN_QUERY_SIZE) {
            int end = Math.min(start + MAX_IN_QUERY_SIZE, distinctIds.size());
            // Each batch is copied out of the subList view, so the batches do not depend on
            // distinctIds after the method returns.
            batches.add(new ArrayList<>(distinctIds.subList(start, end)));
        }

        // 仅当入参总量或去重后规模达到 SQLite 单语句上限（999）时才写持久日志
        if (shouldLogLimitHit(ids.size(), distinctIds.size())) {
            logLimitHit(source, ids.size(), distinctIds.size(), batches.size());
        }

        return batches;
    }

    /**
     * 构造「超限兜底」持久 info 日志文案。
     */
    static String buildLimitHitMessage(String source,
                                       int totalIds,
                                       int distinctIds,
                                       int batches) {
        return "[InQueryBatching][超限兜底][" + source + "]"
                + " totalIds=" + totalIds
                + ", distinctIds=" + distinctIds
                + ", batches=" + batches
                + ", batchSize=" + MAX_IN_QUERY_SIZE
                + " —— 已达/接近 SQLite 变量上限量级（999；修复前该调用会因单条 IN 占位符过多而崩），已分批规避";
    }

    /**
     * 写入「超限兜底」持久 info 日志（走 MyLogger.i），日志门面不可用时安全跳过。
     */
    private static void logLimitHit(String source,
                                    int totalIds,
                                    int distinctIds,
                                    int batches) {
        // Catching Throwable means a logger that fails to set up cannot stop partition from
        // returning its batches.
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.i(buildLimitHitMessage(source, totalIds, distinctIds, batches));
            }
        } catch (Throwable ignored) {
            // 日志门面未就绪，安全跳过
        }
    }

    /**
     * 判定是否命中「超限兜底」日志：入参总量或去重后规模达到
     * SQLite 单条 IN 占位符上限（999）才写持久日志。
     */
    static boolean shouldLogLimitHit(int totalIds, int distinctIds) {
        // The comparison uses >=, so exactly 999 ids already counts as a hit.
        return totalIds >= SQLITE_MIN_VARIABLE_LIMIT || distinctIds >= SQLITE_MIN_VARIABLE_LIMIT;
    }

    /**
     * 构造「正常分批」可观测文案。
     *
     * <p>仅构建不输出，输出由 {@link #logBatchingDetail} 负责。
     */
    static String buildBatchingDetailMessage(String source,
                                             int totalIds,
                                             int distinctIds,
                                             int batches) {
        return "[InQueryBatching][分批][" + source + "]"
                + " totalIds=" + totalIds
                + ", distinctIds=" + distinctIds
                + ", batches=" + batches
                + ", batchSize=" + MAX_IN_QUERY_SIZE
                + " —— 入参超过单批容量，已分批（debug 构建输出）";
    }

    /**
     * 以 debug 级别写入「正常分批」可观测文案，日志门面不可用时安全跳过。
     */
    private static void logBatchingDetail(String source,
                                          int totalIds,
                                          int distinctIds,
                                          int batches) {
        try {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.d(buildBatchingDetailMessage(source, totalIds, distinctIds, batches));
            }
        } catch (Throwable ignored) {
            // 日志门面未就绪，安全跳过
        }
    }
}
