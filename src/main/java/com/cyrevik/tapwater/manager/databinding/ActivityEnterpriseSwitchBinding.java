/*
 * Wraps an inflated activity_enterprise_switch layout with a LinearLayout root and exposes twelve
 * views found by id as final public fields, one of them an AndroidX SwipeRefreshLayout. inflate
 * builds the tree and hands it to bind. bind resolves each id in a fixed order and calls the
 * private constructor only when all twelve lookups succeed. Otherwise it throws with the missing
 * view's resource name.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Created only through bind; its fields are assigned once in the constructor and never change.
 */
public final class ActivityEnterpriseSwitchBinding implements ViewBinding {
  /**
   * The same object bind was given, cast to LinearLayout; getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton backEnterpriseSwitchButton;

  @NonNull
  public final LinearLayout enterpriseListContainer;

  @NonNull
  public final Button enterpriseSwitchEmptyCreateButton;

  @NonNull
  public final TextView enterpriseSwitchEmptyDescView;

  /**
   * Typed as TextView despite its name, so only TextView methods are available on it without a
   * cast.
   */
  @NonNull
  public final TextView enterpriseSwitchEmptyRefreshButton;

  @NonNull
  public final TextView enterpriseSwitchEmptyTitleView;

  @NonNull
  public final LinearLayout enterpriseSwitchEmptyView;

  @NonNull
  public final ImageButton enterpriseSwitchMoreButton;

  /**
   * Because this field's type comes from the AndroidX swiperefreshlayout library, that library
   * must be present at compile time and at run time.
   */
  @NonNull
  public final SwipeRefreshLayout enterpriseSwitchRefreshLayout;

  @NonNull
  public final ScrollView enterpriseSwitchScrollView;

  @NonNull
  public final TextView enterpriseSwitchTitleTextView;

  @NonNull
  public final RelativeLayout enterpriseSwitchTopLayout;

  /**
   * Only stores references. The order of arguments matters, because four TextView, two ImageButton
   * and two LinearLayout parameters could be swapped without a compile error.
   */
  private ActivityEnterpriseSwitchBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton backEnterpriseSwitchButton,
      @NonNull LinearLayout enterpriseListContainer,
      @NonNull Button enterpriseSwitchEmptyCreateButton,
      @NonNull TextView enterpriseSwitchEmptyDescView,
      @NonNull TextView enterpriseSwitchEmptyRefreshButton,
      @NonNull TextView enterpriseSwitchEmptyTitleView,
      @NonNull LinearLayout enterpriseSwitchEmptyView,
      @NonNull ImageButton enterpriseSwitchMoreButton,
      @NonNull SwipeRefreshLayout enterpriseSwitchRefreshLayout,
      @NonNull ScrollView enterpriseSwitchScrollView,
      @NonNull TextView enterpriseSwitchTitleTextView,
      @NonNull RelativeLayout enterpriseSwitchTopLayout) {
    this.rootView = rootView;
    this.backEnterpriseSwitchButton = backEnterpriseSwitchButton;
    this.enterpriseListContainer = enterpriseListContainer;
    this.enterpriseSwitchEmptyCreateButton = enterpriseSwitchEmptyCreateButton;
    this.enterpriseSwitchEmptyDescView = enterpriseSwitchEmptyDescView;
    this.enterpriseSwitchEmptyRefreshButton = enterpriseSwitchEmptyRefreshButton;
    this.enterpriseSwitchEmptyTitleView = enterpriseSwitchEmptyTitleView;
    this.enterpriseSwitchEmptyView = enterpriseSwitchEmptyView;
    this.enterpriseSwitchMoreButton = enterpriseSwitchMoreButton;
    this.enterpriseSwitchRefreshLayout = enterpriseSwitchRefreshLayout;
    this.enterpriseSwitchScrollView = enterpriseSwitchScrollView;
    this.enterpriseSwitchTitleTextView = enterpriseSwitchTitleTextView;
    this.enterpriseSwitchTopLayout = enterpriseSwitchTopLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returns the stored root itself, not a copy.
    return rootView;
  }

  @NonNull
  public static ActivityEnterpriseSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the root detached until the caller adds
    // it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnterpriseSwitchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the layout's own root; a non-null parent only shapes its
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_enterprise_switch, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after the optional attach, so a failed lookup leaves root already inside
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseSwitchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup so a break reports the right view. Example: if only
    // enterpriseSwitchScrollView is absent, nine lookups pass, the tenth sets id to
    // R.id.enterpriseSwitchScrollView and gets null, and control jumps past the block to the
    // throw.
    missingId: {
      id = R.id.backEnterpriseSwitchButton;
      // A null result, not an exception, signals a missing view, so each lookup is followed by its
      // own check.
      ImageButton backEnterpriseSwitchButton = ViewBindings.findChildViewById(rootView, id);
      if (backEnterpriseSwitchButton == null) {
        break missingId;
      }

      id = R.id.enterpriseListContainer;
      LinearLayout enterpriseListContainer = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseListContainer == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchEmptyCreateButton;
      Button enterpriseSwitchEmptyCreateButton = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchEmptyCreateButton == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchEmptyDescView;
      TextView enterpriseSwitchEmptyDescView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchEmptyDescView == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchEmptyRefreshButton;
      TextView enterpriseSwitchEmptyRefreshButton = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchEmptyRefreshButton == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchEmptyTitleView;
      TextView enterpriseSwitchEmptyTitleView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchEmptyTitleView == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchEmptyView;
      LinearLayout enterpriseSwitchEmptyView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchEmptyView == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchMoreButton;
      ImageButton enterpriseSwitchMoreButton = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchMoreButton == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchRefreshLayout;
      SwipeRefreshLayout enterpriseSwitchRefreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchRefreshLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchScrollView;
      ScrollView enterpriseSwitchScrollView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchScrollView == null) {
        break missingId;
      }

      id = R.id.enterpriseSwitchTitleTextView;
      TextView enterpriseSwitchTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchTitleTextView == null) {
        break missingId;
      }

      // Final lookup; past it all twelve views are known to be non-null.
      id = R.id.enterpriseSwitchTopLayout;
      RelativeLayout enterpriseSwitchTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseSwitchTopLayout == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a LinearLayout, even after every lookup has
      // passed.
      return new ActivityEnterpriseSwitchBinding((LinearLayout) rootView, backEnterpriseSwitchButton,
          enterpriseListContainer, enterpriseSwitchEmptyCreateButton, enterpriseSwitchEmptyDescView,
          enterpriseSwitchEmptyRefreshButton, enterpriseSwitchEmptyTitleView,
          enterpriseSwitchEmptyView, enterpriseSwitchMoreButton, enterpriseSwitchRefreshLayout,
          enterpriseSwitchScrollView, enterpriseSwitchTitleTextView, enterpriseSwitchTopLayout);
    }
    // id still holds the value whose lookup failed; getResourceName turns it into a
    // package:type/entry string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, since a complete pass returns from inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
