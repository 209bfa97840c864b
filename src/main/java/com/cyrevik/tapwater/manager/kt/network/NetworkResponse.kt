/*
 * Sealed result of an API call: Success carries data, Error a message with optional code and
 * exception, plus Loading and Unauthorized markers.
 */
package com.cyrevik.tapwater.manager.kt.network

/**
 * 运行 API 请求时出现的可能结果。
 */
sealed class NetworkResponse<out T> {
    data class Success<out T>(val data: T) : NetworkResponse<T>()
    data class Error(
        val message: String,
        val code: Int? = null,
        val exception: Exception? = null,
    ) : NetworkResponse<Nothing>()

    object Loading : NetworkResponse<Nothing>()
    object Unauthorized : NetworkResponse<Nothing>()
}
