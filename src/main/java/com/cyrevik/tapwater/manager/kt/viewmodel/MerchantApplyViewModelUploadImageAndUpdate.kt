/*
 * Uploads one merchant-application image, runs recognition on document images, and stores the
 * resulting ID and local path in the view model's form state. The field name's suffix picks the
 * form slot to read and write. Applicant photos skip recognition, while licence, ID-card and
 * bank-card images go through performOcr. The shared uploadingFields set tracks in-flight uploads,
 * so isUploading stays true until every concurrent upload ends. Bank-card sides are judged
 * together: one side's result can clear or set errors on the other.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import androidx.lifecycle.viewModelScope
import com.cyrevik.tapwater.manager.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Suspends through upload and recognition, so it must be called from a coroutine; every path
 * removes fieldName from uploadingFields before returning.
 */
internal suspend fun MerchantApplyViewModel.uploadImageAndUpdateImpl(fieldName: String, filePath: String, fileType: String) {
    // 字段名形如 "micro_cardFront"，取下划线后的部分
    val baseFieldName = fieldName.substringAfter('_')
    // Only the photo suffixes skip recognition and take the last branch.
    val isApplicantPhoto = when (baseFieldName) {
        "photo1", "photo2", "photo3" -> true
        else -> false
    }
    // Read before the upload so the earlier image's ID and path are still known after copy()
    // overwrites them below.
    val form = _state.value.form
    val preUploadImageId = when (baseFieldName) {
        "licenseImg" -> form.licenseImgId
        "idBack" -> form.idBackImgId
        "photo1" -> form.photo1Id
        "photo2" -> form.photo2Id
        "photo3" -> form.photo3Id
        "cardFront" -> form.cardFrontImgId
        "cardBack" -> form.cardBackImgId
        "idFront" -> form.idFrontImgId
        else -> null
    }
    // An unknown suffix yields null here and in the ID lookup, so no old image is cleaned up for
    // it.
    val preRecognizedPath = when (baseFieldName) {
        "licenseImg" -> form.licenseImgPath
        "idBack" -> form.idBackImgPath
        "photo1" -> form.photo1Path
        "photo2" -> form.photo2Path
        "photo3" -> form.photo3Path
        "cardFront" -> form.cardFrontImgPath
        "cardBack" -> form.cardBackImgPath
        "idFront" -> form.idFrontImgPath
        else -> null
    }

    // Added before the suspend call; isUploading is later recomputed from the set rather than
    // reset, so overlapping uploads of different fields share one flag.
    uploadingFields.add(fieldName)
    _state.update { it.copy(isUploading = true) }

    val imageId = uploadImage(filePath, fileType)
    // A null ID means the upload failed: the form keeps its previous image, the field gets an
    // error and is emitted on _uploadFailedField, and recognition does not run.
    if (imageId == null) {
        uploadingFields.remove(fieldName)
        _state.update { it.copy(isUploading = uploadingFields.isNotEmpty()) }
        setImageError(fieldName, context.getString(R.string.upload_failed))
        _uploadFailedField.emit(fieldName)
        return
    }

    if (!isApplicantPhoto) {
        // 身份证、营业执照、银行卡需要 OCR 识别
        // 传递 baseFieldName (如 "licenseImg") 作为识别类型
        val ocrResult = performOcr(baseFieldName, imageId)

        // A null message counts as failed recognition, yet the image is still stored in the form.
        if (ocrResult.message == null) {
            // OCR 未返回成功消息
            // 复制图片到应用专属目录
            val appDirPath = copyImageToAppDir(filePath, imageId) ?: filePath
            // 删除原始图片文件（已复制到应用专属目录）
            if (appDirPath != filePath) {
                // The original file is deleted only when copying produced a new path; if copying
                // returned null, the form points at the original file, which must then remain.
                java.io.File(filePath).delete()
            }
            // Card sides are stored with their success flag set to false, which the pairing check
            // below reads.
            updateFormAndNotify {
                when (baseFieldName) {
                    "licenseImg" -> copy(licenseImgId = imageId, licenseImgPath = appDirPath)
                    "idFront" -> copy(idFrontImgId = imageId, idFrontImgPath = appDirPath)
                    "idBack" -> copy(idBackImgId = imageId, idBackImgPath = appDirPath)
                    "cardFront" -> copy(cardFrontImgId = imageId, cardFrontImgPath = appDirPath, cardFrontOcrSuccess = false)
                    "cardBack" -> copy(cardBackImgId = imageId, cardBackImgPath = appDirPath, cardBackOcrSuccess = false)
                    else -> this
                }
            }

            // 银行卡：检查另一面是否已识别成功
            if (baseFieldName == "cardFront" || baseFieldName == "cardBack") {
                val currentForm = _state.value.form
                // For example, "micro_cardFront" pairs with "micro_cardBack"; the prefix is
                // written literally, so both card fields must carry it.
                val otherFieldName = if (baseFieldName == "cardFront") "micro_cardBack" else "micro_cardFront"
                val hasOtherOcrSuccess = if (baseFieldName == "cardFront") currentForm.cardBackOcrSuccess else currentForm.cardFrontOcrSuccess
                val hasOtherImage = if (baseFieldName == "cardFront") !currentForm.cardBackImgId.isNullOrBlank() else !currentForm.cardFrontImgId.isNullOrBlank()

                // One recognised side is enough, so both errors clear; if the other side has no
                // image yet, nothing is marked.
                if (hasOtherOcrSuccess) {
                    // 另一面已识别成功，清除两面的错误
                    clearImageError(fieldName)
                    clearImageError(otherFieldName)
                } else if (hasOtherImage) {
                    // 另一面有图片但没识别成功，两面都无效
                    val errorMsg = context.getString(R.string.error_bank_card_no_content)
                    // Both sides present and neither recognised, so both get the same message.
                    _toast.setValue(errorMsg)
                    setImageError(fieldName, errorMsg)
                    setImageError(otherFieldName, errorMsg)
                }
            } else {
                // OCR失败但文件仍已保存，只设置图片错误状态
                val ocrErrorMsg = ocrResult.errorMessage ?: context.getString(R.string.ocr_failed)
                // Licence and ID images land here; the service's own error text is preferred over
                // the generic one.
                setImageError(fieldName, ocrErrorMsg)
                // 通知 OCR 识别失败的字段
                _uploadFailedField.emit(fieldName)
            }
        } else {
            // OCR 成功，复制图片并设置路径
            // 复制图片到应用专属目录
            val appDirPath = copyImageToAppDir(filePath, imageId) ?: filePath
            // 删除原始图片文件（已复制到应用专属目录）
            if (appDirPath != filePath) {
                java.io.File(filePath).delete()
            }
            updateFormAndNotify {
                when (baseFieldName) {
                    "licenseImg" -> copy(licenseImgId = imageId, licenseImgPath = appDirPath)
                    "idFront" -> copy(idFrontImgId = imageId, idFrontImgPath = appDirPath)
                    "idBack" -> copy(idBackImgId = imageId, idBackImgPath = appDirPath)
                    "cardFront" -> copy(cardFrontImgId = imageId, cardFrontImgPath = appDirPath, cardFrontOcrSuccess = true)
                    "cardBack" -> copy(cardBackImgId = imageId, cardBackImgPath = appDirPath, cardBackOcrSuccess = true)
                    else -> this
                }
            }
            clearImageError(fieldName) // 清除错误标记

            // 银行卡：OCR成功时清除另一面的错误（因为当前面已识别成功）
            if (baseFieldName == "cardFront" || baseFieldName == "cardBack") {
                val otherFieldName = if (baseFieldName == "cardFront") "micro_cardBack" else "micro_cardFront"
                // The current side succeeded, so the other side's error is cleared too.
                clearImageError(otherFieldName)
            }

            // 显示 OCR 返回的消息
            _toast.setValue(ocrResult.message)

            // 替换前已有图片时，在后台处理旧图片的 ID 和路径
            if (!preUploadImageId.isNullOrBlank()) {
                // Cleanup runs on viewModelScope without being awaited, and only on success paths;
                // a failed recognition leaves the old image alone.
                viewModelScope.launch {
                    deleteReplacedImage(preUploadImageId, preRecognizedPath.orEmpty())
                }
            }
        }
    } else {
        // photo1~photo3 只做上传保存，不需要 OCR
        val appDirPath = copyImageToAppDir(filePath, imageId) ?: filePath
        // 删除原始图片文件（已复制到应用专属目录）
        if (appDirPath != filePath) {
            java.io.File(filePath).delete()
        }
        updateFormAndNotify {
            when (baseFieldName) {
                "photo1" -> copy(photo1Id = imageId, photo1Path = appDirPath)
                "photo2" -> copy(photo2Id = imageId, photo2Path = appDirPath)
                "photo3" -> copy(photo3Id = imageId, photo3Path = appDirPath)
                else -> this
            }
        }
        clearImageError(fieldName) // 清除错误标记

        // 显示"上传成功"Toast
        _toast.setValue(context.getString(R.string.upload_success))

        // 替换前已有图片时，在后台处理旧图片的 ID 和路径
        if (!preUploadImageId.isNullOrBlank()) {
            viewModelScope.launch {
                // Photos pass the nullable old path unchanged, whereas document images pass an
                // empty string in its place.
                deleteReplacedPhoto(preUploadImageId, preRecognizedPath)
            }
        }
    }

    // isUploading stays true if another field is still uploading.
    uploadingFields.remove(fieldName)
    _state.update { it.copy(isUploading = uploadingFields.isNotEmpty()) }
}
