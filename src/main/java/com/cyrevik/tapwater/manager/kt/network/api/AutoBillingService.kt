package com.cyrevik.tapwater.manager.kt.network.api

import com.cyrevik.tapwater.manager.kt.network.ApiResult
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

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 自动开票批量任务 API
 *
 *   GET  /mobile/auto-billing/preview-bills – 预览账单
 *   POST /mobile/auto-billing/preview    – 预览确认
 *   POST /mobile/auto-billing/execute    – 执行自动开票
 *   GET  /mobile/auto-billing/status     – 任务状态
 *   GET  /mobile/auto-billing/statistics – 开票统计
 *   GET  /mobile/auto-billing/check-today – 今日是否已执行
 *   GET  /mobile/auto-billing/list       – 任务列表
 *   POST /mobile/auto-billing/cancel     – 取消任务
 *   GET  /mobile/auto-billing/detail     – 任务明细
 *
 *   GET  /mobile/enterprise/household/bill/{householdCycleBillId}/adjustments – 账单调整数据
 */
interface AutoBillingService {

    /**
     * 构造预览确认数据
     *
     * @param billScope 开票范围
     * @param cycleDate 筛选周期
     * @param category 非专票类型
     * @param pageNum  页码
     * @param pageSize 每页条数
     */
    @GET("mobile/auto-billing/preview-bills")
    suspend fun getPreviewBills(
        @Query("billScope") billScope: Int,
        @Query("cycleDate") cycleDate: String?,
        @Query("category") category: String?,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<ApiResult<PageListData<PreviewBillVo>>>

    /**
     * 预览确认数据
     */
    @POST("mobile/auto-billing/preview")
    suspend fun preview(@Body request: PreviewRequest): Response<ApiResult<PreviewResponse>>

    /**
     * 执行自动开票
     */
    @POST("mobile/auto-billing/execute")
    suspend fun execute(@Body request: ExecuteRequest): Response<ApiResult<String>>

    /**
     * 查询任务执行状态
     */
    @GET("mobile/auto-billing/status")
    suspend fun getStatus(@Query("taskId") taskId: String): Response<ApiResult<AutoBillingTaskVo>>

    /**
     * 获取开票统计
     */
    @GET("mobile/auto-billing/statistics")
    suspend fun getStatistics(): Response<ApiResult<StatisticsData>>

    /**
     * 今日是否已执行过自动开票
     */
    @GET("mobile/auto-billing/check-today")
    suspend fun checkToday(): Response<CheckTodayResponse>

    /**
     * 获取自动开票任务列表
     */
    @GET("mobile/auto-billing/list")
    suspend fun getTaskList(
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<ApiResult<PageListData<AutoBillingTaskVo>>>

    /**
     * 取消自动开票任务
     */
    @POST("mobile/auto-billing/cancel")
    suspend fun cancel(@Body request: CancelRequest): Response<ApiResult<Any>>

    /**
     * 获取任务执行明细（自动开票明细页）
     */
    @GET("mobile/auto-billing/detail")
    suspend fun getDetail(
        @Query("taskId") taskId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Response<ApiResult<DetailData>>

    /**
     * 获取账单调整数据
     */
    @GET("mobile/enterprise/household/bill/{householdCycleBillId}/adjustments")
    suspend fun getBillAdjustments(
        @Path("householdCycleBillId") householdCycleBillId: Long,
    ): Response<ApiResult<BillAdjustmentData>>
}
