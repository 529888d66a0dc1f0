package b.b.b.c.a.d;

/**
 * Stand-in for the store's update service and its install state. status is what the store
 * reports: 0 (no update) unless a run or a test sets it; 1 is an update on the store, not yet
 * downloaded, 11 downloaded, 4 installed. UPDATE_FLOW is the action of the store's update flow.
 */
public abstract class b_2 {
    public static final String UPDATE_FLOW = "store.intent.action.UPDATE_FLOW";
    public static int status = 0;
}
