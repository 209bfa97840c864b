/*
 * Exposes the merchant-sharing endpoints of MerchantShareService as suspend functions that return
 * NetworkResponse, and passes the NetworkMonitor on to BaseRepository. Each method forwards its
 * arguments unchanged to the matching service call inside safeApiCallAllowEmpty. The methods share
 * no state and need no call order. The five list endpoints then go through the private asList
 * extension, so their Success always carries a non-null list.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.api.MerchantShareService
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeApplyResultVo
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeDetailVo
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeRecordVo
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeTargetVo
import com.cyrevik.tapwater.manager.kt.network.vo.CurrentMerchantVo
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo
import com.cyrevik.tapwater.manager.kt.network.vo.OwnerAuthorizeResultVo
import com.cyrevik.tapwater.manager.kt.network.vo.SwitchResultVo

import javax.inject.Inject
import javax.inject.Singleton

/**
 * 商户共享 Repository。
 * 全部用 [safeApiCallAllowEmpty]，允许 data 为 null。
 */
@Singleton
class MerchantShareRepository @Inject constructor(
    private val service: MerchantShareService,
    networkMonitor: NetworkMonitor
) : BaseRepository(networkMonitor) {

    /**
     * The nullable result is returned without normalizing, so a Success may still carry null data
     * and callers must check it.
     */
    suspend fun getCurrent(): NetworkResponse<CurrentMerchantVo?> =
        safeApiCallAllowEmpty { service.getCurrent() }

    /**
     * Because of asList, callers cannot tell a missing list body from a genuinely empty one.
     */
    suspend fun getUpstream(): NetworkResponse<List<MerchantVisibleVo>> =
        safeApiCallAllowEmpty { service.getUpstream() }.asList()

    /** 空白关键字按 null 传给服务端。 */
    suspend fun search(merchantName: String?): NetworkResponse<List<MerchantVisibleVo>> =
        safeApiCallAllowEmpty {
            // Examples: null stays null, "   " becomes null, and " abc " is sent with its spaces
            // because no trimming is done.
            val filter = merchantName?.takeIf { it.isNotBlank() }
            service.search(filter)
        }.asList()

    suspend fun applyReuse(merchantId: String): NetworkResponse<AuthorizeApplyResultVo?> =
        safeApiCallAllowEmpty { service.applyReuse(merchantId) }

    suspend fun getAuthorizeDetail(authorizeId: String): NetworkResponse<AuthorizeDetailVo?> =
        safeApiCallAllowEmpty { service.getAuthorizeDetail(authorizeId) }

    /**
     * oldMerchantId may be null and is forwarded as it is; only newMerchantId must be present.
     */
    suspend fun switchMerchant(oldMerchantId: String?, newMerchantId: String): NetworkResponse<SwitchResultVo?> =
        safeApiCallAllowEmpty { service.switchMerchant(oldMerchantId, newMerchantId) }

    suspend fun getAuthorizeTargets(): NetworkResponse<List<AuthorizeTargetVo>> =
        safeApiCallAllowEmpty { service.getAuthorizeTargets() }.asList()

    suspend fun authorizeOut(
        merchantId: String,
        toEnterpriseId: String
    ): NetworkResponse<OwnerAuthorizeResultVo?> =
        safeApiCallAllowEmpty { service.authorizeOut(merchantId, toEnterpriseId) }

    /**
     * A Success here can hold true, false or null, so callers should not treat null as false
     * without deciding to.
     */
    suspend fun revokeAuthorize(authorizeId: String): NetworkResponse<Boolean?> =
        safeApiCallAllowEmpty { service.revokeAuthorize(authorizeId) }

    /**
     * direction is passed through as a raw Int with no range check here.
     */
    suspend fun getAuthorizes(direction: Int): NetworkResponse<List<AuthorizeRecordVo>> =
        safeApiCallAllowEmpty { service.getAuthorizes(direction) }.asList()

    suspend fun getManageList(): NetworkResponse<List<MerchantVisibleVo>> =
        safeApiCallAllowEmpty { service.getManageList() }.asList()

    /** Success 时 data 为 null 展开为空 list；Error / Unauthorized 透传，其余情况转为 Error。 */
    private fun <T> NetworkResponse<List<T>?>.asList(): NetworkResponse<List<T>> = when (this) {
        is NetworkResponse.Success -> NetworkResponse.Success(data ?: emptyList())
        is NetworkResponse.Unauthorized -> this
        is NetworkResponse.Error -> this
        else -> NetworkResponse.Error("请求未完成")
    }
}
