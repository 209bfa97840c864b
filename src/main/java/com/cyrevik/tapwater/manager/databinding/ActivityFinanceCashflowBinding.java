/*
 * Gives typed access to the nineteen views of the cash-flow layout, whose root is a FrameLayout.
 * Both inflate overloads inflate R.layout.activity_finance_cashflow and hand the root to bind.
 * bind runs nineteen lookups, each nested inside the one before. A lookup runs only after the
 * previous view was found, and the constructor is called at the innermost level. Any absent view
 * stops the walk and raises a NullPointerException naming that id. Every view field is public and
 * final and is set once in the private constructor, so callers read the views directly but cannot
 * replace them.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityFinanceCashflowBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as FrameLayout, narrowing the ViewBinding contract.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout cardsContainer;

    @NonNull
    public final TextView cashflowContext;

    @NonNull
    public final NestedScrollView contentScroll;

    @NonNull
    public final TextView dayCount;

    @NonNull
    public final TextView dayEmpty;

    /**
     * This class only stores the RecyclerView; it sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView dayList;

    @NonNull
    public final TextView errorText;

    @NonNull
    public final LinearLayout errorView;

    /**
     * bind looks up financeHeader and the four header views each from rootView, not from
     * financeHeader. Where the header views sit inside the layout therefore does not matter to
     * this class, as long as they are descendants of the root.
     */
    @NonNull
    public final LinearLayout financeHeader;

    @NonNull
    public final ImageButton headerBack;

    @NonNull
    public final ImageButton headerInfo;

    @NonNull
    public final ImageButton headerRefresh;

    @NonNull
    public final TextView headerTitle;

    @NonNull
    public final TextView loadMoreDays;

    @NonNull
    public final LinearLayout loadingView;

    @NonNull
    public final TextView quality;

    @NonNull
    public final Button retryButton;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    /**
     * Both swipeRefresh and syncProgressBar are bound as plain references; this class does not set
     * their refreshing or progress state.
     */
    @NonNull
    public final ProgressBar syncProgressBar;

    /**
     * Several parameters share a type (seven TextViews, four LinearLayouts, three ImageButtons).
     * Swapping two of them in the call inside bind would still compile but would bind the wrong
     * views, so the argument order there must match this list.
     */
    private ActivityFinanceCashflowBinding(
            @NonNull FrameLayout rootView,
            @NonNull LinearLayout cardsContainer,
            @NonNull TextView cashflowContext,
            @NonNull NestedScrollView contentScroll,
            @NonNull TextView dayCount,
            @NonNull TextView dayEmpty,
            @NonNull RecyclerView dayList,
            @NonNull TextView errorText,
            @NonNull LinearLayout errorView,
            @NonNull LinearLayout financeHeader,
            @NonNull ImageButton headerBack,
            @NonNull ImageButton headerInfo,
            @NonNull ImageButton headerRefresh,
            @NonNull TextView headerTitle,
            @NonNull TextView loadMoreDays,
            @NonNull LinearLayout loadingView,
            @NonNull TextView quality,
            @NonNull Button retryButton,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull ProgressBar syncProgressBar
    ) {
        this.rootView = rootView;
        this.cardsContainer = cardsContainer;
        this.cashflowContext = cashflowContext;
        this.contentScroll = contentScroll;
        this.dayCount = dayCount;
        this.dayEmpty = dayEmpty;
        this.dayList = dayList;
        this.errorText = errorText;
        this.errorView = errorView;
        this.financeHeader = financeHeader;
        this.headerBack = headerBack;
        this.headerInfo = headerInfo;
        this.headerRefresh = headerRefresh;
        this.headerTitle = headerTitle;
        this.loadMoreDays = loadMoreDays;
        this.loadingView = loadingView;
        this.quality = quality;
        this.retryButton = retryButton;
        this.swipeRefresh = swipeRefresh;
        this.syncProgressBar = syncProgressBar;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFinanceCashflowBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root has no container layout params; the caller must add
        // getRoot() to a window or view group itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFinanceCashflowBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed as false so inflate returns the layout root and not parent, which
        // bind requires. A non-null parent still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_finance_cashflow, parent, false);
        if (attachToParent) {
            // Only valid with a non-null parent; if attachToParent is true and parent is null,
            // this throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFinanceCashflowBinding bind(@NonNull View rootView) {
        // Records the id of the lookup in progress. If a lookup returns null, the nested ifs
        // unwind and id still holds the failed id for the error message.
        int id;
        id = R.id.cardsContainer;
        // findChildViewById returns null when no descendant of rootView carries the id, and each
        // nested level stops on that null.
        LinearLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
        if (cardsContainer != null) {
            id = R.id.cashflowContext;
            TextView cashflowContext = ViewBindings.findChildViewById(rootView, id);
            if (cashflowContext != null) {
                id = R.id.contentScroll;
                NestedScrollView contentScroll = ViewBindings.findChildViewById(rootView, id);
                if (contentScroll != null) {
                    id = R.id.dayCount;
                    TextView dayCount = ViewBindings.findChildViewById(rootView, id);
                    if (dayCount != null) {
                        id = R.id.dayEmpty;
                        TextView dayEmpty = ViewBindings.findChildViewById(rootView, id);
                        if (dayEmpty != null) {
                            id = R.id.dayList;
                            RecyclerView dayList = ViewBindings.findChildViewById(rootView, id);
                            if (dayList != null) {
                                id = R.id.errorText;
                                TextView errorText = ViewBindings.findChildViewById(rootView, id);
                                if (errorText != null) {
                                    id = R.id.errorView;
                                    LinearLayout errorView = ViewBindings.findChildViewById(rootView, id);
                                    if (errorView != null) {
                                        id = R.id.financeHeader;
                                        LinearLayout financeHeader = ViewBindings.findChildViewById(rootView, id);
                                        if (financeHeader != null) {
                                            // The lookups follow the alphabetical order of the
                                            // field names. That order decides which id is reported
                                            // when several are absent, so reordering the nesting
                                            // changes the error message but not the result.
                                            id = R.id.headerBack;
                                            ImageButton headerBack = ViewBindings.findChildViewById(rootView, id);
                                            if (headerBack != null) {
                                                id = R.id.headerInfo;
                                                ImageButton headerInfo = ViewBindings.findChildViewById(rootView, id);
                                                if (headerInfo != null) {
                                                    id = R.id.headerRefresh;
                                                    ImageButton headerRefresh = ViewBindings.findChildViewById(rootView, id);
                                                    if (headerRefresh != null) {
                                                        id = R.id.headerTitle;
                                                        TextView headerTitle = ViewBindings.findChildViewById(rootView, id);
                                                        if (headerTitle != null) {
                                                            id = R.id.loadMoreDays;
                                                            TextView loadMoreDays = ViewBindings.findChildViewById(rootView, id);
                                                            if (loadMoreDays != null) {
                                                                id = R.id.loadingView;
                                                                LinearLayout loadingView = ViewBindings.findChildViewById(rootView, id);
                                                                if (loadingView != null) {
                                                                    id = R.id.quality;
                                                                    TextView quality = ViewBindings.findChildViewById(rootView, id);
                                                                    if (quality != null) {
                                                                        id = R.id.retryButton;
                                                                        Button retryButton = ViewBindings.findChildViewById(rootView, id);
                                                                        if (retryButton != null) {
                                                                            id = R.id.swipeRefresh;
                                                                            SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
                                                                            if (swipeRefresh != null) {
                                                                                id = R.id.syncProgressBar;
                                                                                ProgressBar syncProgressBar = ViewBindings.findChildViewById(rootView, id);
                                                                                if (syncProgressBar != null) {
                                                                                    // Reached only when all nineteen views were found.
                                                                                    // The cast needs the layout root to be a
                                                                                    // FrameLayout; any other root type throws
                                                                                    // ClassCastException here.
                                                                                    return new ActivityFinanceCashflowBinding(
                                                                                            (FrameLayout) rootView,
                                                                                            cardsContainer,
                                                                                            cashflowContext,
                                                                                            contentScroll,
                                                                                            dayCount,
                                                                                            dayEmpty,
                                                                                            dayList,
                                                                                            errorText,
                                                                                            errorView,
                                                                                            financeHeader,
                                                                                            headerBack,
                                                                                            headerInfo,
                                                                                            headerRefresh,
                                                                                            headerTitle,
                                                                                            loadMoreDays,
                                                                                            loadingView,
                                                                                            quality,
                                                                                            retryButton,
                                                                                            swipeRefresh,
                                                                                            syncProgressBar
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
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Example: if both loadMoreDays and quality are absent, loadMoreDays is checked first and
        // fails. id equals R.id.loadMoreDays, and quality is never looked up, so only loadMoreDays
        // appears in the message, resolved by getResourceName to its package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
