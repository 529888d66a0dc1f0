package b.b.b.a.a.q;

/**
 * Stand-in for the ads SDK's UnifiedNativeAd: a() advertiser, b() body, c() call to action,
 * d() headline, e() price, f() star rating, g() store.
 */
public abstract class j {

    /** Receives a loaded native ad. */
    public interface a_2 {
        void a(j ad);
    }

    public abstract String a();

    public abstract String b();

    public abstract String c();

    public abstract String d();

    public abstract String e();

    public abstract Double f();

    public abstract String g();
}
