/*
 * Binds the item_preview_bill layout: a LinearLayout root holding two buttons, two nested
 * LinearLayouts, eight TextViews and two plain divider views, each found by id. Callers either
 * inflate the layout through one of the two inflate overloads or hand an existing view to bind.
 * Both paths end in bind, which checks every child in a fixed order and builds the holder only
 * once all fourteen are present. Fields are final and set once in the private constructor, so a
 * returned binding never holds a null view.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

    public final class ItemPreviewBillBinding implements ViewBinding {
        /**
         * The inflated item itself, kept private and reached through getRoot so callers can add or
         * display the whole row.
         */
        @NonNull
        private final LinearLayout rootView;
        @NonNull
        public final Button btnConfirmBill;
        @NonNull
        public final Button btnViewDetail;
        @NonNull
        public final LinearLayout layoutBalance;
        @NonNull
        public final LinearLayout layoutBalanceDeduction;
        @NonNull
        public final TextView tvBalance;
        @NonNull
        public final TextView tvBalanceDeduction;
        @NonNull
        public final TextView tvBillAmount;
        @NonNull
        public final TextView tvCycleName;
        @NonNull
        public final TextView tvHouseholdName;
        @NonNull
        public final TextView tvHouseholdNumber;
        @NonNull
        public final TextView tvPayableAmount;
        @NonNull
        public final TextView tvPayableLabel;
        /**
         * Both dividers are typed as plain View, so bind accepts any widget under these ids
         * without a cast.
         */
        @NonNull
        public final View vAmountDivider;
        @NonNull
        public final View vDivider;

        /**
         * Private, so the only way to get an instance is through bind, which passes the fourteen
         * views only after every lookup has returned non-null.
         */
        private ItemPreviewBillBinding(@NonNull LinearLayout rootView, @NonNull Button btnConfirmBill, @NonNull Button btnViewDetail, @NonNull LinearLayout layoutBalance, @NonNull LinearLayout layoutBalanceDeduction, @NonNull TextView tvBalance, @NonNull TextView tvBalanceDeduction, @NonNull TextView tvBillAmount, @NonNull TextView tvCycleName, @NonNull TextView tvHouseholdName, @NonNull TextView tvHouseholdNumber, @NonNull TextView tvPayableAmount, @NonNull TextView tvPayableLabel, @NonNull View vAmountDivider, @NonNull View vDivider) {
            this.rootView = rootView;
            this.btnConfirmBill = btnConfirmBill;
            this.btnViewDetail = btnViewDetail;
            this.layoutBalance = layoutBalance;
            this.layoutBalanceDeduction = layoutBalanceDeduction;
            this.tvBalance = tvBalance;
            this.tvBalanceDeduction = tvBalanceDeduction;
            this.tvBillAmount = tvBillAmount;
            this.tvCycleName = tvCycleName;
            this.tvHouseholdName = tvHouseholdName;
            this.tvHouseholdNumber = tvHouseholdNumber;
            this.tvPayableAmount = tvPayableAmount;
            this.tvPayableLabel = tvPayableLabel;
            this.vAmountDivider = vAmountDivider;
            this.vDivider = vDivider;
        }

        @Override
        @NonNull
        public LinearLayout getRoot() {
            return this.rootView;
        }

        /**
         * Uses a null parent, so the root's layout_* attributes have no parent to resolve against
         * and are dropped; the caller must set layout params when adding the view.
         */
        @NonNull
        public static ItemPreviewBillBinding inflate(@NonNull LayoutInflater inflater) {
            return inflate(inflater, null, false);
        }

        @NonNull
        public static ItemPreviewBillBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToRoot) {
            // Inflating with attachToRoot true would make LayoutInflater return the parent instead
            // of the item, so the layout is always inflated detached and added with addView below.
            // bind therefore always receives the item root, and parent must be non-null whenever
            // attachToRoot is true.
            View root = inflater.inflate(R.layout.item_preview_bill, parent, false);
            if (attachToRoot) {
                parent.addView(root);
            }
            return bind(root);
        }

        @NonNull
        public static ItemPreviewBillBinding bind(@NonNull View rootView) {
            // Records which lookup failed. Every path that leaves the labeled block without
            // returning has set it, which lets the error code after the block use it.
            int id;
            missingId:
            {
                // Lookups run strictly in this order, each nested in the else of the one before.
                // Only the first missing view is reported: if tvBalance and tvCycleName are both
                // absent, the message names tvBalance and tvCycleName is never searched.
                Button btnConfirmBill = (Button) ViewBindings.findChildViewById(rootView, R.id.btnConfirmBill);
                if (btnConfirmBill == null) {
                    id = R.id.btnConfirmBill;
                } else {
                    Button btnViewDetail = (Button) ViewBindings.findChildViewById(rootView, R.id.btnViewDetail);
                    if (btnViewDetail == null) {
                        id = R.id.btnViewDetail;
                    } else {
                        // A view that is found under an id but is of another type makes the cast
                        // throw ClassCastException instead of the missing-view exception.
                        LinearLayout layoutBalance = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutBalance);
                        if (layoutBalance == null) {
                            id = R.id.layoutBalance;
                        } else {
                            LinearLayout layoutBalanceDeduction = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.layoutBalanceDeduction);
                            if (layoutBalanceDeduction == null) {
                                id = R.id.layoutBalanceDeduction;
                            } else {
                                TextView tvBalance = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBalance);
                                if (tvBalance == null) {
                                    id = R.id.tvBalance;
                                } else {
                                    TextView tvBalanceDeduction = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBalanceDeduction);
                                    if (tvBalanceDeduction == null) {
                                        id = R.id.tvBalanceDeduction;
                                    } else {
                                        TextView tvBillAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvBillAmount);
                                        if (tvBillAmount == null) {
                                            id = R.id.tvBillAmount;
                                        } else {
                                            TextView tvCycleName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvCycleName);
                                            if (tvCycleName == null) {
                                                id = R.id.tvCycleName;
                                            } else {
                                                TextView tvHouseholdName = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvHouseholdName);
                                                if (tvHouseholdName == null) {
                                                    id = R.id.tvHouseholdName;
                                                } else {
                                                    TextView tvHouseholdNumber = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvHouseholdNumber);
                                                    if (tvHouseholdNumber == null) {
                                                        id = R.id.tvHouseholdNumber;
                                                    } else {
                                                        TextView tvPayableAmount = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPayableAmount);
                                                        if (tvPayableAmount == null) {
                                                            id = R.id.tvPayableAmount;
                                                        } else {
                                                            TextView tvPayableLabel = (TextView) ViewBindings.findChildViewById(rootView, R.id.tvPayableLabel);
                                                            if (tvPayableLabel == null) {
                                                                id = R.id.tvPayableLabel;
                                                            } else {
                                                                View vAmountDivider = ViewBindings.findChildViewById(rootView, R.id.vAmountDivider);
                                                                if (vAmountDivider == null) {
                                                                    id = R.id.vAmountDivider;
                                                                } else {
                                                                    View vDivider = ViewBindings.findChildViewById(rootView, R.id.vDivider);
                                                                    if (vDivider == null) {
                                                                        id = R.id.vDivider;
                                                                    } else {
                                                                        // Reached only when all fourteen lookups succeeded;
                                                                        // the root cast requires the layout's top element to
                                                                        // be a LinearLayout.
                                                                        return new ItemPreviewBillBinding((LinearLayout) rootView, btnConfirmBill, btnViewDetail, layoutBalance, layoutBalanceDeduction, tvBalance, tvBalanceDeduction, tvBillAmount, tvCycleName, tvHouseholdName, tvHouseholdNumber, tvPayableAmount, tvPayableLabel, vAmountDivider, vDivider);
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
                            }
                        }
                    }
                }
            }
            // Runs only after the labeled block ended without returning. getResourceName turns the
            // int id into its package:type/name form so the message says which view was missing;
            // an id unknown to these resources would raise Resources.NotFoundException instead.
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
    }
