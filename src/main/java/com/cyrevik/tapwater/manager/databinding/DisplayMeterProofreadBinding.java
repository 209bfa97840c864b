/*
 * Gives typed access to the display_meter_proofread layout, whose ConstraintLayout root holds
 * eight required children: two buttons, four text views, an image view and a TableLayout. Callers
 * either inflate the layout through the two inflate overloads or hand an existing root to bind;
 * both paths build the binding only in bind. bind resolves each id in a fixed order, and the first
 * missing one stops it with a NullPointerException naming that id, so a built binding has every
 * field set.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class DisplayMeterProofreadBinding implements ViewBinding {
  /**
   * Exposed through getRoot with ConstraintLayout as its declared type, which matches the cast in
   * bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button closeDisplayMeterProofreadViewImageButton;

  @NonNull
  public final TextView meterDisplayValueTextView;

  @NonNull
  public final TextView meterDisplayValueTypeTextView;

  @NonNull
  public final TextView meterPictureNameTextView;

  /**
   * Typed as TableLayout, so callers can add or remove rows on it without a cast.
   */
  @NonNull
  public final TableLayout meterProofreadPhotoTable;

  @NonNull
  public final ImageView meterProofreadPictureImageView;

  @NonNull
  public final TextView meterTypeTextView;

  @NonNull
  public final Button takePhoto4MeterProofreadButton;

  /**
   * Private: the only caller is bind, which checks each argument against null first.
   */
  private DisplayMeterProofreadBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button closeDisplayMeterProofreadViewImageButton,
      @NonNull TextView meterDisplayValueTextView, @NonNull TextView meterDisplayValueTypeTextView,
      @NonNull TextView meterPictureNameTextView, @NonNull TableLayout meterProofreadPhotoTable,
      @NonNull ImageView meterProofreadPictureImageView, @NonNull TextView meterTypeTextView,
      @NonNull Button takePhoto4MeterProofreadButton) {
    this.rootView = rootView;
    this.closeDisplayMeterProofreadViewImageButton = closeDisplayMeterProofreadViewImageButton;
    this.meterDisplayValueTextView = meterDisplayValueTextView;
    this.meterDisplayValueTypeTextView = meterDisplayValueTypeTextView;
    this.meterPictureNameTextView = meterPictureNameTextView;
    this.meterProofreadPhotoTable = meterProofreadPhotoTable;
    this.meterProofreadPictureImageView = meterProofreadPictureImageView;
    this.meterTypeTextView = meterTypeTextView;
    this.takePhoto4MeterProofreadButton = takePhoto4MeterProofreadButton;
  }

  /**
   * Returns the narrower ConstraintLayout type so callers need no cast to use layout-specific
   * methods on the root.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisplayMeterProofreadBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false; the root then has no layout params
    // taken from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DisplayMeterProofreadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the inflated root instead of parent; the parent
    // argument still shapes the root's layout params.
    View root = inflater.inflate(R.layout.display_meter_proofread, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any root holding these eight ids, whether inflated here or elsewhere; it throws on
   * the first absent id and never returns null.
   */
  @NonNull
  public static DisplayMeterProofreadBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one ends the lookup.
    int id;
    // id is declared outside the block so its last value is still readable after a break, for
    // building the error message.
    missingId: {
      // Checks run in alphabetical id order; if meterTypeTextView and
      // takePhoto4MeterProofreadButton were both missing, only meterTypeTextView is reported
      // because the search stops there.
      id = R.id.closeDisplayMeterProofreadViewImageButton;
      Button closeDisplayMeterProofreadViewImageButton = ViewBindings.findChildViewById(rootView, id);
      if (closeDisplayMeterProofreadViewImageButton == null) {
        break missingId;
      }

      id = R.id.meterDisplayValueTextView;
      TextView meterDisplayValueTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterDisplayValueTextView == null) {
        break missingId;
      }

      id = R.id.meterDisplayValueTypeTextView;
      TextView meterDisplayValueTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterDisplayValueTypeTextView == null) {
        break missingId;
      }

      id = R.id.meterPictureNameTextView;
      TextView meterPictureNameTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterPictureNameTextView == null) {
        break missingId;
      }

      id = R.id.meterProofreadPhotoTable;
      TableLayout meterProofreadPhotoTable = ViewBindings.findChildViewById(rootView, id);
      if (meterProofreadPhotoTable == null) {
        break missingId;
      }

      id = R.id.meterProofreadPictureImageView;
      ImageView meterProofreadPictureImageView = ViewBindings.findChildViewById(rootView, id);
      if (meterProofreadPictureImageView == null) {
        break missingId;
      }

      id = R.id.meterTypeTextView;
      TextView meterTypeTextView = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeTextView == null) {
        break missingId;
      }

      id = R.id.takePhoto4MeterProofreadButton;
      Button takePhoto4MeterProofreadButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhoto4MeterProofreadButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups return views; a root that is not a ConstraintLayout
      // fails the cast here with ClassCastException.
      return new DisplayMeterProofreadBinding((ConstraintLayout) rootView,
          closeDisplayMeterProofreadViewImageButton, meterDisplayValueTextView,
          meterDisplayValueTypeTextView, meterPictureNameTextView, meterProofreadPhotoTable,
          meterProofreadPictureImageView, meterTypeTextView, takePhoto4MeterProofreadButton);
    }
    // getResourceName gives the name of the form package:id/entry for the id that stopped the
    // search, and throws Resources.NotFoundException if that id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
