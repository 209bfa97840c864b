/*
 * Binds the item_merchant_recharge_record layout, a CardView holding seven TextViews, to final
 * fields. The static inflate methods create the tree from the layout and hand it to bind. bind
 * checks each required id in turn and constructs the binding only when every view exists;
 * otherwise it throws with the missing id's resource name. Callers then fill the text views
 * through the public fields and place the card using getRoot.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemMerchantRechargeRecordBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final TextView tvRechargeAmount;

  @NonNull
  public final TextView tvRechargeBalanceChange;

  @NonNull
  public final TextView tvRechargeCustomerName;

  @NonNull
  public final TextView tvRechargeOperateSubType;

  @NonNull
  public final TextView tvRechargePayWay;

  @NonNull
  public final TextView tvRechargeRemark;

  @NonNull
  public final TextView tvRechargeTime;

  /**
   * Private, so instances exist only after bind has confirmed all seven views. Arguments arrive in
   * field order and are stored unchanged.
   */
  private ItemMerchantRechargeRecordBinding(@NonNull CardView rootView,
      @NonNull TextView tvRechargeAmount, @NonNull TextView tvRechargeBalanceChange,
      @NonNull TextView tvRechargeCustomerName, @NonNull TextView tvRechargeOperateSubType,
      @NonNull TextView tvRechargePayWay, @NonNull TextView tvRechargeRemark,
      @NonNull TextView tvRechargeTime) {
    this.rootView = rootView;
    this.tvRechargeAmount = tvRechargeAmount;
    this.tvRechargeBalanceChange = tvRechargeBalanceChange;
    this.tvRechargeCustomerName = tvRechargeCustomerName;
    this.tvRechargeOperateSubType = tvRechargeOperateSubType;
    this.tvRechargePayWay = tvRechargePayWay;
    this.tvRechargeRemark = tvRechargeRemark;
    this.tvRechargeTime = tvRechargeTime;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMerchantRechargeRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and attachToParent false, so the card is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMerchantRechargeRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deliberately left off in the inflater call; the optional addView below does it
    // instead, so the returned root is always the card itself.
    View root = inflater.inflate(R.layout.item_merchant_recharge_record, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent cannot be served, since addView is called on
      // parent directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMerchantRechargeRecordBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Any lookup that returns null breaks out of this block to the throw after it, so the
    // constructor only ever receives non-null views.
    missingId: {
      id = R.id.tvRechargeAmount;
      // Each lookup's result type comes from the variable it is assigned to; a view with this id
      // but of another class would fail the implicit cast.
      TextView tvRechargeAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeAmount == null) {
        break missingId;
      }

      id = R.id.tvRechargeBalanceChange;
      TextView tvRechargeBalanceChange = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeBalanceChange == null) {
        break missingId;
      }

      id = R.id.tvRechargeCustomerName;
      TextView tvRechargeCustomerName = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeCustomerName == null) {
        break missingId;
      }

      id = R.id.tvRechargeOperateSubType;
      TextView tvRechargeOperateSubType = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeOperateSubType == null) {
        break missingId;
      }

      id = R.id.tvRechargePayWay;
      TextView tvRechargePayWay = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargePayWay == null) {
        break missingId;
      }

      id = R.id.tvRechargeRemark;
      TextView tvRechargeRemark = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeRemark == null) {
        break missingId;
      }

      id = R.id.tvRechargeTime;
      TextView tvRechargeTime = ViewBindings.findChildViewById(rootView, id);
      if (tvRechargeTime == null) {
        break missingId;
      }

      // Requires the root passed to bind to be a CardView, or the cast throws ClassCastException.
      return new ItemMerchantRechargeRecordBinding((CardView) rootView, tvRechargeAmount,
          tvRechargeBalanceChange, tvRechargeCustomerName, tvRechargeOperateSubType,
          tvRechargePayWay, tvRechargeRemark, tvRechargeTime);
    }
    // Example: if tvRechargeRemark is missing, the first five lookups pass and id holds
    // R.id.tvRechargeRemark. The exception message ends with that id's package:id/tvRechargeRemark
    // name, and tvRechargeTime is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
