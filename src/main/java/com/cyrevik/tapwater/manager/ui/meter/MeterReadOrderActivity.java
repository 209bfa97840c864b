/*
 * Lets a user reorder the meters of one meter type into a reading sequence and save the new
 * sequence numbers. Meters and households come from the local DAOs. filterByTab filters and sorts
 * them into displayMeters and records each meter's starting readIndex in baseIndexMap. Drags and
 * typed numbers renumber the list 1..N, and a snapshot goes onto undoStack before each change.
 * saveOrder sends only the entries that differ from baseIndexMap through MyAppData, and the result
 * arrives later as a MeterOperateFinishEvent on EventBus. A meter-deleted error starts a recovery
 * that resyncs the list, rebuilds the order, sends one retry and then runs the tab switch or exit
 * that was waiting on the save.
 */
package com.cyrevik.tapwater.manager.ui.meter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.EnterpriseConfigConstant;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseConfigDaoManager;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseMeterTypeDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseMeterType;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.service.event.MeterListResyncEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterIndexRetryPlanner;
import com.cyrevik.tapwater.manager.ui.utils.MeterIndexUpdateHelper;
import com.cyrevik.tapwater.manager.ui.utils.ScrollHandleHelper;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抄表排序
 */
public class MeterReadOrderActivity extends AppCompatActivity {

    private static final String TAG = "MeterReadOrderActivity";

    /**
     * SharedPreferences file name and boolean key for the "don't ask again" choice of the
     * sort-type prompt; the key is not tied to an enterprise, so one choice silences the prompt
     * for every enterprise.
     */
    private static final String PREF_METER_READ_SORT_PROMPT = "meter_read_sort_prompt";
    private static final String PREF_KEY_SORT_PROMPT_DISABLED = "sort_prompt_disabled";

    /**
     * Read from the Intent in onCreate; it is 0 when the extra is absent, and every DAO query,
     * save call and event filter uses it.
     */
    private Long enterpriseId;
    /**
     * Set once in onCreate, when the enterprise business type equals 1; each row bind reads it to
     * pick the button label and the detail screen to open.
     */
    private boolean readOnlyMode; // 仅查看模式：查看仪表信息而非户信息
    /**
     * Stays null unless the Intent carries a "meterType" extra other than -1; it only locks the
     * Spinner when the type is also in meterTypeList.
     */
    private Integer lockedMeterType; // 由 Intent 传入时锁定的表类型

    private TextView saveButton;
    private Spinner typeSpinner;
    private TextView emptyText;
    private View scrollHandle;
    private RecyclerView recyclerView;
    private MeterOrderAdapter adapter;
    private ScrollHandleHelper scrollHandleHelper;

    // 表类型列表（动态）
    private List<Integer> meterTypeList = new ArrayList<>();

    /**
     * Every meter of the enterprise as returned by the DAO; displayMeters is a filtered subset
     * that shares the same Meter objects.
     */
    private List<Meter> allMeters = new ArrayList<>();
    /**
     * Rows of the current tab in display order; position i is expected to hold readIndex i + 1
     * after any edit, and the adapter, drag callback and dialogs all index into this list.
     */
    private List<Meter> displayMeters = new ArrayList<>();
    /**
     * householdId to Household lookup, used for the fallback address and to decide whether a row
     * can open household details.
     */
    private Map<Long, Household> householdMap = new HashMap<>();

    /**
     * Overwritten in loadMeterTypes by the locked type or the first entry of meterTypeList, so the
     * initial 1 only lasts until then.
     */
    private Integer currentMeterType = 1;
    /**
     * True while the shown order may differ from what was last loaded or saved; it gates saveOrder
     * and the unsaved-changes dialogs on tab switch and back.
     */
    private boolean hasChanges = false;
    // 程序内部同步 Spinner 选中项时置 true，避免触发 onItemSelected 产生脏切换
    private boolean suppressingSpinnerCallback = false;
    /**
     * Used as a stack (push/pop), so performUndo always restores the most recent snapshot first;
     * it is cleared whenever the tab is rebuilt.
     */
    private final Deque<OrderSnapshot> undoStack = new ArrayDeque<>();
    /**
     * Meter ids the user moved directly; onBindViewHolder paints these rows with the warning
     * background, while meters shifted only as a side effect keep the normal colour.
     */
    private final Set<Long> adjustedMeterIds = new HashSet<>();
    // Tab 切换时记录本 Tab 的初始读表序号；保存时只提交有实际改动的项（相对初始值）
    private final Map<Long, Integer> baseIndexMap = new HashMap<>();

    private TextView undoButton;
    /**
     * True from performSave or startRecovery until the result is handled; while set, drags, the
     * index dialog, undo, tab switching, back and new saves are all refused.
     */
    private boolean isSaving = false;
    // 一次会话内是否保存过（用于 finish 时回传结果）
    private boolean savedDuringSession = false;

    /**
     * Action that a save was started for: SWITCH_TYPE changes tab and FINISH leaves the screen
     * once the save completes; NONE does nothing.
     */
    private enum PendingAction { NONE, SWITCH_TYPE, FINISH }
    /**
     * Read and reset to NONE before the pending action runs, so a later save cannot repeat an old
     * switch or exit.
     */
    private PendingAction pendingAction = PendingAction.NONE;
    private Integer pendingType;

    // ─── 1019 自恢复状态 ───
    private boolean recovering = false;
    /**
     * Set just before the recovery's retry save is sent; until then onMeterOperateFinishEvent
     * ignores readIndexUpdate results while recovering.
     */
    private boolean retrySent = false;
    /**
     * Kept so a failure dialog's "retry" repeats the recovery with the same full or partial sync
     * choice.
     */
    private boolean recoveryFullSync = false;
    /**
     * Meter ids in display order when recovery began; MeterIndexRetryPlanner matches this order
     * against the freshly loaded meters.
     */
    private List<Long> recoveryOrder;
    /**
     * Count of meters the plan dropped, shown in the success toast when above zero.
     */
    private int recoveryRemovedCount = 0;
    // 进入恢复流程时的 pendingAction/pendingType 快照，恢复成功后执行
    private PendingAction recoveryPendingAction = PendingAction.NONE;
    private Integer recoveryPendingType;
    // requestId：每次 startRecovery() 重新生成 UUID，在 onMeterListResyncEvent 回调中校验，
    // 过滤掉其它请求的刷新结果
    private String resyncRequestId;
    /**
     * Non-cancelable progress dialog shown during recovery; it is kept so it can be dismissed when
     * the resync result arrives or the activity is destroyed.
     */
    private AlertDialog resyncDialog;

    /**
     * Intent extras are read first, then views are bound, then types and meters are loaded, and
     * EventBus registration comes last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_read_order);

        // A missing extra gives 0, which is then passed to every query and compared against each
        // event's enterprise id.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        int lockedType = getIntent().getIntExtra("meterType", -1);
        if (lockedType != -1) {
            lockedMeterType = lockedType;
        }

        initUi();
        // Assigned before loadMeters so the first adapter bind already sees the right button
        // label.
        readOnlyMode = EnterpriseConfigDaoManager.getInstance()
                .getBusinessType(enterpriseId) == 1;
        loadMeterTypes();
        loadMeters();
        // Save and resync results arrive only through the two @Subscribe methods, so nothing is
        // delivered to this screen before this registration.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Dismisses the progress dialog so it does not stay attached to the window of a destroyed
        // activity, then stops event delivery.
        dismissResyncDialog();
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    // ─── UI 初始化 ───────────────────────────────────────────────────────────

    private void initUi() {
        ImageButton backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(v -> onBackPressed());

        saveButton = findViewById(R.id.saveButton);
        saveButton.setOnClickListener(v -> {
            // A plain save carries no "save and switch/leave" whose confirmation was cancelled.
            pendingAction = PendingAction.NONE;
            pendingType = null;
            saveOrder();
        });

        typeSpinner = findViewById(R.id.typeSpinner);
        emptyText = findViewById(R.id.emptyText);
        scrollHandle = findViewById(R.id.scrollHandle);

        undoButton = findViewById(R.id.undoButton);
        // Tapping undo asks for confirmation first; the pop itself happens in performUndo.
        undoButton.setOnClickListener(v -> undoLastChange());

        recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter reads displayMeters directly, so every change to that list must be followed
        // by a notify call.
        adapter = new MeterOrderAdapter();
        recyclerView.setAdapter(adapter);

        // 滚动手柄
        scrollHandleHelper = new ScrollHandleHelper(recyclerView, scrollHandle);

        // 行拖动
        ItemTouchHelper.SimpleCallback callback = new ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0) {
            // State kept for one drag gesture: the order before it started, the id of the dragged
            // meter and the hasChanges value before it, so clearView can decide whether the
            // gesture produced an undo step.
            private List<Meter> dragStartSnapshot;
            private Long dragMeterId;
            private boolean dragStartHasChanges;

            @Override
            public boolean onMove(@NonNull RecyclerView recyclerView,
                                  @NonNull RecyclerView.ViewHolder source,
                                  @NonNull RecyclerView.ViewHolder target) {
                // Called once per position step while dragging; the list is swapped in place so
                // the drop order is already in displayMeters when clearView runs.
                int fromPos = source.getAdapterPosition();
                int toPos = target.getAdapterPosition();
                // The source row of each move is the dragged row, so after the last step this
                // holds the id that clearView marks as adjusted.
                dragMeterId = displayMeters.get(fromPos).getMeterId();
                Collections.swap(displayMeters, fromPos, toPos);
                // Only moves the row views; sequence numbers are not rewritten until the drag
                // ends, so numbers look out of order during a drag.
                adapter.notifyItemMoved(fromPos, toPos);
                hasChanges = true;
                return true;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                // Snapshot taken when the drag starts; it is a shallow copy of the list, so it
                // keeps the order but shares the Meter objects.
                if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                    dragStartSnapshot = new ArrayList<>(displayMeters);
                    dragMeterId = null;
                    dragStartHasChanges = hasChanges;
                }
            }

            @Override
            public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
                super.clearView(recyclerView, viewHolder);
                // 拖拽前后顺序不同时才记入撤销栈，并按新位置重新编号
                if (dragStartSnapshot != null && !dragStartSnapshot.equals(displayMeters)) {
                    pushUndoSnapshot(dragStartSnapshot);
                    if (dragMeterId != null) adjustedMeterIds.add(dragMeterId);
                    // Renumbers every row 1..N by its new position; notifyDataSetChanged then
                    // redraws all rows, because notifyItemMoved alone does not refresh the number
                    // text.
                    refreshIndexByPosition();
                    adapter.notifyDataSetChanged();
                }
                // A drag that ends where it started adds no undo step, and the changed flag keeps
                // following the remaining undo history or the unsaved state from before the drag.
                hasChanges = !undoStack.isEmpty() || dragStartHasChanges;
                dragStartSnapshot = null;
                dragMeterId = null;
            }

            @Override
            public boolean isLongPressDragEnabled() {
                // Blocks new drags while a save or recovery is in progress, so displayMeters
                // cannot change under a pending result.
                return !isSaving;
            }
        };
        // Drag is enabled for up and down only; the swipe flags are 0, so onSwiped is never
        // reached.
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    // ─── 表类型 Tab ──────────────────────────────────────────────────────────

    private void loadMeterTypes() {
        // 从数据库获取表类型列表
        List<EnterpriseMeterType> types = EnterpriseMeterTypeDaoManager.getInstance().getMeterTypes(enterpriseId);
        // Types with a null meterType are skipped; their order from the DAO becomes the Spinner
        // order.
        if (CollectionUtils.isNotEmpty(types)) {
            for (EnterpriseMeterType type : types) {
                if (type.getMeterType() != null) {
                    meterTypeList.add(type.getMeterType());
                }
            }
        }

        // 如果数据库没有，使用默认类型
        if (meterTypeList.isEmpty()) {
            // These three fallback types are used when the enterprise has no usable type records.
            meterTypeList.add(1);
            meterTypeList.add(2);
            meterTypeList.add(3);
        }

        // 构建下拉菜单显示标签
        List<String> typeLabels = new ArrayList<>();
        for (Integer type : meterTypeList) {
            typeLabels.add(MeterConstant.getMeterTypeDisplay(type));
        }

        // Labels are built in the same order as meterTypeList, so a Spinner position maps straight
        // back to a type through meterTypeList.get(position).
        ArrayAdapter<String> spinnerAdapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, typeLabels);
        spinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        typeSpinner.setAdapter(spinnerAdapter);

        typeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // 程序内部 setSelection(index) 同步当前 Tab 时跳过，避免触发脏切换
                if (suppressingSpinnerCallback) return;
                // The position reported by the Spinner is turned back into a type value through
                // meterTypeList.
                Integer selected = meterTypeList.get(position);
                // A callback for the type already shown returns here, for example the one a
                // Spinner reports when it first lays out, or one left over after
                // restoringSpinnerSelection.
                if (selected.equals(currentMeterType)) return;

                // A switch during a save would rebuild displayMeters under the pending result, so
                // it is refused and the Spinner is put back.
                if (isSaving) {
                    ToastUtils.showCenter(MeterReadOrderActivity.this, "正在保存，请稍候", Toast.LENGTH_SHORT);
                    restoringSpinnerSelection();
                    return;
                }

                // With unsaved edits the switch waits for a choice. "Save and switch" stores
                // SWITCH_TYPE and lets executePendingAction switch after a successful save. The
                // dismiss listener runs first in that case and restores the Spinner to the current
                // tab until then.
                if (hasChanges) {
                    // 由对话框决定保存或放弃后再正式切换
                    DialogUtil.showAlert(MeterReadOrderActivity.this,
                                    "提示", "当前排序未保存，切换将丢失修改",
                                    "保存并切换", (dialog, which) -> {
                                pendingAction = PendingAction.SWITCH_TYPE;
                                pendingType = selected;
                                saveOrder();
                            },
                                    "放弃修改", (dialog, which) -> {
                                // Discarding rebuilds the data from a new DAO query before
                                // switching, rather than reusing the renumbered in-memory list.
                                loadMeters();
                                applyTab(selected);
                            })
                            // 对话框关闭时若尚未切换到所选 Tab，恢复 Spinner 显示
                            .setOnDismissListener(d -> {
                                if (!selected.equals(currentMeterType)) restoringSpinnerSelection();
                            });
                } else {
                    // Without unsaved edits the switch applies at once.
                    applyTab(selected);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // 由 Intent 锁定表类型时禁用 Spinner
        if (lockedMeterType != null && meterTypeList.contains(lockedMeterType)) {
            // The locked type wins over the first entry and the Spinner is disabled. If the locked
            // type is not in meterTypeList, the else branch runs and the Spinner stays usable.
            currentMeterType = lockedMeterType;
            typeSpinner.setEnabled(false);
            typeSpinner.setClickable(false);
            // 同步 UI 显示
            restoringSpinnerSelection();
        } else {
            // meterTypeList is never empty here, because the defaults are added when the DAO gives
            // nothing.
            currentMeterType = meterTypeList.get(0);
        }
    }

    /**
     * 让 Spinner 显示当前 Tab 对应项且不触发 {@code onItemSelected} 脏切换：
     * {@code setSelection(index)} 期间置 {@code suppressingSpinnerCallback=true}。
     */
    private void restoringSpinnerSelection() {
        // indexOf gives -1 when currentMeterType is not in the list; in that case the Spinner is
        // left as it is.
        int index = meterTypeList.indexOf(currentMeterType);
        if (index < 0) return;
        suppressingSpinnerCallback = true;
        typeSpinner.setSelection(index);
        suppressingSpinnerCallback = false;
    }

    // ─── 数据加载 ────────────────────────────────────────────────────────────

    private void loadMeters() {
        // Reloads meters and households from the DAOs, then rebuilds the current tab with the
        // scroll reset to the top.
        reloadCachedMeterAndHousehold();
        filterByTab(true);
    }

    /**
     * 从本地缓存重新加载 allMeters / householdMap。
     */
    private void reloadCachedMeterAndHousehold() {
        // The returned lists replace the old ones; the household map is cleared first, so
        // households that no longer exist do not linger.
        allMeters = MeterDaoManager.getInstance().queryMeterList(enterpriseId);
        List<Household> householdList = HouseholdDaoManager.getInstance().queryHouseholdList(enterpriseId);
        householdMap.clear();
        if (CollectionUtils.isNotEmpty(householdList)) {
            for (Household h : householdList) {
                householdMap.put(h.getHouseholdId(), h);
            }
        }
    }

    /**
     * Rebuilds the current tab from allMeters and drops all edit state (undo history, highlights,
     * the changed flag). Because of that, a caller must save or deliberately discard before
     * calling it.
     */
    private void filterByTab(boolean resetScroll) {
        undoStack.clear();
        adjustedMeterIds.clear();
        hasChanges = false;
        updateUndoButton();
        updateSaveButton();
        displayMeters.clear();
        displayMeters.addAll(buildSortableMeters(allMeters, currentMeterType));
        // Meters without a readIndex sort as Integer.MAX_VALUE and go to the end; for example,
        // indices 3, null, 1 display as 1, 3, null. Ties keep DAO order, because Collections.sort
        // is stable.
        Collections.sort(displayMeters, (m1, m2) -> {
            Integer i1 = m1.getReadIndex() != null ? m1.getReadIndex() : Integer.MAX_VALUE;
            Integer i2 = m2.getReadIndex() != null ? m2.getReadIndex() : Integer.MAX_VALUE;
            return i1.compareTo(i2);
        });

        // 重置本 Tab 的基准读表序号（用于保存时 diff）
        baseIndexMap.clear();
        // The values recorded here are the reference for buildIndexDiff, so only meters whose
        // number differs from this load are sent on save.
        for (Meter m : displayMeters) {
            baseIndexMap.put(m.getMeterId(), m.getReadIndex());
        }

        emptyText.setVisibility(displayMeters.isEmpty() ? View.VISIBLE : View.GONE);
        scrollHandle.setVisibility(displayMeters.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
        // Callers pass false after a save to keep the user's place in a long list.
        if (resetScroll) {
            recyclerView.scrollToPosition(0);
            scrollHandleHelper.reset();
        }
    }

    /**
     * 从全量表列表中筛选可排序的表：
     * <ul>
     *   <li>类型匹配 targetMeterType</li>
     *   <li>meterStatus 非负（含 null）</li>
     *   <li>meterCategory 不为 "3"</li>
     *   <li>householdId 不等于 {@link MyApplication#getHouseholdIdOrSentinel()}</li>
     * </ul>
     *
     * @param allMeters       全量仪表（来自 DAO cache）
     * @param targetMeterType 目标表类型
     * @return 用于排序展示的表清单（保留 DAO 原顺序）
     */
    private static java.util.List<Meter> buildSortableMeters(java.util.List<Meter> allMeters,
                                                              Integer targetMeterType) {
        // Each meter is checked in DAO order and kept only when it passes every filter below; an
        // empty or null input gives an empty list.
        List<Meter> result = new ArrayList<>();
        if (org.apache.commons.collections4.CollectionUtils.isEmpty(allMeters)) {
            return result;
        }
        long adminHouseholdId = MyApplication.getHouseholdIdOrSentinel();
        for (Meter meter : allMeters) {
            if (meter == null || meter.getMeterType() == null) continue;
            // meterType is stored as a String, so the Integer tab value is converted with
            // String.valueOf before comparing.
            if (!meter.getMeterType().equals(String.valueOf(targetMeterType))) continue;
            // 负值状态排除；null 视为有效
            if (meter.getMeterStatus() != null && meter.getMeterStatus() < 0) continue;
            if (MeterConstant.category_root.equals(meter.getMeterCategory())) continue;
            if (Objects.equals(meter.getHouseholdId(), adminHouseholdId)) continue;
            result.add(meter);
        }
        return result;
    }

    /**
     * currentMeterType is set first, so both the Spinner sync and the rebuild use the new type.
     */
    private void applyTab(Integer newType) {
        currentMeterType = newType;
        // 同步 Spinner 显示为新 Tab，且不触发 onItemSelected 脏切换路径
        restoringSpinnerSelection();
        filterByTab(true);
    }

    // ─── 序号输入 ────────────────────────────────────────────────────────────

    private void showIndexInputDialog(int position) {
        if (isSaving) {
            ToastUtils.showCenter(this, "正在保存，请稍候", Toast.LENGTH_SHORT);
            return;
        }
        // The target row and the total count are read when the dialog opens; the OK handler later
        // works from these captured values.
        Meter target = displayMeters.get(position);
        int total = displayMeters.size();
        // With zero or one row there is nothing to reorder, so no dialog is shown.
        if (total <= 1) return;

        // 记录修改前快照，OK 时才推入撤销栈（取消不产生撤销步骤）
        List<Meter> snapshotBefore = new ArrayList<>(displayMeters);

        // Kept to skip the change when the user confirms the same number; when it is null, any
        // valid number counts as a move.
        Integer currentIndex = target.getReadIndex();

        EditText editText = new EditText(this);
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setText(currentIndex == null ? "" : String.valueOf(currentIndex));
        editText.setSelectAllOnFocus(true);
        editText.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        // 12dp of padding converted to pixels with the screen density.
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        editText.setPadding(padding, padding, padding, padding);

        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("设置抄表序号" + "(1~" + total + ")")
                .setView(editText)
                .setPositiveButton("确定", (d, w) -> {
                    String input = editText.getText().toString().trim();
                    int targetIndex;
                    try {
                        // Empty or non-numeric input fails to parse and only shows the range
                        // toast; the list is left unchanged.
                        targetIndex = Integer.parseInt(input);
                    } catch (NumberFormatException e) {
                        ToastUtils.showCenter(this, "请输入 1~" + total + " 的整数", Toast.LENGTH_SHORT);
                        return;
                    }
                    // Confirming the number the row already has leaves everything as it is, with
                    // no undo step.
                    if (currentIndex != null && currentIndex == targetIndex) {
                        // 序号没变，无改动
                        return;
                    }
                    // The valid range is 1 to the number of rows in the tab, matching the
                    // positions after renumbering.
                    if (targetIndex < 1 || targetIndex > total) {
                        ToastUtils.showCenter(this, "请输入 1~" + total + " 的整数", Toast.LENGTH_SHORT);
                        return;
                    }
                    // The snapshot taken when the dialog opened is pushed only now, so a cancelled
                    // or rejected input leaves no undo step.
                    pushUndoSnapshot(snapshotBefore);
                    // A remove followed by an insert at targetIndex - 1 moves one row and shifts
                    // the rows between. For example, with 5 rows, moving position 1 to number 4
                    // removes it and reinserts it at position 3, and renumbering then gives the
                    // two rows that were below it numbers 2 and 3.
                    displayMeters.remove(position);
                    displayMeters.add(targetIndex - 1, target);
                    refreshIndexByPosition();
                    // Only the meter the user moved is highlighted; the shifted neighbours are
                    // not.
                    adjustedMeterIds.add(target.getMeterId());
                    hasChanges = true;
                    adapter.notifyDataSetChanged();
                })
                .setNegativeButton("取消", null)
                .create();

        // The custom rounded background is applied only when the dialog has a window.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_rounded);
        }
        dialog.show();
    }

    // ─── 保存排序 ────────────────────────────────────────────────────────────

    private void saveOrder() {
        // 防止保存中再次触发
        if (isSaving) {
            ToastUtils.showCenter(this, "正在保存，请稍候", Toast.LENGTH_SHORT);
            return;
        }
        // Saving with no edits shows a toast and does not contact MyAppData.
        if (!hasChanges) {
            ToastUtils.showCenter(this, "未做任何修改", Toast.LENGTH_SHORT);
            return;
        }

        // The diff can be empty even when hasChanges is true, for example after one drag moves a
        // row down and a second drag moves it back.
        Map<Long, Integer> indexMap = buildIndexDiff();
        // Edit state is reset as if a save had succeeded, and the waiting switch or exit still
        // runs, so "save and switch" works when the net change is zero.
        if (indexMap.isEmpty()) {
            ToastUtils.showCenter(this, "未做任何修改", Toast.LENGTH_SHORT);
            hasChanges = false;
            undoStack.clear();
            adjustedMeterIds.clear();
            updateUndoButton();
            adapter.notifyDataSetChanged();
            // 没有待保存的改动，仍需触发挂起动作（如切换到目标 Tab / 退出页面）；
            // 同时重置 pendingAction，避免后续保存流程误触发
            PendingAction action = pendingAction;
            Integer type = pendingType;
            pendingAction = PendingAction.NONE;
            pendingType = null;
            executePendingAction(action, type);
            return;
        }

        // 弹框让用户确认保存
        showSaveConfirmDialog(indexMap);
    }

    /**
     * 对比 {@code baseIndexMap}（本 Tab 初始序号）与当前序号，返回有变化的 {@code meterId -> newReadIndex} 映射。
     */
    private Map<Long, Integer> buildIndexDiff() {
        // Compares each displayed meter's current readIndex with its value at tab load. For
        // example, with base A=1, B=2, C=3, dragging C to the top gives C=1, A=2, B=3, and all
        // three ids are returned.
        Map<Long, Integer> indexMap = new HashMap<>();
        for (Meter meter : displayMeters) {
            Integer oldRR = baseIndexMap.get(meter.getMeterId());
            Integer newRR = meter.getReadIndex();
            if (!Objects.equals(oldRR, newRR)) {
                indexMap.put(meter.getMeterId(), newRR);
            }
        }
        return indexMap;
    }

    private void showSaveConfirmDialog(Map<Long, Integer> indexMap) {
        // The summary counts changed meters, and the detail rows below list them, merging runs
        // that shifted together.
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_meter_read_order_confirm, null);
        TextView summaryText = dialogView.findViewById(R.id.summaryText);
        summaryText.setText(String.format("共 %d 块仪表序号将变更", indexMap.size()));

        LinearLayout container = dialogView.findViewById(R.id.detailContainer);

        // 收集有变化的仪表，按原始序号排序（null 放末尾）
        List<IndexChangeRow> changeRows = new ArrayList<>();
        // The rows are collected from displayMeters, but only for ids in indexMap, so the list
        // matches what will be saved.
        for (Meter meter : displayMeters) {
            if (indexMap.containsKey(meter.getMeterId())) {
                changeRows.add(new IndexChangeRow(meter, baseIndexMap.get(meter.getMeterId()), meter.getReadIndex()));
            }
        }
        // Rows are ordered by their number before the edit; rows that had no number go last, so
        // the run scan below sees old numbers in rising order.
        changeRows.sort((a, b) -> {
            if (a.oldIndex == null) return b.oldIndex == null ? 0 : 1;
            if (b.oldIndex == null) return -1;
            return a.oldIndex.compareTo(b.oldIndex);
        });

        // 扫描连续整体顺延块（原始序号连续 + 平移量相同）
        int i = 0;
        // Each pass starts a run at row i and extends it while old numbers are consecutive and the
        // shift is the same. For example, old 2,3,4 becoming 3,4,5 prints as one "2~4 → 3~5" line.
        while (i < changeRows.size()) {
            IndexChangeRow row = changeRows.get(i);
            if (row.oldIndex == null) {
                addDetailRow(container, row.meter.getMeterName() + "：-- → " + row.newIndex);
                i++;
                continue;
            }
            // Shift of the run's first row; a negative value means the rows moved toward the top.
            int shift = row.newIndex - row.oldIndex;
            int j = i + 1;
            while (j < changeRows.size()) {
                IndexChangeRow next = changeRows.get(j);
                if (next.oldIndex == null) break;
                // The next row continues the run only if its old number is exactly one more per
                // step from the run start.
                if (next.oldIndex != row.oldIndex + (j - i)) break;       // 原始序号不连续
                if (next.newIndex - next.oldIndex != shift) break;         // 新序号平移量不一致
                j++;
            }
            // Runs of two or more are merged; a single row gets its own name line.
            if (j - i >= 2) {
                // 连续整块（≥2 块）：合并展示为整体顺延
                int startOld = row.oldIndex;
                int endOld = changeRows.get(j - 1).oldIndex;
                String segment = startOld + "~" + endOld + " 顺延为 " + (startOld + shift) + "~" + (endOld + shift);
                addDetailRow(container, segment);
                i = j;
            } else {
                addDetailRow(container, row.meter.getMeterName() + "：" + row.oldIndex + " → " + row.newIndex);
                i++;
            }
        }

        // The save starts only from the positive button; cancelling leaves the edits and undo
        // history in place.
        AlertDialog confirmDialog = new AlertDialog.Builder(this)
                .setTitle("确认保存排序")
                .setView(dialogView)
                .setPositiveButton("保存", (d, w) -> performSave(indexMap))
                .setNegativeButton("取消", null)
                .create();
        if (confirmDialog.getWindow() != null) {
            confirmDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_rounded);
        }
        confirmDialog.show();
    }

    /** 最终变更行：保存前序号 old → 保存后序号 new；old 允许为 null。 */
    private static class IndexChangeRow {
        /**
         * Holds one changed meter for the confirmation list; oldIndex comes from baseIndexMap and
         * newIndex from the meter's current readIndex.
         */
        final Meter meter;
        final Integer oldIndex;
        final Integer newIndex;
        IndexChangeRow(Meter meter, Integer oldIndex, Integer newIndex) {
            this.meter = meter;
            this.oldIndex = oldIndex;
            this.newIndex = newIndex;
        }
    }

    private void addDetailRow(LinearLayout container, String text) {
        // Each summary line is a single-line TextView that is cut off with an ellipsis when it is
        // too long, so long meter names do not wrap.
        TextView tv = new TextView(this);
        tv.setText(text);
        tv.setTextColor(ContextCompat.getColor(this, R.color.text_primary));
        tv.setTextSize(14);
        tv.setSingleLine(true);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        // 3dp of padding. With density 2.75 this is 8 px.
        int height = (int) (getResources().getDisplayMetrics().density * 3);
        tv.setPadding(0, height, 0, height);
        container.addView(tv);
    }

    /**
     * isSaving is set before the call, so the buttons, drag and back are locked while the request
     * is out.
     */
    private void performSave(Map<Long, Integer> indexMap) {
        isSaving = true;
        updateUndoButton();
        updateSaveButton();
        MyAppData.getInstance().batchUpdateMeterReadIndex(enterpriseId, indexMap);
        // 结果通过 onMeterOperateFinishEvent 异步回调
    }

    // ─── 保存结果回调 ────────────────────────────────────────────────────────

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterOperateFinishEvent(MeterOperateFinishEvent event) {
        // Only readIndexUpdate results for this screen's enterprise are handled; other commands
        // and enterprises are ignored.
        if (event == null) return;
        if (!"readIndexUpdate".equals(event.getCmd())) return;
        // 只处理当前企业的事件
        if (!enterpriseId.equals(event.getEnterpriseId())) return;

        // 恢复流程中只处理已发出的重试保存结果
        if (recovering) {
            if (retrySent) onRecoveryRetryFinish(event);
            return;
        }

        // A result that arrives when no save is in progress, for example after the flags were
        // reset, is ignored.
        if (!isSaving) return;
        isSaving = false;
        updateUndoButton();
        updateSaveButton();

        // 读取 pending 状态后一次性清空
        PendingAction action = pendingAction;
        Integer type = pendingType;
        pendingAction = PendingAction.NONE;
        pendingType = null;

        // On success the list is refreshed from the DAO before the waiting action runs. Because of
        // that order, a SWITCH_TYPE then rebuilds the new tab from data that already includes the
        // save.
        if (event.isSuccess()) {
            ToastUtils.showCenter(this, "保存成功", Toast.LENGTH_SHORT);
            hasChanges = false;
            savedDuringSession = true;
            refreshAfterSave();
            executePendingAction(action, type);
            // 即将退出页面时不再提示排序方式
            if (action != PendingAction.FINISH) {
                promptIfSortNotByReadIndex();
            }
        } else if (MeterIndexUpdateHelper.isMeterDeletedError(event.getErrorStatus())) {
            // 有仪表已被删除或失效：刷新仪表列表后自动重试
            startRecovery(false, action, type);
        } else {
            // On any other failure the edits stay in place, so the user can try again; the Spinner
            // is put back because the waiting switch will not happen.
            ToastUtils.showCenter(this, getSaveFailMessage(event), Toast.LENGTH_SHORT);
            // 保存失败，Spinner 显示回到当前 Tab
            restoringSpinnerSelection();
        }
    }

    /**
     * 按错误码返回保存失败的提示文案。
     */
    private String getSaveFailMessage(MeterOperateFinishEvent event) {
        // A missing status or code, and any code without a mapping, fall back to the generic
        // failure text.
        ResponseStatus status = event.getErrorStatus();
        if (status != null && status.getCode() != null) {
            switch (status.getCode()) {
                case 1018: return "序号必须为正整数";
                case 1019: return "仪表信息已变化，请刷新后重试";
                case 500:  return "序号数据异常，请重试";
                default:   break;
            }
        }
        return "保存失败，请重试";
    }

    /**
     * A SWITCH_TYPE with a null type does nothing, and NONE does nothing.
     */
    private void executePendingAction(PendingAction action, Integer type) {
        if (action == PendingAction.SWITCH_TYPE && type != null) {
            applyTab(type);
        } else if (action == PendingAction.FINISH) {
            finish();
        }
    }

    // ─── 1019 自恢复流程 ─────────────────────────────────────────────────────

    /**
     * 触发自恢复：记录当前显示顺序，生成新 {@code requestId}，显示阻塞对话框，
     * 调用 {@link MeterIndexUpdateHelper#resyncMeterList(Long, String, boolean)} 刷新仪表列表。
     *
     * @param fullSync      是否全量刷新
     * @param pendingAction 触发本次保存时携带的挂起动作（SWITCH_TYPE / FINISH / NONE），恢复成功后执行
     * @param pendingType   SWITCH_TYPE 对应的目标表类型
     */
    private void startRecovery(boolean fullSync, PendingAction pendingAction, Integer pendingType) {
        // 正在恢复或 Activity 正在结束/已销毁时不启动
        if (recovering || isFinishing() || isDestroyed()) return;
        // Any exception while setting up or sending the resync is routed to
        // handleRecoveryStartFailure, which clears the flags so the screen does not stay locked.
        try {
            // isSaving is also set, so all the guards that block edits during a save also hold
            // during recovery.
            recovering = true;
            isSaving = true;
            recoveryFullSync = fullSync;
            // The order is captured before anything reloads, because the resync replaces allMeters
            // and the planner needs the order the user arranged.
            recoveryOrder = captureDisplayOrder();
            // 传入 null 时按无挂起动作处理
            this.recoveryPendingAction = (pendingAction == null) ? PendingAction.NONE : pendingAction;
            this.recoveryPendingType = pendingType;
            recoveryRemovedCount = 0;
            retrySent = false;
            // A new id for each attempt means resync results from an earlier or abandoned attempt
            // fail the check in onMeterListResyncEvent.
            resyncRequestId = UUID.randomUUID().toString();
            updateUndoButton();
            updateSaveButton();
            showResyncDialog();
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.i(TAG + " start 1019 recovery, enterpriseId=" + enterpriseId
                        + ", requestId=" + resyncRequestId + ", fullSync=" + fullSync
                        + ", orderSize=" + (recoveryOrder != null ? recoveryOrder.size() : 0));
            }
            MeterIndexUpdateHelper.resyncMeterList(enterpriseId, resyncRequestId, fullSync);
        } catch (Exception e) {
            handleRecoveryStartFailure(e);
        }
    }

    /**
     * Clears the recovery flags and offers a retry with the same parameters. resyncRequestId is
     * left as it is, but recovering is now false, so a late resync result for it is still ignored.
     */
    private void handleRecoveryStartFailure(Throwable e) {
        dismissResyncDialog();
        recovering = false;
        isSaving = false;
        retrySent = false;
        updateUndoButton();
        updateSaveButton();
        restoringSpinnerSelection();
        logError(TAG + " start 1019 recovery failed, enterpriseId=" + enterpriseId, e);
        // The retry dialog is shown only while the activity can still host one.
        if (!ActivityUtils.isActivityAliveQuiet(this)) return;
        // 重试沿用本次恢复的参数
        PendingAction capturedAction = recoveryPendingAction;
        Integer capturedType = recoveryPendingType;
        boolean capturedFullSync = recoveryFullSync;
        com.cyrevik.tapwater.manager.util.DialogUtil.showAlert(
                this, "刷新失败", "刷新仪表列表失败，请稍后重试。",
                "重试", (d, w) -> startRecovery(capturedFullSync, capturedAction, capturedType),
                "取消", null);
    }

    /**
     * 刷新仪表列表失败时恢复状态，并提供重试入口。
     */
    private void handleResyncFailure(MeterListResyncEvent event) {
        // Called after the resync itself reports failure; the flags are cleared the same way as a
        // start failure, and a retry dialog with the same parameters is offered.
        recovering = false;
        isSaving = false;
        retrySent = false;
        updateUndoButton();
        updateSaveButton();
        restoringSpinnerSelection();
        logError(TAG + " resync meter list failed, enterpriseId=" + enterpriseId,
                event.getErrorStatus() != null ? event.getErrorStatus().getException() : null);
        // The retry lambda captures the action, type and sync mode now, so it does not depend on
        // later changes to the fields.
        if (!ActivityUtils.isActivityAliveQuiet(this)) return;
        PendingAction capturedAction = recoveryPendingAction;
        Integer capturedType = recoveryPendingType;
        boolean capturedFullSync = recoveryFullSync;
        com.cyrevik.tapwater.manager.util.DialogUtil.showAlert(
                this, "刷新失败", "刷新仪表列表失败，请检查网络后重试。", "重试",
                (d, w) -> startRecovery(capturedFullSync, capturedAction, capturedType), "取消", null);
    }

    /**
     * 处理刷新结果时出现异常的统一收口。
     */
    private void handleResyncProcessingFailure(Throwable e) {
        // Called when reading or planning from the refreshed cache throws; the flags are cleared
        // in the same way as the other failure paths.
        recovering = false;
        isSaving = false;
        retrySent = false;
        updateUndoButton();
        updateSaveButton();
        restoringSpinnerSelection();
        logError(TAG + " process resync event failed, enterpriseId=" + enterpriseId, e);
        if (!ActivityUtils.isActivityAliveQuiet(this)) return;
        PendingAction capturedAction = recoveryPendingAction;
        Integer capturedType = recoveryPendingType;
        boolean capturedFullSync = recoveryFullSync;
        com.cyrevik.tapwater.manager.util.DialogUtil.showAlert(
                this, "刷新失败", "刷新仪表列表失败，请稍后重试。", "重试",
                (d, w) -> startRecovery(capturedFullSync, capturedAction, capturedType), "取消", null);
    }

    /**
     * Handles the resync result of the active recovery. It reloads the cache, plans which entries
     * to send again and either sends one retry or finishes at once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterListResyncEvent(MeterListResyncEvent event) {
        // Resync results that arrive when no recovery is active are ignored.
        if (!recovering || event == null) return;
        // 只处理本次恢复请求、当前企业的刷新结果
        if (resyncRequestId == null || !resyncRequestId.equals(event.getRequestId())) return;
        if (!enterpriseId.equals(event.getEnterpriseId())) return;
        // The blocking dialog is dismissed before either branch, so both success and failure paths
        // leave it closed.
        dismissResyncDialog();
        if (!event.isSuccess()) {
            // 刷新本身失败，走统一失败提示弹框，提供重试入口
            handleResyncFailure(event);
            return;
        }
        try {
            // The meter and household caches are reloaded after the resync succeeds, so the plan
            // is built from the latest data.
            reloadCachedMeterAndHousehold();

            // 用最新缓存重建本 Tab 的可排序表清单，与恢复前的显示顺序比对
            List<Meter> freshSortableMeters = buildSortableMeters(allMeters, currentMeterType);
            MeterIndexRetryPlanner.Plan plan =
                    MeterIndexRetryPlanner.planForOrder(recoveryOrder, freshSortableMeters);
            // Kept for the success toast, which reports how many meters were dropped.
            recoveryRemovedCount = plan.getRemovedCount();

            // 重建显示列表：保留原有序（筛掉已不存在的），重新编号 1..N
            applyRecoveredOrder(plan);

            // When the refreshed numbers already match the planned order, the recovery ends as a
            // success without another save.
            if (plan.getIndexMap().isEmpty()) {
                // 重刷后无需提交的改动，按已完成处理
                finishRecoverySuccess();
                return;
            }
            // 保存按钮文字反馈"正在重新保存"
            updateSaveButton();
            // Set after updateSaveButton, which would otherwise show the "refreshing" text while
            // recovering.
            saveButton.setText("正在重新保存...");
            // Set before the call, so a result posted on the main thread is already routed to
            // onRecoveryRetryFinish.
            retrySent = true;
            MyAppData.getInstance().batchUpdateMeterReadIndex(enterpriseId, plan.getIndexMap());
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.i(TAG + " retry batch update after resync, enterpriseId="
                        + enterpriseId + ", removed=" + recoveryRemovedCount
                        + ", retrySize=" + plan.getIndexMap().size());
            }
        } catch (Exception e) {
            handleResyncProcessingFailure(e);
        }
    }

    /**
     * 恢复流程的二次保存结果回调。
     *
     * <ul>
     *   <li>成功：提示成功，并执行保存前记下的挂起动作 {@link #recoveryPendingAction}</li>
     *   <li>仍为仪表已删除错误：弹框引导全量刷新并重试</li>
     *   <li>其它失败：提示失败原因</li>
     * </ul>
     */
    private void onRecoveryRetryFinish(MeterOperateFinishEvent event) {
        // The flags are cleared first, so whatever runs next (a tab switch, a finish or a new
        // recovery) is not blocked by isSaving.
        recovering = false;
        isSaving = false;
        updateUndoButton();
        updateSaveButton();
        if (event.isSuccess()) {
            hasChanges = false;
            savedDuringSession = true;
            // loadMeters rebuilds the tab from the DAO, which also clears the undo state and
            // refreshes both buttons.
            loadMeters();
            showRecoverySuccessToast();
            // 执行恢复前记下的挂起动作
            PendingAction action = recoveryPendingAction;
            Integer type = recoveryPendingType;
            // The action and type were copied into locals first, because this reset clears the
            // recovery fields they came from.
            resetRecoveryState();
            executePendingAction(action, type);
            // 即将退出页面时不再提示排序方式
            if (action != PendingAction.FINISH) {
                promptIfSortNotByReadIndex();
            }
        } else {
            restoringSpinnerSelection();
            // A second meter-deleted error offers a new recovery with a full sync, carrying the
            // same waiting action.
            if (MeterIndexUpdateHelper.isMeterDeletedError(event.getErrorStatus())) {
                MyLogger logger = MyLogger.getInstance();
                if (logger != null) {
                    // 有底层异常时一并记录
                    if (event.getErrorStatus() != null
                            && event.getErrorStatus().getException() != null) {
                        logger.e(TAG + " retry still 1019, enterpriseId=" + enterpriseId,
                                event.getErrorStatus().getException());
                    } else {
                        logger.e(TAG + " retry still 1019, enterpriseId=" + enterpriseId);
                    }
                }
                if (ActivityUtils.isActivityAliveQuiet(this)) {
                    PendingAction action = recoveryPendingAction;
                    Integer type = recoveryPendingType;
                    // The action and type are captured before resetRecoveryState below, so "full
                    // sync and retry" keeps the original switch or exit.
                    com.cyrevik.tapwater.manager.util.DialogUtil.showAlert(
                            this,
                            "保存未完成",
                            "仪表列表已刷新，但保存仍未成功。可能有仪表正在被其他设备修改，请稍后重试。",
                            "全量刷新并重试",
                            (d, w) -> startRecovery(true, action, type),
                            "取消", null);
                }
            } else {
                logError(TAG + " retry failed, enterpriseId=" + enterpriseId,
                        event.getErrorStatus() != null ? event.getErrorStatus().getException() : null);
                ToastUtils.showCenter(this, getSaveFailMessage(event), Toast.LENGTH_SHORT);
            }
            // The recovery state is reset on both failure branches; the planned order stays on
            // screen with hasChanges as applyRecoveredOrder left it.
            resetRecoveryState();
        }
    }

    /**
     * Same outcome as a successful retry, used when nothing was left to send after the resync; the
     * buttons are refreshed through loadMeters.
     */
    private void finishRecoverySuccess() {
        recovering = false;
        isSaving = false;
        hasChanges = false;
        savedDuringSession = true;
        // The data is reloaded before the waiting action runs, so a SWITCH_TYPE rebuilds the new
        // tab from fresh data.
        loadMeters();
        showRecoverySuccessToast();
        // 执行恢复前记下的挂起动作
        PendingAction action = recoveryPendingAction;
        Integer type = recoveryPendingType;
        resetRecoveryState();
        executePendingAction(action, type);
        // 即将退出页面时不再提示排序方式
        if (action != PendingAction.FINISH) {
            promptIfSortNotByReadIndex();
        }
    }

    /**
     * The long toast names the number of meters the plan removed; otherwise the plain success text
     * is shown.
     */
    private void showRecoverySuccessToast() {
        if (recoveryRemovedCount > 0) {
            ToastUtils.showCenter(this, "保存成功，已自动移除 " + recoveryRemovedCount + " 块已删除或失效的仪表",
                    Toast.LENGTH_LONG);
        } else {
            ToastUtils.showCenter(this, "保存成功", Toast.LENGTH_SHORT);
        }
    }

    /**
     * 用 {@link MeterIndexRetryPlanner.Plan} 重建本 Tab 显示列表：顺序为原有序中未被删除的项，
     * 读表序号重编号 1..N，同步清空 undoStack / adjustedMeterIds 并重建 baseIndexMap —— 重刷之后历史
     * 操作快照已无法与数据对齐，保留会误导撤销。
     */
    private void applyRecoveredOrder(MeterIndexRetryPlanner.Plan plan) {
        // baseIndexMap is filled before renumbering, so it holds the readIndex values the plan's
        // meters had when the plan returned them, not the new 1..N values.
        undoStack.clear();
        adjustedMeterIds.clear();
        baseIndexMap.clear();
        for (Meter m : plan.getOrderedMeters()) {
            baseIndexMap.put(m.getMeterId(), m.getReadIndex());
        }
        displayMeters.clear();
        displayMeters.addAll(plan.getOrderedMeters());
        // 按顺序连续编号 1..N
        for (int i = 0; i < displayMeters.size(); i++) {
            // Consecutive numbering here matches refreshIndexByPosition; the retry sends the
            // plan's index map, not a diff against baseIndexMap.
            displayMeters.get(i).setReadIndex(i + 1);
        }
        // 仍有待提交的序号时保持有改动状态
        hasChanges = !plan.getIndexMap().isEmpty();
        updateUndoButton();
        emptyText.setVisibility(displayMeters.isEmpty() ? View.VISIBLE : View.GONE);
        scrollHandle.setVisibility(displayMeters.isEmpty() ? View.GONE : View.VISIBLE);
        adapter.notifyDataSetChanged();
    }

    /**
     * Only ids are kept, not Meter objects, because the resync replaces the objects with newly
     * loaded ones.
     */
    private List<Long> captureDisplayOrder() {
        List<Long> result = new ArrayList<>(displayMeters.size());
        for (Meter m : displayMeters) {
            result.add(m.getMeterId());
        }
        return result;
    }

    /**
     * 恢复流程结束时统一清空状态字段，下一轮 startRecovery 会重新生成 requestId。
     */
    private void resetRecoveryState() {
        // Clears every recovery field, including resyncRequestId, so any late resync event fails
        // the id check.
        recovering = false;
        retrySent = false;
        recoveryFullSync = false;
        recoveryOrder = null;
        recoveryRemovedCount = 0;
        recoveryPendingAction = PendingAction.NONE;
        recoveryPendingType = null;
        resyncRequestId = null;
    }

    /**
     * Any previous dialog is dismissed first, so repeated recoveries never stack two progress
     * dialogs.
     */
    private void showResyncDialog() {
        dismissResyncDialog();
        if (!ActivityUtils.isActivityAliveQuiet(this)) return;
        // The dialog is not cancelable, so the user cannot dismiss it while the resync is running.
        resyncDialog = new AlertDialog.Builder(this)
                .setTitle("正在刷新仪表列表")
                .setMessage("检测到有仪表已被删除或失效，正在刷新列表并重新保存，请稍候…")
                .setCancelable(false)
                .create();
        if (resyncDialog.getWindow() != null) {
            resyncDialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_rounded);
        }
        resyncDialog.show();
    }

    /**
     * An exception from dismiss is logged, and the reference is cleared either way.
     */
    private void dismissResyncDialog() {
        if (resyncDialog != null) {
            try {
                resyncDialog.dismiss();
            } catch (Exception e) {
                logError(TAG + " dismiss resync dialog failed", e);
            }
            resyncDialog = null;
        }
    }

    /**
     * Logging is skipped when MyLogger has no instance; the throwable is attached only when
     * present.
     */
    private void logError(String message, Throwable throwable) {
        MyLogger logger = MyLogger.getInstance();
        if (logger == null) return;
        if (throwable != null) {
            logger.e(message, throwable);
        } else {
            logger.e(message);
        }
    }

    /**
     * The text shows the phase: saving, refreshing during recovery, or the plain label when idle;
     * the retry stage sets its own text elsewhere.
     */
    private void updateSaveButton() {
        if (saveButton == null) return;
        // 保存/恢复中禁用按钮，避免用户重复触发；文字动态反馈当前阶段
        saveButton.setEnabled(!isSaving);
        if (!isSaving) {
            saveButton.setText("保存");
        } else if (recovering) {
            saveButton.setText("正在刷新...");
        } else {
            saveButton.setText("正在保存...");
        }
    }

    // ─── 排序方式提示 ────────────────────────────────────────────────────────

    /**
     * 保存后若企业配置 meterCycleReadListSortType 不是 3（按抄表序号排序），提示用户切换。
     */
    private void promptIfSortNotByReadIndex() {
        // Activity 不可用时不弹框
        if (!ActivityUtils.isActivityAliveQuiet(this)) return;
        // The user's "don't ask again" choice is checked before the config is read.
        if (isSortPromptDisabled()) return;
        String val = EnterpriseConfigDaoManager.getInstance()
                .getEnterpriseConfigValue(enterpriseId, "meterCycleReadListSortType");
        // When the config value is missing, the default sort type is used; the value is parsed as
        // an integer.
        int sortType = val != null ? Integer.valueOf(val) : EnterpriseConfigConstant.meterCycleReadList_sorttype_default;
        // No prompt is shown when the list is already sorted by sequence number.
        if (sortType == EnterpriseConfigConstant.meterCycleReadList_sorttype_meterreadindex_asc) return;  // 已按抄表序号排序
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle("提示")
                .setMessage("当前抄表排序方式不是「按抄表序号排序」，新调整的抄表序号可能不会生效。是否切换为按抄表序号排序？")
                .setPositiveButton("切换排序", (d, w) -> switchToReadIndexSort())
                .setNegativeButton("暂不", null)
                .setNeutralButton("不再提示", (d, w) -> disableSortPrompt())
                .create();
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog_rounded);
        }
        dialog.show();
    }

    /**
     * Writes the new sort type both to the local config table and through MyAppData, then confirms
     * with a toast.
     */
    private void switchToReadIndexSort() {
        EnterpriseConfigDaoManager.getInstance()
                .updateConfigValue(enterpriseId, "meterCycleReadListSortType", String.valueOf(EnterpriseConfigConstant.meterCycleReadList_sorttype_meterreadindex_asc));
        MyAppData.getInstance().updateEnterpriseConfig(enterpriseId, "meterCycleReadListSortType", String.valueOf(EnterpriseConfigConstant.meterCycleReadList_sorttype_meterreadindex_asc));
        ToastUtils.showCenter(this, "已切换为按抄表序号排序", Toast.LENGTH_SHORT);
    }

    /**
     * Reads the flag from the application-level SharedPreferences; it is false until
     * disableSortPrompt sets it.
     */
    private boolean isSortPromptDisabled() {
        return MyApplication.getInstance().getSharedPreferences(PREF_METER_READ_SORT_PROMPT, Context.MODE_PRIVATE)
                .getBoolean(PREF_KEY_SORT_PROMPT_DISABLED, false);
    }

    /**
     * apply() writes the flag asynchronously; the flag is never set back to false in this
     * activity.
     */
    private void disableSortPrompt() {
        MyApplication.getInstance().getSharedPreferences(PREF_METER_READ_SORT_PROMPT, Context.MODE_PRIVATE)
                .edit()
                .putBoolean(PREF_KEY_SORT_PROMPT_DISABLED, true)
                .apply();
    }

    // ─── 保存后刷新 ──────────────────────────────────────────────────────────

    private void refreshAfterSave() {
        // 保存成功后，用本地缓存的仪表数据重新显示排序
        allMeters = MeterDaoManager.getInstance().queryMeterList(enterpriseId);
        // 保留当前滚动位置
        filterByTab(false);
    }

    // ─── 退出检查 ────────────────────────────────────────────────────────────

    /**
     * 本次会话保存过才回传 RESULT_OK。
     */
    @Override
    public void finish() {
        // RESULT_OK is set only after at least one successful save; otherwise the activity's
        // default result is returned.
        if (savedDuringSession) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    /**
     * super is not called, because leaving goes through finish() in every branch, after the save
     * and unsaved-changes checks.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        if (isSaving) {
            ToastUtils.showCenter(this, "正在保存，请稍候", Toast.LENGTH_SHORT);
            return;
        }
        // With unsaved edits the user chooses between saving first and leaving without saving.
        if (hasChanges) {
            DialogUtil.showAlert(this,
                            "提示", "排序已修改，是否保存后再退出？",
                            "保存", (dialog, which) -> {
                        // FINISH is stored before saving. If the user then cancels the
                        // confirmation, it stays set until the save button's click handler clears
                        // it.
                        pendingAction = PendingAction.FINISH;
                        saveOrder();
                    },
                            "不保存", (dialog, which) -> finish());
        } else {
            finish();
        }
    }

    // ─── 撤销 ────────────────────────────────────────────────────────────────

    private void pushUndoSnapshot(List<Meter> before) {
        // 快照同时记录各仪表的 readIndex，撤销时按此恢复
        Map<Long, Integer> indexMap = new HashMap<>();
        // readIndex values are recorded separately, because the snapshot list shares Meter objects
        // that later renumbering changes in place.
        for (Meter m : before) {
            indexMap.put(m.getMeterId(), m.getReadIndex());
        }
        // The id set is copied, so later highlights do not leak into this undo step.
        undoStack.push(new OrderSnapshot(new ArrayList<>(before), new HashSet<>(adjustedMeterIds), indexMap));
        updateUndoButton();
    }

    /**
     * Writes position + 1 into each meter, so the visible order defines the sequence numbers.
     */
    private void refreshIndexByPosition() {
        for (int i = 0; i < displayMeters.size(); i++) {
            displayMeters.get(i).setReadIndex(i + 1);
        }
    }

    /**
     * Undo is ignored during a save or with an empty stack; otherwise a confirmation dialog is
     * shown.
     */
    private void undoLastChange() {
        if (isSaving) return;
        if (undoStack.isEmpty()) return;
        DialogUtil.showAlert(this, "提示", "确认撤销上一次调整？",
                "撤销", (d, w) -> performUndo(),
                "取消", null);
    }

    /**
     * The stack is checked again, because it can be cleared between the confirmation and this
     * call.
     */
    private void performUndo() {
        if (undoStack.isEmpty()) return;
        OrderSnapshot snapshot = undoStack.pop();
        displayMeters.clear();
        displayMeters.addAll(snapshot.meters);
        adjustedMeterIds.clear();
        adjustedMeterIds.addAll(snapshot.adjustedIds);
        // 按快照恢复各仪表的 readIndex
        for (Meter m : displayMeters) {
            // Each meter gets back the number it had before the undone step, from the snapshot's
            // map.
            m.setReadIndex(snapshot.indexMap.get(m.getMeterId()));
        }
        // Undoing every step returns the tab to its loaded state, so the flag follows the
        // remaining history.
        hasChanges = !undoStack.isEmpty();
        adapter.notifyDataSetChanged();
        updateUndoButton();
    }

    /**
     * The button is hidden when there is nothing to undo, and shown faded and disabled while a
     * save is in progress.
     */
    private void updateUndoButton() {
        undoButton.setVisibility(undoStack.isEmpty() ? View.GONE : View.VISIBLE);
        undoButton.setEnabled(!isSaving);
        undoButton.setAlpha(isSaving ? 0.5f : 1.0f);
    }

    /**
     * 计算仪表的展示位置（地址优先，无则取户头地址）。
     */
    private String getDisplayLocation(Meter meter) {
        // The meter's own location is used first; a null or empty value falls back to the bound
        // household's address.
        String location = meter.getLocation();
        if (location == null || location.isEmpty()) {
            // When the household is unknown or has no address, an empty string is shown.
            Household household = householdMap.get(meter.getHouseholdId());
            location = (household != null && household.getHouseholdAddress() != null)
                    ? household.getHouseholdAddress() : "";
        }
        return location;
    }

    // ─── RecyclerView 适配器 ─────────────────────────────────────────────────

    private class MeterOrderAdapter extends RecyclerView.Adapter<MeterOrderAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is inflated without attaching, as a RecyclerView adapter requires.
            View view = getLayoutInflater().inflate(R.layout.activity_meter_read_order_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Meter meter = displayMeters.get(position);
            // The highlight comes from adjustedMeterIds, so undo and tab reloads change the
            // colours through notifyDataSetChanged.
            boolean adjusted = adjustedMeterIds.contains(meter.getMeterId());
            holder.itemView.setBackgroundColor(ContextCompat.getColor(MeterReadOrderActivity.this,
                    adjusted ? R.color.warning_light_bg : R.color.surface));
            holder.indexText.setText(meter.getReadIndex() == null ? "--" : String.valueOf(meter.getReadIndex()));
            // The position is read at click time, because drags move rows without rebinding them
            // and the bound position can be stale.
            holder.indexText.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos != RecyclerView.NO_POSITION) {
                    showIndexInputDialog(pos);
                }
            });
            holder.nameText.setText(meter.getMeterName());
            // 仪表编号
            holder.codeText.setText(meter.getMeterCode());
            // 展示位置（地址）
            holder.locationText.setText(getDisplayLocation(meter));
            // The row button opens meter details in read-only mode and household details
            // otherwise.
            holder.householdInfoButton.setText(readOnlyMode ? "查看仪表信息" : "查看户信息");
            holder.householdInfoButton.setOnClickListener(v -> {
                int pos = holder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Meter target = displayMeters.get(pos);
                // Household details open only when the meter has a householdId that is present in
                // householdMap; otherwise a toast says it is not bound.
                if (readOnlyMode) {
                    ActivityUtils.toMeterDetailActivity(MeterReadOrderActivity.this, target.getMeterId());
                } else if (target.getHouseholdId() != null &&
                        householdMap.containsKey(target.getHouseholdId())) {
                    ActivityUtils.toHouseholdDetailsActivity(MeterReadOrderActivity.this,
                            enterpriseId, target.getHouseholdId());
                } else {
                    ToastUtils.showCenter(MeterReadOrderActivity.this,
                            "该仪表未绑定户头", Toast.LENGTH_SHORT);
                }
            });
        }

        @Override
        public int getItemCount() {
            return displayMeters.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView indexText;
            TextView nameText;
            TextView codeText;
            TextView locationText;
            TextView householdInfoButton;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                indexText = itemView.findViewById(R.id.indexText);
                nameText = itemView.findViewById(R.id.nameText);
                codeText = itemView.findViewById(R.id.codeText);
                locationText = itemView.findViewById(R.id.locationText);
                householdInfoButton = itemView.findViewById(R.id.householdInfoButton);
            }
        }
    }

    /**
     * One undo step: the row order, the highlighted ids and each meter's readIndex as they were
     * before the step.
     */
    private static class OrderSnapshot {
        final List<Meter> meters;
        final Set<Long> adjustedIds;
        /** 与 meters 对应的 readIndex 快照。 */
        final Map<Long, Integer> indexMap;

        OrderSnapshot(List<Meter> meters, Set<Long> adjustedIds, Map<Long, Integer> indexMap) {
            this.meters = meters;
            this.adjustedIds = adjustedIds;
            this.indexMap = indexMap;
        }
    }
}
