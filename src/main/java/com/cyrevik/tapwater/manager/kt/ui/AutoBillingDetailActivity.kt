/*
 * Shows one billing task's summary and a paged list of its per-household results, loading page 1
 * on start and further pages of pageSize rows as the list is scrolled to its end. The activity
 * requests data through AutoBillingDetailViewModel.loadDetail and renders what the view model's
 * LiveData fields publish: task info, the list, pagination state, and loading and error flags. The
 * scroll listener, loadMore, retryLoadMore and the observers share currentPage, hasMoreData and
 * isLoadingMore to keep paging in step. Tapping a row opens that row's household cycle bill.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityAutoBillingDetailBinding
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingDetailViewModel
import com.cyrevik.tapwater.manager.kt.ui.adapter.AutoBillingDetailAdapter
import com.cyrevik.tapwater.manager.ui.ActivityUtils
import dagger.hilt.android.AndroidEntryPoint

/**
 * 批量结算详情页（Kotlin + MVVM + 分页）
 */
@AndroidEntryPoint
class AutoBillingDetailActivity : Hilt_AutoBillingDetailActivity() {
    private val TAG = "tw_AutoBillingDetailActivity"

    /**
     * Obtained through viewModels(), so the instance is scoped to this activity and outlives
     * configuration changes.
     */
    private val viewModel: AutoBillingDetailViewModel by viewModels()
    private lateinit var binding: ActivityAutoBillingDetailBinding
    private lateinit var detailAdapter: AutoBillingDetailAdapter

    /**
     * Filled from the intent in onCreate; every loadDetail call sends this value.
     */
    private var taskId: String = ""
    /**
     * The 1-based page most recently requested. loadMore advances it before the request, and the
     * loadMoreError observer moves it back when that page fails.
     */
    private var currentPage: Int = 1
    private val pageSize: Int = 20
    /**
     * Starts true so that scrolling can fetch a page before any pagination state arrives. After
     * that, it mirrors paginationState.hasMore.
     */
    private var hasMoreData: Boolean = true
    /**
     * Set before a page request to block overlapping requests. Cleared when the view model reports
     * that loading has stopped or has failed.
     */
    private var isLoadingMore = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAutoBillingDetailBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Without a taskId, the activity shows a toast and finishes. The return skips all setup,
        // so the adapter is never created and no request is sent.
        taskId = intent.getStringExtra("taskId") ?: run {
            Toast.makeText(this, R.string.task_not_found, Toast.LENGTH_SHORT).show()
            finish()
            return
        }

        setupToolbar()
        setupRecyclerView()
        setupObservers()
        // Requests only page 1; later pages come through loadMore.
        loadData()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
    }

    private fun setupRecyclerView() {
        detailAdapter = AutoBillingDetailAdapter(
            onItemClick = { detail ->
                navigateToBillDetail(detail.householdCycleBillId)
            }
        )

        binding.rvDetailList.apply {
            layoutManager = LinearLayoutManager(this@AutoBillingDetailActivity)
            adapter = detailAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // This cast holds because setupRecyclerView installs a LinearLayoutManager.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    // Gives -1 when no row is visible. With an empty adapter, itemCount - 1 is
                    // also -1, so the check below passes whenever hasMoreData is true.
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()

                    // Load the next page once the last item comes into view
                    if (!isLoadingMore && hasMoreData && lastVisibleItem >= detailAdapter.itemCount - 1) {
                        loadMore()
                    }
                }
            })
        }
    }

    private fun setupObservers() {
        viewModel.taskInfo.observe(this) { taskInfo ->
            taskInfo?.let {
                binding.tvTaskType.text = getString(
                    R.string.task_type_format,
                    getString(if (it.taskType == 0) R.string.task_type_auto else R.string.task_type_manual)
                )
                // Uses startTime first, then createTime, then "--" when both are null.
                val executeTime = it.startTime ?: it.createTime ?: "--"
                binding.tvExecuteTime.text = getString(R.string.execute_time_format, executeTime)
                binding.tvTaskStatus.text = getStatusText(it.taskStatus)
                binding.tvSettleStats.text = getString(
                    R.string.settle_stats_format,
                    it.actualSettledCount,
                    it.actualSettledFailedCount
                )
                binding.tvNotifyStats.text = getString(
                    R.string.notify_stats_format,
                    it.actualNotifiedCount,
                    it.actualNotifiedFailedCount
                )
            }
        }

        // An empty list hides the RecyclerView and shows tvEmpty in its place.
        viewModel.detailList.observe(this) { list ->
            detailAdapter.submitList(list)
            val isEmpty = list.isEmpty()
            binding.tvEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
            binding.rvDetailList.visibility = if (isEmpty) View.GONE else View.VISIBLE
        }

        // Shows the "no more" footer only when there are results and no further pages. An empty
        // result shows the plain title without a count.
        viewModel.paginationState.observe(this) { paginationState ->
            hasMoreData = paginationState.hasMore
            if (paginationState.isEmpty) {
                binding.tvDetailListTitle.text = getString(R.string.execution_details)
                binding.tvNoMore.visibility = View.GONE
            } else {
                binding.tvDetailListTitle.text = getString(
                    R.string.title_with_count,
                    getString(R.string.execution_details),
                    paginationState.total
                )
                binding.tvNoMore.visibility = if (!paginationState.hasMore) View.VISIBLE else View.GONE
            }
        }

        viewModel.isLoading.observe(this) { isLoading ->
            binding.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // Only the change to false is handled here. loadMore and retryLoadMore show the loading
        // footer themselves.
        viewModel.isLoadingMore.observe(this) { isLoadingMore ->
            if (!isLoadingMore) {
                binding.tvLoadingMore.visibility = View.GONE
                this.isLoadingMore = false
            }
        }

        // Example: a request for page 3 sets currentPage to 3. If it fails, currentPage drops back
        // to 2, so the next attempt asks for page 3 again.
        viewModel.loadMoreError.observe(this) { error ->
            if (error) {
                binding.tvLoadMoreError.visibility = View.VISIBLE
                binding.tvLoadingMore.visibility = View.GONE
                isLoadingMore = false
                // The failed page is asked again by the next retry or scroll.
                currentPage--
            }
        }

        binding.tvLoadMoreError.setOnClickListener {
            retryLoadMore()
        }

        viewModel.errorMessage.observe(this) { message ->
            if (!message.isNullOrBlank()) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
                // Clearing the message in the view model keeps the same toast from appearing again
                // when the observer receives the value once more.
                viewModel.clearError()
            }
        }
    }

    private fun loadData() {
        viewModel.loadDetail(taskId, pageNum = 1, pageSize = pageSize)
    }

    private fun loadMore() {
        // Repeats the scroll listener's guard because this method can run on its own.
        if (isLoadingMore || !hasMoreData) return
        isLoadingMore = true
        binding.tvLoadingMore.visibility = View.VISIBLE
        binding.tvLoadMoreError.visibility = View.GONE
        binding.tvNoMore.visibility = View.GONE
        viewModel.clearLoadMoreError()
        // The page advances before the request; the loadMoreError observer rolls it back on failure.
        currentPage++
        viewModel.loadDetail(taskId, currentPage, pageSize, isLoadMore = true)
    }

    /**
     * Unlike loadMore, this does not check hasMoreData. It is reached only from the error footer,
     * after a page has failed.
     */
    private fun retryLoadMore() {
        if (isLoadingMore) return
        isLoadingMore = true
        binding.tvLoadingMore.visibility = View.VISIBLE
        binding.tvLoadMoreError.visibility = View.GONE
        binding.tvNoMore.visibility = View.GONE
        viewModel.clearLoadMoreError()
        // Retries the page that failed; the loadMoreError observer rolled currentPage back.
        currentPage++
        viewModel.loadDetail(taskId, currentPage, pageSize, isLoadMore = true)
    }

    private fun navigateToBillDetail(householdCycleBillId: String?) {
        // A null or non-numeric id, such as "abc", yields null and shows a toast instead of
        // opening the bill. An id of "123" opens bill 123.
        val billId = householdCycleBillId?.toLongOrNull()
        if (billId != null) {
            ActivityUtils.toHouseholdCycleBillActivity(this, billId)
        } else {
            Toast.makeText(this, "账单参数错误，无法查看详情", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Maps status codes 0 to 3 and 9 to labels. Any other code, such as 5, shows the unknown
     * label.
     */
    private fun getStatusText(status: Int): String {
        return when (status) {
            0 -> getString(R.string.status_pending)
            1 -> getString(R.string.status_running)
            2 -> getString(R.string.status_completed)
            3 -> getString(R.string.status_cancelled)
            9 -> getString(R.string.status_failed)
            else -> getString(R.string.status_unknown)
        }
    }

}
