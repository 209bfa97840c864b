/*
 * Binds one subscriber-list row layout, holding an email text and an operation text, to typed
 * references. inflate inflates the row and passes it to bind, or bind is called on an existing
 * row. bind uses the root as the row layout, looks up the two texts, and throws with the first
 * missing id's resource name.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Its fields are final, and enterpriseDataSubscribeBlockLayout is the same object as rootView.
 */
public final class ActivityEnterpriseDataSubscribeListBlockBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout enterpriseDataSubscribeBlockLayout;

  @NonNull
  public final TextView enterpriseDataSubscribeEmailTextView;

  @NonNull
  public final TextView enterpriseDataSubscribeOperateTextView;

  /**
   * Only bind calls this, passing the root both as rootView and as the block layout.
   */
  private ActivityEnterpriseDataSubscribeListBlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout enterpriseDataSubscribeBlockLayout,
      @NonNull TextView enterpriseDataSubscribeEmailTextView,
      @NonNull TextView enterpriseDataSubscribeOperateTextView) {
    this.rootView = rootView;
    this.enterpriseDataSubscribeBlockLayout = enterpriseDataSubscribeBlockLayout;
    this.enterpriseDataSubscribeEmailTextView = enterpriseDataSubscribeEmailTextView;
    this.enterpriseDataSubscribeOperateTextView = enterpriseDataSubscribeOperateTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseDataSubscribeListBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, parent must be non-null; the inflater itself never attaches, so root
   * is the row's own top view.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeListBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_enterprise_data_subscribe_list_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to ConstraintLayout before either text is looked up, so a root of another
   * type fails with ClassCastException first.
   */
  @NonNull
  public static ActivityEnterpriseDataSubscribeListBlockBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The root has to be taken directly because findChildViewById looks only among the root's
    // descendants, never at the root.
    missingId: {
      // The root view doubles as the block layout.
      ConstraintLayout enterpriseDataSubscribeBlockLayout = (ConstraintLayout) rootView;

      id = R.id.enterpriseDataSubscribeEmailTextView;
      TextView enterpriseDataSubscribeEmailTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeEmailTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseDataSubscribeOperateTextView;
      TextView enterpriseDataSubscribeOperateTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseDataSubscribeOperateTextView == null) {
        break missingId;
      }

      // Reached only when both texts were found.
      return new ActivityEnterpriseDataSubscribeListBlockBinding((ConstraintLayout) rootView,
          enterpriseDataSubscribeBlockLayout, enterpriseDataSubscribeEmailTextView,
          enterpriseDataSubscribeOperateTextView);
    }
    // If the email text is missing, id still holds its id, the operation text is never looked up,
    // and the message gives that id's package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
