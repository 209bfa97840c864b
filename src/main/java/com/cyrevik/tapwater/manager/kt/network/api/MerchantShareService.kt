/*
 * Retrofit interface for sharing merchants between enterprises. It lists, searches and reads the
 * current merchant, requests reuse of a merchant, and lists upstream merchants and authorization
 * records. It also grants and revokes authorizations and switches the active merchant. IDs travel
 * as Strings in paths or query strings. The companion holds the direction and app type codes.
 */
package com.cyrevik.tapwater.manager.kt.network.api

import com.cyrevik.tapwater.manager.kt.network.ApiResult
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeApplyResultVo
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeDetailVo
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeRecordVo
import com.cyrevik.tapwater.manager.kt.network.vo.AuthorizeTargetVo
import com.cyrevik.tapwater.manager.kt.network.vo.CurrentMerchantVo
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantVisibleVo
import com.cyrevik.tapwater.manager.kt.network.vo.OwnerAuthorizeResultVo
import com.cyrevik.tapwater.manager.kt.network.vo.SwitchResultVo

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 商户共享 API
 */
interface MerchantShareService {

    @GET("mobile/merchant/manage-list")
    suspend fun getManageList(): Response<ApiResult<List<MerchantVisibleVo>>>

    @GET("mobile/merchant/search")
    suspend fun search(
        @Query("merchantName") merchantName: String?,
    ): Response<ApiResult<List<MerchantVisibleVo>>>

    @GET("mobile/merchant/current")
    suspend fun getCurrent(): Response<ApiResult<CurrentMerchantVo>>

    /**
     * Posts to the base path that getAuthorizeDetail reads with an id suffix; here the merchant
     * goes in the query string.
     */
    @POST("mobile/merchant/authorize")
    suspend fun applyReuse(
        @Query("merchantId") merchantId: String,
    ): Response<ApiResult<AuthorizeApplyResultVo>>

    @GET("mobile/merchant/upstream")
    suspend fun getUpstream(): Response<ApiResult<List<MerchantVisibleVo>>>

    /**
     * direction takes DIRECTION_OUT (1) or DIRECTION_IN (2) from the companion.
     */
    @GET("mobile/merchant/authorizes")
    suspend fun getAuthorizes(
        @Query("direction") direction: Int,
    ): Response<ApiResult<List<AuthorizeRecordVo>>>

    @GET("mobile/merchant/authorize/{id}")
    suspend fun getAuthorizeDetail(
        @Path("id") id: String,
    ): Response<ApiResult<AuthorizeDetailVo>>

    @GET("mobile/merchant/authorize-targets")
    suspend fun getAuthorizeTargets(): Response<ApiResult<List<AuthorizeTargetVo>>>

    /**
     * The merchant id goes in the path and the target enterprise in the query string.
     */
    @POST("mobile/merchant/{merchantId}/authorize")
    suspend fun authorizeOut(
        @Path("merchantId") merchantId: String,
        @Query("toEnterpriseId") toEnterpriseId: String,
    ): Response<ApiResult<OwnerAuthorizeResultVo>>

    @POST("mobile/merchant/authorize/{authorizeId}/revoke")
    suspend fun revokeAuthorize(
        @Path("authorizeId") authorizeId: String,
    ): Response<ApiResult<Boolean>>

    /**
     * oldMerchantId may be null, and Retrofit leaves a null query value out of the URL.
     */
    @POST("mobile/merchant/switch")
    suspend fun switchMerchant(
        @Query("oldMerchantId") oldMerchantId: String?,
        @Query("newMerchantId") newMerchantId: String,
    ): Response<ApiResult<SwitchResultVo>>

    companion object {
        const val DIRECTION_OUT = 1
        const val DIRECTION_IN = 2
        const val APP_TYPE_OFFICIAL_ACCOUNT = 1
        const val APP_TYPE_FACE_TO_FACE = 2
    }
}
