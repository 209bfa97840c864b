/*
 * Ties the views of the activity_household_history_bill layout to typed fields, so callers reach
 * them without repeated lookups. A caller gets an instance from one of the inflate methods, which
 * build the view tree and pass its root to bind, or calls bind directly on a tree that is already
 * inflated. bind finds each of the thirteen child views by ID in a fixed order. It builds the
 * object only when all of them are present, and otherwise throws naming the first missing ID.
 * After that the fields never change.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * 住戶歷史帳單
 */
public final class ActivityHouseholdHistoryBillBinding implements ViewBinding {
    /**
     * Root of the inflated layout, kept private and handed out only through getRoot. bind casts
     * the view it is given to ConstraintLayout, so a root of any other type fails there with
     * ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field is final and is set once by the constructor to a view that bind has
     * already checked is non-null. Callers can use these fields without null checks for the life
     * of this object.
     */
    @NonNull
    public final ImageButton back2DetailFromBhButton;
    @NonNull
    public final TextView hNameTextView;
    @NonNull
    public final TextView householdHBPayLogTextView;
    @NonNull
    public final TextView householdHBPayLogTitleTextView;
    @NonNull
    public final TableLayout householdHBillDetailTableLayout;
    @NonNull
    public final TextView householdHBillUpdateTimeTextView;
    @NonNull
    public final TextView householdHistoryBill4hdTextView;
    @NonNull
    public final TextView householdHistoryTitleTextView;
    @NonNull
    public final TextView householdPayBillCostTextView;
    @NonNull
    public final TextView householdhBillCostTextView;
    @NonNull
    public final TextView householdhBillDetailTextView;
    @NonNull
    public final TextView householdhStatusTextView;
    @NonNull
    public final Button showPayBillCostButton;

    /**
     * Private, so the only way to get an instance is through bind, which makes sure every argument
     * was found in the tree. It stores each reference as passed, without copying or further
     * checks.
     */
    private ActivityHouseholdHistoryBillBinding(@NonNull ConstraintLayout rootView,
                                                @NonNull ImageButton back2DetailFromBhButton,
                                                @NonNull TextView hNameTextView,
                                                @NonNull TextView householdHBPayLogTextView,
                                                @NonNull TextView householdHBPayLogTitleTextView,
                                                @NonNull TableLayout householdHBillDetailTableLayout,
                                                @NonNull TextView householdHBillUpdateTimeTextView,
                                                @NonNull TextView householdHistoryBill4hdTextView,
                                                @NonNull TextView householdHistoryTitleTextView,
                                                @NonNull TextView householdPayBillCostTextView,
                                                @NonNull TextView householdhBillCostTextView,
                                                @NonNull TextView householdhBillDetailTextView,
                                                @NonNull TextView householdhStatusTextView,
                                                @NonNull Button showPayBillCostButton) {
        this.rootView = rootView;
        this.back2DetailFromBhButton = back2DetailFromBhButton;
        this.hNameTextView = hNameTextView;
        this.householdHBPayLogTextView = householdHBPayLogTextView;
        this.householdHBPayLogTitleTextView = householdHBPayLogTitleTextView;
        this.householdHBillDetailTableLayout = householdHBillDetailTableLayout;
        this.householdHBillUpdateTimeTextView = householdHBillUpdateTimeTextView;
        this.householdHistoryBill4hdTextView = householdHistoryBill4hdTextView;
        this.householdHistoryTitleTextView = householdHistoryTitleTextView;
        this.householdPayBillCostTextView = householdPayBillCostTextView;
        this.householdhBillCostTextView = householdhBillCostTextView;
        this.householdhBillDetailTextView = householdhBillDetailTextView;
        this.householdhStatusTextView = householdhStatusTextView;
        this.showPayBillCostButton = showPayBillCostButton;
    }

    /**
     * Returns the same ConstraintLayout on every call; this is the view to pass to setContentView
     * or to add to a parent.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching, so the returned root gets no layout
     * params from a parent.
     */
    @NonNull
    public static ActivityHouseholdHistoryBillBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because parent.addView is
     * called on it directly.
     */
    @NonNull
    public static ActivityHouseholdHistoryBillBinding inflate(@NonNull LayoutInflater inflater,
                                                              @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so that LayoutInflater returns the new layout root
        // rather than parent. When parent is given, it only supplies layout params.
        View root = inflater.inflate(R.layout.activity_household_history_bill, parent, false);
        // Attaching is done by hand after inflation so that bind below still receives the layout
        // root, not the parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Can also be called on a tree inflated elsewhere; no view is created here, only looked up.
     */
    @NonNull
    public static ActivityHouseholdHistoryBillBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // Each failed lookup breaks out of this labeled block with id still holding the ID that
        // was being looked up, so the code after the block knows which view was missing. For
        // example, if both hNameTextView and showPayBillCostButton are absent, the second lookup
        // breaks first and only hNameTextView is reported.
        missingId:
        {
            id = R.id.back2DetailFromBhButton;
            // findChildViewById searches the descendants of rootView, and the result is assigned
            // to the declared type without a check. A view with the right ID but a different class
            // would therefore throw ClassCastException here instead of being reported as missing.
            ImageButton back2DetailFromBhButton = ViewBindings.findChildViewById(rootView, id);
            if (back2DetailFromBhButton == null) {
                break missingId;
            }

            id = R.id.hNameTextView;
            TextView hNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (hNameTextView == null) {
                break missingId;
            }

            id = R.id.householdHBPayLogTextView;
            TextView householdHBPayLogTextView = ViewBindings.findChildViewById(rootView, id);
            if (householdHBPayLogTextView == null) {
                break missingId;
            }

            id = R.id.householdHBPayLogTitleTextView;
            TextView householdHBPayLogTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (householdHBPayLogTitleTextView == null) {
                break missingId;
            }

            id = R.id.householdHBillDetailTableLayout;
            TableLayout householdHBillDetailTableLayout =
                    ViewBindings.findChildViewById(rootView, id);
            if (householdHBillDetailTableLayout == null) {
                break missingId;
            }

            id = R.id.householdHBillUpdateTimeTextView;
            TextView householdHBillUpdateTimeTextView =
                    ViewBindings.findChildViewById(rootView, id);
            if (householdHBillUpdateTimeTextView == null) {
                break missingId;
            }

            id = R.id.householdHistoryBill4hdTextView;
            TextView householdHistoryBill4hdTextView =
                    ViewBindings.findChildViewById(rootView, id);
            if (householdHistoryBill4hdTextView == null) {
                break missingId;
            }

            id = R.id.householdHistoryTitleTextView;
            TextView householdHistoryTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (householdHistoryTitleTextView == null) {
                break missingId;
            }

            id = R.id.householdPayBillCostTextView;
            TextView householdPayBillCostTextView = ViewBindings.findChildViewById(rootView, id);
            if (householdPayBillCostTextView == null) {
                break missingId;
            }

            id = R.id.householdhBillCostTextView;
            TextView householdhBillCostTextView = ViewBindings.findChildViewById(rootView, id);
            if (householdhBillCostTextView == null) {
                break missingId;
            }

            id = R.id.householdhBillDetailTextView;
            TextView householdhBillDetailTextView = ViewBindings.findChildViewById(rootView, id);
            if (householdhBillDetailTextView == null) {
                break missingId;
            }

            id = R.id.householdhStatusTextView;
            TextView householdhStatusTextView = ViewBindings.findChildViewById(rootView, id);
            if (householdhStatusTextView == null) {
                break missingId;
            }

            id = R.id.showPayBillCostButton;
            Button showPayBillCostButton = ViewBindings.findChildViewById(rootView, id);
            if (showPayBillCostButton == null) {
                break missingId;
            }

            // Reached only when all thirteen lookups succeeded; the arguments go in the same order
            // as the constructor parameters.
            return new ActivityHouseholdHistoryBillBinding((ConstraintLayout) rootView,
                    back2DetailFromBhButton, hNameTextView, householdHBPayLogTextView
                    , householdHBPayLogTitleTextView, householdHBillDetailTableLayout
                    , householdHBillUpdateTimeTextView, householdHistoryBill4hdTextView
                    , householdHistoryTitleTextView, householdPayBillCostTextView
                    , householdhBillCostTextView, householdhBillDetailTextView
                    , householdhStatusTextView, showPayBillCostButton);
        }
        // getResourceName turns the integer ID into its full resource name in package:type/entry
        // form, so the message names the view instead of giving a number.
        String missingId = rootView.getResources().getResourceName(id);
        // A layout that lacks a required view fails at once here instead of leaving a null field
        // for later code to hit.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
