package com.google.android.gms.common.api;

import android.content.Context;

/** Stand-in for the games services' client: connect signs the player in at once. */
public class GoogleApiClient {
    private boolean connected;

    /**
     * Connects at once here; the real connect is asynchronous.
     */
    public void connect() {
        connected = true;
    }

    public void disconnect() {
        connected = false;
    }

    public boolean isConnected() {
        return connected;
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public Builder addApi(Object api) {
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient();
        }
    }
}
