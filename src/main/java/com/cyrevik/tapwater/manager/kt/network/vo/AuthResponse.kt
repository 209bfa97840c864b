/*
 * Holds the reply envelope of code, message and data, with Gson's SerializedName fixing each JSON
 * key and data typed as TokenResponse.
 */
package com.cyrevik.tapwater.manager.kt.network.vo

import com.cyrevik.tapwater.manager.kt.network.TokenResponse
import com.google.gson.annotations.SerializedName

data class AuthResponse(
    @SerializedName("code")
    val code: Int,

    @SerializedName("message")
    val message: String,

    @SerializedName("data")
    val data: TokenResponse
)
