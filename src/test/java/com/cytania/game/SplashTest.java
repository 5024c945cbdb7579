/*
 * Robolectric tests of the app's start: each builds SplashActivity and idles it for one second,
 * then accepts the consent dialog, declines it, follows its link or skips it, and checks which
 * activity was started next. Consent is kept in SPUtils under "Protocol" and permission grants are
 * held by the shadow application, so a test sets these before calling splash() or reads them
 * afterwards. The first test follows the started intent into MainActivity and reads GameServer's
 * request log. The last test builds a DialogProtocol builder directly to check that an empty
 * message is refused.
 */
package com.cytania.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.branefen.ui.DialogProtocol;
import com.branefen.ui.GameOldWebView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

import gameserver.GameServer;

public class SplashTest extends AppTest {

    /**
     * Builds SplashActivity and runs it through create, start and resume, then advances the paused
     * main looper by one second, so work posted with a delay of up to a second has run before the
     * activity is returned; callers inspect its dialog and started intents only after this.
     */
    private static SplashActivity splash() {
        ActivityController<SplashActivity> splash = Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return splash.get();
    }

    /**
     * Takes the oldest intent the application has started and not yet handed out, or null when
     * none is left, so each call sees a different start and a null result means nothing was
     * opened.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The app's start, as the README runs it: splash, consent, game page. */
    @Test
    public void consentLeadsIntoGamePage() throws Exception {
        SplashActivity splash = splash();
        System.out.println("screen: SplashActivity");
        Dialog dialog = ShadowDialog.getLatestDialog();
        System.out.println("screen: consent dialog "
                + ((TextView) dialog.findViewById(R.id.tv_ui_title)).getText());
        // Tapping confirm is what stores consent; the next line reads it back from SPUtils.
        dialog.findViewById(R.id.tv_ui_confirm).performClick();
        assertTrue(SPUtils.getInstance().getBoolean("Protocol"));
        // Permissions are not held here, so they are asked, and the game opens anyway.
        assertTrue(shadowOf(splash).getLastRequestedPermission().requestedPermissions.length > 0);
        // The splash must finish once it has handed over to the game page.
        assertTrue(splash.isFinishing());
        Intent next = nextStarted();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The game page is built from the same intent the splash started, so any extras it carries
        // reach MainActivity.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        ShadowWebView page = shadowOf(main.webView);
        System.out.println("screen: MainActivity, page loaded: " + page.getLastLoadedUrl());
        // The page must load exactly the URL held in the game_url string resource.
        assertEquals(main.getString(R.string.game_url), page.getLastLoadedUrl());
        assertTrue(page.getJavascriptInterface("JSBridge") instanceof JSBridge);
        waitFor(() -> received("/app/start") > 0);
        // Each entry is a request path followed by its form body, as GameServer logs them.
        System.out.println("game server received: " + GameServer.requests);
    }

    @Test
    public void savedConsentAndHeldPermissionsGoStraightIn() {
        // Robolectric gives each test fresh preferences and permissions, so earlier consent and
        // grants must be set here, before the splash is built.
        SPUtils.getInstance().put("Protocol", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        SplashActivity splash = splash();
        // With consent saved and all three permissions held, no consent dialog opens and no
        // permission is asked for; the splash goes straight to MainActivity.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void declineExitsWithoutConsent() {
        splash();
        assertExits(ShadowDialog.getLatestDialog().findViewById(R.id.tv_ui_cancel)::performClick);
        // getBoolean gives false for a missing key, so this holds as long as declining writes no
        // true value.
        assertFalse(SPUtils.getInstance().getBoolean("Protocol"));
        // Null means no activity at all was started after the decline.
        assertNull(nextStarted());
    }

    @Test
    public void consentLinkOpensAgreementPage() {
        splash();
        TextView message = ShadowDialog.getLatestDialog().findViewById(R.id.tv_message_message);
        Spanned text = (Spanned) message.getText();
        // LinkMovementMethod opens the first ClickableSpan under the tap.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(message);
        Intent intent = nextStarted();
        assertEquals(GameOldWebView.class.getName(), intent.getComponent().getClassName());
        // The link passes the agreement page's address to GameOldWebView as the url extra.
        assertEquals("http://docs.game-portal.example/doc/agreement.html", intent.getStringExtra("url"));
        GameOldWebView page = Robolectric.buildActivity(GameOldWebView.class, intent).setup().get();
        // GameOldWebView must load the url extra unchanged into its web_view.
        assertEquals(intent.getStringExtra("url"),
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The close button must finish the page.
        page.findViewById(R.id.btn_close).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyMessageIsRefused() {
        // create() alone gives the builder an activity context; start and resume are not run.
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).create().get();
        DialogProtocol.Builder builder = new DialogProtocol.Builder(splash).setMessage("");
        // The empty message is refused when create() is called, not when setMessage is called.
        assertThrows(IllegalArgumentException.class, builder::create);
    }
}
