/*
 * Binds the layout R.layout.input_switch_cycle_date_block, which has a LinearLayout root and one
 * required TextView. inflate builds the tree and calls bind, and bind either returns an instance
 * holding that TextView or throws naming its id.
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

public final class InputSwitchCycleDateBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cycleDateDisplayBlockTextView;

  private InputSwitchCycleDateBlockBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cycleDateDisplayBlockTextView) {
    this.rootView = rootView;
    this.cycleDateDisplayBlockTextView = cycleDateDisplayBlockTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params.
   */
  @NonNull
  public static InputSwitchCycleDateBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputSwitchCycleDateBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false, so bind receives the layout root itself. Any attaching
    // happens through the explicit addView.
    View root = inflater.inflate(R.layout.input_switch_cycle_date_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputSwitchCycleDateBlockBinding bind(@NonNull View rootView) {
    // With a single required view, no labeled block is needed: the check and throw sit inline and
    // produce the same message format the other bind methods use.
    int id = R.id.cycleDateDisplayBlockTextView;
    TextView cycleDateDisplayBlockTextView = ViewBindings.findChildViewById(rootView, id);
    if (cycleDateDisplayBlockTextView == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // Reached only when the TextView exists. The cast requires the layout root to be a
    // LinearLayout.
    return new InputSwitchCycleDateBlockBinding((LinearLayout) rootView,
        cycleDateDisplayBlockTextView);
  }
}
