package b.b.b.a.a;

/**
 * Stand-in for the ads SDK's AdListener: a() closed, a(int) failed to load, c() left the app,
 * d() loaded, e() opened, k() clicked. All are empty until overridden.
 */
public class b_2 {
    public void a() {
    }

    public void a(int errorCode) {
    }

    public void c() {
    }

    public void d() {
    }

    public void e() {
    }

    public void k() {
    }
}
