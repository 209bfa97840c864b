/*
 * Gives typed access to the three required views of the activity_user_protocol_details layout.
 * inflate builds the tree and passes its root to bind. bind finds each view by id and stores them
 * through the private constructor, or throws a NullPointerException naming the first absent id.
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

public final class ActivityUserProtocolDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2UpdateButton3;

  @NonNull
  public final TextView detailTitleTextView;

  /**
   * Typed as the project's SafeWebView, so the view at userDetailsWebView must be that class or a
   * subclass; a view of another class there fails the cast in bind.
   */
  @NonNull
  public final SafeWebView userDetailsWebView;

  private ActivityUserProtocolDetailsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2UpdateButton3, @NonNull TextView detailTitleTextView,
      @NonNull SafeWebView userDetailsWebView) {
    this.rootView = rootView;
    this.back2UpdateButton3 = back2UpdateButton3;
    this.detailTitleTextView = detailTitleTextView;
    this.userDetailsWebView = userDetailsWebView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserProtocolDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserProtocolDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflated root comes back for bind; attaching to the
    // parent, when asked, is done by the addView below.
    View root = inflater.inflate(R.layout.activity_user_protocol_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserProtocolDetailsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // With three lookups in order, a missing detailTitleTextView stops the checks before
    // userDetailsWebView is looked up, and the block's return is skipped.
    missingId: {
      id = R.id.back2UpdateButton3;
      ImageButton back2UpdateButton3 = ViewBindings.findChildViewById(rootView, id);
      if (back2UpdateButton3 == null) {
        break missingId;
      }

      id = R.id.detailTitleTextView;
      TextView detailTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (detailTitleTextView == null) {
        break missingId;
      }

      id = R.id.userDetailsWebView;
      SafeWebView userDetailsWebView = ViewBindings.findChildViewById(rootView, id);
      if (userDetailsWebView == null) {
        break missingId;
      }

      return new ActivityUserProtocolDetailsBinding((ConstraintLayout) rootView, back2UpdateButton3,
          detailTitleTextView, userDetailsWebView);
    }
    // Only reached by a break, so id names the lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
