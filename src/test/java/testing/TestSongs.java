package testing;

import org.jaudiotagger.audio.AudioFile;
import org.jaudiotagger.audio.AudioFileIO;
import org.jaudiotagger.tag.FieldKey;
import org.jaudiotagger.tag.Tag;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/** Makes the audio files that the tests lay in the device's music folder: silent tagged MP3s. */
public final class TestSongs {

    private TestSongs() {
    }

    /**
     * Writes an MP3 of silent MPEG-1 Layer III frames (128 kbit/s, 44.1 kHz, mono; 26 ms each)
     * lasting about the given seconds, then tags it.
     */
    public static File mp3(File folder, String fileName, String title, String artist, String album,
                           int track, int seconds) throws Exception {
        folder.mkdirs();
        File file = new File(folder, fileName);
        byte[] frame = new byte[417];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        frame[3] = (byte) 0xC0;
        try (OutputStream out = new FileOutputStream(file)) {
            for (int i = 0; i < seconds * 44100 / 1152 + 1; i++) {
                out.write(frame);
            }
        }
        AudioFile audio = AudioFileIO.read(file);
        Tag tag = audio.getTagOrCreateAndSetDefault();
        tag.setField(FieldKey.TITLE, title);
        tag.setField(FieldKey.ARTIST, artist);
        tag.setField(FieldKey.ALBUM, album);
        tag.setField(FieldKey.TRACK, String.valueOf(track));
        tag.setField(FieldKey.YEAR, "2020");
        audio.commit();
        return file;
    }
}
