/*
 * Binds the layout R.layout.input_switch_cycle_date, exposing a RecyclerView and a title TextView
 * under a LinearLayout root. inflate creates the tree and passes its root to bind. bind finds both
 * children, throws if either is absent, and otherwise stores them through the private constructor.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class InputSwitchCycleDateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds only a reference to the list view. This class sets no adapter or layout manager on it,
   * so anything it shows must be configured by the caller.
   */
  @NonNull
  public final RecyclerView cycleDateRecyclerView;

  @NonNull
  public final TextView switchCycleDateTitleTextView;

  private InputSwitchCycleDateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView cycleDateRecyclerView,
      @NonNull TextView switchCycleDateTitleTextView) {
    this.rootView = rootView;
    this.cycleDateRecyclerView = cycleDateRecyclerView;
    this.switchCycleDateTitleTextView = switchCycleDateTitleTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static InputSwitchCycleDateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputSwitchCycleDateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind receives the layout root. If attachToParent is true,
    // addView then adds it to the parent.
    View root = inflater.inflate(R.layout.input_switch_cycle_date, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputSwitchCycleDateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run in a fixed order. If the RecyclerView is absent, id stays
    // R.id.cycleDateRecyclerView and the title is never searched for.
    missingId: {
      id = R.id.cycleDateRecyclerView;
      RecyclerView cycleDateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (cycleDateRecyclerView == null) {
        break missingId;
      }

      id = R.id.switchCycleDateTitleTextView;
      TextView switchCycleDateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (switchCycleDateTitleTextView == null) {
        break missingId;
      }

      // Runs only after both lookups succeed. The cast assumes the root is a LinearLayout.
      return new InputSwitchCycleDateBinding((LinearLayout) rootView, cycleDateRecyclerView,
          switchCycleDateTitleTextView);
    }
    // Turns the failing id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
