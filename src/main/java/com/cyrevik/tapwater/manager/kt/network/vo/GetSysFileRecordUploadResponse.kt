package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * data of mobile/file-record/{fileType}/upload-url.
 */
data class GetSysFileRecordUploadResponse(
    val fileId: String? = null,
    val uploadUrl: String? = null,
)
