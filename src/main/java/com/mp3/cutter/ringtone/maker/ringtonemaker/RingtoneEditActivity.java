/*
 * Loads the file named by the EXTRA_PATH extra into Mp3File, or shows a toast and finishes when it
 * holds no frame. The selection is kept as two times in seconds, from 0 to the file's duration.
 * Drags and key steps arrive through MarkerListener as pixel positions. moveTo clamps them and
 * turns them into times, and showSelection then places both markers and both labels from those
 * times. A click on a marker plays from its time with one MediaPlayer, and save passes the two
 * times to Mp3File.write and registers the output with MediaStore.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import android.content.ContentValues;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.mp3.cutter.ringtone.maker.ringtonemaker.helper.MarkerView;
import com.mp3.cutter.ringtone.maker.ringtonemaker.helper.Mp3File;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

/**
 * Cuts an MP3 between two markers on a track. A marker's place on the track maps linearly to a
 * time over the file's duration; the start marker never passes the end marker, nor the end the
 * start. Save keeps the frames between the two times as a new ringtone.
 */
public class RingtoneEditActivity extends AppCompatActivity implements MarkerView.MarkerListener {

    public static final String EXTRA_PATH = "path";

    public File file;
    public Mp3File mp3;
    public View track;
    public MarkerView markerStart, markerEnd;
    public TextView startText, endText;
    /**
     * Both are in seconds; endTime starts at the full duration, so the whole file is selected at
     * first.
     */
    public double startTime, endTime;
    /**
     * Finger x at the press and the marker's pixel position then. Each drag adds the finger's
     * whole travel to pressPosition rather than to the marker's current place, so rounding does
     * not build up over many moves.
     */
    public float touchStart;
    public int pressPosition;
    public MediaPlayer player;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ringtone_edit);
        file = new File(getIntent().getStringExtra(EXTRA_PATH));
        try {
            mp3 = new Mp3File(file);
        } catch (IOException e) {
            Log.e("RingtoneEditActivity", "Can't read " + file, e);
            Toast.makeText(this, file.getName() + " is not an MP3 file", Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        endTime = mp3.duration;
        ((TextView) findViewById(R.id.file_name)).setText(file.getName());
        track = findViewById(R.id.track);
        markerStart = findViewById(R.id.marker_start);
        markerEnd = findViewById(R.id.marker_end);
        startText = findViewById(R.id.start_time);
        endText = findViewById(R.id.end_time);
        markerStart.setListener(this);
        markerEnd.setListener(this);
        // Positions are derived from the times, so a new track width only places the markers again.
        track.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> showSelection());
        findViewById(R.id.save).setOnClickListener(v -> save());
        showSelection();
    }

    /** The right-most place of a marker on the track, in pixels. */
    public int maxPosition() {
        // Only the end marker's width is subtracted, and it is used for both markers, so a marker
        // at the full duration still sits inside the track.
        return track.getWidth() - markerEnd.getWidth();
    }

    public int position(double time) {
        // Linear map: with a 10 s file and maxPosition 500 px, 2.5 s gives round(0.25 × 500) =
        // 125. Before layout both widths are 0, so every time maps to 0.
        return (int) Math.round(time / mp3.duration * maxPosition());
    }

    public void moveTo(MarkerView marker, int position) {
        if (marker == markerStart) {
            // The start is clamped to [0, the end marker's pixel] and converted back to seconds.
            // In the same example, a drag to 300 px with the end at 250 px gives 250 × 10 / 500 =
            // 5 s. The clamp compares against the other marker's rounded position.
            startTime = Math.max(0, Math.min(position, position(endTime))) * mp3.duration / maxPosition();
        } else {
            // The end is clamped to [the start marker's pixel, maxPosition], so neither marker can
            // pass the other or leave the track.
            endTime = Math.min(maxPosition(), Math.max(position, position(startTime))) * mp3.duration / maxPosition();
        }
        showSelection();
    }

    public void showSelection() {
        markerStart.setTranslationX(position(startTime));
        markerEnd.setTranslationX(position(endTime));
        startText.setText(String.format(Locale.US, "%.2f", startTime));
        endText.setText(String.format(Locale.US, "%.2f", endTime));
    }

    public double timeOf(MarkerView marker) {
        return marker == markerStart ? startTime : endTime;
    }

    @Override
    public void onMarkerPressed(MarkerView markerView, float x) {
        touchStart = x;
        // The marker's rounded pixel position at the press is the base for every later drag until
        // the next press.
        pressPosition = position(timeOf(markerView));
    }

    @Override
    public void onMarkerDragged(MarkerView markerView, float x) {
        moveTo(markerView, pressPosition + Math.round(x - touchStart));
    }

    @Override
    public void moveLeft(MarkerView markerView, int step) {
        // A key step moves step pixels from the marker's current rounded position and goes through
        // the same clamps as a drag.
        moveTo(markerView, position(timeOf(markerView)) - step);
    }

    @Override
    public void moveRight(MarkerView markerView, int step) {
        moveTo(markerView, position(timeOf(markerView)) + step);
    }

    /** Plays the file from the marker's time; a click while it plays stops it. */
    @Override
    public void onMarkerClick(MarkerView markerView) {
        // A second click on either marker stops playback instead of starting it again.
        if (player != null) {
            stopPlayer();
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(file.getPath());
            player.setOnCompletionListener(mp -> stopPlayer());
            player.prepare();
            // seekTo takes milliseconds and the cast truncates, so 1.2345 s seeks to 1234 ms.
            player.seekTo((int) (timeOf(markerView) * 1000));
            player.start();
        } catch (IOException e) {
            Log.e("RingtoneEditActivity", "Can't play " + file, e);
            stopPlayer();
        }
    }

    public void stopPlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    @Override
    public void onMarkerReleased(MarkerView markerView) {
    }

    @Override
    public void onMarkerKeyReleased() {
    }

    @Override
    public void onMarkerFocused(MarkerView markerView) {
    }

    @Override
    public void onMarkerDraw() {
    }

    /** Writes the selected frames to the public Ringtones folder and registers them as a ringtone. */
    public void save() {
        // Only the last extension is stripped: song.mp3 becomes song_ringtone, and a name with no
        // dot is kept whole. Saving the same file again uses the same name, and FileOutputStream
        // replaces the earlier content.
        String name = file.getName().replaceFirst("\\.[^.]*$", "") + "_ringtone";
        File dir = MyRingtoneActivity.ringtonesDir();
        // If the folder can't be made, opening the output file fails with an IOException, which is
        // handled below.
        dir.mkdirs();
        File out = new File(dir, name + ".mp3");
        try {
            // write counts the frames whose start time lies in [startTime, endTime). It returns
            // zero when the markers meet, and the empty file it created is then removed.
            if (mp3.write(out, startTime, endTime) == 0) {
                out.delete();
                Toast.makeText(this, "Nothing selected: move the markers apart", Toast.LENGTH_LONG).show();
                return;
            }
        } catch (IOException e) {
            Log.e("RingtoneEditActivity", "Can't write " + out, e);
            Toast.makeText(this, "Can't save the ringtone", Toast.LENGTH_LONG).show();
            return;
        }
        ContentValues values = new ContentValues();
        // DATA holds the file path and TITLE the name without extension; IS_RINGTONE marks the
        // entry as a ringtone.
        values.put(MediaStore.MediaColumns.DATA, out.getPath());
        values.put(MediaStore.MediaColumns.TITLE, name);
        values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mpeg");
        values.put(MediaStore.Audio.AudioColumns.IS_RINGTONE, true);
        getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
        Toast.makeText(this, "Ringtone saved", Toast.LENGTH_SHORT).show();
        // Opens the saved-ringtone list, which reads the folder again and so shows the new file.
        startActivity(new Intent(this, MyRingtoneActivity.class));
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen releases the player, so playback stops with the editor.
        stopPlayer();
    }
}
