package com.cyrevik.tapwater.manager.kt.ui

/**
 * Listener that ignores every value it receives.
 */
object ChatActivityBooleanListener : (Boolean?) -> Unit
{
  // Null is accepted like any other value and has no effect.
  override fun invoke(value: Boolean?)
  {
    // No-op
  }
}
