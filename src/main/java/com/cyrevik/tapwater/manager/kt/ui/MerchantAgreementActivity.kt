/*
 * Shows one of four bundled agreement HTML pages from the app's assets in a WebView, chosen by the
 * EXTRA_AGREEMENT_TYPE string extra. onCreate maps the type to a toolbar title and an asset URL,
 * and an absent or unknown type finishes the activity without loading anything. setupWebView turns
 * off JavaScript and DOM storage, enables zoom, hands http and https links to an outside app and
 * drives the progress bar from both client callbacks. Back steps through WebView history first,
 * and onDestroy tears the WebView down before calling super.
 */
package com.cyrevik.tapwater.manager.kt.ui

import android.graphics.Bitmap
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

import androidx.appcompat.app.AppCompatActivity

import com.cyrevik.tapwater.manager.R
import com.cyrevik.tapwater.manager.databinding.ActivityMerchantAgreementBinding

class MerchantAgreementActivity : AppCompatActivity() {
    
    private lateinit var binding: ActivityMerchantAgreementBinding
    
    companion object {
        /**
         * Callers put one of the TYPE_ values under this key; matching is exact, so any other
         * string leads to finish().
         */
        const val EXTRA_AGREEMENT_TYPE = "agreement_type"
        const val TYPE_SQB_PRIVACY_POLICY = "sqb_privacy"     // 收钱吧隐私政策
        const val TYPE_SQB_THIRD_PARTY_AUTH = "sqb_third_party" // 第三方信息共享授权书
        const val TYPE_PLATFORM = "platform"                  // 平台协议
        const val TYPE_SQB_INFO_AUTH = "sqb_info_auth"        // 收钱吧信息共享授权书
    }
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityMerchantAgreementBinding.inflate(layoutInflater)
        setContentView(binding.root)
        
        // A missing extra becomes an empty string, which falls through to the else branch.
        val agreementType = intent.getStringExtra(EXTRA_AGREEMENT_TYPE) ?: ""
        
        when (agreementType) {
            TYPE_SQB_PRIVACY_POLICY -> {
                setupToolbar(getString(R.string.sqb_agreement_privacy_policy))
                setupWebView("file:///android_asset/protocols/merchant_sqb_privacy_policy.html")
            }
            TYPE_SQB_THIRD_PARTY_AUTH -> {
                setupToolbar(getString(R.string.sqb_agreement_third_party_auth))
                setupWebView("file:///android_asset/protocols/merchant_sqb_third_party_auth.html")
            }
            TYPE_PLATFORM -> {
                setupToolbar(getString(R.string.sqb_agreement_platform))
                setupWebView("file:///android_asset/protocols/merchant_platform_agreement.html")
            }
            TYPE_SQB_INFO_AUTH -> {
                setupToolbar(getString(R.string.sqb_agreement_info_auth))
                setupWebView("file:///android_asset/protocols/merchant_sqb_info_auth.html")
            }
            else -> {
                // 未指定类型，返回上一页
                finish()
            }
        }
    }
    
    private fun setupToolbar(title: String) {
        binding.toolbar.apply {
            this.title = title
            navigationIcon = androidx.core.content.ContextCompat.getDrawable(
                this@MerchantAgreementActivity,
                R.drawable.ic_arrow_back
            )
            // getDrawable may return null, so the tint is applied through a safe call.
            navigationIcon?.setTint(
                androidx.core.content.ContextCompat.getColor(
                    this@MerchantAgreementActivity,
                    R.color.text_primary
                )
            )
            setNavigationOnClickListener {
                // Routes to the override below, so the toolbar arrow also walks back through page
                // history before leaving.
                onBackPressed()
            }
        }
    }
    
    private fun setupWebView(protocolUrl: String) {
        // If the nested WebView is null, setup stops here and no page is loaded, leaving only the
        // toolbar.
        val webView: WebView = binding.webView.webView ?: return
        
        // 设置WebView背景色
        webView.setBackgroundColor(androidx.core.content.ContextCompat.getColor(this, R.color.white))
        
        webView.settings.apply {
            javaScriptEnabled = false
            domStorageEnabled = false
            builtInZoomControls = true
            displayZoomControls = false
            setSupportZoom(true)
            // Overview mode together with the wide viewport fits the page width to the screen on
            // first display.
            loadWithOverviewMode = true
            useWideViewPort = true
        }
        
        webView.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                binding.progressBar.visibility = android.view.View.VISIBLE
            }
            
            override fun onPageFinished(view: WebView?, url: String?) {
                binding.progressBar.visibility = android.view.View.GONE
            }
            
            override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
                // Only http and https links leave the app through ACTION_VIEW; any other scheme,
                // such as a relative link inside the asset pages, returns false and loads in this
                // WebView.
                if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    val intent = android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url))
                    startActivity(intent)
                    return true
                }
                return false
            }
        }
        
        webView.webChromeClient = object : android.webkit.WebChromeClient() {
            override fun onProgressChanged(view: WebView?, newProgress: Int) {
                binding.progressBar.progress = newProgress
                // Progress runs 0 to 100; reaching 100 hides the bar, and onPageFinished hides it
                // as well, so either callback can end the loading state.
                if (newProgress >= 100) {
                    binding.progressBar.visibility = android.view.View.GONE
                } else {
                    binding.progressBar.visibility = android.view.View.VISIBLE
                }
            }
        }
        
        webView.loadUrl(protocolUrl)
    }
    
    override fun onBackPressed() {
        // canGoBack is true only after a navigation inside the WebView, for example a followed
        // asset link; otherwise back closes the activity.
        if (binding.webView.webView?.canGoBack() == true) {
            binding.webView.webView?.goBack()
        } else {
            super.onBackPressed()
        }
    }
    
    override fun onDestroy() {
        // Teardown runs before super.onDestroy while the binding's views are still in place:
        // loading stops, the chrome client is detached, history and cache are cleared, a blank
        // page replaces the content, child views are removed and the WebView is destroyed last.
        binding.webView.webView?.apply {
            stopLoading()
            webChromeClient = null
            // 清理 WebView 资源
            clearHistory()
            // Passing true also deletes the WebView's disk cache, not only the in-memory one.
            clearCache(true)
            // 释放 WebView 资源
            loadUrl("about:blank")
            removeAllViews()
            destroy()
        }
        super.onDestroy()
    }
}
