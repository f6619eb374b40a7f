/*
 * Drains a MessengerIpcClient's request queue, sending each request as an Android Message while
 * the client's state stays at 2. Under the client lock, each request is polled, filed in pending
 * by id and given a 30-second RequestTimeoutTask. The message is then built and sent outside the
 * lock. An empty queue stops the client and ends the loop.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.TimeUnit;

public final class MessageSendLoop implements Runnable {
    public final MessengerIpcClient ipcClient;

    public MessageSendLoop(MessengerIpcClient ipcClient) {
        this.ipcClient = ipcClient;
    }

    @Override
    public final void run() {
        MessengerIpcClient client = this.ipcClient;
        while(true) {
            IpcRequest request;
            // State check, poll and pending insert happen together, so other code locking the
            // client never sees a request that is in neither the queue nor pending.
            synchronized (client) {
                if (client.state != 2) {
                    return;
                }
                if (client.queue.isEmpty()) {
                    client.stop();
                    return;
                }

                request = client.queue.poll();
                client.pending.put(request.id, request);
                IpcClientHolder.getScheduler(client.holder).schedule(new RequestTimeoutTask(client, request), 30L, TimeUnit.SECONDS);
            }

            if (Log.isLoggable("MessengerIpcClient", 3)) {
                String text = String.valueOf(request);
                int length = text.length();
                StringBuilder builder = new StringBuilder(length + 8);
                Log.d("MessengerIpcClient", builder.append("Sending ").append(text).toString());
            }

            Context context = IpcClientHolder.getContext(client.holder);
            Messenger replyTo = client.replyTo;
            Message message = Message.obtain();
            message.what = request.what;
            // arg1 carries the id under which the request waits in pending.
            message.arg1 = request.id;
            message.replyTo = replyTo;
            Bundle bundle = new Bundle();
            bundle.putBoolean("oneWay", request.isOneWay());
            bundle.putString("pkg", context.getPackageName());
            bundle.putBundle("data", request.data);
            message.setData(bundle);

            try {
                client.sender.send(message);
            } catch (RemoteException e) {
                // After a failed send the loop goes on; the next pass returns unless the state is
                // still 2.
                client.fail(2, e.getMessage());
            }
        }
    }
}
