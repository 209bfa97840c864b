/*
 * Binds the dialog_tip_confirm_message layout, whose root is a MaterialCardView holding a close
 * ImageButton, a confirm Button and two TextViews for the message and title. The two inflate
 * overloads build the tree and delegate to bind. bind verifies each child in a fixed order and
 * either returns a fully populated binding or throws naming the first missing id. Callers set
 * texts and click handlers through the public fields after binding, since the class holds only
 * references.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class DialogTipConfirmMessageBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ImageButton closeButton44ConfirmMessageDialog;

  @NonNull
  public final Button confirmButton4ConfirmMessageDialog;

  @NonNull
  public final TextView messageTextView4ConfirmMessageDialog;

  @NonNull
  public final TextView titleTextView4ConfirmMessageDialog;

  /**
   * Private so that instances come only from bind, which guarantees every argument is non-null.
   */
  private DialogTipConfirmMessageBinding(@NonNull MaterialCardView rootView,
      @NonNull ImageButton closeButton44ConfirmMessageDialog,
      @NonNull Button confirmButton4ConfirmMessageDialog,
      @NonNull TextView messageTextView4ConfirmMessageDialog,
      @NonNull TextView titleTextView4ConfirmMessageDialog) {
    this.rootView = rootView;
    this.closeButton44ConfirmMessageDialog = closeButton44ConfirmMessageDialog;
    this.confirmButton4ConfirmMessageDialog = confirmButton4ConfirmMessageDialog;
    this.messageTextView4ConfirmMessageDialog = messageTextView4ConfirmMessageDialog;
    this.titleTextView4ConfirmMessageDialog = titleTextView4ConfirmMessageDialog;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogTipConfirmMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent, leaving the card without container layout params and
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogTipConfirmMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attach false gives the card layout params suited to parent but
    // returns the card itself, which bind needs as its root.
    View root = inflater.inflate(R.layout.dialog_tip_confirm_message, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, since addView is called on it
      // unchecked.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogTipConfirmMessageBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Checks follow field order, and a break leaves id at the failing lookup; with both the
    // confirm button and the title missing, the confirm button's id is reported.
    missingId: {
      id = R.id.closeButton44ConfirmMessageDialog;
      // If this id belongs to a view that is not an ImageButton, assignment throws
      // ClassCastException instead of reaching the missing-view path.
      ImageButton closeButton44ConfirmMessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeButton44ConfirmMessageDialog == null) {
        break missingId;
      }

      id = R.id.confirmButton4ConfirmMessageDialog;
      Button confirmButton4ConfirmMessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton4ConfirmMessageDialog == null) {
        break missingId;
      }

      id = R.id.messageTextView4ConfirmMessageDialog;
      TextView messageTextView4ConfirmMessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView4ConfirmMessageDialog == null) {
        break missingId;
      }

      id = R.id.titleTextView4ConfirmMessageDialog;
      TextView titleTextView4ConfirmMessageDialog = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView4ConfirmMessageDialog == null) {
        break missingId;
      }

      // Requires the bound root to be a MaterialCardView; a root of another type fails this cast.
      return new DialogTipConfirmMessageBinding((MaterialCardView) rootView,
          closeButton44ConfirmMessageDialog, confirmButton4ConfirmMessageDialog,
          messageTextView4ConfirmMessageDialog, titleTextView4ConfirmMessageDialog);
    }
    // Converts the id left by the break into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
