package com.cyrevik.tapwater.manager.kt.network.api

import com.cyrevik.tapwater.manager.kt.network.ApiResult
import com.cyrevik.tapwater.manager.kt.network.vo.GetSysFileRecordDownloadResponse
import com.cyrevik.tapwater.manager.kt.network.vo.GetSysFileRecordUploadResponse
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 文件记录管理相关接口
 */
interface SysFileRecordService {

    /**
     * 获取上传签名URL
     *
     * @param fileType 文件类型
     * @param fileName 文件名称
     */
    @GET("mobile/file-record/{fileType}/upload-url")
    suspend fun getUploadUrl(
        @Path("fileType") fileType: String,
        @Query("fileName") fileName: String
    ): Response<ApiResult<GetSysFileRecordUploadResponse?>>

    /**
     * 获取下载签名URL
     *
     * @param fileId 主键
     */
    @POST("mobile/file-record/{fileId}/download-url")
    suspend fun getDownloadUrl(
        @Path("fileId") fileId: Long
    ): Response<ApiResult<GetSysFileRecordDownloadResponse?>>

    /**
     * 根据消息id获取识别文本结果列表
     *
     * @param userMessageId 消息ID
     */
    @GET("mobile/file-record/{userMessageId}/recognize/text")
    suspend fun getRecognizeTextList(
        @Path("userMessageId") userMessageId: Long,
    ): Response<ApiResult<List<HouseholdAddVo>>>
}
