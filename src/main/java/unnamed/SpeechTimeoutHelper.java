/*
 * Adds a fixed 120 to a static base, which any constructor call raises from 10 to 20 when speech
 * is unsupported; e.g. 130 or 140.
 */
package unnamed;

import android.content.Context;

public class SpeechTimeoutHelper {
    public static volatile int speechTimeout = 10;

    public SpeechTimeoutHelper(Context context) {
        if(!SpeechManager.getInstance(context).isSupportSpeech()) {
            synchronized(this) {
                SpeechTimeoutHelper.speechTimeout = 20;
            }
        }
    }

    public int getSpeechTimeout() {
        return SpeechTimeoutHelper.speechTimeout + 60 + 20 + 40;
    }
}
