/*
 * Summarizes a word's probability as average, minimum and variance values.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class OcrWordProbability(
    val average: Double,
    val min: Double,
    val variance: Double,
)
