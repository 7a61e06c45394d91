package com.google.android.gms.games;

import android.content.Intent;
import android.util.Log;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/** Stand-in for the games services: keeps each leaderboard's best score and logs each call. */
public final class Games {
    private static final String TAG = "Games";

    public static final Object API = "Games.API";

    public static void signOut(GoogleApiClient apiClient) {
        Log.i(TAG, "signOut");
    }

    public static final class Leaderboards {
        private static final Map<String, Long> BEST = new HashMap<>();

        public static void submitScore(GoogleApiClient apiClient, String leaderboardId, long score) {
            // Keeps each id's best score in a static map shared by every client and test; the real
            // service records scores for the signed-in player.
            BEST.merge(leaderboardId, score, Math::max);
            Log.i(TAG, "submitScore " + leaderboardId + " " + score + ", best " + BEST.get(leaderboardId));
        }

        public static Intent getLeaderboardIntent(GoogleApiClient apiClient, String leaderboardId) {
            return new Intent("com.google.android.gms.games.SHOW_LEADERBOARD").putExtra("leaderboardId", leaderboardId);
        }
    }
}
