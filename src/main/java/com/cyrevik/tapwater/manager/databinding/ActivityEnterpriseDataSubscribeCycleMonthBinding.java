/*
 * Binds the cycle-month selection layout, with its title texts, a list, and send and close
 * buttons, to typed references. The two inflate overloads inflate the layout and pass the result
 * to bind, and bind may also be called on an existing tree. bind checks the five required children
 * in order and throws with the first missing id's resource name. Otherwise it builds the binding,
 * whose fields are all non-null from then on.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Instances exist only through bind, since the constructor is private, and all five view fields
 * are final.
 */
public final class ActivityEnterpriseDataSubscribeCycleMonthBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeSendEmailButton4SltCycleMonth;

  @NonNull
  public final TextView enterpriseDataSubscribeEmailTitle4SltCycleMonth;

  /**
   * Only the reference is held; an adapter and layout manager must be set by the caller before
   * rows appear.
   */
  @NonNull
  public final RecyclerView enterpriseDataSubscribeRecyclerView4SltCycleMonth;

  @NonNull
  public final Button sendEmailButton4SltCycleMonth;

  @NonNull
  public final TextView title4EnterpriseSltCycleMonthTextView;

  /**
   * Stores its arguments only; it is private because bind is the one place that guarantees none of
   * them is null.
   */
  private ActivityEnterpriseDataSubscribeCycleMonthBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeSendEmailButton4SltCycleMonth,
      @NonNull TextView enterpriseDataSubscribeEmailTitle4SltCycleMonth,
      @NonNull RecyclerView enterpriseDataSubscribeRecyclerView4SltCycleMonth,
      @NonNull Button sendEmailButton4SltCycleMonth,
      @NonNull TextView title4EnterpriseSltCycleMonthTextView) {
    this.rootView = rootView;
    this.closeSendEmailButton4SltCycleMonth = closeSendEmailButton4SltCycleMonth;
    this.enterpriseDataSubscribeEmailTitle4SltCycleMonth = enterpriseDataSubscribeEmailTitle4SltCycleMonth;
    this.enterpriseDataSubscribeRecyclerView4SltCycleMonth = enterpriseDataSubscribeRecyclerView4SltCycleMonth;
    this.sendEmailButton4SltCycleMonth = sendEmailButton4SltCycleMonth;
    this.title4EnterpriseSltCycleMonthTextView = title4EnterpriseSltCycleMonthTextView;
  }

  /**
   * Returns the ConstraintLayout passed to bind, the same tree that the five fields point into.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so nothing is attached and the root's layout params are not resolved
   * against a container.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeCycleMonthBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, or addView throws NullPointerException.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeCycleMonthBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here even when attaching so that root is the layout's own top view;
    // attaching is done separately by addView.
    View root = inflater.inflate(R.layout.activity_enterprise_data_subscribe_cycle_month, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The view must come from this layout; a lookup that finds a view of another type than its field
   * fails with ClassCastException.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeCycleMonthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Leaving this block by break skips the constructor and reaches the error path with id naming
    // the first view not found; with the close button missing, for example, none of the other four
    // lookups run.
    missingId: {
      // Setting id before each lookup keeps it equal to the id of the lookup that failed.
      id = R.id.closeSendEmailButton4SltCycleMonth;
      Button closeSendEmailButton4SltCycleMonth = ViewBindings.findChildViewById(rootView, id);
      if (closeSendEmailButton4SltCycleMonth == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeEmailTitle4SltCycleMonth;
      TextView enterpriseDataSubscribeEmailTitle4SltCycleMonth = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeEmailTitle4SltCycleMonth == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeRecyclerView4SltCycleMonth;
      RecyclerView enterpriseDataSubscribeRecyclerView4SltCycleMonth = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeRecyclerView4SltCycleMonth == null) {
        break missingId;
      }

      id = R.id.sendEmailButton4SltCycleMonth;
      Button sendEmailButton4SltCycleMonth = ViewBindings.findChildViewById(rootView, id);
      if (sendEmailButton4SltCycleMonth == null) {
        break missingId;
      }

      id = R.id.title4EnterpriseSltCycleMonthTextView;
      TextView title4EnterpriseSltCycleMonthTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4EnterpriseSltCycleMonthTextView == null) {
        break missingId;
      }

      // Reached only after all five views were found; the root must be a ConstraintLayout or this
      // cast throws ClassCastException.
      return new ActivityEnterpriseDataSubscribeCycleMonthBinding((ConstraintLayout) rootView,
          closeSendEmailButton4SltCycleMonth, enterpriseDataSubscribeEmailTitle4SltCycleMonth,
          enterpriseDataSubscribeRecyclerView4SltCycleMonth, sendEmailButton4SltCycleMonth,
          title4EnterpriseSltCycleMonthTextView);
    }
    // The resource name, in package:type/entry form, makes the error message identify the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
