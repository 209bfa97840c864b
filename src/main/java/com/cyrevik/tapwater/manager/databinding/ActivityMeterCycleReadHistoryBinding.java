/*
 * Binds the activity_meter_cycle_read_history layout and exposes twelve views. Four have ids
 * starting with changeRecalc; the other eight have ids with the mrci_ prefix, among them an
 * ImageButton, a LinearLayout, a RecyclerView and several TextViews. Field names follow the ids in
 * camel case without the underscore, so mrci_emptyView becomes mrciEmptyView. bind checks all
 * twelve in order and builds the object only when every one is present. The inflate overloads
 * route through it.
 */
package com.cyrevik.tapwater.manager.databinding;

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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterCycleReadHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field's type must match its layout element or be a superclass of it. A mismatch surfaces
   * in bind as ClassCastException, not as the missing-view NullPointerException.
   */
  @NonNull
  public final ProgressBar changeRecalcProgress;

  @NonNull
  public final Button changeRecalcRetryButton;

  @NonNull
  public final LinearLayout changeRecalcStatusBar;

  @NonNull
  public final TextView changeRecalcStatusText;

  @NonNull
  public final TextView mrciAddress4BillConfirmTextView;

  @NonNull
  public final ImageButton mrciBackFromConfirmHouseholdBillButton;

  /**
   * A LinearLayout rather than a TextView, so anything shown inside it is a child that this
   * binding does not expose.
   */
  @NonNull
  public final LinearLayout mrciEmptyView;

  @NonNull
  public final TextView mrciInputTipTextView;

  @NonNull
  public final TextView mrciListTipTextView;

  /**
   * Bound without an adapter or layout manager; both are left to the caller.
   */
  @NonNull
  public final RecyclerView mrciMeterCycleReadItemRecyclerView;

  @NonNull
  public final TextView mrciUserName4BillConfirmTextView;

  @NonNull
  public final TextView mrciUserNumber4BillConfirmTextView;

  /**
   * The parameter order follows the lookup order in bind: the changeRecalc views first, then the
   * mrci_ views. When adding a view, change the field, the constructor, the lookup and the return
   * call together.
   */
  private ActivityMeterCycleReadHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar changeRecalcProgress, @NonNull Button changeRecalcRetryButton,
      @NonNull LinearLayout changeRecalcStatusBar, @NonNull TextView changeRecalcStatusText,
      @NonNull TextView mrciAddress4BillConfirmTextView,
      @NonNull ImageButton mrciBackFromConfirmHouseholdBillButton,
      @NonNull LinearLayout mrciEmptyView, @NonNull TextView mrciInputTipTextView,
      @NonNull TextView mrciListTipTextView,
      @NonNull RecyclerView mrciMeterCycleReadItemRecyclerView,
      @NonNull TextView mrciUserName4BillConfirmTextView,
      @NonNull TextView mrciUserNumber4BillConfirmTextView) {
    this.rootView = rootView;
    this.changeRecalcProgress = changeRecalcProgress;
    this.changeRecalcRetryButton = changeRecalcRetryButton;
    this.changeRecalcStatusBar = changeRecalcStatusBar;
    this.changeRecalcStatusText = changeRecalcStatusText;
    this.mrciAddress4BillConfirmTextView = mrciAddress4BillConfirmTextView;
    this.mrciBackFromConfirmHouseholdBillButton = mrciBackFromConfirmHouseholdBillButton;
    this.mrciEmptyView = mrciEmptyView;
    this.mrciInputTipTextView = mrciInputTipTextView;
    this.mrciListTipTextView = mrciListTipTextView;
    this.mrciMeterCycleReadItemRecyclerView = mrciMeterCycleReadItemRecyclerView;
    this.mrciUserName4BillConfirmTextView = mrciUserName4BillConfirmTextView;
    this.mrciUserNumber4BillConfirmTextView = mrciUserNumber4BillConfirmTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterCycleReadHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent, so the root's layout_ attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterCycleReadHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the return value is the layout root, which bind then casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_history, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent, because addView is called on it directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterCycleReadHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The four changeRecalc ids are checked first, then the mrci_ ids in field order. A layout
    // missing both changeRecalcRetryButton and mrci_emptyView therefore reports
    // changeRecalcRetryButton.
    missingId: {
      id = R.id.changeRecalcProgress;
      ProgressBar changeRecalcProgress = ViewBindings.findChildViewById(rootView, id);
      if (changeRecalcProgress == null) {
        break missingId;
      }

      id = R.id.changeRecalcRetryButton;
      Button changeRecalcRetryButton = ViewBindings.findChildViewById(rootView, id);
      if (changeRecalcRetryButton == null) {
        break missingId;
      }

      id = R.id.changeRecalcStatusBar;
      LinearLayout changeRecalcStatusBar = ViewBindings.findChildViewById(rootView, id);
      if (changeRecalcStatusBar == null) {
        break missingId;
      }

      id = R.id.changeRecalcStatusText;
      TextView changeRecalcStatusText = ViewBindings.findChildViewById(rootView, id);
      if (changeRecalcStatusText == null) {
        break missingId;
      }

      // From here the R.id names keep their underscore while the locals drop it. id is still set
      // before each search, so a break reports the view that was actually searched.
      id = R.id.mrci_address4BillConfirmTextView;
      TextView mrciAddress4BillConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (mrciAddress4BillConfirmTextView == null) {
        break missingId;
      }

      id = R.id.mrci_backFromConfirmHouseholdBillButton;
      ImageButton mrciBackFromConfirmHouseholdBillButton = ViewBindings.findChildViewById(rootView, id);
      if (mrciBackFromConfirmHouseholdBillButton == null) {
        break missingId;
      }

      id = R.id.mrci_emptyView;
      LinearLayout mrciEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (mrciEmptyView == null) {
        break missingId;
      }

      id = R.id.mrci_inputTipTextView;
      TextView mrciInputTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (mrciInputTipTextView == null) {
        break missingId;
      }

      id = R.id.mrci_listTipTextView;
      TextView mrciListTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (mrciListTipTextView == null) {
        break missingId;
      }

      id = R.id.mrci_meterCycleReadItemRecyclerView;
      RecyclerView mrciMeterCycleReadItemRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (mrciMeterCycleReadItemRecyclerView == null) {
        break missingId;
      }

      id = R.id.mrci_userName4BillConfirmTextView;
      TextView mrciUserName4BillConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (mrciUserName4BillConfirmTextView == null) {
        break missingId;
      }

      id = R.id.mrci_userNumber4BillConfirmTextView;
      TextView mrciUserNumber4BillConfirmTextView = ViewBindings.findChildViewById(rootView, id);
      if (mrciUserNumber4BillConfirmTextView == null) {
        break missingId;
      }

      // Every lookup has succeeded at this point; the cast to LinearLayout is the last step that
      // can still fail.
      return new ActivityMeterCycleReadHistoryBinding((LinearLayout) rootView, changeRecalcProgress,
          changeRecalcRetryButton, changeRecalcStatusBar, changeRecalcStatusText,
          mrciAddress4BillConfirmTextView, mrciBackFromConfirmHouseholdBillButton,
          mrciEmptyView, mrciInputTipTextView, mrciListTipTextView,
          mrciMeterCycleReadItemRecyclerView, mrciUserName4BillConfirmTextView,
          mrciUserNumber4BillConfirmTextView);
    }
    // The name comes from resources, so it keeps the underscore, as in
    // "com.cyrevik.tapwater.manager:id/mrci_emptyView". The message matches the layout id, not the
    // field name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported only as this NullPointerException; no other exception type is
    // used for it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
