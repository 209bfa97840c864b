/*
 * Shows the pay-reminder message list and pages through it as the user scrolls. initView builds a
 * reversed RecyclerView and requests page 1. onCreate then attaches messageListObserver to the
 * view model's LiveData with observeForever. Each posted PageListVo either switches to the no-data
 * layout or appends its rows to the adapter and clears loadMoreState. loadData refuses to request
 * past the known total or while a request is pending, and advances pageNum after each request. The
 * adapter's buttons call back into toDetails, toPayWait and toPayAll to open bill screens.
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
import com.cyrevik.tapwater.manager.db.manager.HouseholdCycleBillDaoManager;
import com.cyrevik.tapwater.manager.db.model.HouseholdCycleBill;
import com.cyrevik.tapwater.manager.db.model.MsgMessage;
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.PageListVo;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 业务提醒 - 缴费提醒，信息列表页面
 */
public class MsgMessagePayActivity extends AppCompatActivity {

    private static final String TAG = "tw_" + MsgMessagePayActivity.class.getSimpleName();

    private static final int loadMore_no = 0;            // 无需加载更多
    private static final int loadMore_doing = 1;         // 加载中
    private int pageNum = 1;                             // 当前页号
    private int pageSize = Constants.pageSize;                           // 分页大小
    /**
     * While total is -1, the end-of-data check in loadData is skipped, so the first request always
     * goes out.
     */
    private int total = -1;                              // 总数，-1表示尚未加载
    /**
     * loadData sets this to loadMore_doing. Only the observer, on a non-empty result, or the catch
     * in loadData sets it back, so at most one page request is pending at a time.
     */
    private volatile int loadMoreState = loadMore_no;    // 懒加载 - 加载进度状态

    // 界面视图模块
    private MsgMessagePayViewModel msgMessagePayViewModel;

    // 布局文件 - UI组件
    private ImageButton quitMsgMessagePayButton;
    private ConstraintLayout msgMessagePayRecordNoDataLayout;   // 无数据模块
    private RecyclerView recyclerView;                          // 消息列表模块
    private MsgMessagePayListAdapter msgMessagePayListAdapter;

    /**
     * 按钮事件监听
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // 返回事件
            if (id == R.id.quitMsgMessagePayButton) {
                finish();
            }
        }
    };

    /**
     * This is true only while observeForever runs. A value the LiveData already holds, and
     * delivers during registration, is therefore ignored rather than appended a second time.
     */
    private boolean registeringPageListObserver = false;

    /**
     * 消息列表查询 - 查询结束后提交更新UI
     */
    private Observer<PageListVo<MsgMessage>> messageListObserver = new Observer<PageListVo<MsgMessage>>() {
        @Override
        public void onChanged(PageListVo<MsgMessage> pageListVo) {
            if (registeringPageListObserver) {
                return;
            }
            // total is the count of all messages, not of this page, and it feeds the end-of-data
            // check in loadData.
            total = pageListVo.getTotal();

            // 数据为空
            if (total == 0) {
                // loadMoreState is not reset on this path. With total 0, the first guard in
                // loadData returns before the flag is ever read.
                msgMessagePayRecordNoDataLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);

            } else {
                // Rows are appended only when the page carries some; an empty page leaves the list
                // as it is.
                if (CollectionUtils.isNotEmpty(pageListVo.getList())) {
                    msgMessagePayListAdapter.setData(pageListVo.getList());
                }
                // Clearing the flag after the rows are added is what lets the next scroll to the
                // top request another page.
                loadMoreState = loadMore_no;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 初始化页面视图模块
        msgMessagePayViewModel = ViewModelProviders.of(this
                , new BaseViewModelFactory((MyApplication) getApplication())).get(MsgMessagePayViewModel.class);

        setContentView(R.layout.activity_msg_message_pay);

        initView();

        // initView already requested page 1 before this line; postValue delivers it on a later
        // main-thread pass.
        registerObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        unregisterObserver();
    }

    /**
     * 监听列表查询消息
     */
    private void registerObserver() {
        // observeForever is not tied to the activity lifecycle, so the matching removeObserver in
        // onDestroy is required to release this activity.
        // A view model kept across a recreation hands its last page straight back; initView has
        // already asked for the first page again.
        registeringPageListObserver = true;
        msgMessagePayViewModel.getMessagePageListState().observeForever(messageListObserver);
        registeringPageListObserver = false;
    }

    /**
     * 注销监听
     */
    private void unregisterObserver() {
        msgMessagePayViewModel.getMessagePageListState().removeObserver(messageListObserver);
    }

    /**
     * 初始化页面视图
     */
    private void initView() {
        // 返回组件
        quitMsgMessagePayButton = findViewById(R.id.quitMsgMessagePayButton);
        quitMsgMessagePayButton.setOnClickListener(onClickListener);

        msgMessagePayRecordNoDataLayout = findViewById(R.id.msgMessagePayRecordNoDataLayout);

        // 1.初始化数据列表RecyclerView
        recyclerView = findViewById(R.id.msg_message_pay_record_list);

        // 2.RecyclerView禁用嵌套滚动
        recyclerView.setNestedScrollingEnabled(false);
        // 3.配置LinearLayoutManager, 第三个参数设置RecyclerView反向布局
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        // 为recyclerView设置LinearLayoutManager
        recyclerView.setLayoutManager(linearLayoutManager);
        // 4.创建recyclerView的adapter
        msgMessagePayListAdapter = new MsgMessagePayListAdapter(this);
        // 5.为recyclerView设置adapter
        recyclerView.setAdapter(msgMessagePayListAdapter);

        // 监听recyclerView的滚动
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            //监听滚动状态改变
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {

                // With reverseLayout, item 0 is drawn at the bottom. Being unable to scroll
                // further up means the last appended row is visible, so the next page is requested
                // once scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    //列表无法往上滚动，即到达顶部
                    if (!recyclerView.canScrollVertically(-1)) {
                        loadData();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            }
        });

        // 6.加载第一页数据
        loadData();
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // 已没有更多数据
        if (total != -1 && total <= (pageNum - 1) * pageSize) {
            // End-of-data check, with a page size of 10 and total 25: at pageNum 4, 25 <= 30, so
            // nothing is loaded; at pageNum 3, 25 <= 20 is false, so page 3 is requested.
            return;
        }

        // 加载中，不要重复加载
        if (loadMoreState == loadMore_doing) {
            return;
        }

        // 开始加载
        loadMoreState = loadMore_doing;

        // The view model reads the database inside this call and then posts the result, so an
        // exception thrown while reading lands in the catch below.
        try {
            // 二供企业ID
            Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
            if (enterpriseId != null) {
                // 查询消息列表
                msgMessagePayViewModel.loadData(enterpriseId, pageNum, pageSize);
            }

            // 下一页
            pageNum = pageNum + 1;

        } catch (Exception exception) {
            Log.e(TAG, "loadMoreData: failed", exception);
            // Resetting the flag lets a later scroll retry. The exception skipped the pageNum
            // increment, so the retry asks for the same page again.
            loadMoreState = loadMore_no;
        }
    }

    /**
     * 跳转-账单详情
     *
     * @param householdCycleBillId 家庭周期账单ID
     */
    public void toDetails(Long householdCycleBillId) {
        // The adapter calls this with the bill ID it stored in the tapped button's tag.
        ActivityUtils.toHouseholdCycleBillActivity(this, householdCycleBillId);
    }

    /**
     * 跳转-待缴费账单列表
     *
     * @param householdCycleBillId 家庭周期账单ID
     */
    public void toPayWait(Long householdCycleBillId) {
        // The bill is looked up only for its enterprise and cycle date, which select the unpaid
        // list (status 2) for that cycle.
        HouseholdCycleBill bill = HouseholdCycleBillDaoManager.getInstance().getById(householdCycleBillId);
        // 跳转账单列表（缴费状态：1-已缴费，2-未缴费）
        ActivityUtils.toHouseholdCycleBillList(this, bill.getEnterpriseId(), bill.getCycleDate(), 2);
    }

    /**
     * 跳转-已缴费账单列表
     *
     * @param householdCycleBillId 家庭周期账单ID
     */
    public void toPayAll(Long householdCycleBillId) {
        // Same lookup as toPayWait, but it opens the paid list (status 1) for the bill's cycle.
        HouseholdCycleBill bill = HouseholdCycleBillDaoManager.getInstance().getById(householdCycleBillId);
        // 跳转账单列表（缴费状态：1-已缴费，2-未缴费）
        ActivityUtils.toHouseholdCycleBillList(this, bill.getEnterpriseId(), bill.getCycleDate(), 1);
    }

}
