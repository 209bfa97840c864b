/*
 * Turns the card layout R.layout.new_main_meter_f_list_block into an object whose public fields
 * hold its root card and sixteen child views, so callers reach them without their own findViewById
 * calls. Both inflate overloads end in bind, and bind is the only caller of the private
 * constructor. bind looks up each child in a fixed order and returns a binding only when every
 * lookup finds a view. A missing child stops the lookups and raises a NullPointerException naming
 * its id, so a returned binding never holds a null field. The root must be a MaterialCardView,
 * because bind casts it before any lookup.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

public final class NewMainMeterFListBlockBinding implements ViewBinding {
  /**
   * This is the same view object that was passed to bind, not a child of it, and it is reachable
   * from outside only through getRoot.
   */
  @NonNull
  private final MaterialCardView rootView;

  /**
   * Holds the root card itself, because bind assigns it the cast rootView instead of a looked-up
   * child, so this field and getRoot return one object.
   */
  @NonNull
  public final MaterialCardView mainMeterListBlockLinearLayout;

  @NonNull
  public final MaterialButton meterDetailButton4MeterFragment;

  @NonNull
  public final MaterialButton meterEditButton4MeterFragment;

  @NonNull
  public final TextView meterIdxTextView4MeterFragment;

  @NonNull
  public final TextView meterLocationTextView4MeterFragment;

  @NonNull
  public final TextView meterLossRatioTextView4MeterFragment;

  @NonNull
  public final TextView meterNameTextView4MeterFragment;

  @NonNull
  public final TextView meterNumberTextView4MeterFragment;

  /**
   * Bound as an ImageView, so the view under this id in the layout must be an ImageView or a
   * subclass, or the assignment in bind fails with a ClassCastException.
   */
  @NonNull
  public final ImageView meterOperateButton4MeterFragment;

  @NonNull
  public final TextView meterPriceTextView4MeterFragment;

  @NonNull
  public final TextView meterStatusTextView4MeterFragment;

  @NonNull
  public final ImageView meterTypeImageView4MeterFragment;

  @NonNull
  public final TextView meterTypeTextView4MeterFragment;

  @NonNull
  public final TextView meterValue4MeterFragment;

  @NonNull
  public final ConstraintLayout meterValueLayout4MeterFragment;

  @NonNull
  public final TextView meterValueUpdateButton4MeterFragment;

  @NonNull
  public final TextView meterValueUpdateTimeTextView4MeterFragment;

  /**
   * Private, so instances exist only through bind or inflate, after every argument has been
   * checked for null; the constructor stores the references as given without checking again.
   */
  private NewMainMeterFListBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView mainMeterListBlockLinearLayout,
      @NonNull MaterialButton meterDetailButton4MeterFragment,
      @NonNull MaterialButton meterEditButton4MeterFragment,
      @NonNull TextView meterIdxTextView4MeterFragment,
      @NonNull TextView meterLocationTextView4MeterFragment,
      @NonNull TextView meterLossRatioTextView4MeterFragment,
      @NonNull TextView meterNameTextView4MeterFragment,
      @NonNull TextView meterNumberTextView4MeterFragment,
      @NonNull ImageView meterOperateButton4MeterFragment,
      @NonNull TextView meterPriceTextView4MeterFragment,
      @NonNull TextView meterStatusTextView4MeterFragment,
      @NonNull ImageView meterTypeImageView4MeterFragment,
      @NonNull TextView meterTypeTextView4MeterFragment, @NonNull TextView meterValue4MeterFragment,
      @NonNull ConstraintLayout meterValueLayout4MeterFragment,
      @NonNull TextView meterValueUpdateButton4MeterFragment,
      @NonNull TextView meterValueUpdateTimeTextView4MeterFragment) {
    this.rootView = rootView;
    this.mainMeterListBlockLinearLayout = mainMeterListBlockLinearLayout;
    this.meterDetailButton4MeterFragment = meterDetailButton4MeterFragment;
    this.meterEditButton4MeterFragment = meterEditButton4MeterFragment;
    this.meterIdxTextView4MeterFragment = meterIdxTextView4MeterFragment;
    this.meterLocationTextView4MeterFragment = meterLocationTextView4MeterFragment;
    this.meterLossRatioTextView4MeterFragment = meterLossRatioTextView4MeterFragment;
    this.meterNameTextView4MeterFragment = meterNameTextView4MeterFragment;
    this.meterNumberTextView4MeterFragment = meterNumberTextView4MeterFragment;
    this.meterOperateButton4MeterFragment = meterOperateButton4MeterFragment;
    this.meterPriceTextView4MeterFragment = meterPriceTextView4MeterFragment;
    this.meterStatusTextView4MeterFragment = meterStatusTextView4MeterFragment;
    this.meterTypeImageView4MeterFragment = meterTypeImageView4MeterFragment;
    this.meterTypeTextView4MeterFragment = meterTypeTextView4MeterFragment;
    this.meterValue4MeterFragment = meterValue4MeterFragment;
    this.meterValueLayout4MeterFragment = meterValueLayout4MeterFragment;
    this.meterValueUpdateButton4MeterFragment = meterValueUpdateButton4MeterFragment;
    this.meterValueUpdateTimeTextView4MeterFragment = meterValueUpdateTimeTextView4MeterFragment;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflated root gets no layout parameters from a container and stays
   * unattached until the caller adds it.
   */
  @NonNull
  public static NewMainMeterFListBlockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Precondition: when attachToParent is true, parent must not be null, because addView is called
   * on it directly.
   */
  @NonNull
  public static NewMainMeterFListBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attaching is wanted, because inflating with true would
    // return the parent instead of the card that bind needs. A non-null parent still supplies
    // layout parameters for the root.
    View root = inflater.inflate(R.layout.new_main_meter_f_list_block, parent, false);
    if (attachToParent) {
      // Attaching happens before bind, so if a required child is missing the exception is thrown
      // after the root is already in parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainMeterFListBlockBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root of another type fails with a ClassCastException
      // instead of the missing-view error below.
      MaterialCardView mainMeterListBlockLinearLayout = (MaterialCardView) rootView;

      // Each id is stored before its lookup so that, after a break, it still names the view that
      // was not found. For example, if only meterEditButton4MeterFragment is absent, the detail
      // button is found, id is set to the edit button's id, that lookup returns null, and this id
      // reaches the message.
      id = R.id.meterDetailButton4MeterFragment;
      // findChildViewById returns null when no view under rootView carries the id; otherwise its
      // result is cast to the declared local type.
      MaterialButton meterDetailButton4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterDetailButton4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterEditButton4MeterFragment;
      MaterialButton meterEditButton4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterEditButton4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterIdxTextView4MeterFragment;
      TextView meterIdxTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterIdxTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterLocationTextView4MeterFragment;
      TextView meterLocationTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterLocationTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterLossRatioTextView4MeterFragment;
      TextView meterLossRatioTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterLossRatioTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterNameTextView4MeterFragment;
      TextView meterNameTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterNameTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterNumberTextView4MeterFragment;
      TextView meterNumberTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterNumberTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterOperateButton4MeterFragment;
      ImageView meterOperateButton4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterOperateButton4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterPriceTextView4MeterFragment;
      TextView meterPriceTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterPriceTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterStatusTextView4MeterFragment;
      TextView meterStatusTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterStatusTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterTypeImageView4MeterFragment;
      ImageView meterTypeImageView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeImageView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterTypeTextView4MeterFragment;
      TextView meterTypeTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterTypeTextView4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterValue4MeterFragment;
      TextView meterValue4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterValue4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterValueLayout4MeterFragment;
      ConstraintLayout meterValueLayout4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterValueLayout4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterValueUpdateButton4MeterFragment;
      TextView meterValueUpdateButton4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterValueUpdateButton4MeterFragment == null) {
        break missingId;
      }

      id = R.id.meterValueUpdateTimeTextView4MeterFragment;
      TextView meterValueUpdateTimeTextView4MeterFragment = ViewBindings.findChildViewById(rootView, id);
      if (meterValueUpdateTimeTextView4MeterFragment == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups returned non-null views. The root is passed twice,
      // once as rootView and once as the list-block field.
      return new NewMainMeterFListBlockBinding((MaterialCardView) rootView,
          mainMeterListBlockLinearLayout, meterDetailButton4MeterFragment,
          meterEditButton4MeterFragment, meterIdxTextView4MeterFragment,
          meterLocationTextView4MeterFragment, meterLossRatioTextView4MeterFragment,
          meterNameTextView4MeterFragment, meterNumberTextView4MeterFragment,
          meterOperateButton4MeterFragment, meterPriceTextView4MeterFragment,
          meterStatusTextView4MeterFragment, meterTypeImageView4MeterFragment,
          meterTypeTextView4MeterFragment, meterValue4MeterFragment,
          meterValueLayout4MeterFragment, meterValueUpdateButton4MeterFragment,
          meterValueUpdateTimeTextView4MeterFragment);
    }
    // getResourceName turns the numeric id into its full resource name, of the form
    // package:id/meterEditButton4MeterFragment, so the message names the layout view instead of a
    // number.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here instead of returning null keeps the @NonNull contract of bind and inflate, so
    // no caller receives a partly bound object.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
