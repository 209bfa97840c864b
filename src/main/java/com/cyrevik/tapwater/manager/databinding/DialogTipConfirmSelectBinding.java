/*
 * Binds the dialog_tip_confirm_select layout, whose root is a MaterialCardView holding cancel,
 * close and confirm buttons, a message TextView and a title bar LinearLayout alongside a title
 * TextView. Inflating goes through the three-argument inflate, which ends in bind. bind checks all
 * six children in a fixed order, so a returned binding never has a null field, and a missing child
 * stops binding with an exception naming its id. The class keeps only view references; behaviour
 * such as click handling is wired up by whoever holds the binding.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class DialogTipConfirmSelectBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final Button cancelButton4ConfirmSelectDialog;

  @NonNull
  public final ImageButton closeButton44ConfirmSelectDialog;

  @NonNull
  public final Button confirmButton4ConfirmSelectDialog;

  @NonNull
  public final TextView messageTextView4ConfirmSelectDialog;

  @NonNull
  public final LinearLayout titleBarLayout4ConfirmSelect;

  @NonNull
  public final TextView titleTextView4ConfirmSelectDialog;

  /**
   * Called only from bind, with the arguments in the same order as the checks there.
   */
  private DialogTipConfirmSelectBinding(@NonNull MaterialCardView rootView,
      @NonNull Button cancelButton4ConfirmSelectDialog,
      @NonNull ImageButton closeButton44ConfirmSelectDialog,
      @NonNull Button confirmButton4ConfirmSelectDialog,
      @NonNull TextView messageTextView4ConfirmSelectDialog,
      @NonNull LinearLayout titleBarLayout4ConfirmSelect,
      @NonNull TextView titleTextView4ConfirmSelectDialog) {
    this.rootView = rootView;
    this.cancelButton4ConfirmSelectDialog = cancelButton4ConfirmSelectDialog;
    this.closeButton44ConfirmSelectDialog = closeButton44ConfirmSelectDialog;
    this.confirmButton4ConfirmSelectDialog = confirmButton4ConfirmSelectDialog;
    this.messageTextView4ConfirmSelectDialog = messageTextView4ConfirmSelectDialog;
    this.titleBarLayout4ConfirmSelect = titleBarLayout4ConfirmSelect;
    this.titleTextView4ConfirmSelectDialog = titleTextView4ConfirmSelectDialog;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipConfirmSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the card is inflated detached and without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipConfirmSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Keeping attach false in the inflater call means the card itself is returned for bind even
    // when the caller wants it attached.
    View root = inflater.inflate(R.layout.dialog_tip_confirm_select, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipConfirmSelectBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The six lookups run in declaration order; a break leaves id at the first one that returned
    // null, so a missing cancel button is reported ahead of any other missing child.
    missingId: {
      id = R.id.cancelButton4ConfirmSelectDialog;
      Button cancelButton4ConfirmSelectDialog = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton4ConfirmSelectDialog == null) {
        break missingId;
      }

      id = R.id.closeButton44ConfirmSelectDialog;
      ImageButton closeButton44ConfirmSelectDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeButton44ConfirmSelectDialog == null) {
        break missingId;
      }

      id = R.id.confirmButton4ConfirmSelectDialog;
      Button confirmButton4ConfirmSelectDialog = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton4ConfirmSelectDialog == null) {
        break missingId;
      }

      id = R.id.messageTextView4ConfirmSelectDialog;
      TextView messageTextView4ConfirmSelectDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView4ConfirmSelectDialog == null) {
        break missingId;
      }

      id = R.id.titleBarLayout4ConfirmSelect;
      // The lookup is typed, so a view with this id that is not a LinearLayout throws
      // ClassCastException here rather than the missing-view exception.
      LinearLayout titleBarLayout4ConfirmSelect = ViewBindings.findChildViewById(rootView, id);
      if (titleBarLayout4ConfirmSelect == null) {
        break missingId;
      }

      id = R.id.titleTextView4ConfirmSelectDialog;
      TextView titleTextView4ConfirmSelectDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView4ConfirmSelectDialog == null) {
        break missingId;
      }

      // The cast needs the root handed to bind to be a MaterialCardView; any other root fails here
      // even when all six children were found.
      return new DialogTipConfirmSelectBinding((MaterialCardView) rootView,
          cancelButton4ConfirmSelectDialog, closeButton44ConfirmSelectDialog,
          confirmButton4ConfirmSelectDialog, messageTextView4ConfirmSelectDialog,
          titleBarLayout4ConfirmSelect, titleTextView4ConfirmSelectDialog);
    }
    // Reached only after a break, so id names exactly one child that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
