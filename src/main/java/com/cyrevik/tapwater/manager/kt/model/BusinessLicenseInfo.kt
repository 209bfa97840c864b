/*
 * Parcelable value of business license fields, passable through a Bundle; only the license number
 * is non-null.
 */
package com.cyrevik.tapwater.manager.kt.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class BusinessLicenseInfo(
    val licenseNumber: String = "",
    val merchantName: String? = null,
    val legalPerson: String? = null,
    val licenseAddress: String? = null,
    val periodBegin: String? = null,
    val periodEnd: String? = null
) : Parcelable
