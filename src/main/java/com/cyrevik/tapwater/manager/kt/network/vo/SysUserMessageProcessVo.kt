package com.cyrevik.tapwater.manager.kt.network.vo

/**
 * AI reply progress carried by the websocket userMessage notification.
 */
class SysUserMessageProcessVo {
    var userMessageId: Long = 0L
    var content: String? = null
    var meterSize: Int = 0
}
