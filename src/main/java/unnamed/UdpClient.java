/*
 * UDP client over a DatagramChannel held by NioClient's selection key. sendAndReceive binds,
 * connects, sends one datagram, waits until the key is readable or the deadline passes, reads one
 * reply, and always cleans up. A null or port-0 bind address can get a random port from a shared
 * SecureRandom. That happens only when delayBind is false, and otherwise the port is left to the
 * system. Loading the class starts a thread that runs NextIntTask.
 */
package unnamed;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.nio.channels.DatagramChannel;
import java.nio.channels.SelectionKey;
import java.security.SecureRandom;

public final class UdpClient extends NioClient {

    static public SecureRandom random = new SecureRandom();
    /**
     * Shared by all instances and volatile, so a setDelayBind call from another thread is seen by
     * bindRandomPort. While it is true, random ports are skipped.
     */
    static public volatile boolean delayBind = true;
    public boolean bound = false;

    public UdpClient(long timeout) throws IOException {
        super(DatagramChannel.open(), timeout);
    }

    static public boolean setDelayBind(boolean b) {
        delayBind = b;
        return b;
    }

    /**
     * Uses a fresh client for each call, and cleanup runs even when bind, connect, write or read
     * throws. The reply is at most recv_max bytes.
     */
    static public byte[] sendAndReceive(SocketAddress bindaddr, SocketAddress destaddr,
                                        byte[] send_data, int recv_max, long timeout)
            throws IOException {
        UdpClient uc = new UdpClient(timeout);
        try {
            uc.bind2(bindaddr);
            uc.connect2(destaddr);
            uc.write(send_data);
            return uc.read(recv_max);
        } finally {
            uc.cleanup();
        }
    }

    static public SecureRandom getRandom() {
        return random;
    }

    /**
     * Sleeps 2 ms and checks delayBind again, so a concurrent setDelayBind(false) can still take
     * effect. If it is still true, the method returns with bound false and bind2 falls back. An
     * interrupt during the sleep is swallowed.
     */
    public final void bindRandomPort(InetSocketAddress baddr) {
        if (delayBind) {
            try {
                Thread.sleep(2);
            } catch (InterruptedException e) {
            }
            if (delayBind)
                return;
        }
        DatagramChannel dc = (DatagramChannel) key.channel();
        // Tries up to 1024 random ports and stops at the first successful bind. If every attempt
        // throws SocketException, bound stays false and nothing is reported.
        for (int i = 0; i < 1024; i++) {
            try {
                // nextInt(0xfc00 - 1) yields 0 to 64510, so ports run from 1024 to 65534. For
                // example, a draw of 0 gives 1024 and a draw of 64510 gives 65534.
                int randomPort = 1024 + random.nextInt(0xfc00 - 1);
                InetSocketAddress addr = null;
                if (baddr != null)
                    addr = new InetSocketAddress(baddr.getAddress(), randomPort);
                else
                    addr = new InetSocketAddress(randomPort);
                dc.socket().bind(addr);
                bound = true;
                return;
            } catch (SocketException se) {
                // Ignore.  Just try again.
            }
        }
    }

    /**
     * A random port is tried only for a null address or an InetSocketAddress with port 0. If that
     * does not bind, a non-null address is bound directly and a null one leaves the channel
     * unbound.
     */
    public void bind2(SocketAddress baddr) throws SocketException {
        if (baddr == null ||
                ((baddr instanceof InetSocketAddress) && ((InetSocketAddress) baddr).getPort() == 0)) {
            bindRandomPort((InetSocketAddress) baddr);
            if (bound) return;
        }
        if (baddr != null) {
            DatagramChannel dc = (DatagramChannel) key.channel();
            dc.socket().bind(baddr);
            bound = true;
        }
    }

    public void write(byte[] send_data) throws IOException {
        DatagramChannel dc = (DatagramChannel) key.channel();
        NioClient.verboseLog("UDP write",
                dc.socket().getLocalSocketAddress(),
                dc.socket().getRemoteSocketAddress(), send_data);
        ByteBuffer bb = ByteBuffer.wrap(send_data);
        dc.write(bb);
    }

    public byte[] read(int recv_max) throws IOException {
        DatagramChannel dc = (DatagramChannel) key.channel();
        byte[] buf = new byte[recv_max];
        int count = 0;

        // Read interest is set only for the wait and cleared in finally, so the key goes back to
        // idle even if blockUntil throws. The key is left untouched when it is no longer valid.
        key.interestOps(SelectionKey.OP_READ);
        try {
            while (true) {
                // Check if the read operation is ready yet.
                if (key.isReadable())
                    break;

                // It's not ready, so wait.
                NioClient.blockUntil(key, endTime);
            }
        } finally {
            if (key.isValid())
                key.interestOps(0);
        }
        ByteBuffer bb = ByteBuffer.wrap(buf);
        // Each read takes one datagram. Example: with recv_max 512 and a 20-byte reply, a 20-byte
        // array is returned. A result of zero or less, which includes an empty datagram, throws
        // EOFException.
        long recvd = dc.read(bb);
        if (recvd > 0) {
            count = (int) recvd;
            byte[] realbuf = new byte[count];
            System.arraycopy(buf, 0, realbuf, 0, count);
            buf = realbuf;

            NioClient.verboseLog("UDP read",
                    dc.socket().getLocalSocketAddress(),
                    dc.socket().getRemoteSocketAddress(), buf);
        } else
            throw new EOFException();
        return buf;
    }

    /**
     * Binds first when needed, so the random-port choice in bind2(null) happens before connect
     * fixes the peer. After connect the channel exchanges datagrams only with destaddr.
     */
    public void connect2(SocketAddress destaddr) throws IOException {
        if (!bound)
            bind2(null);
        DatagramChannel dc = (DatagramChannel) key.channel();
        dc.connect(destaddr);
    }

    static {
        (new Thread(new NextIntTask())).start();
    }
}
