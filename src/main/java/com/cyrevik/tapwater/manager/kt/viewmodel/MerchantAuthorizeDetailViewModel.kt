/*
 * Backs an authorization detail screen: load fetches one authorization into detail, and setCurrent
 * uses that detail's merchantId to switch the current merchant. setCurrent therefore needs an
 * earlier successful load, or it only shows an invalid-authorization toast. Failures from either
 * path become a one-shot toast string and are logged. A successful switch publishes a
 * SwitchOutcome on switched and then reloads the detail; the screen clears toast and switched
 * through the consume methods once handled.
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
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeDetailVo
import com.cyrevik.tapwater.manager.kt.util.MerchantErrorMapper
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * 授权详情 ViewModel。
 *
 * 两件事：
 * 1. 拉取单个授权的 [load]：[MerchantShareRepository.getAuthorizeDetail]。
 * 2. [setCurrent]：先 getCurrent 拿当前 merchant，再调 switchMerchant 切换，
 *    切换成功 emit [switched]。
 */
class MerchantAuthorizeDetailViewModel @Inject constructor(
    application: Application,
    private val repository: MerchantShareRepository
) : AndroidViewModel(application) {

    /**
     * Set only by a Success result, so a Success with null data clears it, while errors and
     * exceptions keep the previous detail.
     */
    private val _detail = MutableLiveData<AuthorizeDetailVo?>()
    val detail: LiveData<AuthorizeDetailVo?> = _detail

    /**
     * True only while a load coroutine runs; the finally block resets it on success, error or
     * exception alike.
     */
    private val _loading = MutableLiveData(false)
    val loading: LiveData<Boolean> = _loading

    /**
     * LiveData replays its latest value to new observers, so the screen must call consumeToast
     * after showing a message or it reappears.
     */
    private val _toast = MutableLiveData<String?>()
    val toast: LiveData<String?> = _toast

    /**
     * Separate from loading, which load never checks, so a reload started after a switch is not
     * blocked by this flag.
     */
    private val _busy = MutableLiveData(false)
    val busy: LiveData<Boolean> = _busy

    private val _switched = MutableLiveData<SwitchOutcome?>()
    val switched: LiveData<SwitchOutcome?> = _switched

    /**
     * A null or blank id returns at once without touching loading or toast.
     */
    fun load(authorizeId: String?) {
        if (authorizeId.isNullOrBlank()) return
        viewModelScope.launch {
            _loading.value = true
            try {
                when (val r = repository.getAuthorizeDetail(authorizeId)) {
                    is NetworkResponse.Success -> _detail.value = r.data
                    is NetworkResponse.Error -> {
                        // The mapper turns the server code and message into display text, while
                        // the log line keeps the raw code and message.
                        val ui = MerchantErrorMapper.resolve(getApplication(), r.code, r.message)
                        _toast.value = ui.text
                        val exception = r.exception
                        // The stack trace is logged only when the error carries an exception.
                        if (exception != null) {
                            MyLogger.getInstance().e(
                                "loadAuthorizeDetail 失败 code=${r.code} msg=${r.message}",
                                exception
                            )
                        } else {
                            MyLogger.getInstance().e(
                                "loadAuthorizeDetail 失败 code=${r.code} msg=${r.message}"
                            )
                        }
                    }
                    is NetworkResponse.Unauthorized -> _toast.value =
                        getApplication<android.app.Application>().getString(R.string.login_expired_please_relogin)
                    else -> Unit
                }
            } catch (e: Exception) {
                // Anything thrown by the repository call ends here and shows the generic
                // unknown-error text instead of a mapped one.
                MyLogger.getInstance().e("loadAuthorizeDetail 异常 authorizeId=$authorizeId", e)
                _toast.value = getApplication<android.app.Application>().getString(R.string.merchant_error_unknown)
            } finally {
                _loading.value = false
            }
        }
    }

    /**
     * 设当前：先 getCurrent 拿到当前 merchantId（用作 fromMerchantId），再调 switchMerchant。
     * 切换成功走 [switched]。
     */
    fun setCurrent(authorizeId: String?, merchantName: String?) {
        // Without a loaded detail that has a non-blank merchantId, no network call is made.
        val merchantId = _detail.value?.merchantId
        if (merchantId.isNullOrBlank()) {
            _toast.value = getApplication<android.app.Application>().getString(R.string.merchant_error_auth_invalid)
            return
        }
        // A second call while a switch is still running is dropped with no toast.
        if (_busy.value == true) return
        viewModelScope.launch {
            _busy.value = true
            try {
                // Any getCurrent result other than Success, or null data, leaves fromMerchantId
                // null, and switchMerchant is still called with null.
                val fromMerchantId = (repository.getCurrent() as? NetworkResponse.Success)
                    ?.data?.merchant?.id
                // On Success, unsettled is true only when data is non-null and its unsettled is
                // true, so null data gives false, and a null merchantName becomes an empty name.
                // The reload uses load's own coroutine, so busy returns to false before it
                // finishes, and a blank authorizeId skips it.
                when (val r = repository.switchMerchant(fromMerchantId, merchantId)) {
                    is NetworkResponse.Success -> {
                        // emit 切换结果
                        _switched.value = SwitchOutcome(
                            merchantName = merchantName.orEmpty(),
                            unsettled = r.data?.unsettled == true
                        )
                        // 切换成功后刷新授权详情
                        load(authorizeId)
                    }
                    is NetworkResponse.Error -> {
                        val ui = MerchantErrorMapper.resolve(getApplication(), r.code, r.message)
                        _toast.value = ui.text
                        val exception = r.exception
                        if (exception != null) {
                            MyLogger.getInstance().e(
                                "setCurrent 失败 code=${r.code} msg=${r.message}",
                                exception
                            )
                        } else {
                            MyLogger.getInstance().e(
                                "setCurrent 失败 code=${r.code} msg=${r.message}"
                            )
                        }
                    }
                    is NetworkResponse.Unauthorized -> _toast.value =
                        getApplication<android.app.Application>().getString(R.string.login_expired_please_relogin)
                    else -> Unit
                }
            } catch (e: Exception) {
                // Logs the target merchantId, since fromMerchantId may be null.
                MyLogger.getInstance().e("setCurrent 异常 merchantId=$merchantId", e)
                _toast.value = getApplication<android.app.Application>().getString(R.string.merchant_error_unknown)
            } finally {
                // Clearing busy in finally lets a later tap retry after any outcome.
                _busy.value = false
            }
        }
    }

    /**
     * Nulling the value stops a replayed toast or switch result from being handled twice.
     */
    fun consumeToast() { _toast.value = null }
    fun consumeSwitched() { _switched.value = null }
}
