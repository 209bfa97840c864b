/*
 * Binds the six child views of the new_main_activity layout, a BottomNavigationView, two
 * FrameLayouts, a CircularProgressIndicator and two TextViews, to final fields beside the root
 * RelativeLayout. inflate passes the layout's root to bind, which finds each id in turn and
 * constructs the binding only when none is missing.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.cyrevik.tapwater.manager.R;

public final class NewMainActivityBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Field names follow the resource ids in camel case: this one is found under
   * R.id.bottom_navigation.
   */
  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final FrameLayout fragment;

  @NonNull
  public final CircularProgressIndicator loading;

  @NonNull
  public final TextView loadingLastSyncTextView;

  @NonNull
  public final TextView loadingTextView;

  @NonNull
  public final FrameLayout loadingView;

  private NewMainActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull FrameLayout fragment,
      @NonNull CircularProgressIndicator loading, @NonNull TextView loadingLastSyncTextView,
      @NonNull TextView loadingTextView, @NonNull FrameLayout loadingView) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.fragment = fragment;
    this.loading = loading;
    this.loadingLastSyncTextView = loadingLastSyncTextView;
    this.loadingTextView = loadingTextView;
    this.loadingView = loadingView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the caller decides where the root goes and which layout params
    // it gets.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; attaching, if asked, is done by addView
    // below, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.new_main_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainActivityBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in this fixed order; the first absent id is the one reported and those after
      // it are not checked.
      id = R.id.bottom_navigation;
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.fragment;
      // Typed local: a view with id fragment that is not a FrameLayout fails with
      // ClassCastException here, not with the missing-view message.
      FrameLayout fragment = ViewBindings.findChildViewById(rootView, id);
      if (fragment == null) {
        break missingId;
      }

      id = R.id.loading;
      CircularProgressIndicator loading = ViewBindings.findChildViewById(rootView, id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.loadingLastSyncTextView;
      TextView loadingLastSyncTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingLastSyncTextView == null) {
        break missingId;
      }

      id = R.id.loadingTextView;
      TextView loadingTextView = ViewBindings.findChildViewById(rootView, id);
      if (loadingTextView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      FrameLayout loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout.
      return new NewMainActivityBinding((RelativeLayout) rootView, bottomNavigation, fragment,
          loading, loadingLastSyncTextView, loadingTextView, loadingView);
    }
    // Example: if loadingTextView is absent, five lookups succeed, id holds R.id.loadingTextView
    // when the block ends, and getResourceName turns it into the full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
