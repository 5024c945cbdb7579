package com.quicksdk.notifier;

/** Stand-in for the channel's init callback. */
public interface InitNotifier {
    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
