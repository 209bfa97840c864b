/*
 * Holds a usage quota parsed from a fastjson object, with used, max and remaining counts. Absent
 * used or max fields default to zero.
 */
package com.cyrevik.tapwater.manager.session;

import com.alibaba.fastjson.JSONObject;

public class EnterpriseQuota {

    private int used;

    private int max;

    private int remaining;

    public static EnterpriseQuota fromJson(JSONObject json) {
        if (json == null) {
            return null;
        }
        EnterpriseQuota quota = new EnterpriseQuota();
        quota.setUsed(json.containsKey("used") ? json.getIntValue("used") : 0);
        quota.setMax(json.containsKey("max") ? json.getIntValue("max") : 0);

        if (json.containsKey("remaining")) {
            quota.setRemaining(json.getIntValue("remaining"));
        } else {
            // When the server omits remaining, the value is derived and clamped at zero. For
            // example, max 10 and used 12 give 0 rather than -2.
            quota.setRemaining(Math.max(0, quota.getMax() - quota.getUsed()));
        }
        return quota;
    }

    /**
     * Compares used with max directly and ignores remaining. A quota whose max is 0, including one
     * whose max field was absent, therefore always counts as reached.
     */
    public boolean hasReachedLimit() {
        return used >= max;
    }

    public int getUsed() {
        return used;
    }

    public void setUsed(int used) {
        this.used = used;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getRemaining() {
        return remaining;
    }

    public void setRemaining(int remaining) {
        this.remaining = remaining;
    }

    @Override
    public String toString() {
        return "EnterpriseQuota{used=" + used + ", max=" + max + ", remaining=" + remaining + "}";
    }
}
