package b.b.b.a.g.a;

import android.graphics.drawable.Drawable;
import android.os.RemoteException;

import b.b.b.a.a.q.j;

/**
 * Stand-in for the ads SDK's loaded native ad: a headline, body and call to action; no icon (c),
 * price, store, stars, advertiser or media content. a.destroy() marks it destroyed.
 */
public class p3 extends j {
    public final b a = new b();
    public c c;
    private final String headline, body, callToAction;

    public p3(String headline, String body, String callToAction) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
    }

    public static class b {
        public boolean destroyed;

        public void destroy() throws RemoteException {
            destroyed = true;
        }

        public Object R0() throws RemoteException {
            return null;
        }
    }

    /** An icon asset. */
    public static class c {
        public Drawable b_4;
    }

    public String a() {
        return null;
    }

    public String b() {
        return body;
    }

    public String c() {
        return callToAction;
    }

    public String d() {
        return headline;
    }

    public String e() {
        return null;
    }

    public Double f() {
        return null;
    }

    public String g() {
        return null;
    }
}
