/*
 * Launches the finance screens with explicit intents, and each intent carries the enterprise id
 * under the literal key "enterpriseId". Every launcher does nothing when the context is null. The
 * household-arrears launcher also passes the household id and the only-arrears flag. The scoped
 * billing-progress launcher also passes a cycle scope and a title label. putScope flattens a
 * CycleRange into four extras and readScope rebuilds it from the same keys, so a sender using
 * putScope and a receiver using readScope must share these constants.
 */
package com.cyrevik.tapwater.manager.ui.finance.helper;

import android.content.Context;
import android.content.Intent;

import com.cyrevik.tapwater.manager.domain.finance.CycleRange;
import com.cyrevik.tapwater.manager.ui.finance.FinanceArrearsActivity;
import com.cyrevik.tapwater.manager.ui.finance.FinanceArrearsHouseholdActivity;
import com.cyrevik.tapwater.manager.ui.finance.FinanceBillActivity;
import com.cyrevik.tapwater.manager.ui.finance.FinanceBillProgressActivity;
import com.cyrevik.tapwater.manager.ui.finance.FinanceIncomeActivity;

/**
 * Finance page navigation helper.
 */
public final class FinanceNavigator {
    /**
     * Extra keys used by finance pages.
     */
    public static final String EXTRA_SCOPE_TYPE = "finance_scope_type";
    /**
     * EXTRA_SCOPE_TYPE and the from, to and single keys are the four extras that putScope writes
     * and readScope reads back. Renaming one on only one side makes readScope pass null for that
     * part to CycleRange.restore.
     */
    public static final String EXTRA_SCOPE_FROM = "finance_scope_from";
    public static final String EXTRA_SCOPE_TO = "finance_scope_to";
    public static final String EXTRA_SCOPE_SINGLE = "finance_scope_single";
    public static final String EXTRA_SCOPE_LABEL = "finance_scope_label";
    public static final String EXTRA_CYCLE_KEY = "finance_cycle_key";
    /**
     * The pay-way and range keys are declared here for the finance pages to share; no launcher in
     * this class writes them.
     */
    public static final String EXTRA_PAY_WAY = "finance_pay_way";
    public static final String EXTRA_RANGE_START = "finance_range_start";
    public static final String EXTRA_RANGE_END = "finance_range_end";
    public static final String EXTRA_RANGE_LABEL = "finance_range_label";
    public static final String EXTRA_ONLY_ARREARS = "finance_only_arrears";

    private FinanceNavigator() {
    }

    public static void toIncome(Context context, long enterpriseId) {
        start(context, FinanceIncomeActivity.class, enterpriseId);
    }

    public static void toBill(Context context, long enterpriseId) {
        start(context, FinanceBillActivity.class, enterpriseId);
    }

    public static void toArrears(Context context, long enterpriseId) {
        start(context, FinanceArrearsActivity.class, enterpriseId);
    }

    public static void toArrearsHousehold(Context context, long enterpriseId, long householdId, boolean onlyArrears) {
        if (context == null) {
            return;
        }
        // The enterprise and household ids use plain string keys rather than constants, matching
        // start, so the target page must read them under exactly these names.
        Intent intent = new Intent(context, FinanceArrearsHouseholdActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        intent.putExtra("householdId", householdId);
        intent.putExtra(EXTRA_ONLY_ARREARS, onlyArrears);
        context.startActivity(intent);
    }

    public static void toBillProgress(Context context, long enterpriseId) {
        start(context, FinanceBillProgressActivity.class, enterpriseId);
    }

    /**
     * Billing progress with the given scope and title label.
     */
    public static void toBillProgress(Context context, long enterpriseId, CycleRange range, String label) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, FinanceBillProgressActivity.class);
        intent.putExtra("enterpriseId", enterpriseId);
        // The scope goes through putScope, so a null range still produces scope extras, written as
        // the full range.
        putScope(intent, range);
        intent.putExtra(EXTRA_SCOPE_LABEL, label);
        context.startActivity(intent);
    }

    /**
     * Writes the scope as scalar extras; a null range is stored as the full range.
     */
    public static void putScope(Intent intent, CycleRange range) {
        CycleRange safeRange = range == null ? CycleRange.all() : range;
        // The enum is stored by name() rather than by ordinal, so the stored value is tied to the
        // constant's spelling.
        intent.putExtra(EXTRA_SCOPE_TYPE, safeRange.type.name());
        intent.putExtra(EXTRA_SCOPE_FROM, safeRange.fromMonth);
        intent.putExtra(EXTRA_SCOPE_TO, safeRange.toMonth);
        intent.putExtra(EXTRA_SCOPE_SINGLE, safeRange.singleKey);
    }

    /**
     * Restore a scope; a null intent falls back to the full range.
     */
    public static CycleRange readScope(Intent intent) {
        if (intent == null) {
            return CycleRange.all();
        }
        // Missing extras come back as null from getStringExtra and are passed unchanged to
        // CycleRange.restore, so any defaulting for a partly filled intent happens there.
        return CycleRange.restore(
                intent.getStringExtra(EXTRA_SCOPE_TYPE),
                intent.getStringExtra(EXTRA_SCOPE_FROM),
                intent.getStringExtra(EXTRA_SCOPE_TO),
                intent.getStringExtra(EXTRA_SCOPE_SINGLE)
        );
    }

    /**
     * Shared path for every launcher that needs only the enterprise id.
     */
    private static void start(Context context, Class<?> activity, long enterpriseId) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, activity);
        intent.putExtra("enterpriseId", enterpriseId);
        context.startActivity(intent);
    }
}
