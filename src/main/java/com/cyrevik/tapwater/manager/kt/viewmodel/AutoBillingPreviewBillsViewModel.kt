/*
 * Fetches preview bills one page at a time and publishes the rows, loading flags and error signals
 * as LiveData for a screen to observe. Each loadBills call asks the repository for one page. A
 * first load replaces the list, and a load-more call appends to it. A failed first load sets an
 * error message and a failed flag, while a failed load-more raises only its own flag, so rows
 * already shown stay in place.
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
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewBillVo
import javax.inject.Inject
import kotlinx.coroutines.launch

class AutoBillingPreviewBillsViewModel @Inject constructor(
    application: Application,
    private val repository: AutoBillingRepository
) : AndroidViewModel(application) {

    private val TAG = "tw_AutoBillingPreviewBillsVM"

    private val _billList = MutableLiveData<List<PreviewBillVo>>()
    val billList: LiveData<List<PreviewBillVo>> = _billList

    private val _isLoading = MutableLiveData(false)
    val isLoading: LiveData<Boolean> = _isLoading

    private val _isLoadingMore = MutableLiveData(false)
    val isLoadingMore: LiveData<Boolean> = _isLoadingMore

    private val _paginationState = MutableLiveData<PaginationState>()
    val paginationState: LiveData<PaginationState> = _paginationState

    private val _loadMoreError = MutableLiveData(false)
    val loadMoreError: LiveData<Boolean> = _loadMoreError

    private val _errorMessage = MutableLiveData<String?>()
    val errorMessage: LiveData<String?> = _errorMessage

    private val _isLoadFailed = MutableLiveData(false)
    val isLoadFailed: LiveData<Boolean> = _isLoadFailed

    var categoryLabel: String = ""

    fun loadBills(
        billScope: Int,
        cycleDate: String?,
        category: String,
        pageNum: Int,
        pageSize: Int,
        isLoadMore: Boolean = false
    ) {
        viewModelScope.launch {
            // Only one of the two flags is raised, so the screen can tell a full-page load from a
            // paging load.
            if (isLoadMore) _isLoadingMore.value = true else _isLoading.value = true
            try {
                val res = repository.getPreviewBills(billScope, cycleDate, category, pageNum, pageSize)
                if (res is NetworkResponse.Success) {
                    val data = res.data
                    // Appending keeps earlier pages: 20 shown rows plus a 20-row page with a total
                    // of 45 gives 40 rows and PaginationState(40, 45, pageNum, pageSize).
                    val newList = if (isLoadMore) {
                        (_billList.value ?: emptyList()) + data.rows
                    } else {
                        data.rows
                    }
                    _billList.value = newList
                    _paginationState.value = PaginationState(newList.size, data.total, pageNum, pageSize)
                    // A successful load-more leaves the failed flag as it was; only a full load
                    // clears it.
                    if (!isLoadMore) _isLoadFailed.value = false
                } else if (res is NetworkResponse.Error) {
                    if (isLoadMore) {
                        _loadMoreError.value = true
                    } else {
                        _errorMessage.value = res.message
                        _isLoadFailed.value = true
                    }
                }
            } catch (e: Exception) {
                // Thrown exceptions take the same two paths as an Error response, chosen by
                // isLoadMore.
                Log.e(TAG, "loadBills failed", e)
                if (isLoadMore) {
                    _loadMoreError.value = true
                } else {
                    _errorMessage.value = e.message
                    _isLoadFailed.value = true
                }
            } finally {
                // Both flags are cleared whatever the outcome, so a spinner does not stay on after
                // a failure.
                _isLoading.value = false
                _isLoadingMore.value = false
            }
        }
    }

    /**
     * LiveData re-delivers its last value to new observers, so clearing marks the message as
     * handled.
     */
    fun clearError() { _errorMessage.value = null }
    fun clearLoadMoreError() { _loadMoreError.value = false }
}
