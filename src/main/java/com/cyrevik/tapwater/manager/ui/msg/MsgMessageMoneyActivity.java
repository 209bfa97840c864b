/*
 * Shows a paged, upward-growing list of recharge messages for the current enterprise, with the
 * same flow as the official-account screen. initView sets up the list and requests page 1, and
 * loadData hands enterpriseId, pageNum and pageSize to MsgMessageMoneyViewModel.
 * messageListObserver records total, appends the delivered rows and clears loadMoreState, so
 * scrolling to the top can fetch the next page. The observer is attached with observeForever after
 * the first request and removed in onDestroy. Without an enterprise ID the empty view is shown at
 * once.
 */
package com.cyrevik.tapwater.manager.ui.msg;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;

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
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.PageListVo;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 充值消息
 */
public class MsgMessageMoneyActivity extends AppCompatActivity {
    private static final String TAG = "tw_" + MsgMessageMoneyActivity.class.getSimpleName();

    private static final int loadMore_no = 0; // 加载更多-无
    private static final int loadMore_doing = 1;  // 加载更多-进行中

    private MsgMessageMoneyViewModel msgMessageMoneyViewModel;

    /**
     * Starts at 1; loadData increments it once the view model call returns, so pageNum - 1 is the
     * number of pages requested so far.
     */
    private int pageNum = 1;
    private int pageSize = Constants.pageSize;
    /**
     * -1 before any page arrives, which turns off the end-of-data test in loadData.
     */
    private int total = -1;

    /**
     * Prevents overlapping requests: loadData sets it and returns early while it is set, and the
     * observer, the missing-ID branch and the catch clear it.
     */
    private volatile int loadMoreState = loadMore_no; // 加载更多的状态(0无;1进行中)

    private MsgMessageMoneyListAdapter msgMessageMoneyListAdapter;

    private ImageButton quitMsgMessageMoneyButton; // 退出按钮
    private ConstraintLayout msgMessageMoneyRecordNoDataLayout; // 无数据展示
    private RecyclerView recyclerView; // 记录列表

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication myApplication = (MyApplication)getApplication();
        msgMessageMoneyViewModel = ViewModelProviders.of(this, new BaseViewModelFactory(myApplication)).get(MsgMessageMoneyViewModel.class);
        setContentView(R.layout.activity_msg_message_money);
        initView();
        // Registered after the first loadData call; postValue delivers later on the main thread,
        // so the first page still arrives.
        registerObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Needed because an observeForever registration outlives the activity: the view model's
        // LiveData would still hold messageListObserver, and this activity with it.
        unregisterObserver();
    }

    private void registerObserver() {
        // A view model kept across a recreation hands its last page straight back; initView has
        // already asked for the first page again.
        registeringPageListObserver = true;
        // messageListObserver checks the flag, so a page delivered synchronously during this call
        // is skipped rather than appended twice.
        this.msgMessageMoneyViewModel.getMessagePageListState().observeForever(messageListObserver);
        registeringPageListObserver = false;
    }

    private void unregisterObserver() {
        this.msgMessageMoneyViewModel.getMessagePageListState().removeObserver(messageListObserver);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 退出按钮
        this.quitMsgMessageMoneyButton = (ImageButton)findViewById(R.id.quitMsgMessageMoneyButton);
        this.quitMsgMessageMoneyButton.setOnClickListener(onClickListener);
        // 无数据展示
        this.msgMessageMoneyRecordNoDataLayout = (ConstraintLayout)findViewById(R.id.msgMessageMoneyRecordNoDataLayout);
        // 记录列表
        this.recyclerView = (RecyclerView)findViewById(R.id.msg_message_money_record_list);
        this.recyclerView.setNestedScrollingEnabled(false);
        // With reverseLayout the first row sits at the bottom and later pages are added above it,
        // so the top is the loading edge.
        LinearLayoutManager recordViewAttachmentLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        this.recyclerView.setLayoutManager(recordViewAttachmentLayoutManager);
        this.msgMessageMoneyListAdapter = new MsgMessageMoneyListAdapter(this);
        this.recyclerView.setAdapter(msgMessageMoneyListAdapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {}

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // canScrollVertically(-1) is false only at the top edge; together with
                    // SCROLL_STATE_IDLE, it makes one request per settled scroll.
                    if (!recyclerView.canScrollVertically(-1)) {
                        loadData();
                    }
                }
            }
        });

        loadData();
    }

    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int viewId = view.getId();
            if (viewId == R.id.quitMsgMessageMoneyButton) {
                MsgMessageMoneyActivity.this.finish();
            }
        }
    };

    /**
     * 加载更多数据
     */
    private void loadData() {
        // (跳出方法)全部数据加载完了?
        if (this.total != -1) {
            // For pageSize 15 and total 30: after two requests pageNum is 3 and 30 <= 30 stops
            // loading; with total 31, page 3 is still fetched.
            if (this.total <= (this.pageNum - 1) * this.pageSize) {
                return;
            }
        }
        // (跳出方法)加载数据中?
        if (this.loadMoreState == loadMore_doing) {
            return;
        }
        // 加载更多数据中
        this.loadMoreState = loadMore_doing;

        try {
            Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
            if (enterpriseId != null) {
                this.msgMessageMoneyViewModel.loadData(enterpriseId, pageNum, pageSize);
                // Reached only if the view model call did not throw; after an exception the same
                // page is requested again later.
                this.pageNum++;
            } else {
                // No enterprise ID: nothing was requested, so the state is cleared and the empty
                // view replaces the list.
                this.loadMoreState = loadMore_no;
                this.msgMessageMoneyRecordNoDataLayout.setVisibility(View.VISIBLE);
                this.recyclerView.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            // Reset so that a later scroll can try again, since no page will arrive to clear it.
            this.loadMoreState = loadMore_no;
        }
    }

    /**
     * True only while registerObserver is inside observeForever.
     */
    private boolean registeringPageListObserver = false;

    private Observer<PageListVo<MsgMessage>> messageListObserver = new Observer<PageListVo<MsgMessage>>() {
        @Override
        public void onChanged(PageListVo<MsgMessage> pageListVo) {
            if (registeringPageListObserver) {
                return;
            }
            MsgMessageMoneyActivity.this.total = pageListVo.getTotal();
            // total 0 hides the list for good: loadMoreState stays set, and loadData's total check
            // returns for 0 anyway.
            if (MsgMessageMoneyActivity.this.total == 0) {
                MsgMessageMoneyActivity.this.msgMessageMoneyRecordNoDataLayout.setVisibility(View.VISIBLE);
                MsgMessageMoneyActivity.this.recyclerView.setVisibility(View.GONE);
            } else {
                if (CollectionUtils.isNotEmpty(pageListVo.getList())) {
                    // setData appends, so rows build up across pages.
                    MsgMessageMoneyActivity.this.msgMessageMoneyListAdapter.setData(pageListVo.getList());
                }
                //加载完成
                loadMoreState = loadMore_no;
            }
        }
    };
}
