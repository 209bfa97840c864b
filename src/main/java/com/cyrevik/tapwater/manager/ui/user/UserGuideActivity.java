/*
 * Shows the user manual, a fixed https page, inside the WebView held by SafeWebView. The WebView
 * is configured once in initView, with file access turned off and JavaScript, DOM storage, zoom
 * and no caching turned on. The page load is posted to the handler, so it runs after onCreate
 * returns. onDestroy stops and clears the WebView before destroying it.
 */
package com.cyrevik.tapwater.manager.ui.user;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.cyrevik.tapwater.manager.R;
import com.cyrevik.tapwater.manager.ui.utils.SafeWebView;

/**
 * 用户手册界面
 */
public class UserGuideActivity extends AppCompatActivity {

    private static final String TAG = "tw_UserGuideActivity";

    private ImageButton back4UserGuideButton;
    private TextView userGuideTitleTextView;
    private WebView userGuideWebView;
    private static final String userprotocol_url = "https://docs.manual.example";

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_guide);

        initView();
    }

    private void initView() {
        back4UserGuideButton = findViewById(R.id.back4UserGuideButton);
        back4UserGuideButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        userGuideTitleTextView = findViewById(R.id.userGuideTitleTextView);
        userGuideTitleTextView.setText("用户手册");

        //获取WebView
        SafeWebView safeWebView = findViewById(R.id.userGuideWebView);
        // The WebView is checked for null before each use below, so a missing one leaves the
        // screen without content instead of failing.
        userGuideWebView = safeWebView.getWebView();

        //初始化WebView
        if (userGuideWebView != null) {
            WebSettings settings = userGuideWebView.getSettings();

            //以兼容模式加载https和http混合内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);

            // File access is turned off in all three forms, so the page cannot read local files
            // through file URLs.
            settings.setAllowFileAccess(false);
            settings.setAllowFileAccessFromFileURLs(false);
            settings.setAllowUniversalAccessFromFileURLs(false);
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setSupportZoom(true);
            // A wide viewport with built-in zoom lets the user pinch-zoom the page while the
            // on-screen zoom buttons stay hidden.
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);

            //不使用缓存
            settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

            //设置初始缩放比例
            userGuideWebView.setInitialScale(60);
        }

        //加载网页（延迟加载）
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Runs on a later pass of the main loop, once onCreate has finished.
                if (userGuideWebView != null) {
                    userGuideWebView.loadUrl(userprotocol_url);
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (userGuideWebView != null) {
            userGuideWebView.stopLoading();
            userGuideWebView.clearHistory();
            userGuideWebView.clearCache(true);
            // Loading about:blank before destroy replaces the current page, so it is unloaded
            // before the WebView is freed.
            userGuideWebView.loadUrl("about:blank");
            userGuideWebView.removeAllViews();
            userGuideWebView.destroy();
        }
        // super.onDestroy runs last, so the WebView is torn down while the activity is still being
        // destroyed.
        super.onDestroy();
    }
}
