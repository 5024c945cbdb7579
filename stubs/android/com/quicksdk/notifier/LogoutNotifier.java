package com.quicksdk.notifier;

/** Stand-in for the channel's logout callback. */
public interface LogoutNotifier {
    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
