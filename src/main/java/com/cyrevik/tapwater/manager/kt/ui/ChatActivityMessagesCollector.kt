/*
 * Pushes each emitted message list into the chat adapter and decides whether to scroll. The first
 * non-empty list ends the first-load state and, above four items, scrolls to the last message;
 * later non-empty lists follow to the bottom only when the user is near it. Empty lists only
 * update the adapter.
 */
package com.cyrevik.tapwater.manager.kt.ui

import androidx.recyclerview.widget.LinearLayoutManager
import com.cyrevik.tapwater.manager.kt.model.ChatMessage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.FlowCollector

internal class ChatActivityMessagesCollector(
  private val activity: ChatActivity
) : FlowCollector<List<ChatMessage>> {
  override suspend fun emit(value: List<ChatMessage>) {
    val listCopy = value.toList()
    activity.chatMessageAdapter.submitList(listCopy)
    val itemCount = listCopy.size

    if (activity.isFirstLoad && value.isNotEmpty()) {
      activity.isFirstLoad = false
      if (itemCount > 4) {
        CoroutineScope(Dispatchers.Main).launch {
          activity.scrollLastMessageIntoView(value)
        }
      }
    } else if (!activity.isFirstLoad && value.isNotEmpty()) {
      val layoutManager = activity.recyclerView.layoutManager as LinearLayoutManager

      val lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition()
      // Example: with 20 items, a last visible position of 16 scrolls because 16 >= 16, while 15
      // does not.
      val totalItemCount = activity.chatMessageAdapter.itemCount

      // Only follow new messages when the user is already near the bottom.
      if (lastVisibleItemPosition >= totalItemCount - 4 || totalItemCount <= 4) {
        activity.scrollToBottom(300)
      }
    }
  }
}
