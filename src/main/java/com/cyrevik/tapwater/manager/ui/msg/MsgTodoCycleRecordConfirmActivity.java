package com.cyrevik.tapwater.manager.ui.msg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.constant.MeterConstant;
import com.cyrevik.tapwater.manager.db.manager.MeterCycleReadRecordDaoManager;
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager;
import com.cyrevik.tapwater.manager.db.model.Meter;
import com.cyrevik.tapwater.manager.db.model.MeterCycleReadRecord;
import com.cyrevik.tapwater.manager.service.event.MeterCycleReadRecordConfirmEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.msg.vo.MsgTodoCycleReadRecordConfirmTodoVo;
import com.cyrevik.tapwater.manager.ui.read.helper.MeterReadExtraInfoHelper;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.lang3.StringUtils;

import java.util.List;

public class MsgTodoCycleRecordConfirmActivity extends AppCompatActivity {

    private final static String TAG = "tw_MsgTodoCycleRecordConfirmActivity";

    private MsgTodoCycleRecordConfirmViewModel viewModel;

    private ImageButton quitMsgTodoCycleRecordConfirmButton;

    private TextView msgTodoCycleRecordConfirmWaitSizeTextView;

    private ConstraintLayout msgTodoCycleRecordConfirmNoTodoLayout;
    private ImageView msgTodoCycleRecordConfirmNoTodoImage;
    private TextView msgTodoCycleRecordConfirmNoTodoTextView;

    private RecyclerView recyclerView;

    private MsgTodoCycleRecordConfirmListAdapter msgTodoCycleRecordConfirmListAdapter;

    /**
     * Count shown in the badge, kept here so rmTodoFromList can lower it without asking for a new
     * page.
     */
    private int waitTotoSize = 0;
    /**
     * Next 1-based page to request; it moves forward after each request and is reset from the
     * adapter's minimum deleted position.
     */
    private int pageNum = 1;
    private int pageSize = Constants.pageSize;
    /**
     * -1 until the first page arrives and means unknown, so loadData and the scroll listener keep
     * requesting; after that it holds the total the page reports.
     */
    private int total = -1;
    private int lastRequestPageNum = -1;

    private static final int loadMore_no = 0; //未加载
    private static final int loadMore_doing = 1; //正在加载
    /**
     * Blocks overlapping requests: it is set to doing before a request and reset when a page
     * arrives, when no enterprise is set, or when the request throws.
     */
    private volatile int loadMoreState = loadMore_no;

    private Observer<Boolean> enterpriseTodoDataObserver = new Observer<Boolean>() {
        @Override
        public void onChanged(Boolean hasTodoData) {
            // Only false changes the screen; true leaves the list and badge as they are.
            if (!hasTodoData) {
                msgTodoCycleRecordConfirmNoTodoLayout.setVisibility(View.VISIBLE);
                msgTodoCycleRecordConfirmNoTodoImage.setImageDrawable(getDrawable(R.drawable.icon_nomessage));
                msgTodoCycleRecordConfirmNoTodoTextView.setText(getString(R.string.msg_todo_cyclerecordconfirm_nodata));
                msgTodoCycleRecordConfirmWaitSizeTextView.setVisibility(View.GONE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    };

    private boolean registeringPageListObserver = false;

    private Observer<PageListVo<MsgTodoCycleReadRecordConfirmTodoVo>> todoListObserver = new Observer<PageListVo<MsgTodoCycleReadRecordConfirmTodoVo>>() {
        @Override
        public void onChanged(PageListVo<MsgTodoCycleReadRecordConfirmTodoVo> pageListVo) {
            if (registeringPageListObserver) {
                return;
            }

            total = pageListVo.getTotal();
            setWaitTodoSize(total);

            // With nothing pending the list is hidden and the empty layout shown; setWaitTodoSize
            // has already set the empty text.
            if (total == 0) {
                msgTodoCycleRecordConfirmNoTodoLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }

            List<MsgTodoCycleReadRecordConfirmTodoVo> todoList = pageListVo.getList();
            if (CollectionUtils.isNotEmpty(todoList)) {

                // 进行了删除操作之后的重新获取才需要更新List
                if (msgTodoCycleRecordConfirmListAdapter.getMinDelPosition() == -1) {
                    // Plain paging with no removal pending: the page is added after the rows
                    // already held.
                    msgTodoCycleRecordConfirmListAdapter.addDataList(todoList);
                } else {
                    // For example, pageSize 20 and page 2 fetched again gives startIndex 20, the
                    // first row of that page.
                    int startIndex = pageSize * (lastRequestPageNum - 1);
                    msgTodoCycleRecordConfirmListAdapter.updateDataList(startIndex, todoList);
                }
            }

            //加载更多任务完成
            loadMoreState = loadMore_no;
        }
    };

    private Observer<MeterCycleReadRecordConfirmEvent> meterCycleReadRecordConfirmEventObserver = new Observer<MeterCycleReadRecordConfirmEvent>() {
        @Override
        public void onChanged(MeterCycleReadRecordConfirmEvent confirmEvent) {
            if (confirmEvent.isSuccess()) {
                ToastUtils.showCenter(MsgTodoCycleRecordConfirmActivity.this, "确认成功", Toast.LENGTH_SHORT);
                // The button is disabled with the done label before the row is removed.
                msgTodoCycleRecordConfirmListAdapter.setConfirmButtonStatus(confirmEvent.getMeterCycleReadRecordId(), "已确认", false);
                rmTodoFromList(confirmEvent.getMeterCycleReadRecordId());
            } else {
                ToastUtils.showCenter(MsgTodoCycleRecordConfirmActivity.this, "操作失败:" + confirmEvent.getErrorMsg(), Toast.LENGTH_SHORT);
                // On failure the button gets its normal label back and is enabled again, so the
                // user can retry.
                msgTodoCycleRecordConfirmListAdapter.setConfirmButtonStatus(confirmEvent.getMeterCycleReadRecordId(), MsgTodoCycleRecordConfirmActivity.this.getString(R.string.msg_todo_cyclerecordconfirm_confirmbutton), true);
            }
        }
    };

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_todo_cyclerecordconfirm);

        // The view model is scoped to this activity, so a recreated activity gets the same
        // instance and its last LiveData values.
        viewModel  = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication())).get(MsgTodoCycleRecordConfirmViewModel.class);

        initView();
        registerObserver();
    }

    /**
     * Set when 修改本次读数 opens the reading; on return the first page is loaded again over the
     * shown rows, so a reading changed there is shown.
     */
    private boolean toMeterCycleRecordUpdate = false;

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared first so a later resume does not reload again.
        if (toMeterCycleRecordUpdate) {
            toMeterCycleRecordUpdate = false;
            // Reset before loadData, because loadData reads the adapter's minimum deleted position
            // to choose the page.
            msgTodoCycleRecordConfirmListAdapter.reloadFromFirstPage();
            loadData();
        }
    }

    protected void onDestroy() {
        super.onDestroy();
        unregisterObserver();
    }

    private void registerObserver() {
        // observeForever is not bound to the activity lifecycle. Each observer must be removed in
        // onDestroy, or it keeps the activity alive and touches destroyed views.
        // A view model kept across a recreation hands its last page straight back; initView has
        // already asked for the first page again.
        registeringPageListObserver = true;
        viewModel.getTodoPageListState().observeForever(todoListObserver);
        registeringPageListObserver = false;
        viewModel.getMeterCycleReadRecordConfirmEvent().observeForever(meterCycleReadRecordConfirmEventObserver);
        viewModel.getEnterpriseTodoDataState().observeForever(enterpriseTodoDataObserver);
    }

    private void unregisterObserver() {
        viewModel.getTodoPageListState().removeObserver(todoListObserver);
        viewModel.getMeterCycleReadRecordConfirmEvent().removeObserver(meterCycleReadRecordConfirmEventObserver);
        viewModel.getEnterpriseTodoDataState().removeObserver(enterpriseTodoDataObserver);
    }

    private void initView() {
        quitMsgTodoCycleRecordConfirmButton = findViewById(R.id.quitMsgTodoCycleRecordConfirmButton);
        quitMsgTodoCycleRecordConfirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        msgTodoCycleRecordConfirmWaitSizeTextView = findViewById(R.id.msgTodoCycleRecordConfirmWaitSizeTextView);

        msgTodoCycleRecordConfirmNoTodoLayout = findViewById(R.id.msgTodoCycleRecordConfirmNoTodoLayout);
        msgTodoCycleRecordConfirmNoTodoImage = findViewById(R.id.msgTodoCycleRecordConfirmNoTodoImage);
        msgTodoCycleRecordConfirmNoTodoTextView = findViewById(R.id.msgTodoCycleRecordConfirmNoTodoTextView);

        recyclerView = findViewById(R.id.msgTodoCycleRecordConfirmRecordList);
        recyclerView.setNestedScrollingEnabled(false);
        // reverseLayout is true: the first row sits at the bottom and the list grows upward, so
        // the newest loaded rows are at the top.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        recyclerView.setLayoutManager(linearLayoutManager);
        msgTodoCycleRecordConfirmListAdapter = new MsgTodoCycleRecordConfirmListAdapter(this);
        recyclerView.setAdapter(msgTodoCycleRecordConfirmListAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Same end test as loadData; for example, total 45, pageSize 20 and pageNum 4 give
                // 60, which is at least 45, so every page is loaded.
                if (total != -1 && total <= ((pageNum - 1) * pageSize)) {
                    return;
                }
                // canScrollVertically(-1) is false at the top edge, which with the reversed layout
                // is where the last loaded rows are; loading waits until scrolling stops.
                if ((newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1))) {
                    loadData();
                }
            }
        });
        loadData();

        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        // With no enterprise, the empty check is not run, and loadData sends no request either.
        if (enterpriseId != null) {
            viewModel.setEnterpriseTodoDataState(enterpriseId);
        }
    }

    private void loadData() {

        int minDelPosition = msgTodoCycleRecordConfirmListAdapter.getMinDelPosition();
        // After a removal the page that holds the first removed row is requested again.
        if (minDelPosition != -1) {
            // For example, pageSize 20 and minDelPosition 25 give 25 / 20 + 1 = 2; position 19
            // gives page 1.
            pageNum = minDelPosition / pageSize + 1;
        }
        //判断当前数据是否已经全部请求完成。
        if (total == -1 || total > ((pageNum - 1) * pageSize)) {

            // Declared volatile, and a second call while a page is still on its way returns here.
            if (loadMoreState == loadMore_doing) return; //避免请求频繁
            loadMoreState = loadMore_doing;

            try {
                Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
                if (enterpriseId != null) {
                    // Recorded before the increment so the observer knows which page it received.
                    lastRequestPageNum = pageNum;
                    viewModel.loadData(enterpriseId, pageNum, pageSize);
                    // Moves forward when the request is sent, not when the page arrives.
                    pageNum++;
                } else {
                    // Reset so a later call can try again once an enterprise is set.
                    loadMoreState = loadMore_no;
                }
            } catch (Exception e) {
                Log.e(TAG, "loadMoreData: failed", e);
                loadMoreState = loadMore_no;
            }
        }
    }

    private void setWaitTodoSize(int waitTodoSize) {
        waitTotoSize = waitTodoSize;
        // Zero or less hides the badge and the list and shows the all-done state.
        if (waitTodoSize > 0) {
            msgTodoCycleRecordConfirmWaitSizeTextView.setVisibility(View.VISIBLE);
            msgTodoCycleRecordConfirmWaitSizeTextView.setText(waitTotoSize + "");
        } else {
            msgTodoCycleRecordConfirmWaitSizeTextView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            msgTodoCycleRecordConfirmNoTodoLayout.setVisibility(View.VISIBLE);
            msgTodoCycleRecordConfirmNoTodoImage.setVisibility(View.VISIBLE);
            msgTodoCycleRecordConfirmNoTodoTextView.setText("太棒了，所有待办都已处理！");
        }
    }

    public void rmTodoFromList(Long confirmRecordId) {
        msgTodoCycleRecordConfirmListAdapter.deleteItem(confirmRecordId);
        // Clamped at zero: a count of 1 becomes 0 and shows the all-done state, and 0 stays 0.
        setWaitTodoSize(waitTotoSize > 1 ? waitTotoSize - 1 : 0);
    }

    public void confirmMeterCycleRecord(Long meterCycleRecordId) {
        //执行确认操作
        MeterCycleReadRecord meterCycleReadRecord = MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(meterCycleRecordId);
        Meter meter = MeterDaoManager.getInstance().queryMeterById(meterCycleReadRecord.getMeterId());

        DialogUtil.showAlert(this, "抄表记录确认",
                "是否确认" + MeterConstant.getMeterTypeDisplay(Integer.valueOf(StringUtils.isEmpty(meter.getMeterType()) ? "0" : meter.getMeterType()))
                        + "“" + meter.getMeterName() + "“ " + meterCycleReadRecord.getCycleDisplayMonth() +
                        "抄表记录？确认后抄表数据将锁定并且无法修改，请确认无误后再操作。",
                "确认",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        viewModel.confirmMeterCycleReadRecord(meterCycleReadRecord.getEnterpriseId(), meterCycleRecordId);
                        // The button stays disabled with the in-progress label until the confirm
                        // event arrives.
                        msgTodoCycleRecordConfirmListAdapter.setConfirmButtonStatus(meterCycleRecordId, "正在确认中...", false);
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }

    public void toMeterCycleRecordHistory(Long meterCycleRecordId) {
        // Opens the history of the record's meter, found by looking up the record by id.
        ActivityUtils.toMeterCycleReadHistoryActivity(this,
                MeterCycleReadRecordDaoManager.getInstance().queryCycleReadRecord(meterCycleRecordId).getMeterId());
    }

    public void toMeterCycleRecordUpdate(Long meterCycleRecordId) {
        // Read in onResume when the user comes back, to reload the first page.
        toMeterCycleRecordUpdate = true;
        ActivityUtils.toMeterCycleReadActivity4MeterCycleRecordRecord(this, meterCycleRecordId);
    }

    public void showSignInDetail(MeterCycleReadRecord meterCycleReadRecord) {
        // Passes the record to the shared helper with this activity as the context.
        MeterReadExtraInfoHelper.showSignInDetail(this, meterCycleReadRecord);
    }

    public void showPhotoDetail(MeterCycleReadRecord meterCycleReadRecord) {
        MeterReadExtraInfoHelper.showPhotoDetail(this, meterCycleReadRecord);
    }

}
