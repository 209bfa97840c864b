/*
 * Binds the create-auto-billing screen's layout, whose root is a LinearLayout, to typed fields for
 * its twenty named child views. These include a scope RadioGroup with two options, a cycle
 * Spinner, preview containers and a swipe-refresh wrapper. Inflation through either overload ends
 * in bind, and only bind calls the private constructor, after every lookup has succeeded. A
 * missing id raises NullPointerException naming that id, and a view of the wrong class raises
 * ClassCastException at its assignment.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Holds only view references and sets no listeners, adapters or visibility. Which of the content,
 * error and preview containers is shown is left entirely to the caller.
 */
public final class ActivityAutoBillingCreateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnConfirmExecute;

  @NonNull
  public final MaterialCardView cardPreview;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutError;

  @NonNull
  public final LinearLayout llCycleSelector;

  @NonNull
  public final LinearLayout llGlobalPreview;

  @NonNull
  public final LinearLayout llPendingPreview;

  @NonNull
  public final LinearLayout llPreviewStats;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The radio buttons and their group are looked up independently by id under the root. They bind
   * regardless of how they are nested, and any grouping behavior comes only from the layout.
   */
  @NonNull
  public final RadioButton rbAllBills;

  @NonNull
  public final RadioButton rbSpecificCycle;

  @NonNull
  public final RadioGroup rgBillScope;

  /**
   * Declared as the framework Spinner, so any Spinner subclass with this id satisfies the cast in
   * bind.
   */
  @NonNull
  public final Spinner spinnerCycle;

  /**
   * The refresh wrapper comes from androidx rather than the framework widgets and is bound like
   * the others; its refresh listener must be set by the caller.
   */
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvExecuteError;

  @NonNull
  public final TextView tvGlobalPreviewTitle;

  @NonNull
  public final TextView tvPendingPreviewTitle;

  @NonNull
  public final TextView tvPreviewEmpty;

  /**
   * Typed as plain View, so the divider's id may belong to a view of any class; this lookup can
   * fail only by being absent, never by cast.
   */
  @NonNull
  public final View vPreviewDivider;

  /**
   * Private; reached only from bind once all twenty views are non-null.
   */
  private ActivityAutoBillingCreateBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnConfirmExecute, @NonNull MaterialCardView cardPreview,
      @NonNull LinearLayout layoutContent, @NonNull LinearLayout layoutError,
      @NonNull LinearLayout llCycleSelector, @NonNull LinearLayout llGlobalPreview,
      @NonNull LinearLayout llPendingPreview, @NonNull LinearLayout llPreviewStats,
      @NonNull ProgressBar progressBar, @NonNull RadioButton rbAllBills,
      @NonNull RadioButton rbSpecificCycle, @NonNull RadioGroup rgBillScope,
      @NonNull Spinner spinnerCycle, @NonNull SwipeRefreshLayout swipeRefresh,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvExecuteError,
      @NonNull TextView tvGlobalPreviewTitle, @NonNull TextView tvPendingPreviewTitle,
      @NonNull TextView tvPreviewEmpty, @NonNull View vPreviewDivider) {
    this.rootView = rootView;
    this.btnConfirmExecute = btnConfirmExecute;
    this.cardPreview = cardPreview;
    this.layoutContent = layoutContent;
    this.layoutError = layoutError;
    this.llCycleSelector = llCycleSelector;
    this.llGlobalPreview = llGlobalPreview;
    this.llPendingPreview = llPendingPreview;
    this.llPreviewStats = llPreviewStats;
    this.progressBar = progressBar;
    this.rbAllBills = rbAllBills;
    this.rbSpecificCycle = rbSpecificCycle;
    this.rgBillScope = rgBillScope;
    this.spinnerCycle = spinnerCycle;
    this.swipeRefresh = swipeRefresh;
    this.toolbar = toolbar;
    this.tvExecuteError = tvExecuteError;
    this.tvGlobalPreviewTitle = tvGlobalPreviewTitle;
    this.tvPendingPreviewTitle = tvPendingPreviewTitle;
    this.tvPreviewEmpty = tvPreviewEmpty;
    this.vPreviewDivider = vPreviewDivider;
  }

  /**
   * Returns the LinearLayout root that bind cast and stored.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoBillingCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBillingCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to shape the root's layout params. attachToParent true with a null
    // parent makes the addView call below throw.
    View root = inflater.inflate(R.layout.activity_auto_billing_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBillingCreateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in declaration order, and id is overwritten before each one, so when a missing
    // view breaks out of this block, id is the one that failed. If both llPreviewStats and
    // tvPreviewEmpty are absent, only llPreviewStats is reported.
    missingId: {
      id = R.id.btnConfirmExecute;
      MaterialButton btnConfirmExecute = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirmExecute == null) {
        break missingId;
      }

      id = R.id.cardPreview;
      MaterialCardView cardPreview = ViewBindings.findChildViewById(rootView, id);
      if (cardPreview == null) {
        break missingId;
      }

      id = R.id.layoutContent;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      id = R.id.layoutError;
      LinearLayout layoutError = ViewBindings.findChildViewById(rootView, id);
      if (layoutError == null) {
        break missingId;
      }

      id = R.id.llCycleSelector;
      LinearLayout llCycleSelector = ViewBindings.findChildViewById(rootView, id);
      if (llCycleSelector == null) {
        break missingId;
      }

      id = R.id.llGlobalPreview;
      LinearLayout llGlobalPreview = ViewBindings.findChildViewById(rootView, id);
      if (llGlobalPreview == null) {
        break missingId;
      }

      id = R.id.llPendingPreview;
      LinearLayout llPendingPreview = ViewBindings.findChildViewById(rootView, id);
      if (llPendingPreview == null) {
        break missingId;
      }

      id = R.id.llPreviewStats;
      LinearLayout llPreviewStats = ViewBindings.findChildViewById(rootView, id);
      if (llPreviewStats == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rbAllBills;
      RadioButton rbAllBills = ViewBindings.findChildViewById(rootView, id);
      if (rbAllBills == null) {
        break missingId;
      }

      id = R.id.rbSpecificCycle;
      RadioButton rbSpecificCycle = ViewBindings.findChildViewById(rootView, id);
      if (rbSpecificCycle == null) {
        break missingId;
      }

      id = R.id.rgBillScope;
      RadioGroup rgBillScope = ViewBindings.findChildViewById(rootView, id);
      if (rgBillScope == null) {
        break missingId;
      }

      id = R.id.spinnerCycle;
      Spinner spinnerCycle = ViewBindings.findChildViewById(rootView, id);
      if (spinnerCycle == null) {
        break missingId;
      }

      id = R.id.swipeRefresh;
      // findChildViewById returns null when nothing with this id is under rootView. It does not
      // check the class; the cast in the assignment does.
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvExecuteError;
      TextView tvExecuteError = ViewBindings.findChildViewById(rootView, id);
      if (tvExecuteError == null) {
        break missingId;
      }

      id = R.id.tvGlobalPreviewTitle;
      TextView tvGlobalPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvGlobalPreviewTitle == null) {
        break missingId;
      }

      id = R.id.tvPendingPreviewTitle;
      TextView tvPendingPreviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvPendingPreviewTitle == null) {
        break missingId;
      }

      id = R.id.tvPreviewEmpty;
      TextView tvPreviewEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvPreviewEmpty == null) {
        break missingId;
      }

      id = R.id.vPreviewDivider;
      View vPreviewDivider = ViewBindings.findChildViewById(rootView, id);
      if (vPreviewDivider == null) {
        break missingId;
      }

      // Only reached after all twenty checks pass; the cast requires the layout's root to be a
      // LinearLayout.
      return new ActivityAutoBillingCreateBinding((LinearLayout) rootView, btnConfirmExecute,
          cardPreview, layoutContent, layoutError, llCycleSelector, llGlobalPreview,
          llPendingPreview, llPreviewStats, progressBar, rbAllBills, rbSpecificCycle, rgBillScope,
          spinnerCycle, swipeRefresh, toolbar, tvExecuteError, tvGlobalPreviewTitle,
          tvPendingPreviewTitle, tvPreviewEmpty, vPreviewDivider);
    }
    // Resolves the failed id to its package:id/name form for the message, so a layout lacking
    // spinnerCycle reports a name ending in id/spinnerCycle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
