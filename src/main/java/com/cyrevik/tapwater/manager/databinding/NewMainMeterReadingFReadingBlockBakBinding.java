/*
 * Binds the reading block layout R.layout.new_main_meter_reading_f_reading_block_bak to a
 * LinearLayout root plus eight public child-view fields. Callers either inflate or pass an already
 * inflated root to bind. bind looks up each child in field order and throws a NullPointerException
 * naming the first id not found; otherwise it calls the private constructor. Each returned binding
 * therefore holds non-null views of the declared types.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class NewMainMeterReadingFReadingBlockBakBinding implements ViewBinding {
  /**
   * The root given to bind, exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout meterCycleReadingDetailView;

  @NonNull
  public final ConstraintLayout meterCycleReadingOperationView;

  @NonNull
  public final TextView meterFinishTextView;

  /**
   * Bound as a ProgressBar, so the view with this id must be one or a subclass, or bind throws a
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar meterReadingProgressBar;

  @NonNull
  public final TextView meterTotalTextView;

  @NonNull
  public final TextView meterTypeTextView;

  /**
   * Typed TableLayout, so a plain LinearLayout or any other view under this id would fail the cast
   * in bind.
   */
  @NonNull
  public final TableLayout readingBlockLayout;

  /**
   * Typed android.widget.Button; a MaterialButton in the layout also satisfies this, since it
   * extends Button.
   */
  @NonNull
  public final Button toMeterCycleReadingButton;

  /**
   * Private, so only bind calls it, after checking each view for null.
   */
  private NewMainMeterReadingFReadingBlockBakBinding(@NonNull LinearLayout rootView,
      @NonNull ConstraintLayout meterCycleReadingDetailView,
      @NonNull ConstraintLayout meterCycleReadingOperationView,
      @NonNull TextView meterFinishTextView, @NonNull ProgressBar meterReadingProgressBar,
      @NonNull TextView meterTotalTextView, @NonNull TextView meterTypeTextView,
      @NonNull TableLayout readingBlockLayout, @NonNull Button toMeterCycleReadingButton) {
    this.rootView = rootView;
    this.meterCycleReadingDetailView = meterCycleReadingDetailView;
    this.meterCycleReadingOperationView = meterCycleReadingOperationView;
    this.meterFinishTextView = meterFinishTextView;
    this.meterReadingProgressBar = meterReadingProgressBar;
    this.meterTotalTextView = meterTotalTextView;
    this.meterTypeTextView = meterTypeTextView;
    this.readingBlockLayout = readingBlockLayout;
    this.toMeterCycleReadingButton = toMeterCycleReadingButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainMeterReadingFReadingBlockBakBinding inflate(
      @NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout parameters and stays unattached until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainMeterReadingFReadingBlockBakBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the call returns this layout's root for bind. The addView
    // below attaches it when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.new_main_meter_reading_f_reading_block_bak, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainMeterReadingFReadingBlockBakBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it naming the view that was not found,
      // for example readingBlockLayout when only that view is absent.
      id = R.id.meterCycleReadingDetailView;
      ConstraintLayout meterCycleReadingDetailView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingDetailView == null) {
        break missingId;
      }

      id = R.id.meterCycleReadingOperationView;
      ConstraintLayout meterCycleReadingOperationView = ViewBindings.findChildViewById(rootView, id);
      if (meterCycleReadingOperationView == null) {
        break missingId;
      }

      id = R.id.meterFinishTextView;
      TextView meterFinishTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterFinishTextView == null) {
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

      id = R.id.meterTypeTextView;
      TextView meterTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeTextView == null) {
        break missingId;
      }

      id = R.id.readingBlockLayout;
      TableLayout readingBlockLayout = ViewBindings.findChildViewById(rootView, id);
      if (readingBlockLayout == null) {
        break missingId;
      }

      id = R.id.toMeterCycleReadingButton;
      Button toMeterCycleReadingButton = ViewBindings.findChildViewById(rootView, id);
      if (toMeterCycleReadingButton == null) {
        break missingId;
      }

      // The root cast happens only here, after all eight lookups, so a wrong root type shows up as
      // a ClassCastException instead of a missing-view error.
      return new NewMainMeterReadingFReadingBlockBakBinding((LinearLayout) rootView,
          meterCycleReadingDetailView, meterCycleReadingOperationView, meterFinishTextView,
          meterReadingProgressBar, meterTotalTextView, meterTypeTextView, readingBlockLayout,
          toMeterCycleReadingButton);
    }
    // Converts the int id to its resource name, such as package:id/meterTotalTextView, for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
