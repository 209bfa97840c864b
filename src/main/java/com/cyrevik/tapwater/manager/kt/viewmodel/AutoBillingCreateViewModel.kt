/*
 * Holds the state of the automatic billing creation screen: the bill scope, an optional
 * meter-reading cycle picked from a list loaded from the local database, and the preview and
 * execution results fetched through the repository. Changing the scope or the selected cycle calls
 * loadPreview. loadPreview drops a repeat of a request that is still running and cancels any older
 * one, so only the latest request writes the preview LiveData. execute runs separately but shares
 * isLoading and errorMessage with the preview path.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.db.manager.EnterpriseCycleBillDaoManager
import com.cyrevik.tapwater.manager.db.model.EnterpriseCycleBill
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.AutoBillingRepository
import com.cyrevik.tapwater.manager.kt.network.vo.ExecuteRequest
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewRequest
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewResponse
import java.text.SimpleDateFormat
import java.util.Locale
import javax.inject.Inject
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * 자동 청구 생성 화면 ViewModel
 */
class AutoBillingCreateViewModel @Inject constructor(
    application: Application,
    private val repository: AutoBillingRepository
) : AndroidViewModel(application) {

    private val TAG = "tw_AutoBillingCreateVM"

    // 청구 구분 (0: 사이클 미지정, 1: 검침 사이클 기준)
    private val _billScope = MutableLiveData(0)
    val billScope: LiveData<Int> = _billScope

    // 선택된 검침 사이클
    private val _selectedCycle = MutableLiveData<EnterpriseCycleBill?>()
    val selectedCycle: LiveData<EnterpriseCycleBill?> = _selectedCycle

    // 검침 사이클 목록
    private val _cycleList = MutableLiveData<List<EnterpriseCycleBill>>()
    val cycleList: LiveData<List<EnterpriseCycleBill>> = _cycleList

    // 미리보기 결과
    private val _previewResult = MutableLiveData<PreviewResponse?>()
    val previewResult: LiveData<PreviewResponse?> = _previewResult

    // 현재 조회한 검침 사이클 날짜
    private val _currentCycleDate = MutableLiveData<String?>()
    val currentCycleDate: LiveData<String?> = _currentCycleDate

    // 로딩 상태
    private val _isLoading = MutableLiveData<Boolean>(false)
    val isLoading: LiveData<Boolean> = _isLoading

    // 실행 결과
    private val _executeResult = MutableLiveData<NetworkResponse<String>?>()
    val executeResult: LiveData<NetworkResponse<String>?> = _executeResult

    // 에러 메시지
    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    // 미리보기 로드 실패 여부
    private val _isLoadFailed = MutableLiveData<Boolean>(false)
    val isLoadFailed: LiveData<Boolean> = _isLoadFailed

    // 중복 호출 방지용 마지막 파라미터 및 Job
    private var lastPreviewParams: Pair<Int, String?>? = null
    private var loadPreviewJob: Job? = null

    // 검침 사이클 목록 로드
    fun loadCycles() {
        viewModelScope.launch {
            val enterprise = MyApplication.getEnterprise()
            // With no enterprise set, the coroutine ends here and cycleList keeps its previous
            // value.
            val enterpriseId = enterprise?.enterpriseId ?: return@launch
            // The query and sort run on IO, with the newest cycleDate first; only the finished
            // list is assigned on the main thread.
            val cycles = withContext(Dispatchers.IO) {
                EnterpriseCycleBillDaoManager.getInstance()
                    .queryBillAllList(enterpriseId)
                    .sortedByDescending { it.cycleDate }
            }
            _cycleList.value = cycles
        }
    }

    fun setBillScope(scope: Int) {
        _billScope.value = scope
        // Scope 0 needs no date. Any other scope needs a selected cycle before a preview can run.
        if (scope == 0) {
            // 사이클 미지정: 선택 해제 후 즉시 미리보기
            _selectedCycle.value = null
            loadPreview(scope = scope, cycleDate = null)
        } else {
            // 기존 선택값이 있으면 즉시 미리보기, 없으면 대기
            val cycle = _selectedCycle.value
            // For example, switching to scope 1 with nothing selected gives a null date, so no
            // request is made until setSelectedCycle supplies one.
            val cycleDate = cycle?.let { formatCycleDate(it) }
            if (cycleDate != null) {
                loadPreview(scope = scope, cycleDate = cycleDate)
            }
        }
    }

    fun setSelectedCycle(cycle: EnterpriseCycleBill?) {
        _selectedCycle.value = cycle
        // 즉시 미리보기 조회
        if (_billScope.value == 1 && cycle != null) {
            loadPreview(scope = 1, cycleDate = formatCycleDate(cycle))
        }
    }

    private fun formatCycleDate(cycle: EnterpriseCycleBill): String {
        // The zero-padded year-month-day pattern produces the cycleDate string sent in
        // PreviewRequest and kept in currentCycleDate.
        val sdf = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        return sdf.format(cycle.cycleDate)
    }

    // 미리보기 조회
    fun loadPreview(scope: Int, cycleDate: String?) {
        val currentParams = Pair(scope, cycleDate)
        // The same parameters are skipped only while the earlier job is active. Once that job has
        // finished, the same call reloads, which lets a failed preview be retried.
        if (currentParams == lastPreviewParams && loadPreviewJob?.isActive == true) {
            return
        }
        
        lastPreviewParams = currentParams
        // Cancelling the earlier job keeps its late response from overwriting the result of this
        // newer request.
        loadPreviewJob?.cancel()
        
        // This is set before launching, so it shows the requested date even if the job returns
        // early or is cancelled.
        _currentCycleDate.value = cycleDate
        loadPreviewJob = viewModelScope.launch {
            _isLoading.value = true
            try {
                // A scope-1 call with no date does nothing, and the finally block still clears
                // isLoading.
                if (scope == 1 && cycleDate == null) return@launch
                when (val result = repository.preview(PreviewRequest(scope, cycleDate))) {
                    is NetworkResponse.Success -> {
                        _previewResult.value = result.data
                        _isLoadFailed.value = false
                    }
                    is NetworkResponse.Error -> {
                        _previewResult.value = null
                        _errorMessage.value = result.message
                        _isLoadFailed.value = true
                    }
                    else -> {}
                }
            } catch (e: CancellationException) {
                // 새 요청으로 취소된 경우 오류로 처리하지 않음
                throw e
            } catch (e: Exception) {
                // An unexpected exception is treated like an Error response: the preview is
                // cleared and the failure flag is set.
                Log.e(TAG, "loadPreview failed", e)
                _previewResult.value = null
                _errorMessage.value = e.message
                _isLoadFailed.value = true
            } finally {
                // This runs on success, on error and on cancellation.
                _isLoading.value = false
            }
        }
    }

    // 실행
    fun execute(billScope: Int, cycleDate: String?) {
        viewModelScope.launch {
            _isLoading.value = true
            try {
                val result = repository.execute(ExecuteRequest(billScope, cycleDate))
                // The whole NetworkResponse is stored, so the observer tells Success from Error.
                // It stays until clearExecuteResult.
                _executeResult.value = result
            } catch (e: Exception) {
                Log.e(TAG, "execute failed", e)
                // Only thrown exceptions reach errorMessage. An Error response arrives through
                // executeResult instead.
                _errorMessage.value = e.message
            } finally {
                _isLoading.value = false
            }
        }
    }

    fun clearExecuteResult() {
        // LiveData replays its last value to new observers, so resetting to null keeps a handled
        // result from being delivered again.
        _executeResult.value = null
    }

    fun clearError() {
        // A null message means no error is pending for the observer.
        _errorMessage.value = null
    }
}
