/*
 * Maps the item_merchant_bill layout onto typed fields: a CardView root, one Button and six
 * TextViews. inflate builds the view tree from the layout and passes it to bind. bind resolves
 * each child by id in a fixed order and either returns a fully populated instance or throws naming
 * the first id it could not find. The fields are public and final and are set only by the private
 * constructor, so holders can read them without null checks.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ItemMerchantBillBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The only clickable control in this binding; no listener is set here, so callers attach their
   * own.
   */
  @NonNull
  public final Button btnDetail4MerchantHome;

  @NonNull
  public final TextView tvAmount4MerchantHome;

  @NonNull
  public final TextView tvBalanceDeduction4MerchantHome;

  @NonNull
  public final TextView tvCustomerName4MerchantHome;

  @NonNull
  public final TextView tvOrderPeriod4MerchantHome;

  @NonNull
  public final TextView tvPayTime4MerchantHome;

  @NonNull
  public final TextView tvPayWay4MerchantHome;

  /**
   * Private so that every instance passes through bind and its lookups; parameters follow the same
   * order as the fields.
   */
  private ItemMerchantBillBinding(@NonNull CardView rootView,
      @NonNull Button btnDetail4MerchantHome, @NonNull TextView tvAmount4MerchantHome,
      @NonNull TextView tvBalanceDeduction4MerchantHome,
      @NonNull TextView tvCustomerName4MerchantHome,
      @NonNull TextView tvOrderPeriod4MerchantHome, @NonNull TextView tvPayTime4MerchantHome,
      @NonNull TextView tvPayWay4MerchantHome) {
    this.rootView = rootView;
    this.btnDetail4MerchantHome = btnDetail4MerchantHome;
    this.tvAmount4MerchantHome = tvAmount4MerchantHome;
    this.tvBalanceDeduction4MerchantHome = tvBalanceDeduction4MerchantHome;
    this.tvCustomerName4MerchantHome = tvCustomerName4MerchantHome;
    this.tvOrderPeriod4MerchantHome = tvOrderPeriod4MerchantHome;
    this.tvPayTime4MerchantHome = tvPayTime4MerchantHome;
    this.tvPayWay4MerchantHome = tvPayWay4MerchantHome;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMerchantBillBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent and no attachment, so the inflated root has no container to derive layout
    // parameters from.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMerchantBillBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachment off so the root itself, not the parent, is returned and can
    // be bound; parent, when given, only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_merchant_bill, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true, which requires parent to be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMerchantBillBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block is a single exit: any failed lookup breaks out to the throw below and
    // skips the constructor, so a binding with a null field is never built.
    missingId: {
      id = R.id.btnDetail4MerchantHome;
      // Lookups run Button first, then the text views. The first missing one stops the search, and
      // later ids are not checked.
      Button btnDetail4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (btnDetail4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvAmount4MerchantHome;
      TextView tvAmount4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvBalanceDeduction4MerchantHome;
      TextView tvBalanceDeduction4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceDeduction4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvCustomerName4MerchantHome;
      TextView tvCustomerName4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvCustomerName4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvOrderPeriod4MerchantHome;
      TextView tvOrderPeriod4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderPeriod4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvPayTime4MerchantHome;
      TextView tvPayTime4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvPayTime4MerchantHome == null) {
        break missingId;
      }

      id = R.id.tvPayWay4MerchantHome;
      TextView tvPayWay4MerchantHome = ViewBindings.findChildViewById(rootView, id);
      if (tvPayWay4MerchantHome == null) {
        break missingId;
      }

      // The cast requires the layout root to be a CardView; a different root type ends in a
      // ClassCastException here.
      return new ItemMerchantBillBinding((CardView) rootView, btnDetail4MerchantHome,
          tvAmount4MerchantHome, tvBalanceDeduction4MerchantHome, tvCustomerName4MerchantHome,
          tvOrderPeriod4MerchantHome, tvPayTime4MerchantHome, tvPayWay4MerchantHome);
    }
    // Example: with tvOrderPeriod4MerchantHome absent, the four earlier lookups succeed and id
    // holds that view's id. The NullPointerException text becomes "Missing required view with ID:
    // " plus package:id/tvOrderPeriod4MerchantHome, and tvPayTime4MerchantHome and
    // tvPayWay4MerchantHome are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
