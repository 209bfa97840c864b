/*
 * Gives typed access to the display_meter_picture layout: a ConstraintLayout root with seven
 * required children, including an image view, an editable text, two text views and two image
 * buttons. The inflate overloads create the view tree and pass its root to bind, which looks up
 * every child by id and only then calls the private constructor. If any child is missing, bind
 * throws and no binding is made; a binding holds only references into one view tree.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DisplayMeterPictureBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind requires the inflated root to be a
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton closeMeterPictureViewImageButton;

  @NonNull
  public final EditText meterPictureContentText;

  @NonNull
  public final ImageView meterPictureImageView;

  @NonNull
  public final TextView meterPictureNameTextView;

  @NonNull
  public final TextView meterPictureStatusTextView;

  @NonNull
  public final ImageButton saveMeterPictureImageButton;

  /**
   * Typed as plain View, so callers can use only View methods on it without a cast.
   */
  @NonNull
  public final View sline;

  /**
   * Reached only from bind, after each of the seven views has been found.
   */
  private DisplayMeterPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton closeMeterPictureViewImageButton,
      @NonNull EditText meterPictureContentText, @NonNull ImageView meterPictureImageView,
      @NonNull TextView meterPictureNameTextView, @NonNull TextView meterPictureStatusTextView,
      @NonNull ImageButton saveMeterPictureImageButton, @NonNull View sline) {
    this.rootView = rootView;
    this.closeMeterPictureViewImageButton = closeMeterPictureViewImageButton;
    this.meterPictureContentText = meterPictureContentText;
    this.meterPictureImageView = meterPictureImageView;
    this.meterPictureNameTextView = meterPictureNameTextView;
    this.meterPictureStatusTextView = meterPictureStatusTextView;
    this.saveMeterPictureImageButton = saveMeterPictureImageButton;
    this.sline = sline;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayMeterPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attach, so the root gets no parent layout params and the caller
    // decides where to add it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayMeterPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false makes inflate return the layout's own root rather than
    // parent, which bind needs; parent still supplies layout params for the root.
    View root = inflater.inflate(R.layout.display_meter_picture, parent, false);
    // A true attachToParent with a null parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any already inflated root; its children must carry all seven ids and the root must be
   * a ConstraintLayout.
   */
  @NonNull
  public static DisplayMeterPictureBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the lookup.
    int id;
    missingId: {
      // The lookup order sets which id is reported: if closeMeterPictureViewImageButton and sline
      // were both absent, the message names closeMeterPictureViewImageButton.
      id = R.id.closeMeterPictureViewImageButton;
      ImageButton closeMeterPictureViewImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeMeterPictureViewImageButton == null) {
        break missingId;
      }

      id = R.id.meterPictureContentText;
      EditText meterPictureContentText = ViewBindings.findChildViewById(rootView, id);
      if (meterPictureContentText == null) {
        break missingId;
      }

      id = R.id.meterPictureImageView;
      ImageView meterPictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (meterPictureImageView == null) {
        break missingId;
      }

      id = R.id.meterPictureNameTextView;
      TextView meterPictureNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterPictureNameTextView == null) {
        break missingId;
      }

      id = R.id.meterPictureStatusTextView;
      TextView meterPictureStatusTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterPictureStatusTextView == null) {
        break missingId;
      }

      id = R.id.saveMeterPictureImageButton;
      ImageButton saveMeterPictureImageButton = ViewBindings.findChildViewById(rootView, id);
      if (saveMeterPictureImageButton == null) {
        break missingId;
      }

      id = R.id.sline;
      View sline = ViewBindings.findChildViewById(rootView, id);
      if (sline == null) {
        break missingId;
      }

      // The cast runs only after all lookups pass, so a root of another type throws
      // ClassCastException here rather than a missing-id error.
      return new DisplayMeterPictureBinding((ConstraintLayout) rootView,
          closeMeterPictureViewImageButton, meterPictureContentText, meterPictureImageView,
          meterPictureNameTextView, meterPictureStatusTextView, saveMeterPictureImageButton, sline);
    }
    // The numeric id is turned into its resource name, such as ...:id/sline, so the error names a
    // readable entry rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
