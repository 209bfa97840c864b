/*
 * Gives typed access to the views of the activity_user_password layout. The inflate methods build
 * the view tree from that layout and pass its root to bind. bind looks up twelve required child
 * views by id in a fixed order, then either hands them all to the private constructor or throws,
 * naming the first id it could not find. The object holds only the root and references to views
 * inside that tree, so changes made through a field show on screen.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.cyrevik.tapwater.manager.R;

public final class ActivityUserPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bu4UpImageButton;

  @NonNull
  public final MaterialButton upButton;

  /**
   * Typed as a TextView despite its name, so only TextView methods are reachable without a cast.
   */
  @NonNull
  public final TextView upGetPhoneCodeButton;

  @NonNull
  public final TextInputEditText upPasswordEditText;

  @NonNull
  public final TextInputLayout upPasswordLayout;

  @NonNull
  public final TextInputEditText upPhoneCodeEditText;

  @NonNull
  public final TextInputLayout upPhoneCodeLayout;

  @NonNull
  public final TextInputEditText upPhoneNumberEditText;

  @NonNull
  public final TextInputLayout upPhoneNumberLayout;

  @NonNull
  public final TextInputEditText upRepeatEditText;

  @NonNull
  public final TextInputLayout upRepeatLayout;

  @NonNull
  public final TextView upTitleTextView;

  /**
   * Only stores references; the null checks happen in bind, which calls this only after all twelve
   * lookups succeed, so no field is ever null.
   */
  private ActivityUserPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bu4UpImageButton, @NonNull MaterialButton upButton,
      @NonNull TextView upGetPhoneCodeButton, @NonNull TextInputEditText upPasswordEditText,
      @NonNull TextInputLayout upPasswordLayout, @NonNull TextInputEditText upPhoneCodeEditText,
      @NonNull TextInputLayout upPhoneCodeLayout, @NonNull TextInputEditText upPhoneNumberEditText,
      @NonNull TextInputLayout upPhoneNumberLayout, @NonNull TextInputEditText upRepeatEditText,
      @NonNull TextInputLayout upRepeatLayout, @NonNull TextView upTitleTextView) {
    this.rootView = rootView;
    this.bu4UpImageButton = bu4UpImageButton;
    this.upButton = upButton;
    this.upGetPhoneCodeButton = upGetPhoneCodeButton;
    this.upPasswordEditText = upPasswordEditText;
    this.upPasswordLayout = upPasswordLayout;
    this.upPhoneCodeEditText = upPhoneCodeEditText;
    this.upPhoneCodeLayout = upPhoneCodeLayout;
    this.upPhoneNumberEditText = upPhoneNumberEditText;
    this.upPhoneNumberLayout = upPhoneNumberLayout;
    this.upRepeatEditText = upRepeatEditText;
    this.upRepeatLayout = upRepeatLayout;
    this.upTitleTextView = upTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater builds no layout params for the root from its layout_
    // attributes, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root rather than the parent,
    // which is what bind needs, while a non-null parent still lets LayoutInflater create matching
    // layout params for it.
    View root = inflater.inflate(R.layout.activity_user_password, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true the parent must be
    // non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserPasswordBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each failed lookup breaks out of this labeled block, skipping the return and landing on the
    // throw with id still set to that lookup. For example, if upButton and upTitleTextView were
    // both absent, checking stops at upButton, the second check, and only that id is reported.
    missingId: {
      id = R.id.bu4UpImageButton;
      // findChildViewById searches below rootView and returns null when no view has the id; a view
      // that has the id but is not an ImageButton makes this assignment throw ClassCastException
      // instead of the missing-view error.
      ImageButton bu4UpImageButton = ViewBindings.findChildViewById(rootView, id);
      if (bu4UpImageButton == null) {
        break missingId;
      }

      id = R.id.upButton;
      MaterialButton upButton = ViewBindings.findChildViewById(rootView, id);
      if (upButton == null) {
        break missingId;
      }

      id = R.id.upGetPhoneCodeButton;
      TextView upGetPhoneCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (upGetPhoneCodeButton == null) {
        break missingId;
      }

      id = R.id.upPasswordEditText;
      TextInputEditText upPasswordEditText = ViewBindings.findChildViewById(rootView, id);
      if (upPasswordEditText == null) {
        break missingId;
      }

      id = R.id.upPasswordLayout;
      TextInputLayout upPasswordLayout = ViewBindings.findChildViewById(rootView, id);
      if (upPasswordLayout == null) {
        break missingId;
      }

      id = R.id.upPhoneCodeEditText;
      TextInputEditText upPhoneCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (upPhoneCodeEditText == null) {
        break missingId;
      }

      id = R.id.upPhoneCodeLayout;
      TextInputLayout upPhoneCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (upPhoneCodeLayout == null) {
        break missingId;
      }

      id = R.id.upPhoneNumberEditText;
      TextInputEditText upPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (upPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.upPhoneNumberLayout;
      TextInputLayout upPhoneNumberLayout = ViewBindings.findChildViewById(rootView, id);
      if (upPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.upRepeatEditText;
      TextInputEditText upRepeatEditText = ViewBindings.findChildViewById(rootView, id);
      if (upRepeatEditText == null) {
        break missingId;
      }

      id = R.id.upRepeatLayout;
      TextInputLayout upRepeatLayout = ViewBindings.findChildViewById(rootView, id);
      if (upRepeatLayout == null) {
        break missingId;
      }

      id = R.id.upTitleTextView;
      TextView upTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (upTitleTextView == null) {
        break missingId;
      }

      // Reached only when all twelve views were found; the cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new ActivityUserPasswordBinding((ConstraintLayout) rootView, bu4UpImageButton,
          upButton, upGetPhoneCodeButton, upPasswordEditText, upPasswordLayout, upPhoneCodeEditText,
          upPhoneCodeLayout, upPhoneNumberEditText, upPhoneNumberLayout, upRepeatEditText,
          upRepeatLayout, upTitleTextView);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, so a
    // missing upButton yields a message ending in id/upButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
