/*
 * Hosts a WebView inside a FrameLayout and builds it lazily on the first getWebView call, so
 * constructing or inflating this view never creates one. A failed creation is logged and replaced
 * by a centered text tip. From then on, getWebView returns null.
 */
package com.cyrevik.tapwater.manager.ui.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cyrevik.tapwater.manager.MyLogger;
import com.cyrevik.tapwater.manager.R;

/**
 * 系统{@link WebView}的崩溃防护容器。
 *
 * <p>本类自身不继承WebView，只是一个{@link FrameLayout}；内部WebView延迟到第一次调用
 * {@link #getWebView()}时才创建。创建时抛出的任何{@link Throwable}都会被捕获，
 * 此时改为显示一条降级提示文本，{@link #getWebView()}返回null。
 */
public class SafeWebView extends FrameLayout {

    private static final String TAG = "SafeWebView";

    /** 内部WebView；创建失败时为null。 */
    private WebView webView;

    /** 是否已尝试过创建内部WebView(只尝试一次)。 */
    private boolean initialized;

    public SafeWebView(Context context) {
        super(context);
    }

    public SafeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SafeWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 返回内部WebView；创建失败时返回null，调用方需判空。
     */
    public WebView getWebView() {
        ensureInit();
        return webView;
    }

    /**
     * 仅执行一次的延迟创建：失败时记录日志并显示降级提示。
     */
    private void ensureInit() {
        if (initialized) {
            return;
        }
        // Set before the attempt, so a failed creation is never retried and later calls keep
        // returning null.
        initialized = true;
        try {
            webView = new WebView(getContext());
            webView.setLayoutParams(new LayoutParams(
                    LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // The WebView is added as a child only when construction succeeded.
            addView(webView);
        } catch (Throwable t) {
            // Catching Throwable also covers Errors, not only exceptions, raised while creating
            // the WebView.
            MyLogger.getInstance().e("SafeWebView WebView创建失败，系统WebView组件异常", t);
            showFallbackTip();
        }
    }

    /**
     * 降级提示：居中显示 safe_webview_init_failed 文本。
     */
    private void showFallbackTip() {
        TextView tip = new TextView(getContext());
        tip.setLayoutParams(new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
        tip.setGravity(Gravity.CENTER);
        // Converts 24 dp to pixels. At density 2.0 this gives 48 px on the sides and 96 px on top
        // and bottom.
        int pad = (int) (24 * getResources().getDisplayMetrics().density);
        tip.setPadding(pad, pad * 2, pad, pad * 2);
        tip.setText(R.string.safe_webview_init_failed);
        tip.setTextColor(ContextCompat.getColor(getContext(), R.color.text_secondary));
        // setTextSize(float) takes sp units, so this is 14 sp.
        tip.setTextSize(14);
        addView(tip);
    }
}
