/*
 * Lists one enterprise's deleted household cycle bills and lets the user restore only those whose
 * cycle date matches the enterprise's latest issued cycle. loadData reads the deleted bills and
 * the last enterprise bill from the local DAO managers. It gives the adapter a household lookup
 * map, the formatted latest cycle date and the list. A row's button calls restoreBill, which
 * checks the date again, asks for confirmation and hands the restore to EnterpriseService. The
 * outcome comes back as an EventBus event on the main thread, which starts local syncs and a
 * reload; a matching data-sync event also reloads. hasRestored links the confirm handler to
 * finishWithResult, which decides the result returned to the caller.
 */
package com.cyrevik.tapwater.manager.ui.bill;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.Household;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.service.EnterpriseService;
import com.cyrevik.tapwater.manager.service.business.event.EnterpriseDataSyncFinishEvent;
import com.cyrevik.tapwater.manager.service.event.HouseholdCycleBillRestoreEvent;
import com.cyrevik.tapwater.manager.service.vo.ResponseStatus;
import com.cyrevik.tapwater.manager.ui.ExecutorUtils;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DateUtilsV2;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已删除的周期账单页面
 * 支持恢复最近一期的账单
 */
public class HouseholdCycleBillDeletedActivity extends AppCompatActivity {
    private static final String TAG = "tw_HouseholdCycleBillDeletedActivity";

    private ImageButton backButton;
    private RecyclerView recyclerView;
    private TextView emptyTextView;

    /**
     * Read from the intent with a default of 0, so a missing extra gives 0 rather than null; it
     * scopes every query here and filters incoming sync events.
     */
    private Long enterpriseId;
    /**
     * Set as soon as the user confirms a restore, before any server answer, and read only by
     * finishWithResult.
     */
    private boolean hasRestored = false;
    private DeletedBillAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_household_cycle_bill_deleted);

        enterpriseId = getIntent().getLongExtra("enterpriseId", 0);

        initUi();
        loadData();
        // Registration lets the two @Subscribe handlers receive restore results and sync
        // completions for as long as the activity lives.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops events from reaching this activity's views
        // once it is torn down.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initUi() {
        backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(android.view.View v) {
                finishWithResult();
            }
        });

        recyclerView = findViewById(R.id.deletedBillRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeletedBillAdapter();
        recyclerView.setAdapter(adapter);

        emptyTextView = findViewById(R.id.emptyTextView);
    }

    /**
     * Runs its queries synchronously on the calling thread, which is the main thread both from
     * onCreate and from the MAIN-mode event handlers. A null list is treated as a load failure
     * (toast plus empty view), while an empty list just shows the empty view. Any exception takes
     * the same path as a null list, after logging.
     */
    private void loadData() {
        try {
            List<HouseholdCycleBill> billList = HouseholdCycleBillDaoManager.getInstance().queryDeletedCycleBillList(enterpriseId, null);

            if (billList == null) {
                ToastUtils.showCenter(this, "加载失败，请重试", Toast.LENGTH_SHORT);
                recyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
                return;
            }

            EnterpriseCycleBill lastBill = EnterpriseCycleBillDaoManager.getInstance().queryLastBill(enterpriseId);
            // Kept as a formatted string so the adapter can compare it with each bill's cycle date
            // formatted the same way; it is null when there is no enterprise bill or no cycle
            // date, and then every restore button is disabled.
            String latestCycleDate = (lastBill != null && lastBill.getCycleDate() != null)
                    ? DateUtils.formatDateByYyyyMmDd(lastBill.getCycleDate()) : null;
            adapter.setLatestCycleDate(latestCycleDate);

            if (CollectionUtils.isEmpty(billList)) {
                recyclerView.setVisibility(View.GONE);
                emptyTextView.setVisibility(View.VISIBLE);
            } else {
                recyclerView.setVisibility(View.VISIBLE);
                emptyTextView.setVisibility(View.GONE);
                // The map is set before setData because setData calls notifyDataSetChanged, and
                // binding reads householdMap.
                adapter.setHouseholdMap(buildHouseholdMap(billList));
                adapter.setData(billList);
            }
        } catch (Exception e) {
            // The logger instance is checked for null before use here, so the failure path itself
            // cannot throw on logging.
            MyLogger logger = MyLogger.getInstance();
            if (logger != null) {
                logger.e(TAG + " loadData failed, enterpriseId=" + enterpriseId, e);
            }
            recyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            ToastUtils.showCenter(this, "加载失败，请重试", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Collects every non-null household id, with duplicates kept, and indexes the households
     * returned by the DAO by their id. For example, bills with household ids 5, 5 and 7 give the
     * id list [5, 5, 7], and if households 5 and 7 come back the map is {5, 7}. An empty id list
     * skips the query and returns an empty map.
     */
    private Map<Long, Household> buildHouseholdMap(List<HouseholdCycleBill> billList) {
        Map<Long, Household> map = new HashMap<>();
        List<Long> householdIds = new ArrayList<>();
        for (HouseholdCycleBill bill : billList) {
            if (bill.getHouseholdId() != null) {
                householdIds.add(bill.getHouseholdId());
            }
        }
        if (!householdIds.isEmpty()) {
            List<Household> households = HouseholdDaoManager.getInstance().getListByIds(householdIds);
            if (households != null) {
                for (Household household : households) {
                    if (household != null && household.getHouseholdId() != null) {
                        map.put(household.getHouseholdId(), household);
                    }
                }
            }
        }
        return map;
    }

    /**
     * The latest enterprise bill is queried again here instead of using the date cached in the
     * adapter, so the check follows the current local data rather than the value seen at bind
     * time.
     */
    private void restoreBill(HouseholdCycleBill bill) {
        // 只能恢复最近一期（cycleDate 与最近已出账期一致）的账单
        EnterpriseCycleBill lastBill = EnterpriseCycleBillDaoManager.getInstance().queryLastBill(enterpriseId);
        if (lastBill == null || lastBill.getCycleDate() == null
                || !DateUtils.formatDateByYyyyMmDd(lastBill.getCycleDate())
                .equals(DateUtils.formatDateByYyyyMmDd(bill.getCycleDate()))) {
            ToastUtils.showCenter(this, "只能恢复最近一期的账单", Toast.LENGTH_SHORT);
            return;
        }

        new MaterialAlertDialogBuilder(this)
                .setTitle("恢复账单")
                .setMessage("将恢复该账单及其关联数据：\n"
                        + "· 本周期抄表计费记录（读数、用量、金额）\n"
                        + "· 关联的仪表账单、附加费用\n\n"
                        + "恢复后数据将重新可见，请确认账单信息无误。")
                .setPositiveButton("确认恢复", (dialog, which) -> {
                    ToastUtils.showCenter(HouseholdCycleBillDeletedActivity.this, "正在恢复，请稍后...", Toast.LENGTH_SHORT);
                    // The flag is set on confirmation, so leaving the screen later returns
                    // RESULT_OK even if the restore event then reports failure.
                    hasRestored = true;
                    // No result is read here; the screen reacts in
                    // onHouseholdCycleBillRestoreEvent.
                    EnterpriseService.restoreHouseholdCycleBill(bill.getEnterpriseId(), bill.getHouseholdId(), bill.getHouseholdCycleBillId());
                })
                .setNegativeButton("取消", null)
                .show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHouseholdCycleBillRestoreEvent(HouseholdCycleBillRestoreEvent event) {
        // On failure the list is not reloaded; only a toast with the mapped message and a log
        // entry are produced.
        if (!event.getStatus().isSuccess()) {
            ToastUtils.showCenter(this, resolveRestoreBillErrorMsg(event.getStatus()), Toast.LENGTH_LONG);
            MyLogger.getInstance().e(TAG + " 恢复账单失败, billId=" + event.getHouseholdCycleBillId()
                    + ", code=" + event.getStatus().getCode()
                    + ", msg=" + event.getStatus().getMsg());
            return;
        }

        ToastUtils.showCenter(this, "账单已恢复", Toast.LENGTH_SHORT);

        // 同步账单数据到本地
        HouseholdCycleBill bill = HouseholdCycleBillDaoManager.getInstance().getById(event.getHouseholdCycleBillId());
        // The restored bill is looked up locally only to learn its household; if it is not found,
        // the bill sync is skipped but the message sync and reload still run.
        if (bill != null) {
            MyAppData.getInstance().syncEnterpriseBill(enterpriseId, bill.getHouseholdId());
        }
        // as the delete path: the message sync (the bill's to-do back) runs 10000 ms later
        ExecutorUtils.scheduled(() -> MyAppData.getInstance().syncMsg(enterpriseId), 10_000);

        // Reloads from local data right away; onEnterpriseDataSyncFinishEvent reloads again when a
        // matching sync completes.
        loadData();
    }

    /**
     * Known codes get a fixed message; any other code, including a null code, falls back to the
     * server message. For example, an unknown code with a null message yields "恢复失败：未知错误".
     */
    private String resolveRestoreBillErrorMsg(ResponseStatus status) {
        Integer code = status.getCode();
        // 11034 / 614：账单不存在或已删除
        if (code != null && (code == 11034 || code == 614)) {
            return "账单不存在或已删除";
        }
        String msg = status.getMsg();
        return "恢复失败：" + (msg != null ? msg : "未知错误");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEnterpriseDataSyncFinishEvent(EnterpriseDataSyncFinishEvent event) {
        // Events missing a trigger type or enterprise id are ignored.
        if (event.getTriggerType() == null || event.getEnterpriseId() == null || enterpriseId == null) {
            return;
        }
        // Household syncs count as well, because the name and number in each row come from
        // Household records.
        boolean isBillTrigger = event.getTriggerType() == EnterpriseDataSyncFinishEvent.TRIGGERTYPE_HOUSEHOLDCYCLEBILL
                || event.getTriggerType() == EnterpriseDataSyncFinishEvent.TRIGGERTYPE_HOUSEHOLD;
        // longValue() is compared because != on two Long objects would compare references, not
        // values.
        if (!isBillTrigger || event.getEnterpriseId().longValue() != enterpriseId.longValue()) {
            return;
        }
        loadData();
    }

    /**
     * Without a restore, no result is set, so the caller gets Android's default RESULT_CANCELED.
     */
    private void finishWithResult() {
        if (hasRestored) {
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    // ==================== Adapter ====================

    private class DeletedBillAdapter extends RecyclerView.Adapter<DeletedBillAdapter.ViewHolder> {

        /**
         * Starts empty so getItemCount works before loadData supplies data; a null latestCycleDate
         * disables every restore button.
         */
        private List<HouseholdCycleBill> dataList = new ArrayList<>();
        private String latestCycleDate = null;
        private Map<Long, Household> householdMap = new HashMap<>();

        void setLatestCycleDate(String date) {
            latestCycleDate = date;
        }

        void setHouseholdMap(Map<Long, Household> map) {
            householdMap = map;
        }

        void setData(List<HouseholdCycleBill> data) {
            this.dataList = data;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.activity_household_cycle_bill_deleted_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            HouseholdCycleBill bill = dataList.get(position);

            // 住户信息
            Household household = householdMap.get(bill.getHouseholdId());
            // A missing household shows an empty value after the label; "--" appears only when the
            // household exists but its name or number is null.
            String householdName = household != null ? household.getHouseholdName() : "";
            String householdNumber = household != null ? household.getHouseholdNumber() : "";
            holder.householdNameText.setText("户名：" + (householdName != null ? householdName : "--"));
            holder.householdNumberText.setText("户号：" + (householdNumber != null ? householdNumber : "--"));

            holder.cycleText.setText("周期: " + (bill.getCycleDisplayName() != null ? bill.getCycleDisplayName() : "--"));
            holder.amountText.setText("金额: " + NumberUtils.formatValueWithOnePoint(bill.getCostTotal()) + " 元");

            // updateTime is shown as the deletion time, converted from UTC to local time; a null
            // value shows "--".
            String deleteTime = bill.getUpdateTime() != null
                    ? DateUtilsV2.formatUtcToLocal(bill.getUpdateTime(), "yyyy-MM-dd HH:mm:ss") : "--";
            holder.deleteTimeText.setText("删除时间: " + deleteTime);

            // 恢复按钮：仅最近一期的账单可恢复，其余禁用
            boolean canRestore = latestCycleDate != null && bill.getCycleDate() != null
                    && latestCycleDate.equals(DateUtils.formatDateByYyyyMmDd(bill.getCycleDate()));
            holder.restoreButton.setEnabled(canRestore);
            // Text colour is set along with the enabled state so disabled buttons also look
            // disabled.
            holder.restoreButton.setTextColor(canRestore
                    ? ContextCompat.getColor(HouseholdCycleBillDeletedActivity.this, R.color.primary_color)
                    : ContextCompat.getColor(HouseholdCycleBillDeletedActivity.this, R.color.text_disabled));
            // The listener is set on every bind because holders are recycled, and it captures this
            // row's bill; a disabled button does not deliver clicks.
            holder.restoreButton.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
                public void onClick(android.view.View v) {
                    restoreBill(bill);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView householdNameText;
            TextView householdNumberText;
            TextView cycleText;
            TextView amountText;
            TextView deleteTimeText;
            TextView restoreButton;

            ViewHolder(@NonNull View itemView) {
                super(itemView);
                householdNameText = itemView.findViewById(R.id.householdNameText);
                householdNumberText = itemView.findViewById(R.id.householdNumberText);
                cycleText = itemView.findViewById(R.id.cycleText);
                amountText = itemView.findViewById(R.id.amountText);
                deleteTimeText = itemView.findViewById(R.id.deleteTimeText);
                restoreButton = itemView.findViewById(R.id.restoreButton);
            }
        }
    }
}
