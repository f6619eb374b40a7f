/*
 * Holds the state of an audio encoding path: the codec and its buffers, an AudioBuffer, a scratch
 * array, timing values and the listener that receives results. Only the constructor acts; it
 * stores the frame size and listener, allocates a 51200-capacity AudioBuffer and a 2048-byte
 * scratch array, and sets lastTimestamp to 0.
 */
package com.tuya.smart.camera.v2;

import android.media.MediaCodec;
import android.media.MediaFormat;

import java.nio.ByteBuffer;

import unnamed.AudioBuffer;

public class AudioEncoder {

    public AudioBuffer audioBuffer;
    public AudioSampleListener callback;

    /**
     * Volatile, like running, so that a change made on one thread is seen by another without
     * locking.
     */
    public volatile boolean resetPending;
    public MediaCodec codec;
    public long startTime;
    public ByteBuffer[] buffers;
    public byte[] scratchBuffer;
    public long lastTimestamp;

    public AudioEncoder(FrameSize frameSize, AudioSampleListener listener) {
        super();

        this.frameSize = frameSize;
        this.callback = listener;

        this.audioBuffer = new AudioBuffer(51200);
        this.scratchBuffer = new byte[2048];
        this.lastTimestamp = 0L;
    }



    public FrameSize frameSize;
    public volatile boolean running;

    public Thread outputThread;

    public abstract static interface AudioSampleListener {

        /**
         * Gets a buffer together with its MediaCodec.BufferInfo; onAddAudioTrack gets a
         * MediaFormat.
         */
        public abstract void onAudioSample(ByteBuffer buffer, MediaCodec.BufferInfo bufferInfo);

        public abstract void onAddAudioTrack(MediaFormat format);
    }

    public static class FrameSize {
        public int width;
        public int index;
        public int height;
        public FrameSize(int width, int height, int frameIndex, int frameCount) {
            super();
            this.width = width;
            this.height = height;
            index = frameIndex;
        }
    }

    public static class InputFrame {
        public final int width;
        public final int height;
        public final int stride;
        public final byte[] bytes;
        public final long timestamp;

        /**
         * The byte array is stored as given, so later changes by the caller show through.
         */
        public InputFrame(int width, int height, int stride, byte[] bytes, long timestamp) {
            super();

            this.width = width;
            this.height = height;
            this.stride = stride;
            this.bytes = bytes;
            this.timestamp = timestamp;
        }
    }
}
