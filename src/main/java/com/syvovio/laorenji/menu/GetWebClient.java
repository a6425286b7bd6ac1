/*
 * WebView client that loads every clicked link inside the same WebView, returning true so the link
 * is not handed to another app.
 */
package com.syvovio.laorenji.menu;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GetWebClient extends WebViewClient {
    final GetWeb web;

    GetWebClient(GetWeb web){
        this.web = web;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }

}
