/*
 * Shows an enterprise's cycle bills as a list that grows page by page as the user scrolls.
 * loadData asks the view model for the next page at offset loadSize. The page comes back through a
 * LiveData observer, which adds it to the adapter, updates loadSize and total, and clears the
 * in-flight flag. A separate total observer loads more rows when the row count changes after the
 * list has caught up. A third observer passes per-bill reader statistics to the adapter, and the
 * enterpriseId from the launching intent selects whose bills are queried.
 */
package com.cyrevik.tapwater.manager.ui.cycledate;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.widget.NestedScrollView;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cyrevik.tapwater.manager.MyApplication;
import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.constant.Constants;
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill;
import com.cyrevik.tapwater.manager.ui.BaseViewModelFactory;
import com.cyrevik.tapwater.manager.ui.PageListVo;
import com.cyrevik.tapwater.manager.ui.cycledate.adapter.EnterpriseCycleBillListAdapter;
import com.cyrevik.tapwater.manager.ui.utils.MeterDataExportEntry;

import java.util.List;
import java.util.Map;

public class EnterpriseCycleBillMainActivity extends AppCompatActivity {

    private final String TAG = "tw_" + EnterpriseCycleBillMainActivity.class.getSimpleName();

    private EnterpriseCycleBillMainViewModel enterpriseCycleDateMainViewModel;

    private final MeterDataExportEntry meterDataExport = new MeterDataExportEntry(this);

    /**
     * Static reference to the current screen, set in onCreate and cleared in onDestroy.
     */
    public static EnterpriseCycleBillMainActivity instance;

    // (无加载更多数据状态)
    private static final int loadMore_no = 0;
    // (加载更多数据中)
    private static final int loadMore_doing = 1;

    private ImageButton back2EnterpriseCycleDateButton;

    // 加载更多数据的状态。
    private volatile int loadMoreState = loadMore_no;

    private TextView enterpriseCycleDateListTipTextView;
    private NestedScrollView enterpriseCycleDateListNestedScrollView;
    private RecyclerView enterpriseCycleDateRecyclerView;
    private EnterpriseCycleBillListAdapter enterpriseCycleDateListAdapter;

    /**
     * pageNum only decides whether the loading tip is shown, from the second request on; the query
     * offset comes from loadSize, not from pageNum.
     */
    private int pageNum = 1;
    private int pageSize = Constants.pageSize;
    /**
     * Number of rows already handed to the adapter; it is the offset of the next page query and
     * resets to 0 when a page reports a total of 0.
     */
    private int loadSize = 0;
    // 必须和loadSize一致结束，否则是不一致的情况，需要重新加载列表
    private int total = -1;
    /**
     * 列表总数变化时，重新加载数据
     */
    private Observer<Integer> totalObserver = new Observer<Integer>() {
        @Override
        public void onChanged(Integer total) {
            // The parameter shadows the field, so the field is reached as
            // EnterpriseCycleBillMainActivity.this.total; a null count is treated as zero.
            if (total == null) {
                total = 0;
            }
            // A new count is adopted only if the list had caught up with the old total or nothing
            // is loaded yet, so it does not overtake a page still in flight. Example: with total
            // 20 and loadSize 20, a new count of 21 sets total to 21 and loadData fetches from
            // offset 20.
            if (total != EnterpriseCycleBillMainActivity.this.total && (loadSize == EnterpriseCycleBillMainActivity.this.total || loadSize == 0)) {
                EnterpriseCycleBillMainActivity.this.total = total;
                loadData();
            }
        }
    };

    /**
     * The page a view model kept across a recreation still holds. It is handed back at onStart,
     * after onCreate has asked for the first page again, so it is not listed.
     */
    private PageListVo<EnterpriseCycleBill> retainedPage;

    private Observer enterpriseCycleBillPageListStateObserver = new Observer<PageListVo<EnterpriseCycleBill>>() {
        @Override
        public void onChanged(PageListVo<EnterpriseCycleBill> enterpriseCycleBillPageListVo) {
            if (enterpriseCycleBillPageListVo == retainedPage) {
                return;
            }
            // Any delivered page ends the in-flight request, so the next scroll can load again.
            loadMoreState = loadMore_no;
            total = enterpriseCycleBillPageListVo.getTotal();
            // A total of 0 resets loadSize; otherwise the page's row count is added, with a null
            // list counting as empty. Example: loadSize 20 plus a page of 15 rows gives 35, and
            // with total 35 the tip says there is no more data.
            if (total == 0) {
                loadSize = 0;
            } else {
                loadSize += enterpriseCycleBillPageListVo.getList() == null ? 0 : enterpriseCycleBillPageListVo.getList().size();
            }
            if (total == 0) {
                enterpriseCycleDateListTipTextView.setText("没有查询到数据");
                enterpriseCycleDateRecyclerView.setVisibility(View.GONE);
            } else {
                if (loadSize >= total) {
                    enterpriseCycleDateListTipTextView.setText("没有更多数据");
                } else {
                    enterpriseCycleDateListTipTextView.setText("加载更多数据");
                }
                enterpriseCycleDateRecyclerView.setVisibility(View.VISIBLE);
            }
            List<EnterpriseCycleBill> list = enterpriseCycleBillPageListVo.getList();
            enterpriseCycleDateListAdapter.addDataList(list);
        }
    };

    private Observer<Map<Long, String>> readerStatsObserver = new Observer<Map<Long, String>>() {
        @Override
        public void onChanged(Map<Long, String> map) {
            // The map only holds bills of the page just queried that have submitted readings;
            // notifyDataSetChanged redraws every row so the stats text appears.
            if (map != null) {
                enterpriseCycleDateListAdapter.setReaderStatsMap(map);
                enterpriseCycleDateListAdapter.notifyDataSetChanged();
            }
        }
    };
    // 企业id
    private Long enterpriseId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        // The export helper follows this activity's lifecycle: it is created here, resumed in
        // onResume and released in onDestroy.
        meterDataExport.onCreate();
        setContentView(R.layout.activity_enterprise_cycle_bill_main);
        enterpriseCycleDateMainViewModel = ViewModelProviders.of(this, new BaseViewModelFactory((MyApplication) getApplication()))
                .get(EnterpriseCycleBillMainViewModel.class);
        // Defaults to 0 when the intent carries no enterpriseId.
        enterpriseId = getIntent().getLongExtra("enterpriseId", 0L);
        // Read before registerObserver, so the identity check in the list observer can recognise
        // this value when the LiveData replays it.
        retainedPage = enterpriseCycleDateMainViewModel.getEnterpriseCycleBillListState().getValue();
        initViews();
        registerObserver();
        // Requests the first page at offset 0; total is still -1, so the all-loaded guard in
        // loadData does not stop it.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        meterDataExport.onHostResumed();
    }

    @Override
    protected void onDestroy() {
        meterDataExport.onDestroy();
        super.onDestroy();
        // The check stops an older instance being destroyed after a newer one was created from
        // clearing the newer reference.
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * 获取导出工具
     */
    public MeterDataExportEntry getMeterDataExportEntry() {
        return this.meterDataExport;
    }

    /**
     * 注册监听器，监听数据变化
     */
    private void registerObserver() {
        enterpriseCycleDateMainViewModel.getEnterpriseCycleBillListState().observe(EnterpriseCycleBillMainActivity.this, enterpriseCycleBillPageListStateObserver);
        enterpriseCycleDateMainViewModel.getEnterpriseCycleBillListTotalState().observe(this, totalObserver);
        enterpriseCycleDateMainViewModel.getReaderStatsState().observe(this, readerStatsObserver);
    }

    /**
     * 初始化视图组件。
     */
    private void initViews() {
        back2EnterpriseCycleDateButton = findViewById(R.id.back2EnterpriseCycleDateButton);
        back2EnterpriseCycleDateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        enterpriseCycleDateListTipTextView = findViewById(R.id.enterpriseCycleDateListTipTextView);
        enterpriseCycleDateListNestedScrollView = findViewById(R.id.enterpriseCycleDateListNestedScrollView);
        enterpriseCycleDateRecyclerView = findViewById(R.id.enterpriseCycleDateRecyclerView);

        // Turned off so the RecyclerView does not scroll on its own and the NestedScrollView moves
        // the whole content, which the bottom check below relies on.
        enterpriseCycleDateRecyclerView.setNestedScrollingEnabled(false);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        enterpriseCycleDateRecyclerView.setLayoutManager(linearLayoutManager);
        enterpriseCycleDateListAdapter = new EnterpriseCycleBillListAdapter();
        enterpriseCycleDateRecyclerView.setAdapter(enterpriseCycleDateListAdapter);

        enterpriseCycleDateListNestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView scrollView, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The bottom is reached when scrollY equals the content height minus the viewport
                // height; each time this holds loadData is called, and its guards drop repeated
                // calls.
                if (scrollY == (scrollView.getChildAt(0).getMeasuredHeight() - scrollView.getMeasuredHeight())) {
                    loadData();
                }
            }
        });
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // A total of -1 means no page has reported a count yet, so loading goes ahead; otherwise
        // loading stops once loadSize reaches total.
        if (total != -1 && total <= loadSize) {
            //数据已经全部加载完成
            return;
        }
        //表示列表数据还在加载中，避免并发
        if (loadMoreState == loadMore_doing) {
            return;
        }
        // Set before the request; the list observer or the catch block resets it.
        loadMoreState = loadMore_doing;
        try {
            if (pageNum > 1) {
                enterpriseCycleDateListTipTextView.setText("正在加载数据...");
            }
            // The view model queries the database on the calling thread and posts the result, so
            // the page reaches the list observer later on the main thread.
            enterpriseCycleDateMainViewModel.setEnterpriseCycleBillListData(enterpriseId, loadSize, pageSize);

            pageNum++;
        } catch (Exception e) {
            Log.e(TAG, "loadMoreData: failed", e);
            // Clearing the flag on failure lets the next scroll retry instead of blocking every
            // later load.
            loadMoreState = loadMore_no;
        }
    }

    /**
     * 重新加载数据
     */
    private void initOrReloadData() {
        // Empties the adapter and resets the counters, so loadData starts again from offset 0 with
        // an unknown total.
        enterpriseCycleDateListAdapter.cleanList();
        pageNum = 1;
        loadSize = 0;
        total = -1;
        loadData();
    }

    /**
     * 重新查询列表总数
     */
    private void loadMoreData() {
        // Only the count is queried; the result reaches totalObserver, which decides whether to
        // load more rows.
        enterpriseCycleDateMainViewModel.loadEnterpriseCycleBillListTotal(enterpriseId);
    }

}
