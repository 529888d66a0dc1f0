/*
 * Exercises HomeActivity from launch. It covers permission handling for the contacts, ringtone and
 * my-ringtone tiles, and the share, rate and more links with and without an app to handle them. It
 * also covers the banner and native ads, including failed loads, and the exit dialog shown on
 * back. Each test starts through home, which launches the app and waits before returning the top
 * activity, after PhoneCase resets its shared static state.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;
import android.view.View;
import android.widget.FrameLayout;

import b.b.b.a.g.a.p3;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.karumi.dexter.DexterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends PhoneCase {
    /**
     * Expected in the share text and in the store and settings links, so it must match the app's
     * package.
     */
    static final String PACKAGE = "com.mp3.cutter.ringtone.maker.ringtonemaker";

    public HomeActivity home() throws Exception {
        run("start", "wait 3000");
        return top();
    }

    @Test
    public void grantingThePermissionsOpensTheScreen() throws Exception {
        home();
        run("tap contact_layout");
        // A tile first brings up the permission activity, and the contacts screen opens only after
        // grant.
        assertTrue(top() instanceof DexterActivity);
        run("grant");
        assertTrue(top() instanceof ManageContactRingtoneActivity);
    }

    @Test
    public void permanentDenialAsksToGrantInSettings() throws Exception {
        home();
        run("tap myRingtone_layout", "deny");
        assertTrue(top() instanceof HomeActivity);
        // A permanent denial keeps Home on top and shows a dialog titled Need Permissions.
        assertEquals("Need Permissions", text("alertTitle"));
        // button2 and button1 are the dialog's negative and positive buttons. The negative one
        // just closes it, and the positive one opens the app's details page in Settings.
        run("tap button2");
        assertNull(device.dialog());
        run("tap ringtone_layout", "deny", "tap button1");
        assertNull(device.dialog());
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, lastOpened().getAction());
        assertEquals("package:" + PACKAGE, lastOpened().getDataString());
        // The first recorded opening carries request code 101.
        assertEquals(101, device.opened.get(0).requestCode);
    }

    @Test
    public void aDenialNotForGoodShowsNoDialogAndTheNextTapAsksAgain() throws Exception {
        home();
        run("tap contact_layout", "deny once");
        assertTrue(top() instanceof HomeActivity);
        assertNull(device.dialog());
        run("tap contact_layout", "grant");
        assertTrue(top() instanceof ManageContactRingtoneActivity);
    }

    @Test
    public void shareRateAndMoreOpenTheirApps() throws Exception {
        home();
        run("tap layout_share");
        // The chooser wraps the real send intent in EXTRA_INTENT, and its text ends with the store
        // link and a newline.
        Intent send = lastOpened().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_CHOOSER, lastOpened().getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=" + PACKAGE + "\n"));
        run("tap layout_rate");
        assertEquals("market://details?id=" + PACKAGE, lastOpened().getDataString());
        run("tap layout_more");
        assertEquals("https://ringtone-apps.example/", lastOpened().getDataString());
    }

    @Test
    public void rateAndMoreSayWhenNoAppHandlesThem() throws Exception {
        home();
        // With no app to handle the intents, each link shows a toast and nothing is opened.
        run("no-apps", "tap layout_rate");
        assertEquals("unable to find application", ShadowToast.getTextOfLatestToast());
        run("tap layout_more");
        assertEquals("No application can handle this request. Please install a webbrowser", ShadowToast.getTextOfLatestToast());
        assertTrue(device.opened.isEmpty());
    }

    @Test
    public void bannerAndNativeAdShowWithOnlyTheirFilledAssets() throws Exception {
        HomeActivity home = home();
        assertEquals(View.GONE, home.adTextView.getVisibility());
        assertEquals("Ad", text("adView"));
        UnifiedNativeAdView ad = (UnifiedNativeAdView) home.bottomAdContainer.getChildAt(0);
        assertEquals("Stand-in ad", text("ad_headline"));
        assertEquals(View.VISIBLE, ad.getBodyView().getVisibility());
        assertEquals(View.VISIBLE, ad.getCallToActionView().getVisibility());
        // Filled assets stay visible. The icon and media are GONE, while price, store, rating and
        // advertiser are INVISIBLE and so still take up their space in the layout.
        assertEquals(View.GONE, ad.getIconView().getVisibility());
        for (View missing : new View[]{ad.getPriceView(), ad.getStoreView(), ad.getStarRatingView(), ad.getAdvertiserView()}) {
            assertEquals(View.INVISIBLE, missing.getVisibility());
        }
        assertEquals(View.GONE, ad.getMediaView().getVisibility());
    }

    @Test
    public void aBannerThatFailsLoadsAgainAndANativeAdThatFailsHidesItsContainer() throws Exception {
        // Two queued failures: the banner still reads Ad, so it loaded on a later try, and the
        // Home native container is hidden. One more failure before back hides the exit dialog's
        // container.
        run("fail-ads 2");
        HomeActivity home = home();
        assertEquals("Ad", text("adView"));
        assertEquals(View.GONE, home.bottomAdContainer.getVisibility());
        run("fail-ads 1", "back");
        assertEquals(View.GONE, home.dialogAdContainer.getVisibility());
    }

    @Test
    public void exitDialogHoldsAnAdAndItsButtonsWork() throws Exception {
        HomeActivity home = home();
        p3 bottomAd = (p3) home.nativeAd;
        run("back");
        FrameLayout adContainer = device.dialog().findViewById(R.id.fl_adplaceholder);
        // On back, the dialog holds its own native ad view in fl_adplaceholder.
        assertTrue(adContainer.getChildAt(0) instanceof UnifiedNativeAdView);
        assertFalse(bottomAd.a.destroyed);
        run("tap btn_cancel");
        assertNull(device.dialog());
        // btn_rate closes the dialog and opens the store page; btn_ok then finishes Home and
        // leaves the task empty.
        run("back", "tap btn_rate");
        assertNull(device.dialog());
        assertEquals("market://details?id=" + PACKAGE, lastOpened().getDataString());
        run("back", "tap btn_ok");
        assertTrue(home.isFinishing());
        assertTrue(device.task.isEmpty());
    }

    @Test
    public void exitDialogRateFallsBackToTheWebStore() throws Exception {
        home();
        String web = "https://play.google.com/store/apps/details?id=" + PACKAGE;
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new android.content.pm.ActivityInfo();
        browser.activityInfo.packageName = "browser";
        // The browser registered for the web link is the only handler, so the exit dialog's rate
        // falls back to that link and exactly one activity is opened.
        shadowOf(device.app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), browser);
        run("no-apps", "back", "tap btn_rate");
        assertEquals(web, lastOpened().getDataString());
        assertEquals(1, device.opened.size());
    }
}
