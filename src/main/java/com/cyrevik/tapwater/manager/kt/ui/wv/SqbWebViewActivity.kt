/*
 * Shows a web page in a full-screen WebView and watches its visible text until one of the success
 * keywords appears, then returns RESULT_OK to the caller. Each onPageFinished starts a text check
 * unless one is already running. checkSuccess runs DETECT_JS. A miss goes to scheduleNextPoll,
 * which reruns checkSuccess every POLL_INTERVAL_MS on the main-thread handler. The flags
 * pendingPoll and isVerified and the counter pollCount are shared by these steps. A match goes to
 * onVerified, which cancels queued polls and finishes after a delay.
 */
package com.cyrevik.tapwater.manager.kt.ui.wv

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.cyrevik.tapwater.manager.MyLogger
import com.cyrevik.tapwater.manager.R

class SqbWebViewActivity : AppCompatActivity() {

    companion object {
        private const val TAG = "SqbWebView"
        private const val EXTRA_URL = "extra_url"
        private const val POLL_INTERVAL_MS = 1500L
        /**
         * This counts failed checks, not page loads, and pollCount is never reset. The first miss
         * makes it 1, so the 40th miss ends the chain after 39 delayed rechecks, about 58.5 s.
         * After that, each onPageFinished still runs one check, which stops again at once.
         */
        private const val MAX_POLL_COUNT = 40

        /** 验证成功关键词 */
        private val SUCCESS_PATTERNS = arrayOf(
            "提交成功",
            "验证成功",
            "验证通过",
            "认证成功",
            "认证通过",
            "操作成功",
            "审核通过"
        )

        /** 检测页面文本是否包含任一成功关键词的 JS */
        private val DETECT_JS = "(function(){var t=document.body.innerText;return " +
            SUCCESS_PATTERNS.joinToString("||") { "t.indexOf('$it')>=0" } + ";})()"

        /** 启动 WebView */
        fun start(context: Context, url: String): Intent {
            Log.d(TAG, "start url=$url")
            // DETECT_JS is a single expression. For two keywords A and B it reads (function(){var
            // t=document.body.innerText;return t.indexOf('A')>=0||t.indexOf('B')>=0;})().
            // evaluateJavascript hands back its JSON-encoded result, so a match arrives as the
            // string true.
            Log.d(TAG, "DETECT_JS=$DETECT_JS")
            // This only builds the Intent. The caller must launch it for a result to read
            // RESULT_OK or RESULT_CANCELED.
            return Intent(context, SqbWebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
            }
        }
    }

    private var webView: WebView? = null
    /**
     * The handler is bound to the main looper, so queued polls and the delayed finish run on the
     * UI thread. removeCallbacksAndMessages(null) drops both kinds at once.
     */
    private val handler = Handler(Looper.getMainLooper())

    /** 轮询后续任务标记 */
    private var pendingPoll = false

    /** 已验证标记 */
    private var isVerified = false

    /** 轮询次数计数 */
    private var pollCount = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no URL extra, the caller gets RESULT_CANCELED and onCreate returns before any
        // WebView is built.
        val url = intent.getStringExtra(EXTRA_URL) ?: run {
            setResult(RESULT_CANCELED)
            finish()
            return
        }

        // Any Throwable from constructing the WebView is logged, shown as a toast and reported as
        // RESULT_CANCELED. The return keeps onCreate from touching a null view.
        webView = try {
            WebView(this)
        } catch (e: Throwable) {
            MyLogger.getInstance().e("SqbWebView WebView创建失败，系统WebView组件异常", e)
            Toast.makeText(this, R.string.safe_webview_init_failed, Toast.LENGTH_LONG).show()
            setResult(RESULT_CANCELED)
            finish()
            return
        }
        setContentView(webView)

        WebViewConfig.configureWebView(webView!!, this)
        webView!!.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                Log.d(TAG, "onPageStarted url=$url")
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                Log.d(TAG, "onPageFinished url=$url pendingPoll=$pendingPoll")
                // While a check is in flight or a delayed poll is queued, pendingPoll is true and
                // this load adds no second chain. The running chain reads the new page on its next
                // tick.
                if (!pendingPoll) {
                    checkSuccess(view)
                } else {
                    Log.d(TAG, "onPageFinished skip, poll already running")
                }
            }

            // Both overloads feed handleUrlLoading. A missing URL becomes an empty string, which
            // loads in place.
            override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
                val newUrl = request?.url?.toString() ?: ""
                Log.d(TAG, "shouldOverrideUrlLoading new url=$newUrl")
                return handleUrlLoading(newUrl)
            }

            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                val newUrl = url ?: ""
                Log.d(TAG, "shouldOverrideUrlLoading old url=$newUrl")
                return handleUrlLoading(newUrl)
            }
        }

        Log.d(TAG, "loadUrl=$url")
        webView!!.loadUrl(url)
    }

    /** 检测文案是否出现 */
    private fun checkSuccess(view: WebView?) {
        if (isVerified) {
            Log.d(TAG, "checkSuccess skipped, already verified")
            return
        }
        Log.d(TAG, "checkSuccess pollCount=$pollCount")
        // With a null view no script runs, so pendingPoll stays false and the next onPageFinished
        // is not skipped.
        pendingPoll = view != null
        view?.evaluateJavascript(DETECT_JS) { result ->
            Log.d(TAG, "evaluateJavascript result=$result")
            if (result == "true") {
                Log.d(TAG, "SUCCESS detected!")
                onVerified()
            } else {
                Log.d(TAG, "no match, schedule next poll")
                scheduleNextPoll()
            }
        }
    }

    /** 继续轮询 */
    private fun scheduleNextPoll() {
        if (isVerified) return
        // Because pollCount is incremented before the comparison, the limit hits on the
        // MAX_POLL_COUNT-th miss. Clearing pendingPoll there lets a later page load check again.
        pollCount++
        if (pollCount >= MAX_POLL_COUNT) {
            Log.w(TAG, "poll timeout, max=$MAX_POLL_COUNT reached")
            pendingPoll = false
            return
        }
        Log.d(TAG, "scheduleNextPoll #$pollCount after ${POLL_INTERVAL_MS}ms")
        pendingPoll = true
        handler.postDelayed({
            pendingPoll = false
            checkSuccess(webView)
        }, POLL_INTERVAL_MS)
    }

    /** 验证成功回调 */
    private fun onVerified() {
        if (isVerified) return
        isVerified = true
        pendingPoll = false
        // This removes any queued poll, so the delayed finish is the only callback left.
        handler.removeCallbacksAndMessages(null)
        Log.d(TAG, "onVerified -> Toast + RESULT_OK + finish in ${POLL_INTERVAL_MS}ms")
        Toast.makeText(this, R.string.sqb_verify_success, Toast.LENGTH_SHORT).show()
        setResult(RESULT_OK)
        // The page stays up for 1.5 s while the toast shows. RESULT_OK is already set, so a back
        // press in that window still returns success.
        handler.postDelayed({
            Log.d(TAG, "finish")
            finish()
        }, POLL_INTERVAL_MS)
    }

    override fun onDestroy() {
        Log.d(TAG, "onDestroy")
        handler.removeCallbacksAndMessages(null)
        webView?.let {
            it.stopLoading()
            it.webChromeClient = null
            it.clearHistory()
            it.clearCache(true)
            it.loadUrl("about:blank")
            it.removeAllViews()
            it.destroy()
        }
        super.onDestroy()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        Log.d(TAG, "onBackPressed isVerified=$isVerified")
        // After a success, the RESULT_OK set by onVerified stays in place. Otherwise, leaving by
        // back reports RESULT_CANCELED.
        if (!isVerified) setResult(RESULT_CANCELED)
        super.onBackPressed()
    }

    private fun handleUrlLoading(url: String): Boolean {
        return when {
            url.startsWith("tel:") -> {
                true
            }
            url.startsWith("mailto:") -> {
                true
            }
            url.startsWith("sms:") -> {
                true
            }
            url.startsWith("intent://") -> {
                true
            }
            url.startsWith("market://") -> {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                } catch (_: Exception) { }
                true
            }
            else -> false
        }
    }
}
