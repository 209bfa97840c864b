/*
 * Binds the layout R.layout.input_confirm_user_protocol and exposes four TextView children under a
 * LinearLayout root. inflate creates the tree and calls bind. bind checks for each child in turn,
 * throws if one is absent, and otherwise builds the instance through the private constructor.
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

public final class InputConfirmUserProtocolBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView agreeUserProtocolButton;

  @NonNull
  public final TextView notAgreeUserProtocolButton;

  @NonNull
  public final TextView toUserPrivacyButton;

  @NonNull
  public final TextView toUserProtocolButton;

  /**
   * Reachable only from bind, so none of the four views it receives is null.
   */
  private InputConfirmUserProtocolBinding(@NonNull LinearLayout rootView,
      @NonNull TextView agreeUserProtocolButton, @NonNull TextView notAgreeUserProtocolButton,
      @NonNull TextView toUserPrivacyButton, @NonNull TextView toUserProtocolButton) {
    this.rootView = rootView;
    this.agreeUserProtocolButton = agreeUserProtocolButton;
    this.notAgreeUserProtocolButton = notAgreeUserProtocolButton;
    this.toUserPrivacyButton = toUserPrivacyButton;
    this.toUserProtocolButton = toUserProtocolButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflating with a null parent and no attaching.
   */
  @NonNull
  public static InputConfirmUserProtocolBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InputConfirmUserProtocolBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false here, so addView below performs any attaching and bind gets the layout root,
    // not the parent.
    View root = inflater.inflate(R.layout.input_confirm_user_protocol, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InputConfirmUserProtocolBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The id of the view being looked up is stored before each search. For example, a missing
    // toUserPrivacyButton leaves at the third check with id set to R.id.toUserPrivacyButton, even
    // though the first two views were found.
    missingId: {
      id = R.id.agreeUserProtocolButton;
      TextView agreeUserProtocolButton = ViewBindings.findChildViewById(rootView, id);
      if (agreeUserProtocolButton == null) {
        break missingId;
      }

      id = R.id.notAgreeUserProtocolButton;
      TextView notAgreeUserProtocolButton = ViewBindings.findChildViewById(rootView, id);
      if (notAgreeUserProtocolButton == null) {
        break missingId;
      }

      id = R.id.toUserPrivacyButton;
      TextView toUserPrivacyButton = ViewBindings.findChildViewById(rootView, id);
      if (toUserPrivacyButton == null) {
        break missingId;
      }

      id = R.id.toUserProtocolButton;
      TextView toUserProtocolButton = ViewBindings.findChildViewById(rootView, id);
      if (toUserProtocolButton == null) {
        break missingId;
      }

      // Reached only when all four views exist. The cast throws ClassCastException if the layout
      // root is not a LinearLayout.
      return new InputConfirmUserProtocolBinding((LinearLayout) rootView, agreeUserProtocolButton,
          notAgreeUserProtocolButton, toUserPrivacyButton, toUserProtocolButton);
    }
    // Builds a readable message from the resource name of the first absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
