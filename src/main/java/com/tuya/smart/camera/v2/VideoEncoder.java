package com.tuya.smart.camera.v2;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;

import com.tuya.smart.android.common.utils.L;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import unnamed.FrameSize;

/**
 * Encodes raw 4:2:0 frames to H.264 with MediaCodec. Frames are queued in frameQueue; the
 * EncoderOutputThread feeds them to the codec, restarting it when the frame size changes, and the
 * encoded samples go to the listener.
 */
public class VideoEncoder {

    public enum Status {
        OK, NO_OUTPUT, ERROR
    }

    /** One raw frame, its time in microseconds. */
    public static class InputFrame {
        public final int width;
        public final int height;
        public final byte[] bytes;
        public final long timestampUs;

        public InputFrame(int width, int height, byte[] bytes, long timestampUs) {
            this.width = width;
            this.height = height;
            this.bytes = bytes;
            this.timestampUs = timestampUs;
        }
    }

    /** Receives encoded samples, and the format for adding the video track. */
    public interface VideoSampleListener {
        void onVideoSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

        void onAddVideoTrack(MediaFormat format);
    }

    public final BlockingQueue<InputFrame> frameQueue = new LinkedBlockingQueue<>();
    public final FrameSize frameSize = new FrameSize();
    public volatile boolean running;
    public long startTime = -1L;
    public MediaCodec codec;
    public final VideoSampleListener listener;
    private Thread outputThread;

    public VideoEncoder(VideoSampleListener listener) {
        this.listener = listener;
    }

    public void start() {
        running = true;
        outputThread = new EncoderOutputThread(this);
        outputThread.start();
    }

    /** The output thread stops, and releases the codec, once it wakes. */
    public void stop() {
        running = false;
        if (outputThread != null) {
            outputThread.interrupt();
        }
    }

    /** Stops and releases the codec of the old size before a new size is taken. */
    public Status applyFrameSize() {
        if (codec == null) {
            return Status.OK;
        }
        try {
            codec.stop();
            codec.release();
            codec = null;
            return Status.OK;
        } catch (Exception e) {
            L.e("TuyaVideoEncoder", "stop codec failed", e);
            return Status.ERROR;
        }
    }

    /** A new codec for frameSize. */
    public Status restartCodec() {
        try {
            MediaFormat format = MediaFormat.createVideoFormat(MediaFormat.MIMETYPE_VIDEO_AVC, frameSize.width, frameSize.height);
            format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible);
            format.setInteger(MediaFormat.KEY_BIT_RATE, frameSize.width * frameSize.height * 4);
            format.setInteger(MediaFormat.KEY_FRAME_RATE, 15);
            format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
            codec = MediaCodec.createEncoderByType(MediaFormat.MIMETYPE_VIDEO_AVC);
            codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            codec.start();
            return Status.OK;
        } catch (Exception e) {
            L.e("TuyaVideoEncoder", "start codec failed", e);
            if (codec != null) {
                codec.release();
            }
            codec = null;
            return Status.ERROR;
        }
    }

    /** Queues length bytes of the frame, timed from the first frame of this codec. */
    public static Status encodeFrame(VideoEncoder encoder, InputFrame frame, int length, long timestampUs) {
        int index = encoder.codec.dequeueInputBuffer(10000);
        if (index < 0) {
            return Status.NO_OUTPUT;
        }
        ByteBuffer input = encoder.codec.getInputBuffer(index);
        input.clear();
        input.put(frame.bytes, 0, Math.min(length, Math.min(frame.bytes.length, input.remaining())));
        if (encoder.startTime < 0) {
            encoder.startTime = timestampUs;
        }
        encoder.codec.queueInputBuffer(index, 0, input.position(), timestampUs - encoder.startTime, 0);
        return Status.OK;
    }

    /** Hands every encoded sample ready to the listener. */
    public void drainCodec() {
        if (codec == null) {
            return;
        }
        MediaCodec.BufferInfo info = new MediaCodec.BufferInfo();
        while (true) {
            int index = codec.dequeueOutputBuffer(info, 0);
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                listener.onAddVideoTrack(codec.getOutputFormat());
            } else if (index >= 0) {
                if (info.size > 0 && (info.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    listener.onVideoSample(codec.getOutputBuffer(index), info);
                }
                codec.releaseOutputBuffer(index, false);
            } else {
                return;
            }
        }
    }
}
