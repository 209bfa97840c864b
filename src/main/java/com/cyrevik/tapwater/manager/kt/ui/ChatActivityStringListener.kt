/*
 * String listener that does nothing with any value it receives.
 */
package com.cyrevik.tapwater.manager.kt.ui

object ChatActivityStringListener : (String?) -> Unit
{
  override fun invoke(value: String?)
  {
    // No-op
  }
}
