package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * 打款金额验证提交的返回（调用方只看请求是否成功，不读取字段）
 */
class TransferVerifyResponse
