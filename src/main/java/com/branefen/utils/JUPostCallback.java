package com.branefen.utils;

/**
 * Result of a game server request: code 1 succeeds, any other code fails.
 */
public interface JUPostCallback {
    void onPostSuccess(API.POST_TYPE type, String info);

    void onPostFailure(API.POST_TYPE type, int error, String info);
}
