/*
 * Runs the home screen: onCreate binds six menu rows to onClick, passes adRequest to the banner
 * adView, and loads a native ad into bottomAdContainer through populateNativeAd. On API 23 and
 * above, three of the rows go through requestPermissionAndOpen, which asks Dexter for contact and
 * storage permissions and maps the codes "1", "2" and "3" to the contact, ringtone-select and
 * my-ringtone screens. Pressing back builds an exit dialog that loads its own native ad into
 * dialogNativeAd, separate from nativeAd, and offers quit, stay and rate buttons.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import a.b.k.v;

import android.Manifest;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.RemoteException;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import app.ringtone.maker.home.ads.listener.ExitNativeAdListener;
import app.ringtone.maker.home.ads.listener.HomeNativeAdListener;

import b.b.b.a.a.c_2;
import b.b.b.a.a.d;
import b.b.b.a.a.q.j;
import b.b.b.a.g.a.dc2;
import b.b.b.a.g.a.oe2;
import b.b.b.a.g.a.p3;
import b.b.b.a.g.a.s9;
import b.b.b.a.g.a.w3;
import b.b.b.a.g.a.wa2;
import b.b.b.a.g.a.wb2;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;
import java.util.Objects;

public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    public LinearLayout rateLayout, shareLayout, moreLayout;
    /**
     * Rows whose clicks, on API 23 and above, first pass through requestPermissionAndOpen before
     * any screen opens.
     */
    public LinearLayout ringtoneLayout, contactLayout, myRingtoneLayout;

    public AdView adView;
    /**
     * Kept as a field so the banner listener's error callback can pass the same request to adView
     * again.
     */
    public d adRequest;
    /**
     * Placeholder text that stays visible until the banner listener's d() callback hides it and
     * shows adView.
     */
    public TextView adTextView;

    /**
     * Native ad currently shown in bottomAdContainer; the onCreate callback destroys it before
     * storing a replacement.
     */
    public j nativeAd;
    /**
     * Native ad of the exit dialog; it is destroyed and replaced only when a later exit dialog's
     * load callback runs.
     */
    public j dialogNativeAd;

    /**
     * Rebuilt on every back press; the three button listeners close it through this field.
     */
    public Dialog adDialog;
    /**
     * The dialog's load callback reads this field when it runs, so it fills whichever exit dialog
     * was built most recently.
     */
    public FrameLayout dialogAdContainer;
    public FrameLayout bottomAdContainer;

    /**
     * Shows an exit dialog instead of calling super, so back alone never closes the activity; only
     * the Yes button finishes it.
     */
    @Override
    public void onBackPressed() {

        adDialog = new Dialog(this);
        adDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Clears the default window background so that only the dialog_ad layout's own drawing
        // shows; requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(adDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        adDialog.setContentView(R.layout.dialog_ad);

        TextView btnYes = adDialog.findViewById(R.id.btn_ok);
        TextView btnNo = adDialog.findViewById(R.id.btn_cancel);
        TextView btnRate = adDialog.findViewById(R.id.btn_rate);
        dialogAdContainer = adDialog.findViewById(R.id.fl_adplaceholder);

        Context context = getApplicationContext();
        // Uses the same ad unit id as the bottom native ad loaded in onCreate.
        String adId = getResources().getString(R.string.native_ad_unit_id);
        v.b(context, "context cannot be null");
        dc2 loaderBuilder = wb2.j.b_4.a(context, adId, new s9());

        // The dialog's ad is kept apart from the bottom ad in nativeAd, so a new dialog ad destroys
        // only the previous dialog's ad and never the bottom ad still shown on screen.
        j.a_2 adLoadedListener = ad -> {

            // Release the previously shown native ad before replacing it
            if (dialogNativeAd != null) {
                try {
                    ((p3) dialogNativeAd).a.destroy();
                } catch (RemoteException e) {
                    b.b.b.a.d.q.d.c("", e);
                }
            }
            dialogNativeAd = ad;

            // Inflated without a parent, so it can be added to dialogAdContainer once the old
            // children have been removed.
            UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateNativeAd(ad, nativeAdView);
            dialogAdContainer.removeAllViews();
            dialogAdContainer.addView(nativeAdView);
        };

        // Both listeners are registered on loaderBuilder before the loader is built from its H0().
        try {
            loaderBuilder.a(new w3(adLoadedListener));
        } catch (RemoteException e) {
            b.b.b.a.d.q.d.d("Failed to add google native ad listener", e);
        }

        try {
            loaderBuilder.b(new wa2(new ExitNativeAdListener(this)));
        } catch (RemoteException e) {
            b.b.b.a.d.q.d.d("Failed to set AdListener.", e);
        }

        c_2 adLoader = null;
        try {
            adLoader = new c_2(context, loaderBuilder.H0());
        } catch (RemoteException e) {
            b.b.b.a.d.q.d.c("Failed to build AdLoader.", e);
        }
        adLoader.a(new d.a_2().a());

        // Yes dismisses the dialog and calls finishAffinity, which finishes this activity and those
        // below it in the task. No only dismisses the dialog.
        btnYes.setOnClickListener(v -> {
            adDialog.dismiss();
            finishAffinity();
        });
        btnNo.setOnClickListener(v -> adDialog.dismiss());
        btnRate.setOnClickListener(v -> {
            try {
                // The market: scheme needs an app that handles it; if none does, the catch opens
                // the web store page for the same package id instead.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
            } catch (ActivityNotFoundException anfe) {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName())));
            }
            // Runs after either branch, so the dialog closes whether the store app or the web page
            // was opened.
            adDialog.dismiss();
        });

        // The dialog is shown after the load has started; the callback fills dialogAdContainer
        // whenever it runs, before or after this call.
        adDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);

        // The lambda given to v.a ignores its argument, and the code below runs without waiting
        // for it.
        v.a(this, initializationStatus -> {
        });

        ringtoneLayout = findViewById(R.id.ringtone_layout);
        contactLayout = findViewById(R.id.contact_layout);
        myRingtoneLayout = findViewById(R.id.myRingtone_layout);

        rateLayout = findViewById(R.id.layout_rate);
        shareLayout = findViewById(R.id.layout_share);
        moreLayout = findViewById(R.id.layout_more);
        bottomAdContainer = findViewById(R.id.fl_adplaceholder2);

        adTextView = findViewById(R.id.textAd);
        adView = findViewById(R.id.adView);

        // Stored in a field rather than a local so that a failed banner attempt can reuse the same
        // request.
        adRequest = new d.a_2().a();
        adView.a(adRequest);

        // Attaches the error retry and the placeholder-to-banner swap to adView.
        setupBannerAdListener();

        Context context = getApplicationContext();
        String adId = getResources().getString(R.string.native_ad_unit_id);
        v.b(context, "context cannot be null");
        dc2 loaderBuilder = wb2.j.b_4.a(context, adId, new s9());

        // This matches the exit dialog callback but keeps its ad in nativeAd and fills
        // bottomAdContainer.
        j.a_2 adLoadedListener = ad -> {

            // Release the previously shown native ad before replacing it
            if (nativeAd != null) {
                try {
                    ((p3) nativeAd).a.destroy();
                } catch (RemoteException e) {
                    b.b.b.a.d.q.d.c("", e);
                }
            }
            nativeAd = ad;
            UnifiedNativeAdView nativeAdView = (UnifiedNativeAdView) getLayoutInflater().inflate(R.layout.ad_unified, null);
            populateNativeAd(ad, nativeAdView);
            bottomAdContainer.removeAllViews();
            bottomAdContainer.addView(nativeAdView);
        };

        try {
            loaderBuilder.a(new w3(adLoadedListener));
        } catch (RemoteException e) {
            b.b.b.a.d.q.d.d("Failed to add google native ad listener", e);
        }

        try {
            loaderBuilder.b(new wa2(new HomeNativeAdListener(this)));
        } catch (RemoteException e) {
            b.b.b.a.d.q.d.d("Failed to set AdListener.", e);
        }

        c_2 adLoader = null;
        try {
            adLoader = new c_2(context, loaderBuilder.H0());
        } catch (RemoteException e) {
            b.b.b.a.d.q.d.c("Failed to build AdLoader.", e);
        }
        adLoader.a(new d.a_2().a());


        // Every clickable row shares this activity as its listener; onClick tells them apart by
        // view id.
        ringtoneLayout.setOnClickListener(this);
        contactLayout.setOnClickListener(this);
        myRingtoneLayout.setOnClickListener(this);

        moreLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        rateLayout.setOnClickListener(this);

    }

    /**
     * Registers each asset view with the ad view, then reads them back through adView's getters,
     * fills them from the ad's values and hides any whose value is null, and only then calls
     * setNativeAd. The registration must come first because every later step gets its view from
     * those getters.
     */
    public final void populateNativeAd(j nativeAd, UnifiedNativeAdView adView) {
        adView.setMediaView(adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setIconView(adView.findViewById(R.id.ad_icon));
        adView.setPriceView(adView.findViewById(R.id.ad_price));
        adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
        adView.setStoreView(adView.findViewById(R.id.ad_store));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(nativeAd.d());
        MediaView mediaView = adView.getMediaView();
        p3 loadedAd = (p3) nativeAd;
        oe2 mediaContent;
        try {
            // R0() is called once for the check and again for the wrapper; a RemoteException from
            // either call leaves mediaContent null, so the media view receives null.
            if (loadedAd.a.R0() != null) {
                mediaContent = new oe2(loadedAd.a.R0());
            } else {
                mediaContent = null;
            }
        } catch (RemoteException e) {
            b.b.b.a.d.q.d.c("", e);
            mediaContent = null;
        }
        mediaView.setMediaContent(mediaContent);

        // Missing body, call-to-action, price, store, rating and advertiser use INVISIBLE, which
        // keeps their space in the layout; only the icon uses GONE and collapses.
        if (nativeAd.b() == null) {
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(nativeAd.b());
        }

        if (nativeAd.c() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(nativeAd.c());
        }

        if (loadedAd.c == null) {
            adView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(loadedAd.c.b_4);
            adView.getIconView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.e() == null) {
            adView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            adView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) adView.getPriceView()).setText(nativeAd.e());
        }

        if (nativeAd.g() == null) {
            adView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            adView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) adView.getStoreView()).setText(nativeAd.g());
        }

        if (nativeAd.f() == null) {
            adView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) adView.getStarRatingView())
                    .setRating(nativeAd.f().floatValue());
            adView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.a() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(nativeAd.a());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Called last, once every asset view has been registered and filled, so the ad is bound to
        // the finished layout.
        adView.setNativeAd(nativeAd);

    }

    /**
     * Called when Dexter reports a permanently denied permission; the positive button opens this
     * app's details page in system settings, where the user can grant the permission by hand.
     */
    public final void showPermissionDialog() {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this);
        dialogBuilder.setTitle("Need Permissions");
        dialogBuilder.setMessage("This app needs camera and storage permission to use this app feature. You can grant them in app info.");
        dialogBuilder.setPositiveButton("GOTO SETTINGS", (dialog, which) -> {
            dialog.cancel();
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package URI built from this app's package name points the settings screen at
            // this app alone.
            Uri uri = Uri.fromParts("package", getApplicationContext().getPackageName(), null);
            intent.setData(uri);
            HomeActivity.this.startActivityForResult(intent, 101);
        });
        dialogBuilder.setNegativeButton("Cancel", (dialog, which) -> dialog.cancel());
        AlertDialog alertDialog = dialogBuilder.create();
        alertDialog.show();
    }

    /**
     * Static wrapper that the anonymous Dexter listener calls with the activity it was given.
     */
    public static void showPermissionDialogFor(HomeActivity activity) {
        activity.showPermissionDialog();
    }

    /**
     * Only two callbacks do any work: a(int) passes adRequest to adView again after an error, and
     * d() hides adTextView and shows adView. The other four are empty.
     */
    public void setupBannerAdListener() {
        adView.setAdListener(new b.b.b.a.a.b_2() {

            @Override
            public void a() {
            }

            @Override
            public void a(int errorCode) {
                // Each error callback makes one more call with the same request, so repeated
                // errors repeat the call with no delay and no count.
                adView.a(adRequest);
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
                adTextView.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void e() {
            }

            @Override
            public void k() {
            }
        });
    }

    /**
     * opString picks the destination: "1" opens contact ringtones, "2" ringtone select and "3" my
     * ringtones, while any other value shows a Permission Required toast. A screen opens only when
     * all four contact and storage permissions are granted.
     */
    public final void requestPermissionAndOpen(String opString) {
        Dexter.withActivity(HomeActivity.this).withPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE).withListener(new MultiplePermissionsListener() {
            @Override
            public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                // Continuing at once asks for the permissions again without showing the user any
                // rationale first.
                token.continuePermissionRequest();
            }

            @Override
            public void onPermissionsChecked(MultiplePermissionsReport report) {
                if (report.areAllPermissionsGranted()) {
                    switch (opString) {
                        case "1":
                            startActivity(new Intent(HomeActivity.this, ManageContactRingtoneActivity.class));
                            break;
                        case "2":
                            startActivity(new Intent(HomeActivity.this, RingtoneSelectActivity.class));
                            break;
                        case "3":
                            startActivity(new Intent(HomeActivity.this, MyRingtoneActivity.class));
                            break;
                        default:
                            Toast.makeText(getApplicationContext(), "Permission Required", Toast.LENGTH_LONG).show();
                            break;
                    }
                }

                // Checked apart from the grant branch; a permanent denial means not every
                // permission was granted, so in that case only the settings dialog appears.
                if (report.isAnyPermissionPermanentlyDenied()) {
                    showPermissionDialogFor(HomeActivity.this);
                }
            }
        }).withErrorListener(error -> Toast.makeText(getApplicationContext(), "Permission Granted", Toast.LENGTH_LONG).show()).onSameThread().check();
    }

    /**
     * Permission-gated rows return right after handing off to requestPermissionAndOpen, because
     * its callback starts the screen. Only the share case breaks out of the switch to reach the
     * shared startActivity at the end.
     */
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.contact_layout:
                // Below API 23 permissions are granted at install time, so the screen opens
                // without a runtime check.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionAndOpen("1");
                    return;
                }
                startActivity(new Intent(this, ManageContactRingtoneActivity.class));
                return;

            case R.id.myRingtone_layout:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionAndOpen("3");
                    return;
                }
                startActivity(new Intent(this, MyRingtoneActivity.class));
                return;

            case R.id.ringtone_layout:
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissionAndOpen("2");
                    return;
                }
                startActivity(new Intent(this, RingtoneSelectActivity.class));
                return;

            case R.id.layout_more:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://ringtone-apps.example/")));
                    return;
                } catch (ActivityNotFoundException e) {
                    // Without a browser the ActivityNotFoundException is caught, and the user gets
                    // a toast instead of a crash.
                    Toast.makeText(this, "No application can handle this request. Please install a webbrowser", Toast.LENGTH_SHORT).show();
                    e.printStackTrace();
                    return;
                }

            // Unlike the exit dialog's rate button, this path has no web-store fallback; when no
            // store app is found, only a toast appears.
            case R.id.layout_rate:
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
                    return;
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(this, "unable to find application", Toast.LENGTH_LONG).show();
                    return;
                }

            case R.id.layout_share:
                i = new Intent(Intent.ACTION_SEND);
                i.setType("text/plain");
                i.putExtra(Intent.EXTRA_SUBJECT, getPackageName());
                String shareText = "Download Ringtone Maker & MP3 Cutter App now to Create, Edit, Share, Download Ringtone and Assign Ringtone to Contact  :\n";
                // The store link for this package is appended after the message text and ends with
                // a newline.
                i.putExtra(Intent.EXTRA_TEXT, shareText + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n");
                // The chooser wraps the send intent so the user picks a target app each time; the
                // wrapper is what the final startActivity receives.
                i = Intent.createChooser(i, "Share Via");
                break;

            default:
                // Unknown ids return here, so the final startActivity only runs after the share
                // case has assigned i.
                return;
        }
        startActivity(i);
    }
}
