/*
 * Shows a paged list of preview bills for one category taken from the launching intent, and lets
 * the user open a bill's detail page or confirm a bill. Pages are requested through
 * AutoBillingPreviewBillsViewModel.loadBills, and results come back only through the LiveData
 * observers set up in setupObservers, which drive the list, title, progress, footer and error
 * views. The activity keeps its own page counter and the isLoadingMore and hasMoreData flags.
 * loadMore and retryLoadMore raise the counter before each request, and the view model's
 * loading-more and error signals clear the flag and roll a failed page back. Swipe-to-refresh and
 * a confirmed bill both restart from page 1.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityAutoBillingPreviewBillsBinding
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewBillVo
import com.cyrevik.tapwater.manager.kt.ui.adapter.AutoBillingPreviewBillAdapter
import com.cyrevik.tapwater.manager.kt.ui.dialog.BillConfirmDialog
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingPreviewBillsViewModel
import com.cyrevik.tapwater.manager.ui.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * 生成预览账单列表页面
 */
@AndroidEntryPoint
class AutoBillingPreviewBillsActivity : Hilt_AutoBillingPreviewBillsActivity() {

    private val TAG = "tw_AutoBillingPreviewBillsActivity"

    private val viewModel: AutoBillingPreviewBillsViewModel by viewModels()
    private lateinit var binding: ActivityAutoBillingPreviewBillsBinding
    private lateinit var billAdapter: AutoBillingPreviewBillAdapter

    /**
     * These filters are passed to every loadBills call and are set once from intent extras in
     * onCreate.
     */
    private var billScope: Int = 0
    private var cycleDate: String? = null
    private var category: String = ""
    /**
     * Number of the last page requested. It starts at 1 to match the first request made in
     * loadData.
     */
    private var currentPage = 1
    private val pageSize = 20
    /**
     * Blocks a second load-more request while one is running. loadMore and retryLoadMore set it,
     * and the isLoadingMore and loadMoreError observers clear it.
     */
    private var isLoadingMore = false
    /**
     * Follows paginationState.hasMore, and is reset to true on a refresh so that scrolling can
     * page again.
     */
    private var hasMoreData = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoBillingPreviewBillsBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // When the extras are absent, billScope defaults to 0, category to "total" and the label
        // to a generic list title. cycleDate may stay null and is passed on as it is.
        billScope = intent.getIntExtra("billScope", 0)
        cycleDate = intent.getStringExtra("cycleDate")
        category = intent.getStringExtra("category") ?: "total"
        val categoryLabel = intent.getStringExtra("categoryLabel") ?: "账单列表"

        // The label is kept in the view model so the pagination observer can rebuild the title
        // with or without a count.
        viewModel.categoryLabel = categoryLabel
        binding.toolbar.title = categoryLabel

        setupToolbar()
        setupRecyclerView()
        setupSwipeRefresh()
        setupObservers()
        loadData()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { finish() }
    }

    private fun setupRecyclerView() {
        // Only the "unconfirmed" category shows a confirm button on each row. Row taps and the
        // detail button both open the same detail page.
        val showConfirmBtn = category == "unconfirmed"
        billAdapter = AutoBillingPreviewBillAdapter(showConfirmBtn, category, object : AutoBillingPreviewBillAdapter.OnBillItemClickListener {
            override fun onBillClicked(bill: PreviewBillVo) {
                navigateToBillDetail(bill)
            }

            override fun onViewDetailClicked(bill: PreviewBillVo) {
                navigateToBillDetail(bill)
            }

            override fun onConfirmClicked(bill: PreviewBillVo) {
                showConfirmDialog(bill)
            }
        })
        binding.rvBillList.layoutManager = LinearLayoutManager(this)
        binding.rvBillList.adapter = billAdapter

        binding.rvBillList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                // Fires once the last row is on screen: with 20 rows, index 19 >= 19. The flags
                // stop repeated scroll events from requesting the same page twice, and they stop
                // paging after the server reports nothing more.
                if (!isLoadingMore && hasMoreData && lastVisibleItem >= billAdapter.itemCount - 1) {
                    loadMore()
                }
            }
        })
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener {
            // Restarts at page 1 with paging re-enabled, and the request is not flagged as
            // isLoadMore.
            currentPage = 1
            hasMoreData = true
            viewModel.loadBills(billScope, cycleDate, category, currentPage, pageSize)
        }
    }

    private fun setupObservers() {
        // Decides only between the empty text and the list, while the error layout is handled by
        // the isLoadFailed observer.
        viewModel.billList.observe(this) { bills ->
            billAdapter.submitList(bills)
            // 刷新时，根据数据是否为空控制空视图显示
            if (bills.isEmpty()) {
                binding.tvEmpty.visibility = View.VISIBLE
                binding.rvBillList.visibility = View.GONE
            } else {
                binding.tvEmpty.visibility = View.GONE
                binding.rvBillList.visibility = View.VISIBLE
            }
        }

        viewModel.paginationState.observe(this) { state ->
            hasMoreData = state.hasMore
            // 根据分页状态更新标题和"没有更多"提示
            if (state.isEmpty) {
                binding.toolbar.title = viewModel.categoryLabel
                binding.tvNoMore.visibility = View.GONE
            } else {
                // The category label and state.total are formatted into R.string.title_with_count.
                binding.toolbar.title = getString(R.string.title_with_count, viewModel.categoryLabel, state.total)
                binding.tvNoMore.visibility = if (!state.hasMore) View.VISIBLE else View.GONE
            }
        }

        // The end of any load also stops the swipe-refresh spinner, whether the refresh succeeded
        // or failed.
        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                binding.progressBar.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
            }
        }

        // 观察加载更多状态，完成时重置状态
        viewModel.isLoadingMore.observe(this) { isLoadingMore ->
            if (!isLoadingMore) {
                binding.tvLoadingMore.visibility = View.GONE
                // Qualified with the activity because the lambda parameter has the same name as
                // the field.
                this@AutoBillingPreviewBillsActivity.isLoadingMore = false
            }
        }

        // 观察加载失败状态，控制错误视图显示
        viewModel.isLoadFailed.observe(this) { isLoadFailed ->
            if (isLoadFailed) {
                // A failed load hides both the list and the empty text, so only the error layout
                // shows.
                binding.rvBillList.visibility = View.GONE
                binding.tvEmpty.visibility = View.GONE
                binding.layoutError.visibility = View.VISIBLE
            } else {
                binding.layoutError.visibility = View.GONE
            }
        }
        
        // 观察加载更多错误状态
        viewModel.loadMoreError.observe(this) { hasError ->
            if (hasError) {
                binding.tvLoadMoreError.visibility = View.VISIBLE
                binding.tvLoadingMore.visibility = View.GONE
                // A failed page also releases the flag, so a tap on the retry text or a new scroll
                // can start another request, for the same page.
                isLoadingMore = false
                // For example, if page 3 fails, currentPage goes from 3 back to 2, so the next
                // increment asks for page 3 again.
                currentPage--
            }
        }

        // 设置点击重试
        binding.tvLoadMoreError.setOnClickListener {
            retryLoadMore()
        }

        viewModel.errorMessage.observe(this) { errorMessage ->
            if (!errorMessage.isNullOrBlank()) {
                Toast.makeText(this, errorMessage, Toast.LENGTH_SHORT).show()
                viewModel.clearError()
            }
        }
    }

    private fun loadData() {
        // The first load always asks for page 1, which matches the starting value of currentPage.
        viewModel.loadBills(billScope, cycleDate, category, 1, pageSize)
    }

    private fun loadMore() {
        if (!isLoadingMore && hasMoreData) {
            isLoadingMore = true
            binding.tvLoadingMore.visibility = View.VISIBLE
            binding.tvLoadMoreError.visibility = View.GONE
            binding.tvNoMore.visibility = View.GONE  // 清除"没有更多账单"提示
            
            // 清除之前的错误状态
            viewModel.clearLoadMoreError()
            
            // The page number advances before the request is sent. If that page fails, the
            // loadMoreError observer rolls it back, and the next request asks for it again.
            currentPage++
            viewModel.loadBills(billScope, cycleDate, category, currentPage, pageSize, isLoadMore = true)
        }
    }
    
    /**
     * 重试加载更多
     */
    private fun retryLoadMore() {
        // Unlike loadMore, this does not check hasMoreData. It is reached only from the retry
        // text, which shows after a failed page.
        if (!isLoadingMore) {
            isLoadingMore = true
            binding.tvLoadingMore.visibility = View.VISIBLE
            binding.tvLoadMoreError.visibility = View.GONE
            binding.tvNoMore.visibility = View.GONE  // 清除"没有更多账单"提示
            
            // 清除之前的错误状态
            viewModel.clearLoadMoreError()
            
            // The failed page was rolled back by the loadMoreError observer, so it is asked again.
            currentPage++
            viewModel.loadBills(billScope, cycleDate, category, currentPage, pageSize, isLoadMore = true)
        }
    }

    private fun navigateToBillDetail(bill: PreviewBillVo) {
        // The id is held as a string. A value that does not parse as a Long, such as an empty or
        // non-numeric id, shows a toast instead of opening the detail page.
        bill.householdCycleBillId.toLongOrNull()?.let {
            ActivityUtils.toHouseholdCycleBillActivity(this, it)
        } ?: run {
            Toast.makeText(this, "账单参数错误，无法查看详情", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onResume() {
        super.onResume()
        // 重新为已存在的确认对话框设置确认回调
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment is BillConfirmDialog) {
                fragment.setOnBillConfirmedListener(object : BillConfirmDialog.OnBillConfirmedListener {
                    override fun onBillConfirmed() {
                        refreshList()
                    }
                })
            }
        }
    }

    private fun showConfirmDialog(bill: PreviewBillVo) {
        // 检查是否已有对话框显示
        if (supportFragmentManager.findFragmentByTag("BillConfirmDialog") != null) {
            return
        }
        val dialog = BillConfirmDialog.newInstance(bill)
        dialog.setOnBillConfirmedListener(object : BillConfirmDialog.OnBillConfirmedListener {
            override fun onBillConfirmed() {
                refreshList()
            }
        })
        // Uses the same tag that is checked above, so rapid taps on confirm open at most one
        // dialog.
        dialog.show(supportFragmentManager, "BillConfirmDialog")
    }

    private fun refreshList() {
        // The same reset as the swipe-refresh listener: back to page 1 with paging re-enabled, so
        // that the list reflects the confirmed bill.
        currentPage = 1
        hasMoreData = true
        viewModel.loadBills(billScope, cycleDate, category, currentPage, pageSize)
    }
}
