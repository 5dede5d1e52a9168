/*
 * Stand-in for the Unity engine's UnityPlayer, which no registry serves: only the member that
 * extension/NativeSDK calls. Unity brings the real class, so this one stays out of the library's
 * jar. Each message is handed on to android.util.Log under the tag "UnityPlayer", as
 * "<gameObject>.<method> <message>", so that a run shows it and a test reads it back.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static final String TAG = "UnityPlayer";

    public static void UnitySendMessage(String gameObject, String method, String message) {
        // This only logs; Unity would call that method on the GameObject.
        Log.i(TAG, gameObject + "." + method + " " + message);
    }
}
