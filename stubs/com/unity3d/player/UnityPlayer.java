package com.unity3d.player;

import android.util.Log;

/**
 * Plain stand-in for the Unity engine's player: each message meant for a Unity object is written to
 * Android's log under the tag "UnityPlayer", as "object.method(message)".
 */
public class UnityPlayer {
    /**
     * Unlike Unity, this delivers to no object.
     */
    public static void UnitySendMessage(String object, String method, String message) {
        Log.i("UnityPlayer", object + "." + method + "(" + message + ")");
    }
}
