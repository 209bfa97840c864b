/*
 * Parcelable identity-card record whose number and name default to empty strings and period bounds
 * to null.
 */
package com.cyrevik.tapwater.manager.kt.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class IdentityInfo (
    val idCardNumber: String = "",
    val idCardName: String = "",
    val periodBegin: String? = null,
    val periodEnd: String? = null
): Parcelable
