/*
 * Exposes the activity's view-model store as a plain function call.
 */
package com.cyrevik.tapwater.manager.kt.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

fun ComponentActivity.chatActivityViewModelStore(): ViewModelStore = viewModelStore
