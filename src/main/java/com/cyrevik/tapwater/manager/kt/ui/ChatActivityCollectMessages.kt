/*
 * Suspends while feeding each message list from the view model into the chat collector.
 */
package com.cyrevik.tapwater.manager.kt.ui

suspend fun ChatActivity.collectMessages()
{
    chatViewModel.messages.collect(ChatActivityMessagesCollector(this))
}
