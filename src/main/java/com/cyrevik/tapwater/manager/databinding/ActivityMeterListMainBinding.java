/*
 * Binds the activity_meter_list_main layout: a ConstraintLayout root and eight required views,
 * including two ImageButtons, a RecyclerView, a ScrollView, a SearchView and two TextViews. The
 * two inflate overloads build the tree from R.layout.activity_meter_list_main and pass its root to
 * bind. bind finds each child by id, in a fixed order, and returns a binding only when all eight
 * exist. A lookup that comes back null ends the search with a NullPointerException naming the
 * missing id. Each field is final and set once, so a binding always points at the views of the
 * tree it was built from.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityMeterListMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton back2MainFromMeterMainImgButton;

  @NonNull
  public final LinearLayout linearLayout4DataType;

  @NonNull
  public final RecyclerView meterListRecyclerView;

  @NonNull
  public final ScrollView meterListScrollView;

  @NonNull
  public final TextView meterListTitleText;

  @NonNull
  public final TextView meterTotalSizeTitleTextView;

  @NonNull
  public final SearchView searchUserView;

  @NonNull
  public final ImageButton switchCycleDateImgButton1;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after all eight
   * lookups returned non-null views.
   */
  private ActivityMeterListMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton back2MainFromMeterMainImgButton,
      @NonNull LinearLayout linearLayout4DataType, @NonNull RecyclerView meterListRecyclerView,
      @NonNull ScrollView meterListScrollView, @NonNull TextView meterListTitleText,
      @NonNull TextView meterTotalSizeTitleTextView, @NonNull SearchView searchUserView,
      @NonNull ImageButton switchCycleDateImgButton1) {
    this.rootView = rootView;
    this.back2MainFromMeterMainImgButton = back2MainFromMeterMainImgButton;
    this.linearLayout4DataType = linearLayout4DataType;
    this.meterListRecyclerView = meterListRecyclerView;
    this.meterListScrollView = meterListScrollView;
    this.meterListTitleText = meterListTitleText;
    this.meterTotalSizeTitleTextView = meterTotalSizeTitleTextView;
    this.searchUserView = searchUserView;
    this.switchCycleDateImgButton1 = switchCycleDateImgButton1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterListMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterListMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to inflate but attachToRoot stays false. This lets the inflater derive
    // layout params from the parent, while inflate still returns the layout's own root, which bind
    // needs, rather than the parent.
    View root = inflater.inflate(R.layout.activity_meter_list_main, parent, false);
    // Attaching is a separate step, after inflation and before bind. A true flag with a null
    // parent throws NullPointerException here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterListMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If a break leaves this labelled block, control goes to the error path below. Because id is
    // assigned before each lookup, it always holds the id of the view that was just not found.
    missingId: {
      id = R.id.back2MainFromMeterMainImgButton;
      // findChildViewById returns a generic type, so if the found view is not an ImageButton, this
      // assignment throws ClassCastException rather than leaving a null.
      ImageButton back2MainFromMeterMainImgButton = ViewBindings.findChildViewById(rootView, id);
      if (back2MainFromMeterMainImgButton == null) {
        break missingId;
      }

      id = R.id.linearLayout4DataType;
      LinearLayout linearLayout4DataType = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout4DataType == null) {
        break missingId;
      }

      id = R.id.meterListRecyclerView;
      RecyclerView meterListRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (meterListRecyclerView == null) {
        break missingId;
      }

      id = R.id.meterListScrollView;
      ScrollView meterListScrollView = ViewBindings.findChildViewById(rootView, id);
      if (meterListScrollView == null) {
        break missingId;
      }

      id = R.id.meterListTitleText;
      TextView meterListTitleText = ViewBindings.findChildViewById(rootView, id);
      if (meterListTitleText == null) {
        break missingId;
      }

      id = R.id.meterTotalSizeTitleTextView;
      TextView meterTotalSizeTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterTotalSizeTitleTextView == null) {
        break missingId;
      }

      id = R.id.searchUserView;
      // The found view must be an android.widget.SearchView, the type of the searchUserView field.
      // A view of any other class fails the cast on this assignment.
      SearchView searchUserView = ViewBindings.findChildViewById(rootView, id);
      if (searchUserView == null) {
        break missingId;
      }

      id = R.id.switchCycleDateImgButton1;
      ImageButton switchCycleDateImgButton1 = ViewBindings.findChildViewById(rootView, id);
      if (switchCycleDateImgButton1 == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast fails with ClassCastException if
      // rootView is not a ConstraintLayout.
      return new ActivityMeterListMainBinding((ConstraintLayout) rootView,
          back2MainFromMeterMainImgButton, linearLayout4DataType, meterListRecyclerView,
          meterListScrollView, meterListTitleText, meterTotalSizeTitleTextView, searchUserView,
          switchCycleDateImgButton1);
    }
    // getResourceName maps the int id back to its package:id/name form. For example, a layout
    // without switchCycleDateImgButton1 yields a message ending in id/switchCycleDateImgButton1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
