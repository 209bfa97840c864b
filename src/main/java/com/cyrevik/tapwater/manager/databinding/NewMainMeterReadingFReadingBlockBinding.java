/*
 * Holds typed references to the views of the new_main_meter_reading_f_reading_block layout, whose
 * top view is a MaterialCardView, so callers can reach its text views, progress bar, icon and
 * inner ConstraintLayout without looking each one up again. Both inflate overloads build the view
 * tree and pass it to bind. bind finds each required child by id and throws at the first one that
 * is absent, so a returned binding always has every field set. Each field points into the one tree
 * that getRoot returns, and none of them changes after construction.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class NewMainMeterReadingFReadingBlockBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout meterCycleReadingDetailView;

  @NonNull
  public final TextView meterFinishTextView;

  @NonNull
  public final TextView meterFinishTitleTextView;

  @NonNull
  public final ProgressBar meterReadingProgressBar;

  @NonNull
  public final TextView meterTotalTextView;

  @NonNull
  public final TextView meterTotalTitleTextView;

  @NonNull
  public final ImageView meterTypeIcon4DetailView;

  @NonNull
  public final TextView meterTypeTextView;

  /**
   * Refers to the same MaterialCardView as rootView, because bind assigns the root itself here
   * instead of searching for a child.
   */
  @NonNull
  public final MaterialCardView readingBlockLayout;

  /**
   * Private, so instances come only from bind, which passes an argument only after its lookup
   * returned a view.
   */
  private NewMainMeterReadingFReadingBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout meterCycleReadingDetailView, @NonNull TextView meterFinishTextView,
      @NonNull TextView meterFinishTitleTextView, @NonNull ProgressBar meterReadingProgressBar,
      @NonNull TextView meterTotalTextView, @NonNull TextView meterTotalTitleTextView,
      @NonNull ImageView meterTypeIcon4DetailView, @NonNull TextView meterTypeTextView,
      @NonNull MaterialCardView readingBlockLayout) {
    this.rootView = rootView;
    this.meterCycleReadingDetailView = meterCycleReadingDetailView;
    this.meterFinishTextView = meterFinishTextView;
    this.meterFinishTitleTextView = meterFinishTitleTextView;
    this.meterReadingProgressBar = meterReadingProgressBar;
    this.meterTotalTextView = meterTotalTextView;
    this.meterTotalTitleTextView = meterTotalTitleTextView;
    this.meterTypeIcon4DetailView = meterTypeIcon4DetailView;
    this.meterTypeTextView = meterTypeTextView;
    this.readingBlockLayout = readingBlockLayout;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    // Returns the view passed to bind. When inflate ran with attachToParent true, this view is
    // already a child of that parent.
    return rootView;
  }

  @NonNull
  public static NewMainMeterReadingFReadingBlockBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the inflater has no ViewGroup from which to build layout params for the
    // root's layout_ attributes, and the view is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainMeterReadingFReadingBlockBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root gets that parent's LayoutParams. attachToRoot stays
    // false so the inflater returns the inflated root rather than the parent, which is the view
    // bind must receive. Attaching is done in the next step instead.
    View root = inflater.inflate(R.layout.new_main_meter_reading_f_reading_block, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainMeterReadingFReadingBlockBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out of the block so its resource name can be reported.
    int id;
    // Lookups run in a fixed order, and the first absent view ends the block. For example, if both
    // meterFinishTextView and meterTypeTextView are absent, only meterFinishTextView is reported,
    // and the later lookups never run.
    missingId: {
      id = R.id.meterCycleReadingDetailView;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. A view that has the id but a different type throws ClassCastException at this
      // assignment, not the missing-view exception.
      ConstraintLayout meterCycleReadingDetailView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingDetailView == null) {
        break missingId;
      }

      id = R.id.meterFinishTextView;
      TextView meterFinishTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterFinishTextView == null) {
        break missingId;
      }

      id = R.id.meterFinishTitleTextView;
      TextView meterFinishTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterFinishTitleTextView == null) {
        break missingId;
      }

      id = R.id.meterReadingProgressBar;
      ProgressBar meterReadingProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (meterReadingProgressBar == null) {
        break missingId;
      }

      id = R.id.meterTotalTextView;
      TextView meterTotalTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterTotalTextView == null) {
        break missingId;
      }

      id = R.id.meterTotalTitleTextView;
      TextView meterTotalTitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterTotalTitleTextView == null) {
        break missingId;
      }

      id = R.id.meterTypeIcon4DetailView;
      ImageView meterTypeIcon4DetailView = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeIcon4DetailView == null) {
        break missingId;
      }

      id = R.id.meterTypeTextView;
      TextView meterTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeTextView == null) {
        break missingId;
      }

      // The root is the card exposed as readingBlockLayout, so it is taken by cast rather than
      // found. A root that is not a MaterialCardView throws ClassCastException here, after all
      // child lookups have succeeded.
      MaterialCardView readingBlockLayout = (MaterialCardView) rootView;

      return new NewMainMeterReadingFReadingBlockBinding((MaterialCardView) rootView,
          meterCycleReadingDetailView, meterFinishTextView, meterFinishTitleTextView,
          meterReadingProgressBar, meterTotalTextView, meterTotalTitleTextView,
          meterTypeIcon4DetailView, meterTypeTextView, readingBlockLayout);
    }
    // Reached only through break, with id still holding the id whose lookup returned null. After a
    // failure at meterTotalTextView, for example, the message ends in id/meterTotalTextView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
