/*
 * Shows one notice, identified by a key taken from the intent. onCreate sets up the views and
 * WebView, starts observing NoticeViewModel's response and then asks for the content if the key is
 * non-empty. The observer Base64-decodes the response's data string. A single link wrapped in <p>
 * tags opens in the WebView, or in the system browser for one host (which also closes this
 * screen); anything else is shown as plain text with the <p> tags stripped. Each show method sets
 * the visibility of the text, web, link and error areas for its state, and the WebView clients
 * switch to the error view when the page itself fails to load.
 */
package com.cyrevik.tapwater.manager.ui.notice;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;

public class NoticeActivity extends AppCompatActivity {

    private static final String TAG = "tw_" + NoticeActivity.class.getSimpleName();

    /**
     * Callers put the notice key and optional title into the intent under these names.
     */
    public static final String EXTRA_KEY = "notice_key";
    public static final String EXTRA_TITLE = "notice_title";

    // UI组件
    private TextView titleTextView;
    private ImageButton backButton;
    private ProgressBar loadingProgressBar;
    private LinearLayout errorLayout;
    private TextView errorTextView;
    private TextView contentTextView;
    private TextView linkTextView;
    private TextView linkTipTextView;
    private WebView webView;
    /**
     * Holds the WebView that initViews takes out; when it gives none, WebView setup is skipped and
     * web content turns into an error message.
     */
    private SafeWebView webViewContainer;
    private String noticeKey;
    private String noticeTitle;

    private NoticeViewModel noticeViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice);
        initViews();

        // 初始化ViewModel
        noticeViewModel = new ViewModelProvider(this).get(NoticeViewModel.class);
        // Registered before loadNoticeContent starts the fetch, so the observer is in place when
        // the response arrives.
        observeViewModel();

        // 获取传递过来的data
        noticeKey = getIntent().getStringExtra(EXTRA_KEY);
        noticeTitle = getIntent().getStringExtra(EXTRA_TITLE);
        if (StringUtils.isNotEmpty(noticeTitle)) {
            // With no title in the intent a fixed title is shown, and onReceivedTitle may later
            // replace it with the page's title.
            titleTextView.setText(noticeTitle);
        } else {
            titleTextView.setText("通知详情");
        }
        // 加载通知详情数据
        if (StringUtils.isNotEmpty(noticeKey)) {
            // An empty or missing key skips the fetch, leaving the screen with only its title.
            loadNoticeContent();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (webView != null) {
            webView.destroy();
        }
        unObserveViewModel();
    }


    /**
     * 初始化视图组件
     */
    private void initViews() {
        titleTextView = findViewById(R.id.titleTextView4SpaceOperate);
        backButton = findViewById(R.id.backButton);
        loadingProgressBar = findViewById(R.id.loadingProgressBar);
        errorLayout = findViewById(R.id.errorLayout);
        errorTextView = findViewById(R.id.errorTextView);
        contentTextView = findViewById(R.id.contentTextView);
        linkTextView = findViewById(R.id.linkTextView);
        // The URL comes from the view's tag, which only showSystemBrowser sets; with no tag or an
        // empty one the click does nothing.
        linkTextView.setOnClickListener(v -> {
            Object tag = linkTextView.getTag();
            if (tag == null) return;
            String url = (String) tag;
            if (StringUtils.isNotEmpty(url)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                startActivity(intent);
            }
        });
        linkTipTextView = findViewById(R.id.linkTipTextView);
        webViewContainer = findViewById(R.id.webView);

        // May be null; initWebView and showWebContent check for that before using it.
        webView = webViewContainer.getWebView();

        // 设置返回按钮点击事件
        backButton.setOnClickListener(v -> finish());

        // 初始化WebView
        initWebView();
    }

    /**
     * 初始化WebView配置
     */
    private void initWebView() {

        if (webView == null) {
            return;
        }

        WebSettings webSettings = webView.getSettings();
        // 启用JavaScript
        webSettings.setJavaScriptEnabled(true);

        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setAllowFileAccess(false);
        webSettings.setAllowContentAccess(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        webSettings.setAllowFileAccessFromFileURLs(false);
        // 启用数据库存储
        webSettings.setDatabaseEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        webSettings.setBlockNetworkImage(false);
        webSettings.setBlockNetworkLoads(false);

        // 在用户代理后追加应用标识
        String ua = webSettings.getUserAgentString();
        // Adds an app marker to the default user agent so pages can tell requests from this screen
        // apart.
        webSettings.setUserAgentString(ua + " MyApp/1.0");

        // 设置WebViewClient处理页面加载
        webView.setWebViewClient(new WebViewClient() {
            // Both overloads load every clicked link in this same WebView; returning true cancels
            // the WebView's own navigation in favour of the explicit loadUrl. The string overload
            // serves older Android versions.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                view.loadUrl(request.getUrl().toString());
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // The progress bar is shown again for every new page, including links followed
                // inside the WebView.
                loadingProgressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // After the bar is hidden, a script copies data-src into src and data-srcset into
                // srcset on every img carrying them, so lazily loaded images appear without any
                // scrolling; script errors are only written to the page console.
                super.onPageFinished(view, url);
                hideLoading();
                // 执行 JavaScript 强制触发懒加载
                view.loadUrl("javascript:(function() { " +
                        "try {" +
                        "    var lazyImages = document.querySelectorAll('img[data-src]');" +
                        "    for(var i = 0; i < lazyImages.length; i++) {" +
                        "        var src = lazyImages[i].getAttribute('data-src');" +
                        "        if (src && src !== '') {" +
                        "            lazyImages[i].setAttribute('src', src);" +
                        "        }" +
                        "    }" +
                        "    /* 处理其他可能的懒加载属性 */" +
                        "    var srcsetImages = document.querySelectorAll('img[data-srcset]');" +
                        "    for(var j = 0; j < srcsetImages.length; j++) {" +
                        "        var srcset = srcsetImages[j].getAttribute('data-srcset');" +
                        "        if (srcset && srcset !== '') {" +
                        "            srcsetImages[j].setAttribute('srcset', srcset);" +
                        "        }" +
                        "    }" +
                        " } catch(e) { console.log('Lazy load error: ' + e); } " +
                        "})()");
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);
                // A 403 is only logged, so the page stays on screen. Only a 404 of the page itself
                // (not of one of its images or scripts) switches to the error view; other HTTP
                // statuses change nothing here.
                if (errorResponse != null) {
                    int statusCode = errorResponse.getStatusCode();
                    if (statusCode == 403) {
                        // 403错误只记录日志
                        Log.w("WebView", "403 Forbidden for: " + request.getUrl());
                    } else if (statusCode == 404 && request.isForMainFrame()) {
                        showError("404 - 页面未找到");
                    }
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                super.onReceivedError(view, request, error);
                Log.e("WebView", "Error: " + error.getErrorCode() + " - " + error.getDescription());

                // Keep this mapping in step with the older onReceivedError overload below, which
                // shows the same messages for the same codes (it is called for the page itself only).
                if (!request.isForMainFrame()) {
                    // Failures of images, scripts and other subresources are only logged, so one
                    // broken image does not replace the whole page with the error view.
                    return;
                }
                // Host lookup and connect failures share a network message, a timeout gets its own
                // message, and any other code is shown as a number.
                if (error.getErrorCode() == ERROR_HOST_LOOKUP ||
                        error.getErrorCode() == ERROR_CONNECT) {
                    showError("网络连接失败，请检查网络设置");
                } else if (error.getErrorCode() == ERROR_TIMEOUT) {
                    showError("请求超时，请重试");
                } else {
                    showError("加载失败，错误代码: " + error.getErrorCode());
                }
            }


            // 处理SSL错误（自签名证书等）：拒绝证书无效的连接
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // Logs the code, description and failing URL before mapping the code to the same
                // messages as the newer overload.
                super.onReceivedError(view, errorCode, description, failingUrl);
                Log.e("WebView", "Error: " + errorCode + " - " + description + " for URL: " + failingUrl);

                if (errorCode == ERROR_HOST_LOOKUP || errorCode == ERROR_CONNECT) {
                    showError("网络连接失败，请检查网络设置");
                } else if (errorCode == ERROR_TIMEOUT) {
                    showError("请求超时，请重试");
                } else {
                    showError("加载失败，错误代码: " + errorCode);
                }
            }
        });

        // 设置WebChromeClient处理进度和网页标题
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                // Progress of 0 to 10 leaves the bar as it is, 11 to 99 shows it and 100 hides it;
                // for example, 5 changes nothing and 50 shows the bar.
                if (newProgress < 100 && newProgress > 10) {
                    loadingProgressBar.setVisibility(View.VISIBLE);
                } else if (newProgress >= 100) {
                    hideLoading();
                }
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                // 如果通知没有标题，使用网页标题
                if (StringUtils.isEmpty(noticeTitle) && StringUtils.isNotEmpty(title)) {
                    // The page title is used only when the intent carried no title and the page
                    // title is non-empty; a given notice title is never overwritten.
                    titleTextView.setText(title);
                }
            }
        });
    }

    /**
     * 加载通知详情内容
     */
    private void loadNoticeContent() {
        // showLoading hides every content area before the request; the observer's hideLoading ends
        // this state when the response arrives.
        showLoading();
        noticeViewModel.fetchNoticeContent(noticeKey);
    }

    private boolean isUrl(String obj) {
        return (StringUtils.startsWithIgnoreCase(obj, "<p>http://") || StringUtils.startsWithIgnoreCase(obj, "<p>https://")) && StringUtils.endsWithIgnoreCase(obj, "</p>");
    }

    /**
     * 显示加载状态
     */
    private void showLoading() {
        loadingProgressBar.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
        contentTextView.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.GONE);
        linkTextView.setVisibility(View.GONE);
        linkTipTextView.setVisibility(View.GONE);
    }

    /**
     * 隐藏加载状态
     */
    private void hideLoading() {
        loadingProgressBar.setVisibility(View.GONE);
    }

    /**
     * 显示错误状态
     */
    private void showError(String message) {
        // Unlike the other show methods, this one leaves the progress bar untouched and shows
        // linkTipTextView alongside the message.
        errorLayout.setVisibility(View.VISIBLE);
        errorTextView.setText(message);
        contentTextView.setVisibility(View.GONE);
        webViewContainer.setVisibility(View.GONE);
        linkTextView.setVisibility(View.GONE);
        linkTipTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 显示文本内容
     */
    private void showTextContent(String content) {
        contentTextView.setVisibility(View.VISIBLE);
        contentTextView.setText(content);
        webViewContainer.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        linkTextView.setVisibility(View.GONE);
        linkTipTextView.setVisibility(View.GONE);
    }

    /**
     * The container is made visible before loadUrl; after that the WebView clients drive the
     * progress bar and the error view.
     */
    private void showWebContent(String url) {
        if (webView == null) {
            // 如果WebView为null，显示错误信息
            showError("系统WebView组件异常，无法显示网页内容");
            return;
        }
        webViewContainer.setVisibility(View.VISIBLE);
        webView.loadUrl(url);
        errorLayout.setVisibility(View.GONE);
        contentTextView.setVisibility(View.GONE);
        linkTextView.setVisibility(View.GONE);
        linkTipTextView.setVisibility(View.GONE);
    }

    /**
     * The link view is set up with the URL as its tag, but the screen finishes right after
     * starting the browser, so that link shows only briefly.
     */
    private void showSystemBrowser(String url) {
        webViewContainer.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
        contentTextView.setVisibility(View.GONE);
        linkTextView.setVisibility(View.VISIBLE);
        linkTextView.setTag(url);
        linkTipTextView.setVisibility(View.VISIBLE);

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        startActivity(intent);
        finish();
    }


    public void observeViewModel() {
        // Each response first hides the progress bar and then picks exactly one display state from
        // the content.
        noticeViewModel.getResponseJsonState().observe(this, jsonObject -> {

            hideLoading();
            // A null response or one without a data key shows a load failure; data that is present
            // but empty shows an empty-content message.
            if (jsonObject != null && jsonObject.containsKey("data")) {
                String content = jsonObject.getString("data");
                if (StringUtils.isNotEmpty(content)) { // 解码
                    // The decoded bytes become a string using the platform default charset, which
                    // is UTF-8 on Android.
                    String decodedContent = new String(Base64.decodeBase64(content));
                    if (isUrl(decodedContent)) {
                        // Stripping the <p> and </p> tags from a string that passed isUrl leaves
                        // the bare link.
                        String url = decodedContent.replaceAll("<p>", "").replaceAll("</p>", "");
                        // Links beginning with this prefix go to the system browser and this
                        // screen closes; every other link loads in the embedded WebView.
                        if (url.startsWith("https://mp.weixin.qq.com")) {
                            showSystemBrowser(url);
                        } else {
                            showWebContent(url);
                        }
                    } else {
                        // Only <p> tags are removed; any other markup stays in the text as it is,
                        // since a TextView shows it literally.
                        showTextContent(decodedContent.replaceAll("<p>", "").replaceAll("</p>", ""));
                    }
                } else {
                    showError("内容为空");
                }
            } else {
                showError("内容加载失败");
            }
        });
    }

    /**
     * Called from onDestroy; it removes every observer registered with this activity as owner.
     */
    public void unObserveViewModel() {
        noticeViewModel.getResponseJsonState().removeObservers(this);
    }
}
