/*
 * OkHttp interceptor that re-sends the same request after a 5xx response or a timeout, connect or
 * host-lookup exception, allowing up to maxRetries extra attempts. Each retry blocks the calling
 * thread for retryDelay times the retry number, so the defaults wait 1000, 2000 and then 3000 ms.
 * Once the limit is reached, the last 5xx response is returned.
 */
package com.cyrevik.tapwater.manager.kt.network

import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException

import okhttp3.Interceptor
import okhttp3.Response

/**
 * 用于重试失败请求的拦截器
 */
class RetryInterceptor(private val maxRetries: Int = 3, private val retryDelay: Long = 1000) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        var retryCount = 0

        while (true) {
            try {
                val response = chain.proceed(request)
                // 如果是服务器错误 (5xx)，尝试重试
                if (response.code !in 500..599 || retryCount >= maxRetries) {
                    return response
                }
                // Closing the discarded 5xx response releases its connection before proceed is
                // called again.
                response.close()
                retryCount++
                // 随重试次数线性递增的延迟
                Thread.sleep(retryDelay * retryCount)
            } catch (e: Exception) {
                // Any other exception, or any exception after the limit, is rethrown unchanged.
                if (retryCount >= maxRetries || !isRetryableException(e)) {
                    throw e
                }
                retryCount++
                // 随重试次数线性递增的延迟
                Thread.sleep(retryDelay * retryCount)
            }
        }
    }

    private fun isRetryableException(exception: Exception): Boolean {
        return when (exception) {
            is SocketTimeoutException -> true
            is ConnectException -> true
            is UnknownHostException -> true
            else -> false
        }
    }
}
