/*
 * Binds the item_bill_additional_fee layout, four TextViews under a LinearLayout root, to public
 * final fields. Both inflate overloads end in bind, which looks up the ids below the root one by
 * one and either constructs the binding or throws a NullPointerException naming the first id it
 * could not find. Field access then needs no further lookups or null checks.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemBillAdditionalFeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView billAddFeeCostTextView;

  /**
   * Declared as TextView, so the layout may use a TextView or any subclass for this id.
   */
  @NonNull
  public final TextView billAddFeeDeleteTextView;

  @NonNull
  public final TextView billAddFeeFormulaTextView;

  @NonNull
  public final TextView billAddFeeNameTextView;

  /**
   * Private; instances come only from bind after all four lookups succeed.
   */
  private ItemBillAdditionalFeeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView billAddFeeCostTextView, @NonNull TextView billAddFeeDeleteTextView,
      @NonNull TextView billAddFeeFormulaTextView, @NonNull TextView billAddFeeNameTextView) {
    this.rootView = rootView;
    this.billAddFeeCostTextView = billAddFeeCostTextView;
    this.billAddFeeDeleteTextView = billAddFeeDeleteTextView;
    this.billAddFeeFormulaTextView = billAddFeeFormulaTextView;
    this.billAddFeeNameTextView = billAddFeeNameTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBillAdditionalFeeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root carries no container layout params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBillAdditionalFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bill_additional_fee, parent, false);
    // The inflater was told not to attach, so this addView is the only attach, and it requires a
    // non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBillAdditionalFeeBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      // Lookups start here and stop at the first miss; with the cost and name views both absent,
      // billAddFeeCostTextView is the id reported.
      id = R.id.billAddFeeCostTextView;
      TextView billAddFeeCostTextView = ViewBindings.findChildViewById(rootView, id);
      if (billAddFeeCostTextView == null) {
        break missingId;
      }

      id = R.id.billAddFeeDeleteTextView;
      TextView billAddFeeDeleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (billAddFeeDeleteTextView == null) {
        break missingId;
      }

      id = R.id.billAddFeeFormulaTextView;
      TextView billAddFeeFormulaTextView = ViewBindings.findChildViewById(rootView, id);
      if (billAddFeeFormulaTextView == null) {
        break missingId;
      }

      id = R.id.billAddFeeNameTextView;
      TextView billAddFeeNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (billAddFeeNameTextView == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; another root type throws
      // ClassCastException here.
      return new ItemBillAdditionalFeeBinding((LinearLayout) rootView, billAddFeeCostTextView,
          billAddFeeDeleteTextView, billAddFeeFormulaTextView, billAddFeeNameTextView);
    }
    // e.g. "com.cyrevik.tapwater.manager:id/billAddFeeNameTextView" when only the last view is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
