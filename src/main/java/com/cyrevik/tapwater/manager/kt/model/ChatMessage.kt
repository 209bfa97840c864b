/*
 * Immutable chat message model that holds text, image or audio content with a send status and
 * upload progress. Derived properties turn the time and status into display values, and companion
 * constants define the type, status and category codes.
 */
package com.cyrevik.tapwater.manager.kt.model

import java.util.Date

data class ChatMessage(
        val id: Long,  //--消息id
        val sendUserType: Int,
        val content: String,
        val time: Date = Date(),
        val sender: String = when (sendUserType) {    // 根据type自动生成sender
            /**
             * The sender is derived from sendUserType only when not passed; type 1 gives "用户",
             * while -1 or any unlisted value gives "未知".
             */
            SEND_USER_TYPE_AI_SYSTEM -> "AI助手"
            SEND_USER_TYPE_USER -> "用户"
            SEND_USER_TYPE_SERVICE -> "客服代表"
            else -> "未知"
        },
        val isImage: Boolean = false,
        val imageUrl: String? = null,
        val isAudio: Boolean = false,
        val audioUrl: String? = null,
        val audioDuration: Int = 0, // 音频时长
        val contentStatus: Int = CONTENT_STATUS_SENT, // 消息状态
        val contentExtra: Map<String, Any> = mapOf(), // 附加数据
        val uploadProgress: Int = 0,  // 上传进度 (0-100)
        val messageCategory: Int = MESSAGE_CATEGORY_TEXT // 消息类型
) {
    // 格式化时间以便在UI中显示
    val formattedTime: String
        get() = android.text.format.DateFormat.format("HH:mm", time).toString()

    // 用一个便捷方法来判断是否处于上传状态
    val isUploading: Boolean
        get() = (contentStatus == CONTENT_STATUS_SENDING && uploadProgress < 100)
    // Failure is judged by status alone, whatever uploadProgress holds.
    val isUploadFailed: Boolean
        get() = (contentStatus == CONTENT_STATUS_FAILED)

    companion object {
        const val SEND_USER_TYPE_UNK  = -1
        const val SEND_USER_TYPE_AI_SYSTEM = 0
        const val SEND_USER_TYPE_USER = 1
        const val SEND_USER_TYPE_SERVICE = 2

        // contentStatus defaults to SENT, so a message counts as uploading only when built with
        // SENDING and progress below 100.
        const val CONTENT_STATUS_SENDING = 0
        const val CONTENT_STATUS_SENT = 1
        const val CONTENT_STATUS_FAILED = 2

        // 消息分类常量
        const val MESSAGE_CATEGORY_TEXT = 0           // 普通消息
        const val MESSAGE_CATEGORY_INIT_METER = 1     // 初始化表记录
        const val MESSAGE_CATEGORY_PROMPT = 2         // 提示性消息

        // Joins the current epoch milliseconds with a random number from 0 to 1000 inclusive.
        private fun generateId(): String {
            return "msg_${System.currentTimeMillis()}_${(0..1000).random()}"
        }
    }
}
