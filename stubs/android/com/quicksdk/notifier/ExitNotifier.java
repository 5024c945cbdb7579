package com.quicksdk.notifier;

/** Stand-in for the channel's exit callback. */
public interface ExitNotifier {
    void onSuccess();

    void onFailed(String errorCode, String errorMsg);
}
