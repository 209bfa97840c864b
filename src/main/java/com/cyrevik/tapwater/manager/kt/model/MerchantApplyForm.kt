/*
 * Holds the state of one merchant application as a single mutable record: business and owner
 * details, bank account, agent contact, uploaded image ids next to their local paths, bank card
 * OCR flags, SMS codes and verification statuses.
 */
package com.cyrevik.tapwater.manager.kt.model

/**
 * Every parameter has a default, so an empty form can be built with no arguments and filled field
 * by field. idOwnerName is the only val, so it can be set only at construction or through copy.
 * Because this is a data class, equals, hashCode and copy cover every field, including the image
 * paths and SMS codes.
 */
data class MerchantApplyForm(
    var merchantId: Long? = null,
    var merchantType: Int = 0,
    var licenseCode: String? = null,
    var companyName: String? = null,
    var merchantName: String? = null,
    var address: String? = null,
    var ownerName: String? = null,
    var phone: String? = null,
    var bankAccountName: String? = null,
    var bankName: String? = null,
    var bankCardNo: String? = null,
    var agentName: String? = null,
    var agentPhone: String? = null,
    var industryType: String? = null,
    var licenseImgId: String? = null,
    var idFrontImgId: String? = null,
    var idBackImgId: String? = null,
    var cardFrontImgId: String? = null,
    var cardBackImgId: String? = null,
    var photo1Id: String? = null,
    var photo2Id: String? = null,
    var photo3Id: String? = null,
    val idOwnerName: String? = null,
    var licenseImgPath: String? = null,
    var idFrontImgPath: String? = null,
    var idBackImgPath: String? = null,
    var cardFrontImgPath: String? = null,
    var cardBackImgPath: String? = null,
    var cardFrontOcrSuccess: Boolean = false, // 银行卡正面OCR是否成功
    var cardBackOcrSuccess: Boolean = false,  // 银行卡反面OCR是否成功
    var photo1Path: String? = null,
    var photo2Path: String? = null,
    var photo3Path: String? = null,
    var agentSmsCode: String? = null,
    var microSmsCode: String? = null,
    var finalSmsCode: String? = null,
    var transferAmount: String? = null,
    var status: Int = 0,
    var transferVerifyStatus: Int = 0,
    var smsCode: String? = null,
    var smsCodeVerifyStatus: Int = 0,
    var smsVerifyUrl: String? = null
)
