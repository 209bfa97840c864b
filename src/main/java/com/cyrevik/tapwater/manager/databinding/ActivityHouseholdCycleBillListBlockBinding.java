/*
 * Looks up every child view of a card-rooted layout once and keeps each one in a final, typed
 * field, so callers can reach the views directly instead of searching the view tree. Both inflate
 * overloads lead into bind. bind checks each required view in a fixed order and either builds the
 * binding or throws an exception that names the first missing id. The constructor is private, so
 * instances come only from these static factories, and they hold nothing beyond the view
 * references.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;
import com.cyrevik.tapwater.manager.R;

/** ViewBinding 类：活动 household cycle bill list block */
public final class ActivityHouseholdCycleBillListBlockBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which returns it typed as MaterialCardView rather
     * than as a plain View.
     */
    @NonNull
    private final MaterialCardView rootView;

    @NonNull
    public final ImageView chargeButton4HCBL;

    @NonNull
    public final TextView chargeStatusTextView4HCBL;

    @NonNull
    public final TextView chargeSubInfoTextView4HCBL;

    @NonNull
    public final TextView householdChargeDataNumberTextView4HCBL;

    /**
     * Refers to the same object as rootView, because bind fills it by casting the root rather than
     * by looking up an id.
     */
    @NonNull
    public final MaterialCardView householdCycleBillListBlockLinearLayout;

    @NonNull
    public final ConstraintLayout householdCycleBillListBlockLinearTableLayout;

    @NonNull
    public final TextView householdNameTextView4HCBL;

    @NonNull
    public final TextView householdNumberTextView4HCBL;

    private ActivityHouseholdCycleBillListBlockBinding(@NonNull MaterialCardView rootView,
            @NonNull ImageView chargeButton4HCBL, @NonNull TextView chargeStatusTextView4HCBL,
            @NonNull TextView chargeSubInfoTextView4HCBL,
            @NonNull TextView householdChargeDataNumberTextView4HCBL,
            @NonNull MaterialCardView householdCycleBillListBlockLinearLayout,
            @NonNull ConstraintLayout householdCycleBillListBlockLinearTableLayout,
            @NonNull TextView householdNameTextView4HCBL, @NonNull TextView householdNumberTextView4HCBL) {
        this.rootView = rootView;
        this.chargeButton4HCBL = chargeButton4HCBL;
        this.chargeStatusTextView4HCBL = chargeStatusTextView4HCBL;
        this.chargeSubInfoTextView4HCBL = chargeSubInfoTextView4HCBL;
        this.householdChargeDataNumberTextView4HCBL = householdChargeDataNumberTextView4HCBL;
        this.householdCycleBillListBlockLinearLayout = householdCycleBillListBlockLinearLayout;
        this.householdCycleBillListBlockLinearTableLayout = householdCycleBillListBlockLinearTableLayout;
        this.householdNameTextView4HCBL = householdNameTextView4HCBL;
        this.householdNumberTextView4HCBL = householdNumberTextView4HCBL;
    }

    @Override
    @NonNull
    public MaterialCardView getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityHouseholdCycleBillListBlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment, so the caller must add getRoot to a container
        // itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityHouseholdCycleBillListBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here, so the inflater returns the layout's own root rather
        // than the parent. Passing the parent still lets the root's layout params be created for
        // that parent.
        View root = inflater.inflate(R.layout.activity_household_cycle_bill_list_block, parent, false);
        // Attachment is done by hand after inflating. When attachToParent is true, parent must be
        // non-null or addView throws a NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        // Every lookup runs at inflation time, so a layout with a missing view fails here rather
        // than later when a field is read.
        return bind(root);
    }

    @NonNull
    public static ActivityHouseholdCycleBillListBlockBinding bind(@NonNull View rootView) {
        // Each lookup records its id so that a missing view can be named in the exception.
        int id;
        // A failed lookup breaks out of this labeled block straight to the throw below. Only the
        // return inside the block avoids the throw.
        missingId: {
            id = R.id.chargeButton4HCBL;
            // findChildViewById returns null when no child has the id. Its result type is inferred
            // from the variable, so a view of the wrong class fails with a ClassCastException
            // instead of arriving here as null.
            ImageView chargeButton4HCBL = ViewBindings.findChildViewById(rootView, id);
            if (chargeButton4HCBL == null) {
                break missingId;
            }

            id = R.id.chargeStatusTextView4HCBL;
            TextView chargeStatusTextView4HCBL = ViewBindings.findChildViewById(rootView, id);
            if (chargeStatusTextView4HCBL == null) {
                break missingId;
            }

            id = R.id.chargeSubInfoTextView4HCBL;
            TextView chargeSubInfoTextView4HCBL = ViewBindings.findChildViewById(rootView, id);
            if (chargeSubInfoTextView4HCBL == null) {
                break missingId;
            }

            id = R.id.householdChargeDataNumberTextView4HCBL;
            TextView householdChargeDataNumberTextView4HCBL = ViewBindings.findChildViewById(rootView, id);
            if (householdChargeDataNumberTextView4HCBL == null) {
                break missingId;
            }

            // This cast assumes the layout root is a MaterialCardView. Any other root type throws
            // a ClassCastException before the remaining lookups run.
            MaterialCardView householdCycleBillListBlockLinearLayout = (MaterialCardView) rootView;

            id = R.id.householdCycleBillListBlockLinearTableLayout;
            ConstraintLayout householdCycleBillListBlockLinearTableLayout = ViewBindings.findChildViewById(rootView, id);
            if (householdCycleBillListBlockLinearTableLayout == null) {
                break missingId;
            }

            id = R.id.householdNameTextView4HCBL;
            TextView householdNameTextView4HCBL = ViewBindings.findChildViewById(rootView, id);
            if (householdNameTextView4HCBL == null) {
                break missingId;
            }

            id = R.id.householdNumberTextView4HCBL;
            TextView householdNumberTextView4HCBL = ViewBindings.findChildViewById(rootView, id);
            if (householdNumberTextView4HCBL == null) {
                break missingId;
            }

            return new ActivityHouseholdCycleBillListBlockBinding((MaterialCardView) rootView, chargeButton4HCBL,
                    chargeStatusTextView4HCBL, chargeSubInfoTextView4HCBL, householdChargeDataNumberTextView4HCBL,
                    householdCycleBillListBlockLinearLayout, householdCycleBillListBlockLinearTableLayout,
                    householdNameTextView4HCBL, householdNumberTextView4HCBL);
        }
        // This line is reached only by a break, so id still holds the id whose lookup failed. For
        // example, if householdNameTextView4HCBL is absent, the five earlier lookups succeeded and
        // R.id.householdNameTextView4HCBL is the id turned into a name here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
