/*
 * Pairs one word's text with its optional location and probability.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class OcrWordResult(
    val words: String?,
    val location: OcrWordLocation?,
    val probability: OcrWordProbability?,
)
