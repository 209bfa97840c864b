/*
 * Wraps the item_finance_arrears_bill layout, holding its LinearLayout root and five required
 * TextViews in final fields. Both inflate overloads build the view tree and then pass it to bind,
 * so no instance exists unless all five views were found. Callers fill the fields and hand
 * getRoot() to the container that shows the row.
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

public final class ItemFinanceArrearsBillBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView arrearsBillAmountLabel;

  @NonNull
  public final TextView arrearsBillCategory;

  @NonNull
  public final TextView arrearsBillCycle;

  @NonNull
  public final TextView arrearsBillOutstanding;

  @NonNull
  public final TextView arrearsBillSub;

  private ItemFinanceArrearsBillBinding(@NonNull LinearLayout rootView,
      @NonNull TextView arrearsBillAmountLabel, @NonNull TextView arrearsBillCategory,
      @NonNull TextView arrearsBillCycle, @NonNull TextView arrearsBillOutstanding,
      @NonNull TextView arrearsBillSub) {
    this.rootView = rootView;
    this.arrearsBillAmountLabel = arrearsBillAmountLabel;
    this.arrearsBillCategory = arrearsBillCategory;
    this.arrearsBillCycle = arrearsBillCycle;
    this.arrearsBillOutstanding = arrearsBillOutstanding;
    this.arrearsBillSub = arrearsBillSub;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceArrearsBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from any container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceArrearsBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here; the parent only supplies layout params. Attaching happens
    // by hand below, so attachToParent true needs a non-null parent or addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_finance_arrears_bill, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceArrearsBillBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves it holding the first id not found.
    // Lookups stop at the first miss: if arrearsBillCycle is absent, two views are found, id ends
    // as R.id.arrearsBillCycle, and the last two are never searched.
    missingId: {
      id = R.id.arrearsBillAmountLabel;
      TextView arrearsBillAmountLabel = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillAmountLabel == null) {
        break missingId;
      }

      id = R.id.arrearsBillCategory;
      TextView arrearsBillCategory = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillCategory == null) {
        break missingId;
      }

      id = R.id.arrearsBillCycle;
      TextView arrearsBillCycle = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillCycle == null) {
        break missingId;
      }

      id = R.id.arrearsBillOutstanding;
      TextView arrearsBillOutstanding = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillOutstanding == null) {
        break missingId;
      }

      id = R.id.arrearsBillSub;
      TextView arrearsBillSub = ViewBindings.findChildViewById(rootView, id);
      if (arrearsBillSub == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if the root
      // passed in is not a LinearLayout.
      return new ItemFinanceArrearsBillBinding((LinearLayout) rootView, arrearsBillAmountLabel,
          arrearsBillCategory, arrearsBillCycle, arrearsBillOutstanding, arrearsBillSub);
    }
    // Converts the failed integer id to its resource name so the message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
