package com.pridebex.mrdon.ads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONObject;

/**
 * Shows the configured banner ("banner_html" or "banner_url") in a screen's banner WebView, or
 * hides the banner when ads or the banner are off. A tap on the banner opens its link outside.
 */
public class BannerAdManager {

    /** Decides once the settings are there: at once when they were fetched already, else when the fetch ends. */
    public static void loadBanner(Activity activity, WebView webView) {
        if (webView == null) return;
        AdConfigManager.fetchConfigIfNeeded(activity, new AdConfigManager.ConfigCallback() {
            @Override public void onSuccess() { show(activity, webView); }
            @Override public void onFailure() { show(activity, webView); }
        });
    }

    private static void show(Activity activity, WebView webView) {
        if (activity.isDestroyed()) return;
        JSONObject config = AdConfigManager.config(activity);
        String html = config.optString("banner_html", "");
        String url = config.optString("banner_url", "");
        if (!AdConfigManager.isAdsEnabled(activity) || !config.optBoolean("banner_enabled", false)
                || (html.isEmpty() && url.isEmpty())) {
            webView.setVisibility(View.GONE);
            if (webView.getParent() instanceof View) ((View) webView.getParent()).setVisibility(View.GONE);
            return;
        }
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                try {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(request.getUrl().toString())));
                } catch (Exception ignored) {
                }
                return true;
            }
        });
        if (!html.isEmpty()) webView.loadDataWithBaseURL(url.isEmpty() ? null : url, html, "text/html", "UTF-8", null);
        else webView.loadUrl(url);
        webView.setVisibility(View.VISIBLE);
        if (webView.getParent() instanceof View) ((View) webView.getParent()).setVisibility(View.VISIBLE);
    }

    public static void destroyBanner(WebView webView) {
        if (webView == null) return;
        webView.stopLoading();
        if (webView.getParent() instanceof ViewGroup) ((ViewGroup) webView.getParent()).removeView(webView);
        webView.destroy();
    }
}
