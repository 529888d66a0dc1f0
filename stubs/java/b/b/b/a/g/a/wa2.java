package b.b.b.a.g.a;

import b.b.b.a.a.b_2;

/** Stand-in for the ads SDK's wrapper of an ad listener. */
public class wa2 {
    public final b_2 listener;

    public wa2(b_2 listener) {
        this.listener = listener;
    }
}
