/*
 * Reads the file names in the public Ringtones folder once, in onCreate, sorts them and plays the
 * tapped one with a single MediaPlayer. The click handler, play and stopPlayer share player and
 * playingPosition. Each tap first stops whatever is playing, so tapping the playing row only stops
 * it. Completion, a failed prepare and onPause all end in stopPlayer.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import android.app.ListActivity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.widget.ArrayAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Lists the files in the public Ringtones folder by name. Tapping one plays it, tapping it again
 * stops it, and leaving the screen stops playback.
 */
public class MyRingtoneActivity extends ListActivity {

    public List<String> names = new ArrayList<>();
    public MediaPlayer player;
    /**
     * -1 means nothing is playing; stopPlayer restores it, so the next tap on any row counts as a
     * new choice.
     */
    public int playingPosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_ringtone);
        // listFiles returns null when the folder is missing or unreadable, and the list then stays
        // empty.
        File[] files = ringtonesDir().listFiles();
        if (files != null) {
            for (File file : files) {
                names.add(file.getName());
            }
        }
        Collections.sort(names);
        setListAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        getListView().setOnItemClickListener((parent, v, position, id) -> {
            // Read before stopPlayer, which resets playingPosition to -1.
            boolean again = position == playingPosition;
            stopPlayer();
            if (!again) {
                play(position);
            }
        });
    }

    public static File ringtonesDir() {
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES);
    }

    public void play(int position) {
        try {
            player = new MediaPlayer();
            player.setDataSource(new File(ringtonesDir(), names.get(position)).getPath());
            player.setOnCompletionListener(mp -> stopPlayer());
            player.prepare();
            player.start();
            // Set only after start succeeds, so a failed play leaves -1 and the next tap on that
            // row tries again.
            playingPosition = position;
        } catch (Exception e) {
            Log.e("MyRingtoneActivity", "Can't play " + names.get(position), e);
            stopPlayer();
        }
    }

    public void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
        playingPosition = -1;
    }

    @Override
    public void onPause() {
        super.onPause();
        stopPlayer();
    }
}
