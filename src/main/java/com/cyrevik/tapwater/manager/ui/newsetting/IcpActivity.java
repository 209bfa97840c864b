/*
 * Shows the public ICP filing lookup site in a WebView, with a back button that closes the page.
 * initView configures the WebView for a JavaScript page with zoom and no cache, then posts a
 * Runnable that loads the site. onDestroy stops the WebView and tears it down before the activity
 * itself is destroyed.
 */
package com.cyrevik.tapwater.manager.ui.newsetting;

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
 * 工信部ICP备案查询页。
 */
public class IcpActivity extends AppCompatActivity {
    private ImageButton back2IcpButton3;
    private TextView icpTitleTextView;
    private WebView icpDetailsWebView;

    /**
     * 用于投递加载任务的 Handler
     */
    private Handler handler = new Handler();
    /**
     * 加载执行主体
     */
    private java.lang.Runnable runnable = new java.lang.Runnable() {
        @Override
        public void run() {
            // Runs from handler.post at the end of initView; handler is created without a Looper
            // during activity construction, so this runs on the main thread after onCreate
            // returns, and it loads nothing when getWebView gave null.
            if (null != icpDetailsWebView) {
                String url = "https://beian.miit.gov.cn/#/Integrated/recordQuery";
                icpDetailsWebView.loadUrl(url);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icp);

        initView();
    }

    private void initView() {
        back2IcpButton3 = findViewById(R.id.back2IcpButton3);
        back2IcpButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭当前页面
                finish();
            }
        });

        icpTitleTextView = findViewById(R.id.icpTitleTextView);
        icpTitleTextView.setText("工信部备案查询");

        // The layout holds a SafeWebView wrapper; the WebView taken from it may be null, which the
        // checks here, in the Runnable and in onDestroy allow for.
        icpDetailsWebView = ((SafeWebView) findViewById(R.id.icpDetailsWebView)).getWebView();
        if (null != icpDetailsWebView) {
            //得到webview设置
            WebSettings webSettings = icpDetailsWebView.getSettings();
            //允许JavaScript执行
            webSettings.setJavaScriptEnabled(true);
            //存储打开能用
            webSettings.setDomStorageEnabled(true);
            // 不使用缓存
            webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            // Gesture zoom stays on while the built-in buttons are hidden; the initial scale set
            // afterwards is a percentage, so 60 opens the page at 60 percent size.
            webSettings.setSupportZoom(true);
            webSettings.setUseWideViewPort(true);
            webSettings.setBuiltInZoomControls(true);
            webSettings.setDisplayZoomControls(false);//默认显示的缩放控件隐藏

            // 初始缩放比例 60%
            icpDetailsWebView.setInitialScale(60);
        }

        // 投递加载任务
        handler.post(runnable);
    }

    @Override
    protected void onDestroy() {
        // 释放 WebView 资源
        if (null != icpDetailsWebView) {
            icpDetailsWebView.stopLoading();// 停止加载
            icpDetailsWebView.clearHistory();// 清空历史
            icpDetailsWebView.clearCache(true);
            // Loading a blank page and removing child views drops the previous content before
            // destroy, which must be the last call made on this WebView.
            icpDetailsWebView.loadUrl("about:blank");
            icpDetailsWebView.removeAllViews();
            icpDetailsWebView.destroy();
        }
        super.onDestroy();
    }
}
