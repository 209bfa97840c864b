/*
 * Holds typed references to the views of the auto-billing progress screen so callers can reach
 * them without repeated id lookups. Either inflate method builds
 * R.layout.activity_auto_billing_progress and hands its root to bind. bind finds all sixteen
 * required child views by id and passes them, with the root, to the private constructor. A binding
 * object exists only when every view was found; otherwise bind throws before construction. Because
 * the fields are final, one binding always points at the single view tree it was bound to.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class ActivityAutoBillingProgressBinding implements ViewBinding {
  /**
   * Root of the bound tree, kept private and exposed only through getRoot; bind casts the given
   * root to LinearLayout, so the layout's top element must be one.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Every public view field is non-null once constructed, because bind reaches the constructor
   * only after each lookup succeeded.
   */
  @NonNull
  public final MaterialButton btnCancelExecution;

  @NonNull
  public final MaterialButton btnRetry;

  @NonNull
  public final MaterialCardView cardPhase1;

  @NonNull
  public final MaterialCardView cardPhase2;

  @NonNull
  public final ProgressBar progressAnimated;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ProgressBar progressPhase1;

  @NonNull
  public final ProgressBar progressPhase2;

  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvPhase1Failed;

  @NonNull
  public final TextView tvPhase1Progress;

  @NonNull
  public final TextView tvPhase1Success;

  @NonNull
  public final TextView tvPhase2Failed;

  @NonNull
  public final TextView tvPhase2Progress;

  @NonNull
  public final TextView tvPhase2Success;

  @NonNull
  public final TextView tvStatusText;

  /**
   * Only bind calls this, after all nulls have been ruled out, so it just stores its arguments.
   */
  private ActivityAutoBillingProgressBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancelExecution, @NonNull MaterialButton btnRetry,
      @NonNull MaterialCardView cardPhase1, @NonNull MaterialCardView cardPhase2,
      @NonNull ProgressBar progressAnimated, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar progressPhase1, @NonNull ProgressBar progressPhase2,
      @NonNull MaterialToolbar toolbar, @NonNull TextView tvPhase1Failed,
      @NonNull TextView tvPhase1Progress, @NonNull TextView tvPhase1Success,
      @NonNull TextView tvPhase2Failed, @NonNull TextView tvPhase2Progress,
      @NonNull TextView tvPhase2Success, @NonNull TextView tvStatusText) {
    this.rootView = rootView;
    this.btnCancelExecution = btnCancelExecution;
    this.btnRetry = btnRetry;
    this.cardPhase1 = cardPhase1;
    this.cardPhase2 = cardPhase2;
    this.progressAnimated = progressAnimated;
    this.progressBar = progressBar;
    this.progressPhase1 = progressPhase1;
    this.progressPhase2 = progressPhase2;
    this.toolbar = toolbar;
    this.tvPhase1Failed = tvPhase1Failed;
    this.tvPhase1Progress = tvPhase1Progress;
    this.tvPhase1Success = tvPhase1Success;
    this.tvPhase2Failed = tvPhase2Failed;
    this.tvPhase2Progress = tvPhase2Progress;
    this.tvPhase2Success = tvPhase2Success;
    this.tvStatusText = tvStatusText;
  }

  /**
   * Returns the same object that was passed to bind, the top of the bound tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with a null parent and attachToParent false, so the returned
   * root is left detached.
   */
  @NonNull
  public static ActivityAutoBillingProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBillingProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params suited to
    // parent while leaving attachment to the next step, so the returned view is always the layout
    // root, never parent.
    View root = inflater.inflate(R.layout.activity_auto_billing_progress, parent, false);
    // Attaching requires a non-null parent: with attachToParent true and parent null, this call
    // throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so if a view is missing the exception comes after root has
    // already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBillingProgressBinding bind(@NonNull View rootView) {
    // The first missing view breaks out with its id, which is reported below.
    int id;
    // Each lookup stores its id in id before searching, so on break id names exactly the missing
    // view, and views after it are never searched. For example, if btnCancelExecution and btnRetry
    // are found but cardPhase1 is not, the block exits with id equal to R.id.cardPhase1 and the
    // remaining thirteen lookups are skipped.
    missingId: {
      id = R.id.btnCancelExecution;
      MaterialButton btnCancelExecution = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelExecution == null) {
        break missingId;
      }

      id = R.id.btnRetry;
      MaterialButton btnRetry = ViewBindings.findChildViewById(rootView, id);
      if (btnRetry == null) {
        break missingId;
      }

      id = R.id.cardPhase1;
      MaterialCardView cardPhase1 = ViewBindings.findChildViewById(rootView, id);
      if (cardPhase1 == null) {
        break missingId;
      }

      id = R.id.cardPhase2;
      MaterialCardView cardPhase2 = ViewBindings.findChildViewById(rootView, id);
      if (cardPhase2 == null) {
        break missingId;
      }

      id = R.id.progressAnimated;
      ProgressBar progressAnimated = ViewBindings.findChildViewById(rootView, id);
      if (progressAnimated == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressPhase1;
      ProgressBar progressPhase1 = ViewBindings.findChildViewById(rootView, id);
      if (progressPhase1 == null) {
        break missingId;
      }

      id = R.id.progressPhase2;
      ProgressBar progressPhase2 = ViewBindings.findChildViewById(rootView, id);
      if (progressPhase2 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvPhase1Failed;
      TextView tvPhase1Failed = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase1Failed == null) {
        break missingId;
      }

      id = R.id.tvPhase1Progress;
      TextView tvPhase1Progress = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase1Progress == null) {
        break missingId;
      }

      id = R.id.tvPhase1Success;
      TextView tvPhase1Success = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase1Success == null) {
        break missingId;
      }

      id = R.id.tvPhase2Failed;
      TextView tvPhase2Failed = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase2Failed == null) {
        break missingId;
      }

      id = R.id.tvPhase2Progress;
      TextView tvPhase2Progress = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase2Progress == null) {
        break missingId;
      }

      id = R.id.tvPhase2Success;
      TextView tvPhase2Success = ViewBindings.findChildViewById(rootView, id);
      if (tvPhase2Success == null) {
        break missingId;
      }

      id = R.id.tvStatusText;
      TextView tvStatusText = ViewBindings.findChildViewById(rootView, id);
      if (tvStatusText == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast throws ClassCastException if
      // rootView is not a LinearLayout.
      return new ActivityAutoBillingProgressBinding((LinearLayout) rootView, btnCancelExecution,
          btnRetry, cardPhase1, cardPhase2, progressAnimated, progressBar, progressPhase1,
          progressPhase2, toolbar, tvPhase1Failed, tvPhase1Progress, tvPhase1Success,
          tvPhase2Failed, tvPhase2Progress, tvPhase2Success, tvStatusText);
    }
    // getResourceName turns the numeric id into its package:type/entry name so the message is
    // readable; this lookup happens only on the failure path.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
