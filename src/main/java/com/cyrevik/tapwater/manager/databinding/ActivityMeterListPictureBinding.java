/*
 * Binds the activity_meter_list_picture layout: a ConstraintLayout root and twelve required views,
 * among them a SafeNestedScrollView from the app's own ui.utils package, a RecyclerView,
 * ImageButtons, Buttons, TextViews and nested ConstraintLayouts. Callers obtain a binding through
 * inflate, which builds the tree from the layout resource, or through bind, which takes a tree
 * that already exists. bind resolves the twelve ids one after another and stops at the first one
 * it cannot find, then throws a NullPointerException naming that id. Only a complete lookup
 * reaches the private constructor, so each public field of a returned binding refers to a live
 * view in the same tree as getRoot().
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public final class ActivityMeterListPictureBinding implements ViewBinding {
  /**
   * The tree's top view. All twelve fields point at its descendants, found below it by bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton backToMainButton;

  @NonNull
  public final ImageButton batchDeleteButton;

  @NonNull
  public final ConstraintLayout meterListPictreBottomView;

  @NonNull
  public final TextView meterListPictreNoData1Text;

  @NonNull
  public final TextView meterListPictreNoData2Text;

  @NonNull
  public final ConstraintLayout meterListPictreNoDataView;

  /**
   * Declared with the app's own SafeNestedScrollView class, so the view with this id must be that
   * class or a subclass of it.
   */
  @NonNull
  public final SafeNestedScrollView meterListPictreScrollView;

  @NonNull
  public final ConstraintLayout meterListPictreTopView;

  @NonNull
  public final RecyclerView meterListPictureRecyclerview;

  @NonNull
  public final TextView meterListPictureTitleTextView;

  @NonNull
  public final Button takePhotoButton;

  @NonNull
  public final Button toTakePhotoExplainButton;

  /**
   * Takes the root and twelve views, in the same order bind looks them up. It copies each
   * reference into a final field and does no checking, which bind has already done.
   */
  private ActivityMeterListPictureBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton backToMainButton, @NonNull ImageButton batchDeleteButton,
      @NonNull ConstraintLayout meterListPictreBottomView,
      @NonNull TextView meterListPictreNoData1Text, @NonNull TextView meterListPictreNoData2Text,
      @NonNull ConstraintLayout meterListPictreNoDataView,
      @NonNull SafeNestedScrollView meterListPictreScrollView,
      @NonNull ConstraintLayout meterListPictreTopView,
      @NonNull RecyclerView meterListPictureRecyclerview,
      @NonNull TextView meterListPictureTitleTextView, @NonNull Button takePhotoButton,
      @NonNull Button toTakePhotoExplainButton) {
    this.rootView = rootView;
    this.backToMainButton = backToMainButton;
    this.batchDeleteButton = batchDeleteButton;
    this.meterListPictreBottomView = meterListPictreBottomView;
    this.meterListPictreNoData1Text = meterListPictreNoData1Text;
    this.meterListPictreNoData2Text = meterListPictreNoData2Text;
    this.meterListPictreNoDataView = meterListPictreNoDataView;
    this.meterListPictreScrollView = meterListPictreScrollView;
    this.meterListPictreTopView = meterListPictreTopView;
    this.meterListPictureRecyclerview = meterListPictureRecyclerview;
    this.meterListPictureTitleTextView = meterListPictureTitleTextView;
    this.takePhotoButton = takePhotoButton;
    this.toTakePhotoExplainButton = toTakePhotoExplainButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMeterListPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMeterListPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the return value equal to the layout root. Passing
    // true would make inflate return parent, and bind would then look for the twelve ids under the
    // wrong view.
    View root = inflater.inflate(R.layout.activity_meter_list_picture, parent, false);
    // Attaching happens only when asked and before bind. A true attachToParent needs a non-null
    // parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMeterListPictureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block acts as a single exit for any failed lookup. A break jumps past the
    // return statement to the code that builds the error message.
    missingId: {
      id = R.id.backToMainButton;
      // Each lookup searches only below rootView. If the view with this id has a class that does
      // not fit the declared type, the assignment throws ClassCastException instead of yielding
      // null.
      ImageButton backToMainButton = ViewBindings.findChildViewById(rootView, id);
      if (backToMainButton == null) {
        break missingId;
      }

      id = R.id.batchDeleteButton;
      ImageButton batchDeleteButton = ViewBindings.findChildViewById(rootView, id);
      if (batchDeleteButton == null) {
        break missingId;
      }

      id = R.id.meterListPictreBottomView;
      ConstraintLayout meterListPictreBottomView = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreBottomView == null) {
        break missingId;
      }

      // Lookups run in field order, so when several views are missing, only the first is reported.
      // If both meterListPictreNoData1Text and takePhotoButton are absent, the exception names
      // meterListPictreNoData1Text, because the block exits there before takePhotoButton is
      // checked.
      id = R.id.meterListPictreNoData1Text;
      TextView meterListPictreNoData1Text = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreNoData1Text == null) {
        break missingId;
      }

      id = R.id.meterListPictreNoData2Text;
      TextView meterListPictreNoData2Text = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreNoData2Text == null) {
        break missingId;
      }

      id = R.id.meterListPictreNoDataView;
      ConstraintLayout meterListPictreNoDataView = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreNoDataView == null) {
        break missingId;
      }

      id = R.id.meterListPictreScrollView;
      // The found view is cast to SafeNestedScrollView. A layout that uses another scroll view
      // class under this id fails here with ClassCastException.
      SafeNestedScrollView meterListPictreScrollView = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreScrollView == null) {
        break missingId;
      }

      id = R.id.meterListPictreTopView;
      ConstraintLayout meterListPictreTopView = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictreTopView == null) {
        break missingId;
      }

      id = R.id.meterListPictureRecyclerview;
      RecyclerView meterListPictureRecyclerview = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictureRecyclerview == null) {
        break missingId;
      }

      id = R.id.meterListPictureTitleTextView;
      TextView meterListPictureTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterListPictureTitleTextView == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      Button takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.toTakePhotoExplainButton;
      Button toTakePhotoExplainButton = ViewBindings.findChildViewById(rootView, id);
      if (toTakePhotoExplainButton == null) {
        break missingId;
      }

      // Runs only if all twelve lookups returned non-null. It throws ClassCastException if the
      // view passed to bind was not a ConstraintLayout.
      return new ActivityMeterListPictureBinding((ConstraintLayout) rootView, backToMainButton,
          batchDeleteButton, meterListPictreBottomView, meterListPictreNoData1Text,
          meterListPictreNoData2Text, meterListPictreNoDataView, meterListPictreScrollView,
          meterListPictreTopView, meterListPictureRecyclerview, meterListPictureTitleTextView,
          takePhotoButton, toTakePhotoExplainButton);
    }
    // id still holds the value set just before the failed lookup. getResourceName turns it into a
    // readable package:id/name entry for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
