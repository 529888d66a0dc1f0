/*
 * Checks the launch: the splash's timing, and the update snackbar or update flow chosen by the
 * b_2.status set before start, reading the top activity, shown views, opened intents and logs.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import b.b.b.c.a.d.b_2;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class StartTest extends PhoneCase {

    @Test
    public void splashOpensHomeAfterThreeSecondsAndFinishes() throws Exception {
        run("start");
        Activity splash = top();
        assertTrue(splash instanceof SplashActivity);
        // Still the splash at 2500 ms, so the switch falls between 2500 and 3000 ms.
        run("wait 2500");
        assertSame(splash, top());
        run("wait 500");
        assertTrue(top() instanceof HomeActivity);
        assertTrue(splash.isFinishing());
        assertEquals(1, device.task.size());
    }

    @Test
    public void downloadedUpdateOffersRestartWhichCompletesIt() throws Exception {
        b_2.status = 11;
        run("start");
        assertEquals("An update has just been downloaded.", text("snackbar_text"));
        run("tap snackbar_action");
        assertEquals(4, b_2.status);
        // find throws when no shown view has that id, so the snackbar is gone.
        assertThrows(IllegalArgumentException.class, () -> device.find("snackbar_action"));
    }

    @Test
    public void updateNotYetDownloadedOpensItsFlowWithNoSnackbarAndADeclinedFlowOpensAgain() throws Exception {
        b_2.status = 1;
        run("start");
        assertEquals(b_2.UPDATE_FLOW, lastOpened().getAction());
        assertEquals(100, device.opened.get(0).requestCode);
        assertThrows(IllegalArgumentException.class, () -> device.find("snackbar_text"));
        // The declined flow must be reopened, which makes a second opened intent.
        run("cancel");
        assertEquals(2, device.opened.size());
        assertEquals(b_2.UPDATE_FLOW, lastOpened().getAction());
    }

    @Test
    public void aLaterLaunchChecksForAnUpdateFromItsOwnSplash() throws Exception {
        run("start", "wait 3000", "start");
        // The second InAppUpdate log is the later launch's check, which must name the current top
        // activity.
        String check = ShadowLog.getLogsForTag("InAppUpdate").get(1).msg;
        assertTrue(check, check.endsWith(" from " + top()));
    }
}
