package com.mp3.cutter.ringtone.maker.ringtonemaker.helper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the frames of an MP3 file (MPEG 1, 2 and 2.5 Layer III, after an ID3v2 tag if there is
 * one) and writes the whole frames that start within a time range to a new file.
 */
public class Mp3File {

    private static final int[] BITRATES_MPEG1 = {0, 32, 40, 48, 56, 64, 80, 96, 112, 128, 160, 192, 224, 256, 320};
    private static final int[] BITRATES_MPEG2 = {0, 8, 16, 24, 32, 40, 48, 56, 64, 80, 96, 112, 128, 144, 160};
    // Indexed by the header's version bits: 0 is MPEG 2.5, 1 is reserved, 2 is MPEG 2, 3 is MPEG 1.
    private static final int[][] SAMPLE_RATES = {{11025, 12000, 8000}, {}, {22050, 24000, 16000}, {44100, 48000, 32000}};

    public final byte[] data;
    public final List<int[]> frames = new ArrayList<>();
    public final List<Double> frameTimes = new ArrayList<>();
    public double duration;

    /** Throws IOException when the file can't be read or holds no MP3 frame. */
    public Mp3File(File file) throws IOException {
        data = Files.readAllBytes(file.toPath());
        int pos = 0;
        if (data.length >= 10 && data[0] == 'I' && data[1] == 'D' && data[2] == '3') {
            // The tag size is syncsafe (7 bits a byte) and leaves out the header and the footer.
            pos = 10 + ((data[6] & 0x7f) << 21 | (data[7] & 0x7f) << 14 | (data[8] & 0x7f) << 7 | (data[9] & 0x7f))
                    + ((data[5] & 0x10) != 0 ? 10 : 0);
        }
        while (pos + 4 <= data.length) {
            int b1 = data[pos + 1] & 0xff, b2 = data[pos + 2] & 0xff;
            int version = (b1 >> 3) & 3, bitrateIndex = b2 >> 4, rateIndex = (b2 >> 2) & 3;
            if ((data[pos] & 0xff) != 0xff || (b1 & 0xe0) != 0xe0 || version == 1 || ((b1 >> 1) & 3) != 1
                    || bitrateIndex == 0 || bitrateIndex == 15 || rateIndex == 3) {
                pos++;
                continue;
            }
            int sampleRate = SAMPLE_RATES[version][rateIndex];
            int bitrate = (version == 3 ? BITRATES_MPEG1 : BITRATES_MPEG2)[bitrateIndex] * 1000;
            int samples = version == 3 ? 1152 : 576;
            int length = samples / 8 * bitrate / sampleRate + ((b2 >> 1) & 1);
            if (pos + length > data.length) {
                break;
            }
            frames.add(new int[]{pos, length});
            frameTimes.add(duration);
            duration += (double) samples / sampleRate;
            pos += length;
        }
        if (frames.isEmpty()) {
            throw new IOException(file.getName() + " is not an MP3 file");
        }
    }

    /** Writes the frames that start within [start, end) seconds and returns how many. */
    public int write(File out, double start, double end) throws IOException {
        int count = 0;
        try (OutputStream os = new FileOutputStream(out)) {
            for (int i = 0; i < frames.size(); i++) {
                if (frameTimes.get(i) >= start && frameTimes.get(i) < end) {
                    os.write(data, frames.get(i)[0], frames.get(i)[1]);
                    count++;
                }
            }
        }
        return count;
    }
}
