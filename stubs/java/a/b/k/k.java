package a.b.k;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/** Stand-in for AppCompat's alert dialog, built on the framework's AlertDialog. */
public class k extends AlertDialog {

    public k(Context context) {
        super(context);
    }

    /** The builder: its texts and listeners are set on a_5, then a() builds the dialog. */
    public static class a_2 {
        public final b_2 a_5 = new b_2();
        private final Context context;

        public a_2(Context context) {
            this.context = context;
        }

        public k a() {
            k dialog = new k(context);
            dialog.setTitle(a_5.f);
            dialog.setMessage(a_5.h);
            if (a_5.i != null) {
                dialog.setButton(BUTTON_POSITIVE, a_5.i, a_5.k);
            }
            if (a_5.l != null) {
                dialog.setButton(BUTTON_NEGATIVE, a_5.l, a_5.n);
            }
            return dialog;
        }
    }

    /** What the builder holds: title f, message h, positive i and k, negative l and n. */
    public static class b_2 {
        public CharSequence f, h, i, l;
        public DialogInterface.OnClickListener k, n;
    }
}
