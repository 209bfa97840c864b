/*
 * Binds the seven views of the activity_enterprise_cycle_bill_main layout to typed final fields.
 * inflate builds the layout and forwards its root to bind. bind looks up each child by id in
 * alphabetical field order and builds the holder only when all are present; otherwise it throws,
 * naming the first missing id. getRoot exposes the ConstraintLayout at the top of the same tree.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeNestedScrollView;

/**
 * Instances come only from bind, so every public field is non-null and fixed for the life of the
 * holder.
 */
public final class ActivityEnterpriseCycleBillMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView EnterpriseCycleDateName4hdTextView;

  @NonNull
  public final ConstraintLayout EnterpriseCycleDateTopLayout;

  @NonNull
  public final ImageButton back2EnterpriseCycleDateButton;

  @NonNull
  public final ConstraintLayout enterpriseCycleDateListLayout;

  @NonNull
  public final SafeNestedScrollView enterpriseCycleDateListNestedScrollView;

  @NonNull
  public final TextView enterpriseCycleDateListTipTextView;

  @NonNull
  public final RecyclerView enterpriseCycleDateRecyclerView;

  private ActivityEnterpriseCycleBillMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView EnterpriseCycleDateName4hdTextView,
      @NonNull ConstraintLayout EnterpriseCycleDateTopLayout,
      @NonNull ImageButton back2EnterpriseCycleDateButton,
      @NonNull ConstraintLayout enterpriseCycleDateListLayout,
      @NonNull SafeNestedScrollView enterpriseCycleDateListNestedScrollView,
      @NonNull TextView enterpriseCycleDateListTipTextView,
      @NonNull RecyclerView enterpriseCycleDateRecyclerView) {
    this.rootView = rootView;
    this.EnterpriseCycleDateName4hdTextView = EnterpriseCycleDateName4hdTextView;
    this.EnterpriseCycleDateTopLayout = EnterpriseCycleDateTopLayout;
    this.back2EnterpriseCycleDateButton = back2EnterpriseCycleDateButton;
    this.enterpriseCycleDateListLayout = enterpriseCycleDateListLayout;
    this.enterpriseCycleDateListNestedScrollView = enterpriseCycleDateListNestedScrollView;
    this.enterpriseCycleDateListTipTextView = enterpriseCycleDateListTipTextView;
    this.enterpriseCycleDateRecyclerView = enterpriseCycleDateRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Without a parent, layout parameters declared on the layout root are dropped; use the
   * three-argument form to keep them.
   */
  @NonNull
  public static ActivityEnterpriseCycleBillMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent set to true needs a non-null parent, since the root is added to it with
   * addView.
   */
  @NonNull
  public static ActivityEnterpriseCycleBillMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root rather than the parent;
    // attachment, if requested, happens separately just below.
    View root = inflater.inflate(R.layout.activity_enterprise_cycle_bill_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnterpriseCycleBillMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null result from any lookup jumps to the code after this block with id still naming that
    // view. Example: if only enterpriseCycleDateListLayout is missing, three lookups succeed and
    // the fourth breaks out, so the exception names enterpriseCycleDateListLayout.
    missingId: {
      id = R.id.EnterpriseCycleDateName4hdTextView;
      TextView EnterpriseCycleDateName4hdTextView = ViewBindings.findChildViewById(rootView, id);
      if (EnterpriseCycleDateName4hdTextView == null) {
        break missingId;
      }

      id = R.id.EnterpriseCycleDateTopLayout;
      ConstraintLayout EnterpriseCycleDateTopLayout = ViewBindings.findChildViewById(rootView, id);
      if (EnterpriseCycleDateTopLayout == null) {
        break missingId;
      }

      id = R.id.back2EnterpriseCycleDateButton;
      ImageButton back2EnterpriseCycleDateButton = ViewBindings.findChildViewById(rootView, id);
      if (back2EnterpriseCycleDateButton == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleDateListLayout;
      ConstraintLayout enterpriseCycleDateListLayout = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleDateListLayout == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleDateListNestedScrollView;
      // findChildViewById is generic, so the type check happens at this assignment; a view with
      // this id that is not a SafeNestedScrollView raises ClassCastException rather than being
      // reported as missing.
      SafeNestedScrollView enterpriseCycleDateListNestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleDateListNestedScrollView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleDateListTipTextView;
      TextView enterpriseCycleDateListTipTextView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleDateListTipTextView == null) {
        break missingId;
      }

      id = R.id.enterpriseCycleDateRecyclerView;
      RecyclerView enterpriseCycleDateRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (enterpriseCycleDateRecyclerView == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed; it is checked only after all
      // seven children are found.
      return new ActivityEnterpriseCycleBillMainBinding((ConstraintLayout) rootView,
          EnterpriseCycleDateName4hdTextView, EnterpriseCycleDateTopLayout,
          back2EnterpriseCycleDateButton, enterpriseCycleDateListLayout,
          enterpriseCycleDateListNestedScrollView, enterpriseCycleDateListTipTextView,
          enterpriseCycleDateRecyclerView);
    }
    // The id is converted to its resource name so the NullPointerException message identifies
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
