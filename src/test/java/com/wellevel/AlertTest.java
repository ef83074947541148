/*
 * Checks that Alert.CreateAlert shows an AlertDialog the user cannot cancel, and that clicking a
 * button sends "~OGNativeAlert.OnAlertDismissed(n)" to the game. UnityGame.received reads that
 * reply back from the "Unity" log. setUp first gives UnityPlayer.currentActivity a running
 * activity.
 */
package com.wellevel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AlertTest {
    @Before
    public void setUp() {
        UnityGame.start();
    }

    @Test
    public void oneButtonAlertIsShownAndItsButtonSendsZero() {
        new Alert().CreateAlert("Title", "Message", "OK");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Title", shadowOf(dialog).getTitle().toString());
        assertEquals("Message", shadowOf(dialog).getMessage().toString());
        assertFalse(shadowOf(dialog).isCancelable());

        // In a one-button alert, the positive button reports index 0.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Arrays.asList("~OGNativeAlert.OnAlertDismissed(0)"), UnityGame.received());
        assertFalse(dialog.isShowing());
    }

    @Test
    public void twoButtonAlertSendsZeroOrOneByButtonAndCannotBeCancelled() {
        Alert alert = new Alert();
        alert.CreateAlert("Title", "Message", "Yes", "No");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        assertEquals("No", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();

        // A second CreateAlert on the same Alert shows a new dialog, and getLatestAlertDialog
        // returns that one, not the dismissed dialog.
        alert.CreateAlert("Title", "Message", "Yes", "No");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Messages come in send order: the first dialog's negative click sent 1, then the second
        // dialog's positive click sent 0.
        assertEquals(Arrays.asList("~OGNativeAlert.OnAlertDismissed(1)", "~OGNativeAlert.OnAlertDismissed(0)"),
                UnityGame.received());
    }
}
