/*
 * Holds upload progress for photos, keyed by file id, in static collections, so every caller in
 * the process shares one state until reset or retainPhotos clears it. Writers update the map and
 * then call notifyChanged, which runs every listener synchronously on the writer's own thread.
 * Listeners read the state back through getPhotoState or countInFlightPhotos. Registered listeners
 * stay referenced by the static list until they are unregistered.
 */
package com.cyrevik.tapwater.manager.ui.read.helper;

import com.cyrevik.tapwater.manager.MyLogger;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 抄表照片上传进度跟踪器（静态辅助类）。
 *
 * <p>仅维护照片上传进度，监听者通过 {@link #register(Listener)} 订阅，
 * 进度变化时通过 {@link #notifyChanged()} 广播；{@link #putPhoto} 写入状态后会通知所有监听者。</p>
 */
public class MeterUploadProgressTracker {

    private static final String TAG = "tw_MeterUploadProgressTracker";

    /** 进度状态：未开始 */
    public static final int STATUS_PENDING = 0;
    /** 进度状态：上传中 */
    public static final int STATUS_UPLOADING = 1;
    /** 进度状态：上传成功 */
    public static final int STATUS_UPLOADED = 2;
    /** 进度状态：上传失败 */
    public static final int STATUS_FAILED = 3;

    /** 进度快照条目：状态 + 进度 + 信息文本 */
    public static class ItemState {
        public final int status;
        public final int progress;
        public final String message;

        public ItemState(int status, int progress, String message) {
            this.status = status;
            this.progress = progress;
            this.message = message;
        }
    }

    /** 进度监听器，回调在调用 notifyChanged 的线程触发 */
    public interface Listener {
        /** 任一照片状态变化都会触发 */
        void onProgressChanged();
    }

    /**
     * ConcurrentHashMap lets retainPhotos remove entries while iterating and allows concurrent
     * reads and writes; it rejects null keys, which is why a null fileId is checked first.
     */
    private static final Map<Long, ItemState> PHOTO_STATES = new ConcurrentHashMap<>();

    /**
     * CopyOnWriteArrayList iterates a snapshot, so a listener that unregisters during its callback
     * does not disturb the loop in notifyChanged.
     */
    private static final CopyOnWriteArrayList<Listener> LISTENERS = new CopyOnWriteArrayList<>();

    /** 注册监听器，已注册则忽略 */
    public static void register(Listener listener) {
        // Registering the same listener twice still gives one callback per change.
        if (listener != null && !LISTENERS.contains(listener)) {
            LISTENERS.add(listener);
        }
    }

    /** 取消注册监听器 */
    public static void unregister(Listener listener) {
        if (listener != null) {
            LISTENERS.remove(listener);
        }
    }

    /** 清空所有进度 */
    public static void reset() {
        PHOTO_STATES.clear();
        notifyChanged();
    }

    /** 写入/更新某张照片的进度，并通知监听者 */
    public static void putPhoto(Long fileId, int status, int progress, String message) {
        if (fileId == null) return;
        // Each call replaces the photo's previous state with a new immutable snapshot; partial
        // updates are not merged.
        PHOTO_STATES.put(fileId, new ItemState(status, progress, message));
        notifyChanged();
    }

    /** 读取某张照片的进度快照，未记录返回 null */
    public static ItemState getPhotoState(Long fileId) {
        return fileId == null ? null : PHOTO_STATES.get(fileId);
    }

    /** 仅保留指定 fileId 的照片进度，其余清理 */
    public static void retainPhotos(Set<Long> keepFileIds) {
        boolean changed = false;
        for (Long id : PHOTO_STATES.keySet()) {
            // A null keep-set clears every entry. For example, states for ids {1, 2, 3} with keep
            // {2} remove 1 and 3 and send a single notification; if nothing is removed, there is
            // no notification.
            if (keepFileIds == null || !keepFileIds.contains(id)) {
                PHOTO_STATES.remove(id);
                changed = true;
            }
        }
        if (changed) notifyChanged();
    }

    /** 当前仍处于「未开始 / 上传中」的照片数量 */
    public static int countInFlightPhotos() {
        int count = 0;
        for (ItemState st : PHOTO_STATES.values()) {
            if (st == null) continue;
            // Only PENDING and UPLOADING are counted. For example, 3 pending, 1 uploading, 1
            // uploaded and 1 failed give 4.
            if (st.status == STATUS_PENDING || st.status == STATUS_UPLOADING) count++;
        }
        return count;
    }

    /** 通知所有已注册监听器 */
    public static void notifyChanged() {
        for (Listener l : LISTENERS) {
            try {
                // A listener that throws is logged and skipped, and the remaining listeners are
                // still notified.
                l.onProgressChanged();
            } catch (Exception e) {
                MyLogger.getInstance().e(TAG + " listener failed", e);
            }
        }
    }
}
