package com.cyrevik.tapwater.manager.kt.network.vo

// ── 商户关停 ──
data class CloseMerchantRequest(val merchantId: Long)
