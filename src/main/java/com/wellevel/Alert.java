/*
 * Shows a native Android alert dialog for Unity and reports which button closed it back to the
 * Unity object "~OGNativeAlert" through its OnAlertDismissed method. Button "0" is the first
 * (positive) button and "1" is the second (negative) one. Both overloads build and show the dialog
 * in a Runnable posted to the UI thread, so they return before the dialog appears.
 */
package com.wellevel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

public class Alert {
    /**
     * Captured once in the constructor, so every dialog from this instance is built against the
     * activity Unity had at construction time.
     */
    private Activity activity = null;

    public Alert() {
        activity = UnityPlayer.currentActivity;
    }

    public void CreateAlert(final String title, final String msg, final String cancelButtonTitle) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("NativeAndroid", "CreateAlert");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(msg);
                // Because back key and outside taps cannot close the dialog, a button press is the
                // only way out, so each shown alert ends with exactly one OnAlertDismissed
                // message.
                builder.setCancelable(false);

                builder.setPositiveButton(
                        cancelButtonTitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                // The "0" argument identifies this first button, matching the same
                                // button in the two-button overload.
                                UnityPlayer.UnitySendMessage("~OGNativeAlert", "OnAlertDismissed", "0");
                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }

    /**
     * The first title goes on the positive slot and reports "0"; the second goes on the negative
     * slot and reports "1".
     */
    public void CreateAlert(final String title, final String msg, final String cancelButtonTitle, final String otherButtonTitle) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Log.d("NativeAndroid", "CreateAlert");
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(title);
                builder.setMessage(msg);
                builder.setCancelable(false);

                builder.setPositiveButton(
                        cancelButtonTitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                UnityPlayer.UnitySendMessage("~OGNativeAlert", "OnAlertDismissed", "0");

                            }
                        });
                builder.setNegativeButton(
                        otherButtonTitle,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                                UnityPlayer.UnitySendMessage("~OGNativeAlert", "OnAlertDismissed", "1");

                            }
                        });

                AlertDialog alert = builder.create();
                alert.show();
            }
        });
    }
}
