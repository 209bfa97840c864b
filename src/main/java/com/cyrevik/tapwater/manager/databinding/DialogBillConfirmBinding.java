/*
 * Gives typed access to the bill confirmation dialog under a LinearLayout root. The views are
 * household name, number and address texts, a cycle name, an amount, a warning and an error text,
 * and three RecyclerViews for meters, adjustments and additional fees. It also holds LinearLayout
 * sections for fees, adjustments, bill cost and content, a loading ProgressBar, a
 * NestedScrollView, and cancel, close and confirm buttons. inflate creates
 * R.layout.dialog_bill_confirm and passes it to bind, which looks up nineteen children one by one
 * and throws a NullPointerException naming the first absent one. Every field is final and non-null
 * once bind returns. The binding sets no adapters, text or visibility.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

/**
 * Binding for dialog_bill_confirm.xml
 */
@SuppressLint("InlinedApi")
public final class DialogBillConfirmBinding implements ViewBinding {
    /**
     * LinearLayout root; bind casts to this type only after all nineteen lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * The three RecyclerViews are bound as plain views, and this class gives them no adapter or
     * layout manager. A RecyclerView shows no items until both are set.
     */
    @NonNull
    public final RecyclerView billConfirmAdditionalFeeRecyclerView;

    @NonNull
    public final RecyclerView billConfirmAdjustmentRecyclerView;

    @NonNull
    public final RecyclerView billConfirmMeterRecyclerView;

    @NonNull
    public final Button btnCancel;

    @NonNull
    public final ImageButton btnClose;

    /**
     * Typed as MaterialButton, unlike btnCancel's plain Button. The layout must therefore declare
     * a MaterialButton or a subclass under this id, or the assignment in bind fails with a
     * ClassCastException.
     */
    @NonNull
    public final MaterialButton btnConfirm;

    @NonNull
    public final LinearLayout llAdditionalFees;

    @NonNull
    public final LinearLayout llAdjustments;

    @NonNull
    public final LinearLayout llBillCost;

    @NonNull
    public final LinearLayout llContent;

    /**
     * findViewById also finds views hidden by visibility, so the loading indicator and error text
     * must exist in the tree whether or not they are shown.
     */
    @NonNull
    public final ProgressBar progressLoading;

    @NonNull
    public final NestedScrollView scrollContent;

    @NonNull
    public final TextView tvAmount;

    @NonNull
    public final TextView tvCycleName;

    @NonNull
    public final TextView tvError;

    @NonNull
    public final TextView tvHouseholdAddress;

    @NonNull
    public final TextView tvHouseholdName;

    @NonNull
    public final TextView tvHouseholdNumber;

    @NonNull
    public final TextView tvUnreadWarning;

    /**
     * Private; argument order mirrors the lookup order in bind.
     */
    private DialogBillConfirmBinding(@NonNull LinearLayout rootView,
            @NonNull RecyclerView billConfirmAdditionalFeeRecyclerView,
            @NonNull RecyclerView billConfirmAdjustmentRecyclerView,
            @NonNull RecyclerView billConfirmMeterRecyclerView, @NonNull Button btnCancel,
            @NonNull ImageButton btnClose, @NonNull MaterialButton btnConfirm,
            @NonNull LinearLayout llAdditionalFees, @NonNull LinearLayout llAdjustments,
            @NonNull LinearLayout llBillCost, @NonNull LinearLayout llContent,
            @NonNull ProgressBar progressLoading, @NonNull NestedScrollView scrollContent,
            @NonNull TextView tvAmount, @NonNull TextView tvCycleName, @NonNull TextView tvError,
            @NonNull TextView tvHouseholdAddress, @NonNull TextView tvHouseholdName,
            @NonNull TextView tvHouseholdNumber, @NonNull TextView tvUnreadWarning) {
        this.rootView = rootView;
        this.billConfirmAdditionalFeeRecyclerView = billConfirmAdditionalFeeRecyclerView;
        this.billConfirmAdjustmentRecyclerView = billConfirmAdjustmentRecyclerView;
        this.billConfirmMeterRecyclerView = billConfirmMeterRecyclerView;
        this.btnCancel = btnCancel;
        this.btnClose = btnClose;
        this.btnConfirm = btnConfirm;
        this.llAdditionalFees = llAdditionalFees;
        this.llAdjustments = llAdjustments;
        this.llBillCost = llBillCost;
        this.llContent = llContent;
        this.progressLoading = progressLoading;
        this.scrollContent = scrollContent;
        this.tvAmount = tvAmount;
        this.tvCycleName = tvCycleName;
        this.tvError = tvError;
        this.tvHouseholdAddress = tvHouseholdAddress;
        this.tvHouseholdName = tvHouseholdName;
        this.tvHouseholdNumber = tvHouseholdNumber;
        this.tvUnreadWarning = tvUnreadWarning;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBillConfirmBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent, so the root's XML layout parameters are dropped until it is added to a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBillConfirmBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent for layout parameters only. Attachment comes from addView below,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_bill_confirm, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBillConfirmBinding bind(@NonNull View rootView) {
        int id;
        // Nineteen lookups run in the order of this block, and each sets id first so the break
        // carries the failed id out. For example, if billConfirmMeterRecyclerView is missing, the
        // two earlier RecyclerViews are found, id becomes R.id.billConfirmMeterRecyclerView, and
        // btnCancel onward are never searched.
        missingId: {
            id = R.id.billConfirmAdditionalFeeRecyclerView;
            RecyclerView billConfirmAdditionalFeeRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (billConfirmAdditionalFeeRecyclerView == null) {
                break missingId;
            }

            id = R.id.billConfirmAdjustmentRecyclerView;
            RecyclerView billConfirmAdjustmentRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (billConfirmAdjustmentRecyclerView == null) {
                break missingId;
            }

            id = R.id.billConfirmMeterRecyclerView;
            RecyclerView billConfirmMeterRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (billConfirmMeterRecyclerView == null) {
                break missingId;
            }

            id = R.id.btnCancel;
            Button btnCancel = ViewBindings.findChildViewById(rootView, id);
            if (btnCancel == null) {
                break missingId;
            }

            id = R.id.btnClose;
            ImageButton btnClose = ViewBindings.findChildViewById(rootView, id);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.btnConfirm;
            MaterialButton btnConfirm = ViewBindings.findChildViewById(rootView, id);
            if (btnConfirm == null) {
                break missingId;
            }

            id = R.id.llAdditionalFees;
            LinearLayout llAdditionalFees = ViewBindings.findChildViewById(rootView, id);
            if (llAdditionalFees == null) {
                break missingId;
            }

            id = R.id.llAdjustments;
            LinearLayout llAdjustments = ViewBindings.findChildViewById(rootView, id);
            if (llAdjustments == null) {
                break missingId;
            }

            id = R.id.llBillCost;
            LinearLayout llBillCost = ViewBindings.findChildViewById(rootView, id);
            if (llBillCost == null) {
                break missingId;
            }

            id = R.id.llContent;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.progressLoading;
            ProgressBar progressLoading = ViewBindings.findChildViewById(rootView, id);
            if (progressLoading == null) {
                break missingId;
            }

            id = R.id.scrollContent;
            NestedScrollView scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }

            id = R.id.tvAmount;
            TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
            if (tvAmount == null) {
                break missingId;
            }

            id = R.id.tvCycleName;
            TextView tvCycleName = ViewBindings.findChildViewById(rootView, id);
            if (tvCycleName == null) {
                break missingId;
            }

            id = R.id.tvError;
            TextView tvError = ViewBindings.findChildViewById(rootView, id);
            if (tvError == null) {
                break missingId;
            }

            id = R.id.tvHouseholdAddress;
            TextView tvHouseholdAddress = ViewBindings.findChildViewById(rootView, id);
            if (tvHouseholdAddress == null) {
                break missingId;
            }

            id = R.id.tvHouseholdName;
            TextView tvHouseholdName = ViewBindings.findChildViewById(rootView, id);
            if (tvHouseholdName == null) {
                break missingId;
            }

            id = R.id.tvHouseholdNumber;
            TextView tvHouseholdNumber = ViewBindings.findChildViewById(rootView, id);
            if (tvHouseholdNumber == null) {
                break missingId;
            }

            id = R.id.tvUnreadWarning;
            TextView tvUnreadWarning = ViewBindings.findChildViewById(rootView, id);
            if (tvUnreadWarning == null) {
                break missingId;
            }

            // Reached only when every lookup returned a view. The root cast comes last, so a
            // missing child is reported before a root type mismatch.
            return new DialogBillConfirmBinding((LinearLayout) rootView,
                    billConfirmAdditionalFeeRecyclerView, billConfirmAdjustmentRecyclerView,
                    billConfirmMeterRecyclerView, btnCancel, btnClose, btnConfirm,
                    llAdditionalFees, llAdjustments, llBillCost, llContent, progressLoading,
                    scrollContent, tvAmount, tvCycleName, tvError, tvHouseholdAddress,
                    tvHouseholdName, tvHouseholdNumber, tvUnreadWarning);
        }
        // The message appends the resource name of id, in the form package:id/entry, so a crash
        // log names the layout element that was not found.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
