/*
 * Does the same forwarding as deleteReplacedImage, except that the old path may be null.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

internal suspend fun MerchantApplyViewModel.deleteReplacedPhoto(oldFileId: String, oldPath: String?) {
    deleteImageById(oldFileId, oldPath)
}
