package com.cyrevik.tapwater.manager.kt.network

import com.google.gson.annotations.SerializedName

/**
 * 接口统一返回结构 {code, msg/message, data}，code 为 200 表示成功
 */
data class ApiResult<T>(
    val code: Int,
    // The server sends the same text under "message" and "msg"; either one fills this field.
    @SerializedName(value = "message", alternate = ["msg"])
    val message: String?,
    // T itself may be nullable; data is null when the server sends none.
    val data: T
)
