package com.wellevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The game's side: its running activity, its UI thread, and the messages it receives. */
final class UnityGame {
    static Activity start() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
        return UnityPlayer.currentActivity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs what is queued on the UI thread, then lists each "gameObject.method(message)". */
    static List<String> received() {
        idle();
        List<String> messages = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            messages.add(item.msg);
        return messages;
    }

    static String ad(String adName, String methodName, String detail) {
        return "~OGAdMgr.AdDelegate({\"adName\":\"" + adName + "\",\"methodName\":\"" + methodName
                + "\",\"detail\":\"" + detail + "\"})";
    }
}
