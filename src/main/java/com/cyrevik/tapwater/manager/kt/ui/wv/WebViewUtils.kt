/*
 * Small URL helpers. They open a URL through WebViewActivity.start or an external browser, build
 * query strings, accept only http and https, and append fixed client parameters.
 */
package com.cyrevik.tapwater.manager.kt.ui.wv

import android.content.Context
import android.content.Intent
import android.net.Uri

object WebViewUtils {

    fun openWebView(
        context: Context,
        url: String,
        title: String = "",
        token: String = "",
        showTitleBar: Boolean = true
    ) {
        WebViewActivity.start(context, url, title, token, showTitleBar)
    }

    fun buildUrlWithParams(baseUrl: String, params: Map<String, String> = emptyMap()): String {
        if (params.isEmpty()) return baseUrl
        // Keys and values are inserted as given. For example, "a/b?x=1" with y=2 becomes
        // "a/b?x=1&y=2", and an empty map returns baseUrl unchanged.
        val queryString = params.entries.joinToString("&") { "${it.key}=${it.value}" }
        val separator = if (baseUrl.contains("?")) "&" else "?"
        return "$baseUrl$separator$queryString"
    }

    fun openExternalBrowser(context: Context, url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
                // NEW_TASK lets a non-Activity context start the browser. If no app can handle the
                // URL, the error is only printed.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun isValidUrl(url: String): Boolean {
        return try {
            val uri = Uri.parse(url)
            uri.scheme == "http" || uri.scheme == "https"
        } catch (e: Exception) {
            false
        }
    }

    fun addCommonParams(url: String, addTimestamp: Boolean = true): String {
        val params = mutableMapOf(
            "platform" to "android",
            "app_version" to "1.0.0",
            "device_type" to "mobile"
        )
        if (addTimestamp) {
            // mutableMapOf keeps insertion order, so _t is always the last query parameter.
            params["_t"] = System.currentTimeMillis().toString()
        }
        return buildUrlWithParams(url, params)
    }
}
