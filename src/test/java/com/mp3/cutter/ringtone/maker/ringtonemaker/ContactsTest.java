/*
 * Drives ManageContactRingtoneActivity through PhoneCase's scripted device. Contacts and ringtones
 * are inserted through the content resolver. The screen is opened from Home by tapping
 * contact_layout and granting the permission, and rows reads each list row back as "name: ringtone
 * title". The tests cover list order, the empty state, search, a failing contacts query, writing a
 * picked ringtone to a contact, and the interstitial shown on back.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.media.RingtoneManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import phone.ContactsProvider;

public class ContactsTest extends PhoneCase {

    /**
     * Returns the new contact's URI so a test can update it afterwards, as the custom-ringtone
     * case does.
     */
    public Uri contact(String name, int timesContacted, long lastContacted) {
        ContentValues values = new ContentValues();
        values.put("display_name", name);
        values.put("times_contacted", timesContacted);
        values.put("last_time_contacted", lastContacted);
        return device.app.getContentResolver().insert(ContactsContract.Contacts.CONTENT_URI, values);
    }

    public ManageContactRingtoneActivity open() throws Exception {
        // The commands follow a user: start the app, wait, tap the contacts tile, grant the
        // permission, then wait for the list.
        run("start", "wait 3000", "tap contact_layout", "grant", "wait 500");
        return top();
    }

    /** Each row's name and ringtone title, as the list shows them. */
    public List<String> rows() {
        ListView list = top().findViewById(android.R.id.list);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built through the adapter instead of read from visible children, so
            // every item counted by the list is included.
            View row = list.getAdapter().getView(i, null, list);
            rows.add(((TextView) row.findViewById(R.id.row_display_name)).getText() + ": "
                    + ((TextView) row.findViewById(R.id.text_ringtone)).getText());
        }
        return rows;
    }

    @Test
    public void contactsAreListedStarredFirstThenByContactsRecencyAndName() throws Exception {
        run("contact Amy starred");
        contact("Dan", 0, 0);
        contact("Ann", 0, 0);
        contact("Bob", 1, 100);
        contact("Cat", 1, 200);
        contact("Zed", 5, 0);
        ContentValues bell = new ContentValues();
        bell.put("custom_ringtone", addRingtone("Bell").toString());
        device.app.getContentResolver().update(contact("Eve", 0, 50), bell, null, null);
        ManageContactRingtoneActivity screen = open();
        // Contacts without a custom ringtone show the title of the default ringtone, type 1,
        // TYPE_RINGTONE.
        String standard = RingtoneManager.getRingtone(screen, RingtoneManager.getDefaultUri(1)).getTitle(screen);
        // Amy comes first as starred. Zed leads the rest with times_contacted 5. Cat and Bob tie
        // on 1 and are ordered by last contact, 200 before 100. Eve's 50 puts her ahead of Ann and
        // Dan, who tie at 0 and go by name.
        assertEquals(List.of("Amy: " + standard, "Zed: " + standard, "Cat: " + standard, "Bob: " + standard,
                "Eve: Bell", "Ann: " + standard, "Dan: " + standard), rows());
        assertEquals(View.GONE, screen.noAudioLayout.getVisibility());
    }

    @Test
    public void noContactsShowsTheEmptyState() throws Exception {
        assertEquals(View.VISIBLE, open().noAudioLayout.getVisibility());
    }

    @Test
    public void searchBarFiltersByASubstringOfTheName() throws Exception {
        run("contact Alice", "contact Bob", "contact Olivia");
        ManageContactRingtoneActivity screen = open();
        run("tap search_btn");
        assertTrue(screen.searchLayout.isShown());
        run("type search_filter li");
        assertEquals(2, rows().size());
        // "li" matches inside the name, not only at its start, so Alice and Olivia stay and Bob is
        // left out.
        assertTrue(rows().get(0).startsWith("Alice") && rows().get(1).startsWith("Olivia"));
        run("tap btn_delete_search");
        assertEquals("", screen.searchInput.getText().toString());
        assertEquals(3, rows().size());
        run("tap search_btn");
        assertFalse(screen.searchLayout.isShown());
    }

    @Test
    public void aListThatCouldNotBeBuiltStillTakesTypingInTheSearchBar() throws Exception {
        // Every contacts query now throws SecurityException, so the screen opens without a list;
        // the test checks only that the search field still takes text.
        ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, new ContactsProvider() {
            @Override
            public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
                throw new SecurityException("Permission Denial: reading contacts");
            }
        });
        ManageContactRingtoneActivity screen = open();
        run("tap search_btn", "type search_filter li");
        assertEquals("li", screen.searchInput.getText().toString());
    }

    @Test
    public void pickedRingtoneIsWrittenToTheTappedContact() throws Exception {
        run("contact Alice", "contact Bob starred");
        Uri bell = addRingtone("Bell");
        open();
        // Row 2 is Alice, because the starred Bob is listed first.
        run("row 2");
        assertEquals(RingtoneManager.ACTION_RINGTONE_PICKER, lastOpened().getAction());
        // With no custom ringtone yet, the picker opens with the default ringtone URI selected.
        assertEquals(RingtoneManager.getDefaultUri(1), lastOpened().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
        run("pick 1");
        // Contact id 1 is Alice, the first contact inserted.
        try (Cursor alice = device.app.getContentResolver().query(Uri.withAppendedPath(ContactsContract.Contacts.CONTENT_URI, "1"),
                new String[]{"custom_ringtone"}, null, null, null)) {
            alice.moveToFirst();
            assertEquals(bell.toString(), alice.getString(0));
        }
        List<Intent> broadcasts = shadowOf(device.app).getBroadcastIntents();
        // The last broadcast after the write must be the caller-info cache update action.
        assertEquals("com.android.phone.UPDATE_CALLER_INFO_CACHE", broadcasts.get(broadcasts.size() - 1).getAction());
        assertEquals("Alice: Bell", rows().get(1));
        run("row 2");
        // Reopening the picker for Alice now preselects Bell.
        assertEquals(bell, lastOpened().getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI));
    }

    @Test
    public void backShowsTheInterstitialWhoseListenerLoadsTheNext() throws Exception {
        // With one failure queued, the first screen's back only finishes it and logs no "shown".
        // The second screen, opened afterwards, shows its interstitial on back and returns to
        // Home.
        run("start", "wait 3000", "fail-ads 1", "tap contact_layout", "grant");
        ManageContactRingtoneActivity failed = top();
        run("tap btn_back");
        assertTrue(failed.isFinishing());
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().noneMatch(log -> log.msg.endsWith("shown")));
        run("tap contact_layout");
        ManageContactRingtoneActivity screen = top();
        run("tap btn_back");
        assertTrue(screen.isFinishing());
        assertTrue(top() instanceof HomeActivity);
        assertTrue(ShadowLog.getLogsForTag("Ads").stream().anyMatch(log -> log.msg.endsWith("shown")));
        assertTrue(screen.interstitialAd.a());
    }
}
