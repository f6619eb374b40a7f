package unnamed;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.alexa.speech.api.bean.AlexaAudioEnum;
import com.tuya.smart.android.ble.api.audio.TuyaLEAudioEnum;
import com.tuya.smart.android.ble.api.audio.TuyaLEAudioStartArgs;

import org.junit.Test;

/** Alexa's speech session and a BLE LE-audio device speak in each other's enums. */
public class AlexaLeAudioConverterTest {

    @Test
    public void mapsStatesFormatsAndCodesByName() {
        assertEquals(TuyaLEAudioEnum.LEAudioState.AVS_STATE_SPEAKING,
                AlexaLeAudioConverter.toLeAudioState(AlexaAudioEnum.AudioState.AVS_STATE_SPEAKING));
        assertEquals(TuyaLEAudioEnum.LEAudioCode.ERROR_CODE_USERCANCELLED,
                AlexaLeAudioConverter.toLeAudioCode(AlexaAudioEnum.AudioCode.ERROR_CODE_USERCANCELLED));
        TuyaLEAudioStartArgs start = new TuyaLEAudioStartArgs(TuyaLEAudioEnum.LEAudioFormat.OPUS_16KHZ_16KBPS_CBR_0_20MS, 1, true, 7, false);
        assertEquals(AlexaAudioEnum.AudioFormat.OPUS_16KHZ_16KBPS_CBR_0_20MS, AlexaLeAudioConverter.toAudioStartArgs(start).getFormat());
    }
}
