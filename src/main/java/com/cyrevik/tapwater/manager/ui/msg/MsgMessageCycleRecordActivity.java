/*
 * Shows a paged list of meter-reading progress messages in a reversed vertical list, and loads one
 * more page each time the user comes to rest at the top. loadData asks the view model for the page
 * numbered pageNum and then advances it. The result comes back through messageListObserver, which
 * records the total, appends the rows to the adapter and clears loadMoreState so the next request
 * may go out. The adapter calls back into toNoRead and closeCurrentMsg; a confirmed close goes to
 * the view model, and its outcome returns as a toast through closeTipObserver.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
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
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.service.event.MsgMessageCloseTipEvent;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.collections4.CollectionUtils;

public class MsgMessageCycleRecordActivity extends AppCompatActivity {
    private final static String TAG = "tw_" + MsgMessageCycleRecordActivity.class.getSimpleName();

    private MsgMessageCycleRecordViewModel msgMessageCycleRecordViewModel;

    private ImageButton quitMsgMessageCycleRecordProgressButton;
    private ConstraintLayout msgMessageCycleRecordProgressNoDataLayout;
    private RecyclerView recyclerView;

    private int pageNum = 1;
    private int pageSize = Constants.pageSize;
    /**
     * -1 means no page has come back yet, so loadData cannot yet tell when every row is loaded.
     */
    private int total = -1;
    private final static int loadMore_no = 0;
    private final static int loadMore_doing = 1;
    /**
     * Set before a request and cleared only when a page arrives or the request cannot be made, so
     * a scroll to the top while one request is pending is ignored.
     */
    private volatile int loadMoreState = loadMore_no;//0无加载中，1加载中

    private MsgMessageCycleRecordListAdapter msgMessageCycleRecordListAdapter;

    /**
     * Reports the result of a close started from closeCurrentMsg; the event carries only whether
     * it succeeded.
     */
    private Observer<MsgMessageCloseTipEvent> closeTipObserver = new Observer<MsgMessageCloseTipEvent>() {
        @Override
        public void onChanged(MsgMessageCloseTipEvent event) {
            if (event.isSuccess()) {
                ToastUtils.showCenter(MsgMessageCycleRecordActivity.this, "本次抄表进度提醒已关闭!", Toast.LENGTH_SHORT);
            } else {
                ToastUtils.showCenter(MsgMessageCycleRecordActivity.this, "操作失败,请稍后重试!", Toast.LENGTH_SHORT);
            }
        }
    };
    /**
     * True only while registerObserver attaches messageListObserver, so the observer drops a value
     * handed over during that call instead of appending a retained page on top of the fresh first
     * page.
     */
    private boolean registeringPageListObserver = false;

    private Observer<PageListVo<MsgMessage>> messageListObserver = new Observer<PageListVo<MsgMessage>>() {
        @Override
        public void onChanged(PageListVo<MsgMessage> vo) {
            if (registeringPageListObserver) {
                return;
            }
            total = vo.getTotal();
            // An empty total swaps the list for the no-data layout; the view model sends this when
            // the progress-tip switch is off.
            if (total == 0) {
                msgMessageCycleRecordProgressNoDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
                return;
            }
            // The adapter appends, so each page must arrive here once; its rows are added after
            // those already held.
            if (CollectionUtils.isNotEmpty(vo.getList())) {
                msgMessageCycleRecordListAdapter.setData(vo.getList());
            }
            loadMoreState = loadMore_no;
        }
    };
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.quitMsgMessageCycleRecordProgressButton) {
                finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_message_cycle_record);

        // The view model is scoped to this activity, so a recreation gets back the same instance
        // along with its last posted page.
        msgMessageCycleRecordViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) this.getApplication())).get(MsgMessageCycleRecordViewModel.class);
        // initView starts the first load before the observers are attached; postValue delivers
        // later on the main thread, so the first page is not lost.
        initView();

        registerObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterObserver();
    }

    private void initView() {
        quitMsgMessageCycleRecordProgressButton = findViewById(R.id.quitMsgMessageCycleRecordProgressButton);
        quitMsgMessageCycleRecordProgressButton.setOnClickListener(onClickListener);

        msgMessageCycleRecordProgressNoDataLayout = findViewById(R.id.msgMessageCycleRecordProgressNoDataLayout);

        recyclerView = findViewById(R.id.msg_message_cycle_record_record_list);
        recyclerView.setNestedScrollingEnabled(false);
        // The third argument reverses the layout, so position 0 sits at the bottom and later rows
        // stack upward; that is why reaching the top asks for the next page.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(linearLayoutManager);
        msgMessageCycleRecordListAdapter = new MsgMessageCycleRecordListAdapter(this);
        recyclerView.setAdapter(msgMessageCycleRecordListAdapter);
        //监听滚动事件，滚动到最上方时加载下一页
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // canScrollVertically(-1) is false once nothing is left above, and waiting for
                // SCROLL_STATE_IDLE gives one check per scroll gesture instead of one per frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)) {
                    loadData();
                }
            }
        });

        loadData();
    }

    private void registerObserver() {
        // observeForever ignores the activity lifecycle, so results arrive even when the screen is
        // stopped. These observers must be removed in onDestroy or they keep this activity alive.
        // A view model kept across a recreation hands its last page straight back; initView has
        // already asked for the first page again.
        registeringPageListObserver = true;
        msgMessageCycleRecordViewModel.getMessagePageListState().observeForever(messageListObserver);
        registeringPageListObserver = false;
        msgMessageCycleRecordViewModel.getMessageCloseTipEventState().observeForever(closeTipObserver);
    }

    private void unregisterObserver() {
        msgMessageCycleRecordViewModel.getMessagePageListState().removeObserver(messageListObserver);
        msgMessageCycleRecordViewModel.getMessageCloseTipEventState().removeObserver(closeTipObserver);
    }

    private void loadData() {
        // pageNum is the next page: stops once the pages before it hold the known total.
        if (total != -1 && total <= ((pageNum - 1) * pageSize)) {//加载完了
            // With pageSize 20 and total 45, pages 1, 2 and 3 load because 0, 20 and 40 are below
            // 45; page 4 stops here because 60 is not.
            return;
        }
        if (loadMoreState == loadMore_doing) {
            return;
        }
        loadMoreState = loadMore_doing;
        try {
            Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
            if (enterpriseId != null) {
                msgMessageCycleRecordViewModel.loadData(enterpriseId, pageNum, pageSize);
                // Advanced only once the request is made, so a missing enterprise id or an
                // exception leaves pageNum unchanged and the next scroll retries the same page.
                pageNum++;
            } else {
                loadMoreState = loadMore_no;
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            loadMoreState = loadMore_no;
        }
    }

    /**
     * Called by the adapter's wait button with the cycle bill id taken from the row's content.
     */
    public void toNoRead(Long enterpriseCycleBillId) {
        ActivityUtils.toMeterCycleReadActivity4EnterpriseCycleBill(this, enterpriseCycleBillId, true);
    }

    /**
     * Only the confirm button reaches the view model; the outcome is shown by closeTipObserver,
     * and this method leaves the list unchanged.
     */
    public void closeCurrentMsg(final Long messageId) {
        DialogUtil.showAlert(
                this,
                "操作确认",
                "确定关闭本次抄表进度提醒?",
                "确认",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        msgMessageCycleRecordViewModel.messageCloseTip(messageId);
                    }
                },
                "取消",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
    }
}
