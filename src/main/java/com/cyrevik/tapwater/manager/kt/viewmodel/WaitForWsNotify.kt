/*
 * Suspends the calling coroutine for 50 milliseconds without blocking its thread.
 */
package com.cyrevik.tapwater.manager.kt.viewmodel

import kotlinx.coroutines.delay

suspend fun waitForWsNotify() {
    delay(50)
}
