/*
 * Abstract base for a game SDK that reports app start, login, role, play time and orders to a
 * server over HTTP POST. Constructing it calls getActivity() and immediately posts the app-start
 * report, so a subclass must return a non-null Activity at that moment. A successful login-verify
 * reply leads to callLogin, which reports the account and starts a timer that posts play time
 * every three minutes once a role is known. createOrder keeps the order info until the server
 * returns an order number and then hands both to pay. Every request goes through the five-argument
 * gamePost, which logs, checks the reply code and sends the result to a given callback or to this
 * instance's onPostSuccess/onPostFailure.
 */
package com.branefen.base;

import android.app.Activity;
import android.content.Context;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.branefen.other.baseokhttp.HttpRequest;
import com.branefen.other.baseokhttp.listener.JsonResponseListener;
import com.branefen.other.baseokhttp.util.JsonMap;
import com.branefen.other.baseokhttp.util.Parameter;
import com.branefen.ui.CommonDialog;
import com.branefen.utils.API;
import com.branefen.utils.JUGameCallback;
import com.branefen.utils.JUPostCallback;
import com.branefen.utils.SDKUtil;

import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public abstract class BaseJUGameSDK implements JUPostCallback, JUGameCallback {
    public BaseJUGameSDK() {
        initSDK();
    }

    private void initSDK() {
        // getActivity() is abstract and runs from the base constructor, before any subclass
        // constructor body, so it may only use state ready by then; null throws
        // NullPointerException with this message.
        Objects.requireNonNull(getActivity(), "Activity is Null,Are You OK?");
        this.activity = getActivity();
        appStart();
    }

    protected abstract Activity getActivity();

    public Activity activity;

    @Override
    public void onPostSuccess(API.POST_TYPE type, String info) {
        // Only these two request types have a success action; any other type, including
        // LOGIN_VERIFY_KY and ROLE_UPDATE_DXB, is ignored here.
        switch (type) {
            case LOGIN_VERIFY_ZCP: {
                JsonMap jsonMap = JsonMap.parse(info).getJsonMap("data");
                uid = jsonMap.getString("userId");
                callLogin(uid);
                break;
            }

            case CREATE_ORDER_DXB: {
                JsonMap jsonMap = JsonMap.parse(info).getJsonMap("data");
                String orderNumber = jsonMap.getString("orderNumber");
                // payInfo is the value stored by the latest createOrder call, paired with the
                // number the server assigned.
                pay(payInfo, orderNumber);
                break;
            }
        }

    }

    @Override
    public void onPostFailure(API.POST_TYPE type, int error, String info) {
        // Logs only the "msg" field of the failure text; no retry or user message is produced.
        JsonMap map = JsonMap.parse(info);
        LogUtils.e(map.getString("msg"));
    }


    @Override
    public void callLogin(String uid) {
        JUUpdateAccount(uid);
        // Starting the timer again is harmless: JUStartExecutorService does nothing while one
        // exists.
        JUStartExecutorService();
    }

    private String payInfo;

    @Override
    public void createOrder(String info) {
        // Stored before the request so the CREATE_ORDER_DXB success branch can pass it to pay;
        // only the latest value is kept.
        payInfo = info;
        JUCreateOrder(info);
    }
    /**
     * The reply goes only to postCallback, not to this instance's onPostSuccess.
     */
    public void netGameUrl(String gameId, JUPostCallback postCallback){
        // The header parameters from API go with the gameId body, like the other reports.
        gamePost(activity, API.headersParameter(),
                new Parameter()
                        .add("gameId", gameId),

                API.POST_TYPE.GET_GAME_URL_HX
                , postCallback);

    }
    /**
     * Does nothing here; subclasses override it to start the actual payment with the original info
     * and the server's order number.
     */
    @Override
    public void pay(String info, String orderNumber) {

    }

    private String roleInfo;

    @Override
    public void updateRole(String info) {
        // Kept even when the request below is throttled, so the play-time timer always reports the
        // newest role.
        roleInfo = info;
        JUUpdateRole(info);
    }

    @Override
    public void refreshGame() {
        // Stops play-time reports; they resume only when callLogin runs again.
        JUShutdownExecutorService();
    }

    @Override
    public void exitApp() {
        new CommonDialog.Builder<>(activity)
                .setTitle("退出")
                .setContent("是否退出游戏？")
                .setDismissOnTouchOutside(false)
                .setListener(new CommonDialog.OnListener() {

                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        // The timer is stopped before the process exits so no report starts during
                        // shutdown.
                        JUShutdownExecutorService();
                        AppUtils.exitApp();
                    }
                })
                .show();
    }


    private String uid;


    private void appStart() {
        gamePost(activity, API.headersParameter(),
                new Parameter()
                        .add("gameId", SDKUtil.config.getGameId()),

                API.POST_TYPE.APP_START_DXB);
    }


    /***********************定时器*************************/

    private ScheduledExecutorService executorService;

    /**
     * 开始定时器
     */
    public void JUStartExecutorService() {
        if (executorService == null) {
            // Created only once; JUShutdownExecutorService sets the field back to null so a later
            // start builds a new pool.
            executorService = Executors.newScheduledThreadPool(4);
            // 任务、初始延迟、周期、时间单位
            executorService.scheduleWithFixedDelay(new Runnable() {
                @Override
                public void run() {
                    // Runs on a pool thread, not the UI thread.
                    JUGameTime();
                }
            }, 3, 3, TimeUnit.MINUTES);
            // First run after 3 minutes, then 3 minutes between the end of one run and the start
            // of the next.
            LogUtils.e("JUGameTime/Start/ExecutorService");
        }
    }

    /**
     * 关闭定时器
     */
    public void JUShutdownExecutorService() {
        if (executorService != null) {
            // shutdown() lets a run in progress finish but starts no new ones.
            executorService.shutdown();
            executorService = null;
        }
    }

    /*********************接口***************************/

    /**
     * 登陆验证
     */
    public void JULoginVerify(String code, String source) {
        // Sent without header parameters; a successful reply reaches onPostSuccess, which reads
        // data.userId and calls callLogin.
        gamePost(activity, API.loginVerifyParameter(code, source),
                API.POST_TYPE.LOGIN_VERIFY_ZCP);
    }

    /**
     * 登陆验证
     */
    public void JULoginVerifyKY(String code, String source) {
        // Same request with a different type; onPostSuccess has no case for it, so success
        // produces no login step.
        gamePost(activity, API.loginVerifyParameter(code, source),
                API.POST_TYPE.LOGIN_VERIFY_KY);
    }

    /**
     * 角色更新接口
     */
    private void JUUpdateRole(String roleInfo) {
        long currentTime = System.currentTimeMillis();
        // The last send time is saved in SharedPreferences, so the limit also holds across app
        // restarts; the default 0 means the first call always sends.
        long spTime = SPUtils.getInstance().getLong("ROLE_INTERVAL", 0);
        // Example: last send at 100000 ms, call at 105000 gives 5000 < 10000 and is skipped; a
        // call at 112000 is sent and becomes the new stamp.
        boolean isActive = currentTime - spTime < 10 * 1000;
        if (!isActive) {
            gamePost(activity, API.headersParameter(),
                    API.roleUpdateParameter(roleInfo),

                    API.POST_TYPE.ROLE_UPDATE_DXB);
            // The stamp is written as soon as the request is queued, whatever the server answers.
            SPUtils.getInstance().put("ROLE_INTERVAL", currentTime);
        } else {
            LogUtils.e("role/太快了");
        }
    }

    /**
     * 上报用户
     */
    private void JUUpdateAccount(String uid) {
        gamePost(activity, API.headersParameter(),
                API.accountUpdateParameter(uid),

                API.POST_TYPE.ACCOUNT_UPDATE_DXB);
    }

    /**
     * 游戏时长接口
     */
    private void JUGameTime() {
        // No play time is posted until updateRole has supplied a non-empty role.
        if (!StringUtils.isEmpty(roleInfo))
            gamePost(activity, API.headersParameter(),
                    API.gameTimeParameter(roleInfo),

                    API.POST_TYPE.GAMING_TIME_DXB);
    }

    private void JUCreateOrder(String info) {
        gamePost(activity, API.headersParameter(),
                API.createOrderParameter(info),

                API.POST_TYPE.CREATE_ORDER_DXB);
    }

    /****************************网络请求*******************************/

    private void gamePost(Context context, Parameter body, API.POST_TYPE postType) {
        // Sends with no headers and routes the result to this instance's own handlers.
        gamePost(context, null, body, postType, null);
    }

    private void gamePost(Context context, Parameter headers, Parameter body, API.POST_TYPE postType) {
        gamePost(context, headers, body, postType, null);
    }

    /**
     * 封装的游戏post请求
     *
     * @param context  上下文
     * @param postType 链接
     * @param body     body
     * @param call     回调
     */
    public void gamePost(Context context, Parameter body, API.POST_TYPE postType, JUPostCallback call) {
        // Public entry that lets callers outside this class pass their own callback; headers are
        // always null.
        gamePost(context, null, body, postType, call);
    }

    /**
     * 封装的游戏post请求
     *
     * @param context  上下文
     * @param postType 链接
     * @param body     请求体
     * @param call     回调
     */
    private void gamePost(Context context, Parameter headers, Parameter body, API.POST_TYPE postType, JUPostCallback call) {
        HttpRequest.POST(context, postType.getUrl(), headers, body, new JsonResponseListener() {
            @Override
            public void onResponse(JsonMap response, Exception error) {
                String headersText = headers == null ? "" : headers.toParameterString();
                String bodyText = body == null ? "" : body.toParameterString();
                // Every reply is logged with its URL, headers and body, whether it succeeded or
                // not.
                LogUtils.e("URL：" + postType.getUrl() + "\nHeaders：" + headersText + "\nBody：" + bodyText + "\nResponse：" + response.toString());
                try {
                    if (error == null) {
                        int code = response.getInt("code");
                        // Only code 1 counts as success; any other server code is passed on as the
                        // error number.
                        if (code == 1) {
                            if (call != null) {
                                call.onPostSuccess(postType, response.toString());
                            } else {
                                onPostSuccess(postType, response.toString());
                            }
                        } else {
                            if (call != null) {
                                call.onPostFailure(postType, code, response.toString());
                            } else {
                                onPostFailure(postType, code, response.toString());
                            }
                        }
                    } else {
                        if (call != null) {
                            // -889 marks a transport error; the info is the string resource text,
                            // not a server reply.
                            call.onPostFailure(postType, -889, context.getString(R.string.lc_http_network_error_json));
                        } else {
                            onPostFailure(postType, -889, context.getString(R.string.lc_http_network_error_json));
                        }
                    }
                } catch (Exception exception) {
                    if (call != null) {
                        // -890 covers a reply without a readable integer "code" and also any
                        // exception thrown by the success or failure callbacks above, since they
                        // run inside this try.
                        call.onPostFailure(postType, -890, context.getString(R.string.lc_http_data_explain_error_json));
                    } else {
                        onPostFailure(postType, -890, context.getString(R.string.lc_http_data_explain_error_json));
                    }
                }
            }
        });
    }
}
