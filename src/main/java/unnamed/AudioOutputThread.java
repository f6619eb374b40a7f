/*
 * Runs a loop that drains encoded audio from the recorder's MediaCodec for as long as
 * recorder.running is true, then stops and releases that codec. It shares the recorder's codec,
 * buffers, running flag and callback. It refreshes buffers when the codec reports new output
 * buffers and hands format changes and sample data to the callback. Any thread can end the loop by
 * clearing running, and an end-of-stream flag from the codec clears it too.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tuya.smart.camera.v2.AudioEncoder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioOutputThread extends Thread{

    public final AudioEncoder recorder;

    public AudioOutputThread(AudioEncoder recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {

        while (recorder.running) {
            try {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // The timeout is in microseconds, so each wait lasts at most 50 ms and the running
                // flag is checked again at least that often when no output arrives.
                int index = recorder.codec.dequeueOutputBuffer(info, 50000L);
                // Negative results are status codes rather than buffer indexes. Only buffer
                // changes and format changes get handling; any other status just loops again.
                if (index < 0) {
                    if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        recorder.buffers = recorder.codec.getOutputBuffers();
                    } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat outputFormat = recorder.codec.getOutputFormat();
                        // The new output format goes to the callback before any sample, so the
                        // receiver can set up its audio track first.
                        recorder.callback.onAddAudioTrack(outputFormat);
                    }
                    continue;
                }
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Logger6.warn("TuyaMediaRecorder", "Recv Audio Encoder BUFFER_FLAG_END_OF_STREAM");
                    // Clearing the flag makes the while condition fail, which leads to the codec
                    // stop and release after the loop.
                    recorder.running = false;
                    continue;
                }
                ByteBuffer[] outputBuffers = recorder.buffers;
                if (outputBuffers == null) {
                    continue;
                }
                ByteBuffer buffer = outputBuffers[index];
                ((Buffer) buffer).position(info.offset);
                ((Buffer) buffer).limit(info.offset + info.size);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Logger6.debug("TuyaMediaRecorder",
                            "Config frame generated. Offset: " + info.offset + ". Size: " + info.size);
                    // Codec config data is logged but never forwarded; only ordinary frames reach
                    // onAudioSample.
                    info.size = 0;
                } else {
                    recorder.callback.onAudioSample(buffer.slice(), info);
                }
                try {
                    // The buffer goes back to the codec as soon as the callback returns, and the
                    // slice shares its content, so the callback must use or copy the data before
                    // returning.
                    recorder.codec.releaseOutputBuffer(index, false);
                } catch (Exception e) {
                    Logger6.error("TuyaMediaRecorder", "releaseOutputBuffer failed", e);
                }
            } catch (IllegalStateException e) {
                Logger6.error("TuyaMediaRecorder", "deliverOutput failed", e);
            }
        }
        Logger6.info("TuyaMediaRecorder", "createOutputThread enter");
        Logger6.info("TuyaMediaRecorder", "Releasing MediaCodec on output thread - audio ");
        Logger6.debug("TuyaMediaRecorder", "Releasing MediaCodec on output thread");
        MediaCodec codec = recorder.codec;
        if (codec != null) {
            // Stop and release each sit in their own try, so release is still attempted if stop
            // throws.
            try {
                codec.stop();
            } catch (Exception e) {
                Logger6.error("TuyaMediaRecorder", "Media encoder stop failed", e);
            }
            try {
                recorder.codec.release();
            } catch (Exception e) {
                Logger6.error("TuyaMediaRecorder", "Media encoder release failed", e);
            }
        }
        Logger6.debug("TuyaMediaRecorder", "Release on output thread done");
        Logger6.info("TuyaMediaRecorder", "Release on output thread done - audio");
        Logger6.info("TuyaMediaRecorder", "createOutputThread leave");
    }
}
