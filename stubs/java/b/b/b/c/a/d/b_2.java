package b.b.b.c.a.d;

/**
 * Stand-in for the store's update service and its install state. status is what the store
 * reports: 0 (no update) unless a run or a test sets it; 11 is downloaded, 4 installed.
 */
public abstract class b_2 {
    public static int status = 0;
}
