package com.cyrevik.tapwater.manager.kt.viewmodel

/**
 * 切换/确认切换结果。
 */
data class SwitchOutcome(val merchantName: String, val unsettled: Boolean)
