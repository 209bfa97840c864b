/*
 * One page of bills for a cycle key and filter, with a hasMore flag and an error message; matches
 * compares both with null-safe equality, so a null pair matches a page built with nulls.
 */
package com.cyrevik.tapwater.manager.domain.finance;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class CycleBillPage {
    public final String cycleKey;
    public final String filter;
    public final List<BillSnapshot.BillItem> items = new ArrayList<>();
    public boolean hasMore;
    public String error;

    public CycleBillPage(String cycleKey, String filter) {
        this.cycleKey = cycleKey;
        this.filter = filter;
    }

    public boolean matches(String cycleKey, String filter) {
        return Objects.equals(this.cycleKey, cycleKey) && Objects.equals(this.filter, filter);
    }
}
