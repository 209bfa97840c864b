/*
 * Binds the dialog_single_choice_title layout, a LinearLayout root with a hint TextView and a
 * title TextView. Either inflate overload ends in bind, which requires both children and throws
 * naming whichever id it failed to find first.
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

public final class DialogSingleChoiceTitleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvChoiceHint4Dialog;

  @NonNull
  public final TextView tvChoiceTitle4Dialog;

  private DialogSingleChoiceTitleBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvChoiceHint4Dialog, @NonNull TextView tvChoiceTitle4Dialog) {
    this.rootView = rootView;
    this.tvChoiceHint4Dialog = tvChoiceHint4Dialog;
    this.tvChoiceTitle4Dialog = tvChoiceTitle4Dialog;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSingleChoiceTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleChoiceTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout's root, not parent, is returned; parent, if given,
    // only supplies layout params.
    View root = inflater.inflate(R.layout.dialog_single_choice_title, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent fails here, since addView is called without a
      // check.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleChoiceTitleBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    // The hint is looked up before the title, so if both are missing the message names
    // tvChoiceHint4Dialog.
    missingId: {
      id = R.id.tvChoiceHint4Dialog;
      TextView tvChoiceHint4Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceHint4Dialog == null) {
        break missingId;
      }

      id = R.id.tvChoiceTitle4Dialog;
      TextView tvChoiceTitle4Dialog = ViewBindings.findChildViewById(rootView, id);
      if (tvChoiceTitle4Dialog == null) {
        break missingId;
      }

      // The root passed to bind must itself be a LinearLayout for this cast to succeed.
      return new DialogSingleChoiceTitleBinding((LinearLayout) rootView, tvChoiceHint4Dialog,
          tvChoiceTitle4Dialog);
    }
    // Only reached after a break, with id set to the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
