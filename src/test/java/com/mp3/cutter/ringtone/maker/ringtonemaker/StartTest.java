package com.mp3.cutter.ringtone.maker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import b.b.b.c.a.d.b_2;

import org.junit.Test;

public class StartTest extends PhoneCase {

    @Test
    public void splashOpensHomeAfterThreeSecondsAndFinishes() throws Exception {
        run("start");
        Activity splash = top();
        assertTrue(splash instanceof SplashActivity);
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
        assertEquals("An update has just been downloaded.", text("message"));
        run("tap button1");
        assertEquals(4, b_2.status);
        assertThrows(IllegalArgumentException.class, () -> device.find("button1"));
    }

    @Test
    public void snackbarOnlyWhenDownloadedAndCancelledFlowChecksAgain() throws Exception {
        b_2.status = 2;
        run("start");
        assertThrows(IllegalArgumentException.class, () -> device.find("message"));
        b_2.status = 11;
        SplashActivity splash = top();
        splash.onActivityResult(7, Activity.RESULT_CANCELED, null);
        splash.onActivityResult(100, Activity.RESULT_OK, null);
        assertThrows(IllegalArgumentException.class, () -> device.find("message"));
        splash.onActivityResult(100, Activity.RESULT_CANCELED, null);
        assertEquals("RESTART", text("button1"));
    }
}
