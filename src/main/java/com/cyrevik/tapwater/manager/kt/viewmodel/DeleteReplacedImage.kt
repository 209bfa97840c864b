/*
 * Passes the replaced image's file id and path straight to deleteImageById.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

/**
 * 删除被替换的旧图片。
 */
internal suspend fun MerchantApplyViewModel.deleteReplacedImage(oldFileId: String, oldPath: String) {
    deleteImageById(oldFileId, oldPath)
}
