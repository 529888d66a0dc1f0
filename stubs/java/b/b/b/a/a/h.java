package b.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

/**
 * Stand-in for the ads SDK's InterstitialAd: a_5.a(request) loads it (a() is then true and d() is
 * posted; a failing load leaves it not loaded and posts a(2), a network error), a_5.c() shows
 * it, which logs and posts a() (closed) to the listener then set.
 */
public class h {
    public final b a_5 = new b();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private b_2 listener;
    private String adUnitId;
    private boolean loaded;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public boolean a() {
        return loaded;
    }

    public void a(b_2 listener) {
        this.listener = listener;
    }

    public final class b {
        public void a(d request) {
            boolean failed = request.fails();
            loaded = !failed;
            handler.post(() -> d.report(listener, failed));
        }

        public void c() {
            Log.i("Ads", "interstitial " + adUnitId + " shown");
            loaded = false;
            handler.post(() -> {
                if (listener != null) {
                    listener.a();
                }
            });
        }
    }
}
