/*
 * Shows a paged, upward-growing list of WeChat official-account bind and unbind messages for the
 * current enterprise. initView sets up the list and asks for page 1. loadData passes enterpriseId,
 * pageNum and pageSize to the view model, which posts a PageListVo to its LiveData.
 * messageListObserver stores total, appends the rows to the adapter and clears loadMoreState, so
 * the next scroll to the top can fetch another page. loadData and the observer share pageNum,
 * total and loadMoreState, and the observer must be removed in onDestroy.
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
import com.cyrevik.tapwater.manager.ui.ActivityUtils;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.PageListVo;

import org.apache.commons.collections4.CollectionUtils;

/**
 * 微信公众号相关消息
 *
 */
public class MsgMessageGzhActivity extends AppCompatActivity {

    private static final String TAG = "tw_" + MsgMessageGzhActivity.class.getSimpleName();

    private static final int loadMore_no = 0; // 加载更多-无
    private static final int loadMore_doing = 1;  // 加载更多-进行中

    private MsgMessageGzhViewModel msgMessageGzhViewModel;

    /**
     * Next page to request, starting at 1; it is raised as soon as a request is handed off, so
     * pageNum - 1 counts the pages already requested.
     */
    private int pageNum = 1;
    private int pageSize = Constants.pageSize;
    /**
     * Stays -1 until the first page arrives, which makes loadData skip its end-of-data check;
     * after that it holds the total count from the latest page.
     */
    private int total = -1;

    /**
     * Set before each request and cleared by the observer, by a missing enterprise ID or by a
     * failure; while it is set, loadData returns at once, so no page is requested twice.
     */
    private volatile int loadMoreState = loadMore_no; // 加载更多的状态(0无;1进行中)

    private ImageButton quitMsgMessageGzhButton; // 退出按钮
    private ConstraintLayout msgMessageCycleRecordProgressNoDataLayout; // 无数据展示
    private RecyclerView recyclerView; // 记录列表
    private MsgMessageGzhListAdapter msgMessageGzhListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MyApplication myApplication = (MyApplication)getApplication();
        msgMessageGzhViewModel = ViewModelProviders.of(this, new BaseViewModelFactory(myApplication)).get(MsgMessageGzhViewModel.class);
        setContentView(R.layout.activity_msg_message_gzh);
        initView();
        // Registered after the first loadData call. postValue delivers on a later main-thread
        // pass, so the first page still reaches the observer.
        registerObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // observeForever is not tied to the lifecycle, so without this the view model's LiveData
        // would keep the observer alive, and this activity with it.
        unregisterObserver();
    }

    private void registerObserver() {
        // A view model kept across a recreation hands its last page straight back; initView has
        // already asked for the first page again.
        registeringPageListObserver = true;
        // The flag makes messageListObserver drop that synchronous delivery, so the old page is
        // not appended next to the page that was just requested again.
        msgMessageGzhViewModel.getMessagePageListState().observeForever(messageListObserver);
        registeringPageListObserver = false;
    }

    private void unregisterObserver() {
        msgMessageGzhViewModel.getMessagePageListState().removeObserver(messageListObserver);
    }

    /**
     * 初始化视图
     */
    private void initView() {
        // 退出按钮
        this.quitMsgMessageGzhButton = (ImageButton)findViewById(R.id.quitMsgMessageGzhButton);
        this.quitMsgMessageGzhButton.setOnClickListener(onClickListener);
        // 无数据展示
        this.msgMessageCycleRecordProgressNoDataLayout = (ConstraintLayout)findViewById(R.id.msgMessageCycleRecordProgressNoDataLayout);
        // 记录列表
        this.recyclerView = (RecyclerView)findViewById(R.id.msg_message_gzh_record_list);
        this.recyclerView.setNestedScrollingEnabled(false);
        // reverseLayout puts item 0 at the bottom, so rows appended by setData make the list grow
        // upward, and the top edge is where more data is needed.
        LinearLayoutManager recordViewAttachmentLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, true);
        this.recyclerView.setLayoutManager(recordViewAttachmentLayoutManager);
        this.msgMessageGzhListAdapter = new MsgMessageGzhListAdapter(this);
        this.recyclerView.setAdapter(msgMessageGzhListAdapter);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {}

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Once scrolling settles and the list cannot scroll any further up (direction -1),
                // the next page is asked for; loadData's guards filter out repeats.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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
            if (viewId == R.id.quitMsgMessageGzhButton) {
                MsgMessageGzhActivity.this.finish();
            }
        }
    };

    /**
     * 加载更多数据
     */
    private void loadData() {
        // (跳出方法)全部数据加载完了?
        if (this.total != -1) {
            // Example: with pageSize 10 and total 25, after three requests pageNum is 4 and 25 <=
            // 30 stops loading; after two requests pageNum is 3 and 25 > 20 lets page 3 be
            // fetched. A total of 0 always returns here.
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
                this.msgMessageGzhViewModel.loadData(enterpriseId, pageNum, pageSize);
                // pageNum advances only if the call returns normally; when it throws, the catch
                // leaves pageNum unchanged and the same page is asked for next time.
                this.pageNum++;
            } else {
                // Nothing was requested, so the state is cleared to let a later scroll try again;
                // no empty view is shown on this path.
                this.loadMoreState = loadMore_no;
            }
        } catch (Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            this.loadMoreState = loadMore_no;
        }
    }

    /**
     * 查看微信用户详情
     * @param householdId
     */
    public void toHouseholdWxUserDetails(Long householdId) {
        ActivityUtils.toHouseholdWxUserDetails(this, householdId);
    }

    private boolean registeringPageListObserver = false;

    private Observer<PageListVo<MsgMessage>> messageListObserver = new Observer<PageListVo<MsgMessage>>() {
        @Override
        public void onChanged(PageListVo<MsgMessage> pageListVo) {
            if (registeringPageListObserver) {
                return;
            }
            MsgMessageGzhActivity.this.total = pageListVo.getTotal();
            // With total 0 the empty view replaces the list and loadMoreState is left in progress;
            // nothing more can load anyway, because loadData's total check returns for 0.
            if (MsgMessageGzhActivity.this.total == 0) {
                MsgMessageGzhActivity.this.msgMessageCycleRecordProgressNoDataLayout.setVisibility(View.VISIBLE);
                MsgMessageGzhActivity.this.recyclerView.setVisibility(View.GONE);
            } else {
                if (CollectionUtils.isNotEmpty(pageListVo.getList())) {
                    // setData appends, so each page lands after the rows already shown, which in
                    // the reversed layout means above them.
                    MsgMessageGzhActivity.this.msgMessageGzhListAdapter.setData(pageListVo.getList());
                }
                //加载完成
                loadMoreState = loadMore_no;
            }
        }
    };
}
