package com.quicksdk.notifier;

/** Stand-in for the channel's pay callback. */
public interface PayNotifier {
    void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams);

    void onFailed(String cpOrderID, String errorMsg, String arg2);

    void onCancel(String cpOrderID);
}
