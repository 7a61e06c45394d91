/*
 * Owns one games-services client per activity, built in onCreate; signed in simply means that
 * client is connected.
 */
package com.beltatix.unity;

import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;

/**
 * A GameActivity that signs the player in to games services, for leaderboards.
 */
public abstract class UnityGameServicesActivity extends GameActivity {
    private GoogleApiClient apiClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The client is assigned before initApplication, so it already exists for anything that
        // runs from there.
        apiClient = new GoogleApiClient.Builder(this).addApi(Games.API).build();
        initApplication();
    }

    public GoogleApiClient getApiClient() {
        return apiClient;
    }

    public boolean isSignedIn() {
        return apiClient.isConnected();
    }

    public void beginUserInitiatedSignIn() {
        apiClient.connect();
    }

    /**
     * Games.signOut is given the client while it is still connected; disconnect then makes
     * isSignedIn false.
     */
    public void signOut() {
        Games.signOut(apiClient);
        apiClient.disconnect();
    }
}
