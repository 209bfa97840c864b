/*
 * Upload states: a Progress percentage, the Success singleton, or an Error carrying its Throwable.
 */
package com.cyrevik.tapwater.manager.kt.network

/**
 * 文件上传状态
 */
sealed class UploadStatus {
    /** 上传中，percentage 为 0..100 */
    data class Progress(val percentage: Int) : UploadStatus()

    object Success : UploadStatus()

    data class Error(val throwable: Throwable) : UploadStatus()
}
