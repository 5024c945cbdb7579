/*
 * A mutable holder for app, screen and server settings. Every field starts at its Java default
 * (null, zero or false) and changes only through its setter. Only the app id, app key, platform
 * id, version code, game id, game url, UM key and UM channel can be read back through a getter.
 */
package com.branefen.data;

/**
 * The app's settings and screen facts, filled by SDKUtil.initApp.
 */
public class ConfigBean {
    private String appName;
    private String appPath;
    /**
     * Portrait and landscape are stored as two independent flags; the bean does not keep them
     * consistent with each other.
     */
    private boolean portrait;
    private boolean landscape;
    /**
     * The pixel sizes and density figures are stored exactly as given; nothing here checks them
     * against each other.
     */
    private int navBarHeight;
    private int screenWidth;
    private String deviceId;
    private int screenHeight;
    private String appPackageName;
    private String appVersionName;
    /**
     * API.headersParameter sends this as a decimal string in the versionCode header, e.g. 12
     * becomes "12"; if it was never set, the header is "0".
     */
    private int appVersionCode;
    private float screenDensity;
    private int statusBarHeight;
    private int actionBarHeight;
    private int appScreenWidth;
    private int appScreenHeight;
    private int screenDensityDpi;
    private String umKey;
    /**
     * Read by API.headersParameter as the appId header, and by MainActivity together with appKey
     * when it initialises the channel SDK.
     */
    private String appId;
    private String appKey;
    /**
     * Sent as the gameId field in every request built from API's game parameters.
     */
    private String gameId;
    private String romType;
    /**
     * MainActivity loads this address into the WebView after SDKUtil.initApp, so the setter must
     * run within that call; otherwise loadUrl receives null.
     */
    private String gameUrl;
    /**
     * Sent as the platformId header with every request that uses API.headersParameter.
     */
    private String platformId;
    private String umChannel;
    private String providerId;
    private String platformName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppPath(String appPath) {
        this.appPath = appPath;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void setLandscape(boolean landscape) {
        this.landscape = landscape;
    }

    public void setNavBarHeight(int navBarHeight) {
        this.navBarHeight = navBarHeight;
    }

    public void setScreenWidth(int screenWidth) {
        this.screenWidth = screenWidth;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setScreenHeight(int screenHeight) {
        this.screenHeight = screenHeight;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setAppVersionName(String appVersionName) {
        this.appVersionName = appVersionName;
    }

    public int getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(int appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public void setScreenDensity(float screenDensity) {
        this.screenDensity = screenDensity;
    }

    public void setStatusBarHeight(int statusBarHeight) {
        this.statusBarHeight = statusBarHeight;
    }

    public void setActionBarHeight(int actionBarHeight) {
        this.actionBarHeight = actionBarHeight;
    }

    public void setAppScreenWidth(int appScreenWidth) {
        this.appScreenWidth = appScreenWidth;
    }

    public void setAppScreenHeight(int appScreenHeight) {
        this.appScreenHeight = appScreenHeight;
    }

    public void setScreenDensityDpi(int screenDensityDpi) {
        this.screenDensityDpi = screenDensityDpi;
    }

    public String getUmKey() {
        return umKey;
    }

    public void setUmKey(String umKey) {
        this.umKey = umKey;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setRomType(String romType) {
        this.romType = romType;
    }

    public String getGameUrl() {
        return gameUrl;
    }

    public void setGameUrl(String gameUrl) {
        this.gameUrl = gameUrl;
    }

    public String getPlatformId() {
        return platformId;
    }

    public void setPlatformId(String platformId) {
        this.platformId = platformId;
    }

    public String getUmChannel() {
        return umChannel;
    }

    public void setUmChannel(String umChannel) {
        this.umChannel = umChannel;
    }

    public void setProviderId(String providerId) {
        this.providerId = providerId;
    }

    public void setPlatformName(String platformName) {
        this.platformName = platformName;
    }
}
