package phone;

/** Host part: stand-in for Android's contacts provider (authority com.android.contacts). */
public class ContactsProvider extends TableProvider {
    public ContactsProvider() {
        super("contacts", "display_name TEXT, custom_ringtone TEXT, last_time_contacted INTEGER DEFAULT 0, "
                + "starred INTEGER DEFAULT 0, times_contacted INTEGER DEFAULT 0");
    }
}
