/*
 * Gives typed access to the bill-info text view and the remark field of the undo-pay dialog, whose
 * root is a LinearLayout rather than a card. inflate passes the inflated root to bind, which looks
 * up both children by id, reports the first one missing, and builds an object of final references.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogUndoPayBinding implements ViewBinding {
  /**
   * Typed as LinearLayout, so a root of any other class makes the cast in bind throw
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView undoPayBillInfoTextView;

  @NonNull
  public final EditText undoPayRemarkEditText;

  private DialogUndoPayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView undoPayBillInfoTextView, @NonNull EditText undoPayRemarkEditText) {
    this.rootView = rootView;
    this.undoPayBillInfoTextView = undoPayBillInfoTextView;
    this.undoPayRemarkEditText = undoPayRemarkEditText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogUndoPayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogUndoPayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root rather than the parent, so the
    // LinearLayout cast in bind can succeed.
    View root = inflater.inflate(R.layout.dialog_undo_pay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogUndoPayBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // A missing child breaks out of this block with id set to that child's id. Example: if only
    // the remark field is absent, the message names the remark field's id.
    missingId: {
      id = R.id.undoPayBillInfoTextView;
      TextView undoPayBillInfoTextView = ViewBindings.findChildViewById(rootView, id);
      if (undoPayBillInfoTextView == null) {
        break missingId;
      }

      id = R.id.undoPayRemarkEditText;
      EditText undoPayRemarkEditText = ViewBindings.findChildViewById(rootView, id);
      if (undoPayRemarkEditText == null) {
        break missingId;
      }

      // Both locals are non-null here, because each failed lookup would have left the block first.
      return new DialogUndoPayBinding((LinearLayout) rootView, undoPayBillInfoTextView,
          undoPayRemarkEditText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
