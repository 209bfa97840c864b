/*
 * Wraps the new_main_settle_f_detail_block layout, whose LinearLayout root has no bound children,
 * so getRoot is the only view it exposes. The inflate overloads build the tree and pass it to
 * bind, which does no child lookups.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.cyrevik.tapwater.manager.R;

public final class NewMainSettleFDetailBlockBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private NewMainSettleFDetailBlockBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainSettleFDetailBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainSettleFDetailBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.new_main_settle_f_detail_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainSettleFDetailBlockBinding bind(@NonNull View rootView) {
    // With no children to look up, this null check and the cast below are bind's only checks. A
    // null root throws NullPointerException with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than LinearLayout throws ClassCastException here.
    return new NewMainSettleFDetailBlockBinding((LinearLayout) rootView);
  }
}
