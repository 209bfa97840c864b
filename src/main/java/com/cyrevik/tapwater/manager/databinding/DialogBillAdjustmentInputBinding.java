/*
 * Holds typed references to the bill adjustment input dialog under a MaterialCardView root. The
 * views are amount and reason EditTexts, a radio group with increase and decrease buttons, a
 * preview TextView, confirm, cancel and close controls, and a title bar. inflate builds
 * R.layout.dialog_bill_adjustment_input and forwards the tree to bind. bind fetches ten children
 * in a fixed order and fails with a NullPointerException on the first one missing. No listeners or
 * text are set here; the binding only exposes views.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Binding for dialog_bill_adjustment_input.xml
 */
@SuppressLint("InlinedApi")
public final class DialogBillAdjustmentInputBinding implements ViewBinding {
    /**
     * MaterialCardView root. The cast in bind requires the layout's top element to be a
     * MaterialCardView or a subclass of it.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final TextView adjustedCostPreviewTextView;

    @NonNull
    public final EditText adjustmentAmountEditText;

    @NonNull
    public final Button adjustmentDialogCancelButton;

    @NonNull
    public final ImageButton adjustmentDialogCloseButton;

    @NonNull
    public final Button adjustmentDialogConfirmButton;

    @NonNull
    public final EditText adjustmentReasonEditText;

    /**
     * Bound separately from increaseRadioButton and decreaseRadioButton, and each of the three is
     * looked up from the root rather than through the group.
     */
    @NonNull
    public final RadioGroup adjustmentTypeRadioGroup;

    @NonNull
    public final RadioButton decreaseRadioButton;

    @NonNull
    public final RadioButton increaseRadioButton;

    @NonNull
    public final LinearLayout titleBarLayout4AdjustmentInput;

    /**
     * Private; takes the root plus ten children in the same order bind finds them.
     */
    private DialogBillAdjustmentInputBinding(@NonNull MaterialCardView rootView,
            @NonNull TextView adjustedCostPreviewTextView,
            @NonNull EditText adjustmentAmountEditText,
            @NonNull Button adjustmentDialogCancelButton,
            @NonNull ImageButton adjustmentDialogCloseButton,
            @NonNull Button adjustmentDialogConfirmButton,
            @NonNull EditText adjustmentReasonEditText,
            @NonNull RadioGroup adjustmentTypeRadioGroup,
            @NonNull RadioButton decreaseRadioButton,
            @NonNull RadioButton increaseRadioButton,
            @NonNull LinearLayout titleBarLayout4AdjustmentInput) {
        this.rootView = rootView;
        this.adjustedCostPreviewTextView = adjustedCostPreviewTextView;
        this.adjustmentAmountEditText = adjustmentAmountEditText;
        this.adjustmentDialogCancelButton = adjustmentDialogCancelButton;
        this.adjustmentDialogCloseButton = adjustmentDialogCloseButton;
        this.adjustmentDialogConfirmButton = adjustmentDialogConfirmButton;
        this.adjustmentReasonEditText = adjustmentReasonEditText;
        this.adjustmentTypeRadioGroup = adjustmentTypeRadioGroup;
        this.decreaseRadioButton = decreaseRadioButton;
        this.increaseRadioButton = increaseRadioButton;
        this.titleBarLayout4AdjustmentInput = titleBarLayout4AdjustmentInput;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBillAdjustmentInputBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the layout parameters declared on the card in XML are not applied until
        // it is added to a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBillAdjustmentInputBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here. Attachment happens below with addView,
        // which requires a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_bill_adjustment_input, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogBillAdjustmentInputBinding bind(@NonNull View rootView) {
        int id;
        // Each step writes the next id before searching, so the break leaves id on the view that
        // failed. For example, if the first five lookups succeed and adjustmentReasonEditText is
        // absent, id is R.id.adjustmentReasonEditText and the remaining four lookups never run.
        missingId: {
            id = R.id.adjustedCostPreviewTextView;
            TextView adjustedCostPreviewTextView = ViewBindings.findChildViewById(rootView, id);
            if (adjustedCostPreviewTextView == null) {
                break missingId;
            }

            id = R.id.adjustmentAmountEditText;
            EditText adjustmentAmountEditText = ViewBindings.findChildViewById(rootView, id);
            if (adjustmentAmountEditText == null) {
                break missingId;
            }

            id = R.id.adjustmentDialogCancelButton;
            Button adjustmentDialogCancelButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustmentDialogCancelButton == null) {
                break missingId;
            }

            id = R.id.adjustmentDialogCloseButton;
            // Typed as ImageButton, unlike the two Button fields, so the layout element under this
            // id must be an ImageButton or a subclass, or the assignment fails with a
            // ClassCastException.
            ImageButton adjustmentDialogCloseButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustmentDialogCloseButton == null) {
                break missingId;
            }

            id = R.id.adjustmentDialogConfirmButton;
            Button adjustmentDialogConfirmButton = ViewBindings.findChildViewById(rootView, id);
            if (adjustmentDialogConfirmButton == null) {
                break missingId;
            }

            id = R.id.adjustmentReasonEditText;
            EditText adjustmentReasonEditText = ViewBindings.findChildViewById(rootView, id);
            if (adjustmentReasonEditText == null) {
                break missingId;
            }

            id = R.id.adjustmentTypeRadioGroup;
            RadioGroup adjustmentTypeRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (adjustmentTypeRadioGroup == null) {
                break missingId;
            }

            id = R.id.decreaseRadioButton;
            RadioButton decreaseRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (decreaseRadioButton == null) {
                break missingId;
            }

            id = R.id.increaseRadioButton;
            RadioButton increaseRadioButton = ViewBindings.findChildViewById(rootView, id);
            if (increaseRadioButton == null) {
                break missingId;
            }

            id = R.id.titleBarLayout4AdjustmentInput;
            LinearLayout titleBarLayout4AdjustmentInput = ViewBindings.findChildViewById(rootView, id);
            if (titleBarLayout4AdjustmentInput == null) {
                break missingId;
            }

            // All ten children were found. The root is cast to MaterialCardView only now, so a
            // missing child is reported before any type mismatch of the root.
            return new DialogBillAdjustmentInputBinding((MaterialCardView) rootView,
                    adjustedCostPreviewTextView, adjustmentAmountEditText,
                    adjustmentDialogCancelButton, adjustmentDialogCloseButton,
                    adjustmentDialogConfirmButton, adjustmentReasonEditText,
                    adjustmentTypeRadioGroup, decreaseRadioButton, increaseRadioButton,
                    titleBarLayout4AdjustmentInput);
        }
        // Reached only by a break. getResourceName gives a name of the form package:id/entry for
        // the failing id, which the message appends.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
