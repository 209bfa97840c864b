/*
 * Binds the dialog_meter_change_progress layout, a LinearLayout holding a ProgressBar and a
 * TextView for progress text. The inflate overloads build the view and hand it to bind, which
 * finds both children by id. Bind is the only caller of the private constructor, so each instance
 * carries both views non-null, and a missing one raises an exception instead.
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

import com.cyrevik.tapwater.manager.R;

public final class DialogMeterChangeProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar meterChangeProgressBar;

  @NonNull
  public final TextView meterChangeProgressText;

  private DialogMeterChangeProgressBinding(@NonNull LinearLayout rootView,
      @NonNull ProgressBar meterChangeProgressBar, @NonNull TextView meterChangeProgressText) {
    this.rootView = rootView;
    this.meterChangeProgressBar = meterChangeProgressBar;
    this.meterChangeProgressText = meterChangeProgressText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMeterChangeProgressBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root with no parent, so the root's XML layout params are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMeterChangeProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so bind receives the layout root, not the parent.
    View root = inflater.inflate(R.layout.dialog_meter_change_progress, parent, false);
    // Needs a non-null parent when the flag is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMeterChangeProgressBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    // The progress bar is looked up first, so it is the one reported if both are missing.
    missingId: {
      id = R.id.meterChangeProgressBar;
      ProgressBar meterChangeProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (meterChangeProgressBar == null) {
        break missingId;
      }

      id = R.id.meterChangeProgressText;
      TextView meterChangeProgressText = ViewBindings.findChildViewById(rootView, id);
      if (meterChangeProgressText == null) {
        break missingId;
      }

      return new DialogMeterChangeProgressBinding((LinearLayout) rootView, meterChangeProgressBar,
          meterChangeProgressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
