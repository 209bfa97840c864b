package com.cyrevik.tapwater.manager.kt.network.vo

/** 商户入驻申请 */
data class MerchantApplyRequest(
    val id: Long? = null,
    val merchantType: Int,
    val licenseCode: String? = null,  // 统一社会信用代码
    val companyName: String? = null,  // 企业名称
    val merchantName: String,
    val address: String,
    val ownerName: String,
    val phone: String,
    val bankAccountName: String? = null,
    val bankName: String? = null,
    val bankCardNo: String? = null,
    val agentName: String? = null,
    val agentPhone: String? = null,
    val industryType: String? = null,
    val licenseImgId: String? = null,
    val idFrontImgId: String? = null,
    val idBackImgId: String? = null,
    val cardFrontImgId: String? = null,
    val cardBackImgId: String? = null,
    val photo1Id: String? = null,
    val photo2Id: String? = null,
    val photo3Id: String? = null
)
