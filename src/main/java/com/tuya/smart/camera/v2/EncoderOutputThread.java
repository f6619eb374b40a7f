/*
 * A worker thread that runs a VideoEncoder's frame loop and then shuts its codec down. While
 * encoder.running is true it drains pending codec output, waits for the next queued frame,
 * reconfigures and restarts the codec when the frame's size differs from the current one, and
 * encodes the frame. Once running turns false it stops and releases the codec on this same thread.
 */
package com.tuya.smart.camera.v2;

import android.media.MediaCodec;

import com.tuya.smart.android.common.utils.L;

public class EncoderOutputThread extends Thread  {
        public final VideoEncoder encoder;

        public EncoderOutputThread(VideoEncoder encoder) {
            super();

            this.encoder = encoder;
        }

        public void run() {
            while (encoder.running) {
                try {
                    encoder.drainCodec();
                    // take() blocks until a frame is queued, so a cleared running flag is only
                    // seen after the next frame or an interrupt.
                    VideoEncoder.InputFrame inputFrame = encoder.frameQueue.take();
                    int width = inputFrame.width;
                    int height = inputFrame.height;
                    // A full-size plane plus two quarter-size planes, as in 4:2:0 YUV: 640 by 480
                    // gives 460800 bytes.
                    int length = width * height * 3 / 2;

                    if ((width != encoder.frameSize.width) || (height != encoder.frameSize.height)) {
                        VideoEncoder.Status status  = encoder.applyFrameSize();
                        if (status == VideoEncoder.Status.OK) {
                            // The new size is stored only after applyFrameSize succeeds, and
                            // startTime is reset to -1 before the restart.
                            encoder.startTime = -1L;
                            encoder.frameSize.width = width;
                            encoder.frameSize.height = height;
                            status = encoder.restartCodec();
                        }
                        if (status != VideoEncoder.Status.OK) {
                            // If reconfiguring or restarting fails, this frame is dropped and the
                            // loop waits for the next one.
                            continue;
                        }
                    }

                    VideoEncoder.Status encodeResult = VideoEncoder.encodeFrame(encoder, inputFrame, length, inputFrame.timestampUs);
                    if (encodeResult == VideoEncoder.Status.NO_OUTPUT) {
                        encoder.drainCodec();
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }

            L.e("TuyaVideoEncoder", "createOutputThread enter");
            L.e("TuyaVideoEncoder", "Releasing MediaCodec on output thread - video");
            L.e("TuyaVideoEncoder", "Releasing MediaCodec on output thread");
            MediaCodec codec = encoder.codec;
            if (codec != null) {
                // Stop and release each have their own try, so release still runs when stop
                // throws.
                try {
                    codec.stop();
                } catch (Exception e) {
                    L.e("TuyaVideoEncoder", "Media encoder stop failed", e);
                }
                try {
                    encoder.codec.release();
                } catch (Exception e) {
                    L.e("TuyaVideoEncoder", "Media encoder release failed", e);
                }
            }
            L.e("TuyaVideoEncoder", "Release on output thread done - video");
            L.e("TuyaVideoEncoder", "Release on output thread done");
            L.e("TuyaVideoEncoder", "createOutputThread leave");
        }
}
