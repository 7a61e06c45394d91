/*
 * Static entry points that act on the ads and game services owned by the registered GameActivity.
 * Each method posts its work to that activity's UI thread through runOnUiThread. The shared fields
 * are filled by GameActivity: gameActivity in onCreate, and the two ads in initApplication. The
 * banner and interstitial methods expect those ads to exist. The sign-in and score methods act
 * only when the activity is a UnityGameServicesActivity.
 */
package com.beltatix.unity;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.games.Games;
import com.beltatix.app.ActivityUtils;

public class NativeHandler {
    private static final String TAG = "UnityNativeHandler";

    /**
     * Every method dereferences this field, so none may run before GameActivity.onCreate assigns
     * it.
     */
    public static GameActivity gameActivity;
    /**
     * Created by loadBannerAd; it stays null when bannerAdId returns null.
     */
    public static AdView bannerAd;
    /**
     * One instance serves both in-game and exit shows, and the close listener is swapped before
     * each show.
     */
    public static InterstitialAd interstitialAd;
    public static String URL_MARKET = "market://search?q=pub:example_publisher";

    public static void showBannerAd() {
        Log.i(TAG, "Showing banner!");
        // View visibility changes and ad loads run on the UI thread, whatever thread calls this
        // method.
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                bannerAd.setVisibility(View.VISIBLE);
                // A fresh ad request is made on every show, not only on the first.
                bannerAd.loadAd(new AdRequest.Builder().build());
            }
        });
    }

    public static void hideBannerAd() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // INVISIBLE keeps the banner's layout space and leaves its loaded ad in place.
                bannerAd.setVisibility(View.INVISIBLE);
            }
        });
    }

    public static void showInterstitial() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If no ad has loaded, nothing is shown and the game simply continues.
                if (interstitialAd.isLoaded()) {
                    // The listener is set on every show because the exit flow replaces it with one
                    // that finishes the activity.
                    interstitialAd.setAdListener(gameActivity.inGameInterstitialListener);
                    interstitialAd.show();
                }
            }
        });
    }

    public static void goToUrl(final String url) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActivityUtils.goToUrl(gameActivity, url);
            }
        });
    }

    public static void showExitInterstitial() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // If an ad is ready, finishing waits until it closes; otherwise the activity
                // finishes at once.
                if (interstitialAd.isLoaded()) {
                    interstitialAd.setAdListener(gameActivity.exitInterstitialListener);
                    interstitialAd.show();
                }
                else {
                    gameActivity.finish();
                }
            }
        });
    }

    public static void signIn() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // When the activity is not a UnityGameServicesActivity, this and the other
                // game-services methods do nothing.
                if (gameActivity instanceof UnityGameServicesActivity) {
                    UnityGameServicesActivity gameServicesActivity = (UnityGameServicesActivity) gameActivity;
                    gameServicesActivity.beginUserInitiatedSignIn();
                }
            }
        });
    }

    public static void signOut() {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gameActivity instanceof UnityGameServicesActivity) {
                    UnityGameServicesActivity gameServicesActivity = (UnityGameServicesActivity) gameActivity;
                    gameServicesActivity.signOut();
                    // The toast confirms sign-out to the player, since the call itself gives no
                    // visible feedback.
                    Toast.makeText(gameActivity, "Signed out", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    public static void submitScore(final long score, final String leaderboard) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gameActivity instanceof UnityGameServicesActivity) {
                    UnityGameServicesActivity gameServicesActivity = (UnityGameServicesActivity) gameActivity;
                    Log.i("NATIVE", "Trying to submit the score: " + score + ", leader " + leaderboard);
                    // When the player is not signed in, the score is dropped rather than queued,
                    // and only the attempt is logged.
                    if (gameServicesActivity.isSignedIn()) {
                        Games.Leaderboards.submitScore(gameServicesActivity.getApiClient(), leaderboard, score);
                        Log.i("NATIVE", "score submitted");
                    }
                }
            }
        });
    }

    public static void showLeaderboard(final String leaderboard) {
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (gameActivity instanceof UnityGameServicesActivity) {
                    UnityGameServicesActivity gameServicesActivity = (UnityGameServicesActivity) gameActivity;
                    // Signed-out players get a sign-in prompt instead of the leaderboard screen.
                    if (gameServicesActivity.isSignedIn()) {
                        gameServicesActivity.startActivityForResult(Games.Leaderboards.getLeaderboardIntent(gameServicesActivity.getApiClient(), leaderboard), 2);
                    } else {
                        Toast.makeText(gameServicesActivity, "Please sign in from Options menu first!", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });
    }
}
