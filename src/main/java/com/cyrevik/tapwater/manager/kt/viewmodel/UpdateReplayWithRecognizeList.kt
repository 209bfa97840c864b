/*
 * Forwards reply content and a possibly null recognized household list to updateReplayMessage for
 * one system user message.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo

fun ChatViewModel.updateReplayWithRecognizeList(
    sysUserMessageId: Long,
    content: String,
    recognizeTextList: List<HouseholdAddVo>?,
) {
    updateReplayMessage(
        sysUserMessageId = sysUserMessageId,
        content = content,
        recognizeTextList = recognizeTextList
    )
}
