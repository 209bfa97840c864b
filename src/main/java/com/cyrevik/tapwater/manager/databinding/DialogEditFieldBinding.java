/*
 * Binds the dialog_edit_field layout, a LinearLayout root with one TextInputEditText, to a typed
 * field. inflate creates the tree, and bind checks the single child before it builds the instance.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.cyrevik.tapwater.manager.R;

public final class DialogEditFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText etFieldValue;

  private DialogEditFieldBinding(@NonNull LinearLayout rootView,
      @NonNull TextInputEditText etFieldValue) {
    this.rootView = rootView;
    this.etFieldValue = etFieldValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEditFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEditFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView only on request keeps attachment under
    // the caller's flag; a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_edit_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEditFieldBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The lookup uses the layout id et_field_value while the field is named etFieldValue, so a
      // missing view gives a message ending in id/et_field_value.
      id = R.id.et_field_value;
      TextInputEditText etFieldValue = ViewBindings.findChildViewById(rootView, id);
      if (etFieldValue == null) {
        break missingId;
      }

      return new DialogEditFieldBinding((LinearLayout) rootView, etFieldValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
