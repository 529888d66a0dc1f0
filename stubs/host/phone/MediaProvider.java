package phone;

/** Host part: stand-in for Android's media provider, its external audio table (authority media). */
public class MediaProvider extends TableProvider {
    public MediaProvider() {
        super("audio", "_data TEXT, title TEXT, artist TEXT DEFAULT '<unknown>', mime_type TEXT, is_ringtone INTEGER DEFAULT 0");
    }
}
