/*
 * Binds the nine required views of the activity_household_main layout to final typed fields; among
 * them are a RecyclerView, a CheckBox, an EditText and three ImageButtons. inflate builds the tree
 * and passes its root to bind. bind looks up each view by ID in a fixed order and builds the
 * binding only when all are present; otherwise it throws a NullPointerException with the resource
 * name of the first missing ID. Once built, the object only holds references and does not set up
 * adapters, listeners or text.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * 住戶管理主視窗
 */
public final class ActivityHouseholdMainBinding implements ViewBinding {
    /**
     * Must be a ConstraintLayout, because bind casts the view it receives; a root of a different
     * type throws ClassCastException at that cast.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * All public fields are final and non-null once construction succeeds. The views themselves
     * stay mutable, so callers set text, adapters and listeners on them directly.
     */
    @NonNull
    public final ImageButton back2MainFromHouseHoldMainImgButton;
    @NonNull
    public final CheckBox displayOnlyNormalCheckBox;
    @NonNull
    public final TextView householdMainTitleText;
    @NonNull
    public final RecyclerView householdRecyclerView;
    @NonNull
    public final ImageButton householdSearchButton;
    @NonNull
    public final EditText householdSearchEditText;
    @NonNull
    public final LinearLayout linearLayout4HouseholdDataLayout;
    @NonNull
    public final ImageButton moreOperation4HouseholdButton;
    @NonNull
    public final TextView nowHouseholdNumerTextView;

    /**
     * Private; bind is the only caller, and it passes views it has already checked for null.
     */
    private ActivityHouseholdMainBinding(@NonNull ConstraintLayout rootView,
                                         @NonNull ImageButton back2MainFromHouseHoldMainImgButton,
                                         @NonNull CheckBox displayOnlyNormalCheckBox,
                                         @NonNull TextView householdMainTitleText,
                                         @NonNull RecyclerView householdRecyclerView,
                                         @NonNull ImageButton householdSearchButton,
                                         @NonNull EditText householdSearchEditText,
                                         @NonNull LinearLayout linearLayout4HouseholdDataLayout,
                                         @NonNull ImageButton moreOperation4HouseholdButton,
                                         @NonNull TextView nowHouseholdNumerTextView) {
        this.rootView = rootView;
        this.back2MainFromHouseHoldMainImgButton = back2MainFromHouseHoldMainImgButton;
        this.displayOnlyNormalCheckBox = displayOnlyNormalCheckBox;
        this.householdMainTitleText = householdMainTitleText;
        this.householdRecyclerView = householdRecyclerView;
        this.householdSearchButton = householdSearchButton;
        this.householdSearchEditText = householdSearchEditText;
        this.linearLayout4HouseholdDataLayout = linearLayout4HouseholdDataLayout;
        this.moreOperation4HouseholdButton = moreOperation4HouseholdButton;
        this.nowHouseholdNumerTextView = nowHouseholdNumerTextView;
    }

    /**
     * Returns the layout root that bind received, the same object on every call.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and without attaching. The root then has no layout params until it
     * is added somewhere, for example by setContentView.
     */
    @NonNull
    public static ActivityHouseholdMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must be non-null, because addView is called on it with no
     * check.
     */
    @NonNull
    public static ActivityHouseholdMainBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps LayoutInflater returning the layout root. With true it would return
        // parent, and bind would then search and cast the wrong view.
        View root = inflater.inflate(R.layout.activity_household_main, parent, false);
        // Adding the root by hand gives the same attached result while still binding the layout
        // root.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityHouseholdMainBinding bind(@NonNull View rootView) {
        // Looks up each required child view; the first missing one is reported by its ID.
        int id;
        // A failed lookup breaks out of this labeled block with id left at the ID being searched.
        // The return inside the block is the only way to skip the throw below.
        missingId:
        {
            id = R.id.back2MainFromHouseHoldMainImgButton;
            // findChildViewById searches under rootView and assigns the result to the declared
            // type without a check. A view of the wrong class under this ID throws
            // ClassCastException instead of being reported as missing.
            ImageButton back2MainFromHouseHoldMainImgButton =
                    ViewBindings.findChildViewById(rootView, id);
            if (back2MainFromHouseHoldMainImgButton == null) {
                break missingId;
            }

            id = R.id.displayOnlyNormalCheckBox;
            CheckBox displayOnlyNormalCheckBox = ViewBindings.findChildViewById(rootView, id);
            if (displayOnlyNormalCheckBox == null) {
                break missingId;
            }

            id = R.id.householdMainTitleText;
            TextView householdMainTitleText = ViewBindings.findChildViewById(rootView, id);
            if (householdMainTitleText == null) {
                break missingId;
            }

            id = R.id.householdRecyclerView;
            // This class sets no adapter or layout manager on the RecyclerView found here; the
            // caller must supply both.
            RecyclerView householdRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (householdRecyclerView == null) {
                break missingId;
            }

            id = R.id.householdSearchButton;
            ImageButton householdSearchButton = ViewBindings.findChildViewById(rootView, id);
            if (householdSearchButton == null) {
                break missingId;
            }

            id = R.id.householdSearchEditText;
            EditText householdSearchEditText = ViewBindings.findChildViewById(rootView, id);
            if (householdSearchEditText == null) {
                break missingId;
            }

            id = R.id.linearLayout4HouseholdDataLayout;
            LinearLayout linearLayout4HouseholdDataLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout4HouseholdDataLayout == null) {
                break missingId;
            }

            id = R.id.moreOperation4HouseholdButton;
            ImageButton moreOperation4HouseholdButton = ViewBindings.findChildViewById(rootView, id);
            if (moreOperation4HouseholdButton == null) {
                break missingId;
            }

            id = R.id.nowHouseholdNumerTextView;
            TextView nowHouseholdNumerTextView = ViewBindings.findChildViewById(rootView, id);
            if (nowHouseholdNumerTextView == null) {
                break missingId;
            }

            // Reached only when all nine views were found; the arguments follow the constructor's
            // parameter order.
            return new ActivityHouseholdMainBinding((ConstraintLayout) rootView,
                    back2MainFromHouseHoldMainImgButton, displayOnlyNormalCheckBox,
                    householdMainTitleText, householdRecyclerView, householdSearchButton,
                    householdSearchEditText, linearLayout4HouseholdDataLayout,
                    moreOperation4HouseholdButton, nowHouseholdNumerTextView);
        }
        // For example, if only nowHouseholdNumerTextView is missing, the first eight lookups pass
        // and the ninth breaks. The message then carries that view's full resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
