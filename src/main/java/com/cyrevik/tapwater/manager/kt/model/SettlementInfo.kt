package com.cyrevik.tapwater.manager.kt.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * 结算信息Kotlin数据类
 */
@Parcelize
data class SettlementInfo(
    val bankNo: String = "",
    val bankName: String = "",
    val bankBranch: String = "",
    val accountName: String = ""
) : Parcelable
