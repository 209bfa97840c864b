/*
 * Holds a word's box as edges, size and center; none are derived here.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class OcrWordLocation(
    val top: Int,
    val left: Int,
    val width: Int,
    val height: Int,
    val centerX: Int,
    val centerY: Int,
    val bottom: Int,
    val right: Int,
)
