/*
 * Holds typed references to the views of the finance bill progress layout, so callers avoid
 * repeated id lookups. Both inflate overloads inflate R.layout.activity_finance_bill_progress and
 * pass the result to bind. Callers can also call bind directly on a view tree that is already
 * inflated. bind looks up nine child views in a fixed order and builds an instance only when every
 * one is found. Otherwise it throws, naming the first id it could not find. All fields are final
 * and set once, so the references do not change for the life of the binding.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyrevik.tapwater.manager.R;

public final class ActivityFinanceBillProgressBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
     * ConstraintLayout.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout progressContent;

    @NonNull
    public final NestedScrollView progressContentScroll;

    @NonNull
    public final TextView progressErrorText;

    @NonNull
    public final LinearLayout progressErrorView;

    @NonNull
    public final LinearLayout progressLoadingView;

    @NonNull
    public final Button progressRetryButton;

    @NonNull
    public final SwipeRefreshLayout progressSwipeRefresh;

    /**
     * Written with the fully qualified android.widget.ProgressBar although ProgressBar is also
     * imported; both name the same type.
     */
    @NonNull
    public final android.widget.ProgressBar progressSyncProgress;

    @NonNull
    public final MaterialToolbar progressToolbar;

    /**
     * Private, so an instance can only come from bind, which has already checked every argument
     * for null.
     */
    private ActivityFinanceBillProgressBinding(
            @NonNull ConstraintLayout rootView,
            @NonNull LinearLayout progressContent,
            @NonNull NestedScrollView progressContentScroll,
            @NonNull TextView progressErrorText,
            @NonNull LinearLayout progressErrorView,
            @NonNull LinearLayout progressLoadingView,
            @NonNull Button progressRetryButton,
            @NonNull SwipeRefreshLayout progressSwipeRefresh,
            @NonNull android.widget.ProgressBar progressSyncProgress,
            @NonNull MaterialToolbar progressToolbar
    ) {
        this.rootView = rootView;
        this.progressContent = progressContent;
        this.progressContentScroll = progressContentScroll;
        this.progressErrorText = progressErrorText;
        this.progressErrorView = progressErrorView;
        this.progressLoadingView = progressLoadingView;
        this.progressRetryButton = progressRetryButton;
        this.progressSwipeRefresh = progressSwipeRefresh;
        this.progressSyncProgress = progressSyncProgress;
        this.progressToolbar = progressToolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFinanceBillProgressBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root gets no layout params from a container; the caller
        // must place getRoot() itself, for example by passing it to setContentView.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFinanceBillProgressBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed as false so that inflate returns the layout root rather than
        // parent; a non-null parent still supplies the root's layout params. Attaching is done by
        // hand below, so bind always receives the layout root.
        View root = inflater.inflate(R.layout.activity_finance_bill_progress, parent, false);
        if (attachToParent) {
            // When attachToParent is true, parent must be non-null; a null parent makes this call
            // throw NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFinanceBillProgressBinding bind(@NonNull View rootView) {
        // Holds the id currently being looked up; when a lookup fails, control falls out of the
        // nesting with id still set to that id, and the message below reports it.
        int id;
        id = R.id.progressContent;
        // findChildViewById searches the descendants of rootView and returns null when no view has
        // the id; each null check below depends on that.
        LinearLayout progressContent = ViewBindings.findChildViewById(rootView, id);
        if (progressContent != null) {
            id = R.id.progressContentScroll;
            NestedScrollView progressContentScroll = ViewBindings.findChildViewById(rootView, id);
            if (progressContentScroll != null) {
                id = R.id.progressErrorText;
                TextView progressErrorText = ViewBindings.findChildViewById(rootView, id);
                if (progressErrorText != null) {
                    id = R.id.progressErrorView;
                    LinearLayout progressErrorView = ViewBindings.findChildViewById(rootView, id);
                    if (progressErrorView != null) {
                        id = R.id.progressLoadingView;
                        LinearLayout progressLoadingView = ViewBindings.findChildViewById(rootView, id);
                        if (progressLoadingView != null) {
                            id = R.id.progressRetryButton;
                            Button progressRetryButton = ViewBindings.findChildViewById(rootView, id);
                            if (progressRetryButton != null) {
                                id = R.id.progressSwipeRefresh;
                                SwipeRefreshLayout progressSwipeRefresh = ViewBindings.findChildViewById(rootView, id);
                                if (progressSwipeRefresh != null) {
                                    id = R.id.progressSyncProgress;
                                    android.widget.ProgressBar progressSyncProgress = ViewBindings.findChildViewById(rootView, id);
                                    if (progressSyncProgress != null) {
                                        id = R.id.progressToolbar;
                                        MaterialToolbar progressToolbar = ViewBindings.findChildViewById(rootView, id);
                                        if (progressToolbar != null) {
                                            // Reached only after all nine lookups succeed. The
                                            // cast requires the layout root to be a
                                            // ConstraintLayout; any other root type throws
                                            // ClassCastException here.
                                            return new ActivityFinanceBillProgressBinding(
                                                    (ConstraintLayout) rootView,
                                                    progressContent,
                                                    progressContentScroll,
                                                    progressErrorText,
                                                    progressErrorView,
                                                    progressLoadingView,
                                                    progressRetryButton,
                                                    progressSwipeRefresh,
                                                    progressSyncProgress,
                                                    progressToolbar
                                            );
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if progressErrorView is absent, the lookups for progressContent,
        // progressContentScroll and progressErrorText succeed and the fourth fails. id still
        // equals R.id.progressErrorView, so getResourceName gives its full package:id/name form
        // for the message. The views after it are never looked up.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
