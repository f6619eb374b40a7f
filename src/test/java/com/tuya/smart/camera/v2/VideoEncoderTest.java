package com.tuya.smart.camera.v2;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.media.MediaCodec;
import android.media.MediaFormat;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaCodec;

import java.nio.ByteBuffer;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The encode loop: a queued frame is encoded and handed on; stopping ends the output thread. */
@RunWith(RobolectricTestRunner.class)
public class VideoEncoderTest {

    @Test
    public void encodesAQueuedFrameAndStops() throws Exception {
        ShadowMediaCodec.addEncoder(MediaFormat.MIMETYPE_VIDEO_AVC,
                new ShadowMediaCodec.CodecConfig(64, 64, (in, out) -> out.put(in)));
        List<byte[]> samples = new CopyOnWriteArrayList<>();
        VideoEncoder encoder = new VideoEncoder(new VideoEncoder.VideoSampleListener() {
            @Override
            public void onVideoSample(ByteBuffer buffer, MediaCodec.BufferInfo info) {
                byte[] sample = new byte[info.size];
                buffer.position(info.offset);
                buffer.get(sample);
                samples.add(sample);
            }

            @Override
            public void onAddVideoTrack(MediaFormat format) {
            }
        });
        encoder.start();
        byte[] frame = new byte[24];
        frame[0] = 7;
        encoder.frameQueue.put(new VideoEncoder.InputFrame(4, 4, frame, 1000));
        encoder.frameQueue.put(new VideoEncoder.InputFrame(4, 4, frame, 2000));
        for (int i = 0; i < 100 && samples.isEmpty(); i++) {
            Thread.sleep(20);
        }
        assertEquals(4, encoder.frameSize.width);
        assertArrayEquals(frame, samples.get(0));

        Thread thread = Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof EncoderOutputThread).findFirst().get();
        encoder.stop();
        thread.join(2000);
        assertFalse(thread.isAlive());
    }
}
