/*
 * Lists phone contacts from the contacts provider and lets the user give each one a ringtone
 * through the system ringtone picker. queryContacts feeds a SimpleCursorAdapter, and its view
 * binder turns the custom_ringtone column into a ringtone title. Tapping a row records
 * selectedPosition and opens the picker, and onActivityResult writes the picked URI to that row's
 * contact. Typing in the search field requeries through afterTextChanged, and onResume requeries
 * with the current filter so that changes show when the activity returns. A delayed message 100 to
 * handler toggles the empty-list layout, and onCreate also sets up the banner and interstitialAd
 * objects.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import a.b.k.v;

import android.annotation.SuppressLint;
import android.app.ListActivity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import b.b.b.a.a.d;
import b.b.b.a.a.h;

import com.google.android.gms.ads.AdView;

import java.util.Objects;

public class ManageContactRingtoneActivity extends ListActivity implements TextWatcher, View.OnClickListener {

    public SimpleCursorAdapter cursorAdapter;
    public EditText searchInput;
    public TextView filterText, adNoticeText;
    public ImageView backButton, deleteSearchButton, searchButton;
    public h interstitialAd;
    public LinearLayout noAudioLayout;
    public int selectedPosition = 0;
    public RelativeLayout searchLayout;
    public AdView adView;
    public d adRequest;
    /**
     * Only message 100 is handled. It is sent 500 ms after onCreate or onResume, and it shows
     * noAudioLayout when the adapter has no rows and hides it otherwise. Nothing happens if the
     * adapter was never built.
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            int what = msg.what;
            if (what == 100 && cursorAdapter != null && noAudioLayout != null) {
                if (cursorAdapter.getCount() > 0) {
                    noAudioLayout.setVisibility(View.GONE);
                } else {
                    noAudioLayout.setVisibility(View.VISIBLE);
                }
            }
            super.handleMessage(msg);
        }
    };


    /**
     * Returns every contact when filter is null or empty. Otherwise it returns only contacts whose
     * display name contains the filter: "an" becomes the argument "%an%" and matches any name with
     * "an" inside it. Starred contacts sort first, then the most contacted, then the most recently
     * contacted, and ties are broken by name in ascending order.
     */
    public final Cursor queryContacts(String filter) {
        String selection = null;
        String[] selectionArgs = null;
        if (filter != null && filter.length() > 0) {
            selection = "(DISPLAY_NAME LIKE ?)";
            selectionArgs = new String[]{"%" + filter + "%"};
        }
        return getContentResolver().query(Uri.parse("content://com.android.contacts/contacts"), new String[]{"_id", "custom_ringtone", "display_name", "last_time_contacted", "starred", "times_contacted"}, selection, selectionArgs, "STARRED DESC, TIMES_CONTACTED DESC, LAST_TIME_CONTACTED DESC, DISPLAY_NAME ASC");
    }

    /**
     * Request code 1 matches launchRingtonePicker. The update goes to the _id
     * at selectedPosition, which is the row tapped before the picker opened. A null picked URI
     * throws inside the try and is only logged.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Uri uri = data.getParcelableExtra(RingtoneManager.EXTRA_RINGTONE_PICKED_URI);
                try {
                    Cursor c = cursorAdapter.getCursor();
                    // onResume has not requeried yet when this runs, so selectedPosition still
                    // indexes the same cursor the user tapped.
                    c.moveToPosition(selectedPosition);
                    int idIndex = c.getColumnIndexOrThrow("_id");
                    Uri contactUri = Uri.withAppendedPath(contactsUri(), c.getString(idIndex));
                    ContentValues values = new ContentValues();
                    values.put("custom_ringtone", uri.toString());
                    getContentResolver().update(contactUri, values, null, null);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
                // The broadcast comes after the try, so it is sent even when the update threw.
                sendBroadcast(new Intent("com.android.phone.UPDATE_CALLER_INFO_CACHE"));
            }
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // The back button finishes the activity whether or not interstitialAd.a() returned true,
        // after it registers an InterstitialListener built with this activity.
        if (id == R.id.btn_back) {
            if (interstitialAd.a()) {
                interstitialAd.a_5.c();
            } else {
                Log.d("TAG", "The interstitial wasn't loaded yet.");
            }
            interstitialAd.a(new InterstitialListener(this));
            finish();
        } else if (id == R.id.btn_delete_search) {
            filterText.setText("");
        } else if (id == R.id.search_btn) {
            // isShown is true only when searchInput and all of its ancestors are visible, so this
            // button toggles the search bar. Hiding the bar also hides the keyboard, and showing
            // it focuses the field and toggles the keyboard.
            if (searchInput.isShown()) {
                searchLayout.setVisibility(View.GONE);
                InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.hideSoftInputFromWindow(searchInput.getWindowToken(), 0);
            } else {
                searchLayout.setVisibility(View.VISIBLE);
                searchInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) Objects.requireNonNull(searchInput.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    @SuppressLint("CutPasteId")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_contact_ringtone);
        v.a(this, initializationStatus -> {
        });
        interstitialAd = new h(this);
        interstitialAd.a(getResources().getString(R.string.interstitial_ad_unit_id));
        interstitialAd.a_5.a(new d.a_2().a().a);
        backButton = findViewById(R.id.btn_back);
        backButton.setOnClickListener(this);
        searchButton = findViewById(R.id.search_btn);
        searchButton.setOnClickListener(this);
        deleteSearchButton = findViewById(R.id.btn_delete_search);
        deleteSearchButton.setOnClickListener(this);
        searchLayout = findViewById(R.id.layout_search);
        searchInput = findViewById(R.id.search_filter);

        noAudioLayout = findViewById(R.id.text_no_audio);


        // The banner is requested before setupAdListener attaches its listener. adRequest is kept
        // in a field so that the listener can request again with the same object.
        adNoticeText = findViewById(R.id.textAd);
        adView = findViewById(R.id.adView);
        adRequest = new d.a_2().a();
        adView.a(adRequest);
        setupAdListener();
        // Any failure while building the list is only logged and leaves cursorAdapter null.
        // onResume, onDestroy and afterTextChanged check for that case.
        try {
            // Rows map _id, display_name and custom_ringtone to list_index, row_display_name and
            // text_ringtone. The binder below replaces the ringtone text with a ringtone title,
            // and a false return leaves a column to the adapter's default text binding.
            cursorAdapter = new SimpleCursorAdapter(this, R.layout.contact_ringtone_row, queryContacts(""), new String[]{"_id", "display_name", "custom_ringtone"}, new int[]{R.id.list_index, R.id.row_display_name, R.id.text_ringtone}, 0);
            cursorAdapter.setViewBinder((view, cursor, columnIndex) -> {
                // Binding any row means the list has content, so the empty-list layout is hidden
                // here as well as by handler.
                if (noAudioLayout.isShown()) {
                    noAudioLayout.setVisibility(View.GONE);
                }
                String columnName = cursor.getColumnName(columnIndex);
                String value = cursor.getString(columnIndex);
                if (columnName.equals("custom_ringtone")) {
                    // A contact with no custom ringtone shows the title of the default phone
                    // ringtone. If getRingtone returns null, the previous text stays in
                    // the row.
                    if (value == null || value.length() <= 0) {
                        view.setVisibility(View.VISIBLE);
                        Ringtone ringtone = RingtoneManager.getRingtone(ManageContactRingtoneActivity.this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
                        TextView textView = (TextView) view;
                        if (ringtone == null) {
                            return true;
                        }
                        textView.setText(ringtone.getTitle(ManageContactRingtoneActivity.this));
                        return true;
                    }
                    view.setVisibility(View.VISIBLE);
                    Ringtone ringtone = RingtoneManager.getRingtone(ManageContactRingtoneActivity.this, Uri.parse(value));
                    TextView textView = (TextView) view;
                    if (ringtone == null) {
                        return true;
                    }
                    textView.setText(ringtone.getTitle(ManageContactRingtoneActivity.this));
                    return true;
                } else if (!columnName.equals("starred")) {
                    return false;
                } else {
                    if (value == null || !value.equals("1")) {
                        view.setVisibility(View.INVISIBLE);
                        return true;
                    }
                    view.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            setListAdapter(cursorAdapter);
            getListView().setItemsCanFocus(true);
            // Storing the position lets onActivityResult find the contact after the picker
            // returns. A contact with no custom ringtone opens the picker with the default phone
            // ringtone as its existing URI.
            getListView().setOnItemClickListener((parent, v, position, id) -> {
                try {
                    Cursor c = cursorAdapter.getCursor();
                    c.moveToPosition(position);
                    selectedPosition = position;
                    String value = c.getString(c.getColumnIndexOrThrow("custom_ringtone"));
                    Uri defaultRingtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
                    launchRingtonePicker(value != null ? Uri.parse(value) : defaultRingtoneUri);
                } catch (Throwable error) {
                    error.printStackTrace();
                }
            });
        } catch (Throwable error) {
            Log.i("RingtoneMaker", error.toString());
            error.printStackTrace();
        }
        // search_filter is looked up again as a TextView. Its text changes drive both the clear
        // button and the requery.
        filterText = findViewById(R.id.search_filter);
        if (filterText != null) {
            filterText.addTextChangedListener(this);
        }
        handler.sendEmptyMessageDelayed(100, 500);
    }

    /**
     * Requerying with the current filter picks up a ringtone written in onActivityResult, and
     * invalidateViews makes every visible row bind again.
     */
    public void onResume() {
        super.onResume();
        if (cursorAdapter != null) {
            cursorAdapter.changeCursor(queryContacts(filterText.getText().toString()));
        }
        handler.sendEmptyMessageDelayed(100, 500);
        getListView().invalidateViews();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    public void onDestroy() {
        super.onDestroy();
        if (cursorAdapter != null) {
            // changeCursor closes the current cursor.
            cursorAdapter.changeCursor(null);
        }
    }

    public void onPause() {
        super.onPause();
    }

    /**
     * The picker lists phone ringtones. The default entry is offered and silent is not. The result
     * arrives in onActivityResult with request code 1.
     */
    public void launchRingtonePicker(Uri existingUri) {
        Intent intent = new Intent(RingtoneManager.ACTION_RINGTONE_PICKER);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_DEFAULT, true);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_TYPE, RingtoneManager.TYPE_RINGTONE);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_SHOW_SILENT, false);
        intent.putExtra(RingtoneManager.EXTRA_RINGTONE_EXISTING_URI, existingUri);
        startActivityForResult(intent, 1);
    }

    /**
     * Each edit swaps in a fresh cursor for the whole filter text, and changeCursor closes the
     * previous one.
     */
    public void afterTextChanged(Editable s) {
        if (cursorAdapter != null) {
            cursorAdapter.changeCursor(queryContacts(filterText.getText().toString()));
        }
    }

    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The clear button shows only while the field holds text.
        deleteSearchButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * a(int) requests the banner again with the same adRequest, and d() hides adNoticeText and
     * shows adView. The other overrides do nothing.
     */
    public void setupAdListener() {
        // Register an AdListener.
        adView.setAdListener(new b.b.b.a.a.b_2() {
            @Override
            public void a() {
            }

            @Override
            public void a(int errorCode) {
                //Reload the Ad Fail to Load
                adView.a(adRequest);
            }

            @Override
            public void c() {
            }

            @Override
            public void d() {
                adNoticeText.setVisibility(View.GONE);
                adView.setVisibility(View.VISIBLE);

            }

            @Override
            public void e() {

            }

            @Override
            public void k() {

            }
        });
    }

    /**
     * This is the same base URI that queryContacts reads, and onActivityResult appends a contact's
     * _id to it.
     */
    public final Uri contactsUri() {
        return Uri.parse("content://com.android.contacts/contacts");
    }
}
