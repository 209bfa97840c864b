/*
 * Shows the auto-billing home screen: a status line and launch button for today's action, counts
 * of tasks by status, and a paged task history that loads the next page when scrolled to its end.
 * The activity sends every load to AutoBillingHomeViewModel and draws the screen from its LiveData
 * observers. It keeps its own paging state (currentPage, hasMoreData, isLoadingMore), which
 * loadMore and retryLoadMore set and the observers roll back or clear. A refresh happens on swipe,
 * on every resume after the first, and when the config screen returns RESULT_OK.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityAutoBillingHomeBinding
import com.cyrevik.tapwater.manager.kt.ui.adapter.AutoBillingTaskAdapter
import com.cyrevik.tapwater.manager.kt.viewmodel.AutoBillingHomeViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AutoBillingHomeActivity : Hilt_AutoBillingHomeActivity() {

    private val TAG = "tw_AutoBillingHomeActivity"

    private lateinit var binding: ActivityAutoBillingHomeBinding

    private val viewModel: AutoBillingHomeViewModel by viewModels()

    private lateinit var taskAdapter: AutoBillingTaskAdapter

    /**
     * Number of the last page requested; it starts at 1 because loadData asks for page 1.
     */
    private var currentPage = 1
    private val pageSize = 20
    /**
     * Local guard that stops repeated onScrolled callbacks from sending duplicate page requests;
     * only the isLoadingMore and loadMoreError observers clear it.
     */
    private var isLoadingMore = false
    /**
     * Copied from pagination.hasMore; it gates scroll-triggered loading but not retryLoadMore.
     */
    private var hasMoreData = true
    private var isFirstResume = true

    /**
     * Only RESULT_OK reloads the screen; a cancelled config screen leaves the current data as it
     * is.
     */
    private val configLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            refresh()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The binding must exist before the setup calls below, since each of them reads views from
        // it.
        binding = ActivityAutoBillingHomeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setupToolbar()
        setupRecyclerView()
        setupSwipeRefresh()
        setupObservers()
        loadData()
    }

    override fun onResume() {
        super.onResume()
        // Data is already loaded in onCreate; only reload on later resumes
        if (isFirstResume) {
            isFirstResume = false
            return
        }
        refresh()
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.toolbar.setOnMenuItemClickListener { menuItem ->
            if (menuItem.itemId == R.id.action_auto_billing_config) {
                configLauncher.launch(Intent(this, AutoBillingConfigActivity::class.java))
                true
            } else {
                false
            }
        }
    }

    private fun setupRecyclerView() {
        // A tapped task opens its detail screen, passing the id under the "taskId" extra.
        taskAdapter = AutoBillingTaskAdapter { task ->
            val intent = Intent(this, AutoBillingDetailActivity::class.java)
            intent.putExtra("taskId", task.taskId)
            startActivity(intent)
        }
        binding.rvTaskList.apply {
            layoutManager = LinearLayoutManager(this@AutoBillingHomeActivity)
            adapter = taskAdapter
            addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    // The cast holds because a LinearLayoutManager is set just above.
                    val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                    val lastVisibleItem = layoutManager.findLastVisibleItemPosition()
                    val totalItemCount = taskAdapter.itemCount
                    // Example: with 20 items, a last visible position of 19 meets 19 >= 20 - 1 and
                    // triggers loadMore.
                    if (!isLoadingMore && hasMoreData && lastVisibleItem >= totalItemCount - 1) {
                        loadMore()
                    }
                }
            })
        }
    }

    private fun setupSwipeRefresh() {
        binding.swipeRefresh.setOnRefreshListener { refresh() }
    }

    private fun setupObservers() {
        viewModel.todayAction.observe(this) { state ->
            state ?: return@observe
            // Branch order matters: a "progress" state shows the running text even when enabled is
            // false.
            binding.tvTodayStatus.text = when {
                state.actionType == "progress" -> getString(R.string.today_running)
                !state.enabled -> getString(R.string.today_processed)
                state.taskId != null -> getString(R.string.today_triggered)
                else -> getString(R.string.today_not_triggered)
            }
            binding.btnLaunchAutoBilling.text = state.text
            binding.btnLaunchAutoBilling.isEnabled = state.enabled
        }

        viewModel.statistics.observe(this) { stats ->
            binding.tvPendingCount.text = stats.pendingCount.toString()
            binding.tvRunningCount.text = stats.runningCount.toString()
            binding.tvCompletedCount.text = stats.completedCount.toString()
            binding.tvCancelledCount.text = stats.cancelledCount.toString()
            binding.tvFailedCount.text = stats.failedCount.toString()
        }

        viewModel.taskList.observe(this) { taskList ->
            taskAdapter.submitList(taskList)
        }

        viewModel.paginationState.observe(this) { pagination ->
            hasMoreData = pagination.hasMore
            // When the list is not empty, the title shows the total and the "no more" footer
            // appears only once hasMore is false.
            if (pagination.isEmpty) {
                binding.tvTaskListTitle.text = getString(R.string.auto_billing_history)
                binding.tvNoMore.visibility = View.GONE
                binding.tvTaskEmpty.visibility = View.VISIBLE
                binding.rvTaskList.visibility = View.GONE
            } else {
                binding.tvTaskListTitle.text = getString(R.string.title_with_count, getString(R.string.auto_billing_history), pagination.total)
                binding.tvNoMore.visibility = if (pagination.hasMore) View.GONE else View.VISIBLE
                binding.tvTaskEmpty.visibility = View.GONE
                binding.rvTaskList.visibility = View.VISIBLE
            }
        }

        viewModel.isLoading.observe(this) { isLoading ->
            if (isLoading) {
                binding.progressBar.visibility = View.VISIBLE
            } else {
                // The swipe spinner is stopped here, so a swipe refresh ends when the view model
                // reports loading finished.
                binding.progressBar.visibility = View.GONE
                binding.swipeRefresh.isRefreshing = false
            }
        }

        viewModel.isLoadingMore.observe(this) { isLoadingMore ->
            if (!isLoadingMore) {
                binding.tvLoadingMore.visibility = View.GONE
                this.isLoadingMore = false
            }
        }

        viewModel.loadMoreError.observe(this) { hasError ->
            if (hasError) {
                // This shows the tappable retry row and hides the loading row, so a later scroll
                // or tap can ask for the page again.
                binding.tvLoadMoreError.visibility = View.VISIBLE
                binding.tvLoadingMore.visibility = View.GONE
                this.isLoadingMore = false
                // The failed page is asked again by the next retry or scroll.
                currentPage--
            }
        }

        viewModel.statsError.observe(this) { hasError ->
            binding.tvStatsError.visibility = if (hasError) View.VISIBLE else View.GONE
        }

        viewModel.isFirstLoadFailed.observe(this) { hasError ->
            if (hasError) {
                binding.layoutContent.visibility = View.GONE
                binding.layoutError.visibility = View.VISIBLE
            } else {
                binding.layoutContent.visibility = View.VISIBLE
                binding.layoutError.visibility = View.GONE
            }
        }

        // Tapping the retry row reloads the page that failed.
        binding.tvLoadMoreError.setOnClickListener { retryLoadMore() }

        viewModel.errorMessage.observe(this) { error ->
            if (!error.isNullOrBlank()) {
                Toast.makeText(this, error, Toast.LENGTH_SHORT).show()
                viewModel.clearError()
            }
        }

        binding.btnLaunchAutoBilling.setOnClickListener {
            // A tap before todayAction has a value does nothing.
            val todayState = viewModel.todayAction.value ?: return@setOnClickListener
            if (todayState.actionType == "progress") {
                // In the running state with a null taskId, the tap does nothing.
                todayState.taskId?.let { taskId ->
                    val intent = Intent(this, AutoBillingProgressActivity::class.java)
                    intent.putExtra("taskId", taskId)
                    startActivity(intent)
                }
            } else {
                startActivity(Intent(this, AutoBillingCreateActivity::class.java))
            }
        }
    }

    private fun loadData() {
        // The list's first page is requested with an explicit 1, which matches the starting value
        // of currentPage.
        viewModel.loadData()
        viewModel.loadTaskList(1, pageSize)
    }

    private fun refresh() {
        // Only local paging is reset here; isLoadingMore is left for the observers to clear.
        currentPage = 1
        hasMoreData = true
        viewModel.refresh()
    }

    private fun loadMore() {
        // This repeats the scroll check, so a call that arrives while a page is loading is
        // dropped.
        if (isLoadingMore || !hasMoreData) return
        isLoadingMore = true
        binding.tvLoadingMore.visibility = View.VISIBLE
        binding.tvLoadMoreError.visibility = View.GONE
        binding.tvNoMore.visibility = View.GONE
        viewModel.clearLoadMoreError()
        // The page number moves forward before the request; the loadMoreError observer rolls it back
        // if the request fails.
        currentPage++
        viewModel.loadTaskList(currentPage, pageSize, isLoadMore = true)
    }

    private fun retryLoadMore() {
        // Unlike loadMore, this ignores hasMoreData, so a failed page can still be retried.
        if (isLoadingMore) return
        isLoadingMore = true
        binding.tvLoadingMore.visibility = View.VISIBLE
        binding.tvLoadMoreError.visibility = View.GONE
        binding.tvNoMore.visibility = View.GONE
        viewModel.clearLoadMoreError()
        // The failed page was rolled back by the loadMoreError observer, so it is asked again here.
        currentPage++
        viewModel.loadTaskList(currentPage, pageSize, isLoadMore = true)
    }
}
