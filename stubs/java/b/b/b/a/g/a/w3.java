package b.b.b.a.g.a;

import b.b.b.a.a.q.j;

/** Stand-in for the ads SDK's wrapper of a native ad callback. */
public class w3 {
    public final j.a_2 callback;

    public w3(j.a_2 callback) {
        this.callback = callback;
    }
}
