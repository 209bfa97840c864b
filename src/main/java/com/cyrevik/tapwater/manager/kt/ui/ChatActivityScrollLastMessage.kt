/*
 * After a 300 ms pause, smoothly scrolls the chat list, found by its view id, to the last message.
 */
package com.cyrevik.tapwater.manager.kt.ui

import com.cyrevik.tapwater.manager.R
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.delay

internal suspend fun ChatActivity.scrollLastMessageIntoView(messages: List<*>)
{
  delay(300)
  val recyclerView = findViewById<RecyclerView>(R.id.rvMessages4ChatMain)!!
  recyclerView.smoothScrollToPosition(messages.size - 1)
}
