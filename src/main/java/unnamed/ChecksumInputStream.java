package unnamed;

import java.io.InputStream;
import java.util.zip.Checksum;

import org.apache.commons.compress.utils.ChecksumVerifyingInputStream;

/**
 * Reads size bytes and checks that their checksum is the expected value.
 */
public class ChecksumInputStream extends ChecksumVerifyingInputStream {
    public ChecksumInputStream(Checksum checksum, InputStream in, long size, long expectedChecksum) {
        super(checksum, in, size, expectedChecksum);
    }
}
