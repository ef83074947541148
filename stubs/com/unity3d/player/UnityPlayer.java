// Stand-in for the Unity engine's UnityPlayer, which the game ships. It holds the game's activity,
// and each message the game would receive is logged as "gameObject.method(message)" under the tag
// "Unity".
package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

public class UnityPlayer {
    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", gameObject + "." + method + "(" + message + ")");
    }
}
