/*
 * Queries the external audio in MediaStore for id, title, artist and file path, sorted by title,
 * and binds title and artist to each row. A tap moves the adapter's cursor to that row and passes
 * its _data path to RingtoneEditActivity under EXTRA_PATH.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import android.app.ListActivity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.SimpleCursorAdapter;

/**
 * Lists the device's audio by title. Tapping a row opens the cutter on that file.
 */
public class RingtoneSelectActivity extends ListActivity {

    public SimpleCursorAdapter cursorAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_select);
        // The cursor adapter needs the _id column; _data is fetched only for the click handler.
        Cursor c = getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, new String[]{"_id", "title", "artist", "_data"}, null, null, "title");
        cursorAdapter = new SimpleCursorAdapter(this, R.layout.ringtone_select_row, c, new String[]{"title", "artist"}, new int[]{R.id.row_title, R.id.row_artist}, 0);
        setListAdapter(cursorAdapter);
        getListView().setOnItemClickListener((parent, v, position, id) -> {
            Cursor cursor = cursorAdapter.getCursor();
            cursor.moveToPosition(position);
            Intent intent = new Intent(this, RingtoneEditActivity.class);
            intent.putExtra(RingtoneEditActivity.EXTRA_PATH, cursor.getString(cursor.getColumnIndexOrThrow("_data")));
            startActivity(intent);
        });
    }
}
