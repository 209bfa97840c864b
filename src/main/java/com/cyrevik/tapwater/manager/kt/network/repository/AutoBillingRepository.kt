/*
 * Wraps each auto-billing call of AutoBillingService in a NetworkResponse so callers receive
 * either Success or Error instead of a thrown exception. Only checkToday does this by hand: it
 * checks connectivity, the HTTP status, the body and the body's own code field in that order.
 * Every other method hands its service call to the inherited safeApiCall, which does the
 * unwrapping.
 */
package com.cyrevik.tapwater.manager.kt.network.repository

import com.cyrevik.tapwater.manager.kt.network.NetworkMonitor
import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.kt.network.api.AutoBillingService
import com.cyrevik.tapwater.manager.kt.network.vo.AutoBillingTaskVo
import com.cyrevik.tapwater.manager.kt.network.vo.BillAdjustmentData
import com.cyrevik.tapwater.manager.kt.network.vo.CancelRequest
import com.cyrevik.tapwater.manager.kt.network.vo.CheckTodayResponse
import com.cyrevik.tapwater.manager.kt.network.vo.DetailData
import com.cyrevik.tapwater.manager.kt.network.vo.ExecuteRequest
import com.cyrevik.tapwater.manager.kt.network.vo.PageListData
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewBillVo
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewRequest
import com.cyrevik.tapwater.manager.kt.network.vo.PreviewResponse
import com.cyrevik.tapwater.manager.kt.network.vo.StatisticsData
import javax.inject.Inject
import javax.inject.Singleton
import kotlin.coroutines.cancellation.CancellationException

/**
 * 出账中心仓库
 */
@Singleton
class AutoBillingRepository @Inject constructor(
    private val service: AutoBillingService,
    networkMonitor: NetworkMonitor
) : BaseRepository(networkMonitor) {

    suspend fun checkToday(): NetworkResponse<CheckTodayResponse> {
        return try {
            // The return here leaves the whole function, so no request is sent while offline.
            if (!isNetworkOnline()) {
                return NetworkResponse.Error("No internet connection")
            }
            val response = service.checkToday()
            // A successful HTTP status alone is not enough: the body can still be null or carry a
            // business error code.
            if (response.isSuccessful) {
                val body = response.body()
                if (body != null) {
                    // The body's code is an application-level code, separate from HTTP. For
                    // example, HTTP 200 with body.code 500 becomes Error(code = 500), using msg or
                    // the fallback text.
                    if (body.code == 200) {
                        // The whole response body is passed on as the success payload.
                        NetworkResponse.Success(body)
                    } else {
                        NetworkResponse.Error(
                            message = body.msg ?: "操作失败",
                            code = body.code
                        )
                    }
                } else {
                    // Reached when HTTP succeeded but the body is null, for example a 204
                    // response.
                    NetworkResponse.Error(message = "服务器返回空数据")
                }
            } else {
                // Non-2xx statuses, such as 404, keep the HTTP code so callers can tell them apart
                // from body codes.
                NetworkResponse.Error(
                    message = "请求失败，HTTP状态码: ${response.code()}",
                    code = response.code()
                )
            }
        } catch (e: CancellationException) {
            // Rethrowing lets coroutine cancellation propagate; otherwise the general Exception
            // catch below would turn it into an Error.
            throw e
        } catch (e: Exception) {
            // Any other exception from the call or body parsing becomes an Error that carries the
            // exception.
            NetworkResponse.Error(message = "发生未知错误: ${e.message}", exception = e)
        }
    }

    /**
     * From here on, each method returns whatever safeApiCall produces for its single service call.
     */
    suspend fun getStatistics(): NetworkResponse<StatisticsData> {
        return safeApiCall { service.getStatistics() }
    }

    suspend fun getTaskList(pageNum: Int, pageSize: Int): NetworkResponse<PageListData<AutoBillingTaskVo>> {
        return safeApiCall { service.getTaskList(pageNum, pageSize) }
    }

    suspend fun preview(request: PreviewRequest): NetworkResponse<PreviewResponse> {
        return safeApiCall { service.preview(request) }
    }

    suspend fun execute(request: ExecuteRequest): NetworkResponse<String> {
        return safeApiCall { service.execute(request) }
    }

    suspend fun getStatus(taskId: String): NetworkResponse<AutoBillingTaskVo> {
        return safeApiCall { service.getStatus(taskId) }
    }

    suspend fun cancel(request: CancelRequest): NetworkResponse<Any> {
        return safeApiCall { service.cancel(request) }
    }

    suspend fun getDetail(
        taskId: String,
        pageNum: Int,
        pageSize: Int
    ): NetworkResponse<DetailData> {
        return safeApiCall {
            service.getDetail(taskId, pageNum, pageSize)
        }
    }

    /**
     * cycleDate and category may be null and are forwarded unchanged.
     */
    suspend fun getPreviewBills(
        billScope: Int,
        cycleDate: String?,
        category: String?,
        pageNum: Int,
        pageSize: Int
    ): NetworkResponse<PageListData<PreviewBillVo>> {
        return safeApiCall {
            service.getPreviewBills(billScope, cycleDate, category, pageNum, pageSize)
        }
    }


    suspend fun getBillAdjustments(householdCycleBillId: Long): NetworkResponse<BillAdjustmentData> {
        return safeApiCall {
            service.getBillAdjustments(householdCycleBillId)
        }
    }
}
