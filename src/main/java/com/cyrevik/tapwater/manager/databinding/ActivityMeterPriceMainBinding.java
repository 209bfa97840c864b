/*
 * Gives typed access to the views of R.layout.activity_meter_price_main, including a RecyclerView
 * and a TableLayout, both of which must be present. The inflate overloads produce the root view
 * and pass it to bind. bind checks eight child IDs one after another and either builds the binding
 * through the private constructor or throws, naming the first ID it could not find. The binding
 * only holds references and configures none of the views, so adapters, layout managers and
 * listeners are left to whoever uses it.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * 水表价格管理Activity布局绑定
 */
public final class ActivityMeterPriceMainBinding implements ViewBinding {
    /**
     * The root passed to bind, held as ConstraintLayout because bind casts it to that type;
     * getRoot hands it back.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final TextView addMeterPriceLinkTextView;

    @NonNull
    public final TextView appSetting4MeterPriceMainTextView;

    @NonNull
    public final ImageButton back4MeterPriceMainButton;

    @NonNull
    public final ConstraintLayout content4MeterPriceMainView;

    /**
     * Bound only as a view; this class attaches no adapter or layout manager, so the list shows
     * nothing until the caller sets them.
     */
    @NonNull
    public final RecyclerView meterPriceListRecyclerView;

    @NonNull
    public final TableLayout meterPriceListTableLayout;

    @NonNull
    public final TextView meterPriceListTitleTextView;

    @NonNull
    public final ConstraintLayout top4MeterPriceMainView;

    /**
     * Reachable only from bind, which guarantees every argument is a found, non-null view.
     */
    private ActivityMeterPriceMainBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView addMeterPriceLinkTextView,
            @NonNull TextView appSetting4MeterPriceMainTextView,
            @NonNull ImageButton back4MeterPriceMainButton,
            @NonNull ConstraintLayout content4MeterPriceMainView,
            @NonNull RecyclerView meterPriceListRecyclerView,
            @NonNull TableLayout meterPriceListTableLayout,
            @NonNull TextView meterPriceListTitleTextView,
            @NonNull ConstraintLayout top4MeterPriceMainView) {
        this.rootView = rootView;
        this.addMeterPriceLinkTextView = addMeterPriceLinkTextView;
        this.appSetting4MeterPriceMainTextView = appSetting4MeterPriceMainTextView;
        this.back4MeterPriceMainButton = back4MeterPriceMainButton;
        this.content4MeterPriceMainView = content4MeterPriceMainView;
        this.meterPriceListRecyclerView = meterPriceListRecyclerView;
        this.meterPriceListTableLayout = meterPriceListTableLayout;
        this.meterPriceListTitleTextView = meterPriceListTitleTextView;
        this.top4MeterPriceMainView = top4MeterPriceMainView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Shortcut for inflate(inflater, null, false): no parent is supplied, so the root is neither
     * given parent-based layout params nor added anywhere.
     */
    @NonNull
    public static ActivityMeterPriceMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterPriceMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflation never attaches here; attaching, if requested, happens through addView, so the
        // returned binding wraps the same root in both cases. A true attachToParent with a null
        // parent throws NullPointerException at addView.
        View root = inflater.inflate(R.layout.activity_meter_price_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeterPriceMainBinding bind(@NonNull View rootView) {
        // Updated before each lookup, so that after a break it identifies the view that was
        // missing.
        int id;
        // Any break leaves this block and falls through to the exception, skipping the constructor
        // call.
        missingId: {
            id = R.id.addMeterPriceLinkTextView;
            TextView addMeterPriceLinkTextView = ViewBindings.findChildViewById(rootView, id);
            if (addMeterPriceLinkTextView == null) {
                break missingId;
            }

            id = R.id.appSetting4MeterPriceMainTextView;
            TextView appSetting4MeterPriceMainTextView = ViewBindings.findChildViewById(rootView, id);
            if (appSetting4MeterPriceMainTextView == null) {
                break missingId;
            }

            id = R.id.back4MeterPriceMainButton;
            ImageButton back4MeterPriceMainButton = ViewBindings.findChildViewById(rootView, id);
            if (back4MeterPriceMainButton == null) {
                break missingId;
            }

            id = R.id.content4MeterPriceMainView;
            ConstraintLayout content4MeterPriceMainView = ViewBindings.findChildViewById(rootView, id);
            if (content4MeterPriceMainView == null) {
                break missingId;
            }

            id = R.id.meterPriceListRecyclerView;
            RecyclerView meterPriceListRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceListRecyclerView == null) {
                break missingId;
            }

            id = R.id.meterPriceListTableLayout;
            TableLayout meterPriceListTableLayout = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceListTableLayout == null) {
                break missingId;
            }

            id = R.id.meterPriceListTitleTextView;
            TextView meterPriceListTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceListTitleTextView == null) {
                break missingId;
            }

            id = R.id.top4MeterPriceMainView;
            ConstraintLayout top4MeterPriceMainView = ViewBindings.findChildViewById(rootView, id);
            if (top4MeterPriceMainView == null) {
                break missingId;
            }

            // Reached only after all eight lookups succeed; the root cast throws
            // ClassCastException if the layout's root is not a ConstraintLayout.
            return new ActivityMeterPriceMainBinding((ConstraintLayout) rootView,
                    addMeterPriceLinkTextView, appSetting4MeterPriceMainTextView, back4MeterPriceMainButton,
                    content4MeterPriceMainView, meterPriceListRecyclerView, meterPriceListTableLayout,
                    meterPriceListTitleTextView, top4MeterPriceMainView);
        }
        // Example: a layout lacking meterPriceListTableLayout but having every earlier ID stops
        // with id equal to R.id.meterPriceListTableLayout, and that ID's resource name ends the
        // message. meterPriceListTitleTextView and top4MeterPriceMainView are then never checked.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
