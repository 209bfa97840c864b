/*
 * Binds the merchant_info_card layout: a CardView root with two buttons and seven TextViews, all
 * found by id. Views come from one of two inflate overloads that both end in bind, or bind is
 * called on a view the caller already has. bind looks the nine children up in a fixed order, stops
 * at the first missing one and throws with its resource name. Only when all nine are found does it
 * build the holder, so every public field is non-null for the life of the binding.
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

    public final class MerchantInfoCardBinding implements ViewBinding {
        /**
         * The card itself, private and handed out through getRoot typed as CardView.
         */
        @NonNull
        private final CardView rootView;
        @NonNull
        public final Button btnCertifyNow4MerchantHome;
        @NonNull
        public final Button btnDetail4MerchantHome;
        @NonNull
        public final TextView tvCertifyStatus4MerchantHome;
        @NonNull
        public final TextView tvCurrentMerchantHint4MerchantHome;
        @NonNull
        public final TextView tvCurrentMerchantOwner4MerchantHome;
        @NonNull
        public final TextView tvCurrentMerchantSharedBadge4MerchantHome;
        @NonNull
        public final TextView tvMerchantId4MerchantHome;
        @NonNull
        public final TextView tvMerchantName4MerchantHome;
        @NonNull
        public final TextView tvMerchantStatus4MerchantHome;

        /**
         * Private; bind is the only caller and passes the nine children only after each lookup has
         * succeeded.
         */
        private MerchantInfoCardBinding(@NonNull CardView rootView, @NonNull Button btnCertifyNow4MerchantHome, @NonNull Button btnDetail4MerchantHome, @NonNull TextView tvCertifyStatus4MerchantHome, @NonNull TextView tvCurrentMerchantHint4MerchantHome, @NonNull TextView tvCurrentMerchantOwner4MerchantHome, @NonNull TextView tvCurrentMerchantSharedBadge4MerchantHome, @NonNull TextView tvMerchantId4MerchantHome, @NonNull TextView tvMerchantName4MerchantHome, @NonNull TextView tvMerchantStatus4MerchantHome) {
            this.rootView = rootView;
            this.btnCertifyNow4MerchantHome = btnCertifyNow4MerchantHome;
            this.btnDetail4MerchantHome = btnDetail4MerchantHome;
            this.tvCertifyStatus4MerchantHome = tvCertifyStatus4MerchantHome;
            this.tvCurrentMerchantHint4MerchantHome = tvCurrentMerchantHint4MerchantHome;
            this.tvCurrentMerchantOwner4MerchantHome = tvCurrentMerchantOwner4MerchantHome;
            this.tvCurrentMerchantSharedBadge4MerchantHome = tvCurrentMerchantSharedBadge4MerchantHome;
            this.tvMerchantId4MerchantHome = tvMerchantId4MerchantHome;
            this.tvMerchantName4MerchantHome = tvMerchantName4MerchantHome;
            this.tvMerchantStatus4MerchantHome = tvMerchantStatus4MerchantHome;
        }

        @Override
        @NonNull
        public CardView getRoot() {
            return this.rootView;
        }

        @NonNull
        public static MerchantInfoCardBinding inflate(@NonNull LayoutInflater inflater) {
            // A null parent means the card's layout_* attributes are dropped, so the caller must
            // supply layout params when adding it.
            return inflate(inflater, null, false);
        }

        @NonNull
        public static MerchantInfoCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
            // Attaching through inflate would make it return parent instead of the card, so the
            // layout is inflated detached and added with addView below. That call requires a
            // non-null parent whenever attachToRoot is true.
            View root = inflater.inflate(R.layout.merchant_info_card, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static MerchantInfoCardBinding bind(@NonNull View rootView) {
            int id;
            // Leaving this block without the return means one lookup failed and id holds that
            // lookup's id; the code after the block is the failure path only.
            missingId:
            {
                // Lookups run in declaration order, each inside the else of the previous one. If
                // btnDetail4MerchantHome and tvMerchantId4MerchantHome are both absent, the
                // message names btnDetail4MerchantHome and the later ids are never searched.
                Button btnCertifyNow4MerchantHome = (Button) ViewBindings.findChildViewById(rootView, R.id.btnCertifyNow4MerchantHome);
                if (btnCertifyNow4MerchantHome == null) {
                    id = R.id.btnCertifyNow4MerchantHome;
                } else {
                    Button btnDetail4MerchantHome = (Button) ViewBindings.findChildViewById(rootView, R.id.btnDetail4MerchantHome);
                    if (btnDetail4MerchantHome == null) {
                        id = R.id.btnDetail4MerchantHome;
                    } else {
                        // A view that exists under an id but is not a TextView makes this cast
                        // throw ClassCastException rather than the missing-view exception.
                        TextView tvCertifyStatus4MerchantHome = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCertifyStatus4MerchantHome);
                        if (tvCertifyStatus4MerchantHome == null) {
                            id = R.id.tvCertifyStatus4MerchantHome;
                        } else {
                            TextView tvCurrentMerchantHint4MerchantHome = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCurrentMerchantHint4MerchantHome);
                            if (tvCurrentMerchantHint4MerchantHome == null) {
                                id = R.id.tvCurrentMerchantHint4MerchantHome;
                            } else {
                                TextView tvCurrentMerchantOwner4MerchantHome = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCurrentMerchantOwner4MerchantHome);
                                if (tvCurrentMerchantOwner4MerchantHome == null) {
                                    id = R.id.tvCurrentMerchantOwner4MerchantHome;
                                } else {
                                    TextView tvCurrentMerchantSharedBadge4MerchantHome = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCurrentMerchantSharedBadge4MerchantHome);
                                    if (tvCurrentMerchantSharedBadge4MerchantHome == null) {
                                        id = R.id.tvCurrentMerchantSharedBadge4MerchantHome;
                                    } else {
                                        TextView tvMerchantId4MerchantHome = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMerchantId4MerchantHome);
                                        if (tvMerchantId4MerchantHome == null) {
                                            id = R.id.tvMerchantId4MerchantHome;
                                        } else {
                                            TextView tvMerchantName4MerchantHome = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMerchantName4MerchantHome);
                                            if (tvMerchantName4MerchantHome == null) {
                                                id = R.id.tvMerchantName4MerchantHome;
                                            } else {
                                                TextView tvMerchantStatus4MerchantHome = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvMerchantStatus4MerchantHome);
                                                if (tvMerchantStatus4MerchantHome == null) {
                                                    id = R.id.tvMerchantStatus4MerchantHome;
                                                } else {
                                                    // Reached only after all nine lookups succeeded; the
                                                    // cast requires the layout's top element to be a
                                                    // CardView.
                                                    return new MerchantInfoCardBinding((CardView) rootView, btnCertifyNow4MerchantHome, btnDetail4MerchantHome, tvCertifyStatus4MerchantHome, tvCurrentMerchantHint4MerchantHome, tvCurrentMerchantOwner4MerchantHome, tvCurrentMerchantSharedBadge4MerchantHome, tvMerchantId4MerchantHome, tvMerchantName4MerchantHome, tvMerchantStatus4MerchantHome);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // getResourceName turns the failing int id into its package:type/name form so the
            // message names the missing view; an id unknown to these resources raises
            // Resources.NotFoundException instead.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
