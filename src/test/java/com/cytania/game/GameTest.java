/*
 * Drives the game screen end to end under Robolectric. Each test builds MainActivity, then calls
 * JSBridge, JUGameSDK or the channel SDK's notifiers, and checks what reached the local server,
 * the logs, toasts, dialogs, the page's last script, or started intents. Work on other threads is
 * awaited with waitFor, and posted main-thread work runs through idle. The server's request list
 * persists across tests, so some checks compare counts against a baseline or take the latest
 * match.
 */
package com.cytania.game;

import static com.cytania.game.SplashTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.branefen.base.BaseJUGameSDK;
import com.branefen.crash.CrashActivity;
import com.branefen.other.baseokhttp.util.JsonMap;
import com.branefen.utils.API;
import com.branefen.utils.JUPostCallback;
import com.branefen.utils.SDKUtil;
import com.branefen.utils.UMUtil;
import com.branefen.utils.totp.PasscodeGenerator;
import com.quicksdk.QuickSDK;
import com.quicksdk.entity.UserInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.function.Consumer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gameserver.GameServer;

public class GameTest extends AppTest {
    /**
     * updateRole stores this JSON, and roleInfo later reports its RoleName "Tom".
     */
    private static final String ROLE = "{\"newServerId\":\"1\",\"ServerName\":\"S1\",\"RoleName\":\"Tom\","
            + "\"RoleId\":\"9\",\"RoleLevel\":10,\"RoleVip\":1,\"Balance\":100,\"PartyName\":\"\","
            + "\"RoleCTime\":1700000000,\"FightingCapacity\":5000,\"isCreateRole\":false}";
    private final JSBridge bridge = new JSBridge();
    private MainActivity main;
    private JUGameSDK sdk;

    @Before
    public void openGame() {
        // setup runs onCreate through resume, which initialises SDKUtil, the SDK singleton and the
        // WebView.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        sdk = JUGameSDK.getInstance();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String lastScript() {
        // valueOf turns the null of "no script yet" into "null" instead of throwing.
        return String.valueOf(shadowOf(main.webView).getLastEvaluatedJavascript());
    }

    @Test
    public void signInHandsUserIdToPage() throws Exception {
        // Before any login, loginGame only shows the login error toast.
        bridge.loginGame();
        idle();
        assertEquals("登录异常", ShadowToast.getTextOfLatestToast());
        bridge.login();
        waitFor(() -> received("/account/update") > 0);
        // reduce keeps the last matching request, because earlier tests may also have logged in.
        String account = GameServer.requests.stream().filter(r -> r.startsWith("/account/update")).reduce((a, b) -> b).get();
        Matcher userId = Pattern.compile("userId=(\\d+)").matcher(account);
        assertTrue(userId.find());
        bridge.loginGame();
        idle();
        // The id sent to the server must be the same one the page receives, quoted as a string
        // literal.
        assertEquals("login(\"" + userId.group(1) + "\")", lastScript());
    }

    @Test
    public void roleReportIsThrottled() throws Exception {
        // A baseline, because the server's count includes earlier tests.
        long before = received("/role/update");
        bridge.updateRole(ROLE);
        // The second call arrives inside the throttle, so it is logged and dropped, and only one
        // request reaches the server.
        bridge.updateRole(ROLE);
        idle();
        assertTrue(logged("role/太快了"));
        waitFor(() -> received("/role/update") == before + 1);
        assertEquals("Tom", sdk.roleInfo.getGameRoleName());
    }

    @Test
    public void playTimeReportsOnlyAStoredRole() throws Exception {
        // Reflection calls the private periodic tick directly instead of waiting for a timer.
        Method tick = BaseJUGameSDK.class.getDeclaredMethod("JUGameTime");
        tick.setAccessible(true);
        Field role = BaseJUGameSDK.class.getDeclaredField("roleInfo");
        role.setAccessible(true);
        // With no stored role the first tick sends nothing; after updateRole the second tick sends
        // exactly one report.
        role.set(sdk, null);
        tick.invoke(sdk);
        sdk.updateRole(ROLE);
        tick.invoke(sdk);
        waitFor(() -> received("/game/time") > 0);
        // Leaves time for any extra request to arrive before checking that there was exactly one.
        Thread.sleep(300);
        assertEquals(1, received("/game/time"));
    }

    @Test
    public void orderEndsUnpaid() throws Exception {
        // The channel's payment fails with "unpaid", and the log must carry a numeric order id.
        bridge.createOrder("{\"ProductName\":\"60元宝\",\"Money\":6,\"ProductDec\":\"60元宝\"}");
        idle();
        waitFor(() -> logged("支付失败"));
        assertTrue(logged("支付失败:pay failed,cpOrderID:\\d+,message:unpaid"));
    }

    @Test
    public void netGameUrlRepliesToItsCallback() throws Exception {
        // The post helper formats a success as the type name, a space, and data.url.
        assertEquals("GET_GAME_URL_HX http://h5.game-portal.example/tqjz/index.html?gameId=501",
                post(cb -> sdk.netGameUrl("501", cb)));
    }

    @Test
    public void serverFailuresArePassedOn() throws Exception {
        // Empty code and source produce a logged error.
        sdk.JULoginVerifyKY("", "");
        waitFor(() -> logged("code or source is empty"));
        // This server answers every path with status 200 and the two-byte body "{}", so the reply
        // has no code field.
        HttpServer bare = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bare.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("{}".getBytes());
            exchange.close();
        });
        bare.start();
        setProxyPort(bare.getAddress().getPort());
        // A reply without the expected fields is reported as -890 with its message.
        assertEquals("-890 数据解析异常", post(cb -> sdk.netGameUrl("501", cb)));
        bare.stop(0);
        // Once the server is stopped the connection fails, which is reported as -889; the next
        // test's setUp resets the proxy port.
        assertEquals("-889 网络异常，请检查网络后重试", post(cb -> sdk.netGameUrl("501", cb)));
    }

    /** Makes a request with a callback and returns what reached it. */
    private static String post(Consumer<JUPostCallback> request) throws Exception {
        // A one-element array lets the anonymous callback store its result.
        String[] reply = new String[1];
        request.accept(new JUPostCallback() {
            @Override
            public void onPostSuccess(API.POST_TYPE type, String info) {
                // JsonMap's getters throw on a missing key, so a success without data.url fails
                // the test loudly.
                reply[0] = type + " " + JsonMap.parse(info).getJsonMap("data").getString("url");
            }

            @Override
            public void onPostFailure(API.POST_TYPE type, int error, String info) {
                reply[0] = error + " " + JsonMap.parse(info).getString("msg");
            }
        });
        waitFor(() -> reply[0] != null);
        return reply[0];
    }

    @Test
    public void payListGoesToPage() {
        // getPayList blocks until its request finishes, so the count is already final; idle then
        // runs the posted payList script.
        bridge.getPayList("{\"url\":\"http://api.game-portal.example/pay/list\",\"value\":\"gameId=501\"}");
        idle();
        assertEquals(1, received("/pay/list"));
        assertEquals("payList({\"code\":1,\"data\":[6,30,68,128,328,648]})", lastScript());
    }

    @Test
    public void accountSwitchReloadsPage() {
        UserInfo user = new UserInfo();
        user.setUID("u2");
        // A successful account switch from the channel must reload the page exactly once.
        QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(user);
        idle();
        assertEquals(1, shadowOf(main.webView).getReloadInvocations());
    }

    @Test
    public void startWebViewOpensOutsideLink() {
        // The link carries the "openurl:" prefix, and the started intent's data must be the
        // address without it.
        bridge.startWebView("openurl:http://docs.game-portal.example/news.html");
        idle();
        Intent intent = nextStarted();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("http://docs.game-portal.example/news.html", intent.getDataString());
    }

    @Test
    public void exitAsksThenExits() {
        // exit shows a CommonDialog; clicking its confirm view must end the process.
        bridge.exit("{}");
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("是否退出游戏？", ((TextView) dialog.findViewById(R.id.tv_message_message)).getText().toString());
        assertExits(dialog.findViewById(R.id.tv_ui_confirm)::performClick);
    }

    @Test
    public void channelExitDialogExits() {
        // With the channel's own exit dialog enabled, doExit exits without showing the app's
        // dialog. The flag is reset in finally so other tests see the default.
        QuickSDK.getInstance().setShowExitDialog(true);
        try {
            assertExits(() -> sdk.doExit("{}"));
        } finally {
            QuickSDK.getInstance().setShowExitDialog(false);
        }
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void umengInitTurnsOn() {
        UMUtil.getInstance().initUM(main, "5f2b0c4ad3b1a2e6c0e7a001", "test", false);
        assertTrue(UMUtil.getInstance().isInit());
    }

    @Test
    public void tenQuickTapsAndTheCodeOpenCrashScreen() {
        // A fixed secret and time string pin the algorithm's output.
        assertEquals("867080", PasscodeGenerator.generateTotpNum("SUPER", "202612180107"));
        assertNull(enterCode("wrong"));
        // A code for the current minute, formatted as year, month, day, 12-hour hour and minute.
        String code = PasscodeGenerator.generateTotpNum("SUPER", new SimpleDateFormat("yyyyMMddhhmm").format(new Date()));
        assertEquals(CrashActivity.class.getName(), enterCode(code).getComponent().getClassName());
    }

    private Intent enterCode(String code) {
        // The three-second clock jump separates this series of taps from any earlier one.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(3));
        Dialog before = ShadowDialog.getLatestDialog();
        for (int i = 0; i < 9; i++) {
            SDKUtil.clickButton(main);
        }
        // Nine taps must not open any dialog.
        assertEquals(before, ShadowDialog.getLatestDialog());
        SDKUtil.clickButton(main);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_ui_input)).setText(code);
        // Clicking cancel hands the typed text to the listener's onCancel, since DialogInput
        // passes the text on either view.
        dialog.findViewById(R.id.tv_ui_cancel).performClick();
        // A wrong code starts nothing, so the result is null; the right code starts CrashActivity.
        return nextStarted();
    }
}
