package com.tuya.sdk.ble.core.sae.sender;

import com.tuya.sdk.ble.core.sae.action.base.WiserAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserContinuousReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserReadAction;
import com.tuya.sdk.ble.core.sae.action.base.WiserWriteAction;
import com.tuya.sdk.ble.core.sae.exception.SaeConnectException;
import com.tuya.sdk.ble.core.sae.exception.SaeRepeatException;
import com.tuya.sdk.ble.core.sae.exception.SaeWriteException;
import com.tuya.sdk.ble.core.utils.ByteUtil;
import com.tuya.sdk.ble.core.utils.ByteUtils;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * A single worker that runs queued actions one at a time. Lower-layer callbacks on other threads
 * report each write by setting writeCode and interrupting the worker's sleep.
 */
public class SaeSenderThread extends Thread {

    private static final String TAG = "tyble_SaeSenderThread";
    private static final long TIMEOUT_MILLS = 2500;
    private static final long TIMEOUT_READ_MILLS = 1500;

    /**
     * notify the frame is write successfully.
     */
    public static final int CODE_WRITE_ACK_SUCCESS = 100;

    /**
     * notify the device is busy, and another command is running now.
     */
    public static final int CODE_WRITE_DEVICE_BUSY = -101;

    /**
     * notify the writing is error at low level.
     */
    public static final int CODE_WRITE_ERROR = -102;

    /**
     * notify the frame is write, but no response send back.
     */
    public static final int CODE_WRITE_NORMAL = -103;

    /**
     * notify the device is not connected now.
     */
    public static final int CODE_WRITE_NOT_CONNECT = -100;

    /**
     * notify the connection is broken.
     */
    public static int ERROR_CODE_CONNECT_BREAK = -2;

    private ISaeWriter mWriter;
    /**
     * Holds at most 40 actions. addAll calls add, which throws IllegalStateException once the
     * queue is full.
     */
    private final BlockingQueue<WiserAction> mRequestQueue = new ArrayBlockingQueue<>(40);

    /**
     * The rsp frame stored in list, wait for the higher
     * level of the processing.
     */
    protected BlockingQueue<byte[]> mFrameBuffer = new ArrayBlockingQueue<>(20) ;

    /**
     * the thread is running now.
     * true = running ,false = stopped
     */
    private boolean isRun = true;

    /**
     * a frame is being written now.
     * true = writing
     * false = idle.
     */
    private boolean isWriting = false;

    private int errorCode = -1;
    private WiserAction mRequest;
    private int writeCode = 0;
    private byte[] currentCommand = null;

    public SaeSenderThread(ISaeWriter writer) {
        super("write_worker");
        mWriter = writer;
    }

    @Override
    public void run() {
        while (isRun) {
            try {
                mRequest = null;
                currentCommand = null;
                // Blocks until an action arrives. quit() interrupts it, and the resulting
                // InterruptedException goes to the general catch below, which fails every queued
                // action.
                mRequest = mRequestQueue.take();
                L.d(TAG, "run: request = " + mRequest);

                if (!isRun) { // thread is been quit here, to avoid to do next step.
                    return;
                }
                // Every action sets the id lock state before any of its frames are sent.
                if (mRequest.isLockRequest()) {
                    mWriter.requestIdLock();
                } else {
                    mWriter.unlockIdSynchronous();
                }
                boolean connectionBroken = false;
                // Stays at -99 only if a continuous read skips every frame.
                int resultCode = -99;
                byte[][] commands = mRequest.getCommand();
                // With null commands nothing is written, yet the action still reports success
                // below.
                if (commands != null) {
                    sleepInterval(mRequest);

                    // Drops responses left over from an earlier action so they are not taken as
                    // this action's reply.
                    mFrameBuffer.clear();
                    boolean isReadAction = mRequest instanceof WiserContinuousReadAction ;
                    for (int i = 0; i < commands.length; i++) {
                        if (!isRun) {
                            connectionBroken = true;
                            break;
                        }
                        currentCommand = commands[i];
                        if (!isReadAction) {
                            // Writes need an ACK: up to 4 tries of 2500 ms each, so a device that
                            // never answers holds the worker for about 10 s per frame.
                            resultCode = tryWriteFrame(currentCommand, TIMEOUT_MILLS, 4);
                            if (resultCode != CODE_WRITE_ACK_SUCCESS) {
                                connectionBroken = true;
                                break;
                            }
                        } else {
                            // A skipped frame gets no progress report and no interval sleep.
                            if (!((WiserContinuousReadAction)mRequest).needRequest(currentCommand)) {
                                continue;
                            }
                            // Reads also accept CODE_WRITE_NORMAL, meaning no reply came within 3
                            // tries of 1500 ms.
                            resultCode = tryWriteFrame(currentCommand,TIMEOUT_READ_MILLS, 3);
                            if (resultCode != CODE_WRITE_ACK_SUCCESS && resultCode != CODE_WRITE_NORMAL) {
                                connectionBroken = true;
                                break;
                            }
                        }

                        // Progress is the 1-based index of the frame just sent.
                        mRequest.deliverProcess(i + 1);
                        // The interval is applied before the first frame and between frames, never
                        // after the last.
                        if (i < commands.length - 1) {
                            sleepInterval(mRequest);
                        }
                    }

                    // Only write actions wait for a separate response from mFrameBuffer, and only
                    // once per action, not once per frame.
                    if (!connectionBroken && mRequest instanceof WiserWriteAction) {
                        receivePerResponse((WiserWriteAction) mRequest);
                    }

                    currentCommand = null;
                }

                if (connectionBroken) {
                    throw new SaeWriteException("connection break");
                }

                if (mRequest instanceof WiserWriteAction) {
                    ((WiserWriteAction) mRequest).deliverAllResponse();
                }else if (mRequest instanceof WiserReadAction) {
                    ((WiserReadAction) mRequest).deliverAllResponse();
                }
                mRequest.deliverSuccess();

                mWriter.unlockId();

                mRequest = null;

            } catch (SaeWriteException e) {
                L.e(TAG, "run: " + e.getMessage());
                if (mRequest != null) {
                    mRequest.deliverError(e);
                }

            } catch (Exception e) {
                // any other failure: fail the current request and every queued one.
                L.e(TAG, "run2: " + e.getMessage());
                if (mRequest != null) {
                    mRequest.deliverError(e);
                }

                // A general failure fails the current action and empties the queue, failing each
                // waiting action with a connect error.
                SaeConnectException connectException = new SaeConnectException("ble connection break");
                while ((mRequest = mRequestQueue.poll()) != null) {
                    mRequest.deliverError(connectException);
                }
            }
        }
    }

    private void sleepInterval(WiserAction action)
            throws InterruptedException {
        if (action.getInterval() > 0) {
            L.w(TAG, "wait time =  " + action.getInterval() + ", request =" + action);
            sleep(action.getInterval());
        }
    }

    /**
     * try to send the one frame to device, wait for the result code
     * by hybrid mechanism, call the {@link #deliverFrameResult(int)}
     * by the lower layer, increase the response speed.
     *
     * @param command  the frame data packet
     * @param frameTimeout  timeout for intermediate write
     * @param maxTimes max times to retry write
     * @return result code , one of the {@link #CODE_WRITE_ACK_SUCCESS},
     * {@link #CODE_WRITE_DEVICE_BUSY}, {@link #CODE_WRITE_ERROR}
     * {@link #CODE_WRITE_NOT_CONNECT} or {@link #CODE_WRITE_NORMAL}
     */
    private int tryWriteFrame(byte[] command, long frameTimeout, int maxTimes) {
        // Callbacks act only while isWriting is true. writeCode starts as CODE_WRITE_NORMAL, so a
        // try that gets no callback counts as no reply.
        isWriting = true;
        writeCode = CODE_WRITE_NORMAL;
        for (int i = 0; i < maxTimes; i++) {
            boolean result = mWriter.writeFrame(mRequest.getServiceUuid(), mRequest.getCharacterUuid(), command);
            if (!result) {
                // The writer refused the frame, so no further tries are made.
                writeCode = CODE_WRITE_NOT_CONNECT;
                break;
            }

            try {
                // The full timeout runs only when no callback arrives. A callback's interrupt ends
                // it early and is swallowed here.
                sleep(frameTimeout);
            } catch (InterruptedException ignore) {

            }
            L.w(TAG, "writeFrame: index " + i + ", resultCode = " + printWriteCode(writeCode));
            // No reply and busy both retry; ACK or error ends the loop. For example, maxTimes 4
            // with no callbacks returns CODE_WRITE_NORMAL after four timeouts.
            if (writeCode == CODE_WRITE_NORMAL || writeCode == CODE_WRITE_DEVICE_BUSY) {
                continue;
            }
            break;
        }

        synchronized (this) {
            isWriting = false;
            // Clears an interrupt from a result that arrived after the last sleep ended.
            Thread.interrupted();
        }
        return writeCode;
    }

    private String printWriteCode(int code) {
        switch (code) {
            case CODE_WRITE_NORMAL:
                return "CODE_WRITE_NORMAL";

            case CODE_WRITE_ACK_SUCCESS:
                return "CODE_WRITE_ACK_SUCCESS";

            case CODE_WRITE_DEVICE_BUSY:
                return "CODE_WRITE_DEVICE_BUSY";

            case CODE_WRITE_NOT_CONNECT:
                return "CODE_WRITE_NOT_CONNECT";

            case CODE_WRITE_ERROR:
                return "CODE_WRITE_ERROR";

            default:
                return "[unknown writeCode = " + code + "]";
        }
    }

    /**
     * wait for the response of the one request and deliver it,
     * or deliver a timeout if none arrives in time.
     *
     * @param request the current asks
     */
    private void receivePerResponse(WiserWriteAction request)
            throws InterruptedException{
        if (!isRun) {
            return;
        }

        // Waits up to getWaitRspTime() ms and takes only the first buffered frame; null means the
        // wait timed out.
        byte[] rsp = mFrameBuffer.poll(request.getWaitRspTime(), TimeUnit.MILLISECONDS);

        if (rsp == null) {
            request.deliverResponseTimeout();
            return;
        }
        request.deliverPerResponse(rsp);
    }

    /**
     * receive the expected response frame from the device.
     *
     * @param frame response data packet
     */
    public void receiveExpectFrame(byte[] frame) {
        L.v(TAG, "receiveFrame " + ByteUtils.bytesToHexString(frame));
        // add() throws IllegalStateException on a full queue, so a full buffer of 20 is emptied
        // first and the older frames are lost.
        if (mFrameBuffer.remainingCapacity() == 0) {
            L.e(TAG, "receiveFrame frame buffer full , clear buffer");
            while (mFrameBuffer.size() != 0 && mFrameBuffer.poll() != null) {
                L.e(TAG, "receiveFrame drop frame  raw = ["
                        + ByteUtils.bytesToHexString(frame) + "] bufferSize:" + mFrameBuffer.size());
            }

            mFrameBuffer.clear();
        }
        mFrameBuffer.add(frame);
    }

    public boolean isWaitResponseFrame() {
        // True only while a write action is being processed.
        if (mRequest instanceof WiserWriteAction) {
            return true;
        }
        return false;
    }

    /**
     * get the current processing serial number.
     *
     * @return address of the current frame
     */
    public byte[] getCurrentCommandAddress() {
        // Two bytes at offset 5 of the current frame, or an empty array when subByte gives null.
        byte[] address = ByteUtil.subByte(currentCommand, 5, 2);
        if (address == null) {
            address = new byte[0];
        }

        return address;
    }

    /**
     * deliver the frame wrote result,
     * not receive response.
     *
     * @param resultCode the result code of writing
     */
    public synchronized void deliverFrameResult(int resultCode) {
        L.i(TAG, "deliver  writeCode = " + resultCode);
        // Ignored unless a frame is being written, so a late result does not change writeCode or
        // interrupt the worker.
        if (isWriting) {
            L.d(TAG, "deliverFrameResult() called with: writeCode = [" + resultCode + "]");
            writeCode = resultCode;
            interrupt();
        }
    }

    /**
     * deliver the frame result, with the response data.
     *
     * @param writeResult the result code fo write operation
     * @param rsp the response data packet
     */
    public synchronized void deliverReadFrameResult(int writeResult, byte[] rsp) {
        L.i(TAG, "deliverRsp  writeCode = " + writeResult + ",frame = " + ByteUtils.bytesToHexString(rsp));
        if (isWriting) {
            L.d(TAG, "deliverRsp() called with: writeCode = [" + writeResult + "]");

            // Response data reaches the action only on ACK with non-null data, and only for a
            // WiserReadAction.
            if (writeResult == CODE_WRITE_ACK_SUCCESS && rsp != null) {
                if (mRequest instanceof WiserReadAction) {
                    ((WiserReadAction) mRequest).deliverPerResponse(rsp);
                }
            }

            writeCode = writeResult;
            interrupt();
        }
    }

    /**
     * Always throws: SaeConnectException for ERROR_CODE_CONNECT_BREAK, and a plain Exception for
     * any other code.
     */
    public void setErrorCode(int code) throws Exception {
        errorCode = code;
        // report the error to the caller by an exception.
        if (code == ERROR_CODE_CONNECT_BREAK) {
            throw new SaeConnectException("Connection Break");
        }
        throw new Exception();
    }

    public boolean addRequest(WiserAction action) {
        List<WiserAction> list = new ArrayList<>();
        list.add(action);
        return addRequest(list);
    }

    /**
     * add the request to the queue.
     *
     * @param list request action List
     * @return true, if add operation is success
     */
    public synchronized boolean addRequest(List<WiserAction> list) {
        // An empty list adds nothing and returns false.
        if (list.isEmpty()) {
            return false;
        }

        List<WiserAction> requestList = new ArrayList<>();

        for (WiserAction actionNew : list) {
            boolean addFlag = false;

            // Actions match by exact class, so this method admits at most one queued action per
            // class.
            for (WiserAction action : mRequestQueue) {
                if (action.getClass() != actionNew.getClass()) {
                    continue;
                }
                // Without repeat filtering, the queued action takes the new one's command and
                // settings but keeps its queue position. With filtering, it is left unchanged.
                if (!actionNew.isRepeatFilter()) {
                    action.setCommand(actionNew.getCommand());
                    action.setCharacterUuid(actionNew.getCharacterUuid());
                    action.setInterval(actionNew.getInterval());
                    action.setLockRequest(actionNew.isLockRequest());
                    action.setServiceUuid(actionNew.getServiceUuid());
                    action.setWriteNoRsp(actionNew.isWriteNoRsp());
                    action.setTag(actionNew.getTag());
                }
                addFlag = true;
                break;
            }
            // A repeat-filtered action is also rejected while an action of the same class is
            // running.
            if (!addFlag && actionNew.isRepeatFilter() && mRequest != null) {
                if (mRequest.getClass() == actionNew.getClass()) {
                    addFlag = true;
                }
            }
            if (!addFlag) {
                requestList.add(actionNew);
            } else {
                // A rejected action is told through its own error callback, not through the return
                // value.
                actionNew.deliverError(new SaeRepeatException("There are already same command in the queue"));
            }
        }

        L.i(TAG, "addRequest: ActionList=  " + requestList.toString());
        // Returns false when every action was rejected as a repeat.
        if (requestList.isEmpty()) {
            return false;
        }
        return mRequestQueue.addAll(requestList);
    }

    /**
     * stop the request thread.
     */
    public void quit() {
        // Clears the flag before interrupting, so a woken take() or sleep sees that the thread is
        // stopping.
        isRun = false;
        interrupt();
    }
}
