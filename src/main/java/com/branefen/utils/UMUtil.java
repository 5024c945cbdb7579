/*
 * A lazily created singleton that wraps the analytics and crash-reporting SDK. initUM configures
 * and starts the SDK, and the other methods forward page, event, payment and error reports to it.
 * Most of these reporting methods check isInit first, so they do nothing until UMConfigure reports
 * that it is initialised.
 */
package com.branefen.utils;

import android.content.Context;

import com.branefen.other.baseokhttp.util.JsonMap;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.umcrash.UMCrash;

import java.util.HashMap;
import java.util.Map;

public class UMUtil {
    public static UMUtil getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded on the first getInstance call, and JVM class-initialisation rules
     * make that single creation thread-safe.
     */
    private static final class InstanceHolder {
        static final UMUtil instance = new UMUtil();
    }

    public boolean isInit() {
        return UMConfigure.isInit;
    }

    /**
     * preInit runs before init with the same key and channel. Page collection is then set to
     * manual, so pages are recorded only through onPageStart/onPageEnd pairs.
     */
    public void initUM(Context ctx, String key, String channel, boolean isTest) {
        UMConfigure.setLogEnabled(isTest);
        UMConfigure.preInit(ctx, key, channel);
        UMConfigure.init(ctx, key, channel, UMConfigure.DEVICE_TYPE_PHONE, "");
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL);
    }

    public void onPageStart(String name) {
        if (isInit()) {
            MobclickAgent.onPageStart(name);
        }

    }

    public void onPageEnd(String name) {
        if (isInit()) {
            MobclickAgent.onPageEnd(name);
        }

    }


    public void onClickEvent(Context ctx, String eventId, String key, String value) {
        Map<String, Object> params = new HashMap<>();
        params.put(key, value);
        MobclickAgent.onEventObject(ctx, eventId, params);
    }

    /**
     * Expects JSON with code, describeKey and describeValue. The event carries one key/value pair
     * whose key is itself taken from the JSON.
     */
    public void onClickEvent(Context ctx, String json) {
        JsonMap data = JsonMap.parse(json);
        Map<String, Object> params = new HashMap<>();
        params.put(data.getString("describeKey"), data.getString("describeValue"));
        if (isInit()) {
            MobclickAgent.onEventObject(ctx, data.getString("code"), params);
        }
    }

    /**
     * Sends userid, orderid, item and amount as strings under the event id given in code.
     */
    public void onPayEvent(Context ctx, String json) {
        JsonMap data = JsonMap.parse(json);
        Map<String, String> params = new HashMap<>();
        params.put("userid", data.getString("userid"));
        params.put("orderid", data.getString("orderid"));
        params.put("item", data.getString("item"));
        params.put("amount", data.getString("amount"));
        if (isInit()) {
            MobclickAgent.onEvent(ctx, data.getString("code"), params);
        }
    }

    public void onErrorEvent(String error) {
        // Caps the log text at 250 characters and passes shorter strings whole. A null error
        // throws here, before the isInit check.
        String substring = error.substring(0, Math.min(error.length(), 250));
        if (isInit()) {
            UMCrash.generateCustomLog(substring, "UMException");
        }
    }
}
