/*
 * Backs a screen that lists merchant authorization records in one of two directions and lets the
 * owner create or revoke outgoing authorizations. Each public action launches a coroutine on
 * viewModelScope, calls MerchantShareRepository and branches on the NetworkResponse. Success
 * writes a LiveData or fires a one-shot event, errors go through handleError, and Unauthorized
 * posts a re-login toast. Calls share three pieces of state: the current direction, the records
 * request counter that discards stale record loads, and the busy flag that blocks overlapping
 * create and revoke calls. The UI must clear the one-shot values (toast, authorizeCreated,
 * revoked) through the matching consume method once it has handled them.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeRecordVo
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeTargetVo
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo
import com.cyrevik.tapwater.manager.kt.ui.merchant.OwnerAuthorizeRules
import com.cyrevik.tapwater.manager.kt.util.MerchantErrorMapper

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * 授权管理操作（切换方向 / 刷新列表 / 加载授权目标 / 创建授权 / 撤销授权）。
 *
 * 所有网络请求按 [NetworkResponse] 分支：Success 写入/Toast 反馈，Error 按 code
 * 走二级映射（[MerchantErrorMapper]），Unauthorized 统一提示重新登录。
 */
class MerchantAuthorizeManageViewModel @Inject constructor(
    application: Application,
    private val repository: MerchantShareRepository
) : AndroidViewModel(application) {

    /** 授权记录列表（out / in 共用，由 direction 区分来源）。 */
    private val _records = MutableLiveData<List<AuthorizeRecordVo>>(emptyList())
    val records: LiveData<List<AuthorizeRecordVo>> = _records

    /** 最近一次记录加载请求的序号，仅最新请求的结果会被写入。 */
    private var recordsRequest = 0

    /** 当前方向，默认 1（转出）。仅通过 [switchDirection] 修改。 */
    var direction: Int = 1
        private set

    /**
     * True while the latest records load runs. A superseded load leaves it alone, so the flag
     * follows only the newest request.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * Guards create and revoke. Both return early while it is true and reset it in finally, so it
     * also clears after an error or exception.
     */
    private val _busy = MutableLiveData(false)
    val busy: LiveData<Boolean> = _busy

    /**
     * Holds the latest message until consumeToast sets it back to null, so observers should skip
     * the null value.
     */
    private val _toast = MutableLiveData<String?>()
    val toast: LiveData<String?> = _toast

    /** 创建授权成功事件（一次性）。 */
    private val _authorizeCreated = MutableLiveData<OwnerAuthorizeCreated?>()
    val authorizeCreated: LiveData<OwnerAuthorizeCreated?> = _authorizeCreated

    /** 撤销成功事件（一次性）。 */
    private val _revoked = MutableLiveData<Boolean?>()
    val revoked: LiveData<Boolean?> = _revoked

    /** 企业 id -> 名称缓存（来自授权目标列表）。 */
    private val _enterpriseNames = MutableLiveData<Map<String, String>>(emptyMap())
    val enterpriseNames: LiveData<Map<String, String>> = _enterpriseNames

    fun switchDirection(newDirection: Int) {
        // An invalid value is logged and dropped, leaving direction and records untouched. An
        // unchanged value also returns without reloading.
        if (!OwnerAuthorizeRules.isValidDirection(newDirection)) {
            MyLogger.getInstance().e("MerchantAuthorizeManage: 非法 direction=$newDirection，已忽略")
            return
        }
        if (direction == newDirection) return
        direction = newDirection
        loadRecords()
    }

    fun refresh() {
        loadRecords()
        // Targets feed the outgoing-authorization flow and the enterprise name map, so they are
        // reloaded only when viewing direction 1.
        if (direction == 1) loadTargets()
    }

    fun loadRecords() {
        // Each call takes a new sequence number. For example, if calls 3 and 4 overlap and call 3
        // finishes last, takeIf turns its response into null. That null falls into the else
        // branch, so call 3 cannot overwrite the records from call 4.
        val request = ++recordsRequest
        viewModelScope.launch {
            _loading.value = true
            try {
                when (val result = repository.getAuthorizes(direction).takeIf { request == recordsRequest }) {
                    is NetworkResponse.Success -> _records.value = result.data
                    is NetworkResponse.Error -> {
                        // The list is cleared on error so that records from an earlier load or
                        // direction are not left on screen.
                        _records.value = emptyList()
                        handleError("loadAuthorizes", result.code, result.message, result.exception)
                    }
                    is NetworkResponse.Unauthorized -> unauthorized()
                    else -> Unit
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("MerchantAuthorizeManage.loadRecords 异常 direction=$direction", e)
                if (request == recordsRequest) _records.value = emptyList()
            } finally {
                // Only the newest request clears loading, so an older request finishing late
                // cannot hide the indicator of the load still running.
                if (request == recordsRequest) _loading.value = false
            }
        }
    }

    fun loadTargets(onLoaded: ((List<AuthorizeTargetVo>) -> Unit)? = null) {
        viewModelScope.launch {
            when (val result = repository.getAuthorizeTargets()) {
                is NetworkResponse.Success -> {
                    // Targets with a null or blank id or name are skipped, and toMap keeps the
                    // last name for a repeated id. For example, [(a, X), (a, Y), (b, null)] gives
                    // {a=Y}.
                    _enterpriseNames.value = result.data
                        .mapNotNull { target ->
                            val id = target.enterpriseId
                            val name = target.enterpriseName
                            if (id.isNullOrBlank() || name.isNullOrBlank()) null else id to name
                        }
                        .toMap()
                    // The callback runs only on success, after the name map has been updated.
                    onLoaded?.invoke(result.data)
                }
                is NetworkResponse.Error -> handleError("loadAuthorizeTargets", result.code, result.message, result.exception)
                is NetworkResponse.Unauthorized -> unauthorized()
                else -> Unit
            }
        }
    }

    fun authorizeOut(merchantId: String?, merchantName: String?, targetEnterpriseId: String?, targetName: String?) {
        // Both ids are required for the request. The names are only display text and may be null.
        if (merchantId.isNullOrBlank() || targetEnterpriseId.isNullOrBlank()) {
            _toast.value = getApplication<Application>().getString(R.string.merchant_authorize_no_merchant)
            return
        }
        // busy 防重复点击
        if (_busy.value == true) return
        viewModelScope.launch {
            _busy.value = true
            try {
                when (val result = repository.authorizeOut(merchantId, targetEnterpriseId)) {
                    is NetworkResponse.Success -> {
                        // authorizeId is null when the response carries no data, and missing names
                        // become empty strings.
                        _authorizeCreated.value = OwnerAuthorizeCreated(
                            authorizeId = result.data?.authorizeId,
                            merchantName = merchantName.orEmpty(),
                            targetEnterpriseName = targetName.orEmpty()
                        )
                    }
                    is NetworkResponse.Error -> handleError("authorizeOut", result.code, result.message, result.exception)
                    is NetworkResponse.Unauthorized -> unauthorized()
                    else -> Unit
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("authorizeOut 异常 merchantId=$merchantId target=$targetEnterpriseId", e)
                _toast.value = getApplication<Application>().getString(R.string.merchant_error_unknown)
            } finally {
                _busy.value = false
            }
        }
    }

    fun revokeAuthorize(authorizeId: String?) {
        if (authorizeId.isNullOrBlank()) {
            _toast.value = getApplication<Application>().getString(R.string.merchant_error_auth_invalid)
            return
        }
        // busy 防重复点击：撤销请求期间避免快速重复触发
        if (_busy.value == true) return
        viewModelScope.launch {
            _busy.value = true
            try {
                when (val result = repository.revokeAuthorize(authorizeId)) {
                    is NetworkResponse.Success -> {
                        // The event is set before the reload, and the reload uses whatever
                        // direction is current at that moment.
                        _revoked.value = true
                        loadRecords()
                    }
                    is NetworkResponse.Error -> handleError("revokeAuthorize", result.code, result.message, result.exception)
                    is NetworkResponse.Unauthorized -> unauthorized()
                    else -> Unit
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("revokeAuthorize 异常 authorizeId=$authorizeId", e)
                _toast.value = getApplication<Application>().getString(R.string.merchant_error_unknown)
            } finally {
                _busy.value = false
            }
        }
    }

    /**
     * Every branch of the when calls onLoaded once, with an empty list on any failure, so the
     * caller gets a list in each handled outcome.
     */
    fun loadOwnMerchants(onLoaded: (List<MerchantVisibleVo>) -> Unit) {
        viewModelScope.launch {
            when (val result = repository.getManageList()) {
                is NetworkResponse.Success -> onLoaded(
                    result.data.filter { OwnerAuthorizeRules.canAuthorizeOut(it) }
                )
                is NetworkResponse.Error -> {
                    handleError("loadManageList", result.code, result.message, result.exception)
                    onLoaded(emptyList())
                }
                is NetworkResponse.Unauthorized -> {
                    unauthorized()
                    onLoaded(emptyList())
                }
                else -> onLoaded(emptyList())
            }
        }
    }

    /**
     * Maps code and message through MerchantErrorMapper, shows the mapped text as a toast, and
     * logs the failure with its exception when one is present. Skipping the reload for the
     * loadAuthorizes tag keeps a failing records load from triggering itself again in a loop.
     */
    private fun handleError(tag: String, code: Int?, message: String?, exception: Exception?) {
        val ui = MerchantErrorMapper.resolve(getApplication(), code, message)
        _toast.value = ui.text
        val line = "MerchantAuthorizeManage.$tag 失败 code=$code msg=$message action=${ui.action}"
        if (exception != null) MyLogger.getInstance().e(line, exception) else MyLogger.getInstance().e(line)
        // 按映射动作刷新列表
        when (ui.action) {
            // Both actions reload only the records list for the current direction, except when the
            // failure came from loading the records itself. Any other action just leaves the toast.
            MerchantErrorMapper.Action.REFRESH_LIST,
            MerchantErrorMapper.Action.GO_AUTHORIZE_STATUS -> if (tag != "loadAuthorizes") loadRecords()
            else -> Unit
        }
    }

    /**
     * Only posts the re-login toast and clears no state.
     */
    private fun unauthorized() {
        _toast.value = getApplication<Application>().getString(R.string.login_expired_please_relogin)
    }

    /**
     * Each consume method resets its value to null. LiveData replays the last value to new
     * observers, for example after a configuration change, so this keeps an event from being
     * handled twice.
     */
    fun consumeToast() { _toast.value = null }
    fun consumeAuthorizeCreated() { _authorizeCreated.value = null }
    fun consumeRevoked() { _revoked.value = null }
}
