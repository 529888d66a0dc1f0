package c.a.a.a.a;

import b.b.b.c.a.d.b_2;

/** Stand-in for the in-app update library's status report: a is the store's install state. */
public class c_2 {
    public final b_2 a;

    public c_2(b_2 installState) {
        a = installState;
    }
}
