/*
 * Carries the details of one merchant application: business identity, contact and bank fields,
 * paired image id and path values, a rejection reason, and the state of the SMS, transfer and
 * WeChat verification steps.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

import java.util.Date

/**
 * Being a data class, equality, hashCode and copy use every constructor property, and copy is
 * shallow, so the mutable applyTime Date and the errorField map are shared with the original. Only
 * id, status, merchantType, smsCodeVerifyStatus and transferVerifyStatus are non-null. Every other
 * field, including the other status values, may be null and needs a check before use.
 */
data class MerchantApplyDetailResponse(
    val id: Long,
    val enterpriseId: Long?,              // 企业ID
    val status: Int,                      // 状态
    val merchantType: Int,                // 商户类型
    val licenseCode: String?,             // 营业执照编号
    val companyName: String?,             // 公司名称
    val merchantName: String?,            // 商户名称
    val address: String?,                 // 地址
    val ownerName: String?,               // 法人
    val phone: String?,                   // 联系电话
    val bankAccountName: String?,         // 银行账号姓名
    val bankName: String?,                // 开户行
    val bankCardNo: String?,              // 银行卡号
    val agentName: String?,               // 代理人姓名
    val agentPhone: String?,              // 代理人电话
    val industryType: String?,            // 行业类型

    // 图片信息（ID 和路径）
    val licenseImgId: String?,
    val licenseImgPath: String?,
    val idFrontImgId: String?,
    val idFrontImgPath: String?,
    val idBackImgId: String?,
    val idBackImgPath: String?,
    val cardFrontImgId: String?,
    val cardFrontImgPath: String?,
    val cardBackImgId: String?,
    val cardBackImgPath: String?,
    val photo1Id: String?,
    val photo1Path: String?,
    val photo2Id: String?,
    val photo2Path: String?,
    val photo3Id: String?,
    val photo3Path: String?,

    val rejectReason: String?,            // 驳回原因

    // 验证码/鉴权信息
    val smsCode: String?,
    val smsCodeVerifyStatus: Int,
    val smsVerifyUrl: String?,
    val smsVerifyUrlStatus: Int?,         // 鉴权状态

    val transferAmount: String?,
    val transferVerifyStatus: Int,
    val transferVerifyUrl: String?,
    val transferVerifyUrlStatus: Int?,

    val wxCertifyUrl: String?,            // 微信个人认证链接
    val wxCertifyStatus: Int?,            // 微信个人认证状态
    val applyTime: Date?,
    val errorField: Map<String, String>?
)
