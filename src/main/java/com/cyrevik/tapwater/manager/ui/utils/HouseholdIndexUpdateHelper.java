/*
 * Lets the user move one household to a new 1-based position in its enterprise's ordered household
 * list, and saves the renumbering that results. The position is the value held in
 * getReservedFieldInt1. showIndexInputDialog checks the typed position and previews which other
 * positions will shift; after the user confirms, it hands the target to a listener.
 * IndexSaveController supplies that listener: it recomputes the index map from the database,
 * disables its button and starts batchUpdate. The result arrives later as a
 * HouseholdOperateFinishEvent, which the host passes to onFinishEvent, and the saving flag shared
 * by these calls blocks a second save in the meantime.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.widget.EditText;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.service.business.event.HouseholdOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.util.DialogOnShowListener;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 住户档案序号变更辅助类<br/>
 * 1、弹出修改序号的输入框<br/>
 * 2、读取原始档案、重新计算序号，对比原始序号找出变化的序号，确认后批量更新<br/>
 * 3、使用该类必须按如下要求：<br/>
 * 3.1、所在Activity必须有EventBus接收HouseholdOperateFinishEvent事件<br/>
 * 3.2、修改保存按钮事件中转调 IndexSaveController().toUpdateIndex()<br/>
 * 3.3、创建IndexSaveController需要提供如下参数：<br/>
 * context：上下文<br/>
 * household：当前档案<br/>
 * button：保存按钮<br/>
 * buttonNormalText：保存按钮正常显示的文字<br/>
 * onSuccessAction：可选执行保存成功后的业务逻辑，用于修改页面输入框数值<br/>
 * 3.4、所在Activity收到HouseholdOperateFinishEvent事件时调用IndexSaveController的onFinishEvent()，cmd为"updateIndex"时才处理<br/>
 * 3.5、伪代码如下：<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;private IndexSaveController indexSaveController;<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;onCreate：indexSaveController = new IndexSaveController(this, household, button_save, "保存", action);<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;bindEvent：button_save.setOnClickListener(() -> indexSaveController.toUpdateIndex());<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;@Subscribe(threadMode = ThreadMode.MAIN)<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;public void onFinishEvent(HouseholdOperateFinishEvent event) {<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;    indexSaveController.onFinishEvent(event);<br/>
 * &nbsp;&nbsp;&nbsp;&nbsp;}
 */
public class HouseholdIndexUpdateHelper {

    /**
     * Receives the checked 1-based target position, and is called only from the confirm button of
     * the second dialog.
     */
    public interface OnTargetConfirmListener {
        void onConfirm(int targetIndex);
    }

    /**
     * 输入目标序号，校验通过后弹出确认框，确认后回调
     */
    public static void showIndexInputDialog(Context context, Household household, OnTargetConfirmListener listener) {
        // A null household shows nothing at all, not even a toast.
        if (household == null) {
            return;
        }
        // With one household or none there is no other position to move to, so the dialog is
        // skipped. The same count sets the upper bound shown in the title and checked below.
        Long totalCount = HouseholdDaoManager.getInstance().countHouseholdList(household.getEnterpriseId(), null, false);
        if (totalCount == null || totalCount <= 1) {
            ToastUtils.showCenter(context, "档案数量不足，无需调整序号", Toast.LENGTH_SHORT);
            return;
        }
        EditText editText = new EditText(context);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        // Prefills the stored position when there is one; a household without one starts with an
        // empty field.
        Integer currentIndex = household.getReservedFieldInt1();
        if (currentIndex != null) {
            editText.setText(String.valueOf(currentIndex));
        }
        editText.setSelectAllOnFocus(true);
        editText.setTextColor(ContextCompat.getColor(context, R.color.text_primary));
        // Converts 12 density-independent pixels to pixels, for example 24 px on a screen with
        // density 2.0.
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        editText.setPadding(padding, padding, padding, padding);

        AlertDialog alertDialog = new AlertDialog.Builder(context)
                .setTitle("修改档案序号(1~" + totalCount + ")")
                .setView(editText)
                .setPositiveButton("确定", (dialog, which) -> {
                    String input = editText.getText().toString().trim();
                    int target;
                    try {
                        // Empty input, non-numeric input or a number beyond int range throws
                        // NumberFormatException and shows the range toast.
                        target = Integer.parseInt(input);
                    } catch (NumberFormatException e) {
                        ToastUtils.showCenter(context, "请输入 1~" + String.valueOf(totalCount) + " 的整数", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (target < 1 || target > totalCount) {
                        ToastUtils.showCenter(context, "请输入 1~" + String.valueOf(totalCount) + " 的整数", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Choosing the current position ends quietly, with no confirmation and no
                    // toast.
                    if (currentIndex != null && currentIndex == target) {
                        return;
                    }
                    // Rereads the ordered list, because the household may have been deleted or the
                    // count may have changed since the dialog opened.
                    List<Household> originalList = HouseholdDaoManager.getInstance().queryHouseholdListOrderByIndex(household.getEnterpriseId());
                    if (!containsHousehold(originalList, household.getHouseholdId())) {
                        dialog.dismiss();
                        ToastUtils.showCenter(context, "档案不存在或已被删除", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The list can be shorter than the earlier count, and this keeps the insert
                    // position used by computeIndexMap inside the list.
                    if (target > originalList.size()) {
                        ToastUtils.showCenter(context, "请输入 1~" + originalList.size() + " 的整数", Toast.LENGTH_SHORT);
                        return;
                    }
                    String message = buildIndexConfirmMessage(originalList, household.getHouseholdId(), target);
                    // A null message means no renumbering results, so nothing is confirmed.
                    if (message == null) {
                        return;
                    }
                    // The input dialog is closed here only once a message exists; the listener
                    // runs only when the second dialog's confirm button is pressed.
                    dialog.dismiss();
                    DialogUtil.showAlert(context, "操作确认", message, "确认", (dlg, w) -> {
                        if (listener != null) {
                            listener.onConfirm(target);
                        }
                    }, "取消", null);
                })
                .setNegativeButton("取消", null)
                .create();
        if (alertDialog.getWindow() != null) {
            alertDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_rounded);
        }
        alertDialog.setOnShowListener(new DialogOnShowListener(null));
        alertDialog.show();
    }

    /**
     * Compares ids by their unboxed value, and an empty or null list counts as not found.
     */
    private static boolean containsHousehold(List<Household> originalList, Long householdId) {
        if (CollectionUtils.isEmpty(originalList)) {
            return false;
        }
        for (Household h : originalList) {
            if (h.getHouseholdId().longValue() == householdId.longValue()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the confirmation text: the moved household's old and new position, then one line per
     * run of other households whose positions shift. Returns null when the list is empty or
     * nothing changes.
     */
    private static String buildIndexConfirmMessage(List<Household> originalList, Long householdId, int targetIndex) {
        if (CollectionUtils.isEmpty(originalList)) {
            return null;
        }
        // Old positions are captured before computeIndexMap runs, because that method reorders
        // originalList in place.
        Map<Long, Integer> oldIndexMap = new HashMap<>();
        for (Household h : originalList) {
            oldIndexMap.put(h.getHouseholdId(), h.getReservedFieldInt1());
        }
        Map<Long, Integer> newIndexMap = computeIndexMap(originalList, householdId, targetIndex);
        if (newIndexMap.isEmpty()) {
            return null;
        }
        Integer currentIdx = oldIndexMap.get(householdId);
        String currentText = currentIdx == null ? "未设置" : String.valueOf(currentIdx);
        StringBuilder msg = new StringBuilder("确认将档案序号从 ").append(currentText).append(" 修改为 ").append(targetIndex).append("？");
        // Each entry is {old position, new position} for a household other than the moved one.
        List<int[]> changes = new ArrayList<>();
        for (Map.Entry<Long, Integer> entry : newIndexMap.entrySet()) {
            if ((entry.getKey()).equals(householdId)) {
                continue;
            }
            Integer oldIdx = oldIndexMap.get(entry.getKey());
            // Households with no stored position are in the new map but are left out of the
            // preview.
            if (oldIdx == null) {
                continue;
            }
            changes.add(new int[]{oldIdx, entry.getValue()});
        }
        // Sorting by old position lets one scan find runs of adjacent changes.
        Collections.sort(changes, (a, b) -> Integer.compare(a[0], b[0]));
        // 合并新旧序号都连续的变化为区间显示
        int i = 0;
        while (i < changes.size()) {
            int j = i;
            // Extends the run while both the old and the new position rise by exactly one. For
            // example, {2,3},{3,4} print as "2～3会变成3～4", while {2,3},{5,4} stay on separate lines.
            while (j + 1 < changes.size()
                    && changes.get(j + 1)[0] == changes.get(j)[0] + 1
                    && changes.get(j + 1)[1] == changes.get(j)[1] + 1) {
                j++;
            }
            msg.append('\n')
                    .append(formatRange(changes.get(i)[0], changes.get(j)[0]))
                    .append("会变成")
                    .append(formatRange(changes.get(i)[1], changes.get(j)[1]));
            // Resumes after the run just printed, so each change appears in exactly one line.
            i = j + 1;
        }
        return msg.toString();
    }

    private static String formatRange(int start, int end) {
        // A single value prints alone, and a range joins its ends with a full-width tilde.
        return start == end ? String.valueOf(start) : start + "～" + end;
    }

    /**
     * 重新计算序号
     */
    public static Map<Long, Integer> computeIndexMap(Long enterpriseId, Long targetHouseholdId, int targetIndex) {
        // Reads the enterprise's households in index order and delegates; the overload reorders
        // this freshly read list.
        List<Household> originalList = HouseholdDaoManager.getInstance().queryHouseholdListOrderByIndex(enterpriseId);
        return computeIndexMap(originalList, targetHouseholdId, targetIndex);
    }

    /**
     * Removes the target from its slot and reinserts it at targetIndex - 1, numbers the whole list
     * from 1, and keeps only households whose position changes. Example: A1 B2 C3 D4 E5 with D
     * moved to 2 gives A D B C E, so the map is {D:2, B:3, C:4}. An empty map means the list is
     * empty, the target is absent or it already has that position.
     */
    private static Map<Long, Integer> computeIndexMap(List<Household> originalList, Long targetHouseholdId, int targetIndex) {
        Map<Long, Integer> indexMap = new HashMap<>();
        if (CollectionUtils.isEmpty(originalList)) {
            return indexMap;
        }
        int targetPos = -1;
        for (int i = 0; i < originalList.size(); i++) {
            if (originalList.get(i).getHouseholdId().longValue() == targetHouseholdId.longValue()) {
                targetPos = i;
                break;
            }
        }
        if (targetPos == -1) {
            return indexMap;
        }
        Integer currentIndex = originalList.get(targetPos).getReservedFieldInt1();
        if (currentIndex != null && currentIndex == targetIndex) {
            return indexMap;
        }
        // Changes the caller's list, and targetIndex must lie between 1 and the list size, which
        // the dialog checks before calling.
        Household target = originalList.remove(targetPos);
        originalList.add(targetIndex - 1, target);
        for (int i = 0; i < originalList.size(); i++) {
            Household h = originalList.get(i);
            int newIndex = i + 1;
            Integer oldIndex = h.getReservedFieldInt1();
            // A household without a stored position is always included, because it gains one.
            if (oldIndex != null && oldIndex == newIndex) {
                continue;
            }
            indexMap.put(h.getHouseholdId(), newIndex);
        }
        return indexMap;
    }

    public static void batchUpdate(Long enterpriseId, Long operateHouseholdId, Map<Long, Integer> indexMap) {
        // Passes the whole map and the moved household's id to MyAppData. The controller expects
        // the result back as a HouseholdOperateFinishEvent with cmd "updateIndex".
        MyAppData.getInstance().batchUpdateHouseholdIndex(enterpriseId, operateHouseholdId, indexMap);
    }

    /**
     * Maps the two known error codes to their own messages; a null status, a null code or any
     * other code gives the generic failure text.
     */
    public static String getSaveFailMessage(ResponseStatus errorStatus) {
        if (errorStatus != null && errorStatus.getCode() != null) {
            int code = errorStatus.getCode();
            if (code == 1022) {
                return "序号必须为正整数";
            }
            if (code == 1023) {
                return "档案不属于当前企业";
            }
        }
        return "操作失败，请稍后再试。";
    }

    /**
     * 序号保存控制器
     */
    public static class IndexSaveController {

        private final Context context;
        /**
         * Not final, because toUpdateIndex replaces it with the database copy so the dialog shows
         * the stored position as it is now.
         */
        private Household household;
        /**
         * Fixed at construction and used to refetch the household and to match finish events; it
         * is null when the controller is built with a null household.
         */
        private final Long householdId;
        private final MaterialButton button;
        private final String buttonNormalText;
        /**
         * Optional, and runs only after a successful finish event.
         */
        private final Runnable onSuccessAction;
        /**
         * True from the start of a batch update until its matching finish event. It blocks a new
         * save and gates onFinishEvent.
         */
        private boolean saving = false;

        public IndexSaveController(Context context,
                                   Household household,
                                   MaterialButton button,
                                   String buttonNormalText,
                                   Runnable onSuccessAction) {
            this.context = context;
            this.household = household;
            this.householdId = household != null ? household.getHouseholdId() : null;
            this.button = button;
            this.buttonNormalText = buttonNormalText;
            this.onSuccessAction = onSuccessAction;
        }

        public void toUpdateIndex() {
            if (saving) {
                ToastUtils.showCenter(context, "正在保存，请稍候", Toast.LENGTH_SHORT);
                return;
            }
            if (household == null) {
                return;
            }
            // If the record cannot be read, the copy already held is kept, and the dialog's own
            // list check then reports it as deleted.
            Household fresh = HouseholdDaoManager.getInstance().getHousehold(householdId);
            if (fresh != null) {
                household = fresh;
            }
            HouseholdIndexUpdateHelper.showIndexInputDialog(context, household, this::doUpdateIndex);
        }

        public void doUpdateIndex(int targetIndex) {
            try {
                // Recomputes from a fresh database read rather than the preview list, so the saved
                // map reflects current data.
                Map<Long, Integer> indexMap = HouseholdIndexUpdateHelper.computeIndexMap(
                        household.getEnterpriseId(), householdId, targetIndex);
                // An empty map here means the position already matches or the household is gone.
                if (indexMap.isEmpty()) {
                    ToastUtils.showCenter(context, "未做任何修改", Toast.LENGTH_SHORT);
                    return;
                }
                // The flag and the disabled button keep a second click from starting another save;
                // only onFinishEvent restores them.
                saving = true;
                button.setEnabled(false);
                button.setText("正在保存...");
                HouseholdIndexUpdateHelper.batchUpdate(household.getEnterpriseId(), householdId, indexMap);
            } catch (Exception e) {
                // Any exception while computing the map or starting the update is logged and shown
                // as the generic failure message.
                MyLogger.getInstance().e("HouseholdIndexUpdateHelper.IndexSaveController.doUpdateIndex", e);
                ToastUtils.showCenter(context, "操作失败，请稍后再试。", Toast.LENGTH_SHORT);
            }
        }

        /**
         * Returns true only for an event it consumed: cmd "updateIndex", a save in progress and
         * the same household id. Any other event returns false and changes nothing.
         */
        public boolean onFinishEvent(HouseholdOperateFinishEvent event) {
            if (event == null || !"updateIndex".equals(event.getCmd())) {
                return false;
            }
            if (!saving) {
                return false;
            }
            if (householdId == null || !householdId.equals(event.getHouseholdId())) {
                return false;
            }
            // Clears the flag and restores the button text and state on both success and failure.
            saving = false;
            button.setEnabled(true);
            button.setText(buttonNormalText);
            if (event.isSuccess()) {
                ToastUtils.showCenter(context, "保存成功", Toast.LENGTH_SHORT);
                if (onSuccessAction != null) {
                    onSuccessAction.run();
                }
            } else {
                ToastUtils.showCenter(context, getSaveFailMessage(event.getErrorStatus()), Toast.LENGTH_SHORT);
            }
            return true;
        }
    }
}
