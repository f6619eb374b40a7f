// Stand-in for the vendor BLE SDK's LE-audio enums: the voice assistant's state, the audio formats
// a device streams, and the result codes of an audio session.
package com.tuya.smart.android.ble.api.audio;

public final class TuyaLEAudioEnum {
    private TuyaLEAudioEnum() {
    }

    public enum LEAudioState {
        AVS_STATE_IDLE, AVS_STATE_LISTENING, AVS_STATE_PROCESSING, AVS_STATE_SPEAKING
    }

    public enum LEAudioFormat {
        PCM_L16_16KHZ_MONO, OPUS_16KHZ_32KBPS_CBR_0_20MS, OPUS_16KHZ_16KBPS_CBR_0_20MS, MSBC
    }

    public enum LEAudioCode {
        ERROR_CODE_SUCCESS, ERROR_CODE_UNKNOW, ERROR_CODE_INTERNAL, ERROR_CODE_UNSUPPORTED,
        ERROR_CODE_USERCANCELLED, ERROR_CODE_NOTFOUND, ERROR_CODE_INVALID, ERROR_CODE_BUSY
    }
}
