/*
 * Builds an ordered, duplicate-free list of type ids. The primary comes first when non-null,
 * followed by each non-null extra not already present, in input order. For example, primary 2 with
 * extras [1, null, 2, 3, 1] gives [2, 1, 3].
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import java.util.ArrayList;
import java.util.List;

/**
 * 「表类型」列表去重合并。
 */
public final class MeterTypeListCollector {

    private MeterTypeListCollector() {
    }

    /**
     * @param primary 放在首位的类型（可为 null）
     * @param extras  其余类型，按顺序追加非空且未出现过的项
     */
    public static ArrayList<Integer> collect(Integer primary, List<Integer> extras) {
        ArrayList<Integer> out = new ArrayList<>();
        if (primary != null) {
            out.add(primary);
        }
        if (extras != null) {
            for (Integer t : extras) {
                if (t != null && !out.contains(t)) {
                    out.add(t);
                }
            }
        }
        return out;
    }
}
