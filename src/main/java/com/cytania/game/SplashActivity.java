/*
 * Runs when the SDK splash screen ends and takes the user into MainActivity, first passing a
 * one-time consent step and an optional permission request. Control goes from onSplashStop to
 * startHome, then startMainActivity, then startMain, and string resources pick each branch.
 * Consent is kept in the shared preference "Protocol", so later launches skip the prompt. Refusing
 * consent ends the whole process rather than returning to the splash.
 */
package com.cytania.game;

import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.SPUtils;
import com.branefen.base.BaseDialog;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.branefen.ui.DialogProtocol;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.quicksdk.BaseCallBack;
import com.quicksdk.QuickSdkSplashActivity;
import com.quicksdk.Sdk;

import java.util.List;

public class SplashActivity extends QuickSdkSplashActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides both system bars so the splash fills the screen.
        ImmersionBar.with(this).transparentBar().fullScreen(true).hideBar(BarHide.FLAG_HIDE_BAR).init();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int getBackgroundColor() {
        // Opaque white in ARGB form, used by the base splash class as its background.
        return 0xffffffff;
    }

    @Override
    public void onSplashStop() {
        // Called by the base class once the splash finishes; this is the only entry into the
        // launch chain.
        startHome();
    }

    private void startHome() {
        // A protocol resource of "0" skips consent entirely, going straight to the permission
        // step.
        if (getString(R.string.protocol).equals("0")) {
            startMainActivity();
        } else if (!SPUtils.getInstance().getBoolean("Protocol")) {
            if (getString(R.string.platform).equals("3")) {
                // When the platform resource is "3", consent is handed to the SDK's own prompt
                // instead of the local dialog.
                Sdk.getInstance().showPrivace(SplashActivity.this, new BaseCallBack() {
                    @Override
                    public void onSuccess(Object... objects) {
                        startMainActivity();
                    }

                    @Override
                    public void onFailed(Object... objects) {
                        // Exits three ways in turn: close activities, kill the process, then
                        // System.exit in case the process is still running.
                        AppUtils.exitApp();
                        android.os.Process.killProcess(android.os.Process.myPid());
                        System.exit(0);
                    }
                });
            } else {
                // The local consent dialog cannot be dismissed by tapping outside, so the user
                // must pick agree or disagree.
                new DialogProtocol.Builder(SplashActivity.this)
                        .setCanceledOnTouchOutside(false)
                        .setTitle("温馨提示")
                        .setMessage("<font color='#F2FFFFFF' size='30'><b>欢迎进入游戏</b></font><br/><font color='#F2FFFFFF' size='12'>1.为提供游戏资源加载，我们会申请手机存储权限；<br/>2.我们将使用您的网络权限，实现游戏内联网功能；<br/>3.为了信息推送和账号安全，我们会申请系统设备权限，收集设备信息、日志信息；<br/>4.我们会保护您的个人信息，未经您同意，不会从第三方获取、共享或对外提供您的信息；<br/></font><font color='#F2FFFFFF' size='12'><b>详细内容可见</b></font><a href='http://docs.game-portal.example/doc/agreement.html'>《用户协议》</a><font color='#F2FFFFFF' size='12'><b>及</b></font><a href='http://docs.game-portal.example/doc/agreement.html'>《用户隐私政策》</a></b><font color='#F2FFFFFF' size='12'><b>。</b></font>")
                        .setConfirm("同意")
                        .setCancel("不同意")
                        .setListener(new DialogProtocol.OnListener() {
                            @Override
                            public void onConfirm(BaseDialog dialog) {
                                startMainActivity();
                            }

                            @Override
                            public void onCancel(BaseDialog dialog) {
                                AppUtils.exitApp();
                                android.os.Process.killProcess(android.os.Process.myPid());
                                System.exit(0);
                            }
                        }).show();
            }
        } else {
            startMainActivity();
        }
    }

    private void startMainActivity() {
        // Written before any permission request, so consent is saved on every path here, including
        // when the protocol step was skipped.
        SPUtils.getInstance().put("Protocol", true);
        // A permissions resource of "1" asks for storage and phone-state permissions before
        // continuing.
        if (getString(R.string.permissions).equals("1")) {
            XXPermissions.with(this)
                    .permission(Permission.Group.STORAGE)
                    .permission(Permission.READ_PHONE_STATE)
                    .request(new OnPermissionCallback() {
                        @Override
                        public void onGranted(List<String> permissions, boolean all) {
                            startMain();
                        }

                        @Override
                        public void onDenied(List<String> permissions, boolean never) {
                            // Denial does not block the game; both callbacks lead to the same
                            // startMain.
                            startMain();
                        }
                    });
        } else {
            startMain();
        }
    }

    private void startMain() {
        ActivityUtils.startActivity(MainActivity.class);
        // Finishing the splash after launching MainActivity keeps Back from returning to it.
        ActivityUtils.finishActivity(SplashActivity.this);
    }

}
