/*
 * Removes stored WebView data and estimates its size. The data covers the HTTP cache, cookies, web
 * storage, cache-dir entries and two database files. clearCache uses a throwaway WebView to clear
 * the cache, then calls clearCookies, clearLocalStorage and clearDatabase in that order. All of
 * these are reached inside one try, so the first exception skips the remaining steps and is only
 * printed.
 */
package com.cyrevik.tapwater.manager.kt.ui.wv

import android.content.Context
import android.webkit.CookieManager
import android.webkit.WebStorage
import android.webkit.WebView
import java.io.File

object WebViewCacheManager {

    fun clearCache(context: Context) {
        try {
            val webView = WebView(context)
            webView.clearCache(true)
            webView.destroy()
            clearCookies()
            clearLocalStorage(context)
            clearDatabase(context)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun clearCookies() {
        val cookieManager = CookieManager.getInstance()
        // With a null callback, the removal is started without waiting for its outcome. flush then
        // writes the cookie store to disk.
        cookieManager.removeAllCookies(null)
        cookieManager.flush()
    }
    fun clearLocalStorage(context: Context) {
        try {
            WebStorage.getInstance().deleteAllData()
            val dir = File(context.cacheDir, "webview")
            if (dir.exists()) {
                deleteDir(dir)
            }
            context.cacheDir.let { cacheDir ->
                if (cacheDir.exists()) {
                    // The name test is case-sensitive and matches anywhere in the name, so entries
                    // such as "webview" or "my_webview_tmp" are deleted whole.
                    cacheDir.listFiles()?.forEach { file ->
                        if (file.name.contains("webview")) {
                            deleteDir(file)
                        }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
    fun clearDatabase(context: Context) {
        try {
            val webViewDatabase =
                context.getDatabasePath("webview.db")
            if (webViewDatabase.exists()) {
                // deleteDir also handles a plain file: isDirectory is false, so it just calls
                // delete.
                deleteDir(webViewDatabase)
            }
            val webViewCacheDatabase = context.getDatabasePath(
                "webviewCache.db"
            )
            if (webViewCacheDatabase.exists()) {
                deleteDir(webViewCacheDatabase)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Deletion is depth-first. The first child that fails makes the whole call return false, and
     * the remaining siblings and the directory itself stay in place.
     */
    private fun deleteDir(dir: File): Boolean {
        if (dir.isDirectory) {
            val children = dir.list()
            children?.forEach { child ->
                val success = deleteDir(File(dir, child))
                if (!success) return false
            }
        }
        return dir.delete()
    }
    fun getCacheSize(context: Context): Long {
        var size = 0L
        try {
            val webviewDir = File(context.cacheDir, "webview")
            if (webviewDir.exists()) {
                size += getDirSize(webviewDir)
            }
            val cookieManager =
                CookieManager.getInstance()
            val cookies = cookieManager.getCookie("")
            if (!cookies.isNullOrEmpty()) {
                // Two bytes are counted per character of the cookie string, so a 100-character
                // string adds 200 to the total.
                size += cookies.length * 2L
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return size
    }

    /**
     * 获取目录大小
     */
    private fun getDirSize(dir: File): Long {
        var size = 0L
        // A non-directory argument yields 0. Only regular files add their length, at any depth.
        if (dir.isDirectory) {
            val files = dir.listFiles()
            files?.forEach { file ->
                size += if (file.isDirectory) {
                    getDirSize(file)
                } else {
                    file.length()
                }
            }
        }
        return size
    }

    /**
     * 设置缓存模式
     */
    fun setCacheMode(webView: WebView, mode: Int) {
        webView.settings.cacheMode = mode
    }
}
