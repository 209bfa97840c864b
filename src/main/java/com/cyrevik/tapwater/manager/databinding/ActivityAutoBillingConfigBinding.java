/*
 * Binds the auto-billing settings layout by inflating it, or accepting an already inflated
 * LinearLayout root, then finding nine required child views by id and exposing them as final
 * public fields. Both inflate overloads funnel into bind, which is the only caller of the private
 * constructor. An instance therefore exists only when every view was found with the expected type.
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

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

public final class ActivityAutoBillingConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final MaterialButton btnCancel;

  @NonNull
  public final MaterialButton btnDisable;

  @NonNull
  public final MaterialButton btnSave;

  @NonNull
  public final LinearLayout layoutDatePicker;

  @NonNull
  public final LinearLayout layoutHourPicker;

  /**
   * The toolbar is bound like any other child view; nothing here installs it as an action bar.
   */
  @NonNull
  public final MaterialToolbar toolbar;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvTriggerDates;

  @NonNull
  public final TextView tvTriggerHour;

  /**
   * Private: bind supplies every argument, each already checked to be non-null.
   */
  private ActivityAutoBillingConfigBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialButton btnCancel, @NonNull MaterialButton btnDisable,
      @NonNull MaterialButton btnSave, @NonNull LinearLayout layoutDatePicker,
      @NonNull LinearLayout layoutHourPicker, @NonNull MaterialToolbar toolbar,
      @NonNull TextView tvStatus, @NonNull TextView tvTriggerDates, @NonNull TextView tvTriggerHour) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnDisable = btnDisable;
    this.btnSave = btnSave;
    this.layoutDatePicker = layoutDatePicker;
    this.layoutHourPicker = layoutHourPicker;
    this.toolbar = toolbar;
    this.tvStatus = tvStatus;
    this.tvTriggerDates = tvTriggerDates;
    this.tvTriggerHour = tvTriggerHour;
  }

  /**
   * The same LinearLayout that bind received, returned with its concrete type.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAutoBillingConfigBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAutoBillingConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and attachment happens explicitly below. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_auto_billing_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAutoBillingConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records the id before searching, so breaking out leaves id on the view that was
    // missing; for example, it holds tvStatus when only that view is absent.
    missingId: {
      id = R.id.btnCancel;
      MaterialButton btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnDisable;
      MaterialButton btnDisable = ViewBindings.findChildViewById(rootView, id);
      if (btnDisable == null) {
        break missingId;
      }

      id = R.id.btnSave;
      MaterialButton btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.layoutDatePicker;
      LinearLayout layoutDatePicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutDatePicker == null) {
        break missingId;
      }

      id = R.id.layoutHourPicker;
      LinearLayout layoutHourPicker = ViewBindings.findChildViewById(rootView, id);
      if (layoutHourPicker == null) {
        break missingId;
      }

      id = R.id.toolbar;
      MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tvStatus;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tvTriggerDates;
      TextView tvTriggerDates = ViewBindings.findChildViewById(rootView, id);
      if (tvTriggerDates == null) {
        break missingId;
      }

      id = R.id.tvTriggerHour;
      TextView tvTriggerHour = ViewBindings.findChildViewById(rootView, id);
      if (tvTriggerHour == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout, even though all nine
      // lookups succeeded.
      return new ActivityAutoBillingConfigBinding((LinearLayout) rootView, btnCancel, btnDisable,
          btnSave, layoutDatePicker, layoutHourPicker, toolbar, tvStatus, tvTriggerDates,
          tvTriggerHour);
    }
    // The id is converted to its package:id/name form so the exception names the first missing
    // view in lookup order, with btnCancel checked before btnDisable and so on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
