/*
 * Holds the upstream merchant list plus the results of two actions on a row, all as LiveData for
 * the screen to observe. load fills the list, either from the visible list or from a server
 * search. applyReuse and switchTo share the busy flag, so only one of them runs at a time. Their
 * business errors go through handleBusinessError, which shows a toast and may call load again.
 * Toasts and the two success events stay set until the UI clears them with the matching consume
 * method.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.repository.MerchantShareRepository
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo
import com.cyrevik.tapwater.manager.kt.ui.merchant.MerchantRowActionResolver
import com.cyrevik.tapwater.manager.kt.util.MerchantErrorMapper

import javax.inject.Inject

import kotlinx.coroutines.launch

/**
 * 上游商户列表 ViewModel。
 *
 * 职责：
 *  - load / search：获取上游可见商户（带 loading + toast 反馈）；
 *  - applyReuse：申请复用，成功后查询授权是否就绪；
 *  - switchTo：切换商户，业务错误统一出 toast；
 *  - 错误码映射：统一走 [MerchantErrorMapper]。
 */
class MerchantUpstreamViewModel @Inject constructor(
    application: Application,
    private val repository: MerchantShareRepository
) : AndroidViewModel(application) {

    private val TAG = "tw_MerchantUpstreamViewModel"

    /**
     * Starts as an empty list, so observers never see null. Every failure path in load sets it
     * back to empty rather than leaving the previous rows shown.
     */
    private val _list = MutableLiveData<List<MerchantVisibleVo>>(emptyList())
    val list: LiveData<List<MerchantVisibleVo>> = _list

    /**
     * Only load toggles this flag. The two row actions use busy instead, so a list refresh never
     * blocks them.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    private val _busy = MutableLiveData(false)
    val busy: LiveData<Boolean> = _busy

    /**
     * Null means nothing is pending. Observers should skip null, which consumeToast writes after a
     * toast is shown.
     */
    private val _toast = MutableLiveData<String?>()
    val toast: LiveData<String?> = _toast

    /**
     * 申请复用提交成功（异步授权）事件。
     */
    private val _authorizeSubmitted = MutableLiveData<AuthorizeSubmitted?>()
    /**
     * LiveData keeps its last value and hands it to any new observer, so this event is delivered
     * again until consumeAuthorizeSubmitted clears it.
     */
    val authorizeSubmitted: LiveData<AuthorizeSubmitted?> = _authorizeSubmitted

    /**
     * 切换商户成功事件。携带 unsettled 标志。
     */
    private val _switched = MutableLiveData<SwitchOutcome?>()
    /**
     * Like authorizeSubmitted, this event stays set until consumeSwitched writes null.
     */
    val switched: LiveData<SwitchOutcome?> = _switched

    // ==================== 列表加载 ====================

    /**
     * 加载列表。keyword 非空 / 非空白 → 服务端搜索；否则拉可见列表。
     */
    fun load(keyword: String? = null) {
        // viewModelScope runs on the main dispatcher, so the direct .value writes below are
        // allowed.
        viewModelScope.launch {
            _loading.value = true
            try {
                // A blank keyword such as "  " counts as no keyword, so it loads the visible list
                // instead of searching.
                val resp = if (keyword.isNullOrBlank()) repository.getUpstream()
                else repository.search(keyword)
                // Any other response type, such as Loading, falls to else and leaves the list
                // unchanged.
                when (resp) {
                    is NetworkResponse.Success -> _list.value = resp.data
                    is NetworkResponse.Error -> {
                        _list.value = emptyList()
                        val ui = MerchantErrorMapper.resolve(getApplication(), resp.code, resp.message)
                        _toast.value = ui.text
                        if (resp.exception != null) {
                            MyLogger.getInstance().e(
                                "MerchantUpstream.load 失败 code=${resp.code} msg=${resp.message}", resp.exception
                            )
                        } else {
                            MyLogger.getInstance().e(
                                "MerchantUpstream.load 失败 code=${resp.code} msg=${resp.message}"
                            )
                        }
                    }
                    is NetworkResponse.Unauthorized -> {
                        _list.value = emptyList()
                        _toast.value = getApplication<Application>().getString(
                            com.cyrevik.tapwater.manager.R.string.login_expired_please_relogin
                        )
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("MerchantUpstream.load 异常", e)
                _list.value = emptyList()
            } finally {
                // Runs on success, error, exception or cancellation, so the spinner is always
                // cleared.
                _loading.value = false
            }
        }
    }

    // ==================== 申请复用（异步授权） ====================

    fun applyReuse(vo: MerchantVisibleVo) {
        val targetMerchantId = vo.merchantId
        // The request is skipped when the row has no usable id or another applyReuse or switchTo
        // is still running.
        if (targetMerchantId.isNullOrBlank() || _busy.value == true) return
        viewModelScope.launch {
            _busy.value = true
            try {
                when (val r = repository.applyReuse(targetMerchantId)) {
                    is NetworkResponse.Success -> {
                        // If the response body is null, authorizeId is null and
                        // queryAuthorizeReady returns false without a request.
                        val authorizeId = r.data?.authorizeId
                        // 异步授权 → 查一次详情确认是否已就绪
                        val ready = queryAuthorizeReady(authorizeId)
                        // merchantName is passed as is and may be null, unlike switchTo, which
                        // falls back to "".
                        _authorizeSubmitted.value = AuthorizeSubmitted(
                            authorizeId,
                            ready,
                            vo.merchantName
                        )
                    }
                    is NetworkResponse.Error -> handleBusinessError(r.code, r.message, r.exception)
                    is NetworkResponse.Unauthorized -> {
                        _toast.value = getApplication<Application>().getString(
                            com.cyrevik.tapwater.manager.R.string.login_expired_please_relogin
                        )
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("applyReuse 异常 merchantId=$targetMerchantId", e)
                // Any exception, whether from applyReuse or from the authorize lookup, ends in a
                // generic unknown-error toast.
                _toast.value = getApplication<Application>().getString(
                    com.cyrevik.tapwater.manager.R.string.merchant_error_unknown
                )
            } finally {
                _busy.value = false
            }
        }
    }

    // ==================== 商户切换 ====================

    fun switchTo(vo: MerchantVisibleVo) {
        val newMerchantId = vo.merchantId
        if (newMerchantId.isNullOrBlank() || _busy.value == true) return
        viewModelScope.launch {
            _busy.value = true
            try {
                // 拿 currentMerchantId：调一次 /current；失败则传 null
                val currentId = when (val cur = repository.getCurrent()) {
                    is NetworkResponse.Success -> cur.data?.merchant?.id
                    else -> null
                }
                when (val r = repository.switchMerchant(currentId, newMerchantId)) {
                    is NetworkResponse.Success -> {
                        // unsettled is true only when the body exists and its flag is true. A null
                        // body gives false.
                        _switched.value = SwitchOutcome(
                            vo.merchantName ?: "",
                            r.data?.unsettled == true
                        )
                    }
                    is NetworkResponse.Error -> handleBusinessError(r.code, r.message, r.exception)
                    is NetworkResponse.Unauthorized -> {
                        _toast.value = getApplication<Application>().getString(
                            com.cyrevik.tapwater.manager.R.string.login_expired_please_relogin
                        )
                    }
                    else -> Unit
                }
            } catch (e: Exception) {
                MyLogger.getInstance().e("switchTo 异常 newMerchantId=$newMerchantId", e)
                _toast.value = getApplication<Application>().getString(
                    com.cyrevik.tapwater.manager.R.string.merchant_error_unknown
                )
            } finally {
                _busy.value = false
            }
        }
    }

    /**
     * 查授权详情判断授权是否就绪。失败 → 返回 false。
     */
    private suspend fun queryAuthorizeReady(authorizeId: String?): Boolean {
        // A null or blank id gives false and sends no request.
        if (authorizeId.isNullOrBlank()) return false
        // There is no else branch, so Success, Error, Unauthorized and Loading are all the
        // response types this when must cover.
        return when (val r = repository.getAuthorizeDetail(authorizeId)) {
            is NetworkResponse.Success ->
                MerchantRowActionResolver.isAuthorizeReady(r.data?.status, r.data?.terminalActivated)
            is NetworkResponse.Error -> {
                if (r.exception != null) MyLogger.getInstance().e(
                    "applyReuse: 查询授权详情失败 id=$authorizeId", r.exception
                )
                else MyLogger.getInstance().e(
                    "applyReuse: 查询授权详情失败 id=$authorizeId code=${r.code} msg=${r.message}"
                )
                // The failure is only logged. The caller still emits AuthorizeSubmitted, with
                // ready set to false.
                false
            }
            is NetworkResponse.Unauthorized -> false
            NetworkResponse.Loading -> false
        }
    }

    /** 业务错误统一处理：出 toast + 按 action 决策列表是否刷新。 */
    private fun handleBusinessError(code: Int?, message: String?, exception: Exception?) {
        // The mapper turns the code and message into the toast text and an action.
        val ui = MerchantErrorMapper.resolve(getApplication(), code, message)
        _toast.value = ui.text
        if (exception != null) {
            MyLogger.getInstance().e("商户操作失败 code=$code msg=$message action=${ui.action}", exception)
        } else {
            MyLogger.getInstance().e("商户操作失败 code=$code msg=$message action=${ui.action}")
        }
        // For these two actions, load() runs with no keyword. It starts in its own coroutine and
        // reloads the full upstream list, so an active search result is replaced.
        when (ui.action) {
            MerchantErrorMapper.Action.REFRESH_LIST,
            MerchantErrorMapper.Action.GO_AUTHORIZE_STATUS -> load()
            else -> { /* 其它 action 不刷新列表 */ }
        }
    }

    /**
     * The UI calls these after handling a value, so the same toast or event is not delivered again
     * when it re-observes.
     */
    fun consumeToast() { _toast.value = null }
    fun consumeAuthorizeSubmitted() { _authorizeSubmitted.value = null }
    fun consumeSwitched() { _switched.value = null }
}
