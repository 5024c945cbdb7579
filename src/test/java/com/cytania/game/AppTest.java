/*
 * A Robolectric base for tests. Before each test it starts the local game server once per JVM,
 * routes HTTP through it as a proxy, clears shared preferences and sends logs to stdout. Its
 * helpers let subclasses wait for main-looper work, count requests the server recorded, search
 * logs, and check that an action ends the process.
 */
package com.cytania.game;

import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.security.Permission;
import java.util.function.BooleanSupplier;
import java.util.regex.Pattern;

import gameserver.GameServer;

/** Starts the game server stand-in once and points the game server's address at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so it survives across test instances; 0 means the server has not been started yet.
     */
    private static int port;

    @Before
    public void setUpApp() throws Exception {
        if (port == 0) {
            // The real port is read back from the server's bound address.
            port = GameServer.start(0).getAddress().getPort();
        }
        // This is reset before every test, because a test may point the proxy elsewhere, as
        // GameTest's serverFailuresArePassedOn does.
        setProxyPort(port);
        Utils.init(RuntimeEnvironment.getApplication());
        SPUtils.getInstance().clear();
        ShadowLog.stream = System.out;
    }

    static void setProxyPort(int proxyPort) {
        // These are JVM-wide properties. The default proxy selector, which OkHttp uses unless told
        // otherwise, reads them, so requests for any host reach the local server.
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(proxyPort));
    }

    /** Runs the main looper until the condition holds. */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Up to 250 rounds of 20 ms, about five seconds. Each round idles the main looper so that
        // posted callbacks actually run.
        for (int i = 0; i < 250 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One last check after the loop, so a condition that became true in the final round still
        // passes.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("timed out");
        }
    }

    static long received(String path) {
        // The trailing space anchors the path, so "/role/update" does not also count
        // "/role/updateX".
        return GameServer.requests.stream().filter(r -> r.startsWith(path + " ")).count();
    }

    static boolean logged(String regex) {
        // find matches anywhere in a log message, not the whole message.
        return ShadowLog.getLogs().stream().anyMatch(l -> Pattern.compile(regex).matcher(l.msg).find());
    }

    /** Asserts that the action ends the process, stopping System.exit. */
    static void assertExits(Runnable action) {
        // Permits everything except exit, which throws instead of stopping the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            assertThrows(SecurityException.class, action::run);
        } finally {
            // Restores the default so the runner and later tests are unaffected.
            System.setSecurityManager(null);
        }
    }
}
