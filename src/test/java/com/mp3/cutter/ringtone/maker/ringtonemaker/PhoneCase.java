package com.mp3.cutter.ringtone.maker.ringtonemaker;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.TextView;

import eu.dkaratzas.android.inapp.update.InAppUpdateManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import phone.Device;

/** Runs the app from its start on the host's phone, as a user would. */
@RunWith(RobolectricTestRunner.class)
public abstract class PhoneCase {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    public Device device;

    @Before
    public void newPhone() {
        b.b.b.c.a.d.b_2.status = 0;
        InAppUpdateManager.m = null;
        b.b.b.a.a.d.failures = 0;
        device = new Device(new java.io.PrintStream(new ByteArrayOutputStream()));
    }

    public void run(String... commands) throws IOException {
        for (String command : commands) {
            device.exec(command);
        }
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top() {
        return (T) device.top();
    }

    public String text(String id) {
        return ((TextView) device.find(id)).getText().toString();
    }

    public Intent lastOpened() {
        return device.opened.get(device.opened.size() - 1).intent;
    }

    public Uri addRingtone(String title) {
        ContentValues values = new ContentValues();
        values.put("title", title);
        values.put("is_ringtone", 1);
        return device.app.getContentResolver().insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, values);
    }

    /** An MP3 file of frames, each from a 4-byte header and filled with its index. */
    public File mp3(String name, byte[] prefix, int frames, int... header) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        bytes.write(prefix);
        for (int i = 0; i < frames; i++) {
            byte[] frame = new byte[frameLength(header)];
            java.util.Arrays.fill(frame, (byte) i);
            for (int j = 0; j < 4; j++) {
                frame[j] = (byte) header[j];
            }
            bytes.write(frame);
        }
        File file = folder.newFile(name);
        Files.write(file.toPath(), bytes.toByteArray());
        return file;
    }

    /** The frame lengths of the headers the tests use, worked out by hand. */
    public static int frameLength(int... header) {
        switch (header[1] << 8 | header[2]) {
            case 0xFB90: return 417;  // MPEG 1, 128 kbit/s, 44100 Hz
            case 0xFB92: return 418;  // the same, padded
            case 0xF380: return 208;  // MPEG 2, 64 kbit/s, 22050 Hz
            default: return 576;      // 0xE388: MPEG 2.5, 64 kbit/s, 8000 Hz
        }
    }
}
