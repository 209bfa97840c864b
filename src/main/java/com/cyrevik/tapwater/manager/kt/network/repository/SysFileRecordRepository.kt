/*
 * Joins two kinds of file work. The SysFileRecordService calls, for the upload address and the
 * text-recognition results, go through the inherited safeApiCall and return NetworkResponse. The
 * resumable transfers are delegated to FileTransferManager and report progress as flows. The
 * upload and download methods differ in timing: the upload wraps the manager call in a flow
 * builder, while the download returns the manager's flow directly.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.api.SysFileRecordService
import com.cyrevik.tapwater.manager.kt.network.vo.GetSysFileRecordUploadResponse
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * 系统文件记录Repository
 */
class SysFileRecordRepository(
    private val sysFileRecordService: SysFileRecordService,
    private val networkMonitor: NetworkMonitor,
    private val fileTransferManager: FileTransferManager
) : BaseRepository(networkMonitor) {

    companion object {
        private const val TAG = "tw_SysFileRecordRepository"
    }

    /**
     * 获取文件上传地址
     */
    suspend fun getUploadUrl(fileType: String, fileName: String): NetworkResponse<GetSysFileRecordUploadResponse?> {
        // The payload type is nullable, so even a successful response may carry no upload data,
        // and callers must handle null.
        return safeApiCall {
            sysFileRecordService.getUploadUrl(fileType, fileName)
        }
    }

    /**
     * 断点续传上传文件
     */
    suspend fun uploadFileWithResume(
        fileId: String,
        fileType: String,
        uploadUrl: String,
        filePath: String
    ): Flow<FileTransferManager.UploadProgress> {
        // The flow builder makes this cold. fileTransferManager.uploadFile is not called until the
        // returned flow is collected, and each new collection starts a fresh upload call.
        return flow {
            val progressFlow =
                fileTransferManager.uploadFile(filePath, uploadUrl, fileType)
            // Re-emits every progress value in the order the manager produces it. The outer flow
            // finishes only when the inner one does.
            progressFlow.collect { progress ->
                emit(progress)
            }
        }
    }

    /**
     * 断点续传下载文件
     */
    suspend fun downloadFileWithResume(
        fileId: String,
        fileType: String,
        downloadUrl: String,
        localPath: String
    ): Flow<FileTransferManager.DownloadProgress> {
        // No flow builder wraps this call, so downloadFile runs as soon as this suspend function
        // is invoked. Only the collection of the flow it returns is left to the caller.
        return fileTransferManager.downloadFile(downloadUrl, localPath)
    }

    /**
     * 获取文本识别结果列表
     */
    suspend fun getRecognizeTextList(userMessageId: Long): NetworkResponse<List<HouseholdAddVo>> {
        return safeApiCall {
            // The userMessageId selects which recognition results come back as a list of
            // HouseholdAddVo.
            sysFileRecordService.getRecognizeTextList(userMessageId)
        }
    }
}
