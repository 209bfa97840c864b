/*
 * Binds the eleven child views of the finance day ledger layout under a LinearLayout root. Both
 * inflate overloads inflate R.layout.activity_finance_day_ledger and pass the root to bind. bind
 * looks up each child by id in a nested chain and builds the binding only when all are present.
 * Otherwise it throws a NullPointerException naming the first missing id. References are final and
 * set once in the private constructor, so each instance always points at the same views.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cyrevik.tapwater.manager.R;

public final class ActivityFinanceDayLedgerBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout filterChips;

    @NonNull
    public final ImageButton ledgerBack;

    @NonNull
    public final TextView ledgerContext;

    @NonNull
    public final TextView ledgerEmpty;

    @NonNull
    public final TextView ledgerHint;

    @NonNull
    public final RecyclerView ledgerList;

    @NonNull
    public final ProgressBar ledgerLoading;

    @NonNull
    public final TextView ledgerTitle;

    /**
     * statBill, statExpense and statRecharge are typed AppCompatTextView, so the view found under
     * each id must be an AppCompatTextView or a subclass of it. Otherwise the assignment in bind
     * throws ClassCastException.
     */
    @NonNull
    public final AppCompatTextView statBill;

    @NonNull
    public final AppCompatTextView statExpense;

    @NonNull
    public final AppCompatTextView statRecharge;

    /**
     * Private, so instances come only from bind; the three AppCompatTextView parameters, and
     * likewise the four TextViews, must stay in the same order as the call in bind.
     */
    private ActivityFinanceDayLedgerBinding(
            @NonNull LinearLayout rootView,
            @NonNull LinearLayout filterChips,
            @NonNull ImageButton ledgerBack,
            @NonNull TextView ledgerContext,
            @NonNull TextView ledgerEmpty,
            @NonNull TextView ledgerHint,
            @NonNull RecyclerView ledgerList,
            @NonNull ProgressBar ledgerLoading,
            @NonNull TextView ledgerTitle,
            @NonNull AppCompatTextView statBill,
            @NonNull AppCompatTextView statExpense,
            @NonNull AppCompatTextView statRecharge
    ) {
        this.rootView = rootView;
        this.filterChips = filterChips;
        this.ledgerBack = ledgerBack;
        this.ledgerContext = ledgerContext;
        this.ledgerEmpty = ledgerEmpty;
        this.ledgerHint = ledgerHint;
        this.ledgerList = ledgerList;
        this.ledgerLoading = ledgerLoading;
        this.ledgerTitle = ledgerTitle;
        this.statBill = statBill;
        this.statExpense = statExpense;
        this.statRecharge = statRecharge;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityFinanceDayLedgerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the caller is responsible for placing getRoot() into a window
        // or view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityFinanceDayLedgerBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // attachToRoot is passed as false so inflate returns the layout root rather than parent; a
        // non-null parent still provides the root's layout params.
        View root = inflater.inflate(R.layout.activity_finance_day_ledger, parent, false);
        if (attachToParent) {
            // A null parent with attachToParent true throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityFinanceDayLedgerBinding bind(@NonNull View rootView) {
        // Keeps the id of the current lookup, so after a failed lookup it names the view that was
        // missing.
        int id;
        id = R.id.filterChips;
        // findChildViewById returns null when no descendant of rootView has this id; each nested
        // check stops there.
        LinearLayout filterChips = ViewBindings.findChildViewById(rootView, id);
        if (filterChips != null) {
            id = R.id.ledgerBack;
            ImageButton ledgerBack = ViewBindings.findChildViewById(rootView, id);
            if (ledgerBack != null) {
                id = R.id.ledgerContext;
                TextView ledgerContext = ViewBindings.findChildViewById(rootView, id);
                if (ledgerContext != null) {
                    id = R.id.ledgerEmpty;
                    TextView ledgerEmpty = ViewBindings.findChildViewById(rootView, id);
                    if (ledgerEmpty != null) {
                        id = R.id.ledgerHint;
                        TextView ledgerHint = ViewBindings.findChildViewById(rootView, id);
                        if (ledgerHint != null) {
                            id = R.id.ledgerList;
                            RecyclerView ledgerList = ViewBindings.findChildViewById(rootView, id);
                            if (ledgerList != null) {
                                id = R.id.ledgerLoading;
                                ProgressBar ledgerLoading = ViewBindings.findChildViewById(rootView, id);
                                if (ledgerLoading != null) {
                                    id = R.id.ledgerTitle;
                                    TextView ledgerTitle = ViewBindings.findChildViewById(rootView, id);
                                    if (ledgerTitle != null) {
                                        id = R.id.statBill;
                                        AppCompatTextView statBill = ViewBindings.findChildViewById(rootView, id);
                                        if (statBill != null) {
                                            id = R.id.statExpense;
                                            AppCompatTextView statExpense = ViewBindings.findChildViewById(rootView, id);
                                            if (statExpense != null) {
                                                id = R.id.statRecharge;
                                                AppCompatTextView statRecharge = ViewBindings.findChildViewById(rootView, id);
                                                if (statRecharge != null) {
                                                    // Reached only when all eleven lookups succeed. The
                                                    // cast requires the layout root to be a
                                                    // LinearLayout; any other type throws
                                                    // ClassCastException.
                                                    return new ActivityFinanceDayLedgerBinding(
                                                            (LinearLayout) rootView,
                                                            filterChips,
                                                            ledgerBack,
                                                            ledgerContext,
                                                            ledgerEmpty,
                                                            ledgerHint,
                                                            ledgerList,
                                                            ledgerLoading,
                                                            ledgerTitle,
                                                            statBill,
                                                            statExpense,
                                                            statRecharge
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
        // Example: if ledgerLoading is absent, the six lookups before it succeed and the seventh
        // fails. id is left as R.id.ledgerLoading, and ledgerTitle and the stat views are never
        // looked up, so the message names ledgerLoading alone.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
