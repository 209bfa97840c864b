/*
 * Shows one meter's header details and its cycle read records as a paged list, and tracks the
 * recalculation that follows a meter change or its undo. onCreate reads the meter id and type from
 * the intent, then asks the view model for the meter and the first page. Later pages are requested
 * when scrolling reaches the last item. Each page result arrives through readRecordObserver, which
 * updates loadSize, total and the list. loadMoreState allows one page query at a time, and
 * reloadPending turns a reload asked for during a query into a fresh load once that query's result
 * arrives. EventBus events from the recalculation manager and from the undo command drive a
 * progress dialog, a status bar with a retry button, toasts and list reloads.
 */
package com.cyrevik.tapwater.manager.ui.read;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyAppData;
import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.business.MeterChangeRecalcManager;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcFailedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSkippedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcStartedEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterChangeRecalcSuccessEvent;
import com.cyrevik.tapwater.manager.service.business.event.MeterOperateFinishEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.MyOnClickListener;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeAffectedRecordResolver;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterChangeProgressDialog;
import com.cyrevik.tapwater.manager.ui.meter.helper.MeterCycleTaskNameResolver;
import com.cyrevik.tapwater.manager.ui.read.adapter.MeterCycleReadHistoryAdapter;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadExtraInfoHelper;
import com.cyrevik.tapwater.manager.ui.utils.MeterDialogUtils;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MeterCycleReadHistoryActivity extends AppCompatActivity {
    /**
     * States of loadMoreState: either no page query is outstanding, or one was requested and its
     * result has not yet reached readRecordObserver.
     */
    private static final int loadMore_no = 0;
    private static final int loadMore_doing = 1;

    private Long meterId;
    private Integer meterType;
    private MeterCycleReadHistoryViewModel readItemViewModel;
    private ImageButton mrci_backFromConfirmHouseholdBillButton;
    private TextView mrci_inputTipTextView;
    private TextView mrci_userNumber4BillConfirmTextView;
    private TextView mrci_userName4BillConfirmTextView;
    private TextView mrci_address4BillConfirmTextView;
    private LinearLayout mrci_emptyView;
    private TextView mrci_listTipTextView;
    private RecyclerView mrci_meterCycleReadItemRecyclerView;
    private MeterCycleReadHistoryAdapter meterCycleReadItemAdapter;
    /**
     * loadData sets this to doing, and it goes back to no only when readRecordObserver gets a
     * result or the request throws. While it is doing, loadData ignores scroll triggers and
     * initOrReloadData defers through reloadPending.
     */
    private volatile int loadMoreState = loadMore_no;
    /**
     * Set when a reload is asked for while a page query is running. The result of that query is
     * then dropped and the reload runs instead.
     */
    private boolean reloadPending = false;
    /**
     * Records per page. The view model falls back to 30 if this is zero or less.
     */
    private int pageSize = 30;
    /**
     * Records already received, used as the offset of the next page query. It is reset to 0 on
     * reload.
     */
    private int loadSize = 0;
    /**
     * Record count from the last page result. -1 means unknown, so loadData does not stop before
     * the first result arrives.
     */
    private int total = -1;
    /**
     * Created on first use by progressDialog and reused for both undo and recalculation progress.
     */
    private MeterChangeProgressDialog changeProgressDialog;
    private LinearLayout changeRecalcStatusBar;
    private ProgressBar changeRecalcProgress;
    private TextView changeRecalcStatusText;
    private Button changeRecalcRetryButton;
    /** 从 startedEvent 缓存当前阶段二 operate，供 refreshRecalcStatusBar 读取。 */
    private String activeRecalcOperate;
    /** 延迟关闭进度弹框用的 Handler。 */
    private final Handler recalcDismissHandler  = new Handler(Looper.getMainLooper());

    /**
     * Returns the shared dialog, creating it the first time, so show and update calls reach the
     * same instance.
     */
    private MeterChangeProgressDialog progressDialog() {
        if (changeProgressDialog == null) {
            changeProgressDialog = new MeterChangeProgressDialog();
        }
        return changeProgressDialog;
    }

    /**
     * Does nothing when no dialog was ever created, so event handlers can call it unconditionally.
     */
    private void dismissProgressDialog() {
        if (changeProgressDialog != null) {
            changeProgressDialog.dismiss();
        }
    }

    //返回
    private MyOnClickListener backListener = new MyOnClickListener() {
        @Override
        public void click(View v) {
            MeterCycleReadHistoryActivity.this.finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_meter_cycle_read_history);
        // Missing extras give a meter id of -1 and a type of 0. meterId is boxed from the
        // primitive, so it is never null here.
        meterId = getIntent().getLongExtra("meterId", -1L);
        meterType = getIntent().getIntExtra("meterType", 0);

        readItemViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(MeterCycleReadHistoryViewModel.class);
        // Registered for the whole life of the activity, so recalculation and undo events arrive
        // even while it is paused. onDestroy unregisters it.
        EventBus.getDefault().register(this);
        initView();
        // The observer fields are instance initializers, so they are already set when this runs.
        registerObserver();
        // Stores the id that page queries need and loads the meter for the header. Page queries
        // return without posting until this has run.
        readItemViewModel.init(meterId);// 表具
        initOrReloadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the recalculation state from the manager each time the page comes to the front,
        // so the status bar matches it even when no event changed it.
        refreshRecalcStatusBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observeForever is not tied to the lifecycle, so the observers must be removed here or
        // they keep receiving values after destruction.
        unRegisterObserver();
        // Drops a pending delayed dismiss from onMeterOperateFinishEvent so it cannot run after
        // the activity is gone.
        recalcDismissHandler.removeCallbacksAndMessages(null);
        dismissProgressDialog();
        EventBus.getDefault().unregister(this);
    }

    private void initView() {
        //返回按钮
        mrci_backFromConfirmHouseholdBillButton = findViewById(R.id.mrci_backFromConfirmHouseholdBillButton);
        mrci_backFromConfirmHouseholdBillButton.setOnClickListener(backListener);
        mrci_inputTipTextView = findViewById(R.id.mrci_inputTipTextView);
        mrci_inputTipTextView.setText(MeterConstant.getMeterTypeDisplay(meterType)+"抄表记录");
        mrci_userNumber4BillConfirmTextView = findViewById(R.id.mrci_userNumber4BillConfirmTextView);
        mrci_userName4BillConfirmTextView = findViewById(R.id.mrci_userName4BillConfirmTextView);
        mrci_address4BillConfirmTextView = findViewById(R.id.mrci_address4BillConfirmTextView);
        //抄表记录列表
        mrci_emptyView = findViewById(R.id.mrci_emptyView);
        mrci_listTipTextView = findViewById(R.id.mrci_listTipTextView);
        mrci_meterCycleReadItemRecyclerView = findViewById(R.id.mrci_meterCycleReadItemRecyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mrci_meterCycleReadItemRecyclerView.setLayoutManager(layoutManager);
        //加载更多
        RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                LinearLayoutManager manager = (LinearLayoutManager) recyclerView.getLayoutManager();
                if(manager == null){
                    return;
                }
                // Counts the items the adapter holds. With an empty list nothing is loaded from
                // here; the first page comes from initOrReloadData.
                int total = manager.getItemCount();
                if(total <= 0){
                    return;
                }
                int lastPosition = --total;
                int lastItemPosition = manager.findLastVisibleItemPosition();
                // Fires whenever the last item is visible, which can happen on many scroll
                // callbacks. loadData's total and loadMoreState checks keep this to one query at a
                // time and stop it once all records are in.
                if(lastItemPosition >= lastPosition){
                    loadData();
                }
            }
        };
        mrci_meterCycleReadItemRecyclerView.addOnScrollListener(scrollListener);
        meterCycleReadItemAdapter = new MeterCycleReadHistoryAdapter();
        meterCycleReadItemAdapter.setOnHistoryItemClickListener(new MeterCycleReadHistoryAdapter.OnHistoryItemClickListener() {
            @Override
            public void onItemClick(MeterCycleReadRecord item) {
                // Records without an id have no detail to show, so the click is ignored.
                if (item == null || item.getMeterRecordId() == null) {
                    return;
                }
                Long recordId = item.getMeterRecordId();
                Long enterpriseId = item.getEnterpriseId();
                // The callback passed here shows the progress dialog and starts undoing the meter
                // change for this record; without an enterprise id it does nothing. The outcome
                // comes back through onMeterOperateFinishEvent and the recalculation events.
                MeterDialogUtils.showMeterCycleRecordDetails(
                        MeterCycleReadHistoryActivity.this,
                        recordId,
                        () -> {
                            if (enterpriseId != null) {
                                progressDialog().show(MeterCycleReadHistoryActivity.this, getString(R.string.meter_change_progress_undo));
                                MyAppData.getInstance().undoMeterChange(enterpriseId, recordId);
                            }
                        });
            }

            @Override
            public void onSignInClick(MeterCycleReadRecord item) {
                MeterReadExtraInfoHelper.showSignInDetail(MeterCycleReadHistoryActivity.this, item);
            }

            @Override
            public void onPhotoClick(MeterCycleReadRecord item) {
                MeterReadExtraInfoHelper.showPhotoDetail(MeterCycleReadHistoryActivity.this, item);
            }
        });
        mrci_meterCycleReadItemRecyclerView.setAdapter(meterCycleReadItemAdapter);
    }

    /**
     * Looks the status bar views up once. If the layout has no status bar, the field stays null
     * and the lookup repeats on each call.
     */
    private void ensureRecalcViews() {
        if (changeRecalcStatusBar == null) {
            changeRecalcStatusBar = findViewById(R.id.changeRecalcStatusBar);
            changeRecalcProgress = findViewById(R.id.changeRecalcProgress);
            changeRecalcStatusText = findViewById(R.id.changeRecalcStatusText);
            changeRecalcRetryButton = findViewById(R.id.changeRecalcRetryButton);
            if (changeRecalcRetryButton != null) {
                // Retry shows the spinner and hides the button at once. The manager's later events
                // refresh the bar with the real state.
                changeRecalcRetryButton.setOnClickListener(v -> {
                    changeRecalcProgress.setVisibility(View.VISIBLE);
                    changeRecalcRetryButton.setVisibility(View.GONE);
                    MeterChangeRecalcManager.getInstance().retryByMeter(meterId);
                });
            }
        }
    }

    /**
     * Picks one of three states from the manager. A running recalculation shows a spinner with the
     * phase-two text; a pending retry shows the retry button with the failed text; otherwise the
     * bar is hidden. Running takes precedence over retry.
     */
    private void refreshRecalcStatusBar() {
        ensureRecalcViews();
        if (changeRecalcStatusBar == null) return;
        // The operate cached from the started event is preferred. The manager's active operate is
        // the fallback, for example in a new activity instance that never saw the started event.
        String opCache = activeRecalcOperate;
        if (opCache == null) {
            opCache = MeterChangeRecalcManager.getInstance().getActiveOperate(meterId);
        }
        boolean isUndo = isUndoOperate(opCache);
        boolean active = MeterChangeRecalcManager.getInstance().isRecalcActive(meterId);
        boolean hasRetry = MeterChangeRecalcManager.getInstance().hasRetry(meterId);
        // The cycle name comes from the active target while running and from the retry target
        // otherwise.
        Long targetId;
        if (active) {
            targetId = MeterChangeRecalcManager.getInstance().getActiveTargetRecordId(meterId);
        } else {
            targetId = MeterChangeRecalcManager.getInstance().getRetryTargetRecordId(meterId);
        }
        String cycleName = affectedCycleNameText(targetId);
        if (active) {
            changeRecalcStatusBar.setVisibility(View.VISIBLE);
            changeRecalcProgress.setVisibility(View.VISIBLE);
            changeRecalcRetryButton.setVisibility(View.GONE);
            changeRecalcStatusText.setText(getString(isUndo ? R.string.meter_change_status_phase2_undo : R.string.meter_change_status_phase2, cycleName));
        } else if (hasRetry) {
            changeRecalcStatusBar.setVisibility(View.VISIBLE);
            changeRecalcProgress.setVisibility(View.GONE);
            changeRecalcRetryButton.setVisibility(View.VISIBLE);
            changeRecalcStatusText.setText(getString(isUndo ? R.string.meter_change_status_failed_undo : R.string.meter_change_status_failed, cycleName));
        } else {
            changeRecalcStatusBar.setVisibility(View.GONE);
        }
    }

    private String cycleNameText(MeterCycleReadRecord record) {
        return MeterCycleTaskNameResolver.displayText(this, record);
    }

    /**
     * Turns a target record id into the display name of the first record the change affects. A
     * null id passes a null target to the resolver, and a null or empty result passes null to
     * cycleNameText.
     */
    private String affectedCycleNameText(Long targetRecordId) {
        MeterCycleReadRecord target = null;
        if (targetRecordId != null) {
            target = MeterCycleReadRecordDaoManager.getInstance().getCycleReadRecord(targetRecordId);
        }
        List<MeterCycleReadRecord> affected = MeterChangeAffectedRecordResolver.affectedCommittedRecords(target);
        return cycleNameText(affected != null && !affected.isEmpty() ? affected.get(0) : null);
    }

    /**
     * Only "changeUndo" selects the undo texts. Any other value, including null, uses the change
     * texts.
     */
    private boolean isUndoOperate(String operate) {
        return "changeUndo".equals(operate);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcStartedEvent(MeterChangeRecalcStartedEvent event) {
        // Events for other meters are ignored.
        if (event == null || event.getMeterId() == null || !event.getMeterId().equals(meterId)) return;
        // Cached for refreshRecalcStatusBar. The failed and skipped handlers keep it, so the retry
        // text can still tell an undo from a change.
        activeRecalcOperate = event.getOperate();
        boolean isUndo = isUndoOperate(event.getOperate());
        // The dialog text names the first affected cycle of the event's target record.
        progressDialog().update(getString(isUndo ? R.string.meter_change_progress_recalc_undo : R.string.meter_change_progress_recalc, affectedCycleNameText(event.getTargetRecordId())));
        refreshRecalcStatusBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcSuccessEvent(MeterChangeRecalcSuccessEvent event) {
        if (event == null || event.getMeterId() == null || !event.getMeterId().equals(meterId)) return;
        dismissProgressDialog();
        boolean isUndo = isUndoOperate(event.getOperate());
        // Cleared so that later refreshes ask the manager for the operate again.
        activeRecalcOperate = null;
        ToastUtils.showCenter(this, getString(isUndo ? R.string.meter_change_recalc_success_undo : R.string.meter_change_recalc_success, affectedCycleNameText(event.getTargetRecordId())), Toast.LENGTH_SHORT);
        refreshRecalcStatusBar();
        // Reloads from the first page so the list shows the records after recalculation.
        initOrReloadData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcFailedEvent(MeterChangeRecalcFailedEvent event) {
        if (event == null || event.getMeterId() == null || !event.getMeterId().equals(meterId)) return;
        dismissProgressDialog();
        // After a failure, the bar shows the retry button if the manager kept a retry for this
        // meter, or hides otherwise.
        refreshRecalcStatusBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterChangeRecalcSkippedEvent(MeterChangeRecalcSkippedEvent event) {
        if (event == null || event.getMeterId() == null || !event.getMeterId().equals(meterId)) return;
        dismissProgressDialog();
        // As with failure, the bar is rebuilt from the manager's retry and active state.
        refreshRecalcStatusBar();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMeterOperateFinishEvent(MeterOperateFinishEvent event) {
        if (event == null) return;
        // Only the changeUndo command is handled. Unlike the recalculation handlers, this one does
        // not compare a meter id.
        if ("changeUndo".equals(event.getCmd())) {
            if (event.isSuccess()) {
                // 重算未启动时才提示撤销成功，并在 500ms 后收起弹框
                if (!MeterChangeRecalcManager.getInstance().isRecalcActive(meterId)) {
                    ToastUtils.showCenter(this, getString(R.string.meter_change_undo_success), Toast.LENGTH_SHORT);
                    // 延迟关闭弹框：届时仍无重算且无待重试才关闭
                    recalcDismissHandler.postDelayed(() -> {
                        // Checked again after the delay because a recalculation may have started
                        // or failed in the meantime. In that case its own events manage the
                        // dialog.
                        if (!MeterChangeRecalcManager.getInstance().isRecalcActive(meterId)
                                && !MeterChangeRecalcManager.getInstance().hasRetry(meterId)) {
                            dismissProgressDialog();
                        }
                    }, 500);
                }
                // 撤销后刷新列表
                initOrReloadData();
            } else {
                String msg = event.getErrorMsg();
                // An empty error message falls back to the generic retry text.
                if (StringUtils.isEmpty(msg)) msg = getString(R.string.common_retry);
                ToastUtils.showCenter(this, getString(R.string.operation_failed_with_msg, msg), Toast.LENGTH_SHORT);
                dismissProgressDialog();
            }
        }
    }

    //加载数据
    private void loadData(){
        // Stops once everything is loaded. For example, with total 65 and page size 30, loads at
        // offsets 0, 30 and 60 bring loadSize to 65, and further calls return here.
        if(total != -1 && total <= loadSize){
            return;
        }
        if(loadMoreState == loadMore_doing){
            return;
        }
        // Set before the query so scroll triggers during it are ignored. The view model posts its
        // result, so the state is reset only in readRecordObserver.
        loadMoreState = loadMore_doing;
        try{
            // The loading tip is shown only for later pages, not for the first.
            if(loadSize > 0 && mrci_listTipTextView != null) mrci_listTipTextView.setText("正在加载数据...");
            readItemViewModel.setMeterCycleReadListData(loadSize, pageSize);
        }catch (Exception e){
            // Reset on failure, because no result will reach the observer to do it.
            loadMoreState = loadMore_no;
            MyLogger.getInstance().e("[][loadData][failed][meterId:"+meterId+"]", e);
        }
    }

    //初始化数据或重新加载数据
    private void initOrReloadData(){
        // A reload during a running query is deferred. reloadPending makes readRecordObserver drop
        // that query's result and start the reload instead, so the old page is not shown after the
        // reset.
        if(loadMoreState == loadMore_doing){
            reloadPending = true;
            return;
        }
        // Clears the list and the counters so the next query starts at offset 0 with an unknown
        // total.
        meterCycleReadItemAdapter.cleanList();
        loadSize = 0;
        total = -1;
        loadData();
    }

    //注册观察者
    public void registerObserver(){
        // Both observers receive values regardless of the activity's lifecycle until
        // unRegisterObserver removes them.
        readItemViewModel.getMeterMutableLiveData().observeForever(meterObserver);
        readItemViewModel.getPageListState().observeForever(readRecordObserver);
    }

    //取消注册观察者
    public void unRegisterObserver(){
        readItemViewModel.getMeterMutableLiveData().removeObserver(meterObserver);
        readItemViewModel.getPageListState().removeObserver(readRecordObserver);
    }

    //表具信息
    private Observer<Meter> meterObserver = new Observer<Meter>() {
        @Override
        public void onChanged(Meter meter) {
            bindHeaderValue(mrci_userNumber4BillConfirmTextView, meter == null ? null : meter.getMeterCode());
            bindHeaderValue(mrci_userName4BillConfirmTextView, meter == null ? null : meter.getMeterName());
            bindHeaderValue(mrci_address4BillConfirmTextView, meter == null ? null : meter.getLocation());
        }
    };

    /**
     * A null meter or an empty field shows as "--".
     */
    private void bindHeaderValue(TextView textView, String value) {
        textView.setText(StringUtils.isEmpty(value) ? "--" : value);
    }

    //表具抄表记录列表
    private Observer<PageListVo<MeterCycleReadRecord>> readRecordObserver = new Observer<PageListVo<MeterCycleReadRecord>>() {
        @Override
        public void onChanged(PageListVo<MeterCycleReadRecord> pageListVo) {
            //还原状态
            loadMoreState = loadMore_no;
            // The state is reset before anything else so that the reload below, and later scrolls,
            // can start a query.
            if(reloadPending){
                reloadPending = false;
                initOrReloadData();
                return;
            }
            //数据为空
            if(pageListVo == null){
                // A null result only resets the load state; the counters and the list stay as they
                // were.
                return;
            }
            total = pageListVo.getTotal();
            //变更已加载数据量
            int currentSize = pageListVo.getList() == null ? 0 : pageListVo.getList().size();
            // For example, with 30 already loaded and a page of 30 arriving, loadSize becomes 60.
            // A total of 0 resets it to 0.
            loadSize = total == 0 ? 0 : loadSize + currentSize;
            boolean isEmptyData = total == 0;
            if(mrci_emptyView != null) mrci_emptyView.setVisibility(isEmptyData ? View.VISIBLE : View.GONE);
            if(mrci_meterCycleReadItemRecyclerView != null) mrci_meterCycleReadItemRecyclerView.setVisibility(isEmptyData ? View.GONE : View.VISIBLE);
            // With no records, the empty view replaces the list and the tip is cleared.
            if(isEmptyData){
                if(mrci_listTipTextView != null) mrci_listTipTextView.setText("");
                return;
            }
            // With loadSize 65 of a total of 65 the no-more-data text shows; otherwise the
            // load-more text shows.
            if(mrci_listTipTextView != null) mrci_listTipTextView.setText(loadSize >= total ? getString(R.string.page_list_nomoredata) : getString(R.string.page_list_loadmoredata));
            // The page goes to the adapter. initOrReloadData clears the adapter before a reload.
            meterCycleReadItemAdapter.setList(pageListVo.getList());
        }
    };
}
