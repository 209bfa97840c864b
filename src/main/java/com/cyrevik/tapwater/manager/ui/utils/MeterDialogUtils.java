/*
 * Static entry points for the meter dialogs. Each one opens a dialog in two steps: a DialogUtil
 * call shows the styled AlertDialog, then a controller object is built around that dialog to bind
 * its views and behaviour. The controllers are not stored here, so they stay reachable only
 * through whatever listeners or subscriptions they attach. The shorter overloads fill in defaults:
 * null for the resync callback and the DAO type, and false for the red-to-red flag.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.AlertDialog;
import android.content.Context;

import com.cyrevik.tapwater.manager.util.DialogUtil;

public class MeterDialogUtils {


    public static void showMeterCycleRecordDetails(Context context, Long meterId) {
        showMeterCycleRecordDetails(context, meterId, null);
    }

    /**
     * The optional callback is handed straight to the details controller; passing null, as the
     * two-argument overload does, leaves it without a resync action.
     */
    public static void showMeterCycleRecordDetails(Context context, Long meterId, Runnable onMeterListResync) {
        // 加载样式
        AlertDialog alertDialog = DialogUtil.showMeterCycleRecordDetailsAlert(context);
        new MeterCycleRecordDetailsDialog(context, alertDialog, meterId, onMeterListResync);
    }

    public static void showMeterValueDetails(Context context, Long meterId) {
        // 加载样式
        AlertDialog alertDialog = DialogUtil.showMeterValueDetailsAlert(context);
        // 加载具体的逻辑
        new MeterValueDetailsDialog(context, alertDialog, meterId, true);
    }

    /**
     * Identical to showMeterValueDetails except for the final false flag. The household list uses
     * this variant so the controller can tell which caller opened it.
     */
    public static void showMeterValueDetails4HouseholdList(Context context, Long meterId) {
        // 加载样式
        AlertDialog alertDialog = DialogUtil.showMeterValueDetailsAlert(context);
        // 加载具体的逻辑
        new MeterValueDetailsDialog(context, alertDialog, meterId, false);
    }

    public static void showMeterOperateDialog(Context context, Long meterId) {
        showMeterOperateDialog(context, meterId, null);
    }

    /**
     * A null meterDaoType is the case MeterOperateDialog treats as the all-meters list, where it
     * may block editing the reading index.
     */
    public static void showMeterOperateDialog(Context context, Long meterId, Integer meterDaoType) {
        // 加载样式
        AlertDialog alertDialog = DialogUtil.showMeterOperateAlert(context);
        // 加载具体的逻辑
        new MeterOperateDialog(context, alertDialog, meterId, meterDaoType);
    }

    public static void showMeterValueUpdateDialog(Context context, Long meterId) {
        showMeterValueUpdateDialog(context, meterId, false);
    }

    public static void showMeterValueUpdateDialog(Context context, Long meterId, boolean isRedToRed) {
        showMeterValueUpdateDialog(context, meterId, isRedToRed, null);
    }

    /**
     * Every shorter overload funnels into this one, so it is the single place where the update
     * dialog is styled and its controller is created.
     */
    public static void showMeterValueUpdateDialog(Context context, Long meterId, boolean isRedToRed, Runnable onMeterListResync) {
        // 加载样式
        AlertDialog alertDialog = DialogUtil.showUpdateMeterValueAlert(context);
        // 加载具体的逻辑
        new MeterValueUpdateDialog(context, alertDialog, meterId, isRedToRed, onMeterListResync);
    }
}
