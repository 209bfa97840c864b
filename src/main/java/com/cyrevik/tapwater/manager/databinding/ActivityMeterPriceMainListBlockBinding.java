/*
 * Binds one block layout, R.layout.activity_meter_price_main_list_block, whose root is a
 * LinearLayout with four required TextViews beneath it. bind looks up the four TextViews by ID.
 * Unlike those lookups, it takes the block layout itself from the root by a cast. The private
 * rootView and the public meterPriceListBlockLinearLayout therefore end up pointing at the same
 * LinearLayout.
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

/**
 * 水表价格列表区块部件布局绑定
 */
public final class ActivityMeterPriceMainListBlockBinding implements ViewBinding {
    /**
     * Same object as meterPriceListBlockLinearLayout; getRoot returns it.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView meterPriceList4DefaultStatusTextView;

    @NonNull
    public final TextView meterPriceList4RemarkTextView;

    @NonNull
    public final TextView meterPriceList4TypeNameTextView;

    @NonNull
    public final TextView meterPriceList4UnitPriceTextView;

    /**
     * Not found by ID; it is the root view, so changes made through this field and through
     * getRoot() affect one view.
     */
    @NonNull
    public final LinearLayout meterPriceListBlockLinearLayout;

    private ActivityMeterPriceMainListBlockBinding(@NonNull LinearLayout rootView,
            @NonNull TextView meterPriceList4DefaultStatusTextView,
            @NonNull TextView meterPriceList4RemarkTextView,
            @NonNull TextView meterPriceList4TypeNameTextView,
            @NonNull TextView meterPriceList4UnitPriceTextView,
            @NonNull LinearLayout meterPriceListBlockLinearLayout) {
        this.rootView = rootView;
        this.meterPriceList4DefaultStatusTextView = meterPriceList4DefaultStatusTextView;
        this.meterPriceList4RemarkTextView = meterPriceList4RemarkTextView;
        this.meterPriceList4TypeNameTextView = meterPriceList4TypeNameTextView;
        this.meterPriceList4UnitPriceTextView = meterPriceList4UnitPriceTextView;
        this.meterPriceListBlockLinearLayout = meterPriceListBlockLinearLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeterPriceMainListBlockBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the block gets no parent-derived layout params; pass the
        // container through the three-argument overload when those params matter.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterPriceMainListBlockBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params during inflation. If attachToParent is true,
        // parent must be non-null, because addView is then called on it.
        View root = inflater.inflate(R.layout.activity_meter_price_main_list_block, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeterPriceMainListBlockBinding bind(@NonNull View rootView) {
        int id;
        // Only the four TextViews are checked; each lookup stores its ID in id first, so a failure
        // reports the one that was absent.
        missingId: {
            id = R.id.meterPriceList4DefaultStatusTextView;
            TextView meterPriceList4DefaultStatusTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceList4DefaultStatusTextView == null) {
                break missingId;
            }

            id = R.id.meterPriceList4RemarkTextView;
            TextView meterPriceList4RemarkTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceList4RemarkTextView == null) {
                break missingId;
            }

            id = R.id.meterPriceList4TypeNameTextView;
            TextView meterPriceList4TypeNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceList4TypeNameTextView == null) {
                break missingId;
            }

            id = R.id.meterPriceList4UnitPriceTextView;
            TextView meterPriceList4UnitPriceTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceList4UnitPriceTextView == null) {
                break missingId;
            }

            // The root view itself is the block layout
            LinearLayout meterPriceListBlockLinearLayout = (LinearLayout) rootView;

            // The root is passed twice, once as rootView and once as
            // meterPriceListBlockLinearLayout. The cast just above already throws
            // ClassCastException if the root is not a LinearLayout.
            return new ActivityMeterPriceMainListBlockBinding((LinearLayout) rootView,
                    meterPriceList4DefaultStatusTextView, meterPriceList4RemarkTextView,
                    meterPriceList4TypeNameTextView, meterPriceList4UnitPriceTextView,
                    meterPriceListBlockLinearLayout);
        }
        // Reached only through a break. Example: if meterPriceList4TypeNameTextView is absent, the
        // first two lookups succeed, id is set to its ID, and the message gives its resource name.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
