/*
 * initData starts the version check, then sets up the WebView with JavaScript and DOM storage and
 * exposes this activity to the page as window.android. The page then calls startRiverPatrol, which
 * forwards its eight strings to SportsActivity as extras named like its parameters.
 */
package com.talvelia.nj.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talvelia.nj.R;
import com.talvelia.nj.commmon.utils.Upgrader;
import com.talvelia.nj.ui.BaseActivity;

/**
 * Launcher: hosts the web front end (home screen and login) and opens the patrol screen when the
 * page asks for it.
 */
public class MainActivity extends BaseActivity {
    WebView webView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void initData(Bundle savedInstanceState) {
        // The check address is the base URL resource followed by the checkVersion resource.
        new Upgrader(this).checkLatestVersionAndInstall(getString(R.string.baseUrl) + getString(R.string.checkVersion));
        webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A WebViewClient keeps the pages the page opens inside this WebView instead of handing
        // them to a browser.
        webView.setWebViewClient(new WebViewClient());
        // Only methods marked @JavascriptInterface can be called from the page.
        webView.addJavascriptInterface(this, "android");
        webView.loadUrl(getString(R.string.viewUrl));
    }

    @Override
    public void initListener() {

    }

    /**
     * Called by the page to start a patrol. phoneInfo is the "@"-joined device and app fields,
     * weather, temperature and point name that SportsActivity reads; positions are WGS84 and
     * GCJ-02.
     */
    @JavascriptInterface
    public void startRiverPatrol(String token, String phoneInfo, String longitudeWgs84, String latitudeWgs84,
                                 String longitude, String latitude, String time, String add) {
        // Runs on the WebView's JavaScript thread, not the UI thread; startActivity may be called
        // from there.
        Intent intent = new Intent(this, SportsActivity.class);
        intent.putExtra("token", token);
        intent.putExtra("phoneInfo", phoneInfo);
        intent.putExtra("longitudeWgs84", longitudeWgs84);
        intent.putExtra("latitudeWgs84", latitudeWgs84);
        intent.putExtra("longitude", longitude);
        intent.putExtra("latitude", latitude);
        intent.putExtra("time", time);
        intent.putExtra("add", add);
        startActivity(intent);
    }
}
