/*
 * Polls one auto-billing task's status through the repository and turns each result into LiveData
 * for a progress screen. startPolling runs one loop job that calls fetchStatus every three seconds
 * unless the paused flag is set. fetchStatus publishes the task data and phase, and stops the loop
 * on any non-running status or once failures reach the limit. resumePolling and cancelTask each
 * fetch in their own coroutine outside the loop job. The pause flag and error counter are shared
 * across all of these fetches.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository
import com.cyrevik.tapwater.manager.kt.network.vo.AutoBillingTaskVo
import com.cyrevik.tapwater.manager.kt.network.vo.CancelRequest
import javax.inject.Inject
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

/**
 * 自动开单进度 ViewModel
 *
 * 轮询策略：
 * - 由 [startPolling] 显式启动
 * - [pausePolling] 暂停请求，[resumePolling] 恢复并立即拉一次
 * - 连续 3 次网络/接口错误后停止轮询，暴露 pollingError
 */
class AutoBillingProgressViewModel @Inject constructor(
    application: Application,
    private val repository: AutoBillingRepository
) : AndroidViewModel(application) {

    private val TAG = "tw_AutoBillingProgressVM"

    /**
     * Compared against taskStatus in fetchStatus; any status other than these four also ends
     * polling, but without setting a completion flag.
     */
    companion object {
        const val TASK_STATUS_RUNNING = 1
        const val TASK_STATUS_COMPLETED = 2
        const val TASK_STATUS_CANCELLED = 3
        const val TASK_STATUS_FAILED = 9

        const val POLL_INTERVAL_MS = 3000L
        const val MAX_CONSECUTIVE_ERRORS = 3
    }

    private val _taskVo = MutableLiveData<AutoBillingTaskVo?>()
    val taskVo: LiveData<AutoBillingTaskVo?> = _taskVo

    private val _isPolling = MutableLiveData(false)
    val isPolling: LiveData<Boolean> = _isPolling

    private val _currentPhase = MutableLiveData(1)
    val currentPhase: LiveData<Int> = _currentPhase

    private val _isCompleted = MutableLiveData(false)
    val isCompleted: LiveData<Boolean> = _isCompleted

    private val _isCancelled = MutableLiveData(false)
    val isCancelled: LiveData<Boolean> = _isCancelled

    private val _isFailed = MutableLiveData(false)
    val isFailed: LiveData<Boolean> = _isFailed

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    /** 连续失败达到 [MAX_CONSECUTIVE_ERRORS] 次后置 true，轮询已停止 */
    private val _pollingError = MutableLiveData(false)
    val pollingError: LiveData<Boolean> = _pollingError

    /**
     * Holds only the loop launched by startPolling, so at most one loop runs; fetches launched by
     * resumePolling and cancelTask are not tracked here.
     */
    private var pollJob: Job? = null
    /**
     * Shared by every fetch path and reset by startPolling or by any successful response.
     */
    private var consecutiveErrors = 0
    /**
     * Read once per tick; pausing does not interrupt a pending delay, so after a resume the loop's
     * next fetch may come under 3000 ms after the immediate one.
     */
    private var pollingPaused = false

    /**
     * 启动轮询。
     */
    fun startPolling(taskId: String) {
        _isPolling.value = true
        // A new run of polls clears the last run's error, so a recreated screen does not show it again.
        _pollingError.value = false
        pollingPaused = false
        consecutiveErrors = 0

        // Cancelling the old loop first keeps two loops from polling at once, possibly for
        // different task ids.
        pollJob?.cancel()
        pollJob = viewModelScope.launch {
            while (isActive) {
                if (!pollingPaused) {
                    fetchStatus(taskId)
                }
                // Waiting after the fetch makes the first request immediate; later gaps are 3000
                // ms plus the request time.
                delay(POLL_INTERVAL_MS)
            }
        }
    }

    /** 暂停轮询请求 */
    fun pausePolling() {
        pollingPaused = true
    }

    /** 恢复轮询并立即拉一次 */
    fun resumePolling(taskId: String) {
        pollingPaused = false
        // This coroutine is not stored in pollJob, so stopPolling does not cancel it, and it
        // fetches even when no loop is running.
        viewModelScope.launch { fetchStatus(taskId) }
    }

    fun stopPolling() {
        pollJob?.cancel()
        // Only startPolling sets this back to true.
        _isPolling.value = false
    }

    /**
     * Example: error, error, success, error leaves the count at 1; three failures in a row set
     * pollingError and stop the loop.
     */
    private suspend fun fetchStatus(taskId: String) {
        try {
            when (val result = repository.getStatus(taskId)) {
                is NetworkResponse.Success -> {
                    consecutiveErrors = 0
                    val data = result.data
                    // phase: 已成功开单（actualNotifiedCount>0）视为自动扣费阶段
                    _currentPhase.value = if (data.actualNotifiedCount > 0) 2 else 1
                    _taskVo.value = data

                    when (data.taskStatus) {
                        TASK_STATUS_COMPLETED -> {
                            _isCompleted.value = true
                            // This cancels the loop job that is itself running this call; the loop
                            // then ends at its next delay.
                            stopPolling()
                        }
                        TASK_STATUS_CANCELLED -> {
                            _isCancelled.value = true
                            stopPolling()
                        }
                        TASK_STATUS_FAILED -> {
                            _isFailed.value = true
                            stopPolling()
                        }
                        TASK_STATUS_RUNNING -> { /* 继续轮询 */ }
                        else -> stopPolling()
                    }
                }
                is NetworkResponse.Error -> {
                    consecutiveErrors++
                    if (consecutiveErrors >= MAX_CONSECUTIVE_ERRORS) {
                        // 达到最大错误次数：提示用户并停止自动轮询
                        _pollingError.value = true
                        stopPolling()
                    }
                }
                else -> {
                    // Other response types raise the count without checking the limit here; the
                    // limit is only checked on the next Error or exception.
                    consecutiveErrors++
                }
            }
        } catch (e: CancellationException) {
            // Rethrown so that a cancelled loop ends instead of counting the cancellation as a
            // failure.
            throw e
        } catch (e: Exception) {
            Log.e(TAG, "fetchStatus failed", e)
            consecutiveErrors++
            if (consecutiveErrors >= MAX_CONSECUTIVE_ERRORS) {
                _pollingError.value = true
                stopPolling()
            }
        }
    }

    /**
     * 取消任务。成功后立即刷新一次状态，不直接跳转。
     */
    fun cancelTask(taskId: String) {
        viewModelScope.launch {
            try {
                when (val result = repository.cancel(CancelRequest(taskId))) {
                    is NetworkResponse.Success -> {
                        // Stopping first means the refresh below is the only fetch; if it reports
                        // the cancelled status it sets isCancelled.
                        stopPolling()
                        // 立即刷新当前状态
                        fetchStatus(taskId)
                        // Set after the refresh returns, even when that refresh failed.
                        _errorMessage.value = "任务已取消"
                    }
                    is NetworkResponse.Error -> {
                        _errorMessage.value = result.message
                    }
                    else -> {}
                }
            } catch (e: Exception) {
                Log.e(TAG, "cancelTask failed", e)
                _errorMessage.value = e.message
            }
        }
    }

    fun clearError() {
        _errorMessage.value = null
    }

    override fun onCleared() {
        super.onCleared()
        pollJob?.cancel()
    }
}
