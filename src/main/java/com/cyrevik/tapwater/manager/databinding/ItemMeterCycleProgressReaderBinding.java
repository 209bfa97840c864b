/*
 * Provides typed access to a LinearLayout row from item_meter_cycle_progress_reader, holding a
 * name TextView, a ProgressBar and a value TextView. inflate builds the row and passes it to bind.
 * bind confirms the three children exist before constructing the binding, so the public fields are
 * never null.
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

public final class ItemMeterCycleProgressReaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView readerNameTextView;

  @NonNull
  public final ProgressBar readerProgressBar;

  @NonNull
  public final TextView readerValueTextView;

  private ItemMeterCycleProgressReaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView readerNameTextView, @NonNull ProgressBar readerProgressBar,
      @NonNull TextView readerValueTextView) {
    this.rootView = rootView;
    this.readerNameTextView = readerNameTextView;
    this.readerProgressBar = readerProgressBar;
    this.readerValueTextView = readerValueTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeterCycleProgressReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the row is returned detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeterCycleProgressReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to the addView call below so that the row itself is returned; a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.item_meter_cycle_progress_reader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeterCycleProgressReaderBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any failed lookup exits this block to the throw, skipping the constructor.
    missingId: {
      id = R.id.readerNameTextView;
      TextView readerNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (readerNameTextView == null) {
        break missingId;
      }

      id = R.id.readerProgressBar;
      // The generic lookup is cast to ProgressBar on assignment; a view of another class with this
      // id throws ClassCastException here.
      ProgressBar readerProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (readerProgressBar == null) {
        break missingId;
      }

      id = R.id.readerValueTextView;
      TextView readerValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (readerValueTextView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemMeterCycleProgressReaderBinding((LinearLayout) rootView, readerNameTextView,
          readerProgressBar, readerValueTextView);
    }
    // Example: if readerProgressBar is absent, readerNameTextView has already been found and id
    // holds R.id.readerProgressBar. The message ends with package:id/readerProgressBar, and
    // readerValueTextView is not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
