/*
 * Launches UnityPlayerNativeActivity under Robolectric and drives it through NativeHandler's
 * static entry points. Results are checked through the stubs' log lines, toasts and started
 * intents. ShadowLog keeps lines across launches within one test, so later assertions include
 * earlier lines. Each launch repoints NativeHandler's static fields, and some tests swap in an
 * unloaded InterstitialAd to reach the no-ad branches.
 */
package com.beltatix.unity;

import static java.util.Arrays.asList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;

import com.beltatix.analytics.AnalyticsApplication;
import com.beltatix.promoter.v2.Promoter;
import com.beltatix.racer.UnityPlayerNativeActivity;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;
import java.util.List;

/** Unity's calls into NativeHandler, on the launched app. */
@RunWith(RobolectricTestRunner.class)
public class GameActivityTest {

    /**
     * Supplies a banner ad id for the banner test; the launch helper uses
     * UnityPlayerNativeActivity itself.
     */
    public static class BannerActivity extends UnityPlayerNativeActivity {
        @Override
        protected String bannerAdId() {
            return "banner";
        }
    }

    @Before
    public void fetchPromotionsAtOnce() {
        // Runs AsyncTask background work on the calling thread, so the Promoter's feed request
        // completes inside launch instead of racing the assertions.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    private static UnityPlayerNativeActivity launch() {
        // setup drives create, start, postCreate, resume and visible before returning the
        // activity.
        return Robolectric.buildActivity(UnityPlayerNativeActivity.class).setup().get();
    }

    private static List<String> logs(String tag) {
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).toList();
    }

    @Test
    public void launchStartsTheGame() {
        UnityPlayerNativeActivity activity = launch();
        assertSame(activity, NativeHandler.gameActivity);
        assertTrue(NativeHandler.interstitialAd.isLoaded());
        assertNotNull(((AnalyticsApplication) activity.getApplication()).getTracker());
        // Expects exactly one tracker creation and one start report for this activity.
        assertEquals(asList("newTracker YOUR_ANALYTICS_TRACKING_ID", "reportActivityStart UnityPlayerNativeActivity"),
                logs("GoogleAnalytics"));
    }

    // Ads

    @Test
    @Config(qualifiers = "sw600dp")
    public void bannerIsSizedShownHiddenAndFollowsTheLifecycle() {
        // sw600dp gives a tablet-width screen. At Robolectric's default density of 1, FULL_BANNER
        // measures 468 dp × 1 = 468 px, rather than BANNER's 320.
        var controller = Robolectric.buildActivity(BannerActivity.class).setup();
        AdView banner = NativeHandler.bannerAd;
        assertNotNull(banner.getParent());
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // The stub's onMeasure ignores both specs, so zeros are enough to read its size.
        banner.measure(0, 0);
        assertEquals(468, banner.getMeasuredWidth());
        NativeHandler.showBannerAd();
        assertEquals(View.VISIBLE, banner.getVisibility());
        NativeHandler.hideBannerAd();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        controller.pause().stop().destroy();
        assertEquals(asList("resume", "loadAd", "pause", "destroy"), logs("AdView"));
    }

    @Test
    public void inGameInterstitialIsReloadedAfterEachShow() {
        UnityPlayerNativeActivity activity = launch();
        // The stub closes the ad inside show, so onAdClosed must reload it for the second show to
        // log too.
        NativeHandler.showInterstitial();
        NativeHandler.showInterstitial();
        assertFalse(activity.isFinishing());
        // An unloaded ad makes show do nothing, so the log stays at two lines and the activity
        // keeps running.
        NativeHandler.interstitialAd = new InterstitialAd(activity);
        NativeHandler.showInterstitial();
        assertEquals(asList("show", "show"), logs("InterstitialAd"));
    }

    @Test
    public void exitInterstitialFinishesWhenClosedOrAtOnceWithoutAnAd() {
        UnityPlayerNativeActivity activity = launch();
        NativeHandler.showExitInterstitial();
        assertEquals(asList("show"), logs("InterstitialAd"));
        assertTrue(activity.isFinishing());

        activity = launch();
        // With no loaded ad, the activity finishes without a show; the single show line comes from
        // the first launch.
        NativeHandler.interstitialAd = new InterstitialAd(activity);
        NativeHandler.showExitInterstitial();
        assertEquals(asList("show"), logs("InterstitialAd"));
        assertTrue(activity.isFinishing());
    }

    // Game services

    @Test
    public void signInAndSignOut() {
        UnityPlayerNativeActivity activity = launch();
        NativeHandler.signIn();
        assertTrue(activity.isSignedIn());
        NativeHandler.signOut();
        assertFalse(activity.isSignedIn());
        assertEquals("Signed out", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void scoreReachesTheLeaderboardOnlyWhenSignedIn() {
        launch();
        // Before sign-in the score never reaches Games, so only the 30 is logged. The stub's
        // best-score map is static and persists across tests.
        NativeHandler.submitScore(10, "laps");
        NativeHandler.signIn();
        NativeHandler.submitScore(30, "laps");
        assertEquals(asList("submitScore laps 30, best 30"), logs("Games"));
    }

    @Test
    public void leaderboardShowsWhenSignedInElseAsksToSignIn() {
        UnityPlayerNativeActivity activity = launch();
        NativeHandler.showLeaderboard("laps");
        assertEquals("Please sign in from Options menu first!", ShadowToast.getTextOfLatestToast());
        // While signed out, only the toast appears and no leaderboard activity starts.
        assertNull(shadowOf(activity).getNextStartedActivityForResult());

        NativeHandler.signIn();
        NativeHandler.showLeaderboard("laps");
        var started = shadowOf(activity).getNextStartedActivityForResult();
        // Started for a result with request code 2, carrying the leaderboard id.
        assertEquals(2, started.requestCode);
        assertEquals("laps", started.intent.getStringExtra("leaderboardId"));
    }

    // Cross-promotion and market link

    @Test
    public void promoterTellsUnityOfAnUpdateAndAppsNotInstalled() throws Exception {
        // The JSON parser accepts single quotes. interstitial is absent, so no interstitial
        // message is expected.
        byte[] feed = "{'version': 2, 'moreApps': ['com.installed', 'com.more'], 'icon': ['com.icon']}".getBytes();
        // Port 0 takes a free port, and the root context answers every path with the same feed.
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, feed.length);
            exchange.getResponseBody().write(feed);
            exchange.close();
        });
        server.start();
        Promoter.URL_FEED = "http://localhost:" + server.getAddress().getPort();
        PackageInfo installed = new PackageInfo();
        installed.packageName = "com.installed";
        // Registers com.installed so the promoter skips it and picks com.more.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(installed);
        launch();
        // The server is gone before the second launch, so that fetch fails and no further Unity
        // messages are sent.
        server.stop(0);
        List<String> sent = asList("NativeHandler.OnUpdateAvailable: Update available!",
                "ad_loader.OnMoreAppsAvailable: com.more", "ad_loader.OnIconAdAvailable: com.icon");
        assertEquals(sent, logs("UnityPlayer"));

        launch();
        assertEquals(sent, logs("UnityPlayer"));
    }

    @Test
    public void goToUrlOpensAView() {
        UnityPlayerNativeActivity activity = launch();
        NativeHandler.goToUrl(NativeHandler.URL_MARKET);
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, started.getAction());
        assertEquals(NativeHandler.URL_MARKET, started.getDataString());
    }
}
