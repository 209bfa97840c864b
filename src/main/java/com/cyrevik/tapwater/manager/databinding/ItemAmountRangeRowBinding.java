/*
 * Binds the item_amount_range_row layout, whose LinearLayout root holds a FrameLayout, three
 * TextViews and two plain Views, to public fields. inflate builds the tree and hands it to bind,
 * which looks up each id and either returns a complete binding or throws naming the first id it
 * could not find.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemAmountRangeRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flBar;

  @NonNull
  public final TextView tvRangeAmount;

  @NonNull
  public final TextView tvRangeCount;

  @NonNull
  public final TextView tvRangeLabel;

  /**
   * Typed as plain View, so any widget carrying this id satisfies the lookup; only flBar and the
   * TextViews impose a type.
   */
  @NonNull
  public final View viewBarBg;

  @NonNull
  public final View viewBarFill;

  /**
   * Only bind calls this, after every lookup has succeeded.
   */
  private ItemAmountRangeRowBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout flBar,
      @NonNull TextView tvRangeAmount, @NonNull TextView tvRangeCount,
      @NonNull TextView tvRangeLabel, @NonNull View viewBarBg, @NonNull View viewBarFill) {
    this.rootView = rootView;
    this.flBar = flBar;
    this.tvRangeAmount = tvRangeAmount;
    this.tvRangeCount = tvRangeCount;
    this.tvRangeLabel = tvRangeLabel;
    this.viewBarBg = viewBarBg;
    this.viewBarFill = viewBarFill;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAmountRangeRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAmountRangeRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for the root's layout params; the root is attached below when
    // attachToParent is set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_amount_range_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAmountRangeRowBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first child view that is missing.
    int id;
    missingId: {
      id = R.id.flBar;
      // If flBar is the id of a view that is not a FrameLayout, this assignment throws
      // ClassCastException rather than breaking out of the block.
      FrameLayout flBar = ViewBindings.findChildViewById(rootView, id);
      if (flBar == null) {
        break missingId;
      }

      id = R.id.tvRangeAmount;
      TextView tvRangeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeAmount == null) {
        break missingId;
      }

      id = R.id.tvRangeCount;
      TextView tvRangeCount = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeCount == null) {
        break missingId;
      }

      id = R.id.tvRangeLabel;
      TextView tvRangeLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvRangeLabel == null) {
        break missingId;
      }

      id = R.id.viewBarBg;
      View viewBarBg = ViewBindings.findChildViewById(rootView, id);
      if (viewBarBg == null) {
        break missingId;
      }

      id = R.id.viewBarFill;
      View viewBarFill = ViewBindings.findChildViewById(rootView, id);
      if (viewBarFill == null) {
        break missingId;
      }

      // rootView must itself be a LinearLayout; the cast throws otherwise, even when every child
      // was found.
      return new ItemAmountRangeRowBinding((LinearLayout) rootView, flBar, tvRangeAmount,
          tvRangeCount, tvRangeLabel, viewBarBg, viewBarFill);
    }
    // If only the last view is absent, this gives "com.cyrevik.tapwater.manager:id/viewBarFill".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
