package com.cyrevik.tapwater.manager.kt.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

/**
 * Delegates to the default ViewModelProvider.Factory already configured in
 * [ComponentActivity].
 */
fun ComponentActivity.chatActivityViewModelProviderFactory(): ViewModelProvider.Factory {
  // Returns the activity's existing factory. No new factory is created here.
  return defaultViewModelProviderFactory
}
