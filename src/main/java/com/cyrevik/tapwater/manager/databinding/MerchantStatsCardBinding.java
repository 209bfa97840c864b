/*
 * Finds the six child views of the merchant_stats_card layout by id and holds them, with the root
 * CardView, in final public fields. Both inflate overloads inflate the layout and pass its root to
 * bind, which looks the ids up in order and builds the instance through the private constructor
 * only when all six are present; a view inflated elsewhere can be passed to bind directly.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.chip.ChipGroup;
import com.cyrevik.tapwater.manager.R;

public final class MerchantStatsCardBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ChipGroup chipGroupChannels4MerchantHome;

  @NonNull
  public final HorizontalScrollView hsvChannels4MerchantHome;

  @NonNull
  public final LinearLayout llPeriodButtons4MerchantHome;

  @NonNull
  public final TextView tvChannelDropdown4MerchantHome;

  @NonNull
  public final TextView tvTotalAmount4MerchantHome;

  @NonNull
  public final TextView tvTotalOrders4MerchantHome;

  private MerchantStatsCardBinding(@NonNull CardView rootView,
      @NonNull ChipGroup chipGroupChannels4MerchantHome,
      @NonNull HorizontalScrollView hsvChannels4MerchantHome,
      @NonNull LinearLayout llPeriodButtons4MerchantHome,
      @NonNull TextView tvChannelDropdown4MerchantHome,
      @NonNull TextView tvTotalAmount4MerchantHome,
      @NonNull TextView tvTotalOrders4MerchantHome) {
    this.rootView = rootView;
    this.chipGroupChannels4MerchantHome = chipGroupChannels4MerchantHome;
    this.hsvChannels4MerchantHome = hsvChannels4MerchantHome;
    this.llPeriodButtons4MerchantHome = llPeriodButtons4MerchantHome;
    this.tvChannelDropdown4MerchantHome = tvChannelDropdown4MerchantHome;
    this.tvTotalAmount4MerchantHome = tvTotalAmount4MerchantHome;
    this.tvTotalOrders4MerchantHome = tvTotalOrders4MerchantHome;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static MerchantStatsCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attach, so the root gets its layout params only when the
    // caller later adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MerchantStatsCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view the layout root, which bind needs; a given parent
    // only supplies layout params.
    View root = inflater.inflate(R.layout.merchant_stats_card, parent, false);
    // Requires a non-null parent when attachToParent is true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MerchantStatsCardBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.chipGroupChannels4MerchantHome;
      // A null result means no view below rootView has this id; a view with the id but of another
      // class fails the assignment with ClassCastException.
      ChipGroup chipGroupChannels4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (chipGroupChannels4MerchantHome == null) {
        break missingId;
      }

      id = R.id.hsvChannels4MerchantHome;
      HorizontalScrollView hsvChannels4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (hsvChannels4MerchantHome == null) {
        break missingId;
      }

      id = R.id.llPeriodButtons4MerchantHome;
      LinearLayout llPeriodButtons4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (llPeriodButtons4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvChannelDropdown4MerchantHome;
      TextView tvChannelDropdown4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvChannelDropdown4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvTotalAmount4MerchantHome;
      TextView tvTotalAmount4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalAmount4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvTotalOrders4MerchantHome;
      TextView tvTotalOrders4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalOrders4MerchantHome == null) {
        break missingId;
      }

      // The cast requires rootView to be a CardView, checked only after all six views were found.
      return new MerchantStatsCardBinding((CardView) rootView, chipGroupChannels4MerchantHome,
          hsvChannels4MerchantHome, llPeriodButtons4MerchantHome, tvChannelDropdown4MerchantHome,
          tvTotalAmount4MerchantHome, tvTotalOrders4MerchantHome);
    }
    // Example: if tvChannelDropdown4MerchantHome is missing, the three lookups before it succeed,
    // id holds its id when the block is left, and the message names that id;
    // tvTotalAmount4MerchantHome and tvTotalOrders4MerchantHome are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
