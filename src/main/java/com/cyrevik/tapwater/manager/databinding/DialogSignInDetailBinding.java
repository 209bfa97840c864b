/*
 * Binds the dialog_sign_in_detail layout, a LinearLayout root holding a close ImageView, a message
 * TextView, a rescan Button and a title TextView. Inflating goes through the three-argument
 * inflate, which always ends in bind. bind checks the four children in order and throws on the
 * first missing one, so every field of a returned binding refers to a live child of the root.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogSignInDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final Button rescanBtn;

  @NonNull
  public final TextView titleText;

  /**
   * Only bind calls this, after confirming each argument is non-null.
   */
  private DialogSignInDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView closeIcon,
      @NonNull TextView messageText, @NonNull Button rescanBtn, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.closeIcon = closeIcon;
    this.messageText = messageText;
    this.rescanBtn = rescanBtn;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignInDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignInDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params, so bind receives the
    // layout's root view itself.
    View root = inflater.inflate(R.layout.dialog_sign_in_detail, parent, false);
    if (attachToParent) {
      // Requires a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignInDetailBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // A break leaves id at the failing lookup; if closeIcon and titleText are both absent,
    // closeIcon is reported because it is checked first.
    missingId: {
      id = R.id.closeIcon;
      ImageView closeIcon = ViewBindings.findChildViewById(rootView, id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.messageText;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.rescanBtn;
      Button rescanBtn = ViewBindings.findChildViewById(rootView, id);
      if (rescanBtn == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // The bound root must be a LinearLayout; any other type fails this cast after all lookups
      // have passed.
      return new DialogSignInDetailBinding((LinearLayout) rootView, closeIcon, messageText,
          rescanBtn, titleText);
    }
    // Builds the exception text from the resource name of the id that broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
