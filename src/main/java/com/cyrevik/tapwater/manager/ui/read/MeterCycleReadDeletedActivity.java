/*
 * Shows one household's deleted meter readings for a cycle and lets the user restore those that
 * belong to the latest billing cycle. onCreate reads the query keys from the launching Intent,
 * builds the list, loads it from the DAO and then registers on EventBus. A confirmed restore
 * records the id in pendingRestoreIds and hands the work to MyAppData. The outcome comes back as a
 * MeterCycleReadRecordUpdateEvent, which either shows an error or reloads the list. Leaving by the
 * back button or by system back sets RESULT_OK once any restore has been confirmed.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.event.MeterCycleReadRecordUpdateEvent;
import com.cyrevik.tapwater.manager.session.EntryPoint;
import com.cyrevik.tapwater.manager.session.PermissionGuard;
import com.cyrevik.tapwater.manager.ui.read.utils.MeterCycleReadUtil;
import com.cyrevik.tapwater.manager.util.DateUtils;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.NumberUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.commons.collections4.CollectionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 抄表记录回收站页面
 */
public class MeterCycleReadDeletedActivity extends AppCompatActivity {

    private static final String TAG = "tw_MeterCycleReadDeletedActivity";

    /**
     * These are the query keys taken from the Intent extras. Missing ids default to 0 and a
     * missing meter type defaults to 1, while a missing cycle date stays null.
     */
    private Long enterpriseId;
    private Long householdId;
    private String cycleDate;
    private Integer meterType;

    private ImageButton backButton;
    private RecyclerView recyclerView;
    private TextView emptyTextView;
    private DeletedRecordAdapter adapter;
    /**
     * Set true as soon as a restore is confirmed, before the outcome event arrives, so the caller
     * gets RESULT_OK even if that restore later fails.
     */
    private boolean hasRestored = false;

    /**
     * Ids of restores started from this screen and not yet answered; events for any other id are
     * ignored.
     */
    private final Set<Long> pendingRestoreIds = new HashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_meter_cycle_read_deleted);

        Intent intent = getIntent();
        enterpriseId = intent.getLongExtra("enterpriseId", 0L);
        householdId = intent.getLongExtra("householdId", 0L);
        cycleDate = intent.getStringExtra("nowMeterCycleReadDate");
        meterType = intent.getIntExtra("meterType", 1);

        initUi();
        loadData();

        // Registration follows the first load and is undone in onDestroy, so the bus stops
        // delivering events to this activity once it is destroyed.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    private void initUi() {
        backButton = findViewById(R.id.backButton);
        // The back button goes through finishWithResult so its result code matches the system back
        // path.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishWithResult();
            }
        });

        recyclerView = findViewById(R.id.deletedRecordRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new DeletedRecordAdapter();
        recyclerView.setAdapter(adapter);

        emptyTextView = findViewById(R.id.emptyTextView);
    }

    private void loadData() {
        List<MeterCycleReadRecord> deletedRecords =
                MeterCycleReadRecordDaoManager.getInstance().queryDeletedCycleReadRecords(
                        enterpriseId, householdId, meterType, cycleDate);

        // A null result is treated as a load failure with a toast, unlike an empty list, which
        // only shows the empty view.
        if (deletedRecords == null) {
            ToastUtils.showCenter(this, "加载失败，请重试", Toast.LENGTH_SHORT);
            recyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
            return;
        }

        // 只有最近一期的记录可以恢复
        String latestCycleDate = null;
        // The newest bill's cycle date, formatted by formatDateByYyyyMmDd, becomes the string each
        // row's cycleMonth must equal to enable its restore button. With no bill or no date it
        // stays null and every row is disabled.
        EnterpriseCycleBill latestBill = EnterpriseCycleBillDaoManager.getInstance().queryLastBill(enterpriseId);
        if (latestBill != null && latestBill.getCycleDate() != null) {
            latestCycleDate = DateUtils.formatDateByYyyyMmDd(latestBill.getCycleDate());
        }
        // Set before setData so the rows bound after the following notify use the current latest
        // date.
        adapter.setLatestCycleDate(latestCycleDate);

        // An empty result hides the recycler without calling setData, so the adapter's previous
        // rows stay out of sight rather than being cleared.
        if (CollectionUtils.isEmpty(deletedRecords)) {
            recyclerView.setVisibility(View.GONE);
            emptyTextView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            emptyTextView.setVisibility(View.GONE);
            adapter.setData(deletedRecords);
        }
    }

    private void restoreRecord(MeterCycleReadRecord record) {
        // The permission check runs first, and when it fails the method returns before any restore
        // check or dialog.
        if (!PermissionGuard.require(this, EntryPoint.A10)) {
            return;
        }
        // The DAO check backs up the row's button state, which was fixed when the row was bound
        // and may be out of date.
        if (!MeterCycleReadRecordDaoManager.getInstance().canRestoreCycleReadRecord(record.getMeterRecordId())) {
            ToastUtils.showCenter(this, "只能恢复最近一期的抄表记录", Toast.LENGTH_SHORT);
            return;
        }
        DialogUtil.showAlert(this, "操作确认", "是否确定恢复该抄表记录？",
                "恢复", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ToastUtils.showCenter(MeterCycleReadDeletedActivity.this,
                                "正在恢复，请稍后...", Toast.LENGTH_SHORT);

                        // The id is added before the restore call, so any event raised for this id
                        // is matched by onMeterCycleReadRecordUpdateEvent.
                        pendingRestoreIds.add(record.getMeterRecordId());
                        MyAppData.getInstance().cancelDelMeterCycleData(enterpriseId, record.getMeterRecordId());
                        hasRestored = true;
                    }
                },
                "取消", null);
    }

    /**
     * Delivered on the main thread, so the handler can show toasts and reload views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterCycleReadRecordUpdateEvent(MeterCycleReadRecordUpdateEvent event) {
        if (!"canceldel".equals(event.getOperate())) {
            return;
        }

        // Set.remove returns false for ids not started here or already answered, so each pending
        // restore is handled at most once.
        if (!pendingRestoreIds.remove(event.getCycleReadRecordId())) {
            return;
        }

        if (!event.isSuccess()) {
            String tipText = null;
            if (event.getErrorStatus() != null && event.getErrorStatus().getCode() != null) {
                // Error code 11035 gets a fixed message saying the cycle's bill is paid. Otherwise
                // the event's non-empty errorMsg is shown, and if neither applies, a generic retry
                // message.
                if (event.getErrorStatus().getCode() == 11035) {
                    tipText = "该周期账单已支付，禁止恢复抄表记录";
                }
            }

            if (tipText == null && event.getErrorMsg() != null && !event.getErrorMsg().isEmpty()) {
                tipText = event.getErrorMsg();
            }
            ToastUtils.showCenter(this, tipText == null ? "恢复失败，请重试" : tipText, Toast.LENGTH_LONG);
            MyLogger.getInstance().e(TAG + " 恢复抄表记录失败, recordId=" + event.getCycleReadRecordId() + ", errorMsg=" + event.getErrorMsg());
            return;
        }

        // A successful restore reloads from the DAO, so the list is rebuilt from the deleted
        // records the DAO returns after the restore.
        loadData();
    }

    private void finishWithResult() {
        if (hasRestored) {
            // Without a confirmed restore the result is left unset, which for an activity means
            // RESULT_CANCELED.
            setResult(RESULT_OK);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishWithResult();
    }

    private class DeletedRecordAdapter extends RecyclerView.Adapter<DeletedRecordAdapter.ViewHolder> {

        /**
         * setData replaces this reference with the caller's list; nothing in the adapter copies
         * it.
         */
        private List<MeterCycleReadRecord> dataList = new ArrayList<>();
        private String latestCycleDate = null;

        void setLatestCycleDate(String latestCycleDate) {
            this.latestCycleDate = latestCycleDate;
        }

        void setData(List<MeterCycleReadRecord> data) {
            this.dataList = data;
            notifyDataSetChanged();
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.activity_meter_cycle_read_deleted_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, int position) {
            MeterCycleReadRecord record = dataList.get(position);

            if (record.getMeter() != null) {
                holder.meterNameText.setText(record.getMeter().getMeterName());
                holder.meterCodeText.setText(record.getMeter().getMeterCode());
            } else {
                // When no meter is attached to the record, the row falls back to the raw meter id
                // and an empty code.
                holder.meterNameText.setText("仪表ID:" + record.getMeterId());
                holder.meterCodeText.setText("");
            }

            // A "-" placeholder is shown whenever MeterCycleReadUtil reports that the record has
            // no reading data.
            holder.meterValueText.setText("读数: " + (MeterCycleReadUtil.hasReadData(record) ? NumberUtils.formatValueAutoPoint(record.getMeterValue()) : "-"));
            holder.cycleText.setText("周期: " + (record.getCycleDisplayMonth() != null
                    ? record.getCycleDisplayMonth() : "--"));
            holder.recordTimeText.setText("抄表时间: " + (record.getCommitTime() != null
                    ? DateUtils.formatUtcDateByYyyyMmDdhhmmss(record.getCommitTime()) : "--"));

            // The comparison is an exact string match between the row's cycleMonth and the latest
            // bill's formatted cycle date. A null latest date disables every row.
            boolean canRestore = latestCycleDate != null && latestCycleDate.equals(record.getCycleMonth());
            holder.restoreButton.setEnabled(canRestore);
            holder.restoreButton.setTextColor(canRestore
                    ? ContextCompat.getColor(MeterCycleReadDeletedActivity.this, R.color.primary_color)
                    : ContextCompat.getColor(MeterCycleReadDeletedActivity.this, R.color.text_disabled));

            // Each bind installs a new listener that captures this row's record, so a recycled
            // holder restores the record it currently shows.
            holder.restoreButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    restoreRecord(record);
                }
            });
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        /**
         * Holds each row's views, looked up once when the item layout is inflated.
         */
        class ViewHolder extends RecyclerView.ViewHolder {
            TextView meterNameText;
            TextView meterCodeText;
            TextView cycleText;
            TextView meterValueText;
            TextView recordTimeText;
            TextView restoreButton;

            ViewHolder(View itemView) {
                super(itemView);
                meterNameText = itemView.findViewById(R.id.meterNameText);
                meterCodeText = itemView.findViewById(R.id.meterCodeText);
                meterValueText = itemView.findViewById(R.id.meterValueText);
                cycleText = itemView.findViewById(R.id.cycleText);
                recordTimeText = itemView.findViewById(R.id.recordTimeText);
                restoreButton = itemView.findViewById(R.id.restoreButton);
            }
        }
    }
}
