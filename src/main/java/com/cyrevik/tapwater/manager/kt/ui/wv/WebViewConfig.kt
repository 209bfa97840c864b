/*
 * Applies one fixed set of WebSettings to a WebView. JavaScript, DOM storage, database, file and
 * content access are turned on. Cross-origin access from file URLs and mixed content are blocked.
 * Pinch zoom works with the controls hidden. Dark mode follows the system night setting, and
 * remote debugging follows the app's debuggable flag. Small helpers switch the cache mode between
 * online and offline use.
 */
package com.cyrevik.tapwater.manager.kt.ui.wv

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Configuration
import android.os.Build
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature

object WebViewConfig {
    fun configureWebView(webView: WebView, context: Context) {
        val settings = webView.settings
        settings.javaScriptEnabled = true
        settings.domStorageEnabled = true

        settings.databaseEnabled = true
        settings.allowFileAccess = true
        settings.allowContentAccess = true

        settings.cacheMode = WebSettings.LOAD_DEFAULT
        settings.setSupportZoom(true)      // 支持缩放
        settings.builtInZoomControls = true  // 启用内置缩放控件
        settings.displayZoomControls = false  // 隐藏缩放控件
        settings.useWideViewPort = true      // 使用宽视口
        settings.loadWithOverviewMode = true  // 加载内容适合屏幕
        settings.loadsImagesAutomatically = true
        settings.blockNetworkImage = false
        settings.blockNetworkLoads = false
        // This blocks an https page from loading any http resource.
        settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
        settings.allowUniversalAccessFromFileURLs = false
        settings.allowFileAccessFromFileURLs = false
        settings.layoutAlgorithm = WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING
        val userAgent = settings.userAgentString
        // The suffix is appended to whatever agent string the view has now, so configuring the
        // same WebView twice appends it twice.
        settings.userAgentString = "$userAgent YourApp/1.0"
        configureDarkMode(settings, context)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Remote content debugging is turned on only when the installed app is debuggable. On
            // releases below O, this setting is left untouched.
            WebView.setWebContentsDebuggingEnabled(
                (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
            )
        }
    }
    private fun configureDarkMode(settings: WebSettings, context: Context) {
        if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
            // Only the night bits of uiMode are compared: YES forces dark on, NO forces it off,
            // and UNDEFINED leaves it on AUTO. Nothing happens when FORCE_DARK is not supported.
            when (context.resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    WebSettingsCompat.setForceDark(settings,
                        WebSettingsCompat.FORCE_DARK_ON)
                }
                Configuration.UI_MODE_NIGHT_NO -> {
                    WebSettingsCompat.setForceDark(settings,
                        WebSettingsCompat.FORCE_DARK_OFF)
                }
                else -> {
                    WebSettingsCompat.setForceDark(settings,
                        WebSettingsCompat.FORCE_DARK_AUTO)
                }
            }
        }
    }
    /**
     * 配置用于离线模式
     */
    fun configureForOffline(webView: WebView) {
        // Cached copies are used even when expired. The network is used only when nothing is
        // cached.
        webView.settings.cacheMode = WebSettings.LOAD_CACHE_ELSE_NETWORK
    }
    /**
     * 配置用于在线模式
     */
    fun configureForOnline(webView: WebView) {
        webView.settings.cacheMode = WebSettings.LOAD_DEFAULT
    }
    /**
     * 获取推荐的缓存模式
     */
    fun getRecommendedCacheMode(online: Boolean = true): Int {
        // Returns the same modes that configureForOnline and configureForOffline apply.
        return if (online) {
            WebSettings.LOAD_DEFAULT
        } else {
            WebSettings.LOAD_CACHE_ELSE_NETWORK
        }    }}
