/*
 * Tests the song list, the cutter and the saved-ringtone list through the scripted device, with
 * MP3s built by PhoneCase.mp3 so that each frame's length and bytes are known. select adds each
 * file with the audio command and opens the ringtone tile, and cut opens the first row in the
 * editor. The expected output is rebuilt frame by frame from the source bytes and compared with
 * what save writes.
 */
package com.mp3.cutter.ringtone.maker.ringtonemaker;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;
import android.provider.MediaStore;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RingtoneTest extends PhoneCase {
    // An ID3v2 tag whose body looks like the header of a long frame: the reader must skip it.
    static final byte[] TAG = {'I', 'D', '3', 3, 0, 0, 0, 0, 0, 10, (byte) 0xFF, (byte) 0xFB, (byte) 0xE0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * Seconds per MPEG 1 frame at 44100 Hz: 1152 / 44100 ≈ 0.02612 s, so 100 frames last about
     * 2.61 s.
     */
    static final double FRAME = 1152 / 44100.0;

    public void select(File... songs) throws Exception {
        for (File song : songs) {
            run("audio " + song);
        }
        run("start", "wait 3000", "tap ringtone_layout", "grant");
    }

    public RingtoneEditActivity cut(File song) throws Exception {
        select(song);
        run("row 1");
        return top();
    }

    @Test
    public void songsAreListedByTitleAndOneOpensTheCutter() throws Exception {
        select(mp3("b.mp3", new byte[0], 3, 0xFF, 0xFB, 0x90, 0), mp3("a.mp3", new byte[0], 3, 0xFF, 0xFB, 0x90, 0));
        RingtoneSelectActivity screen = top();
        Cursor songs = screen.cursorAdapter.getCursor();
        songs.moveToFirst();
        // Rows are sorted by title, so a.mp3, added second, comes first. Column 1 is the title in
        // the projection.
        assertEquals("a", songs.getString(1));
        run("row 2");
        assertEquals("b.mp3", text("file_name"));
        // The editor opens the path stored for the song, which ends in Music/b.mp3.
        assertTrue(((RingtoneEditActivity) top()).file.getPath().endsWith("Music/b.mp3"));
    }

    @Test
    public void savedRingtoneHoldsTheFramesBetweenTheMarkers() throws Exception {
        // TAG is 20 bytes, a 10-byte header plus the 10-byte body given by its size, so with the
        // padded header 0x92 frame i starts at 20 + i × 418.
        RingtoneEditActivity editor = cut(mp3("song.mp3", TAG, 100, 0xFF, 0xFB, 0x92, 0));
        // Before any move, the end label shows the whole duration, 100 × FRAME to two places.
        assertEquals(String.format("%.2f", 100 * FRAME), text("end_time"));
        run("drag marker_start 60", "drag marker_end -45", "key marker_end left 2");
        assertTrue(editor.startTime > 0 && editor.endTime < 100 * FRAME);
        assertEquals(String.format("%.2f", editor.startTime), text("start_time"));
        byte[] song = Files.readAllBytes(editor.file.toPath());
        ByteArrayOutputStream expected = new ByteArrayOutputStream();
        for (int i = 0; i < 100; i++) {
            // Same rule as Mp3File.write: frame i is kept when its start, i × FRAME, lies in
            // [startTime, endTime).
            if (i * FRAME >= editor.startTime && i * FRAME < editor.endTime) {
                expected.write(song, TAG.length + i * 418, 418);
            }
        }
        run("tap save");
        assertEquals("Ringtone saved", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof MyRingtoneActivity);
        // The name is the source name without .mp3, plus _ringtone.
        File saved = new File(MyRingtoneActivity.ringtonesDir(), "song_ringtone.mp3");
        assertArrayEquals(expected.toByteArray(), Files.readAllBytes(saved.toPath()));
        try (Cursor c = device.app.getContentResolver().query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_data", "title", "mime_type"}, "is_ringtone = 1", null, null)) {
            assertTrue(c.moveToFirst());
            assertEquals(saved.getPath(), c.getString(0));
            assertEquals("song_ringtone", c.getString(1));
            assertEquals("audio/mpeg", c.getString(2));
        }
    }

    @Test
    public void markersStayOnTheTrackAndNeverPassEachOther() throws Exception {
        RingtoneEditActivity editor = cut(mp3("song.mp3", new byte[0], 50, 0xFF, 0xFB, 0x90, 0));
        double duration = editor.mp3.duration;
        // Drags past either end are clamped: the start stays at 0 and the end at the full
        // duration.
        run("drag marker_start -40", "drag marker_end 40");
        assertEquals(0, editor.startTime, 0);
        assertEquals(duration, editor.endTime, 1e-9);
        // Dragging the end far left stops it at the start marker, which is still at 0.
        run("drag marker_end -10000");
        assertEquals(0, editor.endTime, 0);
        // With the end back at the full duration, the start can reach that duration but go no
        // further, and the end then can't move left of it.
        run("drag marker_end 10000", "drag marker_start 10000");
        assertEquals(duration, editor.startTime, 1e-9);
        run("key marker_end left 3");
        assertEquals(duration, editor.endTime, 1e-9);
    }

    @Test
    public void keyStepGrowsWhileHeldAndCenterPlaysFromTheMarker() throws Exception {
        RingtoneEditActivity editor = cut(mp3("song.mp3", new byte[0], 100, 0xFF, 0xFB, 0x90, 0));
        // After the held right key the start sits at pixel 7, and one further press adds a single
        // pixel, giving 8.
        run("key marker_start right 6");
        assertEquals(7, editor.position(editor.startTime));
        run("key marker_start right");
        assertEquals(8, editor.position(editor.startTime));
        run("drag marker_start 150", "key marker_start center");
        assertTrue(editor.startTime > 1);
        assertTrue(editor.player.isPlaying());
        // Playback seeks to the start time truncated to whole milliseconds.
        assertEquals((int) (editor.startTime * 1000), editor.player.getCurrentPosition());
        run("key marker_start center");
        // A second center press stops the player and releases it.
        assertNull(editor.player);
    }

    @Test
    public void emptySelectionSavesNothing() throws Exception {
        RingtoneEditActivity editor = cut(mp3("song.mp3", new byte[0], 50, 0xFF, 0xFB, 0x90, 0));
        // Moving the start onto the end leaves [end, end), which holds no frame start, so write
        // returns 0 and the editor stays on top.
        run("drag marker_start 10000", "tap save");
        assertEquals("Nothing selected: move the markers apart", ShadowToast.getTextOfLatestToast());
        assertFalse(new File(MyRingtoneActivity.ringtonesDir(), "song_ringtone.mp3").exists());
        assertEquals(editor, top());
    }

    @Test
    public void mpeg2AndMpeg25FramesAreTimedByTheirSampleRates() throws Exception {
        select(mp3("v2.mp3", new byte[0], 10, 0xFF, 0xF3, 0x80, 0), mp3("v25.mp3", new byte[0], 10, 0xFF, 0xE3, 0x88, 0));
        run("row 1");
        // MPEG 2 and 2.5 frames hold 576 samples each: 10 frames last 5760 / 22050 ≈ 0.26 s at
        // 22050 Hz and 5760 / 8000 = 0.72 s at 8000 Hz.
        assertEquals(String.format("%.2f", 10 * 576 / 22050.0), text("end_time"));
        run("back", "row 2");
        assertEquals(String.format("%.2f", 10 * 576 / 8000.0), text("end_time"));
    }

    @Test
    public void aFileThatIsNotAnMp3IsRefused() throws Exception {
        File notes = folder.newFile("notes.txt");
        // Plain text has no 0xFF sync byte, so Mp3File finds no frame and throws; the editor shows
        // the toast and finishes back to the list.
        Files.write(notes.toPath(), "no frames here".getBytes());
        select(notes);
        run("row 1");
        assertEquals("notes.txt is not an MP3 file", ShadowToast.getTextOfLatestToast());
        assertTrue(top() instanceof RingtoneSelectActivity);
    }

    @Test
    public void myRingtonesPlayOnTapAndStopOnTheSecondTapOrLeaving() throws Exception {
        File dir = MyRingtoneActivity.ringtonesDir();
        dir.mkdirs();
        // Written b first and a second, so the expected a-before-b order comes from the sort.
        Files.write(new File(dir, "b.mp3").toPath(), new byte[64]);
        Files.write(new File(dir, "a.mp3").toPath(), new byte[64]);
        run("start", "wait 3000", "tap myRingtone_layout", "grant");
        MyRingtoneActivity screen = top();
        assertEquals(java.util.List.of("a.mp3", "b.mp3"), screen.names);
        run("row 2");
        assertTrue(screen.player.isPlaying());
        // Row 2 is b.mp3, at index 1.
        assertEquals(1, screen.playingPosition);
        run("row 2");
        assertNull(screen.player);
        run("row 1");
        assertTrue(screen.player.isPlaying());
        // Back leaves the screen, and onPause releases the player.
        run("back");
        assertNull(screen.player);
    }
}
