package com.cyrevik.tapwater.manager.db.manager;

import com.cyrevik.tapwater.manager.MyLogger;

/**
 * 抄表表册页水表类型筛选的本地持久化.
 * <p>
 * 语义:无记录 == "全部"类型.约定:
 * <ul>
 *     <li>{@code selectedType = "all"} → 全部,也是默认;</li>
 *     <li>{@code selectedType = "1"/"2"/"3"...} → 指定水表类型.</li>
 * </ul>
 *
 * <h3>存储格式</h3>
 * LocalConfig 表:entityId = 企业 id,configType = {@value #CONFIG_TYPE},
 * configKey = {@value #CONFIG_KEY},configValue = "all" 或 "meterType"(如 "1"/"2"/"3").
 */
public class MeterListTypeStore {

    private static final String TAG = "tw_MeterListTypeStore";

    /**
     * 水表类型在 {@code LocalConfig} 里的 {@code configType}.
     */
    public static final String CONFIG_TYPE = "meterListSelectedType";

    /**
     * value 的固定 configKey(唯一一行).
     */
    public static final String CONFIG_KEY = "selectedType";

    /**
     * “全部”值(view 与 DB 共用).
     */
    public static final String VALUE_ALL = "all";

    private MeterListTypeStore() {
    }

    /**
     * 读取某企业最近一次持久化的水表类型.
     * <ul>
     *     <li>无记录 → {@code Saved(present=false, null)}(视图取“全部”);</li>
     *     <li>记录为 {@code VALUE_ALL} → {@code Saved(present=true, null)}(全部);</li>
     *     <li>记录是数字类型 → {@code Saved(present=true, type)}.</li>
     * </ul>
     *
     * @return {@link Saved};值非法或读取异常时不抛异常,视作无记录
     */
    public static Saved get(Long entId) {
        // A null enterprise id reads as no record, so the view falls back to "all" without
        // touching the store.
        if (entId == null) return new Saved(false, null);
        String value;
        try {
            // Any exception from the config store is logged and reported as no record instead of
            // reaching the caller.
            value = LocalConfigDaoManager.getInstance().getValue(entId, CONFIG_TYPE, CONFIG_KEY);
        } catch (Exception e) {
            logE("get failed,enterpriseId=" + entId, e);
            return new Saved(false, null);
        }
        if (value == null) return new Saved(false, null);
        // An explicit "all" row gives present=true with a null type, which callers can tell apart
        // from no row at all.
        if (VALUE_ALL.equals(value)) return new Saved(true, null);
        try {
            // A value like "x" is logged and reported as no record, not as "all". A number like
            // "2" becomes type 2.
            return new Saved(true, Integer.valueOf(value));
        } catch (NumberFormatException e) {
            logE("invalid value,enterpriseId=" + entId + ",value=" + value, e);
            return new Saved(false, null);
        }
    }

    /**
     * 持久化某企业的水表类型(覆盖旧值).
     * <ul>
     *     <li>{@code meterType == null} → 存 {@code VALUE_ALL}(即“全部”);</li>
     *     <li>否则存数值字串.</li>
     * </ul>
     */
    public static void save(Long entId, Integer meterType) {
        // Saves with no enterprise are silently dropped.
        if (entId == null) return;
        // Null becomes "all", and 3 becomes "3". It overwrites the single row keyed by CONFIG_KEY.
        String value = meterType == null ? VALUE_ALL : String.valueOf(meterType);
        try {
            LocalConfigDaoManager.getInstance().putValue(entId, CONFIG_TYPE, CONFIG_KEY, value);
            logI("saved,enterpriseId=" + entId + ",meterType=" + value);
        } catch (Exception e) {
            logE("save failed,enterpriseId=" + entId + ",meterType=" + value, e);
        }
    }

    /**
     * 清除某企业的水表类型记录,下次默认回到“全部”.
     */
    public static void clear(Long entId) {
        if (entId == null) return;
        try {
            LocalConfigDaoManager.getInstance().removeValue(entId, CONFIG_TYPE, CONFIG_KEY);
            logI("cleared,enterpriseId=" + entId);
        } catch (Exception e) {
            logE("clear failed,enterpriseId=" + entId, e);
        }
    }

    private static void logI(String msg) {
        MyLogger logger = MyLogger.getInstance();
        // If the logger is not initialised, the message is dropped rather than throwing.
        if (logger != null) logger.i("[METER_TYPE] " + msg);
    }

    private static void logE(String msg, Throwable t) {
        MyLogger logger = MyLogger.getInstance();
        if (logger != null) logger.e(TAG + " [METER_TYPE] " + msg, t);
    }

    /**
     * 读取结果.
     */
    public static final class Saved {
        /**
         * 是否存在已持久化记录(表示下方 {@link #meterType} 是否有意义).
         */
        public final boolean present;
        /**
         * 水表类型(已持久化且非“全部”时有效).
         */
        public final Integer meterType;

        Saved(boolean present, Integer meterType) {
            this.present = present;
            this.meterType = meterType;
        }
    }
}
