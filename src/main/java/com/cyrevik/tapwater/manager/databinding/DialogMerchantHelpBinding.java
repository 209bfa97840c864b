/*
 * Gives typed access to the two views of the dialog_merchant_help layout, a close button and a
 * message text. inflate builds the layout and passes its root to bind, which finds both views by
 * id and throws with the missing id's name when either is absent.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.R;

public final class DialogMerchantHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like tvMerchantHelpMessage, never null in a constructed instance, because bind checks both
   * lookups first.
   */
  @NonNull
  public final MaterialButton btnMerchantHelpClose;

  @NonNull
  public final TextView tvMerchantHelpMessage;

  private DialogMerchantHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton btnMerchantHelpClose, @NonNull TextView tvMerchantHelpMessage) {
    this.rootView = rootView;
    this.btnMerchantHelpClose = btnMerchantHelpClose;
    this.tvMerchantHelpMessage = tvMerchantHelpMessage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMerchantHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A true attachToParent needs a non-null parent; the root is added by hand so that the binding
   * keeps the inflated root itself.
   */
  @NonNull
  public static DialogMerchantHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_merchant_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMerchantHelpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // id is set before each of the two lookups, so the error path reports whichever one failed
      // first.
      id = R.id.btnMerchantHelpClose;
      MaterialButton btnMerchantHelpClose = ViewBindings.findChildViewById(rootView, id);
      if (btnMerchantHelpClose == null) {
        break missingId;
      }

      id = R.id.tvMerchantHelpMessage;
      TextView tvMerchantHelpMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMerchantHelpMessage == null) {
        break missingId;
      }

      // Casting the root to ConstraintLayout throws ClassCastException if the layout's root has
      // another type.
      return new DialogMerchantHelpBinding((ConstraintLayout) rootView, btnMerchantHelpClose,
          tvMerchantHelpMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
