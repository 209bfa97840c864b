/*
 * Turns meter-cycle read records into display values and localized text for the billing and
 * reading pages, centred on meter-change records, which hold both an old-meter end reading and a
 * new-meter value. The usage helpers return null whenever a needed reading is missing.
 * formatValueOrDash then turns each null into the "--" placeholder, so the argument arrays always
 * hold non-null strings for the string resources. New-meter usage subtracts the new meter's value
 * from a latest reading, which the caller passes directly or takes from another record through
 * readPageLastReading. Every method is static and no state is shared between calls.
 */
package com.cyrevik.tapwater.manager.ui.bill.utils;

import android.content.Context;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.util.NumberUtils;

import java.math.BigDecimal;

/**
 * 抄表页计费与换表文案工具类。
 * <p>
 * 该工具统一处理：
 * <p>1) 计费预览/计费详情中“首次计费用量”展示；</p>
 * <p>2) 抄表页换表标签数值；</p>
 * <p>3) 换表记录中的旧表/新表最后读数与用量计算；</p>
 * <p>4) 按业务规则构造换表详情文案参数。</p>
 */
public final class MeterBillDisplayUtil {

    /**
     * 记录为空或数值缺失时统一的展示占位符。
     */
    public static final String PLACEHOLDER = "--";

    /**
     * 私有构造，避免被实例化，仅供静态方法调用。
     */
    private MeterBillDisplayUtil() {
    }

    /**
     * 判断记录是否属于换表记录（旧表最后读数与新表最后读数都非空）。
     */
    public static boolean isMeterChangeRecord(MeterCycleReadRecord record) {
        // Both readings are required, so a record with only one of them counts as an ordinary
        // reading and readPageLastReading falls back to its meter_value.
        return record != null
                && record.getMeterEndValue() != null
                && record.getNewMeterValue() != null;
    }

    /**
     * 比较预览可计费用量与首次计费用量是否不同，忽略形如 20 与 20.0 的格式差异。
     *
     * @param previewUsageText 预览可计费用量文本（可能出现常见格式差异）。
     * @param firstUseVolume   首次计费用量数值。
     * @return true：两者数值不同，应展示首次计费用量；false：两者数值相同或无法比较，无需展示。
     */
    public static boolean isChargeableAmountDifferent(String previewUsageText, Double firstUseVolume) {
        // Blank text or a missing volume gives false, so the first-use volume is not shown when
        // either side is unknown.
        if (previewUsageText == null || previewUsageText.trim().isEmpty() || firstUseVolume == null) {
            return false;
        }
        try {
            // BigDecimal.compareTo ignores scale: for text "20" and volume 20.0, the values have
            // scales 0 and 1 but compare as 0, so the result is false.
            BigDecimal previewDec = new BigDecimal(previewUsageText.trim());
            BigDecimal volumeDec = BigDecimal.valueOf(firstUseVolume);
            return previewDec.compareTo(volumeDec) != 0;
        } catch (NumberFormatException ignored) {
            return false;
        }
    }

    /**
     * 计算旧表用量（旧表最后读数 - 旧表初始读数）。
     *
     * @return 旧表用量；任一缺失时返回 null。
     */
    public static Double oldMeterUsage(MeterCycleReadRecord record) {
        if (record == null) {
            return null;
        }
        Double oldStart = record.getMeterValue();
        Double oldEnd = record.getMeterEndValue();
        if (oldStart == null || oldEnd == null) {
            return null;
        }
        // For example, a start of 100.0 and an end of 135.5 give 35.5; the difference is returned
        // as is, so an end below the start gives a negative value.
        return oldEnd - oldStart;
    }

    /**
     * 计算新表用量（当前最后读数 - 新表旧读数），“当前最后读数”取自另一条记录的读数。
     *
     * @param previousRecord 用于提取最后一次读数的记录。
     */
    public static Double newMeterUsage(MeterCycleReadRecord currentRecord, MeterCycleReadRecord previousRecord) {
        // The latest reading comes from previousRecord; when previousRecord is itself a change
        // record, its new meter's value is used.
        Double latestReading = readPageLastReading(previousRecord);
        // A null previousRecord gives a null latest reading, so the usage is null.
        return newMeterUsage(currentRecord, latestReading);
    }

    /**
     * 计算新表用量（当前最后读数 - 新表旧读数），允许调用方直接传入“当前最后读数”。
     *
     * @param currentRecord 换表记录。
     * @param latestReading 最后一次抄表的值。
     */
    public static Double newMeterUsage(MeterCycleReadRecord currentRecord, Double latestReading) {
        if (currentRecord == null) {
            return null;
        }
        Double newMeterOldReading = currentRecord.getNewMeterValue();
        if (newMeterOldReading == null || latestReading == null) {
            return null;
        }
        // For example, a new meter fitted at 5.0 with a latest reading of 12.5 gives 7.5.
        return latestReading - newMeterOldReading;
    }

    /**
     * 构造换表详情（表一/表二）所需参数数组，顺序与格式一一对应。
     *
     * @param currentRecord  换表记录。
     * @param latestReading  最后一次抄表的值。
     * @param usageUnit      用量单位。
     * @return 顺序为：
     *         old start、old end、old usage、unit、
     *          new old、new end、new usage、unit。
     */
    public static String[] buildChangeInfoArgs(MeterCycleReadRecord currentRecord, Double latestReading, String usageUnit) {
        // A null currentRecord is accepted: every reading and usage slot becomes "--".
        Double oldMeterStart = currentRecord == null ? null : currentRecord.getMeterValue();
        Double oldMeterStartEnd = currentRecord == null ? null : currentRecord.getMeterEndValue();
        // The order must match the eight arguments of meter_change_info_detail_format, and the
        // unit appears once for each meter. A null unit becomes an empty string, not the
        // placeholder.
        return new String[]{
                formatValueOrDash(oldMeterStart),
                formatValueOrDash(oldMeterStartEnd),
                formatValueOrDash(oldMeterUsage(currentRecord)),
                usageUnit == null ? "" : usageUnit,
                formatValueOrDash(currentRecord == null ? null : currentRecord.getNewMeterValue()),
                formatValueOrDash(latestReading),
                formatValueOrDash(newMeterUsage(currentRecord, latestReading)),
                usageUnit == null ? "" : usageUnit
        };
    }

    /**
     * 根据换表格式（meter_change_info_detail_format）渲染详情文案。
     * <p>
     * 参数顺序与 {@link #buildChangeInfoArgs(MeterCycleReadRecord, Double, String)} 保持一致：
     * old start、old end、old usage、unit、new old、new end、new usage、unit。
     */
    public static String buildChangeInfoText(Context context,
                                             MeterCycleReadRecord currentRecord,
                                             Double latestReading,
                                             String usageUnit) {
        String[] args = buildChangeInfoArgs(currentRecord, latestReading, usageUnit);
        // The array always has eight entries, so indexes 0 to 7 are always in range; context must
        // not be null.
        return context.getString(R.string.meter_change_info_detail_format, args[0], args[1], args[2], args[3],
                args[4], args[5], args[6], args[7]);
    }

    // ── 以下为抄表页所需的换表展示能力 ──

    /**
     * 判断抄表页是否需要显示换表标签：仅限换表记录；旧表起始读数或旧表最后读数缺失时需要显示，
     * 两者都存在时仅在数值不同时显示。
     */
    public static boolean needChangeTagOnReadPage(MeterCycleReadRecord record) {
        if (!isMeterChangeRecord(record)) {
            return false;
        }
        Double meterValue = record.getMeterValue();
        Double meterEndValue = record.getMeterEndValue();
        // isMeterChangeRecord already guarantees the end value, so only a missing meter_value can
        // reach this branch.
        if (meterValue == null || meterEndValue == null) {
            return true;
        }
        // Equal readings, for example 50.0 and 50.0, hide the tag because the old meter recorded
        // no usage.
        return Double.compare(meterEndValue, meterValue) != 0;
    }

    /**
     * 抄表页“最后一次抄表的值”：换表记录取 new_meter_value，否则取 meter_value。
     */
    public static Double readPageLastReading(MeterCycleReadRecord record) {
        if (record == null) {
            return null;
        }
        // For a change record the new meter's value is used instead of meter_value, which here
        // holds the old meter's start.
        if (isMeterChangeRecord(record)) {
            return record.getNewMeterValue();
        }
        return record.getMeterValue();
    }

    /**
     * 抄表页“最后一次抄表的值”标记：换表记录返回 meter_change_new_meter_mark 文案，否则返回空文本。
     */
    public static String readPageLastReadingMark(Context context, MeterCycleReadRecord record) {
        if (isMeterChangeRecord(record)) {
            return context.getString(R.string.meter_change_new_meter_mark);
        }
        // Ordinary records get an empty string, never null.
        return "";
    }

    /**
     * 抄表页换表标签：填充格式参数（meter_change_info_read_format），顺序为
     * old start、old end、old usage。
     *
     * @return 顺序为：old start、old end、old usage。
     */
    public static String[] buildReadPageChangeTagArgs(MeterCycleReadRecord record) {
        // A null record gives three "--" placeholders.
        return new String[]{
                formatValueOrDash(record == null ? null : record.getMeterValue()),
                formatValueOrDash(record == null ? null : record.getMeterEndValue()),
                formatValueOrDash(oldMeterUsage(record))
        };
    }

    /**
     * 构造抄表页换表标签文案（meter_change_info_read_format）。
     */
    public static String buildReadPageChangeTagText(Context context, MeterCycleReadRecord record) {
        String[] args = buildReadPageChangeTagArgs(record);
        // The three arguments fill meter_change_info_read_format in the order old start, old end,
        // old usage.
        return context.getString(R.string.meter_change_info_read_format, args[0], args[1], args[2]);
    }

    /**
     * Double 值展示规则：为空时返回占位符，否则按 NumberUtils.formatValue 格式化。
     */
    public static String formatValueOrDash(Double value) {
        // Only null maps to the placeholder; any other value, zero included, goes to
        // NumberUtils.formatValue.
        return value == null ? PLACEHOLDER : NumberUtils.formatValue(value);
    }
}
