// Stand-in for AgentWeb (com.just.agentweb), not served by the registry: the created web view
// before a URL is loaded (see AgentWeb).
package com.just.agentweb;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

public class PreAgentWeb {

    private final WebView webView;
    private final ProgressBar progressBar;
    private boolean ready;

    PreAgentWeb(AgentWeb.CommonBuilder builder) {
        FrameLayout frame = new FrameLayout(builder.activity);
        webView = new WebView(builder.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.indicator) {
            progressBar = new ProgressBar(builder.activity, null, android.R.attr.progressBarStyleHorizontal);
            progressBar.setMax(100);
            int height = (int) (2 * builder.activity.getResources().getDisplayMetrics().density);
            frame.addView(progressBar, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, Math.max(height, 1), Gravity.TOP));
        } else {
            progressBar = null;
        }
        builder.parent.addView(frame, builder.layoutParams);
    }

    /** Sets up the web view: JavaScript and DOM storage on, links open inside it. */
    public PreAgentWeb ready() {
        if (ready) {
            return this;
        }
        ready = true;
        WebSettings settings = webView.getSettings();
        // Only JavaScript and DOM storage are turned on here, while AgentWeb's default settings
        // also set up cache mode, zoom, file access and more.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                showProgress(0);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                showProgress(100);
            }
        });
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                showProgress(newProgress);
            }
        });
        return this;
    }

    /** Loads {@code url} (nothing for an empty URL). */
    public AgentWeb go(String url) {
        ready();
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
        return new AgentWeb(webView::destroy);
    }

    private void showProgress(int progress) {
        if (progressBar == null) {
            return;
        }
        progressBar.setProgress(progress);
        progressBar.setVisibility(progress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
    }
}
