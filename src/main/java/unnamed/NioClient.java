package unnamed;

import java.io.IOException;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.nio.channels.SelectableChannel;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/** Base of the non-blocking clients (UdpClient): one channel registered on its own selector, with an end time in ms. */
public class NioClient {

    protected long endTime;
    protected SelectionKey key;

    protected NioClient(SelectableChannel channel, long endTime) throws IOException {
        boolean done = false;
        Selector selector = null;
        this.endTime = endTime;
        try {
            selector = Selector.open();
            channel.configureBlocking(false);
            key = channel.register(selector, SelectionKey.OP_READ);
            done = true;
        } finally {
            if (!done && selector != null) selector.close();
            if (!done) channel.close();
        }
    }

    /** Waits until the key is ready or endTime has passed. */
    protected static void blockUntil(SelectionKey key, long endTime) throws IOException {
        long timeout = endTime - System.currentTimeMillis();
        int nkeys = 0;
        if (timeout > 0) nkeys = key.selector().select(timeout);
        else if (timeout == 0) nkeys = key.selector().selectNow();
        if (nkeys == 0) throw new SocketTimeoutException();
    }

    protected static void verboseLog(String prefix, SocketAddress local, SocketAddress remote, byte[] data) {
        if (Boolean.getBoolean("dnsjava.verbose"))
            System.err.println(prefix + " " + local + " -> " + remote + ": " + data.length + " bytes");
    }

    void cleanup() throws IOException {
        key.selector().close();
        key.channel().close();
    }
}
