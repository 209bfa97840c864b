/*
 * Binds the charge-bill card layout, a MaterialCardView root holding household and meter text, a
 * bill index, status lines, three buttons, a meter icon and a constraint barrier, to final fields.
 * Callers reach it through an inflate overload or by calling bind on a view that was already
 * inflated. bind looks up each required child in a fixed order and either builds the binding with
 * all of them or throws, naming the first ID it could not find. Each field is set once in the
 * private constructor and never changes.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/**
 * Instances exist only through bind, so every field is guaranteed non-null for the binding's whole
 * life.
 */
public final class NewMainFragmentChargeBillBlockBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final LinearLayout chargeActionRow4ChargeFragmentBlock;

  /**
   * Refers to the root card itself and not to a child; bind casts rootView into this field and
   * into rootView alike.
   */
  @NonNull
  public final MaterialCardView chargeBillBlockLinearLayout4ChargeFragmentBlock;

  @NonNull
  public final TextView chargeBillIdxTextView4ChargeFragmentBlock;

  @NonNull
  public final MaterialButton chargeConfirmButton4ChargeFragmentBlock;

  @NonNull
  public final MaterialButton chargeDetailButton4ChargeFragmentBlock;

  /**
   * A Barrier positions other views but draws nothing, yet bind still requires it, so removing it
   * from the layout makes every bind call throw.
   */
  @NonNull
  public final Barrier chargeInfoBarrier;

  @NonNull
  public final MaterialButton chargePayButton4ChargeFragmentBlock;

  @NonNull
  public final TextView chargeStatusTextView4ChargeFragmentBlock;

  @NonNull
  public final TextView chargeSubInfoTextView4ChargeFragmentBlock;

  @NonNull
  public final TextView householdChargeDataNumberTextView4ChargeFragmentBlock;

  @NonNull
  public final TextView householdNameTextView4ChargeFragmentBlock;

  @NonNull
  public final TextView householdNumberTextView4ChargeFragmentBlock;

  @NonNull
  public final ImageView meterOperateButton4ChargeFragmentBlock;

  @NonNull
  public final TextView meterStatusTextView4ChargeFragmentBlock;

  /**
   * Private, so a binding can only come from bind after every lookup has succeeded.
   */
  private NewMainFragmentChargeBillBlockBinding(@NonNull MaterialCardView rootView,
      @NonNull LinearLayout chargeActionRow4ChargeFragmentBlock,
      @NonNull MaterialCardView chargeBillBlockLinearLayout4ChargeFragmentBlock,
      @NonNull TextView chargeBillIdxTextView4ChargeFragmentBlock,
      @NonNull MaterialButton chargeConfirmButton4ChargeFragmentBlock,
      @NonNull MaterialButton chargeDetailButton4ChargeFragmentBlock,
      @NonNull Barrier chargeInfoBarrier, @NonNull MaterialButton chargePayButton4ChargeFragmentBlock,
      @NonNull TextView chargeStatusTextView4ChargeFragmentBlock,
      @NonNull TextView chargeSubInfoTextView4ChargeFragmentBlock,
      @NonNull TextView householdChargeDataNumberTextView4ChargeFragmentBlock,
      @NonNull TextView householdNameTextView4ChargeFragmentBlock,
      @NonNull TextView householdNumberTextView4ChargeFragmentBlock,
      @NonNull ImageView meterOperateButton4ChargeFragmentBlock,
      @NonNull TextView meterStatusTextView4ChargeFragmentBlock) {
    this.rootView = rootView;
    this.chargeActionRow4ChargeFragmentBlock = chargeActionRow4ChargeFragmentBlock;
    this.chargeBillBlockLinearLayout4ChargeFragmentBlock = chargeBillBlockLinearLayout4ChargeFragmentBlock;
    this.chargeBillIdxTextView4ChargeFragmentBlock = chargeBillIdxTextView4ChargeFragmentBlock;
    this.chargeConfirmButton4ChargeFragmentBlock = chargeConfirmButton4ChargeFragmentBlock;
    this.chargeDetailButton4ChargeFragmentBlock = chargeDetailButton4ChargeFragmentBlock;
    this.chargeInfoBarrier = chargeInfoBarrier;
    this.chargePayButton4ChargeFragmentBlock = chargePayButton4ChargeFragmentBlock;
    this.chargeStatusTextView4ChargeFragmentBlock = chargeStatusTextView4ChargeFragmentBlock;
    this.chargeSubInfoTextView4ChargeFragmentBlock = chargeSubInfoTextView4ChargeFragmentBlock;
    this.householdChargeDataNumberTextView4ChargeFragmentBlock = householdChargeDataNumberTextView4ChargeFragmentBlock;
    this.householdNameTextView4ChargeFragmentBlock = householdNameTextView4ChargeFragmentBlock;
    this.householdNumberTextView4ChargeFragmentBlock = householdNumberTextView4ChargeFragmentBlock;
    this.meterOperateButton4ChargeFragmentBlock = meterOperateButton4ChargeFragmentBlock;
    this.meterStatusTextView4ChargeFragmentBlock = meterStatusTextView4ChargeFragmentBlock;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMainFragmentChargeBillBlockBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the root gets no layout params from a parent
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMainFragmentChargeBillBlockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so the returned view is always the layout root and never the
    // parent, which is what bind expects to receive.
    View root = inflater.inflate(R.layout.new_main_fragment_charge_bill_block, parent, false);
    if (attachToParent) {
      // Attaching here instead of inside inflate keeps root pointing at the card; parent must be
      // non-null on this path or addView throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMainFragmentChargeBillBlockBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order and stop at the first miss, so only one missing ID is reported
    // even if several are absent.
    missingId: {
      id = R.id.chargeActionRow4ChargeFragmentBlock;
      LinearLayout chargeActionRow4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (chargeActionRow4ChargeFragmentBlock == null) {
        break missingId;
      }

      // Cast sits between lookups: if chargeActionRow4ChargeFragmentBlock is found but the root is
      // not a MaterialCardView, ClassCastException is thrown here before any later child is
      // searched.
      MaterialCardView chargeBillBlockLinearLayout4ChargeFragmentBlock = (MaterialCardView) rootView;

      // Each id assignment comes before its lookup so a break leaves the failing ID in id; for
      // example, a missing confirm button stops at its check with id equal to
      // R.id.chargeConfirmButton4ChargeFragmentBlock.
      id = R.id.chargeBillIdxTextView4ChargeFragmentBlock;
      TextView chargeBillIdxTextView4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (chargeBillIdxTextView4ChargeFragmentBlock == null) {
        break missingId;
      }

      id = R.id.chargeConfirmButton4ChargeFragmentBlock;
      MaterialButton chargeConfirmButton4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (chargeConfirmButton4ChargeFragmentBlock == null) {
        break missingId;
      }

      id = R.id.chargeDetailButton4ChargeFragmentBlock;
      MaterialButton chargeDetailButton4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (chargeDetailButton4ChargeFragmentBlock == null) {
        break missingId;
      }

      id = R.id.chargeInfoBarrier;
      Barrier chargeInfoBarrier = ViewBindings.findChildViewById(rootView, id);
      if (chargeInfoBarrier == null) {
        break missingId;
      }

      id = R.id.chargePayButton4ChargeFragmentBlock;
      MaterialButton chargePayButton4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (chargePayButton4ChargeFragmentBlock == null) {
        break missingId;
      }

      id = R.id.chargeStatusTextView4ChargeFragmentBlock;
      TextView chargeStatusTextView4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (chargeStatusTextView4ChargeFragmentBlock == null) {
        break missingId;
      }

      id = R.id.chargeSubInfoTextView4ChargeFragmentBlock;
      TextView chargeSubInfoTextView4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (chargeSubInfoTextView4ChargeFragmentBlock == null) {
        break missingId;
      }

      id = R.id.householdChargeDataNumberTextView4ChargeFragmentBlock;
      TextView householdChargeDataNumberTextView4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (householdChargeDataNumberTextView4ChargeFragmentBlock == null) {
        break missingId;
      }

      id = R.id.householdNameTextView4ChargeFragmentBlock;
      TextView householdNameTextView4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (householdNameTextView4ChargeFragmentBlock == null) {
        break missingId;
      }

      id = R.id.householdNumberTextView4ChargeFragmentBlock;
      TextView householdNumberTextView4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (householdNumberTextView4ChargeFragmentBlock == null) {
        break missingId;
      }

      // The meter control is looked up as an ImageView, so the view with this ID must be an
      // ImageView or a subclass.
      id = R.id.meterOperateButton4ChargeFragmentBlock;
      ImageView meterOperateButton4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (meterOperateButton4ChargeFragmentBlock == null) {
        break missingId;
      }

      // This is the last required view; passing its check means every child was found, and
      // construction follows.
      id = R.id.meterStatusTextView4ChargeFragmentBlock;
      TextView meterStatusTextView4ChargeFragmentBlock = ViewBindings.findChildViewById(rootView, id);
      if (meterStatusTextView4ChargeFragmentBlock == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as
      // chargeBillBlockLinearLayout4ChargeFragmentBlock, so both fields refer to the same card.
      return new NewMainFragmentChargeBillBlockBinding((MaterialCardView) rootView,
          chargeActionRow4ChargeFragmentBlock, chargeBillBlockLinearLayout4ChargeFragmentBlock,
          chargeBillIdxTextView4ChargeFragmentBlock, chargeConfirmButton4ChargeFragmentBlock,
          chargeDetailButton4ChargeFragmentBlock, chargeInfoBarrier, chargePayButton4ChargeFragmentBlock,
          chargeStatusTextView4ChargeFragmentBlock, chargeSubInfoTextView4ChargeFragmentBlock,
          householdChargeDataNumberTextView4ChargeFragmentBlock, householdNameTextView4ChargeFragmentBlock,
          householdNumberTextView4ChargeFragmentBlock, meterOperateButton4ChargeFragmentBlock,
          meterStatusTextView4ChargeFragmentBlock);
    }
    // Reached only through a break; the message is built from id's resource name, so it always
    // names the child whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
