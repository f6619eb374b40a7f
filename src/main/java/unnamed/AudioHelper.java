package unnamed;

import android.content.Context;
import android.media.AudioManager;

/** The camera screens' audio: the phone's audio mode and the audio focus they hold while shown. */
public final class AudioHelper {
    private AudioHelper() {
    }

    public static void setMode(Context context, int mode) {
        audio(context).setMode(mode);
    }

    public static void requestFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        audio(context).requestAudioFocus(listener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
    }

    public static void abandonFocus(Context context, AudioManager.OnAudioFocusChangeListener listener) {
        audio(context).abandonAudioFocus(listener);
    }

    private static AudioManager audio(Context context) {
        return (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }
}
