/*
 * Binds one row layout whose root is a ConstraintLayout holding an avatar text, name, phone and
 * remark texts, a FlexboxLayout for roles, and an overflow ImageButton. It follows the same
 * inflate, bind and private constructor path as the other bindings. One field, though, is the root
 * itself and is never looked up. bind resolves six children by id and throws, naming the first one
 * absent, so every field is non-null after a successful call.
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

import com.google.android.flexbox.FlexboxLayout;
import com.cyrevik.tapwater.manager.R;

public final class ActivityEnterpriseReaderListBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView enterpriseReaderAvatarTextView;

  /**
   * Holds the root itself, not a child, so getRoot() == enterpriseReaderBlockLayout always holds.
   */
  @NonNull
  public final ConstraintLayout enterpriseReaderBlockLayout;

  @NonNull
  public final TextView enterpriseReaderNameTextView;

  @NonNull
  public final TextView enterpriseReaderPhoneTextView;

  @NonNull
  public final TextView enterpriseReaderRemarkTextView;

  @NonNull
  public final FlexboxLayout enterpriseReaderRoleFlexbox;

  @NonNull
  public final ImageButton readerOverflowButton;

  private ActivityEnterpriseReaderListBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView enterpriseReaderAvatarTextView,
      @NonNull ConstraintLayout enterpriseReaderBlockLayout,
      @NonNull TextView enterpriseReaderNameTextView,
      @NonNull TextView enterpriseReaderPhoneTextView,
      @NonNull TextView enterpriseReaderRemarkTextView,
      @NonNull FlexboxLayout enterpriseReaderRoleFlexbox,
      @NonNull ImageButton readerOverflowButton) {
    this.rootView = rootView;
    this.enterpriseReaderAvatarTextView = enterpriseReaderAvatarTextView;
    this.enterpriseReaderBlockLayout = enterpriseReaderBlockLayout;
    this.enterpriseReaderNameTextView = enterpriseReaderNameTextView;
    this.enterpriseReaderPhoneTextView = enterpriseReaderPhoneTextView;
    this.enterpriseReaderRemarkTextView = enterpriseReaderRemarkTextView;
    this.enterpriseReaderRoleFlexbox = enterpriseReaderRoleFlexbox;
    this.readerOverflowButton = readerOverflowButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseReaderListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the row root's layout_ attributes get no container to resolve against;
    // callers placing the row in a list can use the three-argument form with attachToParent false
    // instead.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseReaderListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the row's ConstraintLayout and never parent.
    View root = inflater.inflate(R.layout.activity_enterprise_reader_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the row's ConstraintLayout, because it is cast twice, once for
   * enterpriseReaderBlockLayout and once for the constructor's root.
   */
  @NonNull
  public static ActivityEnterpriseReaderListBlockBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the exception.
    int id;
    missingId: {
      id = R.id.enterpriseReaderAvatarTextView;
      TextView enterpriseReaderAvatarTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderAvatarTextView == null) {
        break missingId;
      }

      // Taken by cast rather than by id, because findChildViewById only searches descendants and
      // would not find the root's own id.
      ConstraintLayout enterpriseReaderBlockLayout = (ConstraintLayout) rootView;

      id = R.id.enterpriseReaderNameTextView;
      TextView enterpriseReaderNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderNameTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderPhoneTextView;
      TextView enterpriseReaderPhoneTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderPhoneTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderRemarkTextView;
      TextView enterpriseReaderRemarkTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderRemarkTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseReaderRoleFlexbox;
      FlexboxLayout enterpriseReaderRoleFlexbox = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseReaderRoleFlexbox == null) {
        break missingId;
      }

      id = R.id.readerOverflowButton;
      ImageButton readerOverflowButton = ViewBindings.findChildViewById(rootView, id);
      if (readerOverflowButton == null) {
        break missingId;
      }

      // Passes the same root object as both rootView and enterpriseReaderBlockLayout.
      return new ActivityEnterpriseReaderListBlockBinding((ConstraintLayout) rootView,
          enterpriseReaderAvatarTextView, enterpriseReaderBlockLayout,
          enterpriseReaderNameTextView, enterpriseReaderPhoneTextView, enterpriseReaderRemarkTextView,
          enterpriseReaderRoleFlexbox, readerOverflowButton);
    }
    // Only five ids can reach here, because enterpriseReaderBlockLayout is never looked up;
    // getResourceName turns the failing id into its package:id/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
