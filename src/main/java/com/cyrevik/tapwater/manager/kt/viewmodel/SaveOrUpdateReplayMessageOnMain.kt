/*
 * Passes a reply ChatMessage straight into the chat list update.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import com.cyrevik.tapwater.manager.kt.model.ChatMessage

internal fun ChatViewModel.saveOrUpdateReplayMessageOnMain(chatMessage: ChatMessage) {
    saveOrUpdateMessage4ChatList(chatMessage)
}
