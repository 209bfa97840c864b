/*
 * Hosts one WebView that loads a URL taken from intent extras and links that page to native meter
 * and space screens. start() packs the URL, title, token and title-bar flag into an Intent;
 * onCreate reads them, builds the views, attaches the WebViewClient, WebChromeClient and the
 * "android" JavaScript object, then loads. The WebViewClient keeps mPageUrl and isLoadingFailed
 * current: errors set the flag, and onPageFinished reads it to decide whether to inject the token
 * and the dark-mode flags or leave the error view up. Page scripts send JSON through
 * WebAppInterface.postMessage to handleH5Message, which opens native screens or starts deletes.
 * Results come back through onActivityResult and the ViewModel's meter events, and both answer the
 * page through notifyWebViewRefresh.
 */
package com.cyrevik.tapwater.manager.kt.ui.wv

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.net.Uri
import android.net.http.SslError
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.webkit.JavascriptInterface
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.PermissionRequest
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider

import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.google.android.material.snackbar.Snackbar
import com.cyrevik.tapwater.manager.MyAppData
import com.cyrevik.tapwater.manager.MyApplication
import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.constant.H5Constants
import com.cyrevik.tapwater.manager.databinding.ActivityWebviewBinding
import com.cyrevik.tapwater.manager.db.manager.HouseholdDaoManager
import com.cyrevik.tapwater.manager.db.manager.MeterDaoManager
import com.cyrevik.tapwater.manager.db.manager.SpaceDaoManager
import com.cyrevik.tapwater.manager.db.manager.SpaceLeaseDaoManager
import com.cyrevik.tapwater.manager.service.event.MeterOperateEvent
import com.cyrevik.tapwater.manager.ui.ActivityUtils
import com.cyrevik.tapwater.manager.ui.space.SpaceOperateActivity
import com.cyrevik.tapwater.manager.ui.vo.SpaceMeterOperateEventVo
import com.cyrevik.tapwater.manager.ui.vo.SpaceSelectEventVo

import org.greenrobot.eventbus.EventBus

/**
 * The token goes only to pages whose host counts as internal under isExternalLink, which compares
 * the host against the host of the starting URL.
 */
class WebViewActivity : AppCompatActivity() {

    /**
     * The starting URL. Its host stays the reference domain for isExternalLink for the whole life
     * of the activity, even after the page navigates elsewhere.
     */
    private var mUrl = ""
    private var mToken = ""
    private var mTitle = ""
    private var mShowTitleBar = true
    @Volatile private var mPageUrl = ""

    /**
     * onPageFinished still runs after a failed main-frame load. This flag is set by main-frame
     * errors and reset in onPageStarted, and it stops onPageFinished from injecting the token or
     * replacing the title on a failed page.
     */
    private var isLoadingFailed = false
    private var errorDescription = ""
    /**
     * Holds the most recent error code seen by onReceivedError, including errors on subresources,
     * because the value is stored before the main-frame check.
     */
    private var errorCode = 0

    private lateinit var binding: ActivityWebviewBinding
    private lateinit var webViewViewModel: WebViewViewModel
    /**
     * Main-looper handler. handleH5Message uses it to defer the space sync to a later message.
     */
    private val handler = Handler(Looper.getMainLooper())

    companion object {
        private const val TAG = "tw_WebViewActivity"
        private const val EXTRA_URL = "extra_url"
        private const val EXTRA_TOKEN = "extra_token"
        private const val EXTRA_TITLE = "extra_title"
        private const val EXTRA_SHOW_TITLE_BAR = "extra_show_title_bar"

        // FLAG_ACTIVITY_NEW_TASK allows a Context that is not an Activity, such as the application
        // context, to start this screen. An empty title becomes the app name in initData, and an
        // empty token means injectTokenToWeb does nothing.
        fun start(
            context: Context,
            url: String,
            title: String = "",
            token: String = "",
            showTitleBar: Boolean = true
        ) {
            val intent = Intent(context, WebViewActivity::class.java).apply {
                putExtra(EXTRA_URL, url)
                putExtra(EXTRA_TITLE, title)
                putExtra(EXTRA_TOKEN, token)
                putExtra(EXTRA_SHOW_TITLE_BAR, showTitleBar)
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
    }


    /**
     * The order of steps matters. initView reads mTitle and mShowTitleBar, which initData fills.
     * initWebView must attach the clients before loadUrl, so that the first onPageStarted and any
     * early error are handled.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityWebviewBinding.inflate(layoutInflater)
        setContentView(binding.root)

        webViewViewModel = ViewModelProvider(this)[WebViewViewModel::class.java]

        // Non-null meter events go to handleMeterOperateEvent; a null value is ignored.
        webViewViewModel.meterOperateEventState.observe(this){
            it?.let {
                handleMeterOperateEvent(it)
            }
        }

        initData()
        initView()
        initWebView()
        loadUrl()
    }


    private fun initData() {
        // A missing extra becomes an empty string. With an empty mUrl, loadUrl shows the
        // invalid-URL error view and loads nothing.
        mUrl = intent.getStringExtra(EXTRA_URL) ?: ""
        // Seeded with the starting URL so that bridge calls made before the first onPageStarted
        // are judged against that URL.
        mPageUrl = mUrl
        mToken = intent.getStringExtra(EXTRA_TOKEN) ?: ""
        mTitle = intent.getStringExtra(EXTRA_TITLE) ?: ""
        mShowTitleBar = intent.getBooleanExtra(EXTRA_SHOW_TITLE_BAR, true)

        // For example, start(ctx, url) with the default empty title shows the app name. That value
        // is also the fallback title that onPageFinished and handleLoadError restore.
        if (mTitle.isEmpty()) {
            mTitle = getString(R.string.app_name)
        }
    }


    private fun initView() {
        // 工具栏
        binding.toolbar.visibility = if (mShowTitleBar) View.VISIBLE else View.GONE
        binding.toolbar.title = mTitle
        binding.toolbar.setNavigationOnClickListener {
            handleBackPress()
        }

        // 进度
        binding.progressBar.progressDrawable?.setColorFilter(
            ContextCompat.getColor(this, R.color.colorPrimary),
            PorterDuff.Mode.SRC_IN
        )

        // 重试按钮
        binding.btnRetry.setOnClickListener {
            retryLoad()
        }

        // 错误返回按钮
        binding.btnErrorBack.setOnClickListener {
            handleBackPress()
        }
    }


    private fun initWebView() {
        WebViewConfig.configureWebView(binding.webView, this)
        // Page scripts reach these methods as window.android. The object is present on every page
        // this WebView shows, internal or not, so getToken and postMessage check mPageUrl before
        // acting.
        binding.webView.addJavascriptInterface(WebAppInterface(), "android")
        binding.webView.webViewClient = createWebViewClient()

        binding.webView.webChromeClient = createWebChromeClient()
    }


    /**
     * Requested resources are turned into Chinese labels, and any resource without a label is left
     * off the list. Granting passes the full requested array, so resources that were not listed
     * are granted along with the listed ones.
     */
    private fun showPermissionRequestDialog(request: PermissionRequest) {
        runOnUiThread {
            val resources = request.resources
            val permissionLabels = resources.mapNotNull { resource ->
                when (resource) {
                    PermissionRequest.RESOURCE_VIDEO_CAPTURE -> "摄像头"
                    PermissionRequest.RESOURCE_AUDIO_CAPTURE -> "麦克风"
                    PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID -> "受保护媒体"
                    else -> null
                }
            }

            // The request is denied without asking only when none of its resources has a label.
            if (permissionLabels.isNotEmpty()) {
                AlertDialog.Builder(this)
                    .setTitle(R.string.permission_request)
                    .setMessage("网站请求以下权限：\n" + permissionLabels.joinToString("\n"))
                    .setPositiveButton(R.string.grant_permission) { _, _ ->
                        request.grant(resources)
                    }
                    .setNegativeButton(R.string.deny_permission) { _, _ ->
                        request.deny()
                    }
                    .show()
            } else {
                // 未知权限，默认拒绝
                request.deny()
            }
        }
    }


    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                super.onPageStarted(view, url, favicon)
                // Reset on every navigation, so a failure on the previous page does not block
                // injection on this one.
                isLoadingFailed = false
                // From here on, bridge calls are judged by the host of the page now loading rather
                // than the previous one.
                mPageUrl = url ?: ""
                // showLoading and hideErrorView together make the WebView visible again after an
                // earlier error view.
                showLoading()
                hideErrorView()

                // The toolbar shows the loading string until onPageFinished or handleLoadError
                // replaces it.
                if (mShowTitleBar) {
                    runOnUiThread {
                        binding.toolbar.title = getString(R.string.loading)
                    }
                }
            }

            /**
             * The progress bar is hidden whether or not the load failed. Only the token and title
             * steps depend on isLoadingFailed.
             */
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                hideLoading()

                if (!isLoadingFailed) {
                    // 注入token到localStorage
                    if (!isExternalLink(url ?: "")) injectTokenToWeb()

                    // The dark-mode flags are injected on every page that loads without error,
                    // including external pages.
                    injectNativeFlags()
                    // 页面加载完成，更新标题
                    val pageTitle = view?.title
                    // The document title wins when it is non-empty; otherwise the toolbar falls
                    // back to mTitle.
                    if (!pageTitle.isNullOrEmpty() && mShowTitleBar) {
                        runOnUiThread {
                            binding.toolbar.title = pageTitle
                        }
                    } else if (mShowTitleBar) {
                        runOnUiThread {
                            binding.toolbar.title = mTitle
                        }
                    }
                }
            }

            override fun onReceivedError(
                view: WebView?,
                request: WebResourceRequest?,
                error: WebResourceError?
            ) {
                super.onReceivedError(view, request, error)
                // A null error is stored as -1 with the unknown-error text. handleLoadError's
                // mapping then falls through to that description.
                errorCode = error?.errorCode ?: -1
                errorDescription = error?.description?.toString() ?: getString(R.string.unknown_error)

                // 只有主框架的错误才处理
                if (request?.isForMainFrame == true) {
                    isLoadingFailed = true
                    handleLoadError(errorCode, errorDescription)
                }
            }

            // 兼容旧版本API
            @Deprecated("Deprecated in API 23")
            @Suppress("DEPRECATION")
            override fun onReceivedError(
                view: WebView?,
                errorCode: Int,
                description: String?,
                failingUrl: String?
            ) {
                // Only calls super. All error handling for the main frame happens in the
                // WebResourceRequest overload above.
                super.onReceivedError(view, errorCode, description, failingUrl)
                // 这个方法在API 23以下调用，在API 23及以上会被新方法替代
            }

            /**
             * An HTTP status is passed on as the error code. For example, a main-frame 404 matches
             * none of the negative codes in handleLoadError, so the error view shows the
             * http_error text.
             */
            override fun onReceivedHttpError(
                view: WebView?,
                request: WebResourceRequest?,
                errorResponse: WebResourceResponse?
            ) {
                super.onReceivedHttpError(view, request, errorResponse)
                // HTTP错误（如404, 500等）
                if (request?.isForMainFrame == true) {
                    isLoadingFailed = true
                    handleLoadError(errorResponse?.statusCode ?: 0, getString(R.string.http_error))
                }
            }

            /**
             * super is not called; showSslErrorDialog decides. Its OK and cancel buttons both call
             * cancel on the handler, and no path calls proceed.
             */
            override fun onReceivedSslError(
                view: WebView?,
                handler: SslErrorHandler?,
                error: SslError?
            ) {
                showSslErrorDialog(handler, error)
            }

            /**
             * Returning true stops the WebView from loading the URL itself; false lets it load. A
             * null request becomes an empty string, which reaches the else branch of
             * handleUrlLoading.
             */
            override fun shouldOverrideUrlLoading(
                view: WebView?,
                request: WebResourceRequest?
            ): Boolean {
                val url = request?.url?.toString() ?: ""
                return handleUrlLoading(url)
            }

            // 兼容旧版本
            @Deprecated("Deprecated in API 24")
            @Suppress("DEPRECATION")
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                return handleUrlLoading(url ?: "")
            }
        }
    }


    private fun handleUrlLoading(url: String): Boolean {
        return when {
            // 拨打电话链接
            url.startsWith("tel:") -> {
                val intent = Intent(Intent.ACTION_DIAL, Uri.parse(url))
                startOrTell(intent)
                true
            }
            // 发送邮件
            url.startsWith("mailto:") -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                startOrTell(intent)
                true
            }
            // 发送短信
            url.startsWith("sms:") -> {
                val intent = Intent(Intent.ACTION_SENDTO, Uri.parse(url))
                startOrTell(intent)
                true
            }
            // 跳转到应用商店
            url.startsWith("market://") -> {
                try {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                } catch (e: Exception) {
                    // 处理异常，可以尝试用浏览器打开Google Play
                    val googlePlayUrl = url.replace("market://", "https://play.google.com/store/apps/")
                    binding.webView.loadUrl(googlePlayUrl)
                }
                true
            }
            // 自定义scheme
            url.startsWith("intent://") -> {
                try {
                    // Adding BROWSABLE and clearing component and selector means the parsed intent
                    // can match only activities that accept browsable intents; it cannot name a
                    // component directly. If parsing or starting fails, false lets the WebView try
                    // the URL itself.
                    val intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    intent.component = null
                    intent.selector = null
                    startActivity(intent)
                    true
                } catch (e: Exception) {
                    e.printStackTrace()
                    false
                }
            }
            // http/https链接
            url.startsWith("http://") || url.startsWith("https://") -> {
                // 这里可以添加跳转前的逻辑，比如判断是否外部链接
                if (isExternalLink(url)) {
                    // 外部链接，可以选择在WebView中打开或用浏览器打开
                    showExternalBrowserDialog(url)
                    true
                } else {
                    // 内部链接，正常加载
                    false
                }
            }
            else -> {
                // 其他scheme，尝试用系统打开
                try {
                    // An unknown scheme with no matching app shows a snackbar. It still returns
                    // true, so the WebView never tries to load it.
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                    startActivity(intent)
                    true
                } catch (e: Exception) {
                    // 无法处理的URL，给出提示
                    showSnackbar(getString(R.string.cannot_open_url))
                    true
                }
            }
        }
    }


    /** Starts the app for a tel:, mailto: or sms: link; where the device has none, says so. */
    private fun startOrTell(intent: Intent) {
        // Only ActivityNotFoundException is caught. Any other exception from startActivity
        // propagates out of shouldOverrideUrlLoading.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showSnackbar(getString(R.string.cannot_open_url))
        }
    }

    private fun createWebChromeClient(): WebChromeClient {
        return object : WebChromeClient() {

            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                super.onProgressChanged(view, newProgress)
                // Progress runs from 0 to 100 and drives the bar directly, separately from the
                // show and hide calls in the page callbacks.
                updateProgress(newProgress)
            }

            override fun onReceivedTitle(view: WebView?, title: String?) {
                // The received title is not applied here; the toolbar title changes only in the
                // page callbacks and handleLoadError.
                super.onReceivedTitle(view, title)
                // 根据需求决定是否更新标题
            }

            // 处理JS alert弹窗
            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Returning true tells the WebView that this activity will call confirm or cancel
                // on the result. The page's alert() call waits until one of them is called.
                showJsDialog(getString(R.string.tip), message, result)
                return true
            }

            override fun onJsConfirm(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // OK calls confirm, so the page's confirm() returns true; Cancel calls cancel, so
                // it returns false.
                showJsConfirmDialog(getString(R.string.confirm), message, result)
                return true
            }

            override fun onJsPrompt(
                view: WebView?,
                url: String?,
                message: String?,
                defaultValue: String?,
                result: JsPromptResult?
            ): Boolean {
                showJsPromptDialog(message, defaultValue, result)
                return true
            }

            override fun onPermissionRequest(request: PermissionRequest?) {
                // A null request is ignored. shouldShowPermissionDialog returns true, so every
                // non-null request goes to showPermissionRequestDialog.
                request?.let { req ->
                    if (shouldShowPermissionDialog()) {
                        showPermissionRequestDialog(req)
                    } else {
                        // 自动授权
                        req.grant(req.resources)
                    }
                }
            }

            // 处理文件选择
            override fun onShowFileChooser(
                webView: WebView?,
                filePathCallback: ValueCallback<Array<Uri>>?,
                fileChooserParams: FileChooserParams?
            ): Boolean {
                // Returning false tells the WebView that no chooser was shown, so file inputs on
                // the page open nothing.
                Log.w(TAG, "onShowFileChooser: not support")
                return false
            }

            private fun shouldShowPermissionDialog(): Boolean {
                // 可以根据具体需求决定什么时候显示权限对话框
                return true
            }
        }
    }

    // ==================== 方法区域 ====================

    /**
     * 判断是否是外部链接
     */
    private fun isExternalLink(url: String): Boolean {
        // 这里可以根据你的业务逻辑判断
        // 例如：判断域名是否与原始URL域名不同
        val originalDomain = getDomain(mUrl)
        // The rule, with a start host H: H itself and any host ending in ".H" count as internal. A
        // host that merely ends in H without the dot, or a URL with no parsable host, counts as
        // external.
        val targetDomain = getDomain(url)

        // If the starting URL has no host, this returns false for every URL, so every page counts
        // as internal.
        return originalDomain.isNotEmpty() &&
                !targetDomain.endsWith(".$originalDomain") &&
                targetDomain != originalDomain
    }


    /**
     * "Open in app" loads the URL in this WebView. mPageUrl then holds an external host, so
     * getToken returns an empty string and postMessage ignores that page.
     */
    private fun showExternalBrowserDialog(url: String) {
        AlertDialog.Builder(this)
            .setTitle(R.string.external_link_title)
            .setMessage(R.string.external_link_message)
            .setPositiveButton(R.string.open_in_browser) { _, _ ->
                openExternalBrowser(url)
            }
            .setNegativeButton(R.string.open_in_app) { _, _ ->
                binding.webView.loadUrl(url)
            }
            .show()
    }


    /**
     * The catch covers the case where no installed app can handle ACTION_VIEW for the URL.
     */
    private fun openExternalBrowser(url: String) {
        try {
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            startActivity(intent)
        } catch (e: Exception) {
            showSnackbar(getString(R.string.no_browser_app))
        }
    }

    // 显示提示信息
    private fun showSnackbar(message: String) {
        // Anchored to the root view, so it shows even when the WebView is hidden behind the error
        // view.
        Snackbar.make(binding.root, message, Snackbar.LENGTH_SHORT).show()
    }

    // 处理文件选择
    private fun handleFileChooser(
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // 如果需要支持文件选择，可以在这里实现
        // 这里简单返回false，表示不支持
        showSnackbar("文件选择功能需要额外实现")
        // False is the value that tells the WebView no chooser was shown.
        return false
    }


    /**
     * With an empty URL no page callbacks fire, so the toolbar keeps mTitle and the error view
     * stays up.
     */
    private fun loadUrl() {
        if (mUrl.isNotEmpty()) {
            binding.webView.loadUrl(mUrl)
        } else {
            showErrorView(getString(R.string.invalid_url))
        }
    }

    /**
     * Only the "del" command is acted on; results for other commands are ignored. A successful
     * delete dispatches EVENT_METER_DELETED to the page with spaceId 0.
     */
    private fun handleMeterOperateEvent(event: MeterOperateEvent) {
        if (event.cmd == "del"){
            if (event.isSuccess){
                notifyWebViewRefresh(0, H5Constants.EVENT_METER_DELETED)
            }else{
                showSnackbar("删除失败")
            }
        }

    }

    /**
     * reload repeats the last navigation, and its onPageStarted then clears isLoadingFailed.
     */
    private fun retryLoad() {
        hideErrorView()
        showLoading()
        binding.webView.reload()
    }


    private fun showLoading() {
        binding.progressBar.visibility = View.VISIBLE
        // The WebView is also made visible here, which undoes showErrorView hiding it.
        binding.webView.visibility = View.VISIBLE
    }


    private fun hideLoading() {
        binding.progressBar.visibility = View.GONE
    }


    /**
     * At 100 or above the bar is hidden, and below that it is shown, so its visibility follows
     * each progress report.
     */
    private fun updateProgress(progress: Int) {
        binding.progressBar.progress = progress
        if (progress >= 100) {
            binding.progressBar.visibility = View.GONE
        } else {
            binding.progressBar.visibility = View.VISIBLE
        }
    }


    /**
     * Posted to the UI thread. The negative codes are the WebViewClient ERROR_* values noted
     * inline, and any other code, such as an HTTP status, shows the description it was given.
     */
    private fun handleLoadError(errorCode: Int, description: String) {
        runOnUiThread {
            hideLoading()

            val errorMsg = when (errorCode) {
                -2 -> getString(R.string.network_error) // ERROR_HOST_LOOKUP
                -6 -> getString(R.string.connection_error) // ERROR_CONNECT
                -8 -> getString(R.string.timeout_error) // ERROR_TIMEOUT
                -12 -> getString(R.string.invalid_url_format) // ERROR_BAD_URL
                -15 -> getString(R.string.too_many_requests) // ERROR_TOO_MANY_REQUESTS
                else -> description
            }

            showErrorView(errorMsg)
            // onPageFinished sets no title for a failed page, so 加载中 would stay over the error
            if (mShowTitleBar) binding.toolbar.title = mTitle

            // Snackbar提示
            Snackbar.make(binding.root, errorMsg, Snackbar.LENGTH_LONG)
                .setAction(R.string.retry) {
                    retryLoad()
                }
                .show()
        }
    }


    /**
     * handleBackPress uses the error layout's visibility to decide whether back should close the
     * screen.
     */
    private fun showErrorView(errorMessage: String) {
        binding.errorLayout.visibility = View.VISIBLE
        binding.webView.visibility = View.GONE
        binding.tvErrorMessage.text = errorMessage
    }


    private fun hideErrorView() {
        binding.errorLayout.visibility = View.GONE
        binding.webView.visibility = View.VISIBLE
    }


    /**
     * Does nothing when the token is empty. The page receives the token in two localStorage keys
     * and two window globals, plus an appTokenReady event. A listener registered after this script
     * runs misses the event but can still read the stored values.
     */
    private fun injectTokenToWeb() {
        if (mToken.isNotEmpty()) {
            // 以JSON字符串字面量形式嵌入，避免token中的特殊字符破坏脚本
            val quotedToken = JSON.toJSONString(mToken)
            // For example, a token ab'c becomes the JSON literal "ab'c", quotes included, so it
            // stands as one JavaScript string in each of the five places it appears below.
            val js =  """
                (function() {
                    try {
                        // 将token存储到localStorage
                        if (window.localStorage) {
                            localStorage.setItem('appToken', $quotedToken);
                            localStorage.setItem('token', $quotedToken);
                        }
                        
                        // 通过全局变量暴露
                        window.appToken = $quotedToken;
                        window.androidToken = $quotedToken;
                        
                        // 触发token就绪事件
                        const event = new CustomEvent('appTokenReady', { 
                            detail: { 
                                token: $quotedToken,
                                platform: 'android'
                            } 
                        });
                        window.dispatchEvent(event);
                        
                        console.log('Token injected successfully');
                    } catch (e) {
                        console.error('Token injection failed:', e);
                    }
                })();
            """.trimIndent()

            binding.webView.evaluateJavascript(js, null)
        }
    }

    /**
     * 注入原生的暗黑模式标识供H5使用
     */
    private fun injectNativeFlags() {
        // True only when the night bits of uiMode say night mode is on. forceDark and systemDark
        // both receive this same value.
        val isSystemDark = (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES

        val js = """
        (function() {
            window.__nativeDarkMode = {
                forceDark: ${isSystemDark},
                systemDark: ${isSystemDark},
                platform: 'android'
            };
        })();
        """.trimIndent()

        binding.webView.evaluateJavascript(js, null)
    }


    /**
     * Requires the two hosts to match exactly, which is stricter than isExternalLink, where
     * subdomains also count as internal.
     */
    private fun isSameDomain(url: String): Boolean {
        val originalDomain = getDomain(mUrl)
        val targetDomain = getDomain(url)
        return originalDomain == targetDomain
    }


    /**
     * Returns the URI host, or an empty string when there is no host or parsing throws. For
     * example, a tel: or relative URI gives an empty string.
     */
    private fun getDomain(url: String): String {
        return try {
            val uri = Uri.parse(url)
            uri.host ?: ""
        } catch (e: Exception) {
            ""
        }
    }


    // H5消息
    private fun handleH5Message(message: String) {
        // Expects a JSON object whose "type" field selects a branch. Each type is compared against
        // an H5Constants value, and a missing type matches no branch. Any exception, including
        // malformed JSON, is logged together with the raw message and then swallowed.
        try {
            var msgObject = JSONObject.parseObject(message)
            var type = if (msgObject.containsKey("type")) msgObject.getString("type") else ""
            if (H5Constants.EVENT_SPACE_SYNC == type) {
                //同步空间数据
                handler.post {
                    var enterpriseId = MyApplication.getEnterprise()?.enterpriseId
                    enterpriseId?.let {
                        MyAppData.getInstance().syncSpaceData(it)
                    }
                }
            } else if (H5Constants.EVENT_SPACE_SELECTED == type) {
                // Only the nested "data" object is mapped. It is posted on the default EventBus
                // for whichever subscriber handles space selection.
                var bean = if (msgObject.containsKey("data")) msgObject.getJSONObject("data")?.toJavaObject(
                    SpaceSelectEventVo::class.java) else null
                EventBus.getDefault().post(bean)
            } else if (H5Constants.EVENT_METER_DELETED == type) {
                // Maps the whole message, so meterId must be a top-level field, not one nested
                // under "data".
                var eventVo = msgObject.toJavaObject(SpaceMeterOperateEventVo::class.java)
                // A missing meterId is looked up as 0. A meter that is not found is logged, and
                // nothing more happens.
                var meter = MeterDaoManager.getInstance().queryMeterById(eventVo?.meterId ?: 0)
                if (meter == null) {
                    Log.e(TAG, "handleH5Message: DELETE_METER,meterId:${eventVo?.meterId} not found")
                    return
                }
                // The outcome of the delete is handled by handleMeterOperateEvent when a "del"
                // event arrives through the ViewModel.
                MyAppData.getInstance().meterDel(meter.enterpriseId, meter.householdId, meter.meterId, meter.deviceId)
            } else if (H5Constants.EVENT_VIEW_METER == type) {
                var eventVo = msgObject.toJavaObject(SpaceMeterOperateEventVo::class.java)
                // A missing meterId opens the detail screen with 0.
                ActivityUtils.toMeterDetailActivity(this, eventVo?.meterId ?: 0)
            } else if (H5Constants.EVENT_METER_ADDED == type) {
                var eventVo = msgObject.toJavaObject(SpaceMeterOperateEventVo::class.java)
                if (eventVo?.spaceId == null) {
                    Log.e(TAG, "handleH5Message: ADD_METER,spaceId is null")
                    return
                }
                // A spaceId that does not match a stored space is logged and stops the add.
                var space = SpaceDaoManager.getInstance().getSpaceById(eventVo?.spaceId ?: 0)
                if (space == null) {
                    Log.e(TAG, "handleH5Message: ADD_METER,spaceId:${eventVo?.spaceId} not found")
                    return
                }
                var enterpriseId = space.enterpriseId
                //查询该空间下的有效租户
                var leaseList = SpaceLeaseDaoManager.getInstance().getActiveSpaceLeaseListBySpaceId(eventVo?.spaceId ?: 0)
                var householdId: Long? = null
                if (leaseList != null && !leaseList.isEmpty()) {
                    householdId = leaseList[0].householdId
                } else {
                    //默认租户
                    var defaultHousehold = HouseholdDaoManager.getInstance().getDefaultHousehold(enterpriseId)
                    if (defaultHousehold == null) {
                        Log.e(TAG, "handleH5Message: ADD_METER,enterpriseId:${enterpriseId} defaultHousehold not found")
                        return
                    }
                    householdId = defaultHousehold.householdId
                }
                ActivityUtils.toAddMeterActivity(this, enterpriseId, householdId, eventVo?.spaceId ?: 0)
            } else if (H5Constants.EVENT_SPACE_ADD == type) {
                // getLong returns null when the key is absent, so 0 is passed instead.
                var parentId = msgObject.getLong("parentId")
                SpaceOperateActivity.startAddActivity(this, parentId ?: 0)
            } else if (H5Constants.EVENT_SPACE_EDIT == type) {
                var spaceId = msgObject.getLong("spaceId")
                SpaceOperateActivity.startEditActivity(this, spaceId ?: 0)
            }
        } catch (e: Exception) {
            Log.e(TAG, "handleH5Message: failed,message:$message", e)
        }
    }


    /**
     * 通知H5刷新数据
     * @param spaceId 空间ID（可为0）
     * @param actionType 操作类型（如：ADD_METER, SPACE_OPERATE_FINISH等）
     */
    private fun notifyWebViewRefresh(spaceId: Long, actionType: String) {
        // Posted to the UI thread. The page gets a window CustomEvent named after actionType and
        // also a window.postMessage whose JSON carries the same type. Both carry spaceId and a
        // timestamp, and the two timestamps come from separate currentTimeMillis calls.
        runOnUiThread {
            // 方法1：触发自定义事件
            val js = """
            (function() {
                try {
                    console.log('Native通知: ${actionType}, spaceId: ${spaceId}');
                    
                    // 创建自定义事件
                    var event = new CustomEvent('${actionType}', {
                        detail: {
                            spaceId: ${spaceId},
                            timestamp: ${System.currentTimeMillis()}
                        }
                    });
                    window.dispatchEvent(event);
                    
                    // 同时通过postMessage方式通知
                    var messageData = {
                        type: '${actionType}',
                        spaceId: ${spaceId},
                        timestamp: ${System.currentTimeMillis()}
                    };
                    window.postMessage(JSON.stringify(messageData), '*');
                    
                    console.log('WebView刷新通知已发送');
                } catch(e) {
                    console.error('发送刷新通知失败:', e);
                }
            })();
        """.trimIndent()

            binding.webView.evaluateJavascript(js, null)
        }
    }

    override fun onBackPressed() {
        // Sends the system back action through the same logic as the toolbar arrow and the page's
        // onBackPressed.
        handleBackPress()
    }

    /**
     * 处理返回逻辑
     */
    private fun handleBackPress() {
        // Checks run in a fixed order. A visible error view closes the screen even when history
        // exists; otherwise WebView history is used; only at the last page does the task-root
        // check decide between a confirm dialog and finish.
        if (binding.errorLayout.visibility == View.VISIBLE) {
            finish()
        } else if (binding.webView.canGoBack()) {
            binding.webView.goBack()
        } else {
            if (isTaskRoot) {
                showExitConfirmDialog()
            } else {
                finish()
            }
        }
    }

    /**
     * 显示退出确认对话框
     */
    private fun showExitConfirmDialog() {
        AlertDialog.Builder(this)
            .setTitle(R.string.exit_title)
            .setMessage(R.string.exit_message)
            .setPositiveButton(R.string.exit) { _, _ ->
                finish()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /**
     * 生命周期 - 页面销毁
     */
    override fun onDestroy() {
        // Tear-down runs in this order: stop loading, detach the chrome client, clear history and
        // cache, where true also removes disk files, load a blank page, remove child views, then
        // destroy. The WebView must not be used after destroy.
        super.onDestroy()
        binding.webView.apply {
            // 停止加载
            stopLoading()
            // 清除监听器
            webChromeClient = null
            // 清除历史
            clearHistory()
            // 清除缓存
            clearCache(true)
            // 加载空白页面
            loadUrl("about:blank")
            // 移除子View
            removeAllViews()
            // 销毁WebView
            destroy()
        }
    }

    /**
     * JS交互接口
     */
    inner class WebAppInterface {

        /**
         * Runs on the bridge thread and reads the volatile mPageUrl. It returns an empty string
         * whenever the current page's host counts as external.
         */
        @JavascriptInterface
        fun getToken(): String = if (isExternalLink(mPageUrl)) "" else mToken

        /**
         * Bridge methods do not run on the UI thread, so finish is posted there.
         */
        @JavascriptInterface
        fun closeWebView() = runOnUiThread { finish() }

        @JavascriptInterface
        fun onBackPressed() = runOnUiThread {
            handleBackPress()
        }

        @JavascriptInterface
        fun getTitle(): String = mTitle

        @JavascriptInterface
        fun postMessage(message: String) {
            // The host check runs on the UI thread when the posted block executes, using mPageUrl
            // as it is then.
            runOnUiThread { if (!isExternalLink(mPageUrl)) handleH5Message(message) }
        }

        @JavascriptInterface
        fun sendLog(logData: String) {
            // Logged at debug level under the tag H5Log.
            Log.d("H5Log", "Received log from H5: $logData")
        }
    }


    /**
     * The dialog cannot be cancelled, so only OK or Cancel closes it. OK passes the typed text to
     * the page's prompt() call, and the dismiss listener, which also runs after either button,
     * calls cancel.
     */
    private fun showJsPromptDialog(
        message: String?,
        defaultValue: String?,
        result: JsPromptResult?
    ) {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
            val dialogView = layoutInflater.inflate(R.layout.dialog_js_prompt, null)
            // The !! throws if the inflated layout lacks either view id.
            val tvMessage = dialogView.findViewById<TextView>(R.id.tvMessage)!!
            val etInput = dialogView.findViewById<EditText>(R.id.etInput)!!

            tvMessage.text = message ?: ""
            etInput.setText(defaultValue ?: "")

            builder.setView(dialogView)
                .setTitle(R.string.input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    val inputText = etInput.text.toString()
                    result?.confirm(inputText)
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    result?.cancel()
                }
                .setCancelable(false)
                .setOnDismissListener {
                    result?.cancel()
                }
                .show()

            // Focuses the input and asks for the soft keyboard. SHOW_IMPLICIT makes this a request
            // that the input method may decline.
            etInput.requestFocus()
            val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
            imm.showSoftInput(etInput, InputMethodManager.SHOW_IMPLICIT)
        }
    }


    /**
     * OK calls confirm, and the dismiss listener then calls cancel as well. Because the dialog
     * cannot be cancelled, OK is its only way to close.
     */
    private fun showJsDialog(title: String, message: String?, result: JsResult?) {
        runOnUiThread {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    result?.confirm()
                }
                .setCancelable(false)
                .setOnDismissListener {
                    result?.cancel()
                }
                .show()
        }
    }


    /**
     * It cannot be cancelled and has no dismiss listener, so the page's confirm() waits until one
     * of the two buttons is pressed.
     */
    private fun showJsConfirmDialog(title: String, message: String?, result: JsResult?) {
        runOnUiThread {
            AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    result?.confirm()
                }
                .setNegativeButton(android.R.string.cancel) { _, _ ->
                    result?.cancel()
                }
                .setCancelable(false)
                .show()
        }
    }

    /**
     * Posted to the UI thread. The message joins the formatted URL line with the text for
     * primaryError, the most severe error on the certificate.
     */
    private fun showSslErrorDialog(handler: SslErrorHandler?, error: SslError?) {
        runOnUiThread {
            val builder = AlertDialog.Builder(this)
                .setTitle(R.string.ssl_error_title)
                .setCancelable(false)

            val errorMsg = when (error?.primaryError) {
                SslError.SSL_UNTRUSTED -> getString(R.string.ssl_untrusted)
                SslError.SSL_EXPIRED -> getString(R.string.ssl_expired)
                SslError.SSL_IDMISMATCH -> getString(R.string.ssl_id_mismatch)
                SslError.SSL_NOTYETVALID -> getString(R.string.ssl_not_yet_valid)
                SslError.SSL_DATE_INVALID -> getString(R.string.ssl_date_invalid)
                else -> getString(R.string.ssl_unknown_error)
            }

            // The neutral button closes this dialog and opens the details dialog without calling
            // the handler.
            builder.setMessage(
                getString(R.string.ssl_error_message, error?.url) + "\n\n" + errorMsg
            ).setPositiveButton(android.R.string.ok) { _, _ ->
                handler?.cancel()
            }.setNegativeButton(R.string.cancel) { _, _ ->
                handler?.cancel()
                // 返回上一页或退出
                handleBackPress()
            }.setNeutralButton(R.string.view_details) { _, _ ->
                showSslErrorDetails(error)
            }.show()
        }
    }

    /**
     * 显示SSL错误详细信息
     */
    private fun showSslErrorDetails(error: SslError?) {
        // Lists the URL, the subject and issuer names, the validity dates, and every flag that
        // hasError reports. For example, an untrusted and expired certificate gives "Errors:
        // UNTRUSTED, EXPIRED". A null error shows the no_ssl_details text instead.
        val details = StringBuilder()
        error?.let {
            details.append("URL: ${it.url}\n")
            details.append("Certificate issued to: ${it.certificate?.issuedTo?.dName}\n")
            details.append("Certificate issued by: ${it.certificate?.issuedBy?.dName}\n")
            details.append("Valid from: ${it.certificate?.validNotBeforeDate}\n")
            details.append("Valid until: ${it.certificate?.validNotAfterDate}\n")

            val errors = mutableListOf<String>()
            if (it.hasError(SslError.SSL_UNTRUSTED)) errors.add("UNTRUSTED")
            if (it.hasError(SslError.SSL_EXPIRED)) errors.add("EXPIRED")
            if (it.hasError(SslError.SSL_IDMISMATCH)) errors.add("ID_MISMATCH")
            if (it.hasError(SslError.SSL_NOTYETVALID)) errors.add("NOT_YET_VALID")
            if (it.hasError(SslError.SSL_DATE_INVALID)) errors.add("DATE_INVALID")

            details.append("Errors: ${errors.joinToString(", ")}")
        } ?: run {
            details.append(getString(R.string.no_ssl_details))
        }

        AlertDialog.Builder(this)
            .setTitle(R.string.ssl_details_title)
            .setMessage(details.toString())
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }

    /**
     * Each branch is keyed by a request code. RESULT_OK is required before the page is told to
     * refresh.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when (requestCode) {
            1100001 -> {
                // A single picked URI is passed to the stored callback. Any other result passes
                // null, and the callback is then cleared.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data ?: return
                    val results = arrayOf(uri)
                    mFilePathCallback?.onReceiveValue(results)
                } else {
                    mFilePathCallback?.onReceiveValue(null)
                }
                mFilePathCallback = null
            }
            1100002 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // A missing extra reads as 0. Only a positive spaceId counts as success, and
                    // it is passed to the page with EVENT_METER_ADDED.
                    val spaceId = data?.getLongExtra("spaceId", 0) ?: 0
                    if (spaceId > 0) {
                        // 通知H5刷新
                        notifyWebViewRefresh(spaceId, H5Constants.EVENT_METER_ADDED)
                        showSnackbar("仪表添加成功")
                    } else {
                        showSnackbar("仪表添加失败")
                    }
                } else {
                    showSnackbar("仪表添加失败")
                }
            }
            // This code and the one below do the same thing: they notify the page with spaceId 0
            // and show the same snackbar.
            1100004 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // 空间操作成功，通知H5刷新
                    notifyWebViewRefresh(0, H5Constants.EVENT_SPACE_OPERATE_FINISH)
                    showSnackbar("空间操作完成")
                }
            }
            1100005 -> {
                if (resultCode == Activity.RESULT_OK) {
                    // 空间操作成功，通知H5刷新
                    notifyWebViewRefresh(0, H5Constants.EVENT_SPACE_OPERATE_FINISH)
                    showSnackbar("空间操作完成")
                }
            }
        }
    }


    /**
     * File-picker callback read by onActivityResult. It is set back to null after being answered,
     * so the same callback is not invoked twice.
     */
    private var mFilePathCallback: ValueCallback<Array<Uri>>? = null
}
