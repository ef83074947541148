/*
 * Tests OGPush's local notifications. ShowLocalPushAfter takes a JSON of title, message and
 * delayTimeInSeconds, and is expected to set an RTC_WAKEUP alarm whose PendingIntent targets the
 * OGPush class. fire() does the device's part: it sends that PendingIntent, runs the main looper
 * and reads notification id 0. Init's unityObjectName names the game object that receives OGPush's
 * log messages through JniCallback.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class OGPushTest {
    private final OGPush push = new OGPush();
    private Activity activity;
    private ShadowAlarmManager alarms;

    @Before
    public void setUp() {
        activity = UnityGame.start();
        alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires the next alarm as the device would and returns the notification shown. */
    private Notification fire() throws Exception {
        // getNextScheduledAlarm takes the alarm off the shadow's list, unlike
        // peekNextScheduledAlarm, so each alarm fires only once.
        alarms.getNextScheduledAlarm().operation.send();
        UnityGame.idle();
        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        // Only id 0 is read, so every push is expected to post under that id.
        return shadowOf(notifications).getNotification(0);
    }

    @Test
    public void localPushSetsAnAlarmThatShowsTheNotification() throws Exception {
        push.Init("{\"unityObjectName\":\"PushHandler\"}");
        String params = "{\"title\":\"Energy\",\"message\":\"Full\",\"delayTimeInSeconds\":2.5}";
        // before and after bracket the call, so a 2.5-second delay must give a trigger time
        // between before + 2500 and after + 2500 ms. The fraction of a second must not be dropped.
        long before = System.currentTimeMillis();
        push.ShowLocalPushAfter(params);
        long after = System.currentTimeMillis();

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.type);
        assertTrue(alarm.triggerAtTime >= before + 2500 && alarm.triggerAtTime <= after + 2500);
        assertEquals(OGPush.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());
        // Each quote in params is escaped with a backslash because the log text is embedded as a
        // JSON string in the data field.
        assertEquals(Arrays.asList("PushHandler.JniCallback({\"methodName\":\"Log\",\"data\":\"[OGPush] Android ShowLocalPushAfter params: "
                + params.replace("\"", "\\\"") + "\"})"), UnityGame.received());

        Notification notification = fire();
        assertEquals("Energy", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Full", notification.extras.getString(Notification.EXTRA_TEXT));
        // The small icon is expected to be the app's drawable named app_icon.
        int icon = activity.getResources().getIdentifier("app_icon", "drawable", "com.wellevel");
        assertEquals(icon, notification.getSmallIcon().getResId());
    }

    @Test
    public void withoutATitleTheMessageIsTheTitle() throws Exception {
        // No Init is called first, so scheduling and showing are expected to work without it.
        push.ShowLocalPushAfter("{\"message\":\"Full\"}");
        assertEquals("Full", fire().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void aLaterPushReplacesTheAlarmAndShowsItsOwnText() throws Exception {
        push.ShowLocalPushAfter("{\"title\":\"First\",\"message\":\"one\",\"delayTimeInSeconds\":1}");
        // The first alarm is fired and removed before the next two are set.
        fire();
        push.ShowLocalPushAfter("{\"title\":\"Second\",\"message\":\"two\",\"delayTimeInSeconds\":1}");
        push.ShowLocalPushAfter("{\"title\":\"Third\",\"message\":\"three\",\"delayTimeInSeconds\":1}");
        // AlarmManager replaces an alarm set with an equal PendingIntent, so the third push is
        // expected to replace the second, leaving one alarm.
        assertEquals(1, alarms.getScheduledAlarms().size());
        Notification notification = fire();
        // The notification carries the last push's text, not the text of an earlier push.
        assertEquals("Third", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("three", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
