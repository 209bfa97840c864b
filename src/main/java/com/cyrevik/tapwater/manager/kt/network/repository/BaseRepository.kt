/*
 * Wraps Retrofit calls that return an ApiResult envelope and turns each outcome into a
 * NetworkResponse, so subclasses get a value instead of a thrown network error, except on
 * cancellation. Each call first asks NetworkMonitor whether the device is online, then checks the
 * HTTP status, then the envelope's own code, and finally its data. safeApiCall demands non-null
 * data, while safeApiCallAllowEmpty accepts null data and maps an HTTP 401 response directly.
 * safeApiCallWithRetry repeats safeApiCall with doubling delays as long as isRetryableError
 * approves the failure.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import android.util.Log
import com.cyrevik.tapwater.manager.kt.network.ApiResult
import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import java.io.IOException
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.delay
import retrofit2.HttpException
import retrofit2.Response

/**
 * Subclasses pass their NetworkMonitor up. It is the only state the class holds, and each call
 * reads it before any request is sent.
 */
open class BaseRepository(private val networkMonitor: NetworkMonitor) {
    protected fun isNetworkOnline(): Boolean{
        return networkMonitor.isOnline()
    }

    /**
     * 安全地执行API调用，并处理通用错误
     *
     * @param apiCall 实际的API调用函数
     * @return 包含成功结果或错误信息的NetworkResponse
     */
    protected suspend fun <T> safeApiCall(
        apiCall: suspend () -> Response<ApiResult<T>>
    ): NetworkResponse<T> {
        return try {
            // 检查网络连接
            if (!networkMonitor.isOnline()) {
                // This returns before apiCall runs, so an offline device sends no request at all;
                // the Error here carries only a message.
                return NetworkResponse.Error("No internet connection")
            }

            // 执行API调用
            val response = apiCall()

            if (response.isSuccessful) {
                val apiResult = response.body()
                if (apiResult != null) {
                    // Success needs all four conditions: a 2xx HTTP status, a non-null body,
                    // envelope code 200 and non-null data. An envelope with code 200 but null data
                    // still becomes an Error.
                    if (apiResult.code == 200) {
                        // 如果数据不为空，直接返回成功
                        apiResult.data?.let {
                            NetworkResponse.Success(it)
                        } ?: NetworkResponse.Error("服务器返回数据为空")
                    } else {
                        // The when has only an else branch, so every non-200 envelope code maps to
                        // the same kind of Error and keeps that code. For example, code 1002 with
                        // no message gives "操作失败，错误码: 1002".
                        when (apiResult.code) {
                            else -> NetworkResponse.Error(
                                apiResult.message ?: "操作失败，错误码: ${apiResult.code}",
                                apiResult.code
                            )
                        }
                    }
                } else {
                    NetworkResponse.Error("服务器返回空数据")
                }
            } else {
                // Here the Error code is the HTTP status, such as 503, while the branch above
                // stores the envelope code in the same field.
                NetworkResponse.Error("请求失败，HTTP状态码: ${response.code()}", response.code())
            }
        } catch (e: Exception) {
            // Only cancellation is rethrown. Every other exception becomes a NetworkResponse, with
            // the most specific matching branch chosen first.
            when (e) {
                // a request cancelled by its caller (a newer one replaced it) is no failure to report
                is CancellationException -> throw e
                is SocketTimeoutException -> NetworkResponse.Error("请求超时，请重试")
                is ConnectException, is UnknownHostException -> NetworkResponse.Error("网络不可用，请检查连接")
                is HttpException -> {
                    when (e.code()) {
                        // Only 401 yields Unauthorized, which lets callers tell a rejected session
                        // apart from ordinary failures.
                        401 -> NetworkResponse.Unauthorized
                        403 -> NetworkResponse.Error("权限不足")
                        404 -> NetworkResponse.Error("资源不存在")
                        500 -> NetworkResponse.Error("服务器错误，请稍后重试")
                        else -> NetworkResponse.Error("请求失败，错误码: ${e.code()}", e.code(), e)
                    }
                }
                else -> NetworkResponse.Error("发生未知错误: ${e.message}", exception = e)
            }
        }
    }

    /**
     * 安全地执行API调用，但允许在成功请求且 code=200 时 data 字段为 null。
     *
     * @param apiCall 实际的API调用函数
     * @return 包含成功结果或错误信息的NetworkResponse
     */
    protected suspend fun <T> safeApiCallAllowEmpty(
        apiCall: suspend () -> Response<ApiResult<T>>
    ): NetworkResponse<T> {
        return try {
            // 检查网络连接
            if (!networkMonitor.isOnline()) {
                return NetworkResponse.Error("No internet connection")
            }

            // 执行API调用
            val response = apiCall()

            // This check comes before isSuccessful because 401 is not a 2xx status. Without it, a
            // rejected session would fall into the generic HTTP Error branch.
            if (response.code() == 401) {
                NetworkResponse.Unauthorized
            } else if (response.isSuccessful) {
                val apiResult = response.body()
                if (apiResult != null) {
                    if (apiResult.code == 200) {
                        // 允许 data 字段为 null
                        NetworkResponse.Success(apiResult.data)
                    } else {
                        NetworkResponse.Error(
                            apiResult.message ?: "操作失败，错误码: ${apiResult.code}",
                            apiResult.code
                        )
                    }
                } else {
                    NetworkResponse.Error("服务器返回空数据")
                }
            } else {
                NetworkResponse.Error("请求失败，HTTP状态码: ${response.code()}", response.code())
            }
        } catch (e: Exception) {
            when (e) {
                is CancellationException -> throw e
                is SocketTimeoutException -> NetworkResponse.Error("请求超时，请重试")
                is ConnectException, is UnknownHostException -> NetworkResponse.Error("网络不可用，请检查连接")
                is HttpException -> {
                    when (e.code()) {
                        401 -> NetworkResponse.Unauthorized
                        403 -> NetworkResponse.Error("权限不足")
                        404 -> NetworkResponse.Error("资源不存在")
                        500 -> NetworkResponse.Error("服务器错误，请稍后重试")
                        else -> NetworkResponse.Error("请求失败，错误码: ${e.code()}", e.code(), e)
                    }
                }
                else -> NetworkResponse.Error("发生未知错误: ${e.message}", exception = e)
            }
        }
    }

    /**
     * 具有重试和退避功能的API调用
     *
     * @param maxRetries 最大重试次数
     * @param initialDelay 初始延迟（毫秒）
     * @param apiCall API调用函数
     * @return 包含成功结果或错误信息的NetworkResponse
     */
    protected suspend fun <T> safeApiCallWithRetry(
        maxRetries: Int = 3,
        initialDelay: Long = 1000,
        apiCall: suspend () -> Response<ApiResult<T>>
    ): NetworkResponse<T> {
        var currentDelay = initialDelay

        // The loop runs maxRetries + 1 attempts in total. With the defaults of 3 and 1000, it
        // waits 1000, 2000 and 4000 ms before attempts two, three and four.
        repeat(maxRetries + 1) { attempt ->
            val result = safeApiCall(apiCall)

            if (result is NetworkResponse.Success) {
                return result
            }

            if (result is NetworkResponse.Error) {
                // 检查是否应该重试
                if (attempt == maxRetries || !isRetryableError(result)) {
                    return result
                }

                // 指数退避
                kotlinx.coroutines.delay(currentDelay)
                currentDelay *= 2
                Log.d("Retry", "第 ${attempt + 1} 次重试，延迟 ${currentDelay}ms")
            } else {
                // Any other outcome, such as Unauthorized, is returned at once without a retry.
                return result
            }
        }

        // This line is reached only when maxRetries + 1 is zero or less, because repeat then runs
        // no attempts.
        return NetworkResponse.Error("达到最大重试次数 ($maxRetries)")
    }

    /**
     * 判断错误是否值得重试
     */
    private fun isRetryableError(error: NetworkResponse.Error): Boolean {
        // 判断错误是否适合重试
        return when (error.code) {
            // Error.code can hold either an HTTP status or an envelope code, so an envelope code
            // such as 503 also triggers a retry.
            408, // 请求超时
            429, // 请求过多
            500, // 内部服务器错误
            502, // 错误网关
            503, // 服务不可用
            504  // 网关超时
                -> true
            else -> {
                // 检查异常类型
                when (error.exception) {
                    is SocketTimeoutException,
                    is ConnectException,
                    is UnknownHostException -> true
                    is IOException -> true
                    else -> false
                }
            }
        }
    }
}
