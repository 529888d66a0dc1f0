package b.b.b.a.g.a;

import android.content.Context;

/** Stand-in for the ads SDK's client registry: j.b_4.a(...) gives a native ad loader builder. */
public class wb2 {
    public static final wb2 j = new wb2();
    public final b b_4 = new b();

    public static class b {
        public dc2 a(Context context, String adUnitId, s9 adapterCreator) {
            return new dc2();
        }
    }
}
