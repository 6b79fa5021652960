package com.pridevo.haoshi.ui;

import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.pridevo.haoshi.R;

import app.ui.course.LoginAwareActivity;

/**
 * Shows a web page: the "title" extra in the title bar, the "url" extra in a WebView, with
 * JavaScript on only when "loadJs" is true.
 */
public final class WebActivity extends LoginAwareActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.tv_title)).setText(intent.getStringExtra("title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(intent.getBooleanExtra("loadJs", false));
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(intent.getStringExtra("url"));
    }

    @Override
    public void initView() {
    }
}
