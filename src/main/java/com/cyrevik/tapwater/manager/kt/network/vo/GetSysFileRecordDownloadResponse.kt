package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * data of mobile/file-record/{fileId}/download-url.
 */
data class GetSysFileRecordDownloadResponse(
    val downloadUrl: String? = null,
)
