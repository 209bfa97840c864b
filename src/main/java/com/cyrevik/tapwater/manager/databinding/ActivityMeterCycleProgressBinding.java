/*
 * Wraps one inflated activity_meter_cycle_progress layout and exposes its sixteen named child
 * views as final fields, alongside the LinearLayout root. Both inflate overloads lead into bind.
 * bind looks every view up once, in a fixed order, and builds the object only when all of them are
 * present; otherwise it throws. After construction nothing is looked up again, so callers read the
 * fields directly instead of searching the tree. The binding only holds references and does not
 * change any view.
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
import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterCycleProgressBinding implements ViewBinding {
  /**
   * Kept private and typed as LinearLayout. It is handed out only through getRoot, which narrows
   * the ViewBinding return type.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout meterTypeChipContainer;

  @NonNull
  public final TextView progressCompletionText;

  /**
   * This layout has two ProgressBar fields, this one and progressSyncBar. They are bound from
   * separate ids, so they are distinct views.
   */
  @NonNull
  public final ProgressBar progressMainBar;

  @NonNull
  public final TextView progressReadLabel;

  @NonNull
  public final TextView progressReadTotalText;

  @NonNull
  public final TextView progressSubtitle;

  @NonNull
  public final ProgressBar progressSyncBar;

  /**
   * Typed as MaterialToolbar, so the element with this id must be that class or a subclass.
   * Otherwise the assignment in bind fails with ClassCastException rather than the missing-view
   * exception.
   */
  @NonNull
  public final MaterialToolbar progressToolbar;

  @NonNull
  public final TextView progressUnreadLabel;

  @NonNull
  public final TextView progressUnreadText;

  @NonNull
  public final LinearLayout readerContainer;

  @NonNull
  public final TextView statPhotoRateValue;

  @NonNull
  public final TextView statReadValue;

  @NonNull
  public final TextView statTotalValue;

  @NonNull
  public final TextView statUnreadValue;

  @NonNull
  public final LinearLayout todoContainer;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The parameter order matches the lookup order there.
   */
  private ActivityMeterCycleProgressBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout meterTypeChipContainer, @NonNull TextView progressCompletionText,
      @NonNull ProgressBar progressMainBar, @NonNull TextView progressReadLabel,
      @NonNull TextView progressReadTotalText, @NonNull TextView progressSubtitle,
      @NonNull ProgressBar progressSyncBar, @NonNull MaterialToolbar progressToolbar,
      @NonNull TextView progressUnreadLabel, @NonNull TextView progressUnreadText,
      @NonNull LinearLayout readerContainer, @NonNull TextView statPhotoRateValue,
      @NonNull TextView statReadValue, @NonNull TextView statTotalValue,
      @NonNull TextView statUnreadValue, @NonNull LinearLayout todoContainer) {
    this.rootView = rootView;
    this.meterTypeChipContainer = meterTypeChipContainer;
    this.progressCompletionText = progressCompletionText;
    this.progressMainBar = progressMainBar;
    this.progressReadLabel = progressReadLabel;
    this.progressReadTotalText = progressReadTotalText;
    this.progressSubtitle = progressSubtitle;
    this.progressSyncBar = progressSyncBar;
    this.progressToolbar = progressToolbar;
    this.progressUnreadLabel = progressUnreadLabel;
    this.progressUnreadText = progressUnreadText;
    this.readerContainer = readerContainer;
    this.statPhotoRateValue = statPhotoRateValue;
    this.statReadValue = statReadValue;
    this.statTotalValue = statTotalValue;
    this.statUnreadValue = statUnreadValue;
    this.todoContainer = todoContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout_ attributes have no container to resolve against
   * and the view stays detached.
   */
  @NonNull
  public static ActivityMeterCycleProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets the inflater build LayoutParams that suit that parent even when
   * attachToParent is false. When attachToParent is true, parent must be non-null because addView
   * is called on it.
   */
  @NonNull
  public static ActivityMeterCycleProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is always false so that inflate returns the layout's own root rather than
    // parent; attaching is done by hand below.
    View root = inflater.inflate(R.layout.activity_meter_cycle_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if a view is missing the exception comes only after the root
    // has already been added to parent.
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere. The root must be a LinearLayout, or the cast in the
   * constructor call throws ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static ActivityMeterCycleProgressBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // For example, if only progressSubtitle is absent, the five lookups before it succeed, id
      // ends as R.id.progressSubtitle, and the ten views after it are never searched.
      id = R.id.meterTypeChipContainer;
      // The generic result is cast to the declared local type at this assignment. A view with the
      // right id but a different class throws ClassCastException instead of breaking out.
      LinearLayout meterTypeChipContainer = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeChipContainer == null) {
        break missingId;
      }

      id = R.id.progressCompletionText;
      TextView progressCompletionText = ViewBindings.findChildViewById(rootView, id);
      if (progressCompletionText == null) {
        break missingId;
      }

      id = R.id.progressMainBar;
      ProgressBar progressMainBar = ViewBindings.findChildViewById(rootView, id);
      if (progressMainBar == null) {
        break missingId;
      }

      id = R.id.progressReadLabel;
      TextView progressReadLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressReadLabel == null) {
        break missingId;
      }

      id = R.id.progressReadTotalText;
      TextView progressReadTotalText = ViewBindings.findChildViewById(rootView, id);
      if (progressReadTotalText == null) {
        break missingId;
      }

      id = R.id.progressSubtitle;
      TextView progressSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (progressSubtitle == null) {
        break missingId;
      }

      id = R.id.progressSyncBar;
      ProgressBar progressSyncBar = ViewBindings.findChildViewById(rootView, id);
      if (progressSyncBar == null) {
        break missingId;
      }

      id = R.id.progressToolbar;
      MaterialToolbar progressToolbar = ViewBindings.findChildViewById(rootView, id);
      if (progressToolbar == null) {
        break missingId;
      }

      id = R.id.progressUnreadLabel;
      TextView progressUnreadLabel = ViewBindings.findChildViewById(rootView, id);
      if (progressUnreadLabel == null) {
        break missingId;
      }

      id = R.id.progressUnreadText;
      TextView progressUnreadText = ViewBindings.findChildViewById(rootView, id);
      if (progressUnreadText == null) {
        break missingId;
      }

      id = R.id.readerContainer;
      LinearLayout readerContainer = ViewBindings.findChildViewById(rootView, id);
      if (readerContainer == null) {
        break missingId;
      }

      id = R.id.statPhotoRateValue;
      TextView statPhotoRateValue = ViewBindings.findChildViewById(rootView, id);
      if (statPhotoRateValue == null) {
        break missingId;
      }

      id = R.id.statReadValue;
      TextView statReadValue = ViewBindings.findChildViewById(rootView, id);
      if (statReadValue == null) {
        break missingId;
      }

      id = R.id.statTotalValue;
      TextView statTotalValue = ViewBindings.findChildViewById(rootView, id);
      if (statTotalValue == null) {
        break missingId;
      }

      id = R.id.statUnreadValue;
      TextView statUnreadValue = ViewBindings.findChildViewById(rootView, id);
      if (statUnreadValue == null) {
        break missingId;
      }

      id = R.id.todoContainer;
      LinearLayout todoContainer = ViewBindings.findChildViewById(rootView, id);
      if (todoContainer == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null, which is what lets every
      // constructor parameter carry @NonNull.
      return new ActivityMeterCycleProgressBinding((LinearLayout) rootView, meterTypeChipContainer,
          progressCompletionText, progressMainBar, progressReadLabel, progressReadTotalText,
          progressSubtitle, progressSyncBar, progressToolbar, progressUnreadLabel,
          progressUnreadText, readerContainer, statPhotoRateValue, statReadValue, statTotalValue,
          statUnreadValue, todoContainer);
    }
    // Runs only after a break, because the success path returns from inside the labeled block.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view surfaces as NullPointerException carrying the full resource name, such as
    // "com.cyrevik.tapwater.manager:id/progressMainBar".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
