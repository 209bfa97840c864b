/*
 * Holds typed references to the views of the activity_monitor_main_list_item layout, so callers
 * can reach them without repeated lookups. Either inflate overload builds the view tree from that
 * layout and hands the root to bind. bind finds each of the 24 required children by ID and passes
 * them, with the LinearLayout root, into the private constructor. Any missing child aborts binding
 * with a NullPointerException naming its resource, so a returned binding always has every field
 * set. The fields are final and assigned once, so a binding keeps pointing at the tree it was
 * bound to and never follows a later re-inflation.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * Implements ViewBinding so that generic code can ask for the root through getRoot. The
 * constructor is private, so instances come only from bind or the inflate overloads.
 */
public final class ActivityMonitorMainListItemBinding implements ViewBinding {
    /**
     * Root of the bound tree. bind casts the view it receives to LinearLayout, so the layout's
     * top-level element must be a LinearLayout, or binding fails with ClassCastException even
     * after every child lookup has succeeded.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Each public field below holds a descendant found by its matching R.id during bind. None is
     * ever null, and each keeps referring to the same view object for the life of this binding.
     */
    @NonNull
    public final TextView monitorDailyReportLinkText;

    @NonNull
    public final ImageView monitorEditImageView;

    @NonNull
    public final ImageView monitorMainNoMonitorImageView;

    @NonNull
    public final TextView monitorMeterAddressTextView;

    @NonNull
    public final TextView monitorMeterAddressTitleTextView;

    @NonNull
    public final TextView monitorMeterAlarmDetailsLinkText;

    @NonNull
    public final ImageView monitorMeterAmount4HistoryImage;

    @NonNull
    public final TextView monitorMeterAmount4HistoryTextView;

    @NonNull
    public final LinearLayout monitorMeterAmount4LastDayLinearLayout;

    @NonNull
    public final TextView monitorMeterAmount4NowTextView;

    @NonNull
    public final TextView monitorMeterAmount4NowTitleTextView;

    @NonNull
    public final TextView monitorMeterAmount4TodayTextView;

    @NonNull
    public final TextView monitorMeterAmount4TodayTitleTextView;

    @NonNull
    public final TextView monitorMeterAmountCompareYesterday4NowTextView;

    @NonNull
    public final ConstraintLayout monitorMeterAmountLayout;

    @NonNull
    public final TextView monitorMeterAmountUnint4TodayTextView;

    @NonNull
    public final TextView monitorMeterAmountUnit4NowTextView;

    @NonNull
    public final TextView monitorMeterMonitorDetailsLinkText;

    @NonNull
    public final TextView monitorMeterMonitorStateTextView;

    @NonNull
    public final TextView monitorMeterNameTextView;

    @NonNull
    public final LinearLayout monitorMeterRunStateLinearLayout;

    @NonNull
    public final TextView monitorMeterRunStateTextView;

    @NonNull
    public final TextView monitorMeterRunStateTitleTextView;

    @NonNull
    public final TextView monitorMeterUpdateTimeTextView;

    /**
     * Stores the looked-up views as given and makes no checks of its own; it relies on bind having
     * already rejected every null child.
     */
    private ActivityMonitorMainListItemBinding(@NonNull final LinearLayout rootView,
        @NonNull final TextView monitorDailyReportLinkText,
        @NonNull final ImageView monitorEditImageView,
        @NonNull final ImageView monitorMainNoMonitorImageView,
        @NonNull final TextView monitorMeterAddressTextView,
        @NonNull final TextView monitorMeterAddressTitleTextView,
        @NonNull final TextView monitorMeterAlarmDetailsLinkText,
        @NonNull final ImageView monitorMeterAmount4HistoryImage,
        @NonNull final TextView monitorMeterAmount4HistoryTextView,
        @NonNull final LinearLayout monitorMeterAmount4LastDayLinearLayout,
        @NonNull final TextView monitorMeterAmount4NowTextView,
        @NonNull final TextView monitorMeterAmount4NowTitleTextView,
        @NonNull final TextView monitorMeterAmount4TodayTextView,
        @NonNull final TextView monitorMeterAmount4TodayTitleTextView,
        @NonNull final TextView monitorMeterAmountCompareYesterday4NowTextView,
        @NonNull final ConstraintLayout monitorMeterAmountLayout,
        @NonNull final TextView monitorMeterAmountUnint4TodayTextView,
        @NonNull final TextView monitorMeterAmountUnit4NowTextView,
        @NonNull final TextView monitorMeterMonitorDetailsLinkText,
        @NonNull final TextView monitorMeterMonitorStateTextView,
        @NonNull final TextView monitorMeterNameTextView,
        @NonNull final LinearLayout monitorMeterRunStateLinearLayout,
        @NonNull final TextView monitorMeterRunStateTextView,
        @NonNull final TextView monitorMeterRunStateTitleTextView,
        @NonNull final TextView monitorMeterUpdateTimeTextView) {
        this.rootView = rootView;
        this.monitorDailyReportLinkText = monitorDailyReportLinkText;
        this.monitorEditImageView = monitorEditImageView;
        this.monitorMainNoMonitorImageView = monitorMainNoMonitorImageView;
        this.monitorMeterAddressTextView = monitorMeterAddressTextView;
        this.monitorMeterAddressTitleTextView = monitorMeterAddressTitleTextView;
        this.monitorMeterAlarmDetailsLinkText = monitorMeterAlarmDetailsLinkText;
        this.monitorMeterAmount4HistoryImage = monitorMeterAmount4HistoryImage;
        this.monitorMeterAmount4HistoryTextView = monitorMeterAmount4HistoryTextView;
        this.monitorMeterAmount4LastDayLinearLayout = monitorMeterAmount4LastDayLinearLayout;
        this.monitorMeterAmount4NowTextView = monitorMeterAmount4NowTextView;
        this.monitorMeterAmount4NowTitleTextView = monitorMeterAmount4NowTitleTextView;
        this.monitorMeterAmount4TodayTextView = monitorMeterAmount4TodayTextView;
        this.monitorMeterAmount4TodayTitleTextView = monitorMeterAmount4TodayTitleTextView;
        this.monitorMeterAmountCompareYesterday4NowTextView = monitorMeterAmountCompareYesterday4NowTextView;
        this.monitorMeterAmountLayout = monitorMeterAmountLayout;
        this.monitorMeterAmountUnint4TodayTextView = monitorMeterAmountUnint4TodayTextView;
        this.monitorMeterAmountUnit4NowTextView = monitorMeterAmountUnit4NowTextView;
        this.monitorMeterMonitorDetailsLinkText = monitorMeterMonitorDetailsLinkText;
        this.monitorMeterMonitorStateTextView = monitorMeterMonitorStateTextView;
        this.monitorMeterNameTextView = monitorMeterNameTextView;
        this.monitorMeterRunStateLinearLayout = monitorMeterRunStateLinearLayout;
        this.monitorMeterRunStateTextView = monitorMeterRunStateTextView;
        this.monitorMeterRunStateTitleTextView = monitorMeterRunStateTitleTextView;
        this.monitorMeterUpdateTimeTextView = monitorMeterUpdateTimeTextView;
    }

    /**
     * Narrows ViewBinding.getRoot to LinearLayout, so callers can use LinearLayout methods without
     * a cast; it returns the very view that was passed to bind.
     */
    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the layout parameters declared on the root element in XML are
     * not resolved against any container and are dropped by the inflater.
     */
    @NonNull
    public static ActivityMonitorMainListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Passing parent to the inflater while keeping its own attach flag false lets the inflater
     * build layout parameters suited to that parent without adding the view. Attachment, when
     * requested, happens afterwards through addView.
     */
    @NonNull
    public static ActivityMonitorMainListItemBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // The third argument stays false even when attachToParent is true. Letting the inflater
        // attach would make it return the parent instead of the inflated root, and bind needs the
        // root.
        View root = inflater.inflate(R.layout.activity_monitor_main_list_item, parent, false);
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly. The view is added before bind runs, so it is already attached if bind then
        // throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Works on any view already inflated from this layout, not only one produced by inflate. Each
     * lookup searches beneath rootView, so the root itself is never matched as one of the
     * children.
     */
    @NonNull
    public static ActivityMonitorMainListItemBinding bind(@NonNull View rootView) {
        // Looks up every required child view; the first missing ID is reported below.
        int id;
        // The labeled block lets every failed lookup jump straight to the error path with break,
        // skipping construction. Only a complete set of 24 views reaches the return inside it.
        missingId: {
            // id is reassigned before each lookup, so after a break it still holds the ID that
            // failed. For example, if the first two lookups succeed and
            // monitorMainNoMonitorImageView is absent, id equals
            // R.id.monitorMainNoMonitorImageView when control leaves the block.
            id = R.id.monitorDailyReportLinkText;
            TextView monitorDailyReportLinkText = ViewBindings.findChildViewById(rootView, id);
            if (monitorDailyReportLinkText == null) {
                break missingId;
            }

            id = R.id.monitorEditImageView;
            ImageView monitorEditImageView = ViewBindings.findChildViewById(rootView, id);
            if (monitorEditImageView == null) {
                break missingId;
            }

            id = R.id.monitorMainNoMonitorImageView;
            ImageView monitorMainNoMonitorImageView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMainNoMonitorImageView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAddressTextView;
            TextView monitorMeterAddressTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAddressTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAddressTitleTextView;
            TextView monitorMeterAddressTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAddressTitleTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAlarmDetailsLinkText;
            TextView monitorMeterAlarmDetailsLinkText = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAlarmDetailsLinkText == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmount4HistoryImage;
            ImageView monitorMeterAmount4HistoryImage = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmount4HistoryImage == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmount4HistoryTextView;
            TextView monitorMeterAmount4HistoryTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmount4HistoryTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmount4LastDayLinearLayout;
            LinearLayout monitorMeterAmount4LastDayLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmount4LastDayLinearLayout == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmount4NowTextView;
            TextView monitorMeterAmount4NowTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmount4NowTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmount4NowTitleTextView;
            TextView monitorMeterAmount4NowTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmount4NowTitleTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmount4TodayTextView;
            TextView monitorMeterAmount4TodayTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmount4TodayTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmount4TodayTitleTextView;
            TextView monitorMeterAmount4TodayTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmount4TodayTitleTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmountCompareYesterday4NowTextView;
            TextView monitorMeterAmountCompareYesterday4NowTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmountCompareYesterday4NowTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmountLayout;
            // findChildViewById is generic, so the type check happens at this assignment. If the
            // element with this ID is not a ConstraintLayout, a ClassCastException is thrown here
            // rather than the missing-view message.
            ConstraintLayout monitorMeterAmountLayout = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmountLayout == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmountUnint4TodayTextView;
            TextView monitorMeterAmountUnint4TodayTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmountUnint4TodayTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterAmountUnit4NowTextView;
            TextView monitorMeterAmountUnit4NowTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterAmountUnit4NowTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterMonitorDetailsLinkText;
            TextView monitorMeterMonitorDetailsLinkText = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterMonitorDetailsLinkText == null) {
                break missingId;
            }

            id = R.id.monitorMeterMonitorStateTextView;
            TextView monitorMeterMonitorStateTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterMonitorStateTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterNameTextView;
            TextView monitorMeterNameTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterNameTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterRunStateLinearLayout;
            LinearLayout monitorMeterRunStateLinearLayout = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterRunStateLinearLayout == null) {
                break missingId;
            }

            id = R.id.monitorMeterRunStateTextView;
            TextView monitorMeterRunStateTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterRunStateTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterRunStateTitleTextView;
            TextView monitorMeterRunStateTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterRunStateTitleTextView == null) {
                break missingId;
            }

            id = R.id.monitorMeterUpdateTimeTextView;
            TextView monitorMeterUpdateTimeTextView = ViewBindings.findChildViewById(rootView, id);
            if (monitorMeterUpdateTimeTextView == null) {
                break missingId;
            }

            // The cast of the root runs only after all children have been found. A root of the
            // wrong type therefore shows up as a ClassCastException, not as a missing-view error.
            return new ActivityMonitorMainListItemBinding((LinearLayout) rootView,
                    monitorDailyReportLinkText, monitorEditImageView, monitorMainNoMonitorImageView,
                    monitorMeterAddressTextView, monitorMeterAddressTitleTextView,
                    monitorMeterAlarmDetailsLinkText, monitorMeterAmount4HistoryImage,
                    monitorMeterAmount4HistoryTextView, monitorMeterAmount4LastDayLinearLayout,
                    monitorMeterAmount4NowTextView, monitorMeterAmount4NowTitleTextView,
                    monitorMeterAmount4TodayTextView, monitorMeterAmount4TodayTitleTextView,
                    monitorMeterAmountCompareYesterday4NowTextView, monitorMeterAmountLayout,
                    monitorMeterAmountUnint4TodayTextView, monitorMeterAmountUnit4NowTextView,
                    monitorMeterMonitorDetailsLinkText, monitorMeterMonitorStateTextView,
                    monitorMeterNameTextView, monitorMeterRunStateLinearLayout,
                    monitorMeterRunStateTextView, monitorMeterRunStateTitleTextView,
                    monitorMeterUpdateTimeTextView);
        }
        // Reached only through a break, because a complete lookup returns inside the block.
        // getResourceName turns the numeric ID back into its full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // The exception is unchecked and leaves no partial binding behind, so callers have nothing
        // to clean up when a required view is missing.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
