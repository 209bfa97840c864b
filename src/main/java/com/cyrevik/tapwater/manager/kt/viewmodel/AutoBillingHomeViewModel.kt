/*
 * Loads the auto-billing home screen's data through the repository in coroutines and publishes it
 * as LiveData: today's action button state, statistics, and a paged task list. loadData and
 * loadTaskList run independently in viewModelScope, share the loadingCount counter behind
 * isLoading, and each records completion and failure flags. checkFirstLoadResult combines those
 * flags to set isFirstLoadFailed once both have finished. refresh clears the flags before starting
 * both loads again, while load-more requests use their own loading and error flags and never feed
 * the first-load check.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.app.Application
import android.util.Log

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyrevik.tapwater.manager.kt.model.PaginationState
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository
import com.cyrevik.tapwater.manager.kt.network.vo.AutoBillingTaskVo
import com.cyrevik.tapwater.manager.kt.network.vo.StatisticsData
import com.cyrevik.tapwater.manager.kt.network.vo.TodayActionState

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * 自动计费首页ViewModel
 * 负责今日操作状态、统计数据和任务列表的加载和管理
 */
class AutoBillingHomeViewModel @Inject constructor(
    application: Application,
    private val repository: AutoBillingRepository
) : AndroidViewModel(application) {

    private val TAG = "tw_AutoBillingHomeVM"

    // 任务状态常量
    companion object {
        /**
         * These values are the taskStatus codes returned by checkToday; mapToActionState matches
         * PENDING through FAILED explicitly, so NONE and any unlisted code fall into its else
         * branch.
         */
        const val TASK_STATUS_NONE = -1       // 无任务
        const val TASK_STATUS_PENDING = 0     // 待执行
        const val TASK_STATUS_RUNNING = 1     // 执行中
        const val TASK_STATUS_COMPLETED = 2   // 已完成
        const val TASK_STATUS_CANCELLED = 3   // 已取消
        const val TASK_STATUS_FAILED = 9      // 已失败
    }
    
    // 今日操作状态
    private val _todayAction = MutableLiveData<TodayActionState>()
    val todayAction: LiveData<TodayActionState> = _todayAction
    
    // 统计数据
    private val _statistics = MutableLiveData<StatisticsData>()
    val statistics: LiveData<StatisticsData> = _statistics
    
    // 任务列表
    private val _taskList = MutableLiveData<List<AutoBillingTaskVo>>()
    val taskList: LiveData<List<AutoBillingTaskVo>> = _taskList
    
    // 加载状态
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading

    // 加载更多状态
    private val _isLoadingMore = MutableLiveData<Boolean>(false)
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore
    
    // 错误信息
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage
    
    // 分页状态
    private val _paginationState = MutableLiveData<PaginationState>()
    val paginationState: LiveData<PaginationState> = _paginationState

    // 加载更多错误（用于显示重试按钮）
    private val _loadMoreError = MutableLiveData<Boolean>(false)
    val loadMoreError: LiveData<Boolean> = _loadMoreError

    // 统计数据加载错误（用于UI显示重试按钮）
    private val _statsError = MutableLiveData<Boolean>(false)
    val statsError: LiveData<Boolean> = _statsError

    // 首次加载是否失败（两个接口都失败）
    private val _isFirstLoadFailed = MutableLiveData<Boolean>(false)
    val isFirstLoadFailed: LiveData<Boolean> = _isFirstLoadFailed

    // 首次加载失败判断需要的标志
    private var loadDataCompleted = false
    private var loadTaskListCompleted = false
    private var loadDataFailed = false
    private var loadTaskListFailed = false

    // 正在进行的使用 isLoading 的请求数
    private var loadingCount = 0

    /**
     * 检查首次加载结果并更新 isFirstLoadFailed
     * 只有当两个方法都完成后才判断
     */
    private fun checkFirstLoadResult() {
        // Does nothing until both loads have reported; if loadData has finished but the task list
        // is still pending, isFirstLoadFailed keeps its current value.
        if (loadDataCompleted && loadTaskListCompleted) {
            // True only when both failed; one success, such as statistics loaded but task list
            // failed, yields false.
            _isFirstLoadFailed.value = loadDataFailed && loadTaskListFailed
        }
    }
    
    /**
     * 加载页面所有数据
     * 依次加载今日操作状态和统计数据
     */
    fun loadData() {
        viewModelScope.launch {
            loadingCount++
            _isLoading.value = true
            // Local results are combined after both calls, so one success is enough to avoid
            // marking loadData as failed.
            var todaySucceeded = false
            var statsSucceeded = false

            try {
                // When this is not a Success, todayAction keeps its previous value and no error
                // message is set for it.
                val todayResult = repository.checkToday()

                // checkToday 响应
                if (todayResult is NetworkResponse.Success) {
                    val checkTodayResponse = todayResult.data
                    val todayAction = mapToActionState(
                        checkTodayResponse.triggered,
                        checkTodayResponse.taskStatus,
                        checkTodayResponse.taskId
                    )
                    _todayAction.value = todayAction
                    todaySucceeded = true
                }

                // getStatistics 响应 - 独立处理，不阻塞今日状态
                val statsResult = repository.getStatistics()
                if (statsResult is NetworkResponse.Success) {
                    _statistics.value = statsResult.data
                    _statsError.value = false
                    statsSucceeded = true
                } else if (statsResult is NetworkResponse.Error) {
                    // 统计数据失败时设置错误标志
                    _statsError.value = true
                    _errorMessage.value = statsResult.message
                }

                // 只有两个接口都失败时才标记为失败
                loadDataFailed = !todaySucceeded && !statsSucceeded

            } catch (e: Exception) {
                // An exception from either call marks the whole load as failed, even if checkToday
                // had already succeeded and updated todayAction.
                Log.e(TAG, "loadData failed", e)
                _errorMessage.value = e.message
                loadDataFailed = true
            } finally {
                // Runs on every exit path, so the counter cannot stay raised and the first-load
                // check always hears that this load finished.
                loadingCount--
                _isLoading.value = loadingCount > 0
                loadDataCompleted = true
                checkFirstLoadResult()
            }
        }
    }

    /**
     * 根据 checkToday 接口返回的参数映射到 UI 状态
     * @param triggered 今日是否已触发
     * @param taskStatus 任务状态: -1无任务, 0待执行, 1执行中, 2已完成, 3已取消, 9已失败
     * @param taskId 任务ID
     */
    private fun mapToActionState(
        triggered: Boolean,
        taskStatus: Int,
        taskId: String?
    ): TodayActionState {
        // The button state depends only on taskStatus; PENDING and RUNNING keep the taskId so the
        // UI can act on the existing task.
        return when (taskStatus) {
            TASK_STATUS_PENDING -> {
                TodayActionState(
                    text = "继续执行",
                    enabled = true,
                    taskId = taskId,
                    actionType = "create"
                )
            }
            TASK_STATUS_RUNNING -> {
                TodayActionState(
                    text = "查看进度",
                    enabled = true,
                    taskId = taskId,
                    actionType = "progress"
                )
            }
            // Terminal states disable the button and drop the taskId, because there is nothing
            // left to continue today.
            TASK_STATUS_COMPLETED,
            TASK_STATUS_CANCELLED,
            TASK_STATUS_FAILED -> {
                TodayActionState(
                    text = "今日已处理",
                    enabled = false,
                    taskId = null,
                    actionType = "create"
                )
            }
            else -> {
                // 无任务或未知状态，显示"发起自动账务处理"
                TodayActionState(
                    text = "发起自动账务处理",
                    enabled = true,
                    taskId = null,
                    actionType = "create"
                )
            }
        }
    }
    
    /**
     * 刷新列表
     * @param pageNum 页码
     * @param pageSize 每页大小
     * @param isLoadMore 是否为加载更多（true时不覆盖列表，只追加数据）
     */
    fun loadTaskList(pageNum: Int, pageSize: Int, isLoadMore: Boolean = false) {
        viewModelScope.launch {
            // 加载更多和初始加载使用不同的loading状态
            if (isLoadMore) {
                // Load-more uses its own flag and skips loadingCount, so the full-screen loading
                // state is not shown while paging.
                _isLoadingMore.value = true
            } else {
                loadingCount++
                _isLoading.value = true
            }
            try {
                val result = repository.getTaskList(pageNum, pageSize)
                if (result is NetworkResponse.Success) {
                    val pageData = result.data
                    // 关键逻辑：加载更多时追加，初次加载时替换
                    val newList = if (isLoadMore) {
                        // Appends to the list already shown: 20 rows loaded, and page 2 returning
                        // 20 more, gives 40.
                        val currentList = _taskList.value ?: emptyList()
                        currentList + pageData.rows
                    } else {
                        pageData.rows
                    }
                    _taskList.value = newList
                    // loadedCount comes from the accumulated list, not from this page, so
                    // comparing it with total tells whether more pages remain.
                    _paginationState.value = PaginationState(
                        loadedCount = newList.size,
                        total = pageData.total,
                        currentPage = pageNum,
                        pageSize = pageSize
                    )
                } else if (result is NetworkResponse.Error) {
                    // A failed page keeps the rows already loaded and raises loadMoreError, which
                    // stays true until clearLoadMoreError is called.
                    if (isLoadMore) {
                        // 加载更多失败时设置错误状态，不影响已有数据
                        _loadMoreError.value = true
                    } else {
                        _errorMessage.value = result.message
                        loadTaskListFailed = true
                    }
                } else {
                    // 其他响应视为初次加载失败
                    if (!isLoadMore) {
                        // A response that is neither Success nor Error still counts as a failed
                        // initial load but sets no message.
                        loadTaskListFailed = true
                    }
                }
            } catch (e: Exception) {
                Log.e(TAG, "loadTaskList failed", e)
                if (isLoadMore) {
                    // 加载更多异常时设置错误状态
                    _loadMoreError.value = true
                } else {
                    _errorMessage.value = e.message
                    loadTaskListFailed = true
                }
            } finally {
                // Only the loading flag of the mode that started this request is cleared.
                if (isLoadMore) {
                    _isLoadingMore.value = false
                } else {
                    loadingCount--
                    _isLoading.value = loadingCount > 0
                }
                // 首次加载任务列表完成
                if (!isLoadMore) {
                    loadTaskListCompleted = true
                    checkFirstLoadResult()
                }
            }
        }
    }
    
    /**
     * 刷新页面数据
     * 重置所有加载状态并重新加载数据
     */
    fun refresh() {
        // 重置标志
        loadDataCompleted = false
        // The flags are cleared before either load starts, so checkFirstLoadResult judges only
        // this round's results.
        loadTaskListCompleted = false
        loadDataFailed = false
        loadTaskListFailed = false
        // Clears any failure state shown from the previous round right away, before the new
        // requests finish.
        _isFirstLoadFailed.value = false
        loadData()
        // Reloads from page 1 at 20 rows and replaces the list instead of appending.
        loadTaskList(1, 20)
    }
    
    /**
     * 清除错误消息
     */
    fun clearError() {
        // Set to null rather than an empty string so observers can tell that there is no pending
        // error.
        _errorMessage.value = null
    }

    /**
     * 清除加载更多错误状态
     */
    fun clearLoadMoreError() {
        _loadMoreError.value = false
    }
}
