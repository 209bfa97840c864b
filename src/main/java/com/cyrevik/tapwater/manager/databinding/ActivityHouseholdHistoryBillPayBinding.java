/*
 * Binds the six required views of the activity_household_history_bill_pay layout to final typed
 * fields. inflate builds the tree with LayoutInflater and hands its root to bind. bind looks up
 * each view by ID in a fixed order and builds the binding only when every one is found; otherwise
 * it throws a NullPointerException naming the first missing ID.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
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
 * 住戶歷史帳單繳費視窗
 */
public final class ActivityHouseholdHistoryBillPayBinding implements ViewBinding
{
    /**
     * The root must be a ConstraintLayout, because bind casts the view it is given to that type.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton close2HouseholdHistoryBillPayButton;
    @NonNull
    public final TableLayout householdHistoryBillPayTableLayout;
    @NonNull
    public final TextView householdHistoryBillPayTitleTextView;
    @NonNull
    public final EditText payBillCostEditText;
    @NonNull
    public final EditText payBillCostRemarkEditText;
    @NonNull
    public final Button savePayBillCostButton;

    /**
     * Only bind calls this, after checking every view for null; the references are stored as
     * passed.
     */
    private ActivityHouseholdHistoryBillPayBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton close2HouseholdHistoryBillPayButton,
            @NonNull TableLayout householdHistoryBillPayTableLayout,
            @NonNull TextView householdHistoryBillPayTitleTextView,
            @NonNull EditText payBillCostEditText, @NonNull EditText payBillCostRemarkEditText,
            @NonNull Button savePayBillCostButton) {
        this.rootView = rootView;
        this.close2HouseholdHistoryBillPayButton = close2HouseholdHistoryBillPayButton;
        this.householdHistoryBillPayTableLayout = householdHistoryBillPayTableLayout;
        this.householdHistoryBillPayTitleTextView = householdHistoryBillPayTitleTextView;
        this.payBillCostEditText = payBillCostEditText;
        this.payBillCostRemarkEditText = payBillCostRemarkEditText;
        this.savePayBillCostButton = savePayBillCostButton;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflating with a null parent and no attaching.
     */
    @NonNull
    public static ActivityHouseholdHistoryBillPayBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * When attachToParent is true, parent must not be null, because addView is called on it
     * directly.
     */
    @NonNull
    public static ActivityHouseholdHistoryBillPayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is passed as false so that the call returns the layout root. With true it
        // would return parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_household_history_bill_pay, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHouseholdHistoryBillPayBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // On a failed lookup, break leaves the block with id set to that view's ID. Views are
        // tried in order from close2HouseholdHistoryBillPayButton to savePayBillCostButton, so
        // when several are missing only the earliest one is reported.
        missingId: {
            id = R.id.close2HouseholdHistoryBillPayButton;
            // The found view is assigned to the declared type with no check, so a view of another
            // class under this ID throws ClassCastException instead of reaching the null test.
            ImageButton close2HouseholdHistoryBillPayButton = ViewBindings.findChildViewById(rootView, id);
            if (close2HouseholdHistoryBillPayButton == null) {
                break missingId;
            }

            id = R.id.householdHistoryBillPayTableLayout;
            TableLayout householdHistoryBillPayTableLayout = ViewBindings.findChildViewById(rootView, id);
            if (householdHistoryBillPayTableLayout == null) {
                break missingId;
            }

            id = R.id.householdHistoryBillPayTitleTextView;
            TextView householdHistoryBillPayTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (householdHistoryBillPayTitleTextView == null) {
                break missingId;
            }

            id = R.id.payBillCostEditText;
            EditText payBillCostEditText = ViewBindings.findChildViewById(rootView, id);
            if (payBillCostEditText == null) {
                break missingId;
            }

            id = R.id.payBillCostRemarkEditText;
            EditText payBillCostRemarkEditText = ViewBindings.findChildViewById(rootView, id);
            if (payBillCostRemarkEditText == null) {
                break missingId;
            }

            id = R.id.savePayBillCostButton;
            Button savePayBillCostButton = ViewBindings.findChildViewById(rootView, id);
            if (savePayBillCostButton == null) {
                break missingId;
            }

            // Reached only once all six lookups have returned non-null views.
            return new ActivityHouseholdHistoryBillPayBinding((ConstraintLayout) rootView,
                    close2HouseholdHistoryBillPayButton, householdHistoryBillPayTableLayout,
                    householdHistoryBillPayTitleTextView, payBillCostEditText,
                    payBillCostRemarkEditText, savePayBillCostButton);
        }
        // Converts the numeric ID to its resource name so that the exception names the view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
