/*
 * Wraps the views of R.layout.activity_meter_price_add so callers reach them through typed final
 * fields instead of repeated ID lookups. Both inflate overloads inflate that layout and hand its
 * root to bind. bind looks up each required child ID in a fixed order and only then calls the
 * private constructor. If any lookup fails, bind throws instead of returning a partly filled
 * binding, so every field of a returned instance refers to a view found in the tree. The fields
 * are set once in the constructor and never changed, so a binding stays tied to the one view tree
 * it was built from.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * 水表价格添加Activity布局绑定
 */
public final class ActivityMeterPriceAddBinding implements ViewBinding {
    /**
     * The view that bind received, cast to ConstraintLayout; it is not looked up by ID like the
     * others, and it is what getRoot returns.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * Each public field below holds the view that bind found by its same-named ID under the root.
     * None can be null in a constructed binding, because bind throws before construction when any
     * lookup fails.
     */
    @NonNull
    public final TextView appSetting4MeterPriceAddTextView;

    @NonNull
    public final ImageButton back4MeterPriceAddButton;

    @NonNull
    public final Button cancelNewMeterButton;

    @NonNull
    public final ScrollView content4MeterPriceAddScrollView;

    @NonNull
    public final ConstraintLayout content4MeterPriceAddView;

    @NonNull
    public final EditText meterPriceRemark4AddEditText;

    @NonNull
    public final TextView meterPriceRemark4AddTitleTextView;

    /**
     * The two radio buttons and meterPriceType4AddRadioGroup are each looked up by their own ID,
     * so a layout missing any one of the three makes bind throw.
     */
    @NonNull
    public final RadioButton meterPriceType1RadioButton;

    @NonNull
    public final RadioButton meterPriceType2RadioButton;

    @NonNull
    public final RadioGroup meterPriceType4AddRadioGroup;

    @NonNull
    public final TextView meterPriceType4AddTitleTextView;

    @NonNull
    public final TextView meterUnit4AddTitleTextView;

    @NonNull
    public final EditText meterUnitPrice4AddEditText;

    @NonNull
    public final TextView meterUnitPrice4AddTitleTextView;

    @NonNull
    public final Button saveNewMeterPriceButton;

    @NonNull
    public final ConstraintLayout top4MeterPriceAddView;

    /**
     * Private, so instances come only from bind; it stores the references as given and does no
     * checks of its own, relying on bind having verified them.
     */
    private ActivityMeterPriceAddBinding(@NonNull ConstraintLayout rootView,
            @NonNull TextView appSetting4MeterPriceAddTextView,
            @NonNull ImageButton back4MeterPriceAddButton,
            @NonNull Button cancelNewMeterButton,
            @NonNull ScrollView content4MeterPriceAddScrollView,
            @NonNull ConstraintLayout content4MeterPriceAddView,
            @NonNull EditText meterPriceRemark4AddEditText,
            @NonNull TextView meterPriceRemark4AddTitleTextView,
            @NonNull RadioButton meterPriceType1RadioButton,
            @NonNull RadioButton meterPriceType2RadioButton,
            @NonNull RadioGroup meterPriceType4AddRadioGroup,
            @NonNull TextView meterPriceType4AddTitleTextView,
            @NonNull TextView meterUnit4AddTitleTextView,
            @NonNull EditText meterUnitPrice4AddEditText,
            @NonNull TextView meterUnitPrice4AddTitleTextView,
            @NonNull Button saveNewMeterPriceButton,
            @NonNull ConstraintLayout top4MeterPriceAddView) {
        this.rootView = rootView;
        this.appSetting4MeterPriceAddTextView = appSetting4MeterPriceAddTextView;
        this.back4MeterPriceAddButton = back4MeterPriceAddButton;
        this.cancelNewMeterButton = cancelNewMeterButton;
        this.content4MeterPriceAddScrollView = content4MeterPriceAddScrollView;
        this.content4MeterPriceAddView = content4MeterPriceAddView;
        this.meterPriceRemark4AddEditText = meterPriceRemark4AddEditText;
        this.meterPriceRemark4AddTitleTextView = meterPriceRemark4AddTitleTextView;
        this.meterPriceType1RadioButton = meterPriceType1RadioButton;
        this.meterPriceType2RadioButton = meterPriceType2RadioButton;
        this.meterPriceType4AddRadioGroup = meterPriceType4AddRadioGroup;
        this.meterPriceType4AddTitleTextView = meterPriceType4AddTitleTextView;
        this.meterUnit4AddTitleTextView = meterUnit4AddTitleTextView;
        this.meterUnitPrice4AddEditText = meterUnitPrice4AddEditText;
        this.meterUnitPrice4AddTitleTextView = meterUnitPrice4AddTitleTextView;
        this.saveNewMeterPriceButton = saveNewMeterPriceButton;
        this.top4MeterPriceAddView = top4MeterPriceAddView;
    }

    /**
     * Returns the same root view that was passed to bind, typed as ConstraintLayout to match the
     * cast made there.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent and no attaching, so the root gets no parent-built layout params;
     * the caller must place getRoot() in a window or container itself.
     */
    @NonNull
    public static ActivityMeterPriceAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterPriceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed only so the inflater can build layout params for the root.
        // Attaching is always false here and is done by the explicit addView below instead, so
        // bind runs on the same root either way.
        View root = inflater.inflate(R.layout.activity_meter_price_add, parent, false);
        // When attachToParent is true, parent must be non-null; otherwise addView is invoked on
        // null and a NullPointerException is thrown before bind runs.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeterPriceAddBinding bind(@NonNull View rootView) {
        // Reassigned just before every lookup, so when a lookup fails and the block is exited, id
        // still holds the ID that was not found.
        int id;
        // Labeled block: each break jumps past the return to the exception code after the block,
        // so the only normal exit is the constructor call at its end.
        missingId: {
            id = R.id.appSetting4MeterPriceAddTextView;
            // Example: if this view is found but back4MeterPriceAddButton is not, id becomes
            // R.id.back4MeterPriceAddButton and the break fires. The exception then names that ID,
            // and later IDs are never checked.
            TextView appSetting4MeterPriceAddTextView = ViewBindings.findChildViewById(rootView, id);
            if (appSetting4MeterPriceAddTextView == null) {
                break missingId;
            }

            id = R.id.back4MeterPriceAddButton;
            ImageButton back4MeterPriceAddButton = ViewBindings.findChildViewById(rootView, id);
            if (back4MeterPriceAddButton == null) {
                break missingId;
            }

            id = R.id.cancelNewMeterButton;
            Button cancelNewMeterButton = ViewBindings.findChildViewById(rootView, id);
            if (cancelNewMeterButton == null) {
                break missingId;
            }

            id = R.id.content4MeterPriceAddScrollView;
            ScrollView content4MeterPriceAddScrollView = ViewBindings.findChildViewById(rootView, id);
            if (content4MeterPriceAddScrollView == null) {
                break missingId;
            }

            id = R.id.content4MeterPriceAddView;
            ConstraintLayout content4MeterPriceAddView = ViewBindings.findChildViewById(rootView, id);
            if (content4MeterPriceAddView == null) {
                break missingId;
            }

            id = R.id.meterPriceRemark4AddEditText;
            EditText meterPriceRemark4AddEditText = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceRemark4AddEditText == null) {
                break missingId;
            }

            id = R.id.meterPriceRemark4AddTitleTextView;
            TextView meterPriceRemark4AddTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceRemark4AddTitleTextView == null) {
                break missingId;
            }

            id = R.id.meterPriceType1RadioButton;
            RadioButton meterPriceType1RadioButton = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceType1RadioButton == null) {
                break missingId;
            }

            id = R.id.meterPriceType2RadioButton;
            RadioButton meterPriceType2RadioButton = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceType2RadioButton == null) {
                break missingId;
            }

            id = R.id.meterPriceType4AddRadioGroup;
            RadioGroup meterPriceType4AddRadioGroup = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceType4AddRadioGroup == null) {
                break missingId;
            }

            id = R.id.meterPriceType4AddTitleTextView;
            TextView meterPriceType4AddTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceType4AddTitleTextView == null) {
                break missingId;
            }

            id = R.id.meterUnit4AddTitleTextView;
            TextView meterUnit4AddTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterUnit4AddTitleTextView == null) {
                break missingId;
            }

            id = R.id.meterUnitPrice4AddEditText;
            EditText meterUnitPrice4AddEditText = ViewBindings.findChildViewById(rootView, id);
            if (meterUnitPrice4AddEditText == null) {
                break missingId;
            }

            id = R.id.meterUnitPrice4AddTitleTextView;
            TextView meterUnitPrice4AddTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterUnitPrice4AddTitleTextView == null) {
                break missingId;
            }

            id = R.id.saveNewMeterPriceButton;
            Button saveNewMeterPriceButton = ViewBindings.findChildViewById(rootView, id);
            if (saveNewMeterPriceButton == null) {
                break missingId;
            }

            id = R.id.top4MeterPriceAddView;
            ConstraintLayout top4MeterPriceAddView = ViewBindings.findChildViewById(rootView, id);
            if (top4MeterPriceAddView == null) {
                break missingId;
            }

            // Reached only when all sixteen lookups succeeded. The cast throws ClassCastException
            // if the root view is not a ConstraintLayout, and the argument order must match the
            // constructor's parameter order because several parameters share a type.
            return new ActivityMeterPriceAddBinding((ConstraintLayout) rootView, appSetting4MeterPriceAddTextView,
                    back4MeterPriceAddButton, cancelNewMeterButton, content4MeterPriceAddScrollView,
                    content4MeterPriceAddView, meterPriceRemark4AddEditText, meterPriceRemark4AddTitleTextView,
                    meterPriceType1RadioButton, meterPriceType2RadioButton, meterPriceType4AddRadioGroup,
                    meterPriceType4AddTitleTextView, meterUnit4AddTitleTextView, meterUnitPrice4AddEditText,
                    meterUnitPrice4AddTitleTextView, saveNewMeterPriceButton, top4MeterPriceAddView);
        }
        // Turns the numeric ID into its resource name for the message; the local String may share
        // the label's name because Java keeps statement labels and variable names in separate
        // namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        // Only the first missing ID in lookup order is reported, even if several are absent.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
