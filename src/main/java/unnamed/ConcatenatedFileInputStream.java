/*
 * Reads the files from an enumeration as one continuous byte stream. It opens each file only when
 * the previous one hits end of stream, and closes the previous file at that point. A null current
 * stream means every file has been used up, so the reads return -1 from then on.
 */
package unnamed;

import androidx.annotation.Nullable;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class ConcatenatedFileInputStream extends InputStream {

    @Nullable
    public InputStream current;
    public final Enumeration<File> files;

    public ConcatenatedFileInputStream(Enumeration<File> files) throws IOException {
        this.files = files;
        // The first file is opened in the constructor, so a file that cannot be opened fails
        // construction with an IOException.
        openNextStream();
    }

    public final void openNextStream() throws IOException {
        InputStream inputStream = this.current;
        if (inputStream != null) {
            inputStream.close();
        }
        // Setting current to null here marks the end of all input.
        this.current = this.files.hasMoreElements() ? new FileInputStream(this.files.nextElement()) : null;
    }

    @Override // java.io.InputStream
    public final void close() throws IOException {
        // The current file is closed and cleared, so any later read returns -1.
        super.close();
        InputStream inputStream = this.current;
        if (inputStream != null) {
            inputStream.close();
            this.current = null;
        }
    }

    @Override // java.io.InputStream
    public final int read() throws IOException {
        InputStream inputStream;
        while (true) {
            inputStream = this.current;
            if (inputStream == null) {
                return -1;
            }
            // An empty file gives -1 at once and the loop moves on. For example, files of sizes 0
            // and 3 give the first byte of the second file.
            int nextByte = inputStream.read();
            if (nextByte != -1) {
                return nextByte;
            }
            openNextStream();
        }
    }

    @Override // java.io.InputStream
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        InputStream inputStream;
        do {
            inputStream = this.current;
            if (inputStream == null) {
                return -1;
            }
            // A null buffer throws a NullPointerException here, but only while a file remains.
            // Once current is null, the method returns -1 before any argument checks.
            buffer.getClass();
            if (offset < 0 || length < 0 || length > buffer.length - offset) {
                throw new IndexOutOfBoundsException();
            } else if (length == 0) {
                return 0;
            } else {
                int read = this.current.read(buffer, offset, length);
                // Each call returns bytes from a single file only, so a request can get fewer
                // bytes than length even when the next file has data.
                if (read > 0) {
                    return read;
                }
                openNextStream();
            }
        } while (this.current != null);
        return -1;
    }
}
