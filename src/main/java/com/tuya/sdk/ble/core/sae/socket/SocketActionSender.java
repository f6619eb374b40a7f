/*
 * Queues socket actions and runs them strictly one at a time on the main looper. Both addRequest
 * forms append actions to the list and post a try-start message. handleMessage starts the head
 * action only when none is running. The callback it passes to exec clears the running flag and
 * posts another try-start, so each action waits for the previous one's reply before the next is
 * taken in order.
 */
package com.tuya.sdk.ble.core.sae.socket;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tuya.sdk.ble.core.sae.socket.action.SocketAction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketActionSender implements Handler.Callback {
    private static final int MSG_WHAT_TRY_START = 2;

    /**
     * handleMessage, and so the check-and-take of the queue head, runs only on the main thread;
     * addRequest may be called from any thread, which the copy-on-write list tolerates.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);

    private CopyOnWriteArrayList<SocketAction> socketActions = new CopyOnWriteArrayList<>();

    /**
     * True from taking an action until that action's exec callback fires; if the callback never
     * fires, no further queued action is started.
     */
    private boolean running;

    public boolean addRequest(final String address, LinkedHashMap<String, Object> dps, SocketAction.Callback actionCallback) {
        if (dps == null || dps.size() <= 0) {
            return false;
        }

        // Each pass lets the helper carve one action out of the remaining dps, then removes the
        // keys it covers from the caller's map. The loop stops when the map is empty or the helper
        // returns no action or an empty one, so dps it cannot parse stay in the caller's map.
        while (dps.size() > 0) {
            SocketAction action = SocketControllerHelper.parseDps(address, dps, actionCallback);
            if (action != null && action.getDpMap() != null && action.getDpMap().size() > 0) {

                for (Map.Entry<String, Object> entry : action.getDpMap().entrySet()) {
                    dps.remove(entry.getKey());
                }
                socketActions.add(action);
            } else {
                break;
            }
        }

        // A try-start is posted even when no action was added; handleMessage then finds an empty
        // queue and does nothing.
        handler.sendEmptyMessage(MSG_WHAT_TRY_START);
        return true;
    }

    public boolean addRequest(SocketAction action) {
        if (action == null) {
            return false;
        }

        socketActions.add(action);
        handler.sendEmptyMessage(MSG_WHAT_TRY_START);
        return true;
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (msg.what == MSG_WHAT_TRY_START) {
            if (!running && socketActions.size() > 0) {
                running = true;
                SocketAction action = socketActions.remove(0);
                action.exec(new SocketAction.Callback() {
                    @Override
                    public void onActionReceived(byte[] reValue, LinkedHashMap<String, Object> dpMap) {
                        running = false;
                        handler.sendEmptyMessage(MSG_WHAT_TRY_START);
                    }
                });
            }
        }
        return false;
    }
}
