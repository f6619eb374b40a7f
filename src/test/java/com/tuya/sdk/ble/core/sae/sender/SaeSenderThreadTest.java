package com.tuya.sdk.ble.core.sae.sender;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** The sender's rules: ack per frame, no retry when the link refuses, one queued action a kind. */
@RunWith(RobolectricTestRunner.class)
public class SaeSenderThreadTest {

    private SaeSenderThread sender;

    /** Writes frames to a link that acks each one (or refuses them all). */
    private class Link implements ISaeWriter {
        final List<byte[]> frames = new CopyOnWriteArrayList<>();
        final CountDownLatch unlocked = new CountDownLatch(1);
        final boolean connected;

        Link(boolean connected) {
            this.connected = connected;
        }

        @Override
        public boolean writeFrame(UUID serviceUuid, UUID characterUuid, byte[] frame) {
            frames.add(frame);
            if (connected) {
                new Thread(() -> sender.deliverFrameResult(SaeSenderThread.CODE_WRITE_ACK_SUCCESS)).start();
            }
            return connected;
        }

        @Override
        public void requestIdLock() {
        }

        @Override
        public void unlockId() {
            unlocked.countDown();
        }

        @Override
        public void unlockIdSynchronous() {
        }
    }

    private static WiserAction action(byte[]... frames) {
        WiserAction a = new WiserAction();
        a.setCommand(frames);
        return a;
    }

    @After
    public void stop() {
        if (sender != null) {
            sender.quit();
        }
    }

    @Test
    public void everyFrameIsWrittenOnceWhenAcked() throws Exception {
        Link link = new Link(true);
        sender = new SaeSenderThread(link);
        sender.start();
        assertTrue(sender.addRequest(action(SaeCoder.switchOnOff(true), SaeCoder.readSwitch())));
        assertTrue(link.unlocked.await(3, TimeUnit.SECONDS));
        assertEquals(2, link.frames.size());
    }

    @Test
    public void refusedFrameIsNotRetriedAndTheActionFails() throws Exception {
        Link link = new Link(false);
        sender = new SaeSenderThread(link);
        sender.start();
        sender.addRequest(action(SaeCoder.switchOnOff(true), SaeCoder.readSwitch()));
        assertFalse(link.unlocked.await(1, TimeUnit.SECONDS));
        assertEquals(1, link.frames.size());
    }

    @Test
    public void secondActionOfTheSameKindIsRejectedWhileOneIsQueued() {
        sender = new SaeSenderThread(new Link(true));
        assertTrue(sender.addRequest(action(SaeCoder.readSwitch())));
        assertFalse(sender.addRequest(action(SaeCoder.readSwitch())));
    }
}
