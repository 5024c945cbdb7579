/*
 * Every method is a JavaScript entry point registered through addJavascriptInterface, and each
 * forwards to the JUGameSDK singleton or to UMUtil. Login, loadingEnd, getPlatType, getPayList and
 * the analytics calls run directly on the bridge's thread. The others are posted to m_Handler and
 * run later, in posting order.
 */
package com.cytania.game;

import android.os.Handler;
import android.os.Looper;
import android.webkit.JavascriptInterface;

import com.branefen.utils.UMUtil;

/**
 * The page's calls into native code. They arrive off the main thread, so UI work is posted to
 * m_Handler.
 */
public class JSBridge {
    /**
     * Also used by JUJsCall, so page calls and bridge work share the main looper's queue.
     */
    public static final Handler m_Handler = new Handler(Looper.getMainLooper());

    /**
     * The singleton is looked up on each call rather than held, so every call reaches whichever
     * instance getInstance returns at that moment.
     */
    private static JUGameSDK sdk() {
        return JUGameSDK.getInstance();
    }

    @JavascriptInterface
    public void login() {
        sdk().doLogin();
    }

    @JavascriptInterface
    public void loginGame() {
        // The lookup happens when the posted runnable runs, not when the page calls.
        m_Handler.post(() -> sdk().loginGame());
    }

    @JavascriptInterface
    public void createOrder(String json) {
        m_Handler.post(() -> sdk().createOrder(json));
    }

    @JavascriptInterface
    public void updateRole(String json) {
        m_Handler.post(() -> sdk().updateRole(json));
    }

    @JavascriptInterface
    public void logout(String json) {
        m_Handler.post(() -> sdk().doLogout(json));
    }

    @JavascriptInterface
    public void exit(String json) {
        m_Handler.post(() -> sdk().doExit(json));
    }

    @JavascriptInterface
    public void loadingEnd(String json) {
        sdk().doLoadingEnd(json);
    }

    @JavascriptInterface
    public void getPlatType(String json) {
        sdk().doGetPlatType(json);
    }

    /**
     * Blocks on its request, so it stays on the bridge's thread.
     */
    @JavascriptInterface
    public void getPayList(String json) {
        sdk().getPayList(json);
    }

    @JavascriptInterface
    public void restartApp(String json) {
        m_Handler.post(() -> sdk().doRestartApp(json));
    }

    @JavascriptInterface
    public void startWebView(String url) {
        // The URL is passed through unchanged; GameTest shows that an "openurl:" link ends up in
        // an external ACTION_VIEW intent.
        m_Handler.post(() -> sdk().startWebView(url));
    }

    @JavascriptInterface
    public void onPageStart(String name) {
        UMUtil.getInstance().onPageStart(name);
    }

    @JavascriptInterface
    public void onPageEnd(String name) {
        UMUtil.getInstance().onPageEnd(name);
    }

    @JavascriptInterface
    public void onClickEvent(String json) {
        // Passes the static MainActivity.activity, which is null until that activity's onCreate
        // has run.
        UMUtil.getInstance().onClickEvent(MainActivity.activity, json);
    }

    @JavascriptInterface
    public void onPayEvent(String json) {
        UMUtil.getInstance().onPayEvent(MainActivity.activity, json);
    }

    @JavascriptInterface
    public void onErrorEvent(String error) {
        UMUtil.getInstance().onErrorEvent(error);
    }
}
