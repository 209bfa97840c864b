/*
 * Binds the item_dialog_additional_fee layout, giving typed access to its LinearLayout root and
 * three text views for the fee name, formula and cost. The static inflate methods create the tree
 * and delegate to bind. bind resolves the three children by id and builds the binding only when
 * all are present; otherwise it throws with the missing id's resource name.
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

public final class ItemDialogAdditionalFeeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFeeCost;

  @NonNull
  public final TextView tvFeeFormula;

  @NonNull
  public final TextView tvFeeName;

  /**
   * Private, so every instance comes from bind, which has already checked that none of the
   * references is null.
   */
  private ItemDialogAdditionalFeeBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvFeeCost, @NonNull TextView tvFeeFormula, @NonNull TextView tvFeeName) {
    this.rootView = rootView;
    this.tvFeeCost = tvFeeCost;
    this.tvFeeFormula = tvFeeFormula;
    this.tvFeeName = tvFeeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAdditionalFeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAdditionalFeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_dialog_additional_fee, parent, false);
    // Attaching only after inflation matters because inflating with attach set to true returns the
    // parent, not the item root, and bind would then search the wrong tree.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAdditionalFeeBinding bind(@NonNull View rootView) {
    // The first missing child breaks out with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.tvFeeCost;
      TextView tvFeeCost = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeCost == null) {
        break missingId;
      }

      id = R.id.tvFeeFormula;
      TextView tvFeeFormula = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeFormula == null) {
        break missingId;
      }

      id = R.id.tvFeeName;
      TextView tvFeeName = ViewBindings.findChildViewById(rootView, id);
      if (tvFeeName == null) {
        break missingId;
      }

      return new ItemDialogAdditionalFeeBinding((LinearLayout) rootView, tvFeeCost, tvFeeFormula,
          tvFeeName);
    }
    // getResourceName turns the numeric id back into its readable name for the message. For
    // example, a missing tvFeeName is reported only after tvFeeCost and tvFeeFormula were found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
