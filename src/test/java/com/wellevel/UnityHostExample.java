package com.wellevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: does Unity's part (a running activity, the game's calls, the device's alarm) and
 * prints what the game receives. Run with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;

        new Alert().CreateAlert("Quit?", "Leave the game?", "Yes", "No");
        idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();

        OGPush push = new OGPush();
        push.Init("{\"unityObjectName\":\"PushHandler\"}");
        push.ShowLocalPushAfter("{\"title\":\"Energy\",\"message\":\"Your energy is full\",\"delayTimeInSeconds\":60}");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        idle();

        OGAdChartboost chartboost = new OGAdChartboost();
        chartboost.Init("{\"appId\":\"app\",\"signature\":\"sig\"}");
        idle();
        chartboost.ShowInterstitial("");
        chartboost.ShowVideo("");
        idle();

        OGAdMm mm = new OGAdMm();
        mm.Init("{\"isTablet\":\"false\",\"bannerApId\":\"banner\",\"interstitialApId\":\"interstitial\"}");
        idle();
        mm.ShowBanner("{\"adLayout\":\"3\"}");
        idle();

        new OGIap().CheckHasPurchaseProduct("com.game.noads", "IapHandler");
        idle();

        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Unity"))
            System.out.println("Unity receives: " + item.msg);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(notifications).getAllNotifications())
            System.out.println("Notification: " + n.extras.getString(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getString(Notification.EXTRA_TEXT));
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
