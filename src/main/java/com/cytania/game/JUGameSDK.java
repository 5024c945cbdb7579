/*
 * Connects the QuickSDK channel SDK to the game's web layer through BaseJUGameSDK. init registers
 * one notifier per SDK flow. A successful login forwards uid and token to JULoginVerify. A failed
 * or cancelled login or account switch calls doLogin again. Logout and a successful switch reload
 * the page through refreshGame, and a successful exit stops the executor and quits. pay and
 * updateRole turn JSON from the page into OrderInfo and the shared roleInfo, and replies to the
 * page go back through JUJsCall.
 */
package com.cytania.game;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.branefen.base.BaseJUGameSDK;
import com.branefen.base.R;
import com.branefen.other.baseokhttp.util.JsonMap;
import com.quicksdk.Extend;
import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.PayNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

public class JUGameSDK extends BaseJUGameSDK {
    /**
     * One mutable role object, filled by updateRole and passed with every pay call; a payment made
     * before updateRole carries an empty role.
     */
    GameRoleInfo roleInfo = new GameRoleInfo();
    /**
     * Set by callLogin and read by loginGame; it is null until callLogin has run.
     */
    private String uid;


    @Override
    protected Activity getActivity() {
        // Returns the static MainActivity.activity, which is null if MainActivity has not set it
        // yet.
        return MainActivity.activity;
    }

    private static final class InstanceHolder {
        static final JUGameSDK instance = new JUGameSDK();
    }

    public static JUGameSDK getInstance() {
        return InstanceHolder.instance;
    }

    public BaseJUGameSDK init() {
        // Each chained setter registers one notifier on the QuickSDK singleton, and the method
        // returns this so calls can be chained.
        QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        // 初始化成功
                        LogUtils.e("QUICK_初始化成功");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {

                        LogUtils.e("初始化失败:" + errorCode);
                    }
                }).setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        // A success callback with null userInfo is ignored and does not lead to a
                        // retry.
                        if (userInfo != null) {
                            int channelType = Extend.getInstance().getChannelType();

                            String userstr = "登陆成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  "
                                    + userInfo.getUserName() + "\n\r" + "Token:  " + userInfo.getToken()+"channelID:   "+channelType;


                            LogUtils.e("userinfo：" + userstr);


                            // Passes the channel's uid and token to the base class's verification
                            // step.
                            JUGameSDK.this.JULoginVerify(userInfo.getUID(),userInfo.getToken());
                        }
                    }

                    @Override
                    public void onCancel() {
                        // A cancelled or failed login reopens the login UI at once, so the player
                        // cannot leave login without completing it.
                        doLogin();
                        LogUtils.e("取消登陆");
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // 登陆失败
                        doLogin();
                        LogUtils.e("登陆失败:" + errorCode);
                    }
                }).setLogoutNotifier(new LogoutNotifier() {

                    @Override
                    public void onSuccess() {
                        // 注销成功

                        LogUtils.e("注销成功");
                        // A logout reloads the H5 page instead of calling doLogin directly.
                        JUGameSDK.this.refreshGame();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        LogUtils.e("注销失败:" + errorCode);
                    }
                }).setSwitchAccountNotifier(new SwitchAccountNotifier() {
                    @Override
                    public void onSuccess(UserInfo userInfo) {

                        if (userInfo != null) {
                            String userstr = "切换账号成功\n\r" + "UserID:  " + userInfo.getUID() + "\n\r" + "UserName:  "
                                    + userInfo.getUserName() + "\n\r" + "Token:  " + userInfo.getToken();


                            LogUtils.e("userinfo：" + userstr);
                            // After a successful switch the page reloads; a null userInfo leaves
                            // the current session in place.
                            JUGameSDK.this.refreshGame();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // 切换账号失败
                        doLogin();
                        LogUtils.e("切换账号失败:" + errorCode);
                    }

                    @Override
                    public void onCancel() {
                        // 取消切换账号
                        doLogin();
                        LogUtils.e("取消切换账号");
                    }
                }).setPayNotifier(new PayNotifier() {

                    @Override
                    public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                        // 支付成功
                        LogUtils.e("支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
                    }

                    @Override
                    public void onFailed(String cpOrderID, String errorMsg, String arg2) {
                        // 支付失败
                        LogUtils.e("支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + errorMsg);
                    }

                    @Override
                    public void onCancel(String cpOrderID) {
                        // 支付取消
                        LogUtils.e("支付取消，cpOrderID:" + cpOrderID);
                    }
                }).setExitNotifier(new ExitNotifier() {

                    @Override
                    public void onSuccess() {
                        // 退出成功
                        JUGameSDK.this.JUShutdownExecutorService();
                        AppUtils.exitApp();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {
                        // 退出失败
                        LogUtils.e("退出失败：" + errorCode);
                    }
                });
        return this;
    }

    @Override
    public void callLogin(String uid) {
        super.callLogin(uid);
        this.uid = uid;
    }

    public void doLogin() {
        LogUtils.e("doLogin");
        // Login is posted to JSBridge.m_Handler rather than run directly, because doLogin is also
        // called from the SDK notifier callbacks.
        JSBridge.m_Handler.post(() -> User.getInstance().login(activity));
    }

    public void loginGame() {
        // Relies on the uid that callLogin recorded; before that, only a toast is shown.
        if (uid != null) {
            JUJsCall.login(uid);
        } else {
            Toast.makeText(activity, "登录异常", Toast.LENGTH_SHORT).show();
        }


    }

    @Override
    public void pay(String productInfo, String orderNumber) {
        // The parent call runs first. Then the productInfo fields ProductName, Money and
        // ProductDec fill a one-item order, with the whole JSON as pass-through extras and
        // orderNumber as the CP order id. A parse or SDK exception is printed, and the payment is
        // not started.
        super.pay(productInfo, orderNumber);
        try {
            JsonMap data = JsonMap.parse(productInfo);
            OrderInfo orderInfo = new OrderInfo();
            orderInfo.setCount(1);
            orderInfo.setGoodsName(data.getString("ProductName"));//商品名称
            orderInfo.setAmount(data.getDouble("Money"));//商品单价
            orderInfo.setGoodsID(data.getString("Money"));//商品ID
            orderInfo.setGoodsDesc(data.getString("ProductDec"));//商品描述
            orderInfo.setExtrasParams(data.toString());//透传信息
            orderInfo.setCpOrderID(orderNumber);//CP订单号
            Payment.getInstance().pay(activity, orderInfo, roleInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void updateRole(String roleData) {
        // RoleLevel and RoleVip are read as ints and Balance, RoleCTime and FightingCapacity as
        // longs, then all are turned into strings. The party, profession, friend and gender fields
        // get fixed placeholder values. An exception partway through leaves roleInfo partly
        // updated, with the fields set before it kept. isCreateRole tells the SDK whether this
        // report is a role creation.
        super.updateRole(roleData);
        try {
            JsonMap data = JsonMap.parse(roleData);

            // 提交角色信息
            roleInfo.setServerID(data.getString("newServerId"));// 被选择区服ID
            roleInfo.setServerName(data.getString("ServerName"));// 被选择区服
            roleInfo.setGameRoleName(data.getString("RoleName"));// 角色名称
            roleInfo.setGameRoleID(data.getString("RoleId"));// 角色ID
            roleInfo.setGameUserLevel(data.getInt("RoleLevel") + "");// 角色等级
            roleInfo.setVipLevel(data.getInt("RoleVip") + "");// vip等级
            roleInfo.setGameBalance((data.getLong("Balance")) + "");// 用户剩余货币数量
            roleInfo.setPartyName(data.getString("PartyName"));// 公会名称
            roleInfo.setRoleCreateTime((data.getLong("RoleCTime")) + "");// 角色创建时间
            roleInfo.setGameRolePower((data.getLong("FightingCapacity")) + "");// 角色战力
            roleInfo.setPartyId("0");// 公会ID
            roleInfo.setProfession("");// 角色职业
            roleInfo.setFriendlist("");// 好友关系列表
            roleInfo.setPartyRoleId("");// 公会职务ID
            roleInfo.setProfessionId("");// 角色职业ID
            roleInfo.setPartyRoleName("");// 公会职务名称
            roleInfo.setGameRoleGender("0");//性别
            User.getInstance().setGameRoleInfo(activity, roleInfo, data.getBoolean("isCreateRole"));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void doLogout(String json) {
        // When the channel shows its own exit dialog, the SDK exit flow runs and its ExitNotifier
        // success exits the app; otherwise exitApp is called directly.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(activity);
        } else {
            exitApp();
        }
    }

    public void doExit(String json) {
        // Follows the same choice as doLogout, but passes MainActivity.activity explicitly.
        if (QuickSDK.getInstance().isShowExitDialog()) {
            Sdk.getInstance().exit(MainActivity.activity);
        } else {
            exitApp();
        }
        LogUtils.e("doExit:" + json);
    }

    public void doLoadingEnd(String json) {

        LogUtils.e("doLoadingEnd:" + json);
    }

    public void doGetPlatType(String json) {
        LogUtils.e("doGetPlatType:" + json);
    }

    /**
     * params must be a JSON object with url and value. value is sent as the UTF-8 POST body on the
     * caller's thread. An HTTP 200 reply is read fully and sent to the page. Any other status
     * sends the network-error JSON resource instead. The connection is disconnected in finally on
     * every path.
     */
    public void getPayList(String params) {

        LogUtils.e("getPayList:" + params);
        HttpURLConnection connection = null;
        try {
            JSONObject jsonObject = new JSONObject(params);
            String value = jsonObject.getString("value");
            byte[] postBody = value.getBytes(StandardCharsets.UTF_8);
            URL url = new URL(jsonObject.getString("url"));
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            OutputStream outputStream = connection.getOutputStream();
            outputStream.write(postBody);
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                InputStream inputStream = connection.getInputStream();
                // 用ByteArrayOutputStream复制响应数据
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                int len;
                while ((len = inputStream.read(buffer)) != -1) {
                    // 将输入流中的数据写到输出流中
                    baos.write(buffer, 0, len);
                }
                String response = new String(baos.toByteArray(), StandardCharsets.UTF_8);
                // Parsing the reply again checks that it is a JSON object; a reply that is not one
                // throws JSONException and reaches the parse-error branch.
                JUJsCall.payList(new JSONObject(response).toString());
            } else {
                LogUtils.e("ResponseCode：", connection.getResponseCode());
                JUJsCall.payList(activity.getString(R.string.lc_http_network_error_json));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // JSONException can come from malformed params or from a bad reply, and both produce
            // the data-error JSON; any other failure produces the network-error JSON.
            JUJsCall.payList(activity.getString(e instanceof JSONException
                    ? R.string.lc_http_data_explain_error_json : R.string.lc_http_network_error_json));
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    public void doRestartApp(String json) {
        AppUtils.relaunchApp();
    }

    public void startWebView(String url) {

        if (url.contains("openurl:")) {
            String[] split = url.split("openurl:");
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_VIEW);
            Uri contentUrl = Uri.parse(split[1]);
            intent.setData(contentUrl);
            activity.startActivity(intent);
        }
    }


    @Override
    public void refreshGame() {
        // After the parent's refresh, the H5 page is reloaded through JUJsCall.
        super.refreshGame();
        JUJsCall.reload();
        LogUtils.e("刷新h5页面");
    }

    @Override
    public void exitApp() {
        super.exitApp();
    }

}
