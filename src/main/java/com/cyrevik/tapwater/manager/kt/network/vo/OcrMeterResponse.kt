/*
 * Holds one OCR result; wordsResult may be null even though wordsResultNum is not.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class OcrMeterResponse(
    val wordsResult: List<OcrWordResult>?,
    val wordsResultNum: Int,
    val logId: Long,
    val direction: Int
)
