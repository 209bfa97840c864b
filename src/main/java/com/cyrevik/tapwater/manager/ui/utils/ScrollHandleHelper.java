/*
 * Links a draggable handle view to a RecyclerView that must use a LinearLayoutManager. Dragging
 * moves the handle's translationY within a track centred in its parent, turns that offset into a
 * 0–1 fraction and scrolls the list to the matching item. List scrolls go the other way: the
 * first-visible position is turned into a fraction and then into the handle's offset. The
 * handleDriving and handleTouching flags stop the two directions from feeding back into each
 * other, and the track bounds are computed lazily and cached per parent height.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 列表快速滚动拖拽手柄：拖动手柄按比例滚动 RecyclerView，列表滚动时同步手柄位置。
 */
public class ScrollHandleHelper {

    private static final String TAG = "ScrollHandleHelper";

    private final RecyclerView recyclerView;
    private final View scrollHandle;

    /**
     * -1 means not yet computed; the move handler and isHandleAtBottom both check for this.
     */
    private float handleMaxUp = -1;      // 手柄向上最大位移（在 ensureHandleTrackMetrics 中计算）
    private float handleMaxDown = -1;    // 手柄向下最大位移
    private float cachedParentHeight = -1;  // 计算时父容器高度的快照
    private boolean handleDriving = false;  // 手柄驱动滚动时置 true，避免 onScrolled 反向同步
    private boolean handleTouching = false; // 用户正在拖动手柄时置 true

    /**
     * Installing the touch listener replaces any listener already on the handle; the scroll
     * listener is added and never removed.
     */
    public ScrollHandleHelper(RecyclerView recyclerView, View scrollHandle) {
        this.recyclerView = recyclerView;
        this.scrollHandle = scrollHandle;

        scrollHandle.setOnTouchListener(new HandleTouchListener());
        recyclerView.addOnScrollListener(new SyncScrollListener());
    }

    public void reset() {
        // Offset 0 is the middle of the symmetric track, which maps back to 50%.
        scrollHandle.setTranslationY(0);
    }

    /**
     * 用户手指是否正在拖动手柄。
     */
    public boolean isHandleTouching() {
        return handleTouching;
    }

    /**
     * 手柄是否已位于轨道底部。
     */
    public boolean isHandleAtBottom() {
        if (handleMaxDown <= 0) return false;
        // The 1px tolerance lets float rounding still count as the bottom.
        return scrollHandle.getTranslationY() >= handleMaxDown - 1;
    }

    // ===================== 底部判定 =====================

    /**
     * 将列表滚动到底部；列表为空、仅一项或首个可见项已是末项时不做处理。
     */
    public void scrollToBottom() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 1) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION) return;
        if (firstVisible >= adapter.getItemCount() - 1) return;

        // scrollBy dispatches onScrolled synchronously, so the flag makes that callback skip
        // syncing the handle back.
        handleDriving = true;
        // Integer.MAX_VALUE asks for the largest scroll, and RecyclerView stops at the end of the
        // content.
        recyclerView.scrollBy(0, Integer.MAX_VALUE);
        handleDriving = false;
    }

    // ===================== 手柄追踪 =====================

    /**
     * 懒计算手柄轨道范围：以父容器中心为原点，上下各留 8dp 边距。
     * 父容器高度变化时重新计算。
     *
     * @return 计算成功=true，父容器或手柄尚未布局=false
     */
    private boolean ensureHandleTrackMetrics() {
        View parentContainer = (View) scrollHandle.getParent();
        // Returning false while either view has no height leaves the cached bounds unchanged.
        if (parentContainer.getHeight() <= 0 || scrollHandle.getHeight() <= 0) {
            return false;
        }
        // 父容器高度未变时沿用已计算的值
        if (handleMaxUp >= 0 && parentContainer.getHeight() == cachedParentHeight) {
            return true;
        }
        // Example: parent 1000px, handle 100px, density 2 gives an offset of 16px and handleMaxUp
        // = 450 − 16 = 434, so the track runs from −434 to +434.
        float handleOffset = 8 * parentContainer.getResources().getDisplayMetrics().density;
        handleMaxUp = (parentContainer.getHeight() - scrollHandle.getHeight()) / 2.0F - handleOffset;
        handleMaxDown = handleMaxUp; // 上下对称
        cachedParentHeight = parentContainer.getHeight();
        return true;
    }

    /**
     * 当前滚动百分比：{@code firstVisibleItemPosition / (itemCount - 1)}；
     * 末项可见时视为 1，无可见项或项数不足时为 0。
     */
    private float positionPercent() {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 1) {
            return 0;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION) {
            return 0;
        }
        int lastVisible = layoutManager.findLastVisibleItemPosition();
        // Without this check the handle could never reach 1, because the first visible index stops
        // short of the last item once the end is on screen.
        if (lastVisible >= adapter.getItemCount() - 1) {
            return 1;
        }
        // Example: 11 items with item 3 first visible gives 3 / 10 = 0.3.
        return firstVisible / (float) (adapter.getItemCount() - 1);
    }

    /**
     * 按 {@code 0~1} 的百分比滚动列表：将对应项通过
     * {@link LinearLayoutManager#scrollToPositionWithOffset(int, int)} 置顶。
     */
    private void scrollToPercent(float percent) {
        RecyclerView.Adapter adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() <= 1) return;

        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int firstVisible = layoutManager.findFirstVisibleItemPosition();
        if (firstVisible == RecyclerView.NO_POSITION) return;

        if (percent <= 0) {
            if (firstVisible == 0) return;     // 已在顶部
            handleDriving = true;
            layoutManager.scrollToPositionWithOffset(0, 0);
            handleDriving = false;
            return;
        }
        if (percent >= 1) {
            scrollToBottom();
            return;
        }

        // Example: percent 0.42 with 51 items gives round(21.0) = item 21.
        int target = Math.round(percent * (adapter.getItemCount() - 1));
        int clamped = Math.max(0, Math.min(adapter.getItemCount() - 1, target));
        // Skipping an unchanged target avoids repeated scroll requests on every small move.
        if (clamped == firstVisible) return;   // 目标项已在顶部

        handleDriving = true;
        layoutManager.scrollToPositionWithOffset(clamped, 0);
        handleDriving = false;
    }

    /**
     * 按列表当前滚动位置更新手柄位置。
     */
    private void syncHandleToScroll() {
        if (!ensureHandleTrackMetrics()) return;

        float percent = positionPercent();
        // Maps 0 to −handleMaxUp and 1 to +handleMaxDown; for example, 0.3 with 434 each way gives
        // 0.3 × 868 − 434 = −173.6.
        scrollHandle.setTranslationY(percent * (handleMaxUp + handleMaxDown) - handleMaxUp);
    }

    // ===================== 内部 Listener =====================

    /**
     * 拖动手柄：限制在轨道范围内移动，并按位置比例滚动列表。
     */
    private class HandleTouchListener implements View.OnTouchListener {
        /**
         * Raw screen Y is used so the handle's own translation does not skew the drag delta.
         */
        private float lastRawY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    handleTouching = true;
                    lastRawY = event.getRawY();
                    // Computing bounds on touch down lets the following moves clamp to the real
                    // track.
                    ensureHandleTrackMetrics();
                    return true;

                case MotionEvent.ACTION_MOVE:
                    float delta = event.getRawY() - lastRawY;
                    lastRawY = event.getRawY();
                    // The offset is clamped to the track before being applied, so the handle
                    // cannot leave it.
                    float newOffset = Math.max(-handleMaxUp, Math.min(handleMaxDown, v.getTranslationY() + delta));
                    v.setTranslationY(newOffset);

                    // Without computed bounds the handle moves but the list is not scrolled.
                    if (handleMaxUp < 0) return true;
                    // The inverse of the sync mapping; for example, −173.6 with 434 each way gives
                    // 260.4 / 868 = 0.3.
                    float percent = (newOffset + handleMaxUp) / (handleMaxUp + handleMaxDown);
                    scrollToPercent(percent);
                    return true;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    handleTouching = false;
                    break;
            }
            // Up, cancel and other actions return false and are not consumed.
            return false;
        }
    }

    /**
     * 列表滚动时同步手柄；手柄驱动或用户正在拖动时跳过。
     */
    private class SyncScrollListener extends RecyclerView.OnScrollListener {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (handleDriving) return;
            if (handleTouching) return;
            syncHandleToScroll();
        }
    }
}
