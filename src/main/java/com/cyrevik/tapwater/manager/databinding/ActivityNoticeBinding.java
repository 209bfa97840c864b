/*
 * Holds typed references to the notice screen's views: a LinearLayout root with a back button,
 * title, content, link and link-tip texts, an error panel with its text, a progress bar and a
 * SafeWebView. Both inflate overloads funnel into bind, which resolves all nine child ids in a
 * fixed order and constructs the binding only when every one is found, otherwise throwing a
 * NullPointerException that names the first absent id. The fields are assigned once in the private
 * constructor, so one binding always refers to the views of the single tree it was bound to.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;

public final class ActivityNoticeBinding implements ViewBinding {
  /**
   * Private, exposed only through getRoot; it is the same view passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backButton;

  @NonNull
  public final TextView contentTextView;

  @NonNull
  public final LinearLayout errorLayout;

  @NonNull
  public final TextView errorTextView;

  @NonNull
  public final TextView linkTextView;

  @NonNull
  public final TextView linkTipTextView;

  @NonNull
  public final ProgressBar loadingProgressBar;

  @NonNull
  public final TextView titleTextView4SpaceOperate;

  @NonNull
  public final SafeWebView webView;

  private ActivityNoticeBinding(@NonNull LinearLayout rootView, @NonNull ImageButton backButton,
      @NonNull TextView contentTextView, @NonNull LinearLayout errorLayout,
      @NonNull TextView errorTextView, @NonNull TextView linkTextView,
      @NonNull TextView linkTipTextView, @NonNull ProgressBar loadingProgressBar,
      @NonNull TextView titleTextView4SpaceOperate, @NonNull SafeWebView webView) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.contentTextView = contentTextView;
    this.errorLayout = errorLayout;
    this.errorTextView = errorTextView;
    this.linkTextView = linkTextView;
    this.linkTipTextView = linkTipTextView;
    this.loadingProgressBar = loadingProgressBar;
    this.titleTextView4SpaceOperate = titleTextView4SpaceOperate;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container and stays detached, so the
    // caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it;
    // attaching is kept false here and done below by hand.
    View root = inflater.inflate(R.layout.activity_notice, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNoticeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, so the error can name it.
    int id;
    missingId: {
      // If both backButton and webView were absent, the break fires with id still equal to
      // R.id.backButton, so only the first missing view in this order is reported.
      id = R.id.backButton;
      ImageButton backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.contentTextView;
      TextView contentTextView = ViewBindings.findChildViewById(rootView, id);
      if (contentTextView == null) {
        break missingId;
      }

      id = R.id.errorLayout;
      LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
      if (errorLayout == null) {
        break missingId;
      }

      id = R.id.errorTextView;
      TextView errorTextView = ViewBindings.findChildViewById(rootView, id);
      if (errorTextView == null) {
        break missingId;
      }

      id = R.id.linkTextView;
      TextView linkTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkTextView == null) {
        break missingId;
      }

      id = R.id.linkTipTextView;
      TextView linkTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (linkTipTextView == null) {
        break missingId;
      }

      id = R.id.loadingProgressBar;
      ProgressBar loadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingProgressBar == null) {
        break missingId;
      }

      id = R.id.titleTextView4SpaceOperate;
      TextView titleTextView4SpaceOperate = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView4SpaceOperate == null) {
        break missingId;
      }

      id = R.id.webView;
      SafeWebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, only after all nine
      // lookups succeeded.
      return new ActivityNoticeBinding((LinearLayout) rootView, backButton, contentTextView,
          errorLayout, errorTextView, linkTextView, linkTipTextView, loadingProgressBar,
          titleTextView4SpaceOperate, webView);
    }
    // Only a break gets here, since the block ends in a return; getResourceName turns the int id
    // into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
