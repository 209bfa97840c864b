package com.cyrevik.tapwater.manager.kt.ui

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

// Waits at least 300 ms so the list has laid out the new items before scrolling.
@Suppress("UNCHECKED_CAST")
suspend fun ChatActivity.scrollToBottomAfterDelay(delayMs: Long)
{
  // Values under 300 are raised to 300. For example, 100 becomes 300 and 500 stays 500.
  val adjustedDelay = if (delayMs < 300) 300L else delayMs
  delay(adjustedDelay)
  // An empty adapter would give position -1, so scrolling is skipped.
  if (chatMessageAdapter.itemCount > 0)
  {
    recyclerView.smoothScrollToPosition(chatMessageAdapter.itemCount - 1)
  }
}

@Suppress("UNCHECKED_CAST")
fun ChatActivity.scrollToBottom(delayMs: Long)
{
  // The scroll runs in the lifecycle scope, so it is cancelled with the activity.
  lifecycleScope.launch(Dispatchers.Main) {
    scrollToBottomAfterDelay(delayMs)
  }
}
