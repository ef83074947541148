/*
 * Schedules and shows local notifications for a Unity app. Unity passes JSON strings to Init or
 * ShowLocalPushAfter, and ShowLocalPushAfter sets a wake-up alarm whose broadcast comes back to
 * this same receiver class. onReceive then builds and posts the notification from the intent
 * extras. Log text goes back to the named Unity object through UnitySendMessage.
 */
package com.wellevel;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;

import com.unity3d.player.UnityPlayer;

import org.json.JSONException;
import org.json.JSONObject;

public class OGPush extends BroadcastReceiver {
    /**
     * Name of the Unity GameObject that gets JniCallback messages; Init and ShowLocalPushAfter
     * replace it when the JSON has a non-null "unityObjectName".
     */
    private String m_unityObjectName = "~OGPush";
    
    public OGPush() {
        super();
    }
    
    /**
     * On malformed JSON the exception is printed and the current object name is kept.
     */
    public void Init(String jsonParams) {
        try {
            JSONObject params = new JSONObject(jsonParams);
            if (!params.isNull("unityObjectName") ) {
                m_unityObjectName = params.getString("unityObjectName");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps both arguments in one JSON object, e.g. {"methodName":"Log","data":"..."}, and sends
     * it to the Unity object's JniCallback method.
     */
    void JniCallback(String methodName, String data) {
        if( m_unityObjectName != null ) {

            JSONObject jni = new JSONObject();

            try {
                jni.put("methodName", methodName);
                jni.put("data", data);

                if( m_unityObjectName != null ) {
                    UnityPlayer.UnitySendMessage(m_unityObjectName, "JniCallback", jni.toString());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    void PushLog(String str) {
        JniCallback("Log", String.format(
            "[OGPush] Android %s",
            str));
    }

    /**
     * Serves as both the PendingIntent request code and the notification id; nothing here changes
     * it from 0, so each new schedule replaces the alarm still pending.
     */
    int notifiId = 0;

    public void ShowLocalPushAfter(String jsonParams) {

        // Title and message default to a single space, and a missing title falls back to the
        // message. If parsing fails partway, fields read before the failure keep their parsed
        // values.
        String title=" ", message=" ";
        double delayTS = 5;

        try {
            JSONObject params = new JSONObject(jsonParams);
            if (!params.isNull("unityObjectName"))
                m_unityObjectName = params.getString("unityObjectName");
            if (!params.isNull("message"))
                message = params.getString("message");
            if (!params.isNull("title"))
                title = params.getString("title");
            else title = message;
            if (!params.isNull("delayTimeInSeconds"))
                delayTS = params.getDouble("delayTimeInSeconds");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Activity act = UnityPlayer.currentActivity;
        AlarmManager am = (AlarmManager)act.getSystemService(Context.ALARM_SERVICE);

        Intent localPushIntent = new Intent(act, OGPush.class);
        localPushIntent.putExtra("title", title);
        localPushIntent.putExtra("message", message);
        localPushIntent.putExtra("id", notifiId);
        localPushIntent.putExtra("packageName", act.getApplicationContext().getPackageName());

        // PendingIntent matching ignores extras, so a matching request code and intent reuse one
        // PendingIntent, FLAG_UPDATE_CURRENT gives it this call's extras, and setting it again
        // replaces the earlier alarm.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(act, notifiId, localPushIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        // The delay is in seconds and may be fractional; e.g. 2.5 gives now plus 2500 ms,
        // truncated to a long.
        am.set(AlarmManager.RTC_WAKEUP, (long)(System.currentTimeMillis() + 1000 * delayTS), pendingIntent);

        PushLog("ShowLocalPushAfter params: " + jsonParams);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String title   = intent.getStringExtra("title");
        String message = intent.getStringExtra("message");
        String packageName = intent.getStringExtra("packageName");
        // Falls back to 0 when the extra is absent, matching the value notifiId holds.
        int id = intent.getIntExtra("id", 0);

        Resources res = context.getResources();

        // Create an intent that will execute if the user interacts with the notification
        Intent contentIntent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        // Tapping the notification opens the launcher activity of the package named in the extras.
        PendingIntent contentPendingIntent = PendingIntent.getActivity(context, 0, contentIntent, 0);

        Notification.Builder builder = new Notification.Builder(context);

        builder.setContentIntent(contentPendingIntent)
                .setWhen(System.currentTimeMillis())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(message);
        // The icon is found at runtime by the drawable resource name "app_icon" in the receiving
        // context's package.
        builder.setSmallIcon(res.getIdentifier("app_icon", "drawable", context.getPackageName()));
        builder.setLargeIcon(BitmapFactory.decodeResource(res, res.getIdentifier("app_icon", "drawable", context.getPackageName())));
        builder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));

        Notification notification = builder.build();

        NotificationManager nm =(NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting again with the same id replaces any earlier notification with that id that is
        // still shown.
        nm.notify(id, notification);
    }
}
