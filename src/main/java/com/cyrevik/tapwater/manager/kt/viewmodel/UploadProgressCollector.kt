/*
 * Turns upload progress events from FileTransferManager into view-model updates for one local
 * message. Each status is routed to a progress update, the success handler or the failure handler,
 * and unknown statuses are only logged.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import android.util.Log
import com.cyrevik.tapwater.manager.kt.model.ChatMessage
import com.cyrevik.tapwater.manager.kt.network.repository.FileTransferManager
import kotlinx.coroutines.flow.FlowCollector

/**
 * 上传进度收集器
 */
internal class UploadProgressCollector(
    private val viewModel: ChatViewModel,
    private val userMessageSqlLiteId: Long,
    private val fileRecordId: String
) : FlowCollector<FileTransferManager.UploadProgress> {

    /**
     * Each event is handled inside the collecting coroutine, so the view-model calls happen in the
     * order the upload flow emits them.
     */
    override suspend fun emit(progress: FileTransferManager.UploadProgress) {
        when (progress.status) {
            FileTransferManager.UploadStatus.UPLOADING -> {
                // 上传中，更新进度
                viewModel.updateMessageProgress(
                    userMessageSqlLiteId,
                    progress.progress.toInt(),
                    ChatMessage.CONTENT_STATUS_SENDING
                )
            }

            // Completion is the only case that passes fileRecordId on to the view model.
            FileTransferManager.UploadStatus.COMPLETED -> {
                // 上传完成，处理成功
                viewModel.handleUploadSuccess(userMessageSqlLiteId, fileRecordId)
            }

            FileTransferManager.UploadStatus.FAILED -> {
                // 上传失败，处理失败
                viewModel.handleUploadFailure(userMessageSqlLiteId)
            }

            // A paused upload keeps the sending status and its last progress, so the message still
            // shows as in transit rather than failed.
            FileTransferManager.UploadStatus.PAUSED -> {
                // 上传暂停，更新进度
                viewModel.updateMessageProgress(
                    userMessageSqlLiteId,
                    progress.progress.toInt(),
                    ChatMessage.CONTENT_STATUS_SENDING
                )
            }

            else -> {
                // 其他状态，仅记录日志
                Log.d(
                    "tw_ChatViewModel",
                    "startUpload: else, userMessageSqlLiteId = $userMessageSqlLiteId, progress = ${progress.progress}"
                )
            }
        }
    }
}
