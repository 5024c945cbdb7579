/*
 * Activity that shows the page named by the "url" intent extra in a full-screen WebView under a
 * fixed user-agreement and privacy-policy title. JavaScript, DOM storage and geolocation are on,
 * local file access is off and nothing is cached. Each resource request is logged and then loaded
 * normally. DialogProtocol starts it when a link in its message is tapped.
 */
package com.branefen.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.branefen.base.R;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class GameOldWebView extends Activity {

    private String baseUrl = "";

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lc_old_web_view);
        ImageView titleLeft = findViewById(R.id.title_left);
        TextView titleCenter = findViewById(R.id.title_center);
        ImmersionBar.with(this)
                .transparentBar()
                .fullScreen(true)
                .hideBar(BarHide.FLAG_HIDE_BAR)
                .init();
        try {
            // With no extras the empty default stays; Bundle.getString returns null when the key
            // is absent, leaving baseUrl null.
            Bundle data = getIntent().getExtras();
            if (data != null)
                baseUrl = data.getString("url");
        } catch (Exception e) {
            Toast.makeText(this, "地址失效", Toast.LENGTH_SHORT).show();
        }

        titleCenter.setText("用户协议及用户隐私政策");
        // ActivityUtils.finishActivity(Class) closes every open instance of this activity, not
        // only this one.
        titleLeft.setOnClickListener(v -> ActivityUtils.finishActivity(GameOldWebView.class));


        WebView webView = findViewById(R.id.web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//设置运行JS
        webSettings.setAllowFileAccess(false);//不允许访问本地文件
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置加载模式，我们的是不能缓存
        webSettings.setDomStorageEnabled(true);//设置适应Html5的一些方法，这样JS会更好用
        webSettings.setGeolocationEnabled(true);//设置定位
        String ua = webView.getSettings().getUserAgentString();
        // The default agent string is kept and an app marker is appended after it.
        webView.getSettings().setUserAgentString(ua + " whoami/chuanqizhanji-app ");
        LogUtils.e("base：" + baseUrl);
        webView.loadUrl(baseUrl);//添加链接


        webView.setWebViewClient(new WebViewClient() {

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // This runs off the UI thread for each request; returning the superclass result
                // lets the WebView fetch the resource unchanged.
                Uri url = request.getUrl();
                LogUtils.e("WEB_URI:" + url.toString());
                String scheme = url.getScheme();
                LogUtils.e("WEB_Scheme :" + scheme);
                return super.shouldInterceptRequest(view, request);
            }
        });

        findViewById(R.id.btn_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishes only this instance, unlike the title-bar back arrow.
                finish();
            }
        });


    }

    public static String buildTransaction(final String type) {
        // The ternary covers the whole concatenation: null gives just the millisecond time,
        // otherwise the type comes first, e.g. "pay" at 12345 ms gives "pay12345".
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type
                + System.currentTimeMillis();
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }


}
