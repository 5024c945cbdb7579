/*
 * Builds JavaScript calls to the page's functions and runs them, along with page reloads, through
 * JSBridge.m_Handler.
 */
package com.cytania.game;

import org.json.JSONObject;

/**
 * Calls into the game page, on the main thread.
 */
public class JUJsCall {

    public static void login(String uid) {
        // quote turns the id into a JavaScript string literal, e.g. 42 becomes login("42").
        call("login(" + JSONObject.quote(uid) + ")");
    }

    public static void payList(String json) {
        // The JSON is inserted unquoted, so it must already be a valid JavaScript expression.
        call("payList(" + json + ")");
    }

    public static void reload() {
        JSBridge.m_Handler.post(() -> MainActivity.activity.webView.reload());
    }

    private static void call(String script) {
        JSBridge.m_Handler.post(() -> MainActivity.activity.webView.evaluateJavascript(script, null));
    }
}
