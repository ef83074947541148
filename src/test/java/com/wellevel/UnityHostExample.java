/*
 * Runs each plugin once in turn as the game would, then prints every message the game received and
 * every notification posted. It asserts nothing, so it shows what happens rather than testing it.
 * Most steps are followed by idle() so main-looper work finishes before the next plugin starts.
 * received() idles once more before the final listing.
 */
package com.wellevel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The start: does Unity's part (a running activity, the game's calls, the device's alarm) and
 * prints what the game receives. Run with: mvn -B test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {
    @Test
    public void run() throws Exception {
        Activity activity = UnityGame.start();

        new Alert().CreateAlert("Quit?", "Leave the game?", "Yes", "No");
        UnityGame.idle();
        // The negative button is clicked, so the alert reply is expected to carry 1.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        UnityGame.idle();

        OGPush push = new OGPush();
        push.Init("{\"unityObjectName\":\"PushHandler\"}");
        push.ShowLocalPushAfter("{\"title\":\"Energy\",\"message\":\"Your energy is full\",\"delayTimeInSeconds\":60}");
        AlarmManager alarms = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Sends the alarm's PendingIntent now instead of waiting 60 seconds, so the notification
        // is posted during the run.
        shadowOf(alarms).getNextScheduledAlarm().operation.send();
        UnityGame.idle();

        OGAdChartboost chartboost = new OGAdChartboost();
        chartboost.Init("{\"appId\":\"app\",\"signature\":\"sig\"}");
        UnityGame.idle();
        // Both ads were cached during Init, so each show should add an opened event to the output.
        chartboost.ShowInterstitial("");
        chartboost.ShowVideo("");
        UnityGame.idle();

        OGAdMm mm = new OGAdMm();
        mm.Init("{\"isTablet\":\"false\",\"bannerApId\":\"banner\",\"interstitialApId\":\"interstitial\"}");
        UnityGame.idle();
        // Only messages are printed. Where layout 3 places the banner is not checked.
        mm.ShowBanner("{\"adLayout\":\"3\"}");
        UnityGame.idle();

        // No helper is set, so the default billing helper owns nothing and the reply should be
        // false.
        new OGIap().CheckHasPurchaseProduct("com.game.noads", "IapHandler");

        for (String message : UnityGame.received())
            System.out.println("Unity receives: " + message);
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Lists every notification posted, which here is the one from the fired alarm.
        for (Notification n : shadowOf(notifications).getAllNotifications())
            System.out.println("Notification: " + n.extras.getString(Notification.EXTRA_TITLE)
                    + " / " + n.extras.getString(Notification.EXTRA_TEXT));
    }
}
