package com.cyrevik.tapwater.manager.kt.network.api

import com.cyrevik.tapwater.manager.kt.model.MerchantApply
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyDTO
import com.cyrevik.tapwater.manager.kt.network.ApiResult

import okhttp3.MultipartBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path

/**
 * 商户管理服务
 */
interface MerchantService {

    // ==================== 商户入驻 ====================

    /**
     * 提交商户入驻申请
     */
    @POST("api/merchant/apply/submit")
    suspend fun submitApply(@Body applyDTO: MerchantApplyDTO): Response<ApiResult<MerchantApply>>

    /**
     * 查询申请状态
     */
    @GET("api/merchant/apply/status/{businessApplyNo}")
    suspend fun queryStatus(@Path("businessApplyNo") businessApplyNo: String): Response<ApiResult<MerchantApply>>

    /**
     * 重新提交申请
     */
    @POST("api/merchant/apply/{applyId}/resubmit")
    suspend fun resubmitApply(@Path("applyId") applyId: Long, @Body applyDTO: MerchantApplyDTO): Response<ApiResult<MerchantApply>>

    /**
     * 上传图片材料
     */
    @Multipart
    @POST("api/merchant/apply/upload/image")
    suspend fun uploadImage(@Part file: MultipartBody.Part): Response<ApiResult<String>>
}
