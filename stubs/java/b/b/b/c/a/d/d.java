package b.b.b.c.a.d;

/** Stand-in for the store's install state as reported: a is the install status. */
public class d extends b_2 {
    public final int a;

    public d(int installStatus) {
        a = installStatus;
    }
}
