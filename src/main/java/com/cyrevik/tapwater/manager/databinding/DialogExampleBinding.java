/*
 * Binds the dialog_example layout, a LinearLayout root with one ImageView and one TextView, to
 * typed fields. inflate creates the tree and delegates to bind. bind looks up the image first and
 * the text second, and constructs the instance only when both exist.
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

public final class DialogExampleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivExampleImage;

  @NonNull
  public final TextView tvExampleText;

  private DialogExampleBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivExampleImage,
      @NonNull TextView tvExampleText) {
    this.rootView = rootView;
    this.ivExampleImage = ivExampleImage;
    this.tvExampleText = tvExampleText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogExampleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogExampleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_example, parent, false);
    // If attachToParent is true and the parent is null, addView throws, so callers who attach must
    // pass the container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogExampleBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.ivExampleImage;
      ImageView ivExampleImage = ViewBindings.findChildViewById(rootView, id);
      if (ivExampleImage == null) {
        break missingId;
      }

      // id is assigned before this lookup so that, if the view is missing, the break leaves id set
      // to R.id.tvExampleText rather than to the image's id.
      id = R.id.tvExampleText;
      TextView tvExampleText = ViewBindings.findChildViewById(rootView, id);
      if (tvExampleText == null) {
        break missingId;
      }

      return new DialogExampleBinding((LinearLayout) rootView, ivExampleImage, tvExampleText);
    }
    // If both views are missing, the message names ivExampleImage, since it is checked first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
