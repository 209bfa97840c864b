/*
 * Wraps the item_household_bill layout: a LinearLayout root with TextViews for amount, channel,
 * cycle name, pay status and sub time, plus a confirm Button and the LinearLayout row that holds
 * it. Both inflate overloads build the tree and delegate to bind, which searches for all seven
 * views under the root and creates the binding only when each one exists.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemHouseholdBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView itemBillAmount;

  @NonNull
  public final TextView itemBillChannel;

  @NonNull
  public final Button itemBillConfirmButton;

  /**
   * This nested LinearLayout is separate from rootView; it is found by id under the root, like the
   * other views.
   */
  @NonNull
  public final LinearLayout itemBillConfirmRow;

  @NonNull
  public final TextView itemBillCycleName;

  @NonNull
  public final TextView itemBillPayStatus;

  @NonNull
  public final TextView itemBillSubTime;

  private ItemHouseholdBillBinding(@NonNull LinearLayout rootView,
      @NonNull TextView itemBillAmount, @NonNull TextView itemBillChannel,
      @NonNull Button itemBillConfirmButton, @NonNull LinearLayout itemBillConfirmRow,
      @NonNull TextView itemBillCycleName, @NonNull TextView itemBillPayStatus,
      @NonNull TextView itemBillSubTime) {
    this.rootView = rootView;
    this.itemBillAmount = itemBillAmount;
    this.itemBillChannel = itemBillChannel;
    this.itemBillConfirmButton = itemBillConfirmButton;
    this.itemBillConfirmRow = itemBillConfirmRow;
    this.itemBillCycleName = itemBillCycleName;
    this.itemBillPayStatus = itemBillPayStatus;
    this.itemBillSubTime = itemBillSubTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHouseholdBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the row is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHouseholdBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params; with attachToParent true it must be non-null,
    // because addView is called on it below.
    View root = inflater.inflate(R.layout.item_household_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHouseholdBillBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup assigns id before searching, so a break leaves id at the first missing view. If
    // itemBillConfirmButton is absent, amount and channel are found, id holds
    // R.id.itemBillConfirmButton, and the confirm row and later views are never searched.
    missingId: {
      id = R.id.itemBillAmount;
      TextView itemBillAmount = ViewBindings.findChildViewById(rootView, id);
      if (itemBillAmount == null) {
        break missingId;
      }

      id = R.id.itemBillChannel;
      TextView itemBillChannel = ViewBindings.findChildViewById(rootView, id);
      if (itemBillChannel == null) {
        break missingId;
      }

      id = R.id.itemBillConfirmButton;
      // Every search starts from rootView, not from the confirm row, so the button is found
      // wherever it sits under the root.
      Button itemBillConfirmButton = ViewBindings.findChildViewById(rootView, id);
      if (itemBillConfirmButton == null) {
        break missingId;
      }

      id = R.id.itemBillConfirmRow;
      LinearLayout itemBillConfirmRow = ViewBindings.findChildViewById(rootView, id);
      if (itemBillConfirmRow == null) {
        break missingId;
      }

      id = R.id.itemBillCycleName;
      TextView itemBillCycleName = ViewBindings.findChildViewById(rootView, id);
      if (itemBillCycleName == null) {
        break missingId;
      }

      id = R.id.itemBillPayStatus;
      TextView itemBillPayStatus = ViewBindings.findChildViewById(rootView, id);
      if (itemBillPayStatus == null) {
        break missingId;
      }

      id = R.id.itemBillSubTime;
      TextView itemBillSubTime = ViewBindings.findChildViewById(rootView, id);
      if (itemBillSubTime == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the root must be a LinearLayout, otherwise
      // the cast throws ClassCastException.
      return new ItemHouseholdBillBinding((LinearLayout) rootView, itemBillAmount, itemBillChannel,
          itemBillConfirmButton, itemBillConfirmRow, itemBillCycleName, itemBillPayStatus,
          itemBillSubTime);
    }
    // Converts the id of the first missing view to its resource name for the NullPointerException
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
