package com.cyrevik.tapwater.manager.ui.meter.helper;

import android.content.Context;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.util.DateUtils;

import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * Resolves a human-readable cycle-task name for a record by enterprise/cycle lookup.
 */
public final class MeterCycleTaskNameResolver {

    /**
     * The fallback is compared by value in displayText and displayLabel, so a real task name of
     * "--" is treated as unresolved.
     */
    public static final String FALLBACK = "--";

    private MeterCycleTaskNameResolver() {
    }

    /** Resolve the cycle-task name for a record, or the fallback. */
    public static String resolve(MeterCycleReadRecord record) {
        if (record == null) {
            return FALLBACK;
        }
        return resolve(record.getEnterpriseId(), record.getCycleMonth());
    }

    /** User-visible cycle text: the label formatted with {@code meter_change_cycle_name_format}, else "--". */
    public static String displayText(Context context, MeterCycleReadRecord record) {
        String label = displayLabel(record);
        // Without a context, or for the fallback, the label is returned unformatted, so "--" is
        // never wrapped in the format string.
        if (context != null && !FALLBACK.equals(label)) {
            return context.getString(R.string.meter_change_cycle_name_format, label);
        }
        return label;
    }

    /**
     * Cycle display label without formatting: the resolved task name, else the record's
     * cycle display month, else the fallback.
     */
    public static String displayLabel(MeterCycleReadRecord record) {
        if (record == null) {
            return FALLBACK;
        }
        String label = resolve(record);
        // Any failure in resolve drops to the record's display month. An empty month turns back
        // into "--".
        if (FALLBACK.equals(label)) {
            label = record.getCycleDisplayMonth();
        }
        return StringUtils.isEmpty(label) ? FALLBACK : label;
    }

    /** Resolve the cycle-task name from the first {@code EnterpriseCycleBill} with a display name. */
    public static String resolve(Long enterpriseId, String cycleMonth) {
        if (enterpriseId == null || StringUtils.isEmpty(cycleMonth)) {
            return FALLBACK;
        }
        try {
            EnterpriseCycleBillDaoManager manager = EnterpriseCycleBillDaoManager.getInstance();
            if (manager == null) {
                return FALLBACK;
            }
            Date cycleDate = DateUtils.getDateByYyyyMmDd(cycleMonth);
            if (cycleDate == null) {
                return FALLBACK;
            }
            // The first bill with a non-empty display name wins, in whatever order the query
            // returns them.
            List<EnterpriseCycleBill> list = manager.queryListByEnterprise(enterpriseId, cycleDate);
            if (list == null || list.isEmpty()) {
                return FALLBACK;
            }
            for (EnterpriseCycleBill bill : list) {
                if (bill != null && StringUtils.isNotEmpty(bill.getCycleDisplayName())) {
                    return bill.getCycleDisplayName();
                }
            }
            return FALLBACK;
        } catch (Exception e) {
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e("MeterCycleTaskNameResolver resolve failed, enterpriseId=" + enterpriseId
                        + ", cycleDate=" + cycleMonth, e);
            }
            return FALLBACK;
        }
    }
}
