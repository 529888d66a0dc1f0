package b.b.b.a.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import b.b.b.a.g.a.dc2;
import b.b.b.a.g.a.p3;

/**
 * Stand-in for the ads SDK's AdLoader. Loading posts one stand-in native ad to the registered
 * callback, then d() (loaded) to the ad listener; a failing load posts only a(2), a network
 * error, to the ad listener. It never reaches a network.
 */
public class c_2 {
    private final dc2 builder;

    public c_2(Context context, dc2 builder) {
        this.builder = builder;
    }

    public void a(d request) {
        boolean failed = request.fails();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!failed && builder.callback != null) {
                builder.callback.callback.a(new p3("Stand-in ad", "An ad from the ads stand-in", "Open"));
            }
            d.report(builder.listener != null ? builder.listener.listener : null, failed);
        });
    }
}
