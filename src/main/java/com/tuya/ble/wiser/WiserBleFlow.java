/*
 * Drives one Bluetooth device session: it turns incoming notifications into lock-protocol steps,
 * data-point updates and OTA replies, sends data points and firmware packages, and runs
 * registration, sync, reset and unbind through the base flow. The lock handshake is a chain of
 * main-looper messages: open starts lockDevice, which reads the device sequence, writes the next
 * one and then writes the lock. It completes when the matching notification arrives or fails after
 * five seconds. handleCmdBack and handleSdiNotify parse the same nested length-prefixed frame and
 * feed both the handler and the sender thread. A one-permit semaphore spans each lock or unlock
 * attempt, open and flush block until it is free, and lockState, the two request flags,
 * pendingCommand and deviceSeq are shared across these callbacks.
 */
package com.tuya.ble.wiser;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.TypeReference;
import com.tuya.ble.wiser.action.base.WiserExResponse;
import com.tuya.ble.wiser.action.base.WiserResponse;
import com.tuya.ble.wiser.sync.SaeDeviceSync;
import com.tuya.ble.wiser.sync.SaeParser;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.ble.bean.ThirdConnectInfoBean;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.IResultCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ByteDumpUtils;
import unnamed.BleConfig;
import com.tuya.sdk.ble.core.sae.PairUtils;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.sae.SaeCoder;
import com.tuya.sdk.ble.core.utils.DevUtil;
import unnamed.LoggingWiserReadResponse;
import unnamed.OtaPackageHelper;
import unnamed.ResetControlSetAction;
import unnamed.SaeSenderThread;
import unnamed.WiserUuids;
import unnamed.WiserAction;
import unnamed.WiserSeqNoQuery;
import unnamed.WiserTimeSetAction;

public class WiserBleFlow extends WiserBaseBleFlow {

    /**
     * One permit, taken by lockDevice or requestUnlock for the length of an attempt; open and
     * flush acquire it and hand it straight back only to wait until the current holder lets go.
     */
    public final Semaphore lockSemaphore = new Semaphore(1);
    /**
     * Built in setControllerBean; syncDevice dereferences it.
     */
    public SaeDeviceSync deviceSync;
    /**
     * Message codes for handler; codeName maps each back to a label for the log line in
     * handleMessage.
     */
    public final int MSG_DEVICE_BUSY = 99;
    /**
     * Values kept in lockState: stateZero after any unlock, failure or reset; stateThree while
     * lockDevice's handshake runs; stateOne once releaseLock completes it; stateTwo once the
     * deferred unlock task has sent its command.
     */
    public final int stateZero = 0;
    public final int stateOne = 1;
    public final int stateTwo = 2;
    public final int stateThree = 3;
    public final int MSG_LOCK_TIME_OUT = 100;
    public final int MSG_LOCK_SUCCESS = 110;
    public final int MSG_LOCK_FAIL = 112;
    public final int MSG_LOCK_READ_SEQ = 113;
    public final int MSG_LOCK_READ_SEQ_TIMEOUT = 114;
    public final int MSG_LOCK_NEW_SEQ = 115;
    public final int MSG_LOCK_NEW_SEQ_TIMEOUT = 116;
    public final int MSG_LOCK_ID = 117;
    public final int MSG_LOCK_ID_TIMEOUT = 118;
    public final int MSG_UNLOCK_SUCCESS = 101;
    public final int MSG_UNLOCK_TASK = 102;
    public final int MSG_UNLOCK_TIMEOUT = 103;
    /**
     * The last protocol command sent, kept so a busy reply (code 144 in handleCmdBack) can resend
     * it through MSG_DEVICE_BUSY; every terminal lock or unlock step clears it.
     */
    public byte[] pendingCommand = null;
    /**
     * True while a lock attempt is in progress and owns the permit; notification handlers also
     * check it so lock replies are ignored when no lock was asked for.
     */
    public AtomicBoolean lockRequested = new AtomicBoolean(false);
    /**
     * True when the current unlock owns the permit, either taken free or taken over from a running
     * lock; only then do onUnlockSuccess and cleanupUnlock release it.
     */
    public AtomicBoolean unlockRequested = new AtomicBoolean(false);
    public AtomicInteger lockState = new AtomicInteger(0);

    /**
     * deviceType is stored as deviceMode, which setControllerBean later passes to SaeDeviceSync.
     */
    public WiserBleFlow(int deviceType) {
        this.deviceMode = deviceType;
    }


    /**
     * Resets deviceSeq to -1 before the read so that, if the query errors, onReadSeqFinished sees
     * -1 rather than a value left from an earlier session.
     */
    @Override
    public void startReadSeq() {
        deviceSeq = -1;
        readDeviceSeq();
    }

    /**
     * Sets the device clock to the current time in whole seconds, e.g. 12345678 ms becomes 12345.
     * Success and error both call onRegisterFinished, so a failed time write does not stop
     * registration; the BleConfig listener is cleared first.
     */
    @Override
    public void startRegister() {
        // set local time
        BleConfig.instance.setListener(null);
        WiserTimeSetAction timeSetAction = new WiserTimeSetAction((int) (System.currentTimeMillis() / 1000), new WiserExResponse() {
            @Override
            public void onProgress(int current, int total) {
                new StringBuilder().append("Register onProcess() called with: current = [").append(current)
                        .append("], total = [").append(total).append("]");
            }

            @Override
            public void onCommandSuccess() {
                onRegisterFinished();
            }

            @Override
            public void onError(Exception e) {
                L.e("tyble_WiserBleFlow", "Register WiserTimeSetAction onError: " + e.getMessage());
                onRegisterFinished();
            }
        });
        onDpUpdate(timeSetAction);
    }

    /**
     * Codes outside the list come back as, for example, "unknown code:42".
     */
    public final String codeName(int code) {

        switch (code) {
            case MSG_DEVICE_BUSY:
                return "CODE_DEVICE_BUSY";
            case MSG_LOCK_TIME_OUT:
                return "CODE_LOCK_TIME_OUT";
            case MSG_UNLOCK_SUCCESS:
                return "CODE_UNLOCK_SUCCESS";
            case MSG_LOCK_SUCCESS:
                return "CODE_LOCK_SUCCESS";
            case MSG_LOCK_FAIL:
                return "CODE_LOCK_FAIL";
            case MSG_LOCK_READ_SEQ:
                return "CODE_LOCK_READ_SEQ";
            case MSG_LOCK_READ_SEQ_TIMEOUT:
                return "CODE_LOCK_READ_SEQ_TIMEOUT";
            case MSG_LOCK_NEW_SEQ:
                return "CODE_LOCK_NEW_SEQ";
            case MSG_LOCK_NEW_SEQ_TIMEOUT:
                return "CODE_LOCK_NEW_SEQ_TIMEOUT";
            case MSG_LOCK_ID:
                return "CODE_LOCK_ID";
            case MSG_LOCK_ID_TIMEOUT:
                return "CODE_LOCK_ID_TIMEOUT";
            case MSG_UNLOCK_TASK:
                return "CODE_UNLOCK_TASK";
            case MSG_UNLOCK_TIMEOUT:
                return "CODE_UNLOCK_TIMEOUT";
            default:
                return "unknown code:" + code;
        }
    }

    /**
     * All lock and unlock steps run as messages on the main looper, so they never overlap. The
     * semaphore is returned only from these messages (releaseLock, failLock, onUnlockSuccess,
     * cleanupUnlock). A caller that blocks in requestIdLock or unlockIdImmediately on the main
     * thread would therefore wait on a release that cannot run.
     */
    public final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            L.i("tyble_WiserBleFlow", "handleMessage:  msg.what = " + codeName(msg.what));
            switch (msg.what) {
                // A busy reply lands here; the stored command is resent once without a callback
                // and then cleared, so a second busy reply finds nothing unless a new command was
                // stored meanwhile.
                case MSG_DEVICE_BUSY:
                    if (pendingCommand != null) {
                        sendCmd(pendingCommand, null);
                        pendingCommand = null;
                    }
                    break;
                // Five-second overall deadline armed by lockDevice; whichever step is still
                // pending at that point ends the attempt through failLock.
                case MSG_LOCK_TIME_OUT:
                    failLock("dog write time out");
                    break;
                // Reached from MSG_LOCK_ID or directly from handleCmdBack when address 00 01
                // echoes the expected pattern.
                case MSG_LOCK_SUCCESS:
                    releaseLock();
                    break;
                case MSG_LOCK_FAIL:
                    failLock("lock fail");
                    break;
                case MSG_UNLOCK_SUCCESS:
                    onUnlockSuccess();
                    break;
                // Step two of the handshake. arg1 holds the sequence the device reported and the
                // next one is written, wrapping past 255 to 1, e.g. 41 gives 42 and 255 gives 1.
                // The read retry is cancelled first and a 1.5 s retry is armed for the write.
                case MSG_LOCK_READ_SEQ:
                    handler.removeMessages(MSG_LOCK_READ_SEQ_TIMEOUT);
                    deviceSeq = msg.arg1 + 1;
                    if (deviceSeq > 255) {
                        deviceSeq = 1;
                    }
                    handler.sendEmptyMessageDelayed(MSG_LOCK_NEW_SEQ_TIMEOUT, 1500);
                    pendingCommand = SaeCoder.writeSeq(deviceSeq);
                    sendCmd(pendingCommand, new WiserBleFlow.OperateCallback() {
                        @Override
                        public void onSuccess() {

                        }

                        @Override
                        public void onFailure() {
                            handler.sendEmptyMessage(MSG_LOCK_FAIL);
                        }
                    });
                    break;
                // No sequence reply within 1.5 s of lockDevice: the read is sent once more with no
                // further retry timer, and the five-second deadline still applies.
                case MSG_LOCK_READ_SEQ_TIMEOUT:
                    pendingCommand = SaeCoder.readSeq();
                    sendCmd(pendingCommand, null);
                    break;
                // Step three: the device accepted the new sequence, so its retry is cancelled and
                // the lock command is written with its own 1.5 s retry.
                case MSG_LOCK_NEW_SEQ:
                    handler.removeMessages(MSG_LOCK_NEW_SEQ_TIMEOUT);
                    handler.sendEmptyMessageDelayed(MSG_LOCK_ID_TIMEOUT, 1500);
                    pendingCommand = SaeCoder.writeLock();
                    sendCmd(pendingCommand, new WiserBleFlow.OperateCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onFailure() {
                            handler.sendEmptyMessage(MSG_LOCK_FAIL);
                        }
                    });
                    break;
                // The sequence write got no reply: the next value is tried instead, e.g. 42
                // becomes 43, again wrapping past 255 to 1.
                case MSG_LOCK_NEW_SEQ_TIMEOUT:
                    deviceSeq++;
                    if (deviceSeq > 255) {
                        deviceSeq = 1;
                    }
                    pendingCommand = SaeCoder.writeSeq(deviceSeq);
                    sendCmd(pendingCommand, null);
                    break;
                // Step four: the lock notification arrived; the retry is cancelled and success is
                // posted rather than handled inline, so it runs after messages already queued.
                case MSG_LOCK_ID:
                    handler.removeMessages(MSG_LOCK_ID_TIMEOUT);
                    handler.sendEmptyMessage(MSG_LOCK_SUCCESS);
                    break;
                // The lock command got no confirmation within 1.5 s and is sent once more.
                case MSG_LOCK_ID_TIMEOUT:
                    pendingCommand = SaeCoder.writeLock();
                    sendCmd(pendingCommand, null);
                    break;
                // Deferred unlock posted by close 500 ms earlier. It sends the unlock without
                // taking the semaphore and gives the device three seconds before
                // MSG_UNLOCK_TIMEOUT forces cleanup.
                case MSG_UNLOCK_TASK:
                    L.e("tyble_WiserBleFlow", "request unlock-----");
                    lockState.set(stateTwo);
                    handler.removeMessages(MSG_UNLOCK_TASK);
                    handler.sendEmptyMessageDelayed(MSG_UNLOCK_TIMEOUT, 3000);
                    pendingCommand = SaeCoder.unlock();
                    sendCmd(pendingCommand, null);
                    break;
                // No unlock confirmation arrived; cleanupUnlock returns any permit requestUnlock
                // holds and sets stateZero regardless.
                case MSG_UNLOCK_TIMEOUT:
                    L.e("tyble_WiserBleFlow", " CODE_UNLOCK_TIMEOUT-----" + unlockRequested.get());
                    cleanupUnlock();
                    break;
            }
        }
    };

    /**
     * Ends a lock attempt: clears every queued handler message including retries and the deadline,
     * interrupts the sender thread, tells the device to unlock without waiting for a reply, and
     * leaves stateZero so the next open starts over.
     */
    public final void failLock(String msg) {
        L.e("tyble_WiserBleFlow", "lock Fail msg = " + msg);
        // The permit taken by lockDevice is returned here while the lock request still owns it.
        handler.removeCallbacksAndMessages(null);
        if (lockRequested.getAndSet(false)) {
            lockSemaphore.release();
        }
        lockState.set(stateZero);
        senderThread.interrupt();
        sendCmd(SaeCoder.unlock(), null);
        pendingCommand = null;
    }

    /**
     * Blocks until the lock handshake has ended: lockDevice starts it and the acquire waits for
     * the permit that failLock or releaseLock returns, then hands it straight back, so it only
     * signals completion. A deferred unlock from close is cancelled first, so reopening within 500
     * ms keeps the existing lock. When not connected the sender thread's connection is broken
     * instead, and the wait applies only if another attempt holds the permit.
     */
    @Override
    public void open() throws Exception {
        L.e("tyble_WiserBleFlow", "requestIdLock: " + lockSemaphore.availablePermits() + ", mLocked.get() = " + lockState.get());
        handler.removeMessages(MSG_UNLOCK_TASK);
        if (!isConnected()) {
            senderThread.breakConnection(SaeSenderThread.connectionBreakCode);
        } else {
            lockDevice();
        }
        lockSemaphore.acquire();
        lockSemaphore.release();
    }

    /**
     * Completes a lock: removes all pending handler messages, including the five-second deadline,
     * returns the permit when the lock attempt still owns it, and records stateOne so close will
     * schedule an unlock.
     */
    public final void releaseLock() {
        handler.removeCallbacksAndMessages(null);
        if (lockRequested.getAndSet(false)) {
            lockSemaphore.release();
        }
        pendingCommand = null;
        lockState.set(stateOne);
    }


    /**
     * Starts the handshake only from stateZero; in stateOne or stateThree nothing is sent, and in
     * stateTwo the request is just logged. The permit is taken with tryAcquire so the main looper
     * never blocks, and two timers are armed: a 1.5 s resend of the sequence read and the 5 s
     * overall deadline. A send failure posts MSG_LOCK_FAIL.
     */
    public final void lockDevice() {
        if (lockState.get() == stateZero) {
            lockRequested.set(true);
            lockState.set(stateThree);
            lockSemaphore.tryAcquire();
            pendingCommand = SaeCoder.readSeq();
            sendCmd(pendingCommand, new WiserBleFlow.OperateCallback() {
                @Override
                public void onSuccess() {
                }

                @Override
                public void onFailure() {
                    handler.sendEmptyMessage(MSG_LOCK_FAIL);
                }
            });
            handler.sendEmptyMessageDelayed(MSG_LOCK_READ_SEQ_TIMEOUT, 1500);
            handler.sendEmptyMessageDelayed(MSG_LOCK_TIME_OUT, 5000);
        } else if (lockState.get() == stateTwo) {
            L.e("tyble_WiserBleFlow", "lockTiDevice: unlocking");
        }
    }

    /**
     * Unlocks lazily: from stateOne or stateThree an unlock task is posted after 500 ms, replacing
     * any earlier one, so an open that follows quickly can cancel it. From stateZero or stateTwo
     * nothing is posted.
     */
    @Override
    public void close() {
        L.e("tyble_WiserBleFlow", "unLockId: mLocked.get() = " + lockState.get());
        if (lockState.get() == stateZero || lockState.get() == stateTwo) {
        } else {
            handler.removeMessages(MSG_UNLOCK_TASK);
            handler.sendEmptyMessageDelayed(MSG_UNLOCK_TASK, 500);
        }
    }

    /**
     * Parses a reply on the main notify characteristic. Layout: two header bytes, a length byte,
     * then that many bytes holding one skipped byte, a code, a two-byte address, a length and the
     * payload; {h0, h1, 6, x, 16, 0x10, 0x40, 1, 5} gives code 16, address 10 40 and payload {5}.
     * Codes 144 and 131 carry no address and report -101 to the sender thread; 67 and 16 report
     * 100 and may advance the lock. A short frame throws BufferUnderflowException, which the catch
     * prints and drops.
     */
    public final void handleCmdBack(byte[] value) {
        new StringBuilder().append("CMD BACK called with: value = [").append(ByteDumpUtils.toHex(value)).append("]");
        try {
            ByteBuffer bf = ByteBuffer.wrap(value);
            byte[] headAll = new byte[2];
            bf.get(headAll);
            // Read as unsigned, so a length byte of 0xC8 is 200 rather than -56.
            int remindLen0 = bf.get() & 0xFF;
            byte[] remind = new byte[remindLen0];
            bf.get(remind);
            ByteBuffer bff = ByteBuffer.wrap(remind);
            // header length, not used
            bff.get();
            // Masked to 0..255 so 144 and 131 compare correctly; handleSdiNotify reads its code
            // signed instead.
            int writePy = bff.get() & 0xFF;
            if (writePy == 144) {
                L.e("tyble_WiserBleFlow", "onNotify: WRITE_BUSY mLocked.get() = " + lockState.get());
                senderThread.onWriteResult(-101);
                handler.sendEmptyMessage(MSG_DEVICE_BUSY);
            } else if (writePy == 131) {
                L.e("tyble_WiserBleFlow", "onNotify: READ_BUSY mLocked.get() = " + lockState.get());
                senderThread.onReadResult(-101, null);
            } else {
                byte[] s_address = new byte[2];
                bff.get(s_address);
                int b_remindLen = bff.get() & 0xFF;
                byte[] b_remind = new byte[b_remindLen];
                bff.get(b_remind);
                switch (writePy) {
                    case 67:
                        // The whole frame, not just the payload, goes to a sender waiting on this
                        // address.
                        if (Arrays.equals(senderThread.getWaitingAddress(), s_address)) {
                            senderThread.onReadResult(100, value);
                        }
                        // A read of address 00 01 returning the expected eight-byte pattern
                        // completes the lock directly, but only while a lock is requested.
                        if (Arrays.equals(s_address, new byte[]{0x00, 0x01})) {
                            if (Arrays.equals(b_remind, new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF, 0x11, 0x22}) && lockRequested.get()) {
                                handler.sendEmptyMessage(MSG_LOCK_SUCCESS);
                            }
                        } else if (Arrays.equals(s_address, new byte[]{0x10, 0x40})) {//read seq
                            // The sequence read is forwarded as arg1 only while a lock is
                            // requested, so replies outside a lock attempt go no further than the
                            // sender thread.
                            int seq = ByteUtil.byteToInt(b_remind);
                            new StringBuilder().append("notificationCMDReceived: seq = ").append(seq)
                                    .append(",requestLock.get() = ").append(lockRequested.get());
                            if (lockRequested.get()) {
                                Message msg = Message.obtain();
                                msg.what = MSG_LOCK_READ_SEQ;
                                msg.arg1 = seq;
                                handler.sendMessage(msg);
                            }
                        }
                        break;
                    case 16:
                        if (Arrays.equals(senderThread.getWaitingAddress(), s_address)) {
                            senderThread.onWriteResult(100);
                        }
                        // Write acknowledged at the sequence address moves the handshake on to
                        // writing the lock; deviceSeq keeps the value that was written, unlike the
                        // SDI path, which takes the device's value.
                        if (Arrays.equals(s_address, new byte[]{0x10, 0x40})) {
                            L.e("tyble_WiserBleFlow", "notificationCMDReceived:New seq = " + deviceSeq + ", requestLock.get() = " + lockRequested.get());
                            if (lockRequested.get()) {
                                handler.sendEmptyMessage(MSG_LOCK_NEW_SEQ);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns 0 until deviceFirmwareUpgrade has created the package helper.
     */
    @Override
    public int getOtaProgress() {
        if (null != otaHelper) {
            return otaHelper.getProgress();
        } else {
            return 0;
        }
    }

    /**
     * Parses a notification on the sub characteristic with the same frame layout as handleCmdBack;
     * only code 0x40 is handled, read as a signed byte and compared to (byte) 0x40. Besides waking
     * a sender waiting for a notify on the same address, it decides lock and unlock outcomes and
     * maps device addresses to data-point updates.
     */
    public final void handleSdiNotify(byte[] value) {
        new StringBuilder().append("SDI Notify called with:  value = [").append(ByteDumpUtils.toHex(value)).append("]");
        try {
            ByteBuffer bf = ByteBuffer.wrap(value);
            byte[] headAll = new byte[2];
            bf.get(headAll);
            int remindLen0 = bf.get() & 0xFF;
            byte[] remind = new byte[remindLen0];
            bf.get(remind);
            ByteBuffer bff = ByteBuffer.wrap(remind);
            // header length, not used
            bff.get();
            int writePy = bff.get();
            if (writePy == (byte) 0x40) {
                byte[] s_address = new byte[2];
                bff.get(s_address);
                int b_remindLen = bff.get() & 0xFF;
                byte[] b_remind = new byte[b_remindLen];
                bff.get(b_remind);
                // onNotify gets the full frame, and only when the sender is both waiting for a
                // notify and waiting on this address.
                if (senderThread.isWaitingNotify() && Arrays.equals(senderThread.getWaitingAddress(), s_address)) {
                    senderThread.onNotify(value);
                }
                new StringBuilder().append("notificationSDIReceived:  s_address = [").append(ByteDumpUtils.toHex(s_address)).append("]");
                new StringBuilder().append("notificationSDIReceived:  b_remind = [").append(ByteDumpUtils.toHex(b_remind)).append("]");

                // Address 00 01 reports lock status: the expected pattern confirms a requested
                // lock, eight zero bytes confirm an unlock even when none was requested, and any
                // other content fails a lock in progress. onUnlockSuccess releases the permit only
                // if a flag is set.
                if (Arrays.equals(s_address, new byte[]{0x00, 0x01})) {
                    if (Arrays.equals(b_remind, new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF, 0x11, 0x22})) {
                        if (lockRequested.get()) {
                            handler.sendEmptyMessage(MSG_LOCK_ID);
                        }
                    } else if (Arrays.equals(b_remind, new byte[]{0, 0, 0, 0, 0, 0, 0, 0})) {
                        handler.sendEmptyMessage(MSG_UNLOCK_SUCCESS);
                    } else if (lockRequested.get()) {
                        handler.sendEmptyMessage(MSG_LOCK_FAIL);
                    }
                } else if (Arrays.equals(s_address, new byte[]{0x10, 0x40})) {
                    // Unlike the write acknowledgement in handleCmdBack, this path adopts the
                    // sequence value the device reports.
                    deviceSeq = ByteUtil.byteToInt(b_remind);
                    L.e("tyble_WiserBleFlow", "notificationSDIReceived:New seq = " + deviceSeq + ", requestLock.get() = " + lockRequested.get());
                    if (lockRequested.get()) {
                        handler.sendEmptyMessage(MSG_LOCK_NEW_SEQ);
                    }
                } else if (Arrays.equals(s_address, new byte[]{(byte) 0x90, 0x14})) {//timer status
                    // Both timer addresses publish a four-byte integer read from payload offset 0
                    // to dp 113.
                    int rValue = ByteUtil.byte4ToInt(b_remind, 0);
                    new StringBuilder().append("notificationSDIReceived: timer rValue = ").append(rValue);
                    updateDpWithOld("113", rValue, null);
                } else if (Arrays.equals(s_address, new byte[]{(byte) 0x90, 0x08})) {
                    // Dp 1 is true unless the payload is exactly two zero bytes; a payload of any
                    // other length also counts as true.
                    updateDp("1", !Arrays.equals(b_remind, new byte[]{0, 0}));
                } else if (Arrays.equals(s_address, new byte[]{(byte) 0xC0, 0x00})) {
                    updateDp("108", String.valueOf(ByteUtil.byteToInt(b_remind)));
                } else if (Arrays.equals(s_address, new byte[]{(byte) 0x90, 0x22})) {
                    int rValue = ByteUtil.byte4ToInt(b_remind, 0);
                    new StringBuilder().append("notificationSDIReceived: timer rValue = ").append(rValue);
                    updateDpWithOld("113", rValue, null);
                } else if (Arrays.equals(s_address, new byte[]{(byte) 0x90, 0x0E})) {
                    // One value feeds three dps: 1 as v > 0, 114 only when v is positive, and 108
                    // as text. For v = 3 they get true, 3 and "3"; for v = 0, false and "0", with
                    // 114 not updated.
                    int v = ByteUtil.byteToInt(b_remind);
                    L.e("tyble_WiserBleFlow", "notificationSDIReceived: switch v = " + v);
                    updateDp("1", v > 0);
                    if (v > 0) {
                        updateDp("114", v);
                    }
                    updateDp("108", String.valueOf(v));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Only the state and the two flags are reset; the semaphore and queued handler messages are
     * left as they are.
     */
    @Override
    public void resetLockState() {
        lockState.set(stateZero);
        lockRequested.set(false);
        unlockRequested.set(false);
    }

    /**
     * Queries the sequence through onDpUpdate. On a reply, the payload of the first response
     * becomes deviceSeq; an empty list or an error leaves it unchanged. Both outcomes call
     * onReadSeqFinished.
     */
    public final void readDeviceSeq() {
        L.i("tyble_WiserBleFlow", "readDeviceSeq:deviceSeq =   " + deviceSeq);
        WiserSeqNoQuery seqNoQuery = new WiserSeqNoQuery(new LoggingWiserReadResponse() {
            @Override
            public void onReadList(List<byte[]> responses) {
                super.onReadList(responses);
                if (!responses.isEmpty()) {
                    byte[] response2 = SaeParser.extractPayload(responses.get(0));
                    deviceSeq = ByteUtil.byteToInt(response2);
                }
                L.i("tyble_WiserBleFlow", "allResponse:deviceSeq2 =   " + deviceSeq);
                onReadSeqFinished();
            }

            @Override
            public void onError(Exception e) {
                L.e("tyble_WiserBleFlow", "onError: allResponse:deviceSeq2 =   " + deviceSeq);
                onReadSeqFinished();
            }

        });
        onDpUpdate(seqNoQuery);
    }


    @Override
    public void queryDps(final List<String> dps, final IResultCallback callback) {
    }

    /**
     * lastActionTime is updated before parsing, so it changes even when the request is rejected.
     */
    @Override
    public void sendDps(final String devId, String dps, final IResultCallback callback) {
        lastActionTime = System.currentTimeMillis();
        LinkedHashMap<String, Object> map = null;
        try {
            // Parsed into a LinkedHashMap so the assembler receives the dps in the order of the
            // JSON text.
            map = JSON.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
            });
        } catch (JSONException e) {
            // A parse failure leaves map null, which the check below turns into "dps param error".
            L.e("tyble_WiserBleFlow", "sendDps: " + e.getMessage());
        }
        // The callback hears an error when parsing or verification fails, and success once the
        // actions are queued, as the socket flow does. A missing device bean is an error; an empty
        // action list returns silently.
        boolean deviceDpsVerificationSuccess = map != null && DevUtil.checkSendCommand(devId, map);
        if (deviceDpsVerificationSuccess) {
            // The device lookup happens only after the dps pass verification.
            if (ModuleBusiness.INSTANCE.getDeviceBean(devId) == null) {
                L.e("tyble_WiserBleFlow", "updateDpStatus: deviceBean get is null");
                callback.onError("error", "device not found");
                return;
            } else {
                List<WiserAction> list = null;
                // A missing assembler or a null result is treated as an empty list.
                if (assembler != null) {
                    list = assembler.assemble(map);
                }
                if (list == null) {
                    list = new ArrayList<>();
                }
                if (list.size() > 0) {
                    sendActions(list);
                    callback.onSuccess();
                }
            }
        } else {
            callback.onError("error", "dps param error");
        }
    }

    /**
     * The sync helper is rebuilt from deviceMode and deviceInfo's product id after the superclass
     * has taken the bean; syncDevice uses it.
     */
    @Override
    public void setControllerBean(ThirdConnectInfoBean controllerBean) {
        super.setControllerBean(controllerBean);
        deviceSync = new SaeDeviceSync(deviceMode, deviceInfo.productId, this);
    }

    /**
     * The permit is taken here, or taken over from a lock still in progress, and returned by
     * onUnlockSuccess or cleanupUnlock only when unlockRequested records that it is held.
     */
    public final void requestUnlock() {
        // tryAcquire comes first; only when the permit is busy is it taken over from a lock
        // attempt, whose flag is cleared so failLock or releaseLock will not release it a second
        // time.
        unlockRequested.set(lockSemaphore.tryAcquire() || lockRequested.getAndSet(false));
        // Any earlier deadline is replaced by a fresh three-second one; a send failure posts
        // another timeout after 100 ms, ending the wait early.
        handler.removeMessages(MSG_UNLOCK_TIMEOUT);
        handler.sendEmptyMessageDelayed(MSG_UNLOCK_TIMEOUT, 3000);
        pendingCommand = SaeCoder.unlock();
        sendCmd(pendingCommand, new WiserBleFlow.OperateCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
                handler.sendEmptyMessageDelayed(MSG_UNLOCK_TIMEOUT, 100);
            }
        });
    }

    /**
     * Forced end of an unlock: cancels its timer and any deferred unlock task, returns the permit
     * only if requestUnlock holds it, sends one more unlock without a callback and leaves
     * stateZero.
     */
    public final void cleanupUnlock() {
        handler.removeMessages(MSG_UNLOCK_TIMEOUT);
        handler.removeMessages(MSG_UNLOCK_TASK);
        if (unlockRequested.get()) {
            unlockRequested.set(false);
            lockSemaphore.release();
        }
        sendCmd(SaeCoder.unlock(), null);
        lockState.set(stateZero);
        pendingCommand = null;
    }

    /**
     * Unlocks now instead of after close's 500 ms delay, then blocks until the permit is free
     * again, which happens when onUnlockSuccess or cleanupUnlock runs. Returns at once from
     * stateZero or stateTwo.
     */
    @Override
    public void flush() throws Exception {
        L.w("tyble_WiserBleFlow", "unlockIdImmediately: mLocked.get() = " + lockState.get());
        if (lockState.get() == stateZero || lockState.get() == stateTwo)
            return;
        handler.removeMessages(MSG_UNLOCK_TASK);
        requestUnlock();
        lockSemaphore.acquire();
        lockSemaphore.release();
    }

    /**
     * Unlock confirmed by the device: every queued message, the unlock deadline included, is
     * dropped. One permit is released if either the unlock or an unfinished lock owned it, and
     * both flags are cleared.
     */
    public final void onUnlockSuccess() {
        L.e("tyble_WiserBleFlow", "unlock success");
        handler.removeCallbacksAndMessages(null);
        lockState.set(stateZero);
        pendingCommand = null;
        if (unlockRequested.get() || lockRequested.get()) {
            unlockRequested.set(false);
            lockRequested.set(false);
            lockSemaphore.release();
        }
    }


    /**
     * Routes by characteristic: main notify to handleCmdBack, sub notify to handleSdiNotify, the
     * second characteristic to handleOtaResponse; the access-level characteristic and any other
     * are ignored.
     */
    @Override
    public void onNotificationReceived(UUID service, UUID character, byte[] value) {
        new StringBuilder().append("onNotificationReceived() called with: service = [").append(service)
                .append("], character = [").append(character).append("], value = [").append(ByteDumpUtils.toHex(value)).append("]");
        if (character.equals(WiserUuids.MAIN_NOTIFY_CHAR)) {
            handleCmdBack(value);
        } else if (character.equals(WiserUuids.SUB_NOTIFY_CHAR)) {
            handleSdiNotify(value);
        } else if (character.equals(WiserUuids.SECOND_CHAR)) {
            handleOtaResponse(value);
        } else if (character.equals(WiserUuids.ACCESS_LEVEL_CHAR)) {
        }
    }

    /**
     * Needs otaHelper, which deviceFirmwareUpgrade creates.
     */
    @Override
    public void startOta() {
        otaHelper.start();
    }

    /**
     * Prepares an update: the package helper gets the base flow's handler, the reported version is
     * set to the new one, code 301 is posted to that handler, and the listener is set last.
     */
    @Override
    public void deviceFirmwareUpgrade(String binPackagePath, String productCode, int cid, String newVersion, OnBleUpgradeListener upgradeListener) {
        new StringBuilder().append("deviceFirmwareUpgrade binPackagePath：").append(binPackagePath).append("，type：")
                .append(cid).append("，version：").append(newVersion);
        otaHelper = new OtaPackageHelper(WiserBleFlow.super.handler, cid, newVersion, binPackagePath);
        deviceInfo.version = newVersion;
        WiserBleFlow.super.handler.sendEmptyMessage(301);
        super.setUpgradeListener(upgradeListener);
    }

    /**
     * Sends the file description over SDI and arms code 307 on the base handler after 20 s;
     * handleOtaResponse cancels it on any reply.
     */
    @Override
    public void sendOtaInfo() {
        byte[] packageFileInfo = otaHelper.getFileInfo();
        new StringBuilder().append("sendOTAInfo packageFileInfo：").append(ByteDumpUtils.toHex(packageFileInfo));
        WiserBleFlow.super.handler.sendEmptyMessageDelayed(307, 20000);
        sendSdi(packageFileInfo, new WiserBleFlow.OperateCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFailure() {
            }
        });
    }

    /**
     * A reply of exactly {0x02} sends the first package and posts 306; any other reply posts 304.
     * When nextPackage returns null, sendPackageData goes straight to the finish step.
     */
    public final void handleOtaResponse(byte[] value) {
        WiserBleFlow.super.handler.removeMessages(307);
        if (Arrays.equals(value, new byte[]{0x02})) {
            byte[] packageData = otaHelper.nextPackage();
            WiserBleFlow.super.handler.sendEmptyMessage(306);
            sendPackageData(packageData);
        } else {
            WiserBleFlow.super.handler.sendEmptyMessage(304);
        }
    }

    /**
     * Sends packages one at a time: each successful send fetches the next and recurses, posting
     * 306 after each step. A null package means the file is exhausted, so the helper is finished
     * and {0x03, 0x01} is sent over SDI, posting 305 on success. Failures post nothing.
     */
    public void sendPackageData(byte[] packageData) {
        if (packageData != null) {
            new StringBuilder().append("sendPackageDataPer requestPackageData：").append(ByteDumpUtils.toHex(packageData));
            sendPackage(packageData, new OperateCallback() {
                @Override
                public void onSuccess() {
                    byte[] packageData = otaHelper.nextPackage();
                    sendPackageData(packageData);
                    WiserBleFlow.super.handler.sendEmptyMessage(306);
                }

                @Override
                public void onFailure() {
                }
            });
        } else {
            otaHelper.finish();
            sendSdi(new byte[]{0x03, 0x01}, new OperateCallback() {
                @Override
                public void onSuccess() {
                    WiserBleFlow.super.handler.sendEmptyMessage(305);
                }

                @Override
                public void onFailure() {
                }
            });
        }
    }

    /**
     * Outcome of one send through sendCmd, sendSdi or sendPackage.
     */
    public interface OperateCallback {
        void onSuccess();

        void onFailure();
    }

    /**
     * Posts code 207 to the base flow's handler.
     */
    @Override
    public void disconnectDevice() {
        WiserBleFlow.super.handler.sendEmptyMessage(207);
    }

    /**
     * A new binding runs syncAfterPair; otherwise syncAfterConnect gets deviceSeq and readDpSeq.
     * Progress goes to dp 107 as "100#total#current", e.g. total 20 and current 5 give "100#20#5";
     * errors post 101 and completion 109 to the base handler.
     */
    @Override
    public void syncDevice(boolean newBind) {
        if (newBind) {
            deviceSync.syncAfterPair(new SaeDeviceSync.SyncListener() {
                @Override
                public void onProgress(int current, int total) {
                    new StringBuilder().append("onProgress() called with: current = [").append(current)
                            .append("], total = [").append(total).append("]");
                    updateDpWithOld("107", "100#" + total + "#" + current, null);
                }

                @Override
                public void onError(String msg) {
                    new StringBuilder().append("onError() called with: msg = [").append(msg).append("]");
                    WiserBleFlow.super.handler.sendEmptyMessage(101);
                }

                @Override
                public void onFinish() {
                    L.i("tyble_WiserBleFlow", "onFinish: ");
                    WiserBleFlow.super.handler.sendEmptyMessage(109);
                }
            });
        } else {
            deviceSync.syncAfterConnect(deviceSeq, readDpSeq(), new SaeDeviceSync.SyncListener() {
                @Override
                public void onProgress(int current, int total) {
                    new StringBuilder().append("onProgress() called with: current = [").append(current)
                            .append("], total = [").append(total).append("]");
                    updateDpWithOld("107", "100#" + total + "#" + current, null);
                }

                @Override
                public void onError(String msg) {
                    new StringBuilder().append("onError() called with: msg = [").append(msg).append("]");
                    WiserBleFlow.super.handler.sendEmptyMessage(101);
                }

                @Override
                public void onFinish() {
                    WiserBleFlow.super.handler.sendEmptyMessage(109);
                }
            });
        }
    }

    /**
     * When connected, sends reset control value 2 and unpairs and removes the device whether the
     * action succeeds or fails; when offline the device is only removed.
     */
    @Override
    public void resetFactory(final IResultCallback callback) {
        if (isConnected()) {
            ResetControlSetAction resetControlSetAction = new ResetControlSetAction(2, new WiserResponse() {
                @Override
                public void onCommandSuccess() {
                    PairUtils.unpair(bluetoothDevice);
                    removeDevice();
                }

                @Override
                public void onError(Exception e) {
                    L.e("tyble_WiserBleFlow", "WiserResetControlSetAction onError: " + e.getMessage());
                    PairUtils.unpair(bluetoothDevice);
                    removeDevice();
                }
            });
            onDpUpdate(resetControlSetAction);
        } else {
            removeDevice();
        }
    }


    @Override
    public String getDeviceUuid() {
        return deviceInfo.uuid;
    }

    /**
     * Unpairs only while connected; the device is removed in both cases and the callback reports
     * success right after.
     */
    @Override
    public void unbindDevice(IResultCallback callback) {
        if (isConnected()) {
            PairUtils.unpair(bluetoothDevice);
            removeDevice();
        } else {
            removeDevice();
        }
        callback.onSuccess();
    }

    /**
     * Posts 113 to the base handler only while activation is running.
     */
    @Override
    public void stopActivator() {
        if (isInActivating()) {// 取消配网
            WiserBleFlow.super.handler.sendEmptyMessage(113);
        }
    }
}
