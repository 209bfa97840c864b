/*
 * Uploads an image into one of three dynamic photo slots of the merchant form. It records the
 * slot's old id and path, and marks the slot in uploadingFields while the upload runs. On success
 * it copies the file, writes the new id and path into the form, and starts deleting the old image
 * in a separate coroutine. On failure it records an error and emits the slot key on
 * _uploadFailedField.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.R
import java.io.File
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * 上传期间 isUploading=true，上传完成才更新表单；上传成功后在后台移除被替换的旧图。
 */
internal suspend fun MerchantApplyViewModel.uploadDynamicPhoto(index: Int, filePath: String) {
    // A key such as "dynamic_photo_1" marks the slot in uploadingFields and in the image error
    // entries.
    val uploadKey = "dynamic_photo_$index"
    // The old values are read before the upload so they can still be deleted after the form points
    // at the new file.
    val currentFormBefore = _state.value.form
    // Index 0 to 2 maps to photo1 to photo3. Any other index gives null, so nothing is deleted and
    // the form stays unchanged.
    val oldFileId = when (index) {
        0 -> currentFormBefore.photo1Id
        1 -> currentFormBefore.photo2Id
        2 -> currentFormBefore.photo3Id
        else -> null
    }
    val oldPath = when (index) {
        0 -> currentFormBefore.photo1Path
        1 -> currentFormBefore.photo2Path
        2 -> currentFormBefore.photo3Path
        else -> null
    }
    uploadingFields.add(uploadKey)
    _state.update { it.copy(isUploading = true) }
    val newFileId = uploadImage(filePath)
    if (newFileId == null) {
        uploadingFields.remove(uploadKey)
        // The flag is recomputed from the set, not simply cleared, because another slot may still
        // be uploading.
        _state.update { it.copy(isUploading = uploadingFields.isNotEmpty()) }
        setImageError(uploadKey, context.getString(R.string.upload_failed))
        _uploadFailedField.emit(uploadKey)
        return
    }
    // When the copy returns null, the original path is stored and the source file is kept.
    val relativePath = copyImageToAppDir(filePath, newFileId) ?: filePath
    // 已复制到应用目录时删除原始文件
    if (relativePath != filePath) {
        File(filePath).delete()
    }
    updateFormAndNotify {
        when (index) {
            0 -> copy(photo1Id = newFileId, photo1Path = relativePath)
            1 -> copy(photo2Id = newFileId, photo2Path = relativePath)
            2 -> copy(photo3Id = newFileId, photo3Path = relativePath)
            else -> this
        }
    }
    clearImageError(uploadKey)
    _toast.value = context.getString(R.string.upload_success)
    if (!oldFileId.isNullOrBlank()) {
        // This runs in its own coroutine so the upload doesn't wait for the deletion. It is
        // skipped when the slot had no previous id.
        viewModelScope.launch { deleteReplacedPhoto(oldFileId, oldPath) }
    }
    uploadingFields.remove(uploadKey)
    _state.update { it.copy(isUploading = uploadingFields.isNotEmpty()) }
}
