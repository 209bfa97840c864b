/*
 * Shows a centered, dimmed popup of charge shortcuts for one enterprise and opens the chosen
 * screen. newInstance stores the enterprise id in the fragment arguments, and enterpriseId() reads
 * it back when a shortcut fires. onCreateDialog builds the window and wires the close button and
 * five shortcut rows; onStart then sets the width. Each shortcut follows the same order: get the
 * context, ask PermissionGuard about its entry point, dismiss the popup whatever the answer, and
 * navigate only if allowed.
 */
package com.cyrevik.tapwater.manager.ui.newmain.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.kt.ui.AutoBillingHomeActivity;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.bill.HouseholdCycleBillDeletedActivity;
import com.cyrevik.tapwater.manager.ui.finance.helper.FinanceNavigator;

/**
 * “收费更多”弹层。
 */
public class ChargeMoreDialogFragment extends DialogFragment {

    private static final String TAG = "ChargeMoreDialog";
    private static final String ARG_ENTERPRISE_ID = "enterprise_id";

    /**
     * Use this factory rather than the constructor, because arguments are restored by the
     * framework when it recreates the fragment.
     */
    public static ChargeMoreDialogFragment newInstance(long enterpriseId) {
        ChargeMoreDialogFragment fragment = new ChargeMoreDialogFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_ENTERPRISE_ID, enterpriseId);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // A plain Dialog with no title, so the inflated layout alone forms the content; tapping
        // outside cancels it.
        Dialog dialog = new Dialog(requireContext());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_charge_more);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        if (window != null) {
            // The transparent background lets the layout's own shape show instead of the default
            // window frame. dimAmount 0.35 darkens the screen behind the popup.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            WindowManager.LayoutParams params = window.getAttributes();
            params.dimAmount = 0.35f;
            window.setAttributes(params);
            window.setGravity(Gravity.CENTER);
        }
        dialog.findViewById(R.id.chargeMoreClose).setOnClickListener(v -> dismiss());
        dialog.findViewById(R.id.chargeMoreIncome).setOnClickListener(v -> openIncome());
        dialog.findViewById(R.id.chargeMoreBill).setOnClickListener(v -> openBill());
        dialog.findViewById(R.id.chargeMoreAutoBilling).setOnClickListener(v -> openAutoBilling());
        dialog.findViewById(R.id.chargeMoreDeleted).setOnClickListener(v -> openDeleted());
        dialog.findViewById(R.id.chargeMoreArrears).setOnClickListener(v -> openArrears());
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        Window window = dialog == null ? null : dialog.getWindow();
        if (window == null) return;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        // The width is 320dp, capped at the screen width minus 16dp on each side; e.g. at density
        // 2.0 on a 600px screen, min(640, 600 - 64) gives 536px. It is set after super.onStart(),
        // which shows the dialog, so the size applies to the visible window.
        int dialogWidth = Math.min(dp(320), screenWidth - dp(32));
        window.setLayout(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private long enterpriseId() {
        Bundle args = getArguments();
        // Without arguments, or without the key, the id falls back to 0.
        return args != null ? args.getLong(ARG_ENTERPRISE_ID, 0L) : 0L;
    }

    private void openIncome() {
        Context context = getContext();
        // A fragment with no context just closes the popup and opens nothing.
        if (context == null) {
            dismissAllowingStateLoss();
            return;
        }
        boolean allowed = PermissionGuard.require(context, EntryPoint.B16);
        // The popup is dismissed before navigating, even when permission is refused. The context
        // read at the start is still used to open the next screen.
        dismissAllowingStateLoss();
        if (allowed) FinanceNavigator.toIncome(context, enterpriseId());
    }

    private void openBill() {
        Context context = getContext();
        if (context == null) {
            dismissAllowingStateLoss();
            return;
        }
        boolean allowed = PermissionGuard.require(context, EntryPoint.B17);
        dismissAllowingStateLoss();
        if (allowed) FinanceNavigator.toBill(context, enterpriseId());
    }

    // 自动计费入口接 Kotlin 首页。
    private void openAutoBilling() {
        Context context = getContext();
        if (context == null) {
            dismissAllowingStateLoss();
            return;
        }
        boolean allowed = PermissionGuard.require(context, EntryPoint.B10);
        dismissAllowingStateLoss();
        // Unlike the other shortcuts, this one passes no enterprise id.
        if (allowed) context.startActivity(new Intent(context, AutoBillingHomeActivity.class));
    }

    private void openDeleted() {
        Context context = getContext();
        if (context == null) {
            dismissAllowingStateLoss();
            return;
        }
        boolean allowed = PermissionGuard.require(context, EntryPoint.B11);
        dismissAllowingStateLoss();
        if (allowed) {
            Intent intent = new Intent(context, HouseholdCycleBillDeletedActivity.class);
            // This screen gets the id directly as the "enterpriseId" extra, not through
            // FinanceNavigator.
            intent.putExtra("enterpriseId", enterpriseId());
            context.startActivity(intent);
        }
    }

    private void openArrears() {
        Context context = getContext();
        if (context == null) {
            dismissAllowingStateLoss();
            return;
        }
        boolean allowed = PermissionGuard.require(context, EntryPoint.B18);
        dismissAllowingStateLoss();
        if (allowed) FinanceNavigator.toArrears(context, enterpriseId());
    }

    private int dp(int value) {
        // Converts dp to whole pixels with rounding; e.g. 32dp at density 2.75 is 88px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
