/*
 * Runs merchant application requests through MerchantRepository in viewModelScope and publishes
 * each NetworkResponse to a StateFlow that starts as null. Submit and resubmit both write
 * applyResult, status queries write statusResult and uploads write uploadResult, so a later call
 * of the same kind replaces the earlier value. A shared count of unfinished coroutines drives
 * loading.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.kt.model.MerchantApply
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyDTO
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantRepository
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class MerchantViewModel @Inject constructor(
    private val merchantRepository: MerchantRepository
) : ViewModel() {

    private val _applyResult = MutableStateFlow<NetworkResponse<MerchantApply>?>(null)
    val applyResult: StateFlow<NetworkResponse<MerchantApply>?> = _applyResult.asStateFlow()

    private val _statusResult = MutableStateFlow<NetworkResponse<MerchantApply>?>(null)
    val statusResult: StateFlow<NetworkResponse<MerchantApply>?> = _statusResult.asStateFlow()

    private val _uploadResult = MutableStateFlow<NetworkResponse<String>?>(null)
    val uploadResult: StateFlow<NetworkResponse<String>?> = _uploadResult.asStateFlow()

    /**
     * All four requests share this one flag. It stays true while any of them is still running.
     */
    private val _loading = MutableStateFlow(false)
    /**
     * Counts launched requests that have not finished, and loading is true while the count is
     * above zero. Example: two uploads start (count 2, true), one finishes (1, still true), then
     * the other finishes (0, false).
     */
    private var activeRequests = 0
    val loading: StateFlow<Boolean> = _loading.asStateFlow()

    fun submitApply(applyDTO: MerchantApplyDTO) {
        viewModelScope.launch {
            // The prefix increment makes the count at least 1, so this line always sets loading to
            // true.
            _loading.value = ++activeRequests > 0
            val result = merchantRepository.submitApply(applyDTO)
            _applyResult.value = result
            _loading.value = --activeRequests > 0
        }
    }

    fun resubmitApply(applyId: Long, applyDTO: MerchantApplyDTO) {
        viewModelScope.launch {
            _loading.value = ++activeRequests > 0
            val result = merchantRepository.resubmitApply(applyId, applyDTO)
            // This shares applyResult with submitApply, so observers of the flow cannot tell a
            // resubmission result from a first submission.
            _applyResult.value = result
            _loading.value = --activeRequests > 0
        }
    }

    fun queryStatus(businessApplyNo: String) {
        viewModelScope.launch {
            _loading.value = ++activeRequests > 0
            val result = merchantRepository.queryStatus(businessApplyNo)
            _statusResult.value = result
            _loading.value = --activeRequests > 0
        }
    }

    fun uploadImage(file: File) {
        viewModelScope.launch {
            _loading.value = ++activeRequests > 0
            val result = merchantRepository.uploadImage(file)
            _uploadResult.value = result
            _loading.value = --activeRequests > 0
        }
    }

    /**
     * Loading and the request count are left as they are, so a request still running will publish
     * its result after this reset.
     */
    fun clearResults() {
        _applyResult.value = null
        _statusResult.value = null
        _uploadResult.value = null
    }
}
