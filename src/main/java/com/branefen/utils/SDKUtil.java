/*
 * Gathers app, screen and device facts into one shared static ConfigBean, picks a device
 * identifier, formats timestamps and checks time-based passcodes. initApp is the entry point. It
 * rebuilds config and fills it from platform helpers and from string resources looked up by name.
 * It resolves the device id through getDeviceId(Context), which also stores the bare id in the
 * static field that getDeviceId() returns. It starts UMUtil analytics when a key resource is
 * present. clickButton keeps a rolling window of tap times in static state and opens a passcode
 * dialog after a fast burst of taps.
 */
package com.branefen.utils;

import android.content.Context;
import android.os.Build;
import android.os.SystemClock;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.DeviceUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ResourceUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.StringUtils;
import com.branefen.base.BaseDialog;
import com.branefen.crash.CrashActivity;
import com.branefen.data.ConfigBean;
import com.branefen.ui.DialogInput;
import com.branefen.utils.totp.PasscodeGenerator;
import com.github.gzuliyujiang.oaid.DeviceIdentifier;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SDKUtil {
    public static final String PROTOCOL = "Protocol";
    /**
     * initApp replaces this whole object, so a reference taken before that call keeps pointing at
     * the earlier, empty bean.
     */
    public static ConfigBean config = new ConfigBean();
    /**
     * Holds the bare identifier without a source tag; it stays null until initApp has run
     * getDeviceId(Context).
     */
    private static String deviceId;
    /**
     * Uptime stamps of the last ten taps, with the oldest at index 0; a value of 0 marks a slot
     * that no tap has filled yet.
     */
    private static long[] clickHits = new long[10];
    public static String userId;

    public static String getDeviceId() {
        return deviceId;
    }

    /**
     * Sources are tried in a fixed order and the first non-empty one wins: OAID, then IMEI only
     * below Android 10 (Q), then Android ID, then the utility library's unique id, and finally a
     * GUID taken without an emptiness check. The static field receives the bare id, while the
     * return value, stored in config, carries a source tag. For example, an Android ID "abc" sets
     * deviceId to "abc" and returns "androidID:abc".
     */
    private static String getDeviceId(Context ctx) {
        // 任意一个唯一设备id即可，

        String oaid = DeviceIdentifier.getOAID(ctx);
        if (!StringUtils.isEmpty(oaid)) {
            deviceId = oaid;
            LogUtils.e("OAID:" + deviceId);
            return "OAID:" + deviceId;
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            String imei = DeviceIdentifier.getIMEI(ctx);
            if (!StringUtils.isEmpty(imei)) {
                deviceId = imei;
                LogUtils.e("IMEI:" + deviceId);
                return "IMEI:" + deviceId;
            }
        }
        String androidId = DeviceIdentifier.getAndroidID(ctx);
        if (!StringUtils.isEmpty(androidId)) {
            deviceId = androidId;
            LogUtils.e("androidID:" + deviceId);
            return "androidID:" + deviceId;
        }
        String uniqueDeviceId = DeviceUtils.getUniqueDeviceId();
        if (!StringUtils.isEmpty(uniqueDeviceId)) {
            deviceId = uniqueDeviceId;
            LogUtils.e("uniqueDeviceId:" + deviceId);
            return "uniqueDeviceId:" + deviceId;
        }
        deviceId = DeviceIdentifier.getGUID(ctx);
        LogUtils.e("GUID:", deviceId);
        return "GUID" + deviceId;
    }

    public static String getDomain(String url) {
        String domain = url;
        try {
            domain = domain.replace("http://", "");
            domain = domain.replace("https://", "");
            if (StringUtils.isEmpty(domain)) {
                return url;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return domain;
    }

    /**
     * Must run before anything reads config or getDeviceId(). isTest is passed only to the
     * analytics setup, where it switches SDK logging.
     */
    public static void initApp(Context ctx, boolean isTest) {
        config = new ConfigBean();
        config.setAppName(AppUtils.getAppName());
        config.setAppPath(AppUtils.getAppPath());
        config.setPortrait(ScreenUtils.isPortrait());
        config.setLandscape(ScreenUtils.isLandscape());
        config.setNavBarHeight(BarUtils.getNavBarHeight());
        config.setScreenWidth(ScreenUtils.getScreenWidth());
        config.setDeviceId(getDeviceId(ctx));
        config.setScreenHeight(ScreenUtils.getScreenHeight());
        config.setAppPackageName(AppUtils.getAppPackageName());
        config.setAppVersionName(AppUtils.getAppVersionName());
        config.setAppVersionCode(AppUtils.getAppVersionCode());
        config.setScreenDensity(ScreenUtils.getScreenDensity());
        config.setStatusBarHeight(BarUtils.getStatusBarHeight());
        config.setActionBarHeight(BarUtils.getActionBarHeight());
        config.setAppScreenWidth(ScreenUtils.getAppScreenWidth());
        config.setAppScreenHeight(ScreenUtils.getAppScreenHeight());
        config.setScreenDensityDpi(ScreenUtils.getScreenDensityDpi());
        // Resource ids are resolved by name at runtime rather than through R. These keys therefore
        // only need to exist as string resources in whatever module is built.
        int um_key = ResourceUtils.getStringIdByName("um_key");
        config.setUmKey(StringUtils.getString(um_key));
        int appId = ResourceUtils.getStringIdByName("app_id");
        config.setAppId(StringUtils.getString(appId));
        int app_key = ResourceUtils.getStringIdByName("app_key");
        config.setAppKey(StringUtils.getString(app_key));
        int game_id = ResourceUtils.getStringIdByName("game_id");
        config.setGameId(StringUtils.getString(game_id));
        int romType = ResourceUtils.getStringIdByName("romType");
        config.setRomType(StringUtils.getString(romType));
        int game_url = ResourceUtils.getStringIdByName("game_url");
        config.setGameUrl(StringUtils.getString(game_url));
        int platform = ResourceUtils.getStringIdByName("platform");
        config.setPlatformId(StringUtils.getString(platform));
        int um_channel = ResourceUtils.getStringIdByName("um_channel");
        config.setUmChannel(StringUtils.getString(um_channel));
        int provider_id = ResourceUtils.getStringIdByName("provider_id");
        config.setProviderId(StringUtils.getString(provider_id));
        int platform_name = ResourceUtils.getStringIdByName("platform_name");
        config.setPlatformName(StringUtils.getString(platform_name));
        // Without a non-empty um_key, the analytics SDK is not initialised here.
        if (!StringUtils.isEmpty(config.getUmKey())) {
            //开启友盟统计
            UMUtil.getInstance().initUM(ctx, config.getUmKey(), config.getUmChannel(), isTest);
        }
        LogUtils.e(GsonUtils.toJson(config));
    }

    /**
     * Formats the current time in the default time zone with a 24-hour clock and seconds.
     */
    public static String getDataString() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d = new Date();
        return f.format(d);
    }

    /**
     * The expected code comes from the secret and the current time formatted down to the minute. A
     * code therefore matches only while both sides produce the same formatted minute string.
     */
    public static boolean verifyTOTP(String secret, String code) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddhhmm");
        Date d = new Date();
        return PasscodeGenerator.generateTotpNum(secret, f.format(d)).equals(code);
    }


    /**
     * Each call shifts the window left by one, which drops the oldest tap, and then records the
     * new time in the last slot. Ten taps with the first and last within 2000 ms open the dialog.
     * For example, with taps from 1000 to 2800 ms, clickHits[0] is 1000, which is at least 2800 -
     * 2000 = 800. The array is then reset, so the next dialog needs ten fresh taps.
     */
    public static void clickButton(final Context ctx) {
        System.arraycopy(clickHits, 1, clickHits, 0, clickHits.length - 1);
        //给数组得最后一位赋值
        clickHits[clickHits.length - 1] = SystemClock.uptimeMillis();
        // Until ten taps have been recorded, index 0 is still 0, so this check passes early only
        // while uptime is under 2000 ms.
        if (clickHits[0] >= (clickHits[clickHits.length - 1] - 2000L)) {
            clickHits = new long[10];
            new DialogInput.Builder(ctx).setTitle("???")
                    .setCanceledOnTouchOutside(false)
                    .setDismissOnTouchOutside(false)
                    .setListener(new DialogInput.OnListener() {
                        @Override
                        public void onCancel(BaseDialog dialog, String code) {
                            // The dialog reports the entered code through onCancel. A code that
                            // passes verifyTOTP against the fixed secret opens CrashActivity with
                            // a synthetic exception, and a wrong code does nothing.
                            if (verifyTOTP("SUPER", code)) {
                                CrashActivity.start(ctx, new IllegalArgumentException("皇军拖我给您带个话，没想到你这浓眉大眼的也叛变革命了啊"));
                            }
                        }
                    }).show();
        }
    }

}
