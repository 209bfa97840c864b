/*
 * Binds the activity_icp layout to typed fields for a back image button, a SafeWebView and a title
 * text view under a ConstraintLayout root. Both inflate overloads inflate that layout and hand the
 * root to bind. bind looks up the three children in order and either returns a binding with every
 * field set or throws.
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

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;

public final class ActivityIcpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2IcpButton3;

  @NonNull
  public final SafeWebView icpDetailsWebView;

  @NonNull
  public final TextView icpTitleTextView;

  private ActivityIcpBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2IcpButton3, @NonNull SafeWebView icpDetailsWebView,
      @NonNull TextView icpTitleTextView) {
    this.rootView = rootView;
    this.back2IcpButton3 = back2IcpButton3;
    this.icpDetailsWebView = icpDetailsWebView;
    this.icpTitleTextView = icpTitleTextView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityIcpBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no container layout parameters are applied to the root, and the root is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIcpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater; attaching is done by addView only after
    // inflation has used parent for layout parameters.
    View root = inflater.inflate(R.layout.activity_icp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a missing child throws after the root has already been added
    // to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityIcpBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Any failed lookup leaves this labeled block and jumps past the constructor to the shared
    // throw below, with id still holding the id that was not found.
    missingId: {
      id = R.id.back2IcpButton3;
      ImageButton back2IcpButton3 = ViewBindings.findChildViewById(rootView, id);
      if (back2IcpButton3 == null) {
        break missingId;
      }

      id = R.id.icpDetailsWebView;
      SafeWebView icpDetailsWebView = ViewBindings.findChildViewById(rootView, id);
      if (icpDetailsWebView == null) {
        break missingId;
      }

      id = R.id.icpTitleTextView;
      TextView icpTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (icpTitleTextView == null) {
        break missingId;
      }

      return new ActivityIcpBinding((ConstraintLayout) rootView, back2IcpButton3, icpDetailsWebView,
          icpTitleTextView);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the exception
    // names the missing view, for example icpTitleTextView if only that one is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
