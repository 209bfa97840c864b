/*
 * Wraps the meter-price choosing screen: a ConstraintLayout root with two buttons, a close image
 * button, a RecyclerView, a title text view and a nested ConstraintLayout. Inflate turns the
 * layout into views and passes the root to bind. Bind resolves the six child views by id in a
 * fixed order and calls the constructor only after every lookup has succeeded, so no instance
 * exists with a null field. Callers then reach the views through the public final fields and the
 * root through getRoot.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Holds the root and six looked-up views; none of these references can be replaced after
 * construction.
 */
public final class ActivityMeterPriceSelectOperateBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final Button addNewMeterPriceButton4MeterSelect;

    @NonNull
    public final ImageButton meterPriceSelectOperateCloseImageButton;

    /**
     * Only the reference is kept; this class sets no adapter or layout manager on the list.
     */
    @NonNull
    public final RecyclerView meterPriceSelectOperateRecyclerView;

    @NonNull
    public final TextView meterPriceSelectOperateTitleTextView;

    @NonNull
    public final ConstraintLayout meterPriceSelectOperateTopView;

    @NonNull
    public final Button saveMeterPriceButton4MeterSelect;

    private ActivityMeterPriceSelectOperateBinding(@NonNull ConstraintLayout rootView,
            @NonNull Button addNewMeterPriceButton4MeterSelect,
            @NonNull ImageButton meterPriceSelectOperateCloseImageButton,
            @NonNull RecyclerView meterPriceSelectOperateRecyclerView,
            @NonNull TextView meterPriceSelectOperateTitleTextView,
            @NonNull ConstraintLayout meterPriceSelectOperateTopView,
            @NonNull Button saveMeterPriceButton4MeterSelect) {
        this.rootView = rootView;
        this.addNewMeterPriceButton4MeterSelect = addNewMeterPriceButton4MeterSelect;
        this.meterPriceSelectOperateCloseImageButton = meterPriceSelectOperateCloseImageButton;
        this.meterPriceSelectOperateRecyclerView = meterPriceSelectOperateRecyclerView;
        this.meterPriceSelectOperateTitleTextView = meterPriceSelectOperateTitleTextView;
        this.meterPriceSelectOperateTopView = meterPriceSelectOperateTopView;
        this.saveMeterPriceButton4MeterSelect = saveMeterPriceButton4MeterSelect;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflating with no parent and no attaching.
     */
    @NonNull
    public static ActivityMeterPriceSelectOperateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterPriceSelectOperateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params here; attaching is separate so that the
        // returned view is the layout root, and a true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_meter_price_select_operate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeterPriceSelectOperateBinding bind(@NonNull View rootView) {
        // On the first missing view, break out and report its id.
        int id;
        // A null lookup leaves this block through break, skipping the return, so control reaches
        // the throw below with id still set to that lookup. When all six succeed, the return ends
        // the method and the throw is never reached.
        missingId: {
            // The order of lookups decides which id is reported when several views are missing:
            // with both the add and save buttons absent, the add button's id is named because it
            // is checked first.
            id = R.id.addNewMeterPriceButton4MeterSelect;
            Button addNewMeterPriceButton4MeterSelect = ViewBindings.findChildViewById(rootView, id);
            if (addNewMeterPriceButton4MeterSelect == null) {
                break missingId;
            }

            id = R.id.meterPriceSelectOperateCloseImageButton;
            ImageButton meterPriceSelectOperateCloseImageButton = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceSelectOperateCloseImageButton == null) {
                break missingId;
            }

            id = R.id.meterPriceSelectOperateRecyclerView;
            RecyclerView meterPriceSelectOperateRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceSelectOperateRecyclerView == null) {
                break missingId;
            }

            id = R.id.meterPriceSelectOperateTitleTextView;
            TextView meterPriceSelectOperateTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceSelectOperateTitleTextView == null) {
                break missingId;
            }

            id = R.id.meterPriceSelectOperateTopView;
            // The result is typed as ConstraintLayout, so a view of another type under this id
            // fails with ClassCastException rather than the missing-view error.
            ConstraintLayout meterPriceSelectOperateTopView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceSelectOperateTopView == null) {
                break missingId;
            }

            id = R.id.saveMeterPriceButton4MeterSelect;
            Button saveMeterPriceButton4MeterSelect = ViewBindings.findChildViewById(rootView, id);
            if (saveMeterPriceButton4MeterSelect == null) {
                break missingId;
            }

            // The root must itself be a ConstraintLayout for this cast to succeed.
            return new ActivityMeterPriceSelectOperateBinding((ConstraintLayout) rootView,
                    addNewMeterPriceButton4MeterSelect, meterPriceSelectOperateCloseImageButton,
                    meterPriceSelectOperateRecyclerView, meterPriceSelectOperateTitleTextView,
                    meterPriceSelectOperateTopView, saveMeterPriceButton4MeterSelect);
        }
        // id still holds the failed lookup, so the name has the form package:id/entry, e.g.
        // com.cyrevik.tapwater.manager:id/saveMeterPriceButton4MeterSelect.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null means callers of bind or inflate never receive a
        // partly bound object.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
