/*
 * Wraps the item_finance_day_row layout: a LinearLayout root, TextViews for the date and weekday,
 * and AppCompatTextViews for bill income, expense and recharge. Both inflate overloads build the
 * tree and go through bind, which returns a binding only when all five views are present.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemFinanceDayRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView dayBillIncome;

  @NonNull
  public final TextView dayDate;

  @NonNull
  public final AppCompatTextView dayExpense;

  @NonNull
  public final AppCompatTextView dayRecharge;

  @NonNull
  public final TextView dayWeek;

  private ItemFinanceDayRowBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView dayBillIncome, @NonNull TextView dayDate,
      @NonNull AppCompatTextView dayExpense, @NonNull AppCompatTextView dayRecharge,
      @NonNull TextView dayWeek) {
    this.rootView = rootView;
    this.dayBillIncome = dayBillIncome;
    this.dayDate = dayDate;
    this.dayExpense = dayExpense;
    this.dayRecharge = dayRecharge;
    this.dayWeek = dayWeek;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFinanceDayRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent or attachment; the caller must place getRoot() in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFinanceDayRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is handled by the branch below, which needs a non-null parent whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_finance_day_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFinanceDayRowBinding bind(@NonNull View rootView) {
    int id;
    // id records each view before it is searched, so a break leaves the first missing one. If
    // dayExpense is absent, the first two views are found, id becomes R.id.dayExpense, and
    // dayRecharge and dayWeek are not searched.
    missingId: {
      id = R.id.dayBillIncome;
      AppCompatTextView dayBillIncome = ViewBindings.findChildViewById(rootView, id);
      if (dayBillIncome == null) {
        break missingId;
      }

      id = R.id.dayDate;
      TextView dayDate = ViewBindings.findChildViewById(rootView, id);
      if (dayDate == null) {
        break missingId;
      }

      id = R.id.dayExpense;
      AppCompatTextView dayExpense = ViewBindings.findChildViewById(rootView, id);
      if (dayExpense == null) {
        break missingId;
      }

      id = R.id.dayRecharge;
      AppCompatTextView dayRecharge = ViewBindings.findChildViewById(rootView, id);
      if (dayRecharge == null) {
        break missingId;
      }

      id = R.id.dayWeek;
      TextView dayWeek = ViewBindings.findChildViewById(rootView, id);
      if (dayWeek == null) {
        break missingId;
      }

      // Every lookup succeeded; the root must be a LinearLayout or this cast throws
      // ClassCastException.
      return new ItemFinanceDayRowBinding((LinearLayout) rootView, dayBillIncome, dayDate,
          dayExpense, dayRecharge, dayWeek);
    }
    // The message uses the resource name of the id that failed, not its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
