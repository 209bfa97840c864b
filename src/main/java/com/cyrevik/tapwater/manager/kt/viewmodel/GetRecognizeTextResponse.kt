/*
 * Fetches recognized household entries for one system user message, passing the repository's
 * network response back unchanged.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.network.NetworkResponse
import com.cyrevik.tapwater.manager.service.vo.HouseholdAddVo

suspend fun ChatViewModel.getRecognizeTextResponse(sysUserMessageId: Long): NetworkResponse<List<HouseholdAddVo>> {
    return sysFileRecordRepository.getRecognizeTextList(sysUserMessageId)
}
