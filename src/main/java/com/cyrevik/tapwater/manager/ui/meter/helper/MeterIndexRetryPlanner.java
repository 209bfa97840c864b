/*
 * Builds a full 1-based reading order for a set of meters, plus the read_index changes needed to
 * store it. planForOrder puts meters in a caller-given id order and appends the rest sorted by
 * READ_INDEX_ORDER, while planMoveTo moves one meter within the list's existing order. Both pass
 * their final list to buildIndexMap, which keeps only meters whose stored readIndex differs from
 * their position plus one, and both return the result as a Plan. Every member is static and no
 * state is shared between calls.
 */
package com.cyrevik.tapwater.manager.ui.meter.helper;

import com.cyrevik.tapwater.manager.db.model.Meter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * 生成完整 read_index 顺序的 pure helper：给定顺序中存在的 meter 依次排前，
 * 未覆盖的 meter 按 readIndex + meterId 追加到尾部；read_index = 列表位置 + 1。
 */
public final class MeterIndexRetryPlanner {

    /** 未排序 meter 追加顺序：readIndex 升序、meterId 升序；null readIndex 排尾部。 */
    static final Comparator<Meter> READ_INDEX_ORDER = new Comparator<Meter>() {
        // Sorts by readIndex, then by meterId. A null readIndex is treated as Integer.MAX_VALUE,
        // so readIndex 3 sorts before null, and null ties with a real MAX_VALUE.
        @Override
        public int compare(Meter a, Meter b) {
            int cmp = Integer.valueOf(a.getReadIndex() == null ? Integer.MAX_VALUE
                    : a.getReadIndex().intValue())
                    .compareTo(b.getReadIndex() == null ? Integer.MAX_VALUE
                            : b.getReadIndex().intValue());
            if (cmp != 0) {
                return cmp;
            }
            // Only reached on equal readIndex. A null meterId counts as Long.MAX_VALUE and sorts
            // last.
            return Long.valueOf(a.getMeterId() == null ? Long.MAX_VALUE
                    : a.getMeterId().longValue())
                    .compareTo(Long.valueOf(b.getMeterId() == null ? Long.MAX_VALUE
                            : b.getMeterId().longValue()));
        }
    };

    /**
     * Static helper only; it is never instantiated.
     */
    private MeterIndexRetryPlanner() {
    }

    /**
     * Null meters, and meters with a null id, are dropped. A null order list just sends every
     * meter through the sorted tail.
     */
    public static Plan planForOrder(List<Long> orderedDrawingIds,
                                    List<Meter> meters) {
        List<Meter> safeMeters = meters == null
                ? Collections.<Meter>emptyList()
                : meters;
        // Keyed by meterId. For a duplicate id, the later meter replaces the value but keeps the
        // first insertion position, so each id appears once.
        Map<Long, Meter> meterById = new LinkedHashMap<Long, Meter>();
        for (Meter meter : safeMeters) {
            if (meter == null || meter.getMeterId() == null) {
                continue;
            }
            meterById.put(meter.getMeterId(), meter);
        }

        List<Meter> ordered = new ArrayList<Meter>(meterById.size());
        // includedIds stops an id repeated in the order from being placed twice. missingIds makes
        // removedCount count each unknown id only once.
        Set<Long> includedIds = new HashSet<Long>();
        Set<Long> missingIds = new HashSet<Long>();
        int removedCount = 0;
        if (orderedDrawingIds != null) {
            for (Long drawingId : orderedDrawingIds) {
                if (drawingId == null) {
                    continue;
                }
                Meter meter = meterById.get(drawingId);
                if (meter != null) {
                    // Example: order [5, 9, 5, 7] with meters 5 and 7 gives ordered [5, 7], and
                    // the unknown 9 gives removedCount 1.
                    if (includedIds.add(drawingId)) {
                        ordered.add(meter);
                    }
                } else if (missingIds.add(drawingId)) {
                    removedCount++;
                }
            }
        }

        // 追加所有未排序 meter，按 readIndex 升序、次按 meterId。
        List<Meter> extras = new ArrayList<Meter>();
        // Meters not named in the order are gathered in map order and then sorted, so they follow
        // every ordered meter.
        for (Map.Entry<Long, Meter> entry : meterById.entrySet()) {
            if (!includedIds.contains(entry.getKey())) {
                extras.add(entry.getValue());
            }
        }
        Collections.sort(extras, READ_INDEX_ORDER);
        ordered.addAll(extras);

        // Positions are final only after the tail is appended, because read_index is position plus
        // one over the whole list.
        Map<Long, Integer> indexMap = buildIndexMap(ordered);
        return new Plan(ordered, indexMap, removedCount, false);
    }

    /** 将 targetMeterId 移到 1-based targetIndex，输出全表重排序列。 */
    public static Plan planMoveTo(List<Meter> meters,
                                  Long targetMeterId,
                                  int targetIndex) {
        // Keeps the input order and drops null meters and meters without an id. The caller's list
        // is copied, not changed.
        List<Meter> ordered = new ArrayList<Meter>();
        if (meters != null) {
            for (Meter meter : meters) {
                if (meter != null && meter.getMeterId() != null) {
                    ordered.add(meter);
                }
            }
        }
        // Finds the first meter whose id equals targetMeterId. A null target never matches,
        // because the kept ids are non-null.
        int current = -1;
        for (int i = 0; i < ordered.size(); i++) {
            if (Objects.equals(ordered.get(i).getMeterId(), targetMeterId)) {
                current = i;
                break;
            }
        }
        // When no meter matches, the result is an empty plan flagged targetMissing, and no indexes
        // change.
        if (current < 0 || ordered.isEmpty()) {
            return new Plan(Collections.<Meter>emptyList(),
                    Collections.<Long, Integer>emptyMap(),
                    0,
                    true);
        }
        // Clamps the 1-based target to 1..size and converts it to 0-based. With 4 meters,
        // targetIndex 10 becomes index 3 and 0 becomes index 0.
        int targetZeroIdx = Math.max(1, Math.min(targetIndex,
                ordered.size())) - 1;
        // The meter is removed first, then inserted at the clamped index, which is at most the
        // shrunken size, so the insert is always in range. Example: moving A to 3 in [A, B, C, D]
        // gives [B, C, A, D].
        Meter moved = ordered.remove(current);
        ordered.add(targetZeroIdx, moved);
        Map<Long, Integer> indexMap = buildIndexMap(ordered);
        return new Plan(ordered, indexMap, 0, false);
    }

    /**
     * Returns only the changed entries, in list order. A meter at position 2 that already has
     * readIndex 2 is omitted, and a null readIndex is always included.
     */
    private static Map<Long, Integer> buildIndexMap(List<Meter> ordered) {
        Map<Long, Integer> indexMap = new LinkedHashMap<Long, Integer>();
        for (int i = 0; i < ordered.size(); i++) {
            Meter meter = ordered.get(i);
            if (meter.getMeterId() == null) {
                continue;
            }
            int readIndex = i + 1;
            if (!Objects.equals(meter.getReadIndex(), Integer.valueOf(readIndex))) {
                indexMap.put(meter.getMeterId(), Integer.valueOf(readIndex));
            }
        }
        return indexMap;
    }

    /**
     * Holds the list and map exactly as built, without copying them. removedCount is nonzero only
     * from planForOrder, and targetMissing is true only from planMoveTo.
     */
    public static final class Plan {
        private final List<Meter> orderedMeters;
        private final Map<Long, Integer> indexMap;
        private final int removedCount;
        private final boolean targetMissing;

        private Plan(List<Meter> orderedMeters,
                     Map<Long, Integer> indexMap,
                     int removedCount,
                     boolean targetMissing) {
            this.orderedMeters = orderedMeters;
            this.indexMap = indexMap;
            this.removedCount = removedCount;
            this.targetMissing = targetMissing;
        }

        public List<Meter> getOrderedMeters() {
            return orderedMeters;
        }

        public Map<Long, Integer> getIndexMap() {
            return indexMap;
        }

        public int getRemovedCount() {
            return removedCount;
        }

        public boolean isTargetMissing() {
            return targetMissing;
        }
    }
}
