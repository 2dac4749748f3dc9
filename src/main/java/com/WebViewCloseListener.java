/*
 * Dismiss listener that destroys the WebView it was built with, so that WebView must not be used
 * once the dialog has closed.
 */
package com;

import android.content.DialogInterface;
import android.webkit.WebView;

/** Frees the dialog's WebView when the dialog goes. */
public class WebViewCloseListener implements DialogInterface.OnDismissListener {
    private final WebView webView;

    public WebViewCloseListener(WebView webView) {
        this.webView = webView;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        webView.destroy();
    }
}
