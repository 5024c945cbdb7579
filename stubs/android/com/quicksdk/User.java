package com.quicksdk;

import android.app.Activity;
import android.content.SharedPreferences;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

import java.util.UUID;

/** Stand-in for the channel's sign-in: a local guest account, made once and kept. */
public class User {
    private static final User instance = new User();
    private GameRoleInfo roleInfo;

    public static User getInstance() {
        return instance;
    }

    /**
     * This stub calls onSuccess at once with the stored guest, whereas QuickSDK first shows the
     * channel's sign-in screen.
     */
    public void login(Activity activity) {
        SharedPreferences sp = activity.getSharedPreferences("quicksdk_guest", 0);
        if (!sp.contains("uid")) {
            sp.edit().putString("uid", UUID.randomUUID().toString().substring(0, 8))
                    .putString("token", UUID.randomUUID().toString()).apply();
        }
        UserInfo userInfo = new UserInfo();
        userInfo.setUID(sp.getString("uid", ""));
        userInfo.setUserName("guest_" + userInfo.getUID());
        userInfo.setToken(sp.getString("token", ""));
        QuickSDK.getInstance().getLoginNotifier().onSuccess(userInfo);
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo roleInfo, boolean isCreateRole) {
        this.roleInfo = roleInfo;
    }
}
