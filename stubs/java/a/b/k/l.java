package a.b.k;

import android.app.Activity;

/** Stand-in for AppCompat's activity base class: the framework's Activity, nothing more. */
public class l extends Activity {
}
