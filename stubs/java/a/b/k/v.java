package a.b.k;

import android.content.Context;
import android.util.Log;

/** Stand-in for the ads SDK's initialisation entry and a null check, under their shrunk names. */
public final class v {

    /** Called with the initialisation status once the ads stand-in is ready. */
    public interface a_2 {
        void a(Object initializationStatus);
    }

    public static void a(Context context, a_2 listener) {
        Log.d("Ads", "initialised for " + context.getPackageName());
        listener.a(Boolean.TRUE);
    }

    public static <T> T b(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }
}
