package eu.dkaratzas.android.inapp.update;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import b.b.b.c.a.d.b_2;

import c.a.a.a.a.a_2;
import c.a.a.a.a.c_2;

/**
 * Stand-in for the in-app update library. a() asks the store stand-in (b_2.status), starts the
 * store's update flow for result when an update is on the store, and hands the handler what it
 * reports; b() completes a downloaded update. It never reaches a network.
 */
public class InAppUpdateManager {
    public static InAppUpdateManager m;

    private final Activity activity;
    private final int requestCode;
    private d handler;

    /** Receives the update's errors and status reports. */
    public interface d {
        void a(int code, Throwable error);

        void a(c_2 state);
    }

    public InAppUpdateManager(Activity activity, int requestCode) {
        this.activity = activity;
        this.requestCode = requestCode;
    }

    public InAppUpdateManager b(boolean resumeUpdates) {
        return this;
    }

    public InAppUpdateManager a(a_2 mode) {
        return this;
    }

    public InAppUpdateManager b(String snackbarMessage) {
        return this;
    }

    public InAppUpdateManager a(String snackbarAction) {
        return this;
    }

    public InAppUpdateManager a(d handler) {
        this.handler = handler;
        return this;
    }

    public void a() {
        Log.d("InAppUpdate", "checking for an update, request " + requestCode + " from " + activity);
        if (b_2.status == 1) {
            activity.startActivityForResult(new Intent(b_2.UPDATE_FLOW), requestCode);
        }
        report(b_2.status);
    }

    public void b() {
        if (b_2.status == 11) {
            b_2.status = 4;
            report(b_2.status);
        }
    }

    private void report(int status) {
        if (handler != null) {
            handler.a(new c_2(new b.b.b.c.a.d.d(status)));
        }
    }
}
