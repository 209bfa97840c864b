package com.cyrevik.tapwater.manager.kt.model

/**
 * 分页状态。
 *
 * @param loadedCount 已加载的数据条数
 * @param total 总条数
 * @param currentPage 当前页码
 * @param pageSize 每页大小
 */
data class PaginationState(
    val loadedCount: Int,
    val total: Int,
    val currentPage: Int,
    val pageSize: Int
) {
    /** 是否还有更多数据可加载 */
    val hasMore: Boolean
        get() = currentPage * pageSize < total

    /** 列表是否为空 */
    val isEmpty: Boolean
        get() = loadedCount == 0
}
