/*
 * Gives typed access to the views of the activity_user_register layout. The inflate methods create
 * the tree from that layout and pass its root to bind. bind looks up eighteen required views by id
 * in declaration order, stopping at the first absent one and throwing a NullPointerException that
 * names it; otherwise it passes all eighteen to the private constructor. Several fields use
 * framework base classes such as EditText and Button, so any subclass placed at those ids also
 * binds. The object holds only the root and references into that tree.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Each instance comes only from bind and never changes after construction, since the constructor
 * is private and every field is final.
 */
public final class ActivityUserRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton bu4RegisterImageButton;

  /**
   * A container bound by id like the widgets, so it can be handled as one unit through this field.
   */
  @NonNull
  public final LinearLayout registerAgreeProtolLinearLayout1;

  /**
   * Typed as a CheckBox, so its checked state and check listener are reachable without a cast.
   */
  @NonNull
  public final CheckBox registerAgreeUserProtolCheckButton;

  @NonNull
  public final Button registerButton;

  @NonNull
  public final ImageButton registerEnterpriseImageButton;

  @NonNull
  public final EditText registerEnterpriseNameEditText;

  /**
   * Declared a TextView, not a Button, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView registerGetPhoneCodeButton;

  @NonNull
  public final EditText registerPhoneCodeEditText;

  @NonNull
  public final ImageButton registerPhoneCodeImageButton;

  @NonNull
  public final ImageButton registerPhoneImageButton;

  @NonNull
  public final EditText registerPhoneNumberEditText;

  @NonNull
  public final TextView registerTitleTextView;

  @NonNull
  public final EditText registerUserEditText;

  @NonNull
  public final ImageButton registerUserImageButton;

  @NonNull
  public final TextView registerUserProtolText1TextView;

  @NonNull
  public final TextView registerUserProtolText2TextView;

  @NonNull
  public final TextView toRegisterProtol4PrivacyTextView;

  @NonNull
  public final TextView toRegisterProtol4UserTextView;

  /**
   * Parameters follow the same order as the lookups in bind, and many share a type (five
   * ImageButtons, six TextViews, four EditTexts), so swapping two still compiles but wires fields
   * to the wrong views.
   */
  private ActivityUserRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton bu4RegisterImageButton,
      @NonNull LinearLayout registerAgreeProtolLinearLayout1,
      @NonNull CheckBox registerAgreeUserProtolCheckButton, @NonNull Button registerButton,
      @NonNull ImageButton registerEnterpriseImageButton,
      @NonNull EditText registerEnterpriseNameEditText, @NonNull TextView registerGetPhoneCodeButton,
      @NonNull EditText registerPhoneCodeEditText, @NonNull ImageButton registerPhoneCodeImageButton,
      @NonNull ImageButton registerPhoneImageButton,
      @NonNull EditText registerPhoneNumberEditText, @NonNull TextView registerTitleTextView,
      @NonNull EditText registerUserEditText, @NonNull ImageButton registerUserImageButton,
      @NonNull TextView registerUserProtolText1TextView,
      @NonNull TextView registerUserProtolText2TextView,
      @NonNull TextView toRegisterProtol4PrivacyTextView,
      @NonNull TextView toRegisterProtol4UserTextView) {
    this.rootView = rootView;
    this.bu4RegisterImageButton = bu4RegisterImageButton;
    this.registerAgreeProtolLinearLayout1 = registerAgreeProtolLinearLayout1;
    this.registerAgreeUserProtolCheckButton = registerAgreeUserProtolCheckButton;
    this.registerButton = registerButton;
    this.registerEnterpriseImageButton = registerEnterpriseImageButton;
    this.registerEnterpriseNameEditText = registerEnterpriseNameEditText;
    this.registerGetPhoneCodeButton = registerGetPhoneCodeButton;
    this.registerPhoneCodeEditText = registerPhoneCodeEditText;
    this.registerPhoneCodeImageButton = registerPhoneCodeImageButton;
    this.registerPhoneImageButton = registerPhoneImageButton;
    this.registerPhoneNumberEditText = registerPhoneNumberEditText;
    this.registerTitleTextView = registerTitleTextView;
    this.registerUserEditText = registerUserEditText;
    this.registerUserImageButton = registerUserImageButton;
    this.registerUserProtolText1TextView = registerUserProtolText1TextView;
    this.registerUserProtolText2TextView = registerUserProtolText2TextView;
    this.toRegisterProtol4PrivacyTextView = toRegisterProtol4PrivacyTextView;
    this.toRegisterProtol4UserTextView = toRegisterProtol4UserTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent and no attaching: the root is inflated standalone and the caller decides where
    // to put getRoot().
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so LayoutInflater returns the layout's own root, which bind needs;
    // passing true would return the parent instead.
    View root = inflater.inflate(R.layout.activity_user_register, parent, false);
    // Attaching happens here instead; this path needs a non-null parent, since addView is called
    // on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserRegisterBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Each null lookup breaks out of this block straight to the throw, so the return below runs
    // only when all eighteen views exist. With both registerButton and registerTitleTextView
    // missing, only registerButton, the fourth check, is reported.
    missingId: {
      id = R.id.bu4RegisterImageButton;
      ImageButton bu4RegisterImageButton = ViewBindings.findChildViewById(rootView, id);
      if (bu4RegisterImageButton == null) {
        break missingId;
      }

      id = R.id.registerAgreeProtolLinearLayout1;
      // Containers are required just like widgets; a missing LinearLayout at this id aborts the
      // bind.
      LinearLayout registerAgreeProtolLinearLayout1 = ViewBindings.findChildViewById(rootView, id);
      if (registerAgreeProtolLinearLayout1 == null) {
        break missingId;
      }

      id = R.id.registerAgreeUserProtolCheckButton;
      CheckBox registerAgreeUserProtolCheckButton = ViewBindings.findChildViewById(rootView, id);
      if (registerAgreeUserProtolCheckButton == null) {
        break missingId;
      }

      id = R.id.registerButton;
      // Any Button subclass passes this assignment, including MaterialButton, which extends Button
      // through AppCompatButton; a view of an unrelated class throws ClassCastException.
      Button registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      id = R.id.registerEnterpriseImageButton;
      ImageButton registerEnterpriseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (registerEnterpriseImageButton == null) {
        break missingId;
      }

      id = R.id.registerEnterpriseNameEditText;
      // Typed as EditText, so a TextInputEditText or other subclass at this id binds too; the same
      // holds for the other three EditText lookups.
      EditText registerEnterpriseNameEditText = ViewBindings.findChildViewById(rootView, id);
      if (registerEnterpriseNameEditText == null) {
        break missingId;
      }

      id = R.id.registerGetPhoneCodeButton;
      TextView registerGetPhoneCodeButton = ViewBindings.findChildViewById(rootView, id);
      if (registerGetPhoneCodeButton == null) {
        break missingId;
      }

      id = R.id.registerPhoneCodeEditText;
      EditText registerPhoneCodeEditText = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneCodeEditText == null) {
        break missingId;
      }

      id = R.id.registerPhoneCodeImageButton;
      ImageButton registerPhoneCodeImageButton = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneCodeImageButton == null) {
        break missingId;
      }

      id = R.id.registerPhoneImageButton;
      ImageButton registerPhoneImageButton = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneImageButton == null) {
        break missingId;
      }

      id = R.id.registerPhoneNumberEditText;
      EditText registerPhoneNumberEditText = ViewBindings.findChildViewById(rootView, id);
      if (registerPhoneNumberEditText == null) {
        break missingId;
      }

      id = R.id.registerTitleTextView;
      TextView registerTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (registerTitleTextView == null) {
        break missingId;
      }

      id = R.id.registerUserEditText;
      EditText registerUserEditText = ViewBindings.findChildViewById(rootView, id);
      if (registerUserEditText == null) {
        break missingId;
      }

      id = R.id.registerUserImageButton;
      ImageButton registerUserImageButton = ViewBindings.findChildViewById(rootView, id);
      if (registerUserImageButton == null) {
        break missingId;
      }

      id = R.id.registerUserProtolText1TextView;
      TextView registerUserProtolText1TextView = ViewBindings.findChildViewById(rootView, id);
      if (registerUserProtolText1TextView == null) {
        break missingId;
      }

      id = R.id.registerUserProtolText2TextView;
      TextView registerUserProtolText2TextView = ViewBindings.findChildViewById(rootView, id);
      if (registerUserProtolText2TextView == null) {
        break missingId;
      }

      id = R.id.toRegisterProtol4PrivacyTextView;
      // These last two checks run only after every earlier view was found, so they are reported
      // missing only when all sixteen views before them exist.
      TextView toRegisterProtol4PrivacyTextView = ViewBindings.findChildViewById(rootView, id);
      if (toRegisterProtol4PrivacyTextView == null) {
        break missingId;
      }

      id = R.id.toRegisterProtol4UserTextView;
      TextView toRegisterProtol4UserTextView = ViewBindings.findChildViewById(rootView, id);
      if (toRegisterProtol4UserTextView == null) {
        break missingId;
      }

      // All eighteen found views are passed in declaration order; the cast throws
      // ClassCastException if the layout's root is not a ConstraintLayout.
      return new ActivityUserRegisterBinding((ConstraintLayout) rootView, bu4RegisterImageButton,
          registerAgreeProtolLinearLayout1, registerAgreeUserProtolCheckButton, registerButton,
          registerEnterpriseImageButton, registerEnterpriseNameEditText, registerGetPhoneCodeButton,
          registerPhoneCodeEditText, registerPhoneCodeImageButton, registerPhoneImageButton,
          registerPhoneNumberEditText, registerTitleTextView, registerUserEditText,
          registerUserImageButton, registerUserProtolText1TextView, registerUserProtolText2TextView,
          toRegisterProtol4PrivacyTextView, toRegisterProtol4UserTextView);
    }
    // getResourceName gives the full package:type/entry name, so a missing registerButton produces
    // a message ending in id/registerButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
