/*
 * Wraps an inflated layout in an object that exposes its root ConstraintLayout and 24 typed child
 * views as fields, so callers reach each view directly instead of looking it up. Both inflate
 * overloads hand the new view to bind. bind finds each child under the root by id and calls the
 * private constructor only once every lookup has returned a view. The first missing id ends the
 * search and becomes a NullPointerException naming that resource, so a layout that drops or
 * renames a view fails when it is bound, not later when a field is read.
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

/**
 * Instances come only from bind, because the constructor is private, so every public field of an
 * object obtained here refers to a view that was found. The fields are final and keep pointing at
 * the same views for the object's lifetime.
 */
public final class ActivityMeterCycleReadMainFastOperateBinding implements ViewBinding {
  /**
   * Either the view inflate created or the view handed to bind, cast to ConstraintLayout. getRoot
   * returns it, and every child field below was found under it.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Fields are declared in sets of three that share a name prefix: an ImageButton, a TextView and
   * a ConstraintLayout. Declaration order matches the constructor's parameter order and bind's
   * lookup order, which is alphabetical by field name, so it decides which id is reported when
   * more than one view is missing.
   */
  @NonNull
  public final ImageButton meterCycleReadRecord2HouseholdDetailsImageButton;

  @NonNull
  public final TextView meterCycleReadRecord2HouseholdDetailsTextView;

  @NonNull
  public final ConstraintLayout meterCycleReadRecord2HouseholdDetailsView;

  @NonNull
  public final ImageButton meterCycleReadReocrdCancelDeleteImageButton;

  @NonNull
  public final TextView meterCycleReadReocrdCancelDeleteTextView;

  @NonNull
  public final ConstraintLayout meterCycleReadReocrdCancelDeleteView;

  @NonNull
  public final ImageButton meterCycleReadReocrdCleanDataImageButton;

  @NonNull
  public final TextView meterCycleReadReocrdCleanDataTextView;

  @NonNull
  public final ConstraintLayout meterCycleReadReocrdCleanDataView;

  @NonNull
  public final ImageButton meterCycleReadReocrdDeleteImageButton;

  @NonNull
  public final TextView meterCycleReadReocrdDeleteTextView;

  @NonNull
  public final ConstraintLayout meterCycleReadReocrdDeleteView;

  @NonNull
  public final ImageButton meterCycleReadReocrdHistoryImageButton;

  @NonNull
  public final TextView meterCycleReadReocrdHistoryTextView;

  @NonNull
  public final ConstraintLayout meterCycleReadReocrdHistoryView;

  @NonNull
  public final ImageButton meterCycleReadReocrdOperateCloseImageButton;

  @NonNull
  public final TextView meterCycleReadReocrdOperateTitleTextView;

  @NonNull
  public final ConstraintLayout meterCycleReadReocrdOperateTopView;

  @NonNull
  public final ImageButton meterCycleReadReocrdPhotoReportImageButton;

  /**
   * PhotoReport and PhotoReportShare are separate sets, and alphabetical order interleaves them.
   * The lookups run through the PhotoReport button, then all three PhotoReportShare views, then
   * the PhotoReport text and layout.
   */
  @NonNull
  public final ImageButton meterCycleReadReocrdPhotoReportShareImageButton;

  @NonNull
  public final TextView meterCycleReadReocrdPhotoReportShareTextView;

  @NonNull
  public final ConstraintLayout meterCycleReadReocrdPhotoReportShareView;

  @NonNull
  public final TextView meterCycleReadReocrdPhotoReportTextView;

  @NonNull
  public final ConstraintLayout meterCycleReadReocrdPhotoReportView;

  /**
   * Only stores its arguments and checks nothing itself, so the non-null guarantee rests on bind's
   * lookups. The 25 parameters are positional and many share a type, so swapping two same-typed
   * arguments in bind would still compile but would put the wrong views in those fields.
   */
  private ActivityMeterCycleReadMainFastOperateBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton meterCycleReadRecord2HouseholdDetailsImageButton,
      @NonNull TextView meterCycleReadRecord2HouseholdDetailsTextView,
      @NonNull ConstraintLayout meterCycleReadRecord2HouseholdDetailsView,
      @NonNull ImageButton meterCycleReadReocrdCancelDeleteImageButton,
      @NonNull TextView meterCycleReadReocrdCancelDeleteTextView,
      @NonNull ConstraintLayout meterCycleReadReocrdCancelDeleteView,
      @NonNull ImageButton meterCycleReadReocrdCleanDataImageButton,
      @NonNull TextView meterCycleReadReocrdCleanDataTextView,
      @NonNull ConstraintLayout meterCycleReadReocrdCleanDataView,
      @NonNull ImageButton meterCycleReadReocrdDeleteImageButton,
      @NonNull TextView meterCycleReadReocrdDeleteTextView,
      @NonNull ConstraintLayout meterCycleReadReocrdDeleteView,
      @NonNull ImageButton meterCycleReadReocrdHistoryImageButton,
      @NonNull TextView meterCycleReadReocrdHistoryTextView,
      @NonNull ConstraintLayout meterCycleReadReocrdHistoryView,
      @NonNull ImageButton meterCycleReadReocrdOperateCloseImageButton,
      @NonNull TextView meterCycleReadReocrdOperateTitleTextView,
      @NonNull ConstraintLayout meterCycleReadReocrdOperateTopView,
      @NonNull ImageButton meterCycleReadReocrdPhotoReportImageButton,
      @NonNull ImageButton meterCycleReadReocrdPhotoReportShareImageButton,
      @NonNull TextView meterCycleReadReocrdPhotoReportShareTextView,
      @NonNull ConstraintLayout meterCycleReadReocrdPhotoReportShareView,
      @NonNull TextView meterCycleReadReocrdPhotoReportTextView,
      @NonNull ConstraintLayout meterCycleReadReocrdPhotoReportView) {
    this.rootView = rootView;
    this.meterCycleReadRecord2HouseholdDetailsImageButton = meterCycleReadRecord2HouseholdDetailsImageButton;
    this.meterCycleReadRecord2HouseholdDetailsTextView = meterCycleReadRecord2HouseholdDetailsTextView;
    this.meterCycleReadRecord2HouseholdDetailsView = meterCycleReadRecord2HouseholdDetailsView;
    this.meterCycleReadReocrdCancelDeleteImageButton = meterCycleReadReocrdCancelDeleteImageButton;
    this.meterCycleReadReocrdCancelDeleteTextView = meterCycleReadReocrdCancelDeleteTextView;
    this.meterCycleReadReocrdCancelDeleteView = meterCycleReadReocrdCancelDeleteView;
    this.meterCycleReadReocrdCleanDataImageButton = meterCycleReadReocrdCleanDataImageButton;
    this.meterCycleReadReocrdCleanDataTextView = meterCycleReadReocrdCleanDataTextView;
    this.meterCycleReadReocrdCleanDataView = meterCycleReadReocrdCleanDataView;
    this.meterCycleReadReocrdDeleteImageButton = meterCycleReadReocrdDeleteImageButton;
    this.meterCycleReadReocrdDeleteTextView = meterCycleReadReocrdDeleteTextView;
    this.meterCycleReadReocrdDeleteView = meterCycleReadReocrdDeleteView;
    this.meterCycleReadReocrdHistoryImageButton = meterCycleReadReocrdHistoryImageButton;
    this.meterCycleReadReocrdHistoryTextView = meterCycleReadReocrdHistoryTextView;
    this.meterCycleReadReocrdHistoryView = meterCycleReadReocrdHistoryView;
    this.meterCycleReadReocrdOperateCloseImageButton = meterCycleReadReocrdOperateCloseImageButton;
    this.meterCycleReadReocrdOperateTitleTextView = meterCycleReadReocrdOperateTitleTextView;
    this.meterCycleReadReocrdOperateTopView = meterCycleReadReocrdOperateTopView;
    this.meterCycleReadReocrdPhotoReportImageButton = meterCycleReadReocrdPhotoReportImageButton;
    this.meterCycleReadReocrdPhotoReportShareImageButton = meterCycleReadReocrdPhotoReportShareImageButton;
    this.meterCycleReadReocrdPhotoReportShareTextView = meterCycleReadReocrdPhotoReportShareTextView;
    this.meterCycleReadReocrdPhotoReportShareView = meterCycleReadReocrdPhotoReportShareView;
    this.meterCycleReadReocrdPhotoReportTextView = meterCycleReadReocrdPhotoReportTextView;
    this.meterCycleReadReocrdPhotoReportView = meterCycleReadReocrdPhotoReportView;
  }

  /**
   * Returns the same root for the object's whole life. After inflate(inflater) this view has no
   * parent, so placing it is left to the caller.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root gets no layout params from a parent
   * and stays detached.
   */
  @NonNull
  public static ActivityMeterCycleReadMainFastOperateBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: parent must be non-null when attachToParent is true, since parent.addView is
   * called on it directly. A null parent with true throws a NullPointerException after the layout
   * has already been inflated.
   */
  @NonNull
  public static ActivityMeterCycleReadMainFastOperateBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build the root's layout params from
    // the parent without adding it, so attaching is a separate step controlled by the flag.
    View root = inflater.inflate(R.layout.activity_meter_cycle_read_main_fast_operate, parent, false);
    // Attaching happens before bind, so if bind then throws for a missing view, the root is
    // already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also accepts a root inflated elsewhere. rootView must itself be a ConstraintLayout, because
   * the cast at the end otherwise throws ClassCastException, but that cast runs only after all 24
   * children are found.
   */
  @NonNull
  public static ActivityMeterCycleReadMainFastOperateBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // Each break leaves this labeled block, skips the return and lands on the throw after it.
    // Reaching the end of the block without a break means every lookup succeeded.
    missingId: {
      // Lookups run in field order. If this view and a later one are both missing, only this id is
      // reported, because the first null ends the search.
      id = R.id.meterCycleReadRecord2HouseholdDetailsImageButton;
      ImageButton meterCycleReadRecord2HouseholdDetailsImageButton = ViewBindings.findChildViewById(rootView, id);
      // A null here means no view with this id was found. A view that has the id but another type
      // is not caught by this check: the implicit cast to ImageButton on the line above throws
      // ClassCastException instead.
      if (meterCycleReadRecord2HouseholdDetailsImageButton == null) {
        break missingId;
      }

      id = R.id.meterCycleReadRecord2HouseholdDetailsTextView;
      TextView meterCycleReadRecord2HouseholdDetailsTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadRecord2HouseholdDetailsTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadRecord2HouseholdDetailsView;
      ConstraintLayout meterCycleReadRecord2HouseholdDetailsView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadRecord2HouseholdDetailsView == null) {
        break missingId;
      }

      // Example: if the three Record2HouseholdDetails views are found but this button is absent,
      // id holds R.id.meterCycleReadReocrdCancelDeleteImageButton when the break runs. The
      // exception then names that resource, and the remaining 20 lookups never happen.
      id = R.id.meterCycleReadReocrdCancelDeleteImageButton;
      ImageButton meterCycleReadReocrdCancelDeleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdCancelDeleteImageButton == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdCancelDeleteTextView;
      TextView meterCycleReadReocrdCancelDeleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdCancelDeleteTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdCancelDeleteView;
      ConstraintLayout meterCycleReadReocrdCancelDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdCancelDeleteView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdCleanDataImageButton;
      ImageButton meterCycleReadReocrdCleanDataImageButton = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdCleanDataImageButton == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdCleanDataTextView;
      TextView meterCycleReadReocrdCleanDataTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdCleanDataTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdCleanDataView;
      ConstraintLayout meterCycleReadReocrdCleanDataView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdCleanDataView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdDeleteImageButton;
      ImageButton meterCycleReadReocrdDeleteImageButton = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdDeleteImageButton == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdDeleteTextView;
      TextView meterCycleReadReocrdDeleteTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdDeleteTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdDeleteView;
      ConstraintLayout meterCycleReadReocrdDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdDeleteView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdHistoryImageButton;
      ImageButton meterCycleReadReocrdHistoryImageButton = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdHistoryImageButton == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdHistoryTextView;
      TextView meterCycleReadReocrdHistoryTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdHistoryTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdHistoryView;
      ConstraintLayout meterCycleReadReocrdHistoryView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdHistoryView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdOperateCloseImageButton;
      ImageButton meterCycleReadReocrdOperateCloseImageButton = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdOperateCloseImageButton == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdOperateTitleTextView;
      TextView meterCycleReadReocrdOperateTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdOperateTitleTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdOperateTopView;
      ConstraintLayout meterCycleReadReocrdOperateTopView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdOperateTopView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdPhotoReportImageButton;
      ImageButton meterCycleReadReocrdPhotoReportImageButton = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdPhotoReportImageButton == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdPhotoReportShareImageButton;
      ImageButton meterCycleReadReocrdPhotoReportShareImageButton = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdPhotoReportShareImageButton == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdPhotoReportShareTextView;
      TextView meterCycleReadReocrdPhotoReportShareTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdPhotoReportShareTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdPhotoReportShareView;
      ConstraintLayout meterCycleReadReocrdPhotoReportShareView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdPhotoReportShareView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdPhotoReportTextView;
      TextView meterCycleReadReocrdPhotoReportTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdPhotoReportTextView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadReocrdPhotoReportView;
      ConstraintLayout meterCycleReadReocrdPhotoReportView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadReocrdPhotoReportView == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order exactly. Same-typed views are easy
      // to transpose, and the compiler would not catch it.
      return new ActivityMeterCycleReadMainFastOperateBinding((ConstraintLayout) rootView,
          meterCycleReadRecord2HouseholdDetailsImageButton,
          meterCycleReadRecord2HouseholdDetailsTextView,
          meterCycleReadRecord2HouseholdDetailsView, meterCycleReadReocrdCancelDeleteImageButton,
          meterCycleReadReocrdCancelDeleteTextView, meterCycleReadReocrdCancelDeleteView,
          meterCycleReadReocrdCleanDataImageButton, meterCycleReadReocrdCleanDataTextView,
          meterCycleReadReocrdCleanDataView, meterCycleReadReocrdDeleteImageButton,
          meterCycleReadReocrdDeleteTextView, meterCycleReadReocrdDeleteView,
          meterCycleReadReocrdHistoryImageButton, meterCycleReadReocrdHistoryTextView,
          meterCycleReadReocrdHistoryView, meterCycleReadReocrdOperateCloseImageButton,
          meterCycleReadReocrdOperateTitleTextView, meterCycleReadReocrdOperateTopView,
          meterCycleReadReocrdPhotoReportImageButton, meterCycleReadReocrdPhotoReportShareImageButton,
          meterCycleReadReocrdPhotoReportShareTextView, meterCycleReadReocrdPhotoReportShareView,
          meterCycleReadReocrdPhotoReportTextView, meterCycleReadReocrdPhotoReportView);
    }
    // getResourceName turns the numeric id held in id into its full package:type/entry resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that need to tell this case apart from other NullPointerExceptions can only go by
    // the message, which starts with the fixed prefix shown.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
