/*
 * Wraps the item_finance_arrears_household layout: a LinearLayout root plus seven required
 * TextViews for the household's name, number, amount, sub line and two tags. inflate turns the
 * layout into a view tree and always finishes in bind, which searches under the root for each view
 * and builds the binding only when all seven exist. The fields are final and assigned once in the
 * private constructor, so they keep pointing at the same views for the binding's whole life.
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

public final class ItemFinanceArrearsHouseholdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrearsHouseholdAmount;

  @NonNull
  public final TextView arrearsHouseholdAmountLabel;

  @NonNull
  public final TextView arrearsHouseholdName;

  @NonNull
  public final TextView arrearsHouseholdNumber;

  @NonNull
  public final TextView arrearsHouseholdSub;

  @NonNull
  public final TextView arrearsStatusTag;

  @NonNull
  public final TextView arrearsStopTag;

  private ItemFinanceArrearsHouseholdBinding(@NonNull LinearLayout rootView,
      @NonNull TextView arrearsHouseholdAmount, @NonNull TextView arrearsHouseholdAmountLabel,
      @NonNull TextView arrearsHouseholdName, @NonNull TextView arrearsHouseholdNumber,
      @NonNull TextView arrearsHouseholdSub, @NonNull TextView arrearsStatusTag,
      @NonNull TextView arrearsStopTag) {
    this.rootView = rootView;
    this.arrearsHouseholdAmount = arrearsHouseholdAmount;
    this.arrearsHouseholdAmountLabel = arrearsHouseholdAmountLabel;
    this.arrearsHouseholdName = arrearsHouseholdName;
    this.arrearsHouseholdNumber = arrearsHouseholdNumber;
    this.arrearsHouseholdSub = arrearsHouseholdSub;
    this.arrearsStatusTag = arrearsStatusTag;
    this.arrearsStopTag = arrearsStopTag;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceArrearsHouseholdBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceArrearsHouseholdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the branch below rather than to the inflater; with attachToParent true
    // a null parent makes addView throw NullPointerException.
    View root = inflater.inflate(R.layout.item_finance_arrears_household, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceArrearsHouseholdBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order listed and each assigns id first, so a break leaves id at the
    // first view that is missing. For example, if arrearsStatusTag is absent, the first five views
    // are found, id holds R.id.arrearsStatusTag, and arrearsStopTag is never looked up.
    missingId: {
      id = R.id.arrearsHouseholdAmount;
      TextView arrearsHouseholdAmount = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdAmount == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdAmountLabel;
      TextView arrearsHouseholdAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdAmountLabel == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdName;
      TextView arrearsHouseholdName = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdName == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdNumber;
      TextView arrearsHouseholdNumber = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdNumber == null) {
        break missingId;
      }

      id = R.id.arrearsHouseholdSub;
      TextView arrearsHouseholdSub = ViewBindings.findChildViewById(rootView, id);
      if (arrearsHouseholdSub == null) {
        break missingId;
      }

      id = R.id.arrearsStatusTag;
      TextView arrearsStatusTag = ViewBindings.findChildViewById(rootView, id);
      if (arrearsStatusTag == null) {
        break missingId;
      }

      id = R.id.arrearsStopTag;
      TextView arrearsStopTag = ViewBindings.findChildViewById(rootView, id);
      if (arrearsStopTag == null) {
        break missingId;
      }

      // All seven views are non-null at this point; the cast requires the root to be a
      // LinearLayout, else ClassCastException.
      return new ItemFinanceArrearsHouseholdBinding((LinearLayout) rootView, arrearsHouseholdAmount,
          arrearsHouseholdAmountLabel, arrearsHouseholdName, arrearsHouseholdNumber,
          arrearsHouseholdSub, arrearsStatusTag, arrearsStopTag);
    }
    // A missing view always ends in NullPointerException whose message carries the resource name
    // of the id left by the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
