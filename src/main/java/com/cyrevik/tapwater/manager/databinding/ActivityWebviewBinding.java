/*
 * Gives typed access to the seven views of the web page screen: a toolbar, a WebView, a progress
 * bar, and an error area with a message and two buttons. inflate builds the tree from
 * R.layout.activity_webview and delegates to bind. bind looks up btnErrorBack through webView one
 * at a time and stops at the first absent one with a NullPointerException carrying its resource
 * name. Fields are final and set once, so they stay tied to the tree that was bound; a new tree
 * needs a new bind call. Nothing here changes visibility, so callers decide whether the error area
 * or the page is shown.
 */
package com.cyrevik.tapwater.manager.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.cyrevik.tapwater.manager.R;

/**
 * Binding for activity_webview.xml
 */
@SuppressLint("InlinedApi")
public final class ActivityWebviewBinding implements ViewBinding {
    /**
     * RelativeLayout root returned by getRoot. The cast in bind means the layout's top element
     * must be a RelativeLayout.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Button btnErrorBack;

    @NonNull
    public final Button btnRetry;

    @NonNull
    public final LinearLayout errorLayout;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final MaterialToolbar toolbar;

    @NonNull
    public final TextView tvErrorMessage;

    @NonNull
    public final WebView webView;

    private ActivityWebviewBinding(@NonNull RelativeLayout rootView, @NonNull Button btnErrorBack,
            @NonNull Button btnRetry, @NonNull LinearLayout errorLayout,
            @NonNull ProgressBar progressBar, @NonNull MaterialToolbar toolbar,
            @NonNull TextView tvErrorMessage, @NonNull WebView webView) {
        this.rootView = rootView;
        this.btnErrorBack = btnErrorBack;
        this.btnRetry = btnRetry;
        this.errorLayout = errorLayout;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
        this.tvErrorMessage = tvErrorMessage;
        this.webView = webView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses no parent and no attachment, so the root's XML layout parameters are dropped until
        // it is placed in a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWebviewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates against parent without attaching, so the parent's layout parameters are used.
        // Attachment, if requested, comes from addView and needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_webview, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWebviewBinding bind(@NonNull View rootView) {
        int id;
        // Lookups follow the field order, and only the first missing view is reported even when
        // several are absent. For example, if both toolbar and webView are gone, the message names
        // toolbar because it is searched first.
        missingId: {
            id = R.id.btnErrorBack;
            Button btnErrorBack = ViewBindings.findChildViewById(rootView, id);
            if (btnErrorBack == null) {
                break missingId;
            }

            id = R.id.btnRetry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }

            id = R.id.errorLayout;
            LinearLayout errorLayout = ViewBindings.findChildViewById(rootView, id);
            if (errorLayout == null) {
                break missingId;
            }

            id = R.id.progressBar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar == null) {
                break missingId;
            }

            id = R.id.toolbar;
            MaterialToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            id = R.id.tvErrorMessage;
            TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvErrorMessage == null) {
                break missingId;
            }

            id = R.id.webView;
            WebView webView = ViewBindings.findChildViewById(rootView, id);
            if (webView == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null views.
            return new ActivityWebviewBinding((RelativeLayout) rootView, btnErrorBack, btnRetry,
                    errorLayout, progressBar, toolbar, tvErrorMessage, webView);
        }
        // id still holds the id of the failed lookup, so the message names that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
