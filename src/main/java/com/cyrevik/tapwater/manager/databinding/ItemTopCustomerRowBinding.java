/*
 * Binds the item_top_customer_row layout: a LinearLayout root with four TextViews, each located by
 * id. Both inflate overloads inflate the layout detached, add it to parent when asked, and hand
 * the root to bind. bind checks the four ids in order and either returns a holder with every view
 * set or throws with the name of the first missing id.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

    public final class ItemTopCustomerRowBinding implements ViewBinding {
        @NonNull
        private final LinearLayout rootView;
        @NonNull
        public final TextView tvAmount;
        @NonNull
        public final TextView tvCount;
        @NonNull
        public final TextView tvName;
        @NonNull
        public final TextView tvRank;

        /**
         * Private; bind is its only caller and passes views only after each has been found.
         */
        private ItemTopCustomerRowBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAmount, @NonNull TextView tvCount, @NonNull TextView tvName, @NonNull TextView tvRank) {
            this.rootView = rootView;
            this.tvAmount = tvAmount;
            this.tvCount = tvCount;
            this.tvName = tvName;
            this.tvRank = tvRank;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return this.rootView;
        }

        @NonNull
        public static ItemTopCustomerRowBinding inflate(@NonNull LayoutInflater inflater) {
            // With a null parent the root's layout_* attributes are dropped, so the caller sets
            // layout params when adding the row.
            return inflate(inflater, null, false);
        }

        @NonNull
        public static ItemTopCustomerRowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
            // Parent only supplies layout params here; it must be non-null when attachToRoot is
            // true, because addView is then called on it.
            View root = inflater.inflate(R.layout.item_top_customer_row, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static ItemTopCustomerRowBinding bind(@NonNull View rootView) {
            int id;
            missingId:
            {
                // Checks run in the order tvAmount, tvCount, tvName, tvRank, and the first absent
                // one ends the search: with tvCount and tvRank both missing, the error names
                // tvCount.
                TextView tvAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvAmount);
                if (tvAmount == null) {
                    id = R.id.tvAmount;
                } else {
                    TextView tvCount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCount);
                    if (tvCount == null) {
                        id = R.id.tvCount;
                    } else {
                        TextView tvName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvName);
                        if (tvName == null) {
                            id = R.id.tvName;
                        } else {
                            TextView tvRank = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvRank);
                            if (tvRank == null) {
                                id = R.id.tvRank;
                            } else {
                                // The cast requires the layout's top element to be a LinearLayout;
                                // any other type throws ClassCastException rather than the
                                // missing-view message.
                                return new ItemTopCustomerRowBinding((LinearLayout) rootView, tvAmount, tvCount, tvName, tvRank);
                            }
                        }
                    }
                }
            }
            // Reached only when a lookup failed; getResourceName converts the failing id into its
            // resource name for the exception text.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
