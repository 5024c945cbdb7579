package com.cytania.game;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.branefen.utils.SDKUtil;
import com.quicksdk.Sdk;

/**
 * The game screen: the game page in a WebView that carries JSBridge.
 */
public class MainActivity extends Activity {
    public static MainActivity activity;
    WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface"})
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // JUGameSDK reads this activity when it is first built.
        activity = this;
        SDKUtil.initApp(this, BuildConfig.DEBUG);
        // A recreated screen replaces the one the SDK was built with.
        JUGameSDK.getInstance().activity = this;
        JUGameSDK.getInstance().init();
        Sdk.getInstance().init(this, SDKUtil.config.getAppId(), SDKUtil.config.getAppKey());
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.addJavascriptInterface(new JSBridge(), "JSBridge");
        setContentView(webView);
        webView.loadUrl(SDKUtil.config.getGameUrl());
    }
}
