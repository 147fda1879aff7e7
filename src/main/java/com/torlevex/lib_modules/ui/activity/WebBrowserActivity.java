/*
 * Builds its layout in code: a title TextView above a WebView that fills the rest of the screen.
 * It then loads the url extra with JavaScript enabled.
 */
package com.torlevex.lib_modules.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 내부 웹뷰 화면. extra "url" 을 extra "title" 아래에 보여준다 (타이틀이 비어 있으면 페이지 제목).
 */
public class WebBrowserActivity extends CActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);

        final TextView tvTitle = new TextView(this);
        tvTitle.setText(getIntent().getStringExtra("title"));
        root.addView(tvTitle);

        WebView webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        // 링크도 이 웹뷰 안에서 연다.
        webView.setWebViewClient(new WebViewClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String pageTitle) {
                // Only an empty title is filled in, so once a page title is shown, later pages
                // keep it.
                if (TextUtils.isEmpty(tvTitle.getText())) {
                    tvTitle.setText(pageTitle);
                }
            }
        });
        // Zero height with weight 1 makes the WebView take all the space below the title.
        root.addView(webView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));

        setContentView(root);
        webView.loadUrl(getIntent().getStringExtra("url"));
    }
}
