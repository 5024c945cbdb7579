package com.branefen.utils;

/**
 * The game steps that the page and the channel drive.
 */
public interface JUGameCallback {
    void callLogin(String uid);

    void createOrder(String info);

    void pay(String info, String orderNumber);

    void updateRole(String info);

    void refreshGame();

    void exitApp();
}
