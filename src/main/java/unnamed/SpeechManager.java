package unnamed;

import android.content.Context;

/**
 * The app's feature switches for scenes and voice (speech) control, from its bool resources.
 */
public class SpeechManager {
    private final Context context;

    private SpeechManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static SpeechManager getInstance(Context context) {
        return new SpeechManager(context);
    }

    /** The app's configuration of these switches. */
    public static SpeechManager getAppConfigBean(Context context) {
        return getInstance(context);
    }

    public boolean isSupportScene() {
        return context.getResources().getBoolean(R.bool.is_scene_support);
    }

    public boolean isSupportSpeech() {
        return context.getResources().getBoolean(R.bool.is_speech_support);
    }
}
