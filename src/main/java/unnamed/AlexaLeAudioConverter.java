/*
 * Translates values between the Alexa speech enums and the BLE LE-audio enums, so each side can
 * pass on its state, format, error code or start arguments to the other. Each method is a
 * stateless switch. A constant that no case lists falls through to a fixed default rather than
 * throwing. A null enum argument throws NullPointerException at the switch.
 */
package unnamed;

import com.tuya.smart.alexa.speech.api.bean.AlexaAudioEnum;
import com.tuya.smart.alexa.speech.api.bean.AudioStartArgs;
import com.tuya.smart.android.ble.api.audio.TuyaLEAudioEnum;
import com.tuya.smart.android.ble.api.audio.TuyaLEAudioStartArgs;

public class AlexaLeAudioConverter {

    /**
     * Maps each of the four listed Alexa states to the LE state of the same name.
     */
    public static TuyaLEAudioEnum.LEAudioState toLeAudioState(AlexaAudioEnum.AudioState alexaAudioState) {
        switch (alexaAudioState) {
            case AVS_STATE_IDLE:
                return TuyaLEAudioEnum.LEAudioState.AVS_STATE_IDLE;
            case AVS_STATE_LISTENING:
                return TuyaLEAudioEnum.LEAudioState.AVS_STATE_LISTENING;
            case AVS_STATE_SPEAKING:
                return TuyaLEAudioEnum.LEAudioState.AVS_STATE_SPEAKING;
            case AVS_STATE_PROCESSING:
                return TuyaLEAudioEnum.LEAudioState.AVS_STATE_PROCESSING;
        }
        // Reached only for an Alexa state that no case above names; such states are reported as
        // idle.
        return TuyaLEAudioEnum.LEAudioState.AVS_STATE_IDLE;
    }

    /**
     * Only the format is translated, through toAlexaAudioFormat. Audio profile, suppress-earcon
     * flag, dialog id and play-voice flag are passed through unchanged.
     */
    public static AudioStartArgs toAudioStartArgs(TuyaLEAudioStartArgs tuyaLEAudioStartArgs) {
        AlexaAudioEnum.AudioFormat format = toAlexaAudioFormat(tuyaLEAudioStartArgs.getFormat());
        return new AudioStartArgs(format, tuyaLEAudioStartArgs.getAudioProfile(), tuyaLEAudioStartArgs.getSuppressEarcon(),
                tuyaLEAudioStartArgs.getDialogId(), tuyaLEAudioStartArgs.getPlayVoice());
    }

    /**
     * Maps the four listed LE formats one-to-one. Any other format falls back to 16 kHz mono L16
     * PCM below.
     */
    public static AlexaAudioEnum.AudioFormat toAlexaAudioFormat(TuyaLEAudioEnum.LEAudioFormat leAudioFormat) {
        switch (leAudioFormat) {
            case MSBC:
                return AlexaAudioEnum.AudioFormat.MSBC;
            case OPUS_16KHZ_16KBPS_CBR_0_20MS:
                return AlexaAudioEnum.AudioFormat.OPUS_16KHZ_16KBPS_CBR_0_20MS;
            case OPUS_16KHZ_32KBPS_CBR_0_20MS:
                return AlexaAudioEnum.AudioFormat.OPUS_16KHZ_32KBPS_CBR_0_20MS;
            case PCM_L16_16KHZ_MONO:
                return AlexaAudioEnum.AudioFormat.PCM_L16_16KHZ_MONO;
        }
        return AlexaAudioEnum.AudioFormat.PCM_L16_16KHZ_MONO;
    }

    /**
     * Maps each of the eight listed Alexa codes to the like-named LE code. Any other code becomes
     * ERROR_CODE_UNKNOW, which is the same value a real unknown-error code maps to.
     */
    public static TuyaLEAudioEnum.LEAudioCode toLeAudioCode(AlexaAudioEnum.AudioCode alexaAudioCode) {
        switch (alexaAudioCode) {
            case ERROR_CODE_BUSY:
                return TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_BUSY;
            case ERROR_CODE_INTERNAL:
                return TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_INTERNAL;
            case ERROR_CODE_INVALID:
                return TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_INVALID;
            case ERROR_CODE_NOTFOUND:
                return TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_NOTFOUND;
            case ERROR_CODE_SUCCESS:
                return TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_SUCCESS;
            case ERROR_CODE_UNKNOW:
                return TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_UNKNOW;
            case ERROR_CODE_UNSUPPORTED:
                return TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_UNSUPPORTED;
            case ERROR_CODE_USERCANCELLED:
                return TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_USERCANCELLED;
        }
        return TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_UNKNOW;
    }
}
