package com.quicksdk;

import android.app.Activity;
import android.text.TextUtils;

/** Stand-in for the QuickSDK entry: init, exit and the privacy prompt. */
public class Sdk {
    private static final Sdk instance = new Sdk();

    public static Sdk getInstance() {
        return instance;
    }

    public void init(Activity activity, String productCode, String productKey) {
        if (TextUtils.isEmpty(productCode) || TextUtils.isEmpty(productKey)) {
            QuickSDK.getInstance().getInitNotifier().onFailed("-1", "productCode or productKey empty");
        } else {
            QuickSDK.getInstance().getInitNotifier().onSuccess();
        }
    }

    /** The channel's exit dialog: the stand-in accepts at once. */
    public void exit(Activity activity) {
        QuickSDK.getInstance().getExitNotifier().onSuccess();
    }

    /** The channel's privacy prompt: the stand-in accepts at once. */
    public void showPrivace(Activity activity, BaseCallBack callBack) {
        callBack.onSuccess();
    }
}
