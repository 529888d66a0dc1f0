package b.b.b.a.a;

/** Stand-in for the ads SDK's AdRequest, built by d.a_2; a is the request the loaders take. */
public final class d {
    public final d a = this;

    public static final class a_2 {
        public d a() {
            return new d();
        }
    }
}
