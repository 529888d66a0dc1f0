package com.mp3.cutter.ringtone.maker.ringtonemaker;

import b.b.b.a.a.d;

/**
 * Set on the contacts screen's interstitial when back is pressed. When the ad is closed, the next
 * interstitial is loaded with a new request, as onCreate does.
 */
public class InterstitialListener extends b.b.b.a.a.b_2 {

    public final ManageContactRingtoneActivity activity;

    public InterstitialListener(ManageContactRingtoneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.interstitialAd.a_5.a(new d.a_2().a().a);
    }
}
