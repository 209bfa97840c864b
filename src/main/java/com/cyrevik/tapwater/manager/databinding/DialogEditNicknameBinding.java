/*
 * Binds the dialog_edit_nickname layout, a LinearLayout root that holds one EditText, to a typed
 * field. inflate builds the tree, and bind finds the EditText by id before it constructs the
 * instance.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DialogEditNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText editNickNameInput;

  private DialogEditNicknameBinding(@NonNull LinearLayout rootView,
      @NonNull EditText editNickNameInput) {
    this.rootView = rootView;
    this.editNickNameInput = editNickNameInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root is neither attached nor given layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_edit_nickname, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditNicknameBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.editNickNameInput;
      // A view with this id that is not an EditText makes the assignment throw ClassCastException
      // instead of reaching the null check.
      EditText editNickNameInput = ViewBindings.findChildViewById(rootView, id);
      if (editNickNameInput == null) {
        break missingId;
      }

      return new DialogEditNicknameBinding((LinearLayout) rootView, editNickNameInput);
    }
    // Reached only by the break, so id is R.id.editNickNameInput and the message ends in
    // id/editNickNameInput.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
