/*
 * Binds the dialog_full_screen layout to typed references: it inflates the layout or takes an
 * already inflated view, finds four required child views by id, and keeps them with the
 * LinearLayout root. Both inflate overloads end in bind, and bind is the only caller of the
 * private constructor, so every instance holds a full set of non-null views. Callers read the
 * public fields instead of looking views up again.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogFullScreenBinding implements ViewBinding {
  /**
   * Private, and reached through getRoot, which narrows the return type to LinearLayout so callers
   * need no cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogTipTextView;

  @NonNull
  public final TextView dialogTipTextView11;

  @NonNull
  public final ImageView permissionTipImageView;

  @NonNull
  public final TextView textView4;

  private DialogFullScreenBinding(@NonNull LinearLayout rootView,
      @NonNull TextView dialogTipTextView, @NonNull TextView dialogTipTextView11,
      @NonNull ImageView permissionTipImageView, @NonNull TextView textView4) {
    this.rootView = rootView;
    this.dialogTipTextView = dialogTipTextView;
    this.dialogTipTextView11 = dialogTipTextView11;
    this.permissionTipImageView = permissionTipImageView;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's XML layout_ attributes are not turned into layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFullScreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The flag passed to the inflater is always false, so it returns the layout root rather than
    // the parent, while a non-null parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.dialog_full_screen, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFullScreenBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id so it can be reported.
    int id;
    missingId: {
      id = R.id.dialogTipTextView;
      TextView dialogTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipTextView == null) {
        break missingId;
      }

      id = R.id.dialogTipTextView11;
      TextView dialogTipTextView11 = ViewBindings.findChildViewById(rootView, id);
      if (dialogTipTextView11 == null) {
        break missingId;
      }

      id = R.id.permissionTipImageView;
      ImageView permissionTipImageView = ViewBindings.findChildViewById(rootView, id);
      if (permissionTipImageView == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView textView4 = ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      return new DialogFullScreenBinding((LinearLayout) rootView, dialogTipTextView,
          dialogTipTextView11, permissionTipImageView, textView4);
    }
    // getResourceName returns the package:type/entry form, so the message names the exact id that
    // was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
