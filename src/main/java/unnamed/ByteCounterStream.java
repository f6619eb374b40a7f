package unnamed;

import androidx.annotation.NonNull;

import java.io.OutputStream;

/**
 * OutputStream，它只是统计写入的字节数
 */
public final class ByteCounterStream extends OutputStream {

    /**
     * Only the count is kept; written bytes are discarded.
     */
    public long count = 0;

    /**
     * The number of bytes written to this stream so far
     * @return The number of bytes written.
     */
    public final long getCount() {
        return count;
    }

    @Override
    public final void write(int b) {
        this.count++;
    }

    @Override
    public final void write(byte[] b) {
        this.count += b.length;
    }

    @Override
    public final void write(@NonNull byte[] b, int off, int len) {
        // Same bounds as the OutputStream contract. The (off + len) < 0 test catches int overflow
        // of the sum.
        if ((off < 0) || (off > b.length) || (len < 0) || ((off + len) > b.length) || ((off + len) < 0)) {
            throw new IndexOutOfBoundsException();
        }
        this.count += len;
    }
}
