package unnamed;

import android.provider.Settings;

/**
 * The ring tones that notifications play, by number. The app ships no sound files, so each number
 * plays the phone's default notification sound.
 */
public final class RingtoneCatalog {
    private RingtoneCatalog() {
    }

    public static final class Ringtone {
        public final int index;
        /** The sound's URI. */
        public final String medialFile;

        Ringtone(int index, String medialFile) {
            this.index = index;
            this.medialFile = medialFile;
        }
    }

    public static Ringtone getRingtone(int index) {
        return new Ringtone(index, Settings.System.DEFAULT_NOTIFICATION_URI.toString());
    }
}
