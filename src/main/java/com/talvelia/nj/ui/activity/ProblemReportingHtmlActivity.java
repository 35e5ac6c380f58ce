/*
 * Loads either a ready URL from the viewUrlParam extra or one built from the type extra and nine
 * named extras, and hides the spinner when the page finishes. startProblemReportingHtml is exposed
 * to the page as window.android, and calling it ends the screen with the page's text as the
 * result.
 */
package com.talvelia.nj.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.talvelia.nj.R;
import com.talvelia.nj.ui.BaseActivity;
import com.wang.avi.AVLoadingIndicatorView;

/**
 * The web pages for problem reports, scenic sharing and the river log. The page's done call
 * returns its text to the caller with result code 13.
 */
public class ProblemReportingHtmlActivity extends BaseActivity {
    private static final String[] PARAMS = {"address", "token", "tianqi", "startPatrolId", "riverSegmentCode",
            "Latitude", "Longitude", "Latitude_Wgs84", "Longitude_Wgs84"};

    @BindView(R.id.up_loading)
    AVLoadingIndicatorView avLoadingIndicatorView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem_reporting_html;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initData(Bundle savedInstanceState) {
        Intent intent = getIntent();
        String url = intent.getStringExtra("viewUrlParam");
        if (url == null) {
            // The parameters follow the '#', so they belong to the fragment the page's script
            // reads; the browser doesn't send the fragment to the server.
            StringBuilder sb = new StringBuilder(getString(R.string.viewUrl)).append("/#/").append(intent.getStringExtra("type")).append('?');
            for (String param : PARAMS) {
                // Each value is percent-encoded; a missing extra is null and is appended as the
                // text null.
                sb.append(param).append('=').append(Uri.encode(intent.getStringExtra(param))).append('&');
            }
            // Drops the trailing '&' the loop leaves; PARAMS is never empty, so there is always
            // one to drop.
            url = sb.substring(0, sb.length() - 1);
        }
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                avLoadingIndicatorView.hide();
            }
        });
        webView.addJavascriptInterface(this, "android");
        avLoadingIndicatorView.show();
        webView.loadUrl(url);
    }

    @Override
    public void initListener() {

    }

    @JavascriptInterface
    public void startProblemReportingHtml(String result) {
        Intent data = new Intent();
        data.putExtra("startProblemReportingHtml", result);
        // The caller must check for result code 13 and read the extra named
        // startProblemReportingHtml.
        setResult(13, data);
        finish();
    }
}
