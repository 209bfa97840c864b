/*
 * Wraps the item_bill_adjustment layout so callers reach its ConstraintLayout root and four text
 * views through typed fields instead of repeated id lookups. Both inflate overloads end in bind.
 * bind resolves each child by id in a fixed order and calls the private constructor only after
 * every lookup succeeds. An instance holds nothing but these final references, so it stays tied to
 * the one view tree it was bound to.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemBillAdjustmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView adjustmentAmountTextView;

  @NonNull
  public final TextView adjustmentMetaTextView;

  @NonNull
  public final TextView adjustmentReasonTextView;

  @NonNull
  public final TextView cancelAdjustmentButton;

  private ItemBillAdjustmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adjustmentAmountTextView, @NonNull TextView adjustmentMetaTextView,
      @NonNull TextView adjustmentReasonTextView, @NonNull TextView cancelAdjustmentButton) {
    this.rootView = rootView;
    this.adjustmentAmountTextView = adjustmentAmountTextView;
    this.adjustmentMetaTextView = adjustmentMetaTextView;
    this.adjustmentReasonTextView = adjustmentReasonTextView;
    this.cancelAdjustmentButton = cancelAdjustmentButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always runs with attach set to false, so the parent only supplies layout
   * parameters; the view is then added by hand when attachToParent is true. Passing true with a
   * null parent fails at addView.
   */
  @NonNull
  public static ItemBillAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bill_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The cast of rootView to ConstraintLayout happens only after all four lookups pass. A root of
   * another type therefore surfaces as a ClassCastException, not as the missing-view error.
   */
  @NonNull
  public static ItemBillAdjustmentBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.adjustmentAmountTextView;
      TextView adjustmentAmountTextView = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentAmountTextView == null) {
        break missingId;
      }

      id = R.id.adjustmentMetaTextView;
      TextView adjustmentMetaTextView = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentMetaTextView == null) {
        break missingId;
      }

      id = R.id.adjustmentReasonTextView;
      TextView adjustmentReasonTextView = ViewBindings.findChildViewById(rootView, id);
      if (adjustmentReasonTextView == null) {
        break missingId;
      }

      id = R.id.cancelAdjustmentButton;
      TextView cancelAdjustmentButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelAdjustmentButton == null) {
        break missingId;
      }

      return new ItemBillAdjustmentBinding((ConstraintLayout) rootView, adjustmentAmountTextView,
          adjustmentMetaTextView, adjustmentReasonTextView, cancelAdjustmentButton);
    }
    // Reaching this line means a lookup returned null, and id still holds that lookup's resource
    // id. For example, a missing adjustmentMetaTextView leaves id at R.id.adjustmentMetaTextView,
    // and the reason and cancel views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
