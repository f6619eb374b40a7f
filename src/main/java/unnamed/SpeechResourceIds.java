/*
 * Holds fixed integer resource ids for two speech-related strings.
 */
package unnamed;

public final class SpeechResourceIds {

    public static final int speech_ready_alert = 2131886091;
    public static final int ty_speech_tts_network_error = 2131886092;


}
