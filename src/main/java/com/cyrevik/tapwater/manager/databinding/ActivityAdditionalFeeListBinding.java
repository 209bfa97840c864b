/*
 * Binds five child views of the activity_additional_fee_list layout to typed fields. inflate
 * builds the layout and passes its root to bind, and bind can also be called on an existing tree.
 * Lookups run in field order and stop at the first absent id, which is reported in a
 * NullPointerException. An instance is built, with the root cast to LinearLayout, only when all
 * five are found.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityAdditionalFeeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addFeeItemLinkTextView;

  @NonNull
  public final TextView addFeeListTitleTextView;

  @NonNull
  public final RecyclerView additionalFeeListRecyclerView;

  @NonNull
  public final ImageButton backFromAddFeeListButton;

  @NonNull
  public final TextView noAddFeeItemTextView;

  private ActivityAdditionalFeeListBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addFeeItemLinkTextView, @NonNull TextView addFeeListTitleTextView,
      @NonNull RecyclerView additionalFeeListRecyclerView,
      @NonNull ImageButton backFromAddFeeListButton, @NonNull TextView noAddFeeItemTextView) {
    this.rootView = rootView;
    this.addFeeItemLinkTextView = addFeeItemLinkTextView;
    this.addFeeListTitleTextView = addFeeListTitleTextView;
    this.additionalFeeListRecyclerView = additionalFeeListRecyclerView;
    this.backFromAddFeeListButton = backFromAddFeeListButton;
    this.noAddFeeItemTextView = noAddFeeItemTextView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAdditionalFeeListBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller is responsible for placing
    // getRoot() in the view hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAdditionalFeeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view equal to the layout root, which
    // bind needs; attaching is done separately by addView, which requires a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_additional_fee_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAdditionalFeeListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Each id is stored in id before its lookup so that, after a break, id still names the view
      // that was not found.
      id = R.id.addFeeItemLinkTextView;
      TextView addFeeItemLinkTextView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeItemLinkTextView == null) {
        break missingId;
      }

      id = R.id.addFeeListTitleTextView;
      TextView addFeeListTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (addFeeListTitleTextView == null) {
        break missingId;
      }

      id = R.id.additionalFeeListRecyclerView;
      RecyclerView additionalFeeListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (additionalFeeListRecyclerView == null) {
        break missingId;
      }

      id = R.id.backFromAddFeeListButton;
      ImageButton backFromAddFeeListButton = ViewBindings.findChildViewById(rootView, id);
      if (backFromAddFeeListButton == null) {
        break missingId;
      }

      id = R.id.noAddFeeItemTextView;
      TextView noAddFeeItemTextView = ViewBindings.findChildViewById(rootView, id);
      if (noAddFeeItemTextView == null) {
        break missingId;
      }

      // Reached only when every lookup returned non-null; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new ActivityAdditionalFeeListBinding((LinearLayout) rootView, addFeeItemLinkTextView,
          addFeeListTitleTextView, additionalFeeListRecyclerView, backFromAddFeeListButton,
          noAddFeeItemTextView);
    }
    // getResourceName turns the numeric id into a readable package:id/entry name, for example
    // ending in id/noAddFeeItemTextView when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
