/*
 * Binds the item_breakdown_row layout: a LinearLayout root plus four text views for label, count,
 * amount and percentage, exposed as final fields. inflate builds the view tree and hands it to
 * bind. bind looks up each child by id and either returns a complete binding or throws, naming the
 * first absent id.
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

public final class ItemBreakdownRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAmount;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvLabel;

  @NonNull
  public final TextView tvPercentage;

  private ItemBreakdownRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount,
      @NonNull TextView tvCount, @NonNull TextView tvLabel, @NonNull TextView tvPercentage) {
    this.rootView = rootView;
    this.tvAmount = tvAmount;
    this.tvCount = tvCount;
    this.tvLabel = tvLabel;
    this.tvPercentage = tvPercentage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBreakdownRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes from XML get no container to resolve
    // against, and the row is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBreakdownRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A parent is still worth passing when attachToParent is false, because the inflater uses it
    // to build the root's layout parameters; the attaching itself is done by addView below.
    View root = inflater.inflate(R.layout.item_breakdown_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order: tvAmount, tvCount, tvLabel, tvPercentage. Each generic
   * findChildViewById result is cast on assignment, so a child with the right id but a
   * non-TextView type throws ClassCastException instead of breaking out.
   */
  @NonNull
  public static ItemBreakdownRowBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvAmount;
      TextView tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCount;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      id = R.id.tvLabel;
      TextView tvLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvLabel == null) {
        break missingId;
      }

      id = R.id.tvPercentage;
      TextView tvPercentage = ViewBindings.findChildViewById(rootView, id);
      if (tvPercentage == null) {
        break missingId;
      }

      return new ItemBreakdownRowBinding((LinearLayout) rootView, tvAmount, tvCount, tvLabel,
          tvPercentage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
