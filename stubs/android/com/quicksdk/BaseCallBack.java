package com.quicksdk;

/** Stand-in for the channel's generic callback. */
public interface BaseCallBack {
    void onSuccess(Object... objects);

    void onFailed(Object... objects);
}
