/*
 * A worker thread that sends queued requests to a writer one at a time. addRequest and addRequests
 * queue requests and turn away repeats by class. run takes each request, writes its frames one by
 * one through writeFrame, then optionally waits for a reply frame. Write results arrive from
 * another thread through onWriteResult and onReadResult, which store writeCode and interrupt this
 * thread to wake it. Incoming frames enter frameBuffer through onNotify, and awaitResponse reads
 * them from there. Callbacks change shared state only under this object's lock, and only while
 * frameWriting is set.
 */
package unnamed;

import android.annotation.SuppressLint;

import com.tuya.ble.wiser.sender.ISaeWriter;
import com.tuya.sdk.ble.core.sae.exception.SaeConnectException;
import com.tuya.sdk.ble.core.sae.exception.SaeRepeatException;
import com.tuya.sdk.ble.core.sae.exception.SaeWriteException;
import com.tuya.smart.android.common.utils.L;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.TimeUnit;

@SuppressLint("TuyaThreadUsage")
public class SaeSenderThread extends Thread {

    /**
     * breakConnection throws SaeConnectException only for this code.
     */
    public static int connectionBreakCode = -2;
    /**
     * Holds up to 40 pending requests; run blocks on take until one arrives.
     */
    public final BlockingQueue<WiserAction> requestQueue;
    /**
     * Holds up to 20 notified frames. It is cleared before a request's frames are written, so a
     * reply can only come from frames that arrive after that.
     */
    public BlockingQueue<byte[]> frameBuffer;
    /**
     * Read by the callbacks and by the repeat check in addRequests; it is null between requests.
     */
    public WiserAction currentRequest;
    public ISaeWriter saeWriter;
    public boolean running;
    /**
     * True only inside writeFrame. Callbacks ignore results at other times, so their interrupts
     * cannot cut short interval sleeps or response waits.
     */
    public boolean frameWriting;
    public int errorCode;
    /**
     * Holds the last delivered result, and is reset to -103 at the start of each writeFrame.
     */
    public int writeCode;
    /**
     * The frame currently being written, read by getWaitingAddress; it is null between requests.
     */
    public byte[] currentFrame;

    public SaeSenderThread(ISaeWriter writer) {
        super("write_worker");
        this.requestQueue = new ArrayBlockingQueue<>(40);
        this.frameBuffer = new ArrayBlockingQueue<>(20);
        this.running = true;
        this.frameWriting = false;
        this.errorCode = -1;
        this.writeCode = 0;
        this.currentFrame = null;
        this.saeWriter = writer;
    }

    /**
     * Sends a single action through the same repeat checks and returns false if it is turned away.
     */
    public boolean addRequest(WiserAction action) {
        List<WiserAction> actionList = new ArrayList<>();
        actionList.add(action);
        return addRequests(actionList);
    }

    /**
     * Returns false for an empty list, or when every action is turned away; each rejected action
     * gets a SaeRepeatException through deliverError. Only the queue is scanned, so two actions of
     * the same class in one list are not checked against each other.
     */
    public synchronized boolean addRequests(List<WiserAction> actionList) {
        if (actionList.isEmpty()) {
            return false;
        }

        List<WiserAction> validActionList = new ArrayList<>();

        for (WiserAction action : actionList) {
            boolean hasSameActionInQueue = false;
            for (WiserAction otherAction : requestQueue) {
                if ((otherAction.getClass() != action.getClass())) {
                    continue;
                }

                hasSameActionInQueue = true;
                // a queued action of the same class takes over the new action's data
                if(!action.isRepeatFilter()){
                    otherAction.setCommand(action.getCommand());
                    otherAction.setCharacterUuid(action.getCharacterUuid());
                    otherAction.setInterval(action.getInterval());
                    otherAction.setLockRequest(action.isLockRequest());
                    otherAction.setServiceUuid(action.getServiceUuid());
                    otherAction.setTag(action.getTag());
                    otherAction.setWriteNoRsp(action.isWriteNoRsp());
                }
                break;
            }

            // A repeat-filtered action is also turned away while a request of its class is
            // running, even if none is queued.
            if (currentRequest != null && action.isRepeatFilter() && (currentRequest.getClass() == action.getClass())) {
                hasSameActionInQueue = true;
            }

            if (!hasSameActionInQueue) {
                validActionList.add(action);
            } else {
                action.deliverError(new SaeRepeatException("There are already same command in the queue"));
            }
        }

        L.i("tyble_SaeSenderThread", "addRequest: ActionList=  " + validActionList);
        if (validActionList.isEmpty()) {
            return false;
        }

        // ArrayBlockingQueue.addAll inserts with add, which throws IllegalStateException once all
        // 40 slots are full; the actions added before that stay queued.
        return requestQueue.addAll(validActionList);
    }

    /**
     * Runs on the callback's thread. Interrupting the worker wakes its sleep in writeFrame early,
     * so the code is read without waiting for the full timeout.
     */
    public synchronized void onWriteResult(int writeCode) {
        L.i("tyble_SaeSenderThread", "deliver  writeCode = " + writeCode);
        if (frameWriting) {
            StringBuilder append = new StringBuilder().append("deliverFrameResult() called with: writeCode = [").append(writeCode).append("]");
            this.writeCode = writeCode;
            interrupt();
        }
    }

    public synchronized void onReadResult(int writeCode, byte[] rsp) {
        L.i("tyble_SaeSenderThread", "deliverRsp  writeCode = " + writeCode + ",frame = " + ByteDumpUtils.toHexString(rsp));
        if (frameWriting) {
            StringBuilder append = new StringBuilder().append("deliverRsp() called with: writeCode = [").append(writeCode).append("]");
            // When the code is 100 and data came with it, the data goes to a read action before
            // the worker wakes. deliverAllResponse later delivers what was collected.
            if (writeCode == 100 && rsp != null && (currentRequest instanceof WiserReadAction)) {
                ((WiserReadAction) currentRequest).onDataReceived(rsp);
            }
            this.writeCode = writeCode;
            interrupt();
        }
    }

    public byte[] getWaitingAddress() {
        // Asks the helper for 2 bytes starting at index 5 of the current frame. A null from the
        // helper becomes an empty array, so callers never get null.
        byte[] result = ByteUtils2.subBytes(currentFrame, 5, 2);
        if (result == null) {
            result = new byte[0];
        }
        return result;
    }

    public boolean isWaitingNotify() {
        return this.currentRequest instanceof WiserResponseAction;
    }

    /**
     * Turns a result code into a readable name for logs only.
     */
    public final String describeWriteCode(int result) {
        switch (result) {
            case -100:
                return "CODE_WRITE_NOT_CONNECT";
            case -101:
                return "CODE_WRITE_DEVICE_BUSY";
            case -102:
                return "CODE_WRITE_ERROR";
            case 100:
                return "CODE_WRITE_ACK_SUCCESS";
            case -103:
                return "CODE_WRITE_NORMAL";
            default:
                return "[unknown writeCode = " + result + "]";
        }
    }

    public void onNotify(byte[] frame) {
        StringBuilder append = new StringBuilder().append("receiveFrame " + ByteDumpUtils.toHexString(frame));

        // When all 20 slots are full, every buffered frame is dropped and only the new one is
        // kept. Clearing first means the add below always has room.
        if (frameBuffer.remainingCapacity() == 0) {
            L.e("tyble_SaeSenderThread", "receiveFrame frame buffer full , clear buffer");

            while (frameBuffer.size() != 0 && frameBuffer.poll() != null) {
                L.e("tyble_SaeSenderThread", "receiveFrame drop frame "
                        + " raw = ["
                        + ByteDumpUtils.toHexString(frame)
                        + "] "
                        + ("bufferSize:" + frameBuffer.size()));
            }
            frameBuffer.clear();
        }
        frameBuffer.add(frame);
    }

    public final void awaitResponse(WiserResponseAction request) throws InterruptedException {
        if (this.running) {
            // Takes one frame, waiting up to the request's timeout in milliseconds. An interrupt
            // here surfaces as InterruptedException, which run's general catch handles by failing
            // the whole queue.
            byte[] rsp = frameBuffer.poll(request.getResponseTimeout(), TimeUnit.MILLISECONDS);
            if (rsp == null) {
                request.onResponseTimeout();
            } else {
                request.onResponse(rsp);
            }
        }
    }

    /**
     * Always throws, after storing errorCode for later reads.
     */
    public void breakConnection(int errorCode) throws Exception {
        this.errorCode = errorCode;
        if (errorCode == connectionBreakCode) {
            throw new SaeConnectException("Connection Break");
        } else {
            throw new Exception();
        }
    }

    public final void sleepBeforeRequest(WiserAction action) throws InterruptedException {
        // The interval is in milliseconds, and zero or a negative value means no delay. run calls
        // this before the first frame and between frames, but not after the last one.
        if (action.getInterval() > 0) {
            L.w("tyble_SaeSenderThread", "wait time =  " + action.getInterval() + ", request =" + action);
            Thread.sleep(action.getInterval());
        }
    }

    /**
     * Writes the frame and sleeps for timeout waiting for a delivered code. It retries up to
     * retryTimes on -103 (nothing arrived) or -101 (busy), stops at once on any other code, and
     * stops at -100 when the writer's writeFrame fails. Without a reply this takes 4 × 2500 ms =
     * 10 s for normal frames and 3 × 1500 ms = 4.5 s for state frames. A retryTimes of 0 returns -103 without
     * writing.
     */
    public final int writeFrame(byte[] frame, long timeout, int retryTimes) {
        frameWriting = true;
        // -103 is the code for "no result"; it remains if no callback arrives during the sleep.
        writeCode = -103;
        for (int index = 0; index < retryTimes; index++) {
            if (!saeWriter.writeFrame(currentRequest.getServiceUuid(), currentRequest.getCharacterUuid(), frame)) {
                writeCode = -100;
                break;
            }

            // the result code is delivered by interrupting this sleep
            try {
                Thread.sleep(timeout);
            } catch (InterruptedException ignored) {

            }
            L.w("tyble_SaeSenderThread", "writeFrame: index " + index + ", resultCode = " + describeWriteCode(writeCode));

            // Example: busy (-101) on the first try, nothing on the second, then 100 on the third,
            // so the loop stops after the third try and returns 100.
            if (writeCode == -103 || writeCode == -101) {
                continue;
            }
            break;
        }
        synchronized (this) {
            frameWriting = false;
            // Clears an interrupt from a result that arrived after the last sleep ended.
            Thread.interrupted();
        }
        return writeCode;
    }

    @Override
    public void run() {
        // Each pass handles one request from start to finish. Exceptions are caught inside the
        // pass, so the loop keeps running.
        while (running) {
            try {
                boolean sendFailed = false;
                currentRequest = null;
                currentFrame = null;
                currentRequest = requestQueue.take();
                StringBuilder prefix = new StringBuilder().append("run: request = " + currentRequest);
                if (!running) {
                    break;
                }

                // Lock requests open the writer and others flush it; close is reached only on the
                // success path.
                if (currentRequest.isLockRequest()) {
                    saeWriter.open();
                } else {
                    saeWriter.flush();
                }
                byte[][] frames = currentRequest.getCommand();
                if (frames != null) {
                    sleepBeforeRequest(currentRequest);
                    // Drops frames notified before this request so they cannot be taken as its
                    // reply.
                    frameBuffer.clear();
                    boolean isStateReq = currentRequest instanceof WiserStateResponse;
                    int index = 0;
                    while (index < frames.length && running) {
                        byte[] requestBytes = frames[index];
                        currentFrame = requestBytes;
                        boolean isStateOn = false;
                        if (isStateReq) {
                            isStateOn = ((WiserStateResponse) currentRequest).isTurnedOn(requestBytes);
                        }
                        // For a state request, frames where isTurnedOn is false are skipped: no
                        // write, no progress report and no delay.
                        if (!isStateReq || isStateOn) {
                            // Normal frames get 4 tries of 2500 ms each; state frames get 3 tries
                            // of 1500 ms each.
                            int resultCode = writeFrame(requestBytes, isStateReq ? 1500L : 2500L, !isStateReq ? 4 : 3);
                            // Normal frames must get 100. State frames also pass on -103, meaning
                            // no result came during any wait. Any other code, such as -100 or
                            // -102, fails the request.
                            if (resultCode != 100 && (!isStateReq || resultCode != -103)) {
                                sendFailed = true;
                                break;
                            }
                            // Reports how many frames have been sent, counting from 1. Example:
                            // after the second of three frames, this reports 2.
                            currentRequest.deliverProcess(index + 1);
                            if (index < frames.length - 1) {
                                sleepBeforeRequest(currentRequest);
                            }
                        }
                        index++;
                    }

                    // The reply is awaited only after every frame has been sent successfully.
                    if (!sendFailed && (currentRequest instanceof WiserResponseAction)) {
                        awaitResponse((WiserResponseAction) currentRequest);
                    }
                    currentFrame = null;
                }

                if (sendFailed) {
                    // A request whose command is null writes nothing and still reaches
                    // deliverSuccess. Throwing here means only this request fails, and the queue
                    // is left as it is.
                    throw new SaeWriteException("connection break");
                }

                if (currentRequest instanceof WiserResponseAction) {
                    ((WiserResponseAction) currentRequest).onWriteFinished();
                } else if (currentRequest instanceof WiserReadAction) {
                    ((WiserReadAction) currentRequest).deliverAllResponse();
                }

                currentRequest.deliverSuccess();
                saeWriter.close();
                currentRequest = null;
            } catch (SaeWriteException exception) {
                L.e("tyble_SaeSenderThread", "run: " + exception.getMessage());
                if (currentRequest != null) {
                    currentRequest.deliverError(exception);
                }
            } catch (Exception exception2) {
                // Any other failure, including an InterruptedException from take, a sleep or
                // awaitResponse, lands here.
                L.e("tyble_SaeSenderThread", "run2: " + exception2.getMessage());
                if (currentRequest != null) {
                    currentRequest.deliverError(exception2);
                }

                // A single exception instance is shared by every queued request, and the queue is
                // emptied. The thread then goes back to waiting on take.
                SaeConnectException connectionBreakException = new SaeConnectException("ble connection break");
                while (true) {
                    currentRequest = requestQueue.poll();
                    if (currentRequest == null) {
                        break;
                    }
                    currentRequest.deliverError(connectionBreakException);
                }
            }
        }
    }
}
