/*
 * Binds item_dialog_adjustment: a LinearLayout root with three text views for the adjustment's
 * amount, meta line and reason. Callers get an instance from inflate, or from bind on an existing
 * view. Both paths end in bind, which checks the children in the order amount, meta, reason and
 * stops at the first one absent.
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

public final class ItemDialogAdjustmentBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the return type to LinearLayout so
   * callers need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAdjustAmount;

  @NonNull
  public final TextView tvAdjustMeta;

  @NonNull
  public final TextView tvAdjustReason;

  private ItemDialogAdjustmentBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvAdjustAmount, @NonNull TextView tvAdjustMeta,
      @NonNull TextView tvAdjustReason) {
    this.rootView = rootView;
    this.tvAdjustAmount = tvAdjustAmount;
    this.tvAdjustMeta = tvAdjustMeta;
    this.tvAdjustReason = tvAdjustReason;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAdjustmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAdjustmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used here only for layout parameters; adding the view to it is left to the
    // attachToParent check below.
    View root = inflater.inflate(R.layout.item_dialog_adjustment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts a view from any source, as long as the subtree below it holds all three ids. A root
   * that is not a LinearLayout fails at the cast on the return line.
   */
  @NonNull
  public static ItemDialogAdjustmentBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvAdjustAmount;
      TextView tvAdjustAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustAmount == null) {
        break missingId;
      }

      id = R.id.tvAdjustMeta;
      TextView tvAdjustMeta = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustMeta == null) {
        break missingId;
      }

      id = R.id.tvAdjustReason;
      TextView tvAdjustReason = ViewBindings.findChildViewById(rootView, id);
      if (tvAdjustReason == null) {
        break missingId;
      }

      return new ItemDialogAdjustmentBinding((LinearLayout) rootView, tvAdjustAmount, tvAdjustMeta,
          tvAdjustReason);
    }
    // id is always assigned here, because each break follows an assignment. With tvAdjustAmount
    // missing, the message names that id and neither other child is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
