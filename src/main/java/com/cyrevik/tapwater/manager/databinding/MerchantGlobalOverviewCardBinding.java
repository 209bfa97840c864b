/*
 * Binds the merchant_global_overview_card layout, whose root is a CardView holding three TextViews
 * found by id. The inflate overloads inflate detached, add the view to parent when asked, and pass
 * the root to bind. bind casts the root, then checks the three text views in order. It builds the
 * holder only when all three exist and otherwise throws with the name of the first missing id.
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

    public final class MerchantGlobalOverviewCardBinding implements ViewBinding {
        @NonNull
        private final CardView rootView;
        /**
         * Holds the same CardView as rootView, since bind stores the cast root in both fields;
         * root and getRoot() can be used interchangeably.
         */
        @NonNull
        public final CardView root;
        @NonNull
        public final TextView tvGlobalBalance;
        @NonNull
        public final TextView tvGlobalConsumptionAmount;
        @NonNull
        public final TextView tvGlobalRechargeAmount;

        private MerchantGlobalOverviewCardBinding(@NonNull CardView rootView, @NonNull CardView root, @NonNull TextView tvGlobalBalance, @NonNull TextView tvGlobalConsumptionAmount, @NonNull TextView tvGlobalRechargeAmount) {
            this.rootView = rootView;
            this.root = root;
            this.tvGlobalBalance = tvGlobalBalance;
            this.tvGlobalConsumptionAmount = tvGlobalConsumptionAmount;
            this.tvGlobalRechargeAmount = tvGlobalRechargeAmount;
        }

        @Override
        @NonNull
        public CardView getRoot() {
            return this.rootView;
        }

        @NonNull
        public static MerchantGlobalOverviewCardBinding inflate(@NonNull LayoutInflater inflater) {
            // With no parent, the card's layout_* attributes are dropped and the caller must
            // provide layout params when adding it.
            return inflate(inflater, null, false);
        }

        @NonNull
        public static MerchantGlobalOverviewCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
            // The layout is always inflated detached so bind receives the card rather than parent;
            // parent must be non-null when attachToRoot is true because addView is called on it.
            View root = inflater.inflate(R.layout.merchant_global_overview_card, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static MerchantGlobalOverviewCardBinding bind(@NonNull View rootView) {
            int id;
            missingId:
            {
                // The cast comes before any lookup, so a root of another type fails with
                // ClassCastException before any id is checked.
                CardView root = (CardView) rootView;
                // Order is balance, consumption, recharge. If both the consumption and recharge
                // views are missing, only the consumption id is reported.
                TextView tvGlobalBalance = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvGlobalBalance);
                if (tvGlobalBalance == null) {
                    id = R.id.tvGlobalBalance;
                } else {
                    TextView tvGlobalConsumptionAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvGlobalConsumptionAmount);
                    if (tvGlobalConsumptionAmount == null) {
                        id = R.id.tvGlobalConsumptionAmount;
                    } else {
                        TextView tvGlobalRechargeAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvGlobalRechargeAmount);
                        if (tvGlobalRechargeAmount == null) {
                            id = R.id.tvGlobalRechargeAmount;
                        } else {
                            return new MerchantGlobalOverviewCardBinding((CardView) rootView, root, tvGlobalBalance, tvGlobalConsumptionAmount, tvGlobalRechargeAmount);
                        }
                    }
                }
            }
            // Reached only when a lookup left id set; getResourceName renders that id as its
            // package:type/name string for the message.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
