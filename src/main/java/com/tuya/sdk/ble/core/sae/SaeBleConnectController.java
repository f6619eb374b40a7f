/*
 * Drives a Bluetooth LE device over two notify characteristics. Each incoming frame is parsed into
 * device-state updates and into replies for the queued sender thread, and a handshake reserves the
 * device for exclusive writes. requestIdLock starts that handshake (read the sequence, write it
 * plus one, write the lock) and blocks on a one-permit semaphore until lockSuccess or lockFail
 * frees the permit; unlockIdSynchronous waits the same way for release. Step transitions, retries
 * and timeouts run as messages on mDogHandler, posted by the parse methods, so mLockStatus, mSeq
 * and command are changed both there and on calling threads. The remaining overrides map SDK calls
 * such as sendDps, resetFactory and full-state sync onto queued actions and base-handler messages.
 */
package com.tuya.sdk.ble.core.sae;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.tuya.sdk.ble.core.business.ModuleBusiness;
import com.tuya.sdk.ble.core.sae.action.WiserResetControlSetAction;
import com.tuya.sdk.ble.core.sae.action.WiserTimeSetAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserExResponse;
import com.tuya.sdk.ble.core.sae.action.base.WiserResponse;
import com.tuya.sdk.ble.core.sae.sender.SaeSenderThread;
import com.tuya.sdk.ble.core.sae.sync.SaeDeviceSync;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.sdk.ble.core.utils.DataParser;
import com.tuya.sdk.ble.core.utils.DevUtil;
import com.tuya.smart.android.ble.api.DataChannelListener;
import com.tuya.smart.android.ble.api.OnBleDataTransferListener;
import com.tuya.smart.android.ble.api.OnBleUpgradeListener;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.sdk.api.IResultCallback;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Semaphore;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Controller variant selected by saeType. Lock and unlock requests serialize through mSemaphore,
 * whose single permit is held from the start of a request until its outcome is handled.
 */
public class SaeBleConnectController extends SaeBaseController {
    private final static String TAG = "tyble_SaeBleConnectController";

    /**
     * Whole-handshake limit: if CODE_LOCK_TIME_OUT is still pending 5000 ms after lockTiDevice,
     * the attempt goes through lockFail.
     */
    private final static long TOTAL_TIME_OUT = 5000;
    /**
     * Time allowed for an unlock to be confirmed before unlockFail runs.
     */
    private final static long TOTAL_UNLOCK_TIME_OUT = 3000;
    /**
     * Wait for each handshake step's reply; when it expires, that step's frame is sent once more.
     */
    private final static long PER_STEP_TIME_OUT = 1500;
    /**
     * One permit shared by lock and unlock: the requester takes it, the outcome handler gives it
     * back, and the waits in requestIdLock and unlockIdSynchronous pass only once it is free.
     */
    private final Semaphore mSemaphore = new Semaphore(1);
    private SaeDeviceSync deviceSync;

    /**
     * Message codes for mDogHandler; each *_TIMEOUT code is scheduled when its step starts and
     * removed when the matching reply code arrives.
     */
    private final int CODE_LOCK_TIME_OUT = 100;
    private final int CODE_LOCK_SUCCESS = 110;
    private final int CODE_LOCK_FAIL = 112;
    private final int CODE_LOCK_READ_SEQ = 113;
    private final int CODE_LOCK_READ_SEQ_TIMEOUT = 114;
    private final int CODE_LOCK_NEW_SEQ = 115;
    private final int CODE_LOCK_NEW_SEQ_TIMEOUT = 116;
    private final int CODE_LOCK_ID = 117;
    private final int CODE_LOCK_ID_TIMEOUT = 118;
    private final int CODE_UNLOCK_SUCCESS = 101;
    private final int CODE_UNLOCK_TASK = 102;
    private final int CODE_UNLOCK_TIMEOUT = 103;
    private final int CODE_DEVICE_BUSY = 99;

    /**
     * Values of mLockStatus. lockTiDevice starts only from UNLOCK, and both unlock entry points
     * return early from UNLOCK or UNLOCKING.
     */
    private final int LOCK_STATUS_UNLOCK = 0;
    private final int LOCK_STATUS_LOCKED = 1;
    private final int LOCK_STATUS_UNLOCKING = 2;
    private final int LOCK_STATUS_LOCKING = 3;

    /**
     * requestLock marks a lock handshake that owns the permit, and the parsers act on lock replies
     * only while it is true; requestUnlock marks an unlock that owns the permit.
     */
    private AtomicBoolean requestLock = new AtomicBoolean(false);
    private AtomicBoolean requestUnlock = new AtomicBoolean(false);

    private AtomicInteger mLockStatus = new AtomicInteger(LOCK_STATUS_UNLOCK);

    /**
     * The handshake keeps it within 1..255 by wrapping 256 to 1; a sequence frame on the SDI
     * channel stores the device's value as is.
     */
    private int mSeq = -1; //记录请求权限时的序号
    /**
     * Kept so CODE_DEVICE_BUSY can resend it once; every outcome handler sets it back to null.
     */
    private byte[] command = null;//正在请求的数据帧

    public SaeBleConnectController(int saeType) {
        this.saeType = saeType;
    }


    /**
     * Builds deviceSync from mPairBean.productId after the base call, so each setInfo replaces the
     * sync helper; requestDeviceAllDps depends on this having run.
     */
    @Override
    public void setInfo(boolean isV2,
                        boolean isTransfer,
                        String devId,
                        int type,
                        String name,
                        String productKey,
                        String iconUrl,
                        String uuid,
                        String address,
                        boolean isBlueMesh,
                        boolean isShare,
                        Map<String, Object> bluetoothConfig) {
        super.setInfo(isV2, isTransfer, devId, type, name, productKey, iconUrl, uuid, address, isBlueMesh, isShare, bluetoothConfig);
        deviceSync = new SaeDeviceSync(saeType, mPairBean.productId, this);
    }

    /**
     * Runs on the main looper, so handshake messages are handled one at a time in posting order,
     * whichever thread parsed the frame that posted them.
     */
    private Handler mDogHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            L.i(TAG, "handleMessage:  msg.what = " + getMsgWhat(msg.what));
            switch (msg.what) {
                // Overall deadline from lockTiDevice reached without a success or failure message
                // clearing it.
                case CODE_LOCK_TIME_OUT:
                    lockFail("dog write time out");
                    break;
                // The device reported a write as busy: the last frame is sent once more without a
                // callback and then forgotten, so a second busy reply for it does nothing.
                case CODE_DEVICE_BUSY:
                    if (command != null) {
                        write(command, null);
                        command = null;
                    }
                    break;
                case CODE_LOCK_SUCCESS:
                    lockSuccess();
                    break;
                case CODE_LOCK_FAIL:
                    lockFail("lock fail");
                    break;
                // Step 1 reply, with arg1 holding the sequence read from the device. The step
                // timer is cancelled, and the value is advanced by one and written back.
                case CODE_LOCK_READ_SEQ:
                    mDogHandler.removeMessages(CODE_LOCK_READ_SEQ_TIMEOUT);
                    mSeq = msg.arg1;
                    mSeq++;
                    // Keeps the sequence within one byte and skips 0: a read of 255 becomes 256
                    // and then 1, while a read of 7 becomes 8.
                    if (mSeq > 255) {
                        mSeq = 1;
                    }
                    // The timer is armed before writing, so a write that never gets a reply still
                    // leads to a retry.
                    mDogHandler.sendEmptyMessageDelayed(CODE_LOCK_NEW_SEQ_TIMEOUT, PER_STEP_TIME_OUT);
                    command = SaeCoder.writeSeq(mSeq);
                    write(command, new OperateCallback() {
                        @Override
                        public void onFa() {
                            mDogHandler.sendEmptyMessage(CODE_LOCK_FAIL);
                        }

                        @Override
                        public void onDo() {
                            //无需处理
                        }
                    });

                    break;
                // No sequence reply within 1500 ms, so the read is sent again. No new step timer
                // is set here, so any further silence is left to CODE_LOCK_TIME_OUT.
                case CODE_LOCK_READ_SEQ_TIMEOUT:
                    command = SaeCoder.readSeq();
                    write(command, null);
                    break;
                // Step 2 confirmed by either channel: the lock frame is written, with its own step
                // timer.
                case CODE_LOCK_NEW_SEQ:
                    mDogHandler.removeMessages(CODE_LOCK_NEW_SEQ_TIMEOUT);
                    mDogHandler.sendEmptyMessageDelayed(CODE_LOCK_ID_TIMEOUT, PER_STEP_TIME_OUT);
                    command = SaeCoder.writeLock();
                    write(command, new OperateCallback() {
                        @Override
                        public void onFa() {
                            mDogHandler.sendEmptyMessage(CODE_LOCK_FAIL);
                        }

                        @Override
                        public void onDo() {
                            //无需处理
                        }
                    });
                    break;
                // A retry of step 2 advances the sequence again instead of resending the same
                // value; after 255 was read and 1 written, the retry writes 2.
                case CODE_LOCK_NEW_SEQ_TIMEOUT:
                    mSeq++;

                    if (mSeq > 255) {
                        mSeq = 1;
                    }
                    command = SaeCoder.writeSeq(mSeq);
                    write(command, null);
                    break;
                // Step 3 confirmed on the SDI channel; routed through CODE_LOCK_SUCCESS so the
                // shared success path runs.
                case CODE_LOCK_ID:
                    mDogHandler.removeMessages(CODE_LOCK_ID_TIMEOUT);
                    mDogHandler.sendEmptyMessage(CODE_LOCK_SUCCESS);
                    break;
                // The lock frame got no reply in time, so it is written once more.
                case CODE_LOCK_ID_TIMEOUT:
                    command = SaeCoder.writeLock();
                    write(command, null);
                    break;
                case CODE_UNLOCK_SUCCESS:
                    unlockSuccess();
                    break;
                // Deferred unlock posted by unlockId. This path marks UNLOCKING and arms the
                // timeout but takes no permit itself.
                case CODE_UNLOCK_TASK:
                    L.e(TAG, "request unlock-----");
                    mLockStatus.set(LOCK_STATUS_UNLOCKING);
                    mDogHandler.removeMessages(CODE_UNLOCK_TASK);
                    mDogHandler.sendEmptyMessageDelayed(CODE_UNLOCK_TIMEOUT, TOTAL_UNLOCK_TIME_OUT);
                    command = SaeCoder.unlock();
                    write(command, null);
                    break;
                // Reached when the unlock is not confirmed within TOTAL_UNLOCK_TIME_OUT, or 100 ms
                // after an unlock write failed.
                case CODE_UNLOCK_TIMEOUT:
                    L.e(TAG, " CODE_UNLOCK_TIMEOUT-----" + requestUnlock.get());
                    unlockFail();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Log labels only, with no effect on control flow; values outside the thirteen codes print as
     * unknown.
     */
    private String getMsgWhat(int i) {
        String msg;
        switch (i) {
            case CODE_LOCK_SUCCESS:
                msg = "CODE_LOCK_SUCCESS";
                break;
            case CODE_UNLOCK_SUCCESS:
                msg = "CODE_UNLOCK_SUCCESS";
                break;
            case CODE_UNLOCK_TASK:
                msg = "CODE_UNLOCK_TASK";
                break;
            case CODE_UNLOCK_TIMEOUT:
                msg = "CODE_UNLOCK_TIMEOUT";
                break;
            case CODE_LOCK_FAIL:
                msg = "CODE_LOCK_FAIL";
                break;
            case CODE_LOCK_TIME_OUT:
                msg = "CODE_LOCK_TIME_OUT";
                break;
            case CODE_DEVICE_BUSY:
                msg = "CODE_DEVICE_BUSY";
                break;
            case CODE_LOCK_READ_SEQ:
                msg = "CODE_LOCK_READ_SEQ";
                break;
            case CODE_LOCK_READ_SEQ_TIMEOUT:
                msg = "CODE_LOCK_READ_SEQ_TIMEOUT";
                break;
            case CODE_LOCK_NEW_SEQ:
                msg = "CODE_LOCK_NEW_SEQ";
                break;
            case CODE_LOCK_NEW_SEQ_TIMEOUT:
                msg = "CODE_LOCK_NEW_SEQ_TIMEOUT";
                break;
            case CODE_LOCK_ID:
                msg = "CODE_LOCK_ID";
                break;
            case CODE_LOCK_ID_TIMEOUT:
                msg = "CODE_LOCK_ID_TIMEOUT";
                break;
            default:
                msg = "unknown code:" + i;
                break;
        }
        return msg;
    }

    /**
     * Ends a lock attempt. Every pending message is dropped (step retries, the deadline and any
     * deferred unlock), and the permit is returned if this attempt still owned it. The status
     * returns to UNLOCK, queued sending is interrupted and an unlock frame is written.
     */
    private void lockFail(String msg) {
        L.e(TAG, "lock Fail msg = " + msg);
        mDogHandler.removeCallbacksAndMessages(null);
        if (requestLock.getAndSet(false)) {
            mSemaphore.release();
        }
        mLockStatus.set(LOCK_STATUS_UNLOCK);
        saeSenderThread.interrupt();
        write(SaeCoder.unlock(), null);
        command = null;
    }

    /**
     * Marks the device LOCKED and drops every pending message, including the overall deadline, so
     * no later timeout can turn the success into a failure.
     */
    private void lockSuccess() {
        L.d(TAG, "handleMessage: LOCK SUCCESS");
        mDogHandler.removeCallbacksAndMessages(null);
        // Gives back the permit taken in lockTiDevice, waking requestIdLock, unless
        // unlockTiDevice took it over.
        if (requestLock.getAndSet(false)) {
            mSemaphore.release();
        }
        mLockStatus.set(LOCK_STATUS_LOCKED);
        command = null;
    }

    /**
     * Only the unlock timers are removed, so other pending messages survive. The permit is
     * released only when requestUnlock shows an unlock owns it; one more unlock frame is then
     * written, and the state is set to UNLOCK regardless.
     */
    private void unlockFail() {
        mDogHandler.removeMessages(CODE_UNLOCK_TIMEOUT);
        mDogHandler.removeMessages(CODE_UNLOCK_TASK);
        if (requestUnlock.get()) {
            requestUnlock.set(false);
            mSemaphore.release();
        }
        write(SaeCoder.unlock(), null);
        mLockStatus.set(LOCK_STATUS_UNLOCK);
        command = null;
    }

    /**
     * Reached whenever the SDI channel reports all zeros at address 0x0001, whether or not an
     * unlock was requested.
     */
    private void unlockSuccess() {
        L.e(TAG, "unlock success");
        mDogHandler.removeCallbacksAndMessages(null);
        mLockStatus.set(LOCK_STATUS_UNLOCK);
        command = null;
        // The permit may be owned by an unlock or by a lock handshake that was still running;
        // either way both flags are cleared and the permit is released once.
        if (requestUnlock.get() || requestLock.get()) {
            requestUnlock.set(false);
            requestLock.set(false);
            mSemaphore.release();
        }
    }

    /**
     * On a new connection the lock status and both flags are reset; the semaphore and pending
     * handler messages are left as they are.
     */
    @Override
    void onConnectResponse() {
        mLockStatus.set(LOCK_STATUS_UNLOCK);
        requestLock.set(false);
        requestUnlock.set(false);
    }

    /**********************数据解析以及响应**********/
    @Override
    void onNotificationReceived(UUID service, UUID character, byte[] value) {
        // The TX characteristic carries command replies and NOTICE carries property reports; other
        // characteristics are only logged.
        if (character.equals(SaeDeviceUUIDs.SND_REGISTER_CHARACTER_TX)) {
            notificationCMDReceived(value);
        } else if (character.equals(SaeDeviceUUIDs.SND_REGISTER_NOTICE)) {
            notificationSDIReceived(value);
        } else {
            L.d(TAG, "onNotificationReceived() called with: service = [" + service + "], character = [" + character + "], value = [" + DataParser.bytesToString(value) + "]");
        }
    }


    /**
     * Frame layout as read here: two flag bytes, a length byte N, then N bytes holding status,
     * command, a two-byte address, a data-length byte and the data. A frame shorter than its
     * length bytes claim throws BufferUnderflowException, which the catch logs before dropping the
     * frame.
     */
    private void notificationSDIReceived(final byte[] originData) {
        L.d(TAG, "SDI Notify called with:  value = [" + DataParser.bytesToString(originData) + "]");
        //解析数据帧
        try {
            byte[] remainingBytes;
            ByteBuffer wrapper = ByteBuffer.wrap(originData);
            byte[] flag = new byte[2];//2字节
            wrapper.get(flag);//获得前两位,flag
            byte totalLength = wrapper.get(); //1byte 总长度
            // Masking reads the length as unsigned, so 0xFF gives 255 instead of -1.
            remainingBytes = new byte[(int) (totalLength & 0xFF)]; // total length
            wrapper.get(remainingBytes);

            ByteBuffer wrapperSub = ByteBuffer.wrap(remainingBytes);
            wrapperSub.get(); //status
            byte commandSub = wrapperSub.get();
            int command = commandSub & 0xFF;
            // Only command 64 is acted on in this channel; other frames are parsed and dropped.
            if (command == 64) {
                byte[] addressBytes = new byte[2];//2字节
                wrapperSub.get(addressBytes);//获得前两位,地址
                byte length = wrapperSub.get(); //1字节 property data 长度
                byte[] data = new byte[(int) (length & 0xFF)]; //值的长度
                wrapperSub.get(data);//获得值
                // A reply awaited by the sender thread is matched by address alone and handed over
                // as the whole raw frame.
                if (saeSenderThread.isWaitResponseFrame() && Arrays.equals(saeSenderThread.getCurrentCommandAddress(), addressBytes)) {
                    saeSenderThread.receiveExpectFrame(originData);
                }

                // Address 0x0001 carries the lock id. The fixed eight-byte pattern confirms the
                // lock, all zeros confirm an unlock, and any other value fails a lock in progress.
                if (Arrays.equals(addressBytes, new byte[]{0x00, 0x01})) {
                    if (Arrays.equals(data, new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF, 0x11, 0x22})) {
                        if (requestLock.get()) {
                            mDogHandler.sendEmptyMessage(CODE_LOCK_ID);
                        }
                    } else if (Arrays.equals(data, new byte[]{0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00, 0x00})) {
                        mDogHandler.sendEmptyMessage(CODE_UNLOCK_SUCCESS);
                    } else {
                        if (requestLock.get()) {
                            mDogHandler.sendEmptyMessage(CODE_LOCK_FAIL);
                        }
                    }
                } else if (Arrays.equals(addressBytes, new byte[]{0x10, 0x40})) {//new seq
                    mSeq = ByteUtil.byte2ToInt(data);
                    L.e(TAG, "notificationSDIReceived:" + "New seq = " + mSeq + ", requestLock.get() = " + requestLock.get());
                    if (requestLock.get()) {
                        mDogHandler.sendEmptyMessage(CODE_LOCK_NEW_SEQ);
                    }
                } else if (Arrays.equals(addressBytes, new byte[]{(byte) 0x90, 0x14})) {
                    // Two addresses feed the same data point 113 with a four-byte integer read
                    // from offset 0.
                    int rValue = ByteUtils.byte4ToInt(data, 0);
                    L.d(TAG, "notificationSDIReceived: timer rValue = " + rValue);
                    updateDps("113", rValue, null);
                } else if (Arrays.equals(addressBytes, new byte[]{(byte) 0x90, 0x08})) {
                    // Any non-zero two-byte value sets data point 1 true; 0x0000 sets it false.
                    updateDps("1", !Arrays.equals(data, new byte[]{0x00, 0x00}));
                } else if (Arrays.equals(addressBytes, new byte[]{(byte) 0x90, 0x22})) {
                    int rValue = ByteUtils.byte4ToInt(data, 0);
                    L.d(TAG, "notificationSDIReceived: timer rValue = " + rValue);
                    updateDps("113", rValue, null);
                } else if (Arrays.equals(addressBytes, new byte[]{(byte) 0x90, 0x0E})) {
                    // The same switch point, taken from a two-byte count. A count of 30 sets point
                    // 1 true and point 114 to 30, while zero only sets point 1 false and leaves
                    // 114 unchanged.
                    int v = ByteUtils.byte2ToInt(data);
                    L.e(TAG, "notificationSDIReceived: switch v = " + v);
                    updateDps("1", v > 0);
                    if (v > 0) {
                        updateDps("114", v);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //解析命令通道返回数据的方法
    private void notificationCMDReceived(final byte[] originData) {
        // Uses the same frame layout as the SDI parser. Busy replies carry no address, so they are
        // handled before the address is read.
        L.d(TAG, "CMD BACK called with: value = [" + DataParser.bytesToString(originData) + "]");
        try {
            byte[] remainingBytes;
            ByteBuffer wrapper = ByteBuffer.wrap(originData);
            byte[] flag = new byte[2];//2字节
            wrapper.get(flag);//获得前两位,flag
            byte totalLength = wrapper.get(); //1byte 总长度
            remainingBytes = new byte[(int) (totalLength & 0xFF)]; // total length
            wrapper.get(remainingBytes);

            ByteBuffer wrapperSub = ByteBuffer.wrap(remainingBytes);
            wrapperSub.get(); //status
            byte commandSub = wrapperSub.get();
            int command = commandSub & 0xFF;
            // Write busy: the sender thread gets -101 for its frame, and the handshake resends its
            // current command through CODE_DEVICE_BUSY.
            if (command == 144) {//设备占用中
                L.e(TAG, "onNotify: WRITE_BUSY" + " mLocked.get() = " + mLockStatus.get());
                saeSenderThread.deliverFrameResult(-101);
                mDogHandler.sendEmptyMessage(CODE_DEVICE_BUSY);
                return;
            } else if (command == 131) {
                L.e(TAG, "onNotify: READ_BUSY" + " mLocked.get() = " + mLockStatus.get());
                saeSenderThread.deliverReadFrameResult(-101, null);
                return;
            }
            byte[] addressBytes = new byte[2];
            wrapperSub.get(addressBytes);//获得前两位,地址
            byte length = wrapperSub.get(); //1字节 property data 长度
            byte[] data = new byte[(int) (length & 0xFF)]; //值的长度
            wrapperSub.get(data);//获得值
            // Command 67 answers a read: a sender read at the same address receives status 100 and
            // the raw frame.
            if (command == 67) {
                if (Arrays.equals(saeSenderThread.getCurrentCommandAddress(), addressBytes)) {
                    saeSenderThread.deliverReadFrameResult(100, originData);
                }

                // A read of 0x0001 that returns the fixed pattern completes the lock directly,
                // skipping CODE_LOCK_ID; any other value is ignored on this channel.
                if (Arrays.equals(addressBytes, new byte[]{0x00, 0x01})) {
                    if (!Arrays.equals(data, new byte[]{(byte) 0xAA, (byte) 0xBB, (byte) 0xCC, (byte) 0xDD, (byte) 0xEE, (byte) 0xFF, 0x11, 0x22})) {
                        return;
                    }
                    if (requestLock.get()) {
                        mDogHandler.sendEmptyMessage(CODE_LOCK_SUCCESS);
                    }
                } else if (Arrays.equals(addressBytes, new byte[]{0x10, 0x40})) {//OldSeq
                    int seq = ByteUtil.byte2ToInt(data);
                    L.d(TAG, "notificationCMDReceived: seq = " + seq + ",requestLock.get() = " + requestLock.get());
                    if (requestLock.get()) {
                        Message msg = Message.obtain();
                        msg.what = CODE_LOCK_READ_SEQ;
                        msg.arg1 = seq;
                        mDogHandler.sendMessage(msg);
                    }
                }
            } else if (command == 16) {
                if (Arrays.equals(saeSenderThread.getCurrentCommandAddress(), addressBytes)) {
                    saeSenderThread.deliverFrameResult(100);
                }
                if (Arrays.equals(addressBytes, new byte[]{0x10, 0x40})) {//NEW SEQ
                    L.e(TAG, "notificationCMDReceived:" + "New seq = " + mSeq + ", requestLock.get() = " + requestLock.get());
                    if (requestLock.get()) {
                        mDogHandler.sendEmptyMessage(CODE_LOCK_NEW_SEQ);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fails at once; this controller offers no firmware upgrade.
     */
    @Override
    public void deviceFirmwareUpgrade(String fileUrl, int fileType, String md5, OnBleUpgradeListener listener) {
        listener.onFail("error", "not support");
    }


    /**
     * Pairing is removed only while connected; the controller is torn down and the callback told
     * of success in both cases.
     */
    @Override
    public void unbindDevice(IResultCallback callback) {
        if (isBLEConnected()) {
            PairUtils.unpair(mBluetoothDevice);
            onDestroy();
        } else {
            onDestroy();
        }
        if (callback != null) {
            callback.onSuccess();
        }
    }

    @Override
    public void stopConfig() {
        mHandler.sendEmptyMessage(113);
    }

    @Override
    public void uploadCache() {
        dpsCache.uploadCache();
    }

    @Override
    public void disconnectDevice() {
        mHandler.sendEmptyMessage(207);
    }

    /**
     * While connected, a reset action with argument 2 is queued, and pairing is removed and the
     * controller destroyed whether that action succeeds or fails. When not connected, only the
     * destroy happens; callback is not used here.
     */
    @Override
    public void resetFactory(IResultCallback callback) {
        if (isBLEConnected()) {
            addRequest(new WiserResetControlSetAction(2, new WiserResponse() {
                @Override
                public void onError(Exception e) {
                    L.e(TAG, "WiserResetControlSetAction onError: " + e.getMessage());
                    PairUtils.unpair(mBluetoothDevice);
                    onDestroy();
                }

                @Override
                public void onCommandSuccess() {
                    L.d(TAG, "WiserResetControlSetAction onCommandSuccess()");
                    PairUtils.unpair(mBluetoothDevice);
                    onDestroy();
                }
            }));
        } else {
            onDestroy();
        }
    }

    /**
     * The activity time is recorded first, so activeValue moves even for a rejected send.
     */
    @Override
    public void sendDps(String devId, String dps, IResultCallback callback) {
        activeValue = System.currentTimeMillis();
        // LinkedHashMap keeps the JSON key order, so the assembler sees the data points in the
        // order the caller gave them.
        LinkedHashMap<String, Object> dpsMap = JSONObject.parseObject(dps, new TypeReference<LinkedHashMap<String, Object>>() {
        });

        // Only these two error cases reach callback; the success path returns without calling it.
        if (dpsMap == null || !DevUtil.checkSendCommand(devId, dpsMap)) {
            callback.onError("error", "dps param error");
            return;
        }

        if (ModuleBusiness.INSTANCE.getDeviceBean(devId) == null) {
            L.e(TAG, "updateDpStatus: deviceBean get is null");
            callback.onError("error", "device not found");
            return;
        }
        // With no assembler or an empty result, nothing is queued.
        List<WiserAction> actions = null;
        if (dpAssemble != null) {
            actions = dpAssemble.assemble(dpsMap);
        }
        if (actions == null) {
            actions = new ArrayList<WiserAction>();
        }
        if (actions.size() > 0) {
            addRequest(actions);
        }
    }


    /**
     * Step 1 of the lock handshake. requestLock and LOCKING are set before writing so the parsers'
     * requestLock checks accept the reply that follows.
     */
    private void lockTiDevice() {
        if (mLockStatus.get() == LOCK_STATUS_UNLOCK) {
            requestLock.set(true);
            mLockStatus.set(LOCK_STATUS_LOCKING);
            // The result is ignored: if the permit is already gone the handshake still runs, and
            // requestIdLock waits until the current holder releases it.
            mSemaphore.tryAcquire();
            command = SaeCoder.readSeq();
            write(command, new OperateCallback() {
                @Override
                public void onFa() {
                    mDogHandler.sendEmptyMessage(CODE_LOCK_FAIL);
                }

                @Override
                public void onDo() {

                }
            });
            // Two timers run together: the 1500 ms step retry, and the 5000 ms deadline that only
            // lockSuccess, lockFail or unlockSuccess clear.
            mDogHandler.sendEmptyMessageDelayed(CODE_LOCK_READ_SEQ_TIMEOUT, PER_STEP_TIME_OUT);
            mDogHandler.sendEmptyMessageDelayed(CODE_LOCK_TIME_OUT, TOTAL_TIME_OUT);
        } else if (mLockStatus.get() == LOCK_STATUS_UNLOCKING) {
            L.e(TAG, "lockTiDevice: unlocking");
        }
    }

    /**
     * Writes the unlock frame and gives the unlock ownership of the permit, for the wait in
     * unlockIdSynchronous.
     */
    private void unlockTiDevice() {
        // Ownership comes from taking a free permit or, if a lock handshake holds it, from
        // clearing requestLock so the lock outcome will not release it and the unlock outcome
        // will. If neither applies, requestUnlock is false and this call releases nothing.
        requestUnlock.set(mSemaphore.tryAcquire() || requestLock.getAndSet(false));
        mDogHandler.removeMessages(CODE_UNLOCK_TIMEOUT);
        mDogHandler.sendEmptyMessageDelayed(CODE_UNLOCK_TIMEOUT, TOTAL_UNLOCK_TIME_OUT);
        command = SaeCoder.unlock();
        // A failed write schedules the unlock timeout at 100 ms so unlockFail runs almost at once;
        // unlockFail then removes the 3000 ms message as well.
        write(command, new OperateCallback() {
            @Override
            public void onFa() {
                mDogHandler.sendEmptyMessageDelayed(CODE_UNLOCK_TIMEOUT, 100);
            }

            @Override
            public void onDo() {

            }
        });
    }

    /**
     * 锁关联的特定命令请求
     *
     * @throws Exception
     */
    @Override
    public void requestIdLock() throws Exception {
        // Blocks until the lock attempt ends either way. The permit is handed straight back after
        // acquire, so this only signals completion and never keeps the permit. It must not run on
        // the main looper thread, because the releasing messages could not run while it blocks
        // there.
        L.e(TAG, "requestIdLock: " + mSemaphore.availablePermits()
                + ", mLocked.get() = " + mLockStatus.get());
        // Cancels a deferred unlock from unlockId. A lock requested within 500 ms therefore finds
        // the device still LOCKED and returns at once, instead of unlocking and locking again.
        mDogHandler.removeMessages(CODE_UNLOCK_TASK);
        if (!isBLEConnected()) {
            // When disconnected no handshake starts; the sender thread gets the break code, and
            // the wait below passes at once if the permit is free.
            saeSenderThread.setErrorCode(SaeSenderThread.ERROR_CODE_CONNECT_BREAK);
        } else {
            lockTiDevice();
        }
        mSemaphore.acquire();
        mSemaphore.release(); //无论成功失败，都返回有结果
    }

    /**
     * 解锁接口
     */
    @Override
    public void unlockId() {
        L.e(TAG, "unLockId: mLocked.get() = " + mLockStatus.get());

        // Asynchronous unlock, with nothing to do when already UNLOCK or UNLOCKING. Otherwise the
        // unlock is deferred 500 ms through CODE_UNLOCK_TASK, and each new call restarts that
        // delay.
        if (mLockStatus.get() == LOCK_STATUS_UNLOCK || mLockStatus.get() == LOCK_STATUS_UNLOCKING) {
            return;
        }
        mDogHandler.removeMessages(CODE_UNLOCK_TASK);
        mDogHandler.sendEmptyMessageDelayed(CODE_UNLOCK_TASK, 500);

    }


    /**
     * 同步解锁接口
     *
     * @throws InterruptedException
     */
    @Override
    public void unlockIdSynchronous() throws InterruptedException {
        L.w(TAG, "unlockIdImmediately: mLocked.get() = " + mLockStatus.get());
        // Same early return as unlockId, but the unlock starts now and the caller waits for the
        // permit. That wait ends in unlockSuccess or unlockFail when ownership was taken, and
        // otherwise when the current holder releases.
        if (mLockStatus.get() == LOCK_STATUS_UNLOCK || mLockStatus.get() == LOCK_STATUS_UNLOCKING) {
            return;
        }
        mDogHandler.removeMessages(CODE_UNLOCK_TASK);
        unlockTiDevice();
        mSemaphore.acquire();
        mSemaphore.release();
    }


    @Override
    void syncDeviceAfterRegister() {
        // Sends the phone's current time in whole seconds since the epoch; success and failure
        // both end register sync, so a failed time set does not stall it.
        addRequest(new WiserTimeSetAction((int) (System.currentTimeMillis() / 1000), new WiserExResponse() {
            @Override
            public void onProcess(int current, int total) {
                L.d(TAG, "Register onProcess() called with: current = [" + current + "], total = [" + total + "]");
            }

            @Override
            public void onError(Exception e) {
                L.e(TAG, "Register WiserTimeSetAction onError: " + e.getMessage());
                syncOverAfterRegister();
            }

            @Override
            public void onCommandSuccess() {
                L.d(TAG, "Register WiserTimeSetAction onCommandSuccess()");
                syncOverAfterRegister();
            }
        }));
    }

    @Override
    void syncDeviceAfterConnect() {
        syncOverAfterConnect();
    }

    /**
     * Pairing and reconnection use different sync routines but report progress, errors and
     * completion the same way.
     */
    @Override
    void requestDeviceAllDps(boolean isPair) {
        if (isPair) {
            deviceSync.syncAfterPair(new SaeDeviceSync.SyncListener() {
                @Override
                public void onProgress(int current, int total) {
                    L.d(TAG, "onProgress() called with: current = [" + current + "], total = [" + total + "]");
                    // Progress is published as data point 107 in the form 100#total#current; step
                    // 3 of 8 gives "100#8#3".
                    updateDps("107", "100#" + total + "#" + current, null);
                }

                @Override
                public void onError(String msg) {
                    L.d(TAG, "onError() called with: msg = [" + msg + "]");
                    mHandler.sendEmptyMessage(101);
                }

                @Override
                public void onFinish() {
                    L.i(TAG, "onFinish: ");
                    mHandler.sendEmptyMessage(109);
                }
            });
        } else {
            deviceSync.syncAfterConnect(new SaeDeviceSync.SyncListener() {
                @Override
                public void onProgress(int current, int total) {
                    L.d(TAG, "onProgress() called with: current = [" + current + "], total = [" + total + "]");
                    updateDps("107", "100#" + total + "#" + current, null);
                }

                @Override
                public void onError(String msg) {
                    L.d(TAG, "onError() called with: msg = [" + msg + "]");
                    mHandler.sendEmptyMessage(101);
                }

                @Override
                public void onFinish() {
                    mHandler.sendEmptyMessage(109);
                }
            });
        }
    }

    @Override
    public long activeValue() {
        return activeValue;
    }

    @Override
    public String getTag() {
        return mPairBean.devName;
    }


    /**
     * Passed to write; every handshake use acts only in onFa, by posting a failure or a short
     * unlock timeout, and leaves onDo empty.
     */
    public interface OperateCallback {
        void onFa();

        void onDo();
    }

    /**
     * Transfer and data-channel calls are accepted and ignored by this controller.
     */
    @Override
    public void publishTransferData(byte[] data, IResultCallback callback) {
        //ignore
    }

    @Override
    public void registerTransferListener(OnBleDataTransferListener listener) {
        //ignore
    }

    @Override
    public void startDataChannel(DataChannelListener listener) {
        //ignore
    }

    @Override
    public void stopDataChannel() {
        //ignore
    }

    @Override
    public void unregisterTransferListener(OnBleDataTransferListener listener) {
        //ignore
    }
}
