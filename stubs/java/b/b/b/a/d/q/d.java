package b.b.b.a.d.q;

import android.util.Log;

/** Stand-in for the ads SDK's logging helper. */
public final class d {
    public static void c(String message, Throwable error) {
        Log.e("Ads", message, error);
    }

    public static void d(String message, Throwable error) {
        Log.w("Ads", message, error);
    }
}
