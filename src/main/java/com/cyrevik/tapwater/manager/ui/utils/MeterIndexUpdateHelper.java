/*
 * Lets a user move one meter to a new read-order position, previews the renumbering from the local
 * database snapshot, and runs the save request and its recovery when the server answers code 1019.
 * The static methods check the input, show the number dialog and a confirmation listing which old
 * index ranges shift to which new ones, and compute a remove-then-insert renumbering that keeps
 * only changed meter ids. IndexSaveController holds per-page state: toUpdateIndex opens the
 * dialog, doUpdateIndex sends the batch update, and the page must forward MeterOperateFinishEvent
 * to onFinishEvent and MeterListResyncEvent to onMeterListResyncEvent. On 1019 it resyncs the
 * meter list under a fresh request id, rebuilds the plan from the fresh snapshot and sends one
 * automatic retry.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.MeterListResyncEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterIndexRetryPlanner;
import com.cyrevik.tapwater.manager.util.DialogOnShowListener;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 抄表序号修改的公共入口。
 * <p>
 * 业务说明：
 * - 负责弹窗输入目标序号、基于本地快照预览重排变化。
 * - 实际请求通过 {@link MyAppData} 派发，保存状态与 1019 恢复流程由 {@link IndexSaveController} 管理。
 * <p>
 * 返回字段语义：
 * - 该 helper 不直接解析接口返回，而是消费 {@link MeterOperateFinishEvent}。
 * - `cmd` 确认是否为 `readIndexUpdate`，`errorStatus` 用于区分“1019 需要恢复”与“普通失败提示”。
 */
public class MeterIndexUpdateHelper {

    /**
     * 全部视图是否允许直接修改序号。
     * <p>
     * 逻辑说明：
     * 只有当企业仅配置了一种表类型时，才允许在全部视图里直接改序号，避免跨类型重排。
     */
    public static boolean canUpdateIndexInAllView(Long enterpriseId) {
        // Returns true only when exactly one meter type is configured for the enterprise; a null
        // list, zero types or two or more types all give false.
        List<EnterpriseMeterType> meterTypes = EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId);
        return meterTypes != null && meterTypes.size() == 1;
    }

    /**
     * 统一弹出“修改抄表序号”输入框。
     * <p>
     * 校验流程：
     * 1. 先做本地前置校验：是否为空、是否为总表、是否有表类型、当前范围内是否有至少两块表可排序。
     * 2. 用户确认后关闭输入框，并基于当前本地快照预览变化提示。
     * 3. 真正发请求和失败恢复由页面调用 {@link IndexSaveController} 处理。
     *
     * @param context  当前页面 Context
     * @param meter    目标表
     * @param listener 用户二次确认后的回调
     */
    public static void showIndexInputDialog(Context context, Meter meter, OnTargetConfirmListener listener) {
        // A null meter returns silently with no toast, so the caller gets neither a dialog nor
        // feedback.
        if (meter == null) {
            return;
        }
        // Meters whose category string is "3" never reach the dialog; this check runs before the
        // type check, so such a meter is rejected even when its type is unset.
        if ("3".equals(meter.getMeterCategory())) {
            ToastUtils.showCenter(context, "总表不参与抄表序号设置", Toast.LENGTH_SHORT);
            return;
        }

        // The meter type is stored as text and parsed to Integer, because the count and list
        // queries below are scoped by enterprise and numeric type.
        String meterTypeText = meter.getMeterType();
        if (meterTypeText == null) {
            ToastUtils.showCenter(context, "仪表类型未设置，无法修改抄表序号", Toast.LENGTH_SHORT);
            return;
        }
        Integer meterType = Integer.valueOf(meterTypeText);
        Long total = MeterDaoManager.getInstance().countMeterListForReadIndex(meter.getEnterpriseId(), meterType);
        // A null count, or a count of zero or one, stops here: with fewer than two meters of the
        // same enterprise and type there is no other position to move to. The same total bounds
        // the accepted input and appears in the title, e.g. "1~8" for eight meters.
        if (total == null || total <= 1) {
            ToastUtils.showCenter(context, "仪表数量不足，无需调整序号", Toast.LENGTH_SHORT);
            return;
        }

        // The field accepts digits only, is pre-filled with the current read index when one
        // exists, and selects its text on focus so typing replaces it.
        EditText input = new EditText(context);
        input.setInputType(InputType.TYPE_CLASS_NUMBER);
        Integer currentIndex = meter.getReadIndex();
        if (currentIndex != null) {
            input.setText(String.valueOf(currentIndex));
        }
        input.setSelectAllOnFocus(true);
        input.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        // Padding is 12 density-independent pixels converted to raw pixels, e.g. 24 px on a screen
        // with density 2.0; the int cast drops any fraction.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        input.setPadding(pad, pad, pad, pad);

        final AlertDialog dialog = new AlertDialog.Builder(context)
                .setTitle("修改抄表序号(1~" + total + ")")
                .setView(input)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Text is trimmed and parsed; empty or non-numeric input and values
                        // outside 1..total show the same range hint and return without calling the
                        // listener.
                        String text = input.getText().toString().trim();
                        int target;
                        try {
                            target = Integer.parseInt(text);
                        } catch (NumberFormatException e) {
                            ToastUtils.showCenter(context, "请输入 1~" + String.valueOf(total) + " 的整数", Toast.LENGTH_SHORT);
                            return;
                        }
                        if (target < 1 || target > total) {
                            ToastUtils.showCenter(context, "请输入 1~" + String.valueOf(total) + " 的整数", Toast.LENGTH_SHORT);
                            return;
                        }
                        // Picking the current index is a no-op: no confirmation and no callback.
                        // When the current index is null, any in-range target continues.
                        if (currentIndex != null && currentIndex.intValue() == target) {
                            return;
                        }
                        // 这里基于本地快照重算一次，只为在确认框中展示本次重排会拉动哪些表的序号。
                        List<Meter> meters = MeterDaoManager.getInstance().queryMeterListOrderByReadIndex(meter.getEnterpriseId(), meterType);
                        // The list is queried again at confirm time instead of relying on the
                        // earlier count, so a meter deleted while the dialog was open is caught
                        // here, the input dialog is closed and a toast is shown.
                        if (!containsMeter(meters, meter.getMeterId())) {
                            dialogInterface.dismiss();
                            ToastUtils.showCenter(context, "仪表不存在或已被删除", Toast.LENGTH_SHORT);
                            return;
                        }
                        // A null message means the preview found nothing to change, so nothing is
                        // confirmed and the listener is not called.
                        String message = buildIndexConfirmMessage(meters, meter.getMeterId(), target);
                        if (message == null) {
                            return;
                        }
                        // The input dialog is dismissed before the confirmation opens, and the
                        // listener receives the target only when the user presses confirm; cancel
                        // just closes the alert.
                        dialogInterface.dismiss();
                        DialogUtil.showAlert(context, "操作确认", message, "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (listener != null) {
                                    listener.onConfirm(target);
                                }
                            }
                        }, "取消", null);
                    }
                })
                .setNegativeButton("取消", null)
                .create();
        // 使用圆角背景。
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_rounded);
        }
        dialog.setOnShowListener(new DialogOnShowListener(null));
        // show() runs after the background and the show listener are set, so both take effect on
        // the first display.
        dialog.show();
    }

    /**
     * 把连续区间格式化成 `start～end`；若只影响一个点，则退化为单个数字。
     */
    private static String formatRange(int start, int end) {
        // Equal bounds collapse to one number: (5,5) gives "5", while (2,3) gives "2～3" with the
        // full-width tilde.
        return start == end ? String.valueOf(start) : (start + "～" + end);
    }

    /**
     * 判断目标表是否仍存在于当前本地快照中，避免继续派发无效序号修改。
     */
    private static boolean containsMeter(List<Meter> meters, Long meterId) {
        // A null or empty list gives false; ids are compared by long value, so two distinct Long
        // objects holding the same number match.
        if (CollectionUtils.isEmpty(meters)) {
            return false;
        }
        for (Meter item : meters) {
            if (item.getMeterId().longValue() == meterId.longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * 二次确认框文案。
     * <p>
     * 展示目标：
     * - 明确展示本次修改的目标序号。
     * - 只展示实际受影响的连续区间，并按旧序号升序输出。
     */
    private static String buildIndexConfirmMessage(List<Meter> meters, Long meterId, int target) {
        // Returns null both for an empty snapshot and for an empty rename map, and the caller
        // reads null as nothing to confirm.
        if (CollectionUtils.isEmpty(meters)) {
            return null;
        }
        // Old read indexes keyed by meter id, used for the header line and to pair each changed
        // meter's old value with its new one.
        Map<Long, Integer> map = new HashMap<>();
        for (Meter item : meters) {
            map.put(item.getMeterId(), item.getReadIndex());
        }

        // 这里算一份预览结果，只用于提示用户“会影响哪些区间”。
        Map<Long, Integer> indexMap = computeIndexMap(meters, meterId, target);
        // computeIndexMap reorders the given list in place and returns only renumbered ids; e.g.
        // moving D from 4 to 2 in A1,B2,C3,D4 returns {D:2,B:3,C:4}.
        if (indexMap.isEmpty()) {
            return null;
        }

        // The selected meter's old index may be null, and is then shown as "未设置" in the header.
        Integer oldIndex = map.get(meterId);
        String oldLabel = oldIndex == null ? "未设置" : String.valueOf(oldIndex);
        StringBuilder sb = new StringBuilder();
        sb.append("确认将抄表序号从 ").append(oldLabel).append(" 修改为 ").append(target).append("？");

        // Each entry is an [oldIndex, newIndex] pair for a meter other than the selected one;
        // meters with no old index are left out because they have no old position to show.
        List<int[]> changes = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : indexMap.entrySet()) {
            if (entry.getKey().equals(meterId)) {
                continue;
            }
            Integer oldValue = map.get(entry.getKey());
            if (oldValue == null) {
                continue;
            }
            changes.add(new int[]{oldValue.intValue(), entry.getValue().intValue()});
        }
        // Sorting by old index puts consecutive old positions next to each other so they can be
        // merged; in the D example the pairs become [2,3] then [3,4].
        Collections.sort(changes, new Comparator<int[]>() {
            @Override
            public int compare(int[] a, int[] b) {
                return Integer.compare(a[0], b[0]);
            }
        });
        // 按“旧序号连续 +1 且新序号也连续 +1”合并成区间。
        int i = 0;
        // Each pass starts a run at i and extends it while both the old and the new index grow by
        // exactly one, then appends one line. For [2,3],[3,4] this yields "2～3会变成3～4"; for
        // [2,3],[5,4] it yields two lines, "2会变成3" and "5会变成4".
        while (i < changes.size()) {
            int start = i;
            int end = i;
            while (i + 1 < changes.size()
                    && changes.get(i + 1)[0] == changes.get(i)[0] + 1
                    && changes.get(i + 1)[1] == changes.get(i)[1] + 1) {
                i++;
                end = i;
            }
            sb.append('\n')
                    .append(formatRange(changes.get(start)[0], changes.get(end)[0]))
                    .append("会变成")
                    .append(formatRange(changes.get(start)[1], changes.get(end)[1]));
            // Steps past the last pair of the run just written, so each pair is printed exactly
            // once.
            i++;
        }
        return sb.toString();
    }

    /**
     * 按指定表类型读取本地快照并计算目标序号的重排结果。
     */
    public static Map<Long, Integer> computeIndexMap(Long enterpriseId, Integer meterType, Long meterId, int target) {
        // Public entry that reads a fresh ordered snapshot for the enterprise and type and applies
        // the same algorithm; the result is empty when the meter is absent or already at the
        // target.
        List<Meter> meters = MeterDaoManager.getInstance().queryMeterListOrderByReadIndex(enterpriseId, meterType);
        return computeIndexMap(meters, meterId, target);
    }

    /**
     * 本地重排算法。
     * <p>
     * 算法说明：
     * - 先把目标表从原位置移除；
     * - 再插入到目标位置；
     * - 最后按新顺序从 1 开始重新编号；
     * - 只有真正发生变化的 meterId 才写入返回结果。
     */
    private static Map<Long, Integer> computeIndexMap(List<Meter> allMeters, Long selectedMeterId, int target) {
        // An empty map comes back for an empty list, an unknown selected id, or an old index equal
        // to the target; callers read empty as no change.
        Map<Long, Integer> map = new HashMap<>();
        if (CollectionUtils.isEmpty(allMeters)) {
            return map;
        }
        int index = -1;
        for (int i = 0; i < allMeters.size(); i++) {
            if (allMeters.get(i).getMeterId().longValue() == selectedMeterId.longValue()) {
                index = i;
                break;
            }
        }
        if (index == -1) {
            return map;
        }
        // A null old index never equals the target, so a meter without an index always goes
        // through the reorder.
        Integer oldIndex = allMeters.get(index).getReadIndex();
        if (oldIndex != null && oldIndex.intValue() == target) {
            return map;
        }
        // remove and add change the caller's list; target is 1-based, so target - 1 is the
        // insertion slot, which must lie within 1 to the list size.
        Meter selected = allMeters.remove(index);
        allMeters.add(target - 1, selected);
        // After the reorder, position i gets index i + 1; entries whose stored index already
        // matches are skipped, and a null stored index is always written. Because the whole list
        // is renumbered, gaps or duplicates in the stored indexes also show up as changes.
        for (int i = 0; i < allMeters.size(); i++) {
            Meter meter = allMeters.get(i);
            Integer newIndex = i + 1;
            Integer oldValue = meter.getReadIndex();
            if (oldValue == null || oldValue.intValue() != newIndex.intValue()) {
                map.put(meter.getMeterId(), newIndex);
            }
        }
        return map;
    }

    /**
     * 通过 {@link MyAppData#batchUpdateMeterReadIndex} 派发批量修改序号请求。
     */
    public static void batchUpdate(Long enterpriseId, Map<Long, Integer> indexMap) {
        // Only sends the request; the result arrives later as a MeterOperateFinishEvent with cmd
        // readIndexUpdate, which IndexSaveController.onFinishEvent consumes.
        MyAppData.getInstance().batchUpdateMeterReadIndex(enterpriseId, indexMap);
    }

    public static void resyncMeterList(Long enterpriseId, String requestId, boolean forceFullSync) {
        // The request id is passed through so that the MeterListResyncEvent reporting completion
        // can be matched to the recovery that asked for it.
        MyAppData.getInstance().resyncMeterList(enterpriseId, requestId, forceFullSync);
    }

    /**
     * 通过 code=1019 识别“仪表信息已变化”，需要刷新列表并重算重试。
     */
    public static boolean isMeterDeletedError(ResponseStatus status) {
        // A null status or a null code gives false, so only an explicit 1019 triggers recovery.
        return status != null && status.getCode() != null && status.getCode().intValue() == 1019;
    }

    /**
     * 根据 code 把 `readIndexUpdate` 失败转换为用户可读文案。
     * <p>
     * 映射：
     * - 1018：序号必须为正整数。
     * - 1019：仪表信息已变化。
     * - 500：序号数据异常。
     * - 其他：通用失败提示。
     */
    public static String getSaveFailMessage(ResponseStatus status) {
        // A null status or code falls back to the generic message, the same text as the default
        // branch.
        if (status == null || status.getCode() == null) {
            return "操作失败，请稍后再试。";
        }
        switch (status.getCode().intValue()) {
            case 1018:
                return "序号必须为正整数";
            case 500:
                return "序号数据异常，请重试";
            case 1019:
                return "仪表信息已变化，请刷新后重试";
            default:
                return "操作失败，请稍后再试。";
        }
    }

    /**
     * Receives the confirmed 1-based target index after the user accepts the preview.
     */
    public interface OnTargetConfirmListener {
        void onConfirm(int targetIndex);
    }

    /**
     * 页面级“序号保存状态机”控制器。
     * <p>
     * 它只收口 UI 相关状态：
     * - saving / recovering / retrySent：当前是否处于保存、等待刷新、等待重试结果；
     * - lastIntendedOrder / lastTarget：用于刷新列表后重建重试方案；
     * - resyncRequestId：当前等待哪次“刷新仪表列表”请求完成。
     * <p>
     * 上游事件：
     * - `MeterOperateFinishEvent(cmd=readIndexUpdate)`：保存结果；
     * - `MeterListResyncEvent`：刷新仪表列表结果。
     */
    public static class IndexSaveController {
        /**
         * The context is used for toasts, dialogs and the liveness check; the button is disabled
         * and relabelled while a save or recovery is in flight.
         */
        private final Context context;
        private final MaterialButton button;
        private final String buttonNormalText;
        private final Runnable onSuccessAction;
        /** 进入 1019 恢复流程后，若最终确认目标仪表已删除，交给页面处理。 */
        private final Runnable onTargetDeletedAction;

        /**
         * Cached copy of the current meter and its ids, refreshed by updateMeter whenever the page
         * or a successful resync supplies a new meter object.
         */
        private Meter meter;
        private Long meterId;
        private Long enterpriseId;
        private Integer meterType;

        /**
         * saving stays true from dispatch until a final outcome; recovering covers the resync wait
         * and the retry; retrySent marks that the retry request is out, so only its result is
         * accepted.
         */
        private boolean saving = false;
        private boolean recovering = false;
        private boolean retrySent = false;
        /**
         * Request id of the pending resync; it is cleared once the matching event arrives, so a
         * repeated event with the same id is ignored.
         */
        private String resyncRequestId;

        /**
         * lastTarget counts only when hasLastTarget is true, and startRecovery refuses to run
         * without it.
         */
        private int lastTarget = 1;
        private boolean hasLastTarget = false;
        /** 上次派发修改请求时的目标顺序，用于刷新列表后重建重试方案。 */
        private List<Long> lastIntendedOrder;
        /** 当前这轮 1019 恢复流程是否使用全量刷新。 */
        private boolean retryFullSync = false;

        public IndexSaveController(Context context, Meter meter, MaterialButton button,
                                  String buttonNormalText, Runnable onSuccessAction) {
            // Convenience constructor with no callback for a deleted target meter.
            this(context, meter, button, buttonNormalText, onSuccessAction, null);
        }

        public IndexSaveController(Context context, Meter meter, MaterialButton button,
                                  String buttonNormalText, Runnable onSuccessAction,
                                  Runnable onTargetDeletedAction) {
            this.context = context;
            this.button = button;
            this.buttonNormalText = buttonNormalText;
            this.onSuccessAction = onSuccessAction;
            this.onTargetDeletedAction = onTargetDeletedAction;
            // updateMeter derives the ids and type at once, so the controller can be built with a
            // null meter and filled in later.
            updateMeter(meter);
        }

        public void updateMeter(Meter meter) {
            this.meter = meter;
            this.meterId = meter == null ? null : meter.getMeterId();
            this.enterpriseId = meter == null ? null : meter.getEnterpriseId();
            // meterType is null when the meter or its type is null, and that null goes as is into
            // the snapshot queries.
            this.meterType = meter == null || meter.getMeterType() == null
                    ? null
                    : Integer.valueOf(meter.getMeterType());
        }

        public void toUpdateIndex() {
            // A second tap while saving is rejected with a toast, so at most one save flow runs
            // per controller.
            if (saving) {
                ToastUtils.showCenter(context, "正在保存，请稍候", Toast.LENGTH_SHORT);
                return;
            }
            if (meter == null) {
                return;
            }
            MeterIndexUpdateHelper.showIndexInputDialog(context, meter, new OnTargetConfirmListener() {
                @Override
                public void onConfirm(int targetIndex) {
                    doUpdateIndex(targetIndex);
                }
            });
        }

        public void doUpdateIndex(int target) {
            try {
                // The target is recorded before planning, so a later recovery still knows it even
                // if this attempt returns early.
                lastTarget = target;
                hasLastTarget = true;
                // The plan comes from the current local snapshot; the planner reports whether the
                // target is missing, the full id-to-index map and the meter order it produces.
                List<Meter> allMeters = MeterDaoManager.getInstance()
                        .queryMeterListOrderByReadIndex(enterpriseId, meterType);
                // 按当前本地快照算好完整的 indexMap，再交给 batchUpdate。
                MeterIndexRetryPlanner.Plan plan = MeterIndexRetryPlanner.planMoveTo(allMeters, meterId, target);
                if (plan.isTargetMissing()) {
                    ToastUtils.showCenter(context, "仪表不存在或已被删除", Toast.LENGTH_SHORT);
                    return;
                }
                if (plan.getIndexMap().isEmpty()) {
                    ToastUtils.showCenter(context, "未做任何修改", Toast.LENGTH_SHORT);
                    return;
                }
                // The intended order is saved before dispatch so that, after a 1019 resync,
                // planForOrder can reapply the same order to the fresh list instead of working
                // from the target number alone.
                lastIntendedOrder = meterIds(plan.getOrderedMeters());
                // saving must be set before batchUpdate, because onFinishEvent ignores
                // readIndexUpdate results while saving is false.
                saving = true;
                button.setEnabled(false);
                button.setText("正在保存...");
                // 结果由 onFinishEvent 处理。
                MeterIndexUpdateHelper.batchUpdate(enterpriseId, plan.getIndexMap());
            } catch (Exception e) {
                // Any exception during planning or dispatch is logged and reported with the
                // generic failure toast.
                MyLogger.getInstance().e("MeterIndexUpdateHelper.IndexSaveController.doUpdateIndex", e);
                ToastUtils.showCenter(context, "操作失败，请稍后再试。", Toast.LENGTH_SHORT);
            }
        }

        private static List<Long> meterIds(List<Meter> meters) {
            // A null list gives an empty list; null meters and meters without an id are skipped.
            List<Long> ids = new ArrayList<>(meters == null ? 0 : meters.size());
            if (meters == null) {
                return ids;
            }
            for (Meter meter : meters) {
                if (meter != null && meter.getMeterId() != null) {
                    ids.add(meter.getMeterId());
                }
            }
            return ids;
        }

        /**
         * 处理保存请求的最终回调，只认 cmd + 企业 + errorStatus。
         * 返回 true 表示该事件已被当前控制器识别和处理。
         */
        public boolean onFinishEvent(MeterOperateFinishEvent event) {
            // Checks run in order: command name, an active save, then the enterprise id; any
            // mismatch returns false so the page can route the event elsewhere.
            if (event == null || !"readIndexUpdate".equals(event.getCmd())) {
                return false;
            }
            if (!saving) {
                return false;
            }
            if (enterpriseId == null || !enterpriseId.equals(event.getEnterpriseId())) {
                return false;
            }
            // During recovery the event is consumed either way: before the retry is sent, a
            // readIndexUpdate result is dropped so it cannot end the recovery early; once
            // retrySent is true it goes to onRetryFinish.
            if (recovering) {
                if (retrySent) {
                    // 恢复中只处理重试请求的结果。
                    onRetryFinish(event);
                }
                return true;
            }
            // finishSaving runs before the toast and the success callback, so the button is
            // already enabled again when onSuccessAction runs.
            if (event.isSuccess()) {
                finishSaving();
                ToastUtils.showCenter(context, "保存成功", Toast.LENGTH_SHORT);
                if (onSuccessAction != null) {
                    onSuccessAction.run();
                }
            } else if (isMeterDeletedError(event.getErrorStatus())) {
                // 1019：刷新列表后重算并重试。
                startRecovery(false);
            } else {
                // Failures other than 1019 end the flow with the text from getSaveFailMessage, and
                // no retry is made.
                finishSaving();
                ToastUtils.showCenter(context, MeterIndexUpdateHelper.getSaveFailMessage(event.getErrorStatus()), Toast.LENGTH_SHORT);
            }
            return true;
        }

        /**
         * 处理“刷新仪表列表”完成事件。必须校验 enterpriseId + requestId，避免全局事件串页面或串单。
         */
        public void onMeterListResyncEvent(MeterListResyncEvent event) {
            // Only a resync started by this controller and still awaited is accepted: recovering
            // must be true and the request ids must match, then the enterprise id must match as
            // well.
            if (!recovering || event == null || resyncRequestId == null || !resyncRequestId.equals(event.getRequestId())) {
                return;
            }
            if (enterpriseId == null || !enterpriseId.equals(event.getEnterpriseId())) {
                return;
            }
            // Clearing the id first makes this event count only once, whether the resync succeeded
            // or failed.
            resyncRequestId = null;
            if (!event.isSuccess()) {
                handleResyncFailure(event);
                return;
            }
            try {
                // 刷新成功后，按“新快照 + 记录的目标顺序”重建重试方案。
                List<Meter> freshMeters = MeterDaoManager.getInstance()
                        .queryMeterListOrderByReadIndex(enterpriseId, meterType);
                // The target meter is looked up by id in the fresh snapshot; Objects.equals also
                // treats two null ids as equal.
                Meter freshMeter = null;
                for (Meter item : freshMeters) {
                    if (Objects.equals(item.getMeterId(), meterId)) {
                        freshMeter = item;
                        break;
                    }
                }
                // If the target no longer exists the whole flow ends with a long toast, and the
                // page's deleted callback runs only while its Activity is alive.
                if (freshMeter == null) {
                    recovering = false;
                    retrySent = false;
                    finishSaving();
                    ToastUtils.showCenter(context, "该仪表已被删除，无法修改抄表序号", Toast.LENGTH_LONG);
                    if (onTargetDeletedAction != null && isContextAlive()) {
                        onTargetDeletedAction.run();
                    }
                    return;
                }
                // The cached meter, enterprise and type are replaced from the fresh row before
                // planning.
                updateMeter(freshMeter);
                MeterIndexRetryPlanner.Plan plan;
                // With a recorded intended order, the retry reapplies that order to the fresh list
                // and warns when the planner reports removed meters; otherwise it moves the meter
                // to lastTarget and warns when lastTarget now exceeds the list size.
                if (lastIntendedOrder != null) {
                    plan = MeterIndexRetryPlanner.planForOrder(lastIntendedOrder, freshMeters);
                    if (plan.getRemovedCount() > 0) {
                        ToastUtils.showCenter(context, "仪表数量已变化，序号已按新列表调整", Toast.LENGTH_SHORT);
                    }
                } else {
                    plan = MeterIndexRetryPlanner.planMoveTo(freshMeters, meterId, lastTarget);
                    if (lastTarget > freshMeters.size()) {
                        ToastUtils.showCenter(context, "仪表数量已变化，序号已按新列表调整", Toast.LENGTH_SHORT);
                    }
                }
                // An empty plan means the fresh snapshot already matches the intended order, so
                // the flow ends as a success with the success toast and callback; a missing target
                // is closed the same way.
                if (plan.isTargetMissing() || plan.getIndexMap().isEmpty()) {
                    recovering = false;
                    retrySent = false;
                    finishSaving();
                    ToastUtils.showCenter(context, "保存成功", Toast.LENGTH_SHORT);
                    if (onSuccessAction != null) {
                        onSuccessAction.run();
                    }
                    return;
                }
                // saving stays true and the button stays disabled; retrySent is set before
                // dispatch so that the retry's result is routed to onRetryFinish.
                button.setText("正在重新保存...");
                retrySent = true;
                MeterIndexUpdateHelper.batchUpdate(enterpriseId, plan.getIndexMap());
            } catch (Exception e) {
                // Exceptions while rebuilding the plan or sending the retry go to a separate
                // handler with its own log message.
                handleResyncProcessingFailure(e);
            }
        }

        /** 刷新列表失败后清理状态、释放按钮，并给用户一个重新拉取入口。 */
        private void handleResyncFailure(MeterListResyncEvent event) {
            // State is cleared before the dialog opens, so pressing retry gets past the recovering
            // guard in startRecovery.
            recovering = false;
            retrySent = false;
            finishSaving();
            logError("MeterIndexUpdateHelper.IndexSaveController resync meter list failed, enterpriseId="
                    + enterpriseId + ", meterId=" + meterId, event.getErrorStatus());
            if (isContextAlive()) {
                // This round's full-sync choice is copied into a final local, so the retry button
                // repeats the same mode.
                final boolean retryFullSync = this.retryFullSync;
                DialogUtil.showAlert(context, "刷新失败", "刷新仪表列表失败，请检查网络后重试。",
                        "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 重试时保持当前是否全量同步的策略不变。
                                startRecovery(retryFullSync);
                            }
                        }, "取消", null);
            }
        }

        /** 刷新完成事件已到达，但本地重建/重试派发过程异常时，收口状态并由用户决定是否重新拉取。 */
        private void handleResyncProcessingFailure(Throwable e) {
            // Same cleanup and retry dialog as a failed resync, but the log entry carries the
            // thrown exception.
            recovering = false;
            retrySent = false;
            finishSaving();
            logError("MeterIndexUpdateHelper.IndexSaveController process resync event failed, enterpriseId="
                    + enterpriseId + ", meterId=" + meterId, e);
            if (isContextAlive()) {
                final boolean retryFullSync = this.retryFullSync;
                DialogUtil.showAlert(context, "刷新失败", "刷新仪表列表失败，请稍后重试。",
                        "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 保持与本轮恢复一致的全量/增量选择。
                                startRecovery(retryFullSync);
                            }
                        }, "取消", null);
            }
        }

        /** 1019 恢复流程：先刷新仪表列表，等待 MeterListResyncEvent 后重算并重试。 */
        private void startRecovery(boolean forceFullSync) {
            // Re-entry while a recovery is already running is ignored.
            if (recovering) {
                return;
            }
            // Without an enterprise or meter id, or without a recorded target, no plan could be
            // rebuilt, so the save ends with a toast.
            if (enterpriseId == null || meterId == null) {
                finishSaving();
                ToastUtils.showCenter(context, "仪表信息已变化，请重新进入页面后重试", Toast.LENGTH_SHORT);
                return;
            }
            if (!hasLastTarget) {
                finishSaving();
                ToastUtils.showCenter(context, "仪表信息已变化，请重新设置抄表序号", Toast.LENGTH_SHORT);
                return;
            }
            try {
                // State is set before the request goes out: recovering and saving keep the button
                // locked, retrySent is reset so results arriving before the retry are dropped, and
                // retryFullSync remembers the mode for the retry dialogs.
                recovering = true;
                saving = true;
                retrySent = false;
                this.retryFullSync = forceFullSync;
                button.setEnabled(false);
                button.setText("正在刷新列表...");
                // A new random id for each attempt keeps a late event from an earlier resync from
                // being taken for this one.
                resyncRequestId = UUID.randomUUID().toString();
                MyLogger logger = MyLogger.getInstance();
                if (logger != null) {
                    logger.i("MeterIndexUpdateHelper.IndexSaveController start 1019 recovery, enterpriseId="
                            + enterpriseId + ", meterId=" + meterId + ", requestId=" + resyncRequestId
                            + ", fullSync=" + forceFullSync);
                }
                ToastUtils.showCenter(context, "检测到仪表信息已变化，正在刷新列表并重新保存…", Toast.LENGTH_SHORT);
                // 等待 MeterListResyncEvent 完成后再重试 batchUpdate。
                MeterIndexUpdateHelper.resyncMeterList(enterpriseId, resyncRequestId, forceFullSync);
            } catch (Exception e) {
                // If preparing or sending the resync throws, the state is rolled back and a retry
                // dialog is offered.
                handleRecoveryStartFailure(e);
            }
        }

        /** 发起刷新恢复时出现异常，按列表刷新失败处理并交给用户重试。 */
        private void handleRecoveryStartFailure(Throwable e) {
            recovering = false;
            retrySent = false;
            finishSaving();
            logError("MeterIndexUpdateHelper.IndexSaveController start 1019 recovery failed, enterpriseId="
                    + enterpriseId + ", meterId=" + meterId, e);
            if (isContextAlive()) {
                final boolean retryFullSync = this.retryFullSync;
                DialogUtil.showAlert(context, "刷新失败", "刷新仪表列表失败，请稍后重试。",
                        "重试", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startRecovery(retryFullSync);
                            }
                        }, "取消", null);
            }
        }

        /**
         * 重试完成后的最终判定：无论成功失败都释放按钮锁。
         * 重试仍返回 1019 时提示用户，并给“全量刷新并重试”和“重新设置”入口，不再自动恢复。
         */
        private void onRetryFinish(MeterOperateFinishEvent event) {
            // The retry is the last automatic step: all state is cleared and the button released
            // before the outcome is reported.
            recovering = false;
            retrySent = false;
            finishSaving();
            // retryFullSync is reset only on success; on failure it keeps its value, and
            // startRecovery overwrites it on the next attempt.
            if (event.isSuccess()) {
                // 本轮恢复结束，重置全量同步标记。
                retryFullSync = false;
                ToastUtils.showCenter(context, "保存成功", Toast.LENGTH_SHORT);
                if (onSuccessAction != null) {
                    onSuccessAction.run();
                }
            } else if (isMeterDeletedError(event.getErrorStatus())) {
                logError("MeterIndexUpdateHelper.IndexSaveController retry still 1019, enterpriseId="
                        + enterpriseId + ", meterId=" + meterId, event.getErrorStatus());
                // A second 1019 is not retried automatically; the dialog, shown only while the
                // Activity is alive, offers a forced full resync or a fresh start of input and
                // preview through toUpdateIndex.
                if (isContextAlive()) {
                    DialogUtil.showAlert(context, "保存未完成",
                            "仪表列表已刷新，但保存仍未成功。可能有仪表正在被其他设备修改，请稍后重试。",
                            "全量刷新并重试", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Passing true forces a full list sync, while the first
                                    // recovery after a save result uses false.
                                    startRecovery(true);
                                }
                            }, "重新设置", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // 重新走一遍输入和预览流程。
                                    toUpdateIndex();
                                }
                            }, "取消", null, null, true, null, null);
                }
            } else {
                // Other retry failures are logged with the status exception and shown with the
                // mapped message.
                logError("MeterIndexUpdateHelper.IndexSaveController retry failed, enterpriseId="
                        + enterpriseId + ", meterId=" + meterId, event.getErrorStatus());
                ToastUtils.showCenter(context, MeterIndexUpdateHelper.getSaveFailMessage(event.getErrorStatus()), Toast.LENGTH_SHORT);
            }
        }

        /**
         * Only clears saving and restores the button; the callers reset recovering and retrySent
         * themselves, and do so before calling it.
         */
        private void finishSaving() {
            saving = false;
            button.setEnabled(true);
            button.setText(buttonNormalText);
        }

        /**
         * 记录失败上下文，不改变当前用户提示流程。
         */
        private void logError(String message, ResponseStatus status) {
            // Takes the exception carried by the status, if any, so the log entry keeps its stack
            // trace.
            Throwable e = status == null ? null : status.getException();
            logError(message, e);
        }

        private void logError(String message, Throwable e) {
            // Logging is skipped when no logger instance is available; without an exception only
            // the message is logged.
            MyLogger logger = MyLogger.getInstance();
            if (logger == null) {
                return;
            }
            if (e != null) {
                logger.e(message, e);
            } else {
                logger.e(message);
            }
        }

        /**
         * Unwraps ContextWrapper layers until an Activity is found and asks ActivityUtils whether
         * it is alive; a context chain without an Activity counts as alive.
         */
        private boolean isContextAlive() {
            Context current = context;
            while (current instanceof ContextWrapper) {
                if (current instanceof Activity) {
                    return ActivityUtils.isActivityAliveQuiet((Activity) current);
                }
                current = ((ContextWrapper) current).getBaseContext();
            }
            return true;
        }
    }
}
