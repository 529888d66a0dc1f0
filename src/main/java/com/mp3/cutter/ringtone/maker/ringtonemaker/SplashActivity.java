/*
 * Shows a splash layout for three seconds, then starts HomeActivity and finishes. Meanwhile it
 * sets up an InAppUpdateManager built with request code 100 and hands itself in as the
 * InAppUpdateManager.d. When the a(c_2) override sees install state 11, it shows an indefinite
 * snackbar whose RESTART action calls updateManager.b().
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import b.b.b.c.a.d.d;

import c.a.a.a.a.c_2;

import com.google.android.material.snackbar.Snackbar;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

public class SplashActivity extends AppCompatActivity implements InAppUpdateManager.d {

    public InAppUpdateManager updateManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The manager is shared while the SplashActivity that built it lives. onDestroy drops it,
        // so a later launch builds its own.
        if (InAppUpdateManager.m == null) {
            InAppUpdateManager.m = new InAppUpdateManager(this, 100);
        }

        updateManager = InAppUpdateManager.m;
        updateManager.b(true)
                .a(c.a.a.a.a.a_2.FLEXIBLE)
                .b("An update has just been downloaded.")
                .a("RESTART")
                .a(this)
                .a();

        // The 3000 ms timer does not wait for the update flow. Its finish call leads to onDestroy,
        // which clears InAppUpdateManager.m.
        new Handler().postDelayed(() -> {
            startActivity(new Intent(SplashActivity.this, HomeActivity.class));
            finish();
        }, 3000);

    }

    @Override
    public void onDestroy() {
        InAppUpdateManager.m = null;
        super.onDestroy();
    }

    @Override
    public void a(int code, Throwable error) {

    }

    @Override
    public void a(c_2 state) {
        b.b.b.c.a.d.b_2 installState = state.a;
        // 11: the update has been downloaded
        if (installState != null && ((d) installState).a == 11) {
            Snackbar snackbar =
                    Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content),
                            "An update has just been downloaded.",
                            Snackbar.LENGTH_INDEFINITE);

            snackbar.setAction("RESTART", v -> updateManager.b());
            snackbar.show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 100 is the request code passed to the InAppUpdateManager constructor. Only a cancelled
        // result calls updateManager.a() and is logged.
        if (requestCode == 100) {
            if (resultCode == RESULT_CANCELED) {
                updateManager.a();
                Log.d("SplashActivity", "Update flow failed! Result code: " + resultCode);

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
