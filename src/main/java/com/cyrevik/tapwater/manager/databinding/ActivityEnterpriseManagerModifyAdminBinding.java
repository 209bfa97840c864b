/*
 * Binds the activity_enterprise_manager_modify_admin layout, giving typed access to its buttons,
 * text labels and three EditText fields. An inflate overload builds the tree from the layout
 * resource and passes it to bind, while bind alone serves a tree built elsewhere. bind checks all
 * ten children in a fixed order and builds the instance only if every one is present. Otherwise it
 * throws, naming the first id it could not find, so no caller ever holds a binding with a null
 * field.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Instances come only from bind through the private constructor, so each field is set exactly once
 * from a successful lookup.
 */
public final class ActivityEnterpriseManagerModifyAdminBinding implements ViewBinding {
  /**
   * The root view handed to bind, kept so getRoot can return the tree these fields live in.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeEnterpriseAdminButton;

  @NonNull
  public final TextView enterpriseAdminGetValidateCodeTitle4Modify;

  @NonNull
  public final EditText enterpriseAdminNameEditText4Modify;

  @NonNull
  public final TextView enterpriseAdminNameTitle4Modify;

  @NonNull
  public final EditText enterpriseAdminPhoneEditText4Modify;

  @NonNull
  public final TextView enterpriseAdminPhoneTitle4Modify;

  @NonNull
  public final TextView enterpriseAdminValidateCodeTitle4Modify;

  @NonNull
  public final EditText enterpriseAdminValidateEditText4Modify;

  @NonNull
  public final Button saveEnterpriseAdminButton;

  @NonNull
  public final TextView title4ModifyEnterpriseAdminTextView;

  /**
   * Parameters match the order bind passes them; three share the EditText type and five share
   * TextView, so a reorder here must be matched there or views land in the wrong fields without
   * any compile error.
   */
  private ActivityEnterpriseManagerModifyAdminBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeEnterpriseAdminButton,
      @NonNull TextView enterpriseAdminGetValidateCodeTitle4Modify,
      @NonNull EditText enterpriseAdminNameEditText4Modify,
      @NonNull TextView enterpriseAdminNameTitle4Modify,
      @NonNull EditText enterpriseAdminPhoneEditText4Modify,
      @NonNull TextView enterpriseAdminPhoneTitle4Modify,
      @NonNull TextView enterpriseAdminValidateCodeTitle4Modify,
      @NonNull EditText enterpriseAdminValidateEditText4Modify,
      @NonNull Button saveEnterpriseAdminButton,
      @NonNull TextView title4ModifyEnterpriseAdminTextView) {
    this.rootView = rootView;
    this.closeEnterpriseAdminButton = closeEnterpriseAdminButton;
    this.enterpriseAdminGetValidateCodeTitle4Modify = enterpriseAdminGetValidateCodeTitle4Modify;
    this.enterpriseAdminNameEditText4Modify = enterpriseAdminNameEditText4Modify;
    this.enterpriseAdminNameTitle4Modify = enterpriseAdminNameTitle4Modify;
    this.enterpriseAdminPhoneEditText4Modify = enterpriseAdminPhoneEditText4Modify;
    this.enterpriseAdminPhoneTitle4Modify = enterpriseAdminPhoneTitle4Modify;
    this.enterpriseAdminValidateCodeTitle4Modify = enterpriseAdminValidateCodeTitle4Modify;
    this.enterpriseAdminValidateEditText4Modify = enterpriseAdminValidateEditText4Modify;
    this.saveEnterpriseAdminButton = saveEnterpriseAdminButton;
    this.title4ModifyEnterpriseAdminTextView = title4ModifyEnterpriseAdminTextView;
  }

  /**
   * Returns the bound root itself, which the caller attaches to a window or parent to show these
   * views.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, so the returned root has no parent LayoutParams
   * until the caller places it.
   */
  @NonNull
  public static ActivityEnterpriseManagerModifyAdminBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach so that it returns the layout root, which bind
   * needs; addView then attaches it by hand, and that step needs a non-null parent when
   * attachToParent is true.
   */
  @NonNull
  public static ActivityEnterpriseManagerModifyAdminBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enterprise_manager_modify_admin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works through the ten ids in declared order and stops at the first null result. For example,
   * if saveEnterpriseAdminButton is missing, the eight lookups before it succeed, its lookup
   * fails, and the exception names saveEnterpriseAdminButton without checking the title view after
   * it. A non-ConstraintLayout root passes every lookup and then fails at the cast.
   */
  @NonNull
  public static ActivityEnterpriseManagerModifyAdminBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Leaving this block by break is the only way to reach the throw; finishing it returns the new
    // binding.
    missingId: {
      id = R.id.closeEnterpriseAdminButton;
      // A null here means no view below rootView carries this id; the view's actual class is not
      // checked at this point.
      Button closeEnterpriseAdminButton = ViewBindings.findChildViewById(rootView, id);
      if (closeEnterpriseAdminButton == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminGetValidateCodeTitle4Modify;
      TextView enterpriseAdminGetValidateCodeTitle4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminGetValidateCodeTitle4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminNameEditText4Modify;
      EditText enterpriseAdminNameEditText4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminNameEditText4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminNameTitle4Modify;
      TextView enterpriseAdminNameTitle4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminNameTitle4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminPhoneEditText4Modify;
      EditText enterpriseAdminPhoneEditText4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminPhoneEditText4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminPhoneTitle4Modify;
      TextView enterpriseAdminPhoneTitle4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminPhoneTitle4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminValidateCodeTitle4Modify;
      TextView enterpriseAdminValidateCodeTitle4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminValidateCodeTitle4Modify == null) {
        break missingId;
      }

      id = R.id.enterpriseAdminValidateEditText4Modify;
      EditText enterpriseAdminValidateEditText4Modify = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseAdminValidateEditText4Modify == null) {
        break missingId;
      }

      id = R.id.saveEnterpriseAdminButton;
      Button saveEnterpriseAdminButton = ViewBindings.findChildViewById(rootView, id);
      if (saveEnterpriseAdminButton == null) {
        break missingId;
      }

      id = R.id.title4ModifyEnterpriseAdminTextView;
      TextView title4ModifyEnterpriseAdminTextView = ViewBindings.findChildViewById(rootView, id);
      if (title4ModifyEnterpriseAdminTextView == null) {
        break missingId;
      }

      // The rootView cast assumes the layout's root element is a ConstraintLayout; the views
      // follow the constructor's parameter order.
      return new ActivityEnterpriseManagerModifyAdminBinding((ConstraintLayout) rootView,
          closeEnterpriseAdminButton, enterpriseAdminGetValidateCodeTitle4Modify,
          enterpriseAdminNameEditText4Modify, enterpriseAdminNameTitle4Modify,
          enterpriseAdminPhoneEditText4Modify, enterpriseAdminPhoneTitle4Modify,
          enterpriseAdminValidateCodeTitle4Modify, enterpriseAdminValidateEditText4Modify,
          saveEnterpriseAdminButton, title4ModifyEnterpriseAdminTextView);
    }
    // Reached only after a break, so id is the id whose lookup returned null; getResourceName
    // gives its readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding fails as a whole rather than returning an instance with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
