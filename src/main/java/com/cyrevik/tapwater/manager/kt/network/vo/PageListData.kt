/*
 * Holds one list of rows of any type, with total stored apart from rows.size.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

data class PageListData<T>(
    val rows: List<T>,
    val total: Int,
)
