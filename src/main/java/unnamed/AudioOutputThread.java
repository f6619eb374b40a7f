package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;

import com.tuya.smart.camera.v2.pdqppqb;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class AudioOutputThread extends Thread{

    public final pdqppqb recorder;

    public AudioOutputThread(pdqppqb recorder) {
        this.recorder = recorder;
    }

    @Override
    public void run() {

        // Runs until h is cleared; an end-of-stream buffer also clears it.
        while (recorder.h) {
            try {
                MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
                // The timeout is in microseconds, so the flag is rechecked at least every 50 ms.
                int index = recorder.a.dequeueOutputBuffer(info, 50000L);
                if (index < 0) {
                    // Any other negative index, such as try-again-later, just loops.
                    if (index == MediaCodec.INFO_OUTPUT_BUFFERS_CHANGED) {
                        recorder.e = recorder.a.getOutputBuffers();
                    } else if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                        MediaFormat outputFormat = recorder.a.getOutputFormat();
                        // The output format is passed on before any sample from the new format.
                        recorder.c.onAddAudioTrack(outputFormat);
                    }
                    continue;
                }
                if ((info.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    Logger6.warn("TuyaMediaRecorder", "Recv Audio Encoder BUFFER_FLAG_END_OF_STREAM");
                    recorder.h = false;
                    continue;
                }
                ByteBuffer[] outputBuffers = recorder.e;
                if (outputBuffers == null) {
                    continue;
                }
                ByteBuffer buffer = outputBuffers[index];
                ((Buffer) buffer).position(info.offset);
                ((Buffer) buffer).limit(info.offset + info.size);
                if ((info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                    Logger6.debug("TuyaMediaRecorder",
                            "Config frame generated. Offset: " + info.offset + ". Size: " + info.size);
                    // Codec config data is not forwarded as a sample.
                    info.size = 0;
                } else {
                    // slice() makes the sample start at position 0 and end at the valid limit.
                    recorder.c.onAudioSample(buffer.slice(), info);
                }
                try {
                    recorder.a.releaseOutputBuffer(index, false);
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
        // The codec is stopped and released on this thread after the loop. Stop and release are
        // tried separately, so a failed stop still allows the release.
        MediaCodec codec = recorder.a;
        if (codec != null) {
            try {
                codec.stop();
            } catch (Exception e) {
                Logger6.error("TuyaMediaRecorder", "Media encoder stop failed", e);
            }
            try {
                recorder.a.release();
            } catch (Exception e) {
                Logger6.error("TuyaMediaRecorder", "Media encoder release failed", e);
            }
        }
        Logger6.debug("TuyaMediaRecorder", "Release on output thread done");
        Logger6.info("TuyaMediaRecorder", "Release on output thread done - audio");
        Logger6.info("TuyaMediaRecorder", "createOutputThread leave");
    }
}
