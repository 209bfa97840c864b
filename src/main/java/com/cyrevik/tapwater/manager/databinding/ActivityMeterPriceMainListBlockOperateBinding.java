/*
 * Binds R.layout.activity_meter_price_main_list_block_operate, whose ConstraintLayout root has
 * nine required views bound beneath it. These are a title TextView, a close ImageButton and
 * meterPriceBlockOperateTopView, plus an edit group and a delete group. Each group is made of a
 * ConstraintLayout, an ImageButton and a TextView, each found by its own ID, so a caller can
 * attach handling to any of them. bind verifies all nine IDs in a fixed order and throws for the
 * first absent one; otherwise it passes them to the private constructor, and the binding keeps
 * them unchanged.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

/**
 * 水表价格操作菜单部件布局绑定
 */
public final class ActivityMeterPriceMainListBlockOperateBinding implements ViewBinding {
    /**
     * Held as ConstraintLayout because bind casts the incoming root to that type; returned
     * unchanged by getRoot.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ImageButton meterPriceBlockDeleteImageButton;

    @NonNull
    public final TextView meterPriceBlockDeleteTextView;

    /**
     * The delete container is looked up separately from meterPriceBlockDeleteImageButton and
     * meterPriceBlockDeleteTextView, so removing its ID from the layout makes bind throw even if
     * both of those are still present.
     */
    @NonNull
    public final ConstraintLayout meterPriceBlockDeleteView;

    @NonNull
    public final ImageButton meterPriceBlockEditImageButton;

    @NonNull
    public final TextView meterPriceBlockEditTextView;

    /**
     * Same pattern as the delete group: the container, the ImageButton and the TextView each need
     * their own ID.
     */
    @NonNull
    public final ConstraintLayout meterPriceBlockEditView;

    @NonNull
    public final ImageButton meterPriceBlockOperateCloseImageButton;

    @NonNull
    public final TextView meterPriceBlockOperateTitleTextView;

    @NonNull
    public final ConstraintLayout meterPriceBlockOperateTopView;

    /**
     * Private and unchecked; bind is the sole caller and guarantees that the nine views and the
     * root are non-null.
     */
    private ActivityMeterPriceMainListBlockOperateBinding(@NonNull ConstraintLayout rootView,
            @NonNull ImageButton meterPriceBlockDeleteImageButton,
            @NonNull TextView meterPriceBlockDeleteTextView,
            @NonNull ConstraintLayout meterPriceBlockDeleteView,
            @NonNull ImageButton meterPriceBlockEditImageButton,
            @NonNull TextView meterPriceBlockEditTextView,
            @NonNull ConstraintLayout meterPriceBlockEditView,
            @NonNull ImageButton meterPriceBlockOperateCloseImageButton,
            @NonNull TextView meterPriceBlockOperateTitleTextView,
            @NonNull ConstraintLayout meterPriceBlockOperateTopView) {
        this.rootView = rootView;
        this.meterPriceBlockDeleteImageButton = meterPriceBlockDeleteImageButton;
        this.meterPriceBlockDeleteTextView = meterPriceBlockDeleteTextView;
        this.meterPriceBlockDeleteView = meterPriceBlockDeleteView;
        this.meterPriceBlockEditImageButton = meterPriceBlockEditImageButton;
        this.meterPriceBlockEditTextView = meterPriceBlockEditTextView;
        this.meterPriceBlockEditView = meterPriceBlockEditView;
        this.meterPriceBlockOperateCloseImageButton = meterPriceBlockOperateCloseImageButton;
        this.meterPriceBlockOperateTitleTextView = meterPriceBlockOperateTitleTextView;
        this.meterPriceBlockOperateTopView = meterPriceBlockOperateTopView;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityMeterPriceMainListBlockOperateBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root receives no parent-derived layout params and is not
        // attached; the caller must add getRoot() somewhere to show it.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityMeterPriceMainListBlockOperateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Never attaches during inflation; if attachToParent is true, the root is added with
        // addView afterwards, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_meter_price_main_list_block_operate, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityMeterPriceMainListBlockOperateBinding bind(@NonNull View rootView) {
        // Set before each lookup, so it names the missing view when the block is left by a break.
        int id;
        missingId: {
            id = R.id.meterPriceBlockDeleteImageButton;
            ImageButton meterPriceBlockDeleteImageButton = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceBlockDeleteImageButton == null) {
                break missingId;
            }

            id = R.id.meterPriceBlockDeleteTextView;
            TextView meterPriceBlockDeleteTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceBlockDeleteTextView == null) {
                break missingId;
            }

            // Lookups search by ID beneath rootView, so a container is found whether or not the
            // views sharing its name prefix are nested in it.
            id = R.id.meterPriceBlockDeleteView;
            ConstraintLayout meterPriceBlockDeleteView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceBlockDeleteView == null) {
                break missingId;
            }

            id = R.id.meterPriceBlockEditImageButton;
            ImageButton meterPriceBlockEditImageButton = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceBlockEditImageButton == null) {
                break missingId;
            }

            id = R.id.meterPriceBlockEditTextView;
            TextView meterPriceBlockEditTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceBlockEditTextView == null) {
                break missingId;
            }

            id = R.id.meterPriceBlockEditView;
            ConstraintLayout meterPriceBlockEditView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceBlockEditView == null) {
                break missingId;
            }

            id = R.id.meterPriceBlockOperateCloseImageButton;
            ImageButton meterPriceBlockOperateCloseImageButton = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceBlockOperateCloseImageButton == null) {
                break missingId;
            }

            id = R.id.meterPriceBlockOperateTitleTextView;
            TextView meterPriceBlockOperateTitleTextView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceBlockOperateTitleTextView == null) {
                break missingId;
            }

            // Last check: if only this ID is absent, all eight earlier lookups succeed, id becomes
            // R.id.meterPriceBlockOperateTopView, and the exception names it.
            id = R.id.meterPriceBlockOperateTopView;
            ConstraintLayout meterPriceBlockOperateTopView = ViewBindings.findChildViewById(rootView, id);
            if (meterPriceBlockOperateTopView == null) {
                break missingId;
            }

            // Reached only with all nine views found. Casting the root throws ClassCastException
            // when it is not a ConstraintLayout, and the arguments must follow constructor order
            // because several share a type.
            return new ActivityMeterPriceMainListBlockOperateBinding((ConstraintLayout) rootView,
                    meterPriceBlockDeleteImageButton, meterPriceBlockDeleteTextView, meterPriceBlockDeleteView,
                    meterPriceBlockEditImageButton, meterPriceBlockEditTextView, meterPriceBlockEditView,
                    meterPriceBlockOperateCloseImageButton, meterPriceBlockOperateTitleTextView,
                    meterPriceBlockOperateTopView);
        }
        // Resolves the failing numeric ID to its resource name, so the NullPointerException
        // message says which view the layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
