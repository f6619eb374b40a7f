// Stand-in for the Alexa speech module's audio enums: the assistant's state, the audio formats it
// accepts, and the result codes of a speech session.
package com.tuya.smart.alexa.speech.api.bean;

public final class AlexaAudioEnum {
    private AlexaAudioEnum() {
    }

    public enum AudioState {
        AVS_STATE_IDLE, AVS_STATE_LISTENING, AVS_STATE_PROCESSING, AVS_STATE_SPEAKING
    }

    public enum AudioFormat {
        PCM_L16_16KHZ_MONO, OPUS_16KHZ_32KBPS_CBR_0_20MS, OPUS_16KHZ_16KBPS_CBR_0_20MS, MSBC
    }

    public enum AudioCode {
        ERROR_CODE_SUCCESS, ERROR_CODE_UNKNOW, ERROR_CODE_INTERNAL, ERROR_CODE_UNSUPPORTED,
        ERROR_CODE_USERCANCELLED, ERROR_CODE_NOTFOUND, ERROR_CODE_INVALID, ERROR_CODE_BUSY
    }
}
