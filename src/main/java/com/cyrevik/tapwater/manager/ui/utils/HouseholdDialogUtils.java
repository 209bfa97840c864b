/*
 * Static entry points for household dialogs. Two of them show a loading alert from DialogUtil and
 * pass it, with an id, into a dialog object built here; the third builds a statistics details
 * dialog directly from the given values.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.util.DialogUtil;

public class HouseholdDialogUtils {
    public static void showInitDefaultHousehold(Context context, Long collectorId) {
        AlertDialog loadingDialog = DialogUtil.showInitDefaultHouseholdAlert(context);
        // The new object is not stored; it receives the loading alert and the collector id, and
        // this method returns right after creating it.
        new HouseholdInitDefaultTipDialog(context, loadingDialog, collectorId);
    }

    public static void showHouseholdOperateDialog(Context context, Long householdId) {
        AlertDialog loadingDialog = DialogUtil.showHouseholdOperateAlert(context);
        // As above, the object is not kept; it gets the loading alert and the household id.
        new HouseholdOperateDialog(context, loadingDialog, householdId);
    }

    /**
     * Example: statType "X" and householdNum 12 show "X统计" and "12户"; chargeAmount is passed
     * through AmountFormatter.formatRMB before "元" is appended.
     */
    public static void showHouseholdBillStatDetailsDialog(Context context, String statType, double chargeAmount, int householdNum) {
        Dialog detailsDialog = new Dialog(context);
        detailsDialog.setContentView(R.layout.activity_household_cycle_bill_stat_details);
        if (detailsDialog.getWindow() != null) {
            detailsDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            detailsDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.WRAP_CONTENT);
        }
        ((TextView)detailsDialog.findViewById(R.id.statType4StatDetailsTextView)).setText(statType + "统计");
        ((TextView)detailsDialog.findViewById(R.id.householdNum4StatDetailsTextView)).setText(String.valueOf(householdNum) + "户");
        ((TextView)detailsDialog.findViewById(R.id.chargeAmount4StatDetailsTextView)).setText(AmountFormatter.formatRMB(chargeAmount) + "元");
        // Back always dismisses here, because this dialog keeps no in-progress lock state.
        detailsDialog.setOnKeyListener((dialog, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                dialog.dismiss();
                return true;
            } else {
                return false;
            }
        });
        ((ImageButton)detailsDialog.findViewById(R.id.back4StatDetailsButton)).setOnClickListener(v -> detailsDialog.dismiss());
        ((Button)detailsDialog.findViewById(R.id.closeStatDetailsViewButton)).setOnClickListener(v -> detailsDialog.dismiss());
        detailsDialog.show();
    }
}
