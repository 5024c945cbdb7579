/*
 * Lists the game server endpoints and builds the fields for each request. Each POST_TYPE joins
 * BASE_URL with its path. The header and game parameters read SDKUtil.config and the device id
 * each time they are called, so they reflect the config as it stands at that moment.
 */
package com.branefen.utils;

import com.branefen.other.baseokhttp.util.Parameter;

/**
 * The game server's addresses and the parameters of each request.
 */
public class API {
    public static final String BASE_URL = "http://api.game-portal.example/";

    public enum POST_TYPE {
        APP_START_DXB("app/start"),
        LOGIN_VERIFY_ZCP("login/verify"),
        LOGIN_VERIFY_KY("login/verifyKy"),
        ROLE_UPDATE_DXB("role/update"),
        ACCOUNT_UPDATE_DXB("account/update"),
        GAMING_TIME_DXB("game/time"),
        CREATE_ORDER_DXB("order/create"),
        GET_GAME_URL_HX("game/url");

        private final String path;

        POST_TYPE(String path) {
            this.path = path;
        }

        public String getUrl() {
            return BASE_URL + path;
        }
    }

    /**
     * The game's identity, sent as request headers.
     */
    public static Parameter headersParameter() {
        return new Parameter()
                .add("appId", SDKUtil.config.getAppId())
                .add("platformId", SDKUtil.config.getPlatformId())
                .add("versionCode", String.valueOf(SDKUtil.config.getAppVersionCode()));
    }

    /**
     * A new Parameter on each call, so each builder below can append its own fields without
     * affecting any other request.
     */
    private static Parameter gameParameter() {
        return new Parameter()
                .add("gameId", SDKUtil.config.getGameId())
                .add("deviceId", SDKUtil.getDeviceId());
    }

    /**
     * The form fields come out in the order gameId, deviceId, code, source.
     */
    public static Parameter loginVerifyParameter(String code, String source) {
        return gameParameter().add("code", code).add("source", source);
    }

    public static Parameter accountUpdateParameter(String uid) {
        return gameParameter().add("userId", uid);
    }

    public static Parameter roleUpdateParameter(String roleJson) {
        return gameParameter().add("role", roleJson);
    }

    /**
     * Builds the same fields as roleUpdateParameter; the two differ only in the endpoint they are
     * sent with.
     */
    public static Parameter gameTimeParameter(String roleJson) {
        return gameParameter().add("role", roleJson);
    }

    public static Parameter createOrderParameter(String orderJson) {
        return gameParameter().add("order", orderJson);
    }
}
