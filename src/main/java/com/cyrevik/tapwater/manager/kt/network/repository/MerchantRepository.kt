/*
 * Wraps the MerchantService calls for merchant onboarding: submitting an application, resubmitting
 * one by its id, querying its review status by business apply number, and uploading an image. Each
 * method hands its service call as a lambda to safeApiCall, inherited from BaseRepository together
 * with the network monitor. Callers therefore receive a NetworkResponse instead of the raw service
 * result. The path-based upload only builds a File and defers to the File overload, which turns
 * the file into a multipart part.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import com.cyrevik.tapwater.manager.kt.model.MerchantApply
import com.cyrevik.tapwater.manager.kt.model.MerchantApplyDTO
import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.api.MerchantService
import java.io.File
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

/**
 * 商户相关Repository
 */
class MerchantRepository(
    private val merchantService: MerchantService,
    private val networkMonitor: NetworkMonitor
) : BaseRepository(networkMonitor) {
    
    /**
     * 提交商户入驻申请
     */
    suspend fun submitApply(applyDTO: MerchantApplyDTO): NetworkResponse<MerchantApply> {
        // The service call runs inside the lambda, so safeApiCall decides when it is invoked and
        // how its outcome becomes a NetworkResponse.
        return safeApiCall {
            merchantService.submitApply(applyDTO)
        }
    }
    
    /**
     * 重新提交商户入驻申请
     */
    suspend fun resubmitApply(applyId: Long, applyDTO: MerchantApplyDTO): NetworkResponse<MerchantApply> {
        return safeApiCall {
            // The applyId picks which existing application is replaced; the DTO carries the full
            // new content.
            merchantService.resubmitApply(applyId, applyDTO)
        }
    }
    
    /**
     * 查询申请审核状态
     */
    suspend fun queryStatus(businessApplyNo: String): NetworkResponse<MerchantApply> {
        return safeApiCall {
            merchantService.queryStatus(businessApplyNo)
        }
    }
    
    /**
     * 上传图片
     */
    suspend fun uploadImage(file: File): NetworkResponse<String> {
        return safeApiCall {
            val requestFile = file.asRequestBody("image/*".toMediaTypeOrNull())
            // The part goes under the form field "file", with the local file's own name sent as
            // the filename.
            val body = MultipartBody.Part.createFormData("file", file.name, requestFile)
            merchantService.uploadImage(body)
        }
    }
    
    /**
     * 上传图片（通过文件路径）
     */
    suspend fun uploadImage(filePath: String): NetworkResponse<String> {
        // Constructing the File does not check that the path exists. A missing file surfaces only
        // when the request body is written during the upload.
        val file = File(filePath)
        return uploadImage(file)
    }
}
