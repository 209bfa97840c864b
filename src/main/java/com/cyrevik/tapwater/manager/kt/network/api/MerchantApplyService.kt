/*
 * Retrofit interface for the merchant onboarding flow. It submits an application with POST and
 * resubmits the same request type with PUT, reads one application or the whole list, and fetches
 * the certification image as a raw body. Other calls send and check phone codes, submit the
 * transfer verification, report an SMS result, run OCR on an uploaded file, and get or delete
 * files by fileId. Each call is a suspend function that returns the Retrofit Response, so callers
 * check the HTTP status before reading the ApiResult body.
 */
package com.cyrevik.tapwater.manager.kt.network.api

import com.alibaba.fastjson.JSONObject
import com.cyrevik.tapwater.manager.kt.network.ApiResult
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyDetailResponse
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyRequest
import com.cyrevik.tapwater.manager.kt.network.vo.MerchantApplyResponse
import com.cyrevik.tapwater.manager.kt.network.vo.TransferVerifyResponse

import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

/**
 * 商户入驻申请 API
 */
interface MerchantApplyService {

    @POST("mobile/merchant/apply")
    suspend fun submitApplication(@Body request: MerchantApplyRequest): Response<ApiResult<MerchantApplyResponse>>

    /**
     * Takes the same body type as submitApplication; only the verb and the path differ.
     */
    @PUT("mobile/merchant/resubmit")
    suspend fun resubmitApplication(@Body request: MerchantApplyRequest): Response<ApiResult<MerchantApplyResponse>>

    /**
     * Shares its path with submitApplication and is told apart only by the GET verb.
     */
    @GET("mobile/merchant/apply")
    suspend fun getApplicationDetail(
        @Query("merchantId") merchantId: Long,
    ): Response<ApiResult<MerchantApplyDetailResponse>>

    /**
     * Returns an unparsed ResponseBody rather than an ApiResult, so the caller reads the image
     * bytes itself and must close the body.
     */
    @GET("mobile/merchant/wx-certify/image")
    suspend fun downloadWxCertifyImage(
        @Query("merchantId") merchantId: Long,
    ): Response<ResponseBody>

    @GET("mobile/merchant/list")
    suspend fun getMerchantApplyList(): Response<ApiResult<List<MerchantApplyDetailResponse>>>

    // == 验证 ==
    @POST("mobile/merchant/verification/send")
    suspend fun sendVerificationCode(
        @Query("type") type: String,
        @Query("phone") phone: String,
        @Query("merchantId") merchantId: Long?,
    ): Response<ApiResult<Any>>

    /**
     * Unlike sendVerificationCode, it takes no merchantId, so the code is checked by type and
     * phone alone.
     */
    @POST("mobile/merchant/verification/verify")
    suspend fun verifyCode(
        @Query("type") type: String,
        @Query("phone") phone: String,
        @Query("code") code: String,
    ): Response<ApiResult<Any>>

    /**
     * The amount is sent as a String query value, so the caller sets its formatting.
     */
    @POST("mobile/merchant/verification/submit")
    suspend fun submitVerification(
        @Query("merchantId") merchantId: Long,
        @Query("phoneCode") phoneCode: String,
        @Query("amount") amount: String,
    ): Response<ApiResult<TransferVerifyResponse>>

    /**
     * 短信验证结果通知
     * POST mobile/merchant/verification/notify
     */
    @POST("mobile/merchant/verification/notify")
    suspend fun notifySmsVerifyResult(
        @Query("merchantId") merchantId: Long,
        @Query("smsCode") smsCode: String = "",
        @Query("result") result: String = "success",
    ): Response<ApiResult<Any>>

    // == OCR ==
    @POST("mobile/merchant/ocr/recognize")
    suspend fun ocrRecognize(
        @Query("type") type: String,
        @Query("fileId") fileId: String,
    ): Response<ApiResult<JSONObject>>

    // == 图片/附件 ==
    @GET("mobile/merchant/image/download-url")
    suspend fun getImageDownloadUrl(
        @Query("fileId") fileId: String,
    ): Response<ApiResult<String>>

    @DELETE("mobile/merchant/image/delete")
    suspend fun deleteImage(
        @Query("fileId") fileId: String,
    ): Response<ApiResult<Any>>
}
