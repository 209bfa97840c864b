/*
 * Loads one auto-billing task and its paged detail rows through the repository and exposes them as
 * LiveData for a screen to observe, along with loading flags, pagination state and errors.
 * loadDetail either replaces the list on a first load or appends to it on load more. The
 * isLoadMore argument also decides which loading flag is raised and which error channel a failure
 * reaches. Callers reset errors with clearError and clearLoadMoreError after showing them.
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
import com.cyrevik.tapwater.manager.kt.network.vo.AutoBillingDetailVo
import com.cyrevik.tapwater.manager.kt.network.vo.AutoBillingTaskVo
import javax.inject.Inject
import kotlinx.coroutines.launch

class AutoBillingDetailViewModel @Inject constructor(
    application: Application,
    private val repository: AutoBillingRepository
) : AndroidViewModel(application) {

    private val TAG = "tw_AutoBillingDetailVM"

    private val _taskInfo = MutableLiveData<AutoBillingTaskVo?>()
    val taskInfo: LiveData<AutoBillingTaskVo?> = _taskInfo

    private val _detailList = MutableLiveData<List<AutoBillingDetailVo>>()
    val detailList: LiveData<List<AutoBillingDetailVo>> = _detailList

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

    fun loadDetail(taskId: String, pageNum: Int, pageSize: Int, isLoadMore: Boolean = false) {
        viewModelScope.launch {
            // Only one flag is raised, chosen by isLoadMore, and the finally block clears both.
            if (isLoadMore) _isLoadingMore.value = true else _isLoading.value = true
            try {
                when (val response = repository.getDetail(taskId, pageNum, pageSize)) {
                    is NetworkResponse.Success -> {
                        val data = response.data
                        _taskInfo.value = data.task
                        // A null details field counts as an empty page, so a first load shows no
                        // rows and a load more leaves the list unchanged.
                        val newList = data.details ?: emptyList()
                        // On load more, the new page is appended to the rows already held; for
                        // example, 20 held plus 10 new gives 30.
                        val details = if (isLoadMore) {
                            (_detailList.value ?: emptyList()) + newList
                        } else {
                            newList
                        }
                        _detailList.value = details
                        // loadedCount is the size of the whole accumulated list, not of this page,
                        // while currentPage is the page just requested.
                        _paginationState.value = PaginationState(
                            loadedCount = details.size,
                            total = data.total,
                            currentPage = pageNum,
                            pageSize = pageSize
                        )
                    }
                    is NetworkResponse.Error -> {
                        // A load-more failure only sets a flag, so the list already shown stays in
                        // place, while a first-load failure surfaces the response message.
                        if (isLoadMore) _loadMoreError.value = true else _errorMessage.value = response.message
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                Log.e(TAG, "loadDetail failed", e)
                // Thrown exceptions take the same routes as Error responses, and e.message may be
                // null.
                if (isLoadMore) _loadMoreError.value = true else _errorMessage.value = e.message
            } finally {
                // Runs after success, an Error response or an exception alike.
                _isLoading.value = false
                _isLoadingMore.value = false
            }
        }
    }

    /**
     * Setting null lets observers tell an error already shown from a new one.
     */
    fun clearError() { _errorMessage.value = null }
    fun clearLoadMoreError() { _loadMoreError.value = false }
}
