package com.cyrevik.tapwater.manager.ui.msg;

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
import com.cyrevik.tapwater.manager.service.event.PhotoReportConfirmEvent;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.msg.vo.MsgTodoPhotoReportConfirmTodoVo;
import com.cyrevik.tapwater.manager.util.DialogUtil;
import com.cyrevik.tapwater.manager.util.ToastUtils;

import org.apache.commons.collections4.CollectionUtils;

public class MsgTodoPhotoReportConfirmActivity extends AppCompatActivity {
    private static final String TAG = "tw_" + MsgTodoPhotoReportConfirmActivity.class.getSimpleName();
    private static final int loadMore_no = 0;
    private static final int loadMore_doing = 1;

    private ImageButton quitButton;
    private TextView waitSizeTextView;
    private ConstraintLayout noTodoLayout;
    private ImageView noTodoImage;
    private TextView noTodoTextView;
    private RecyclerView recyclerView;

    private MsgTodoPhotoReportConfirmListAdapter adapter;
    private int waitTodoSize = 0;

    private MsgTodoPhotoReportConfirmViewModel viewModel;
    /**
     * Next page to request, counted from 1; it advances when a request is sent, not when its
     * result arrives.
     */
    private int pageNum = 1;
    private int pageSize = Constants.pageSize;
    /**
     * -1为还没拿过数据，需要拿一次
     */
    private int total = -1;
    /**
     * Page of the most recent request, kept so the observer can work out where a reloaded page
     * starts.
     */
    private int lastRequestPageNum = -1;
    /**
     * 0：未加载，1：加载中
     */
    private volatile int loadMoreState = loadMore_no;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_msg_todo_photoreportconfirm);
        viewModel = ViewModelProviders.of(this,
                new BaseViewModelFactory((MyApplication) getApplication()))
                .get(MsgTodoPhotoReportConfirmViewModel.class);
        initView();
        registerObserver();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterObserver();
    }

    private void registerObserver(){
        // observeForever is not tied to the lifecycle. These must be removed in onDestroy, or the
        // LiveData keeps the destroyed activity alive.
        // A view model kept across a recreation hands its last page straight back; initView has
        // already asked for the first page again.
        registeringPageListObserver = true;
        viewModel.getTodoPageListState().observeForever(todoListObserver);
        registeringPageListObserver = false;
        viewModel.getPhotoReportConfirmEvent().observeForever(photoReportConfirmEventObserver);
        viewModel.getEnterpriseTodoDataState().observeForever(enterpriseTodoDataObserver);
    }

    private void unregisterObserver(){
        viewModel.getTodoPageListState().removeObserver(todoListObserver);
        viewModel.getPhotoReportConfirmEvent().removeObserver(photoReportConfirmEventObserver);
        viewModel.getEnterpriseTodoDataState().removeObserver(enterpriseTodoDataObserver);
    }

    private void initView(){
        quitButton = findViewById(R.id.quitMsgTodoPhotoReportConfirmButton);
        quitButton.setOnClickListener(view -> {
            finish();
        });

        waitSizeTextView = findViewById(R.id.msgTodoPhotoReportConfirmWaitSizeTextView);
        noTodoLayout = findViewById(R.id.msgTodoPhotoReportConfirmNoTodoLayout);
        noTodoImage = findViewById(R.id.msgTodoPhotoReportConfirmNoTodoImage);
        noTodoTextView = findViewById(R.id.msgTodoPhotoReportConfirmNoTodoTextView);

        recyclerView = findViewById(R.id.msgTodoPhotoReportConfirmRecordList);
        recyclerView.setNestedScrollingEnabled(false);

        // The third argument reverses the layout, so item 0 sits at the bottom and later pages
        // appear above it; reaching the top edge therefore means reaching the end of the loaded
        // rows.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, true);
        recyclerView.setLayoutManager(linearLayoutManager);

        adapter = new MsgTodoPhotoReportConfirmListAdapter(this);
        recyclerView.setAdapter(adapter);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // The same end-of-data test as in loadData; it skips requests once every page has
                // been fetched.
                if (total != -1 && total <= (pageNum - 1) * pageSize) {
                    return;
                }
                // canScrollVertically(-1) is false when the list cannot scroll further up; only
                // then, once scrolling has stopped, is the next page requested.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(-1)){
                    loadData();
                }
            }
        });

        loadData();

        Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
        if (enterpriseId != null) {
            // The enterprise-wide flag is requested separately and lands in
            // enterpriseTodoDataObserver; with no enterprise id, neither request is made.
            viewModel.setEnterpriseTodoDataState(enterpriseId);
        }
    }

    private void loadData() {
        // 列表中有删除时，从最小删除位置所在的页重新加载
        int delPosition = adapter.getMinDelPosition();
        if (delPosition != -1) {
            // Example: with pageSize 20 and the smallest deletion at position 25, pageNum becomes
            // 25 / 20 + 1 = 2. Page 2 is fetched again, so items that the deletion shifted forward
            // are not skipped.
            pageNum = delPosition / pageSize + 1;
        }
        // 所有数据加载完之后不再去加载
        if (total != -1 && total <= (pageNum - 1) * pageSize) {
            return;
        }
        // 如果正在加载数据，就直接返回
        if (loadMoreState == loadMore_doing) {
            return;
        }
        // Set before the call, so a scroll event arriving in the meantime is ignored; each path
        // that sends no request clears it again.
        loadMoreState = loadMore_doing;
        try {
            Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
            if (enterpriseId != null) {
                lastRequestPageNum = pageNum;
                viewModel.loadData(enterpriseId, lastRequestPageNum, pageSize);
                // Runs only after the call returns without throwing, so a failed request retries
                // the same page.
                pageNum++;
            } else {
                loadMoreState = loadMore_no;
            }
        } catch (Exception e) {
            Log.e(TAG, "loadData: failed", e);
            loadMoreState = loadMore_no;
        }
    }

    /**
     * A count above zero is shown in the badge; zero or less hides the badge and the list and
     * shows the empty layout, while the loaded rows stay in the adapter.
     */
    private void setWaitTodoSize(int waitTodoSize){
        this.waitTodoSize = waitTodoSize;

        if (this.waitTodoSize > 0){
            this.waitSizeTextView.setVisibility(View.VISIBLE);
            this.waitSizeTextView.setText("" + this.waitTodoSize);
        }else{
            this.waitSizeTextView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
            this.noTodoLayout.setVisibility(View.VISIBLE);
            this.noTodoImage.setVisibility(View.VISIBLE);
            this.noTodoTextView.setText("太棒了，所有待办都已处理！");
        }
    }

    void ignoreTodo(Long todoId, Long meterRecordId){
        DialogUtil.showAlert(this,
                "忽略确认",
                "是否确认忽略该拍照上报待办？",
                "确认忽略", (dialog, i) -> {
                    // Disabled before the request goes out, so it cannot be pressed twice; the
                    // failure branch of photoReportConfirmEventObserver is what enables it again.
                    adapter.setIgnoreButtonStatus(todoId, "处理中...", false);

                    Long enterpriseId = MyApplication.getEnterpriseIdOrNull();
                    if (enterpriseId != null) {
                        viewModel.ignoreTodo(enterpriseId, todoId, meterRecordId);
                    }
                },
                "取消", null);
    }

    void showConfirmDialog(MsgTodoPhotoReportConfirmTodoVo todoVo){
        new PhotoReportConfirmDialog(this, todoVo.getMsgTodo()).show();
    }

    private boolean registeringPageListObserver = false;

    private final Observer<PageListVo<MsgTodoPhotoReportConfirmTodoVo>> todoListObserver =
            pageListVo -> {
        if (registeringPageListObserver) {
            return;
        }
        // total is the server's count, not the number of rows received, and it drives both the
        // badge and the end-of-data checks.
        total = pageListVo.getTotal();
        setWaitTodoSize(total);
        if (total == 0){
            noTodoLayout.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            return;
        }
        if (CollectionUtils.isNotEmpty(pageListVo.getList())){
            if (adapter.getMinDelPosition() == -1) {
                adapter.addDataList(pageListVo.getList());
            } else {
                // 用最后请求的页码算出要替换的起始位置
                int startIndex = pageSize * (lastRequestPageNum - 1);
                adapter.updateDataList(startIndex, pageListVo.getList());
            }
        }
        // Cleared only after the page is applied, so the next scroll can request the following
        // page.
        loadMoreState = loadMore_no;
    };

    private final Observer<PhotoReportConfirmEvent> photoReportConfirmEventObserver = photoReportConfirmEvent -> {
        if (photoReportConfirmEvent.isSuccess()) {
            ToastUtils.showCenter(this, "操作成功", Toast.LENGTH_SHORT);
            // 从列表中删除已处理的待办
            if (photoReportConfirmEvent.getMeterCycleReadRecordId() != null) {
                adapter.deleteItemBySourceId(photoReportConfirmEvent.getMeterCycleReadRecordId());
            } else {
                adapter.deleteItem(photoReportConfirmEvent.getTodoId());
            }
            setWaitTodoSize(this.waitTodoSize > 1 ? this.waitTodoSize - 1 : 0);
        } else{
            ToastUtils.showCenter(this, "操作失败:" + photoReportConfirmEvent.getErrorMsg(), Toast.LENGTH_SHORT);

            if (photoReportConfirmEvent.getTodoId() != null) {
                // 恢复可操作按钮
                adapter.setIgnoreButtonStatus(photoReportConfirmEvent.getTodoId(), getString(R.string.msg_todo_photoreportconfirm_ignore), true);
                adapter.setConfirmButtonStatus(photoReportConfirmEvent.getTodoId(), getString(R.string.msg_todo_photoreportconfirm_confirm), true);
            }
        }
    };

    private final Observer<Boolean> enterpriseTodoDataObserver = enterpriseTotalDataState -> {
        // When the flag is false, the no-data image and text replace everything, whatever pages
        // the list observer has shown.
        if (!enterpriseTotalDataState){
            this.noTodoLayout.setVisibility(View.VISIBLE);
            this.noTodoImage.setImageDrawable(getDrawable(R.drawable.icon_nomessage));
            this.noTodoTextView.setText(getString(R.string.msg_todo_photoreportconfirm_nodata));
            this.waitSizeTextView.setVisibility(View.GONE);
            this.recyclerView.setVisibility(View.GONE);
        }
    };

    private void rmTodoFromList(Long todoId) {
        adapter.deleteItem(todoId);
        setWaitTodoSize(this.waitTodoSize > 1 ? this.waitTodoSize - 1 : 0);
    }
}
