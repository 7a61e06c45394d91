package com.unity3d.player;

import android.util.Log;

/** Stand-in for the Unity engine: logs each message sent to a GameObject. */
public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // Only logs; the real method delivers the message to the GameObject.
        Log.i("UnityPlayer", gameObject + "." + method + ": " + message);
    }
}
