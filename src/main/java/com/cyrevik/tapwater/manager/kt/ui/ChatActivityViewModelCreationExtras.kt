/*
 * Returns the producer's extras, or the activity's default view-model creation extras when no
 * producer is given.
 */
package com.cyrevik.tapwater.manager.kt.ui

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

fun ComponentActivity.chatActivityViewModelCreationExtras(extrasProducer: (() -> CreationExtras)?): CreationExtras {
    return extrasProducer?.invoke() ?: defaultViewModelCreationExtras
}
