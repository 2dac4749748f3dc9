package com;

import android.content.DialogInterface;
import android.webkit.WebView;

/** Loads the page into the dialog's WebView once the dialog shows. */
public class PolicyLoadListener implements DialogInterface.OnShowListener {
    private final WebView webView;
    private final String url;

    public PolicyLoadListener(WebView webView, String url) {
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void onShow(DialogInterface dialog) {
        webView.loadUrl(url);
    }
}
