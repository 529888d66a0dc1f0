package b.b.b.a.a;

import android.util.Log;

/**
 * Stand-in for the ads SDK's AdRequest, built by d.a_2; a is the request the loaders take.
 * failures is how many of the next loads fail, banner, native ad and interstitial alike, as with
 * no network: 0 unless a run or a test sets it.
 */
public final class d {
    public static final int ERROR_NETWORK = 2;
    public static int failures = 0;
    public final d a = this;

    /** Whether the load of this request fails: it takes one of the failures left. */
    public boolean fails() {
        if (failures == 0) {
            return false;
        }
        failures--;
        Log.i("Ads", "load failed: network error (" + ERROR_NETWORK + ")");
        return true;
    }

    /** Tells a load's listener, if it has one, that the ad failed with a network error or loaded. */
    public static void report(b_2 listener, boolean failed) {
        if (listener != null) {
            if (failed) {
                listener.a(ERROR_NETWORK);
            } else {
                listener.d();
            }
        }
    }

    public static final class a_2 {
        public d a() {
            return new d();
        }
    }
}
