/*
 * Binds the activity_merchant_upstream layout, a ConstraintLayout root with a search field, back
 * image, progress bar, RecyclerView, SwipeRefreshLayout, toolbar row and two labels, each exposed
 * as a non-null field. Both inflate overloads end in bind, which resolves the eight ids beneath
 * the given root in a fixed order. It calls the private constructor only when all eight are found.
 * A missing id stops the search at that view and is reported as a NullPointerException carrying
 * its resource name.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Holds only final view references set once by bind; no listeners, adapters or text are set here,
 * so all behaviour is wired by the caller.
 */
public final class ActivityMerchantUpstreamBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etSearch4MerchantUpstream;

  @NonNull
  public final ImageView ivBack4MerchantUpstream;

  @NonNull
  public final ProgressBar progressBar4MerchantUpstream;

  @NonNull
  public final RecyclerView rvMerchantUpstream;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh4MerchantUpstream;

  @NonNull
  public final LinearLayout toolbar4MerchantUpstream;

  @NonNull
  public final TextView tvEmpty4MerchantUpstream;

  @NonNull
  public final TextView tvTitle4MerchantUpstream;

  private ActivityMerchantUpstreamBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etSearch4MerchantUpstream, @NonNull ImageView ivBack4MerchantUpstream,
      @NonNull ProgressBar progressBar4MerchantUpstream, @NonNull RecyclerView rvMerchantUpstream,
      @NonNull SwipeRefreshLayout swipeRefresh4MerchantUpstream,
      @NonNull LinearLayout toolbar4MerchantUpstream, @NonNull TextView tvEmpty4MerchantUpstream,
      @NonNull TextView tvTitle4MerchantUpstream) {
    this.rootView = rootView;
    this.etSearch4MerchantUpstream = etSearch4MerchantUpstream;
    this.ivBack4MerchantUpstream = ivBack4MerchantUpstream;
    this.progressBar4MerchantUpstream = progressBar4MerchantUpstream;
    this.rvMerchantUpstream = rvMerchantUpstream;
    this.swipeRefresh4MerchantUpstream = swipeRefresh4MerchantUpstream;
    this.toolbar4MerchantUpstream = toolbar4MerchantUpstream;
    this.tvEmpty4MerchantUpstream = tvEmpty4MerchantUpstream;
    this.tvTitle4MerchantUpstream = tvTitle4MerchantUpstream;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMerchantUpstreamBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the layout root's layout_ attributes have no parent to resolve
    // against.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMerchantUpstreamBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the layout root even when a parent is given, which
    // bind needs for its ConstraintLayout cast; attaching follows only if asked, and then parent
    // must not be null.
    View root = inflater.inflate(R.layout.activity_merchant_upstream, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMerchantUpstreamBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view, which is reported below.
    int id;
    // Lookup order follows the fields; e.g. if both rvMerchantUpstream and
    // tvEmpty4MerchantUpstream are missing, id stays at rvMerchantUpstream.
    missingId: {
      id = R.id.etSearch4MerchantUpstream;
      EditText etSearch4MerchantUpstream = ViewBindings.findChildViewById(rootView, id);
      if (etSearch4MerchantUpstream == null) {
        break missingId;
      }

      id = R.id.ivBack4MerchantUpstream;
      ImageView ivBack4MerchantUpstream = ViewBindings.findChildViewById(rootView, id);
      if (ivBack4MerchantUpstream == null) {
        break missingId;
      }

      id = R.id.progressBar4MerchantUpstream;
      ProgressBar progressBar4MerchantUpstream = ViewBindings.findChildViewById(rootView, id);
      if (progressBar4MerchantUpstream == null) {
        break missingId;
      }

      id = R.id.rvMerchantUpstream;
      RecyclerView rvMerchantUpstream = ViewBindings.findChildViewById(rootView, id);
      if (rvMerchantUpstream == null) {
        break missingId;
      }

      id = R.id.swipeRefresh4MerchantUpstream;
      // A view found under this id but of another class fails at this assignment with
      // ClassCastException, not with the missing-view message.
      SwipeRefreshLayout swipeRefresh4MerchantUpstream = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh4MerchantUpstream == null) {
        break missingId;
      }

      id = R.id.toolbar4MerchantUpstream;
      LinearLayout toolbar4MerchantUpstream = ViewBindings.findChildViewById(rootView, id);
      if (toolbar4MerchantUpstream == null) {
        break missingId;
      }

      id = R.id.tvEmpty4MerchantUpstream;
      TextView tvEmpty4MerchantUpstream = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty4MerchantUpstream == null) {
        break missingId;
      }

      id = R.id.tvTitle4MerchantUpstream;
      TextView tvTitle4MerchantUpstream = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle4MerchantUpstream == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout, matching the field type; a
      // different root class throws ClassCastException here.
      return new ActivityMerchantUpstreamBinding((ConstraintLayout) rootView,
          etSearch4MerchantUpstream, ivBack4MerchantUpstream, progressBar4MerchantUpstream,
          rvMerchantUpstream, swipeRefresh4MerchantUpstream, toolbar4MerchantUpstream,
          tvEmpty4MerchantUpstream, tvTitle4MerchantUpstream);
    }
    // getResourceName gives the package:id/entry form, e.g. a name ending in
    // :id/tvTitle4MerchantUpstream when that label is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
