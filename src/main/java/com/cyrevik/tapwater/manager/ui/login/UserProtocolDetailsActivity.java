/*
 * Shows one of two agreement pages bundled in the app assets inside a WebView, chosen by the
 * protocolType intent extra, which defaults to the user agreement. onCreate reads the extra, and
 * initView then sets the title, configures the WebView and posts the page load. onDestroy stops
 * and destroys the WebView before the activity goes away.
 */
package com.cyrevik.tapwater.manager.ui.login;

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

public class UserProtocolDetailsActivity extends AppCompatActivity {

    /**
     * Values for the protocolType extra; each one maps to an asset URL and a title below.
     */
    public static final int protocol_type_userprotocol = 1;
    private static final String userprotocol_url = "file:///android_asset/userpolicy.html";


    public static final int protocol_type_privacyprotocol = 2;
    private static final String privacyprotocol_url = "file:///android_asset/privacypolicy.html";


    private int protocolType;

    private ImageButton back2UpdateButton3;
    private TextView detailTitleTextView;

    private WebView userDetailsWebView;

    private Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_protocol_details);

        // A missing extra yields 1, the user agreement. Any value other than 1 or 2 gets a generic
        // title and no page.
        protocolType = getIntent().getIntExtra("protocolType", protocol_type_userprotocol);

        initView();
    }

    private void initView() {
        back2UpdateButton3 = findViewById(R.id.back2UpdateButton3);
        back2UpdateButton3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        detailTitleTextView = findViewById(R.id.detailTitleTextView);
        if (protocolType == protocol_type_userprotocol) {
            detailTitleTextView.setText("用户协议");
        } else if (protocolType == protocol_type_privacyprotocol) {
            detailTitleTextView.setText("隐私协议");
        } else {
            detailTitleTextView.setText("协议");
        }


        // The layout holds a wrapper view whose WebView may be null, so each use below checks it
        // first.
        SafeWebView safeWebView = findViewById(R.id.userDetailsWebView);
        userDetailsWebView = safeWebView.getWebView();
        if (userDetailsWebView != null) {
            WebSettings settings = userDetailsWebView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setSupportZoom(true);
            settings.setUseWideViewPort(true);
            settings.setBuiltInZoomControls(true);
            settings.setDisplayZoomControls(false);
            settings.setAllowFileAccess(true);
            // Starts the page at 60 percent scale.
            userDetailsWebView.setInitialScale(60);
        }

        // The load is queued on this thread's Handler, so it runs after onCreate returns rather
        // than inside it.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (userDetailsWebView == null) {
                    return;
                }
                if (protocolType == protocol_type_userprotocol) {
                    userDetailsWebView.loadUrl(userprotocol_url);
                } else if (protocolType == protocol_type_privacyprotocol) {
                    userDetailsWebView.loadUrl(privacyprotocol_url);
                }
            }
        });


    }

    @Override
    protected void onDestroy() {
        // Teardown runs before super.onDestroy: loading stops, history and cache are cleared and
        // the page is blanked. destroy comes last because the WebView cannot be used after it.
        if (userDetailsWebView != null) {
            userDetailsWebView.stopLoading();
            userDetailsWebView.clearHistory();
            userDetailsWebView.clearCache(true);
            userDetailsWebView.loadUrl("about:blank");
            userDetailsWebView.removeAllViews();
            userDetailsWebView.destroy();
        }
        super.onDestroy();
    }
}
