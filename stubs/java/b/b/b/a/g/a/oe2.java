package b.b.b.a.g.a;

/** Stand-in for the ads SDK's media content of a native ad. */
public class oe2 {
    public final Object content;

    public oe2(Object content) {
        this.content = content;
    }
}
