/*
 * Decides whether a meter-change cycle reading may be undone, and builds the message shown for
 * that decision. checkUndoable compares the record with the meter's latest two valid readings and
 * returns one of six codes. requestUndo uses that code to show either a confirmation dialog or a
 * toast, and getUndoMessageSpannable turns the code into text with colored impact lines. Affected
 * later cycles, their billing and their names come from the resolver helpers.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.content.Context;
import android.text.SpannableStringBuilder;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterCycleReadRecordConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeAffectedRecordResolver;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterCycleTaskNameResolver;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterImpactCardRenderer;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

public class MeterChangeUndoHelper {

    /**
     * The two UNDO_ALLOW codes lead to a confirmation dialog; every UNDO_BLOCK code leads only to
     * a toast explaining why.
     */
    public static final int UNDO_ALLOW_CURRENT = 1;
    public static final int UNDO_ALLOW_PREVIOUS_UNCONFIRMED = 2;
    public static final int UNDO_BLOCK_OLDER = 3;
    public static final int UNDO_BLOCK_PREVIOUS_CONFIRMED = 4;
    public static final int UNDO_BLOCK_NEXT_PAID = 5;
    public static final int UNDO_BLOCK_BILL_UNKNOWN = 6;

    private MeterChangeUndoHelper() {
    }

    public static int checkUndoable(MeterCycleReadRecord cycleRead) {
        // Missing input is reported as UNDO_BLOCK_OLDER instead of getting a code of its own.
        if (cycleRead == null || cycleRead.getMeterId() == null) {
            return UNDO_BLOCK_OLDER;
        }

        List<MeterCycleReadRecord> latestRecords =
                MeterCycleReadRecordDaoManager.getInstance()
                        .queryLatestTwoValidRecords(cycleRead.getMeterId());
        if (latestRecords == null || latestRecords.isEmpty()) {
            return UNDO_BLOCK_OLDER;
        }

        Long currentRecordId = cycleRead.getMeterRecordId();
        // With a single valid reading, matching it gives UNDO_ALLOW_PREVIOUS_UNCONFIRMED, not
        // UNDO_ALLOW_CURRENT, so its message describes the cycles it affects.
        if (latestRecords.size() == 1) {
            MeterCycleReadRecord onlyRecord = latestRecords.get(0);
            if (onlyRecord.getMeterRecordId() != null && onlyRecord.getMeterRecordId().equals(currentRecordId)) {
                return UNDO_ALLOW_PREVIOUS_UNCONFIRMED;
            }
            return UNDO_BLOCK_OLDER;
        }

        MeterCycleReadRecord latest = latestRecords.get(0);
        MeterCycleReadRecord second = latestRecords.get(1);

        boolean isLatest = latest.getMeterRecordId() != null && latest.getMeterRecordId().equals(currentRecordId);
        boolean isSecond = second.getMeterRecordId() != null && second.getMeterRecordId().equals(currentRecordId);

        if (isLatest) {
            return UNDO_ALLOW_CURRENT;
        }

        // The checks run in order, so the first one that holds decides the code. For example, with
        // latest id 12, second id 9 and cycleRead id 9, if no affected cycle is paid or has an
        // unknown bill but reading 12 has status_ok, the result is UNDO_BLOCK_PREVIOUS_CONFIRMED.
        if (isSecond) {
            if (MeterChangeAffectedRecordResolver.hasPaidAffectedCycle(cycleRead)) {
                return UNDO_BLOCK_NEXT_PAID;
            }
            if (MeterChangeAffectedRecordResolver.hasAffectedBillUnknown(cycleRead)) {
                return UNDO_BLOCK_BILL_UNKNOWN;
            }
            if (latest.getStatus() != null && latest.getStatus().intValue() == MeterCycleReadRecordConstant.status_ok) {
                return UNDO_BLOCK_PREVIOUS_CONFIRMED;
            }
            return UNDO_ALLOW_PREVIOUS_UNCONFIRMED;
        }

        // The record is neither of the latest two valid readings.
        return UNDO_BLOCK_OLDER;
    }

    public static void requestUndo(Context context, MeterCycleReadRecord cycleRead, Runnable onConfirmed) {
        int undoCode = checkUndoable(cycleRead);
        // The callback runs only when the user presses the undo button; cancel has no listener and
        // just closes the dialog.
        if (undoCode == UNDO_ALLOW_CURRENT || undoCode == UNDO_ALLOW_PREVIOUS_UNCONFIRMED) {
            DialogUtil.showAlert(
                    context,
                    context.getString(R.string.confirm_tip),
                    getUndoMessageSpannable(context, undoCode, cycleRead),
                    context.getString(R.string.btn_undo),
                    (dialog, which) -> {
                        if (onConfirmed != null) {
                            onConfirmed.run();
                        }
                    },
                    context.getString(R.string.cancel),
                    null
            );
            return;
        }

        // A duration of 0 equals Toast.LENGTH_SHORT; the plain-text message is used because spans
        // are dropped by toString.
        ToastUtils.showCenter(context, getUndoMessage(context, undoCode, cycleRead), 0);
    }

    public static String getUndoMessage(Context context, int undoCode, MeterCycleReadRecord cycleRead) {
        return getUndoMessageSpannable(context, undoCode, cycleRead).toString();
    }

    public static CharSequence getUndoMessageSpannable(Context context, int undoCode, MeterCycleReadRecord cycleRead) {
        // A null record or null value shows as "--" instead of a formatted number.
        String endValueText = cycleRead == null || cycleRead.getMeterEndValue() == null
                ? "--"
                : NumberUtils.formatValue(cycleRead.getMeterEndValue());
        String newValueText = cycleRead == null || cycleRead.getNewMeterValue() == null
                ? "--"
                : NumberUtils.formatValue(cycleRead.getNewMeterValue());
        SpannableStringBuilder builder = new SpannableStringBuilder();

        switch (undoCode) {
            case UNDO_ALLOW_CURRENT:
                builder.append(context.getString(
                        R.string.meter_change_undo_current_confirm,
                        endValueText,
                        newValueText,
                        cycleNameText(context, cycleRead)
                ));
                appendImpactLine(context, builder, context.getString(R.string.meter_change_undo_impact_none), R.color.text_disabled);
                break;
            case UNDO_ALLOW_PREVIOUS_UNCONFIRMED:
                // affectedRecord is null when no committed record is affected; it is passed to the
                // name resolver as it is.
                MeterCycleReadRecord affectedRecord = firstAffected(cycleRead);
                String currentCycleName = cycleNameText(context, cycleRead);
                String affectedCycleName = cycleNameText(context, affectedRecord);
                // Billing status is looked up by the record's enterprise id; it picks both the
                // message template and the usage-only or usage-and-bill wording.
                boolean billingEnabled = MeterChangeAffectedRecordResolver.isBillingEnabled(cycleRead == null ? null : cycleRead.getEnterpriseId());
                String deltaText = context.getString(billingEnabled ? R.string.meter_change_usage_and_bill : R.string.meter_change_usage_only);
                builder.append(context.getString(
                        billingEnabled
                                ? R.string.meter_change_undo_previous_confirm
                                : R.string.meter_change_undo_previous_confirm_readonly,
                        currentCycleName,
                        affectedCycleName
                ));
                appendImpactLine(context, builder, context.getString(R.string.meter_change_undo_impact_change, currentCycleName), R.color.primary_color);
                appendImpactLine(context, builder, context.getString(R.string.meter_change_undo_impact_recalc, affectedCycleName + " " + deltaText), R.color.warning);
                appendImpactLine(context, builder, context.getString(R.string.meter_change_undo_impact_newmeter), R.color.text_disabled);
                break;
            case UNDO_BLOCK_PREVIOUS_CONFIRMED:
                builder.append(context.getString(R.string.meter_change_undo_block_confirmed));
                break;
            case UNDO_BLOCK_NEXT_PAID:
                builder.append(context.getString(
                        R.string.meter_change_undo_block_paid,
                        cycleNameText(context, firstAffected(cycleRead))
                ));
                break;
            case UNDO_BLOCK_BILL_UNKNOWN:
                builder.append(context.getString(R.string.meter_change_undo_block_bill_unknown));
                break;
            // Covers UNDO_BLOCK_OLDER and any code not listed above.
            default:
                builder.append(context.getString(R.string.meter_change_undo_block_older));
                break;
        }

        return builder;
    }

    private static void appendImpactLine(Context context, SpannableStringBuilder builder, String text, int colorRes) {
        MeterImpactCardRenderer.appendLine(context, builder, text, colorRes);
    }

    private static MeterCycleReadRecord firstAffected(MeterCycleReadRecord cycleRead) {
        List<MeterCycleReadRecord> affectedRecords = MeterChangeAffectedRecordResolver.affectedCommittedRecords(cycleRead);
        // Null when the resolver returns null or an empty list; otherwise the first affected
        // record.
        return affectedRecords == null || affectedRecords.isEmpty() ? null : affectedRecords.get(0);
    }

    private static String cycleNameText(Context context, MeterCycleReadRecord cycleRead) {
        return MeterCycleTaskNameResolver.displayText(context, cycleRead);
    }
}
