/*
 * Abstract stream holding a running byte total; a count of -1 (end of stream) is not added.
 */
package unnamed;

import java.io.InputStream;

public abstract class CountingInputStream extends InputStream {
    public long count = 0;

    public void countByte(int bytesRead) {
        addCount(bytesRead);
    }

    public void addCount(long value) {
        if (value != -1) {
            count += value;
        }
    }

}
