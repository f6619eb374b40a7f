/*
 * Base chat model that runs a voice-activity-detection engine and reports each step to its caller
 * as a numeric result code. initVad must run first: it builds the shared audio engine and sets up
 * VAD, then reports 9210 or 9211. sendText starts a session whose listener stops the engine on an
 * error or once voice data arrives. The listener also hands converted PCM to the subclass through
 * onVoiceFrame and ends the session through finishRecording. The recording and cancelled flags are
 * shared between these callbacks and the listening methods.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.CallSuper;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.audioengine.AudioEngineManager;
import com.tuya.smart.audioengine.api.AudioEngineInterface;
import com.tuya.smart.audioengine.callback.TuyaAudioEngineListener;
import com.tuya.smart.speech.api.bean.MessageBean;
import com.tuya.smart.speech.api.model.IChatModel;
import com.tuya.smart.statapi.StatService;

public abstract class SpeechVadModel extends BaseModel implements IChatModel {
    public AudioEngineInterface audioEngine;
    public MessageBean messageBean;
    public String audioFormat = "wav";
    public int sampleRate = 16000;
    public int frontTimeoutMs = 5000;
    public int endTimeoutMs = 300;
    public int vadTimeoutMs = 5000;
    /**
     * True from sendText until finishRecording first runs, which limits onSpeechEnd to one call
     * per session.
     */
    public boolean recording = false;
    /**
     * Cleared by sendText and set by startListening. While it is set, incoming voice data does not
     * end the session.
     */
    public boolean cancelled = false;
    public short channels = 2;
    public short sampleType = 1;
    public final StatService statService = (StatService) ServiceLocator.getInstance().getService(StatService.class.getName());

    public abstract void onVoiceFrame(byte[] bArr, int i);

    public SpeechVadModel(Context context, SafeHandler mHandler) {
        super(context, mHandler);
    }

    @CallSuper
    public void onSpeechStart() {
    }

    @CallSuper
    public void onSpeechEnd() {
    }

    /**
     * Reached from onVoiceDetected right after 9202. Subclasses that call super keep the 9201
     * report.
     */
    @CallSuper
    public void onVadStartResult() {
        resultSuccess(9201, null);
    }

    @Override
    @CallSuper
    public void onDestroy() {
        AudioEngineInterface audioEngineInterface = this.audioEngine;
        if (audioEngineInterface != null) {
            audioEngineInterface.destroyVADEngine();
        }
    }

    @Override
    public void reset() {
    }

    @CallSuper
    @Override
    public void sendText(String text) {
        // The state is reset before the engine check. With no engine, the session is marked as
        // recording, but no listener runs and no 9200 is sent.
        this.recording = true;
        this.cancelled = false;
        this.messageBean = new MessageBean();
        this.messageBean.setTimeStamp(System.currentTimeMillis());
        if (this.audioEngine == null) {
            return;
        }
        // Only a 0 return from startVADEngine yields 9200. Any other return sends no code.
        if (this.audioEngine.startVADEngine(new TuyaAudioEngineListener() {
            @Override
            public void onErrorHappened(int error) {
                new StringBuilder().append("TuyaAudioEngine onErrorHappened error:-----").append(error);
                // An error reports 9203, then stops the engine and ends the session.
                SpeechVadModel.this.resultSuccess(9203, null);
                SpeechVadModel.this.stopVadListener();
                SpeechVadModel.this.finishRecording();
            }

            @Override
            public void onVoiceData(byte[] voiceData, int voiceLength, int pcmType) {
                SpeechVadModel.this.resultSuccess(9202, null);
                SpeechVadModel.this.stopVadListener();
                new StringBuilder().append("------TuyaAudioEngine onVoiceData voiceLength:").append(voiceLength).append(",pcmType:").append(pcmType);
                int rate = SpeechVadModel.this.sampleRate;
                int bytesPer100Ms = rate * 2 * 100 / 1000;
                // The engine's data is converted using the model's sampleRate, channels and
                // sampleType. onVoiceFrame then receives the engine's voiceLength, not
                // pcmData.length.
                byte[] pcmData = PcmConverter.convert(voiceData, rate, SpeechVadModel.this.channels, SpeechVadModel.this.sampleType);
                SpeechVadModel.this.onVoiceFrame(pcmData, voiceLength);
                if (SpeechVadModel.this.cancelled) {
                    return;
                }
                SpeechVadModel.this.finishRecording();
            }

            @Override
            public void onVoiceDetected() {
                SpeechVadModel.this.resultSuccess(9202, null);
                SpeechVadModel.this.onVadStartResult();
            }
        }) == 0) {
            resultSuccess(9200, null);
        }
    }

    public void stopVadListener() {
        // The stop is queued on mHandler, so it runs on that handler's thread instead of inline in
        // the caller, such as an engine callback.
        this.mHandler.post(new Runnable() {
            @Override
            public void run() {
                new StringBuilder().append("------stopVadListener  thread  name:").append(Thread.currentThread().getName());
                if (SpeechVadModel.this.audioEngine != null) {
                    SpeechVadModel.this.audioEngine.stopVADEngine();
                }
            }
        });
    }

    @Override
    @CallSuper
    public void startListening() {
        // Because cancelled is set first, a later onVoiceData still hands over its frame but
        // leaves the session open.
        this.cancelled = true;
        resultSuccess(9204, null);
        stopVadListener();
        onSpeechStart();
    }

    @Override
    @CallSuper
    public void stopListening() {
        // finishRecording ignores repeat calls, so this method is harmless after an error or data
        // callback has already ended the session.
        stopVadListener();
        finishRecording();
    }

    public final void finishRecording() {
        if (!this.recording) {
            return;
        }
        this.recording = false;
        onSpeechEnd();
    }

    public void initVad() {
        // The manager is built before the engine is fetched. A null engine reports 9211 and leaves
        // audioEngine null, so later calls skip all engine work.
        AudioEngineManager.Builder().build();
        this.audioEngine = AudioEngineManager.getAudioEngine();
        if (this.audioEngine == null) {
            resultError(9211, null, null);
            return;
        }
        this.audioEngine.enableDebug(false);
        // With the defaults, VAD is set up with sample rate 16000, sampleType 1, the constant 3
        // and a 5000 timeout. A non-zero return reports 9211.
        if (this.audioEngine.initVADEngine(this.sampleRate, this.sampleType, 3, this.vadTimeoutMs) == 0) {
            resultSuccess(9210, null);
        } else {
            resultError(9211, null, null);
        }
    }
}
