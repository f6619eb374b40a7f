/*
 * Runs socket actions one at a time on the main looper. Actions go into a list and a message with
 * what 2 is posted. handleMessage starts the head action only when none is running, and that
 * action's completion callback clears the sending flag and posts again, so the next action starts.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tuya.ble.wiser.socket.action.SocketAction;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class SocketActionQueue implements Handler.Callback {
    public Handler handler = new Handler(Looper.getMainLooper(), this);
    public CopyOnWriteArrayList<SocketAction> actionQueue = new CopyOnWriteArrayList<>();
    /**
     * Set when an action starts and cleared in its result callback, so a second action cannot
     * start while one is pending.
     */
    public boolean sending;

    public boolean enqueue(SocketAction action) {
        if (action == null) {
            return false;
        }
        this.actionQueue.add(action);
        this.handler.sendEmptyMessage(2);
        return true;
    }

    public boolean enqueueParams(String devId, String cmd, LinkedHashMap<String, Object> params, SocketAction.Callback callback) {
        // Null or empty params queue nothing and return false.
        if (params == null || params.size() <= 0) {
            return false;
        }
        // Split the params into as many actions as needed; each action consumes the keys it carries
        while (params.size() > 0) {
            SocketAction action = SocketControllerHelper.createAction(devId, cmd, params, callback);
            // Stops once the helper gives no action or one without params; removing consumed keys
            // is what lets the loop end.
            if (action == null || action.getParams() == null || action.getParams().size() <= 0) {
                break;
            }
            for (Map.Entry<String, Object> entry : action.getParams().entrySet()) {
                params.remove(entry.getKey());
            }
            this.actionQueue.add(action);
        }
        // The start message is sent, and true returned, even when the loop queued nothing.
        this.handler.sendEmptyMessage(2);
        return true;
    }

    @Override // android.os.Handler.Callback
    public boolean handleMessage(@NonNull Message msg) {
        // Extra start messages do no harm: they return early while an action is running or the
        // list is empty.
        if (msg.what != 2 || this.sending || this.actionQueue.size() <= 0) {
            return false;
        }
        this.sending = true;
        // The head is removed before it starts, so the list holds only actions still waiting.
        this.actionQueue.remove(0).start(new SocketAction.Callback() {
            @Override
            public void onResult(@Nullable byte[] data, @Nullable LinkedHashMap<String, Object> params) {
                SocketActionQueue.this.sending = false;
                SocketActionQueue.this.handler.sendEmptyMessage(2);
            }
        });
        return false;
    }
}
