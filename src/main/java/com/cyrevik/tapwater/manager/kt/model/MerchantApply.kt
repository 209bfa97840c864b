package com.cyrevik.tapwater.manager.kt.model

/**
 * 商户入驻申请记录（旧版入驻接口 api/merchant/apply 的返回）
 */
data class MerchantApply(
    val id: Long? = null,
    val applyNo: String? = null,
    val businessApplyNo: String? = null,
    val applymentState: String = "",
    val applymentStateDesc: String? = null,
    val subMchid: String? = null,
    val signUrl: String? = null,
    val merchantShortname: String? = null,
    val contactName: String? = null,
    val contactMobile: String? = null,
    val createTime: String? = null,
    val auditDetail: String? = null
)
