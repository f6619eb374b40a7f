/*
 * Reads one boolean from a tar header byte array at offset 504 when constructed and exposes it
 * unchanged.
 */
package unnamed;

import java.io.IOException;

import org.apache.commons.compress.archivers.tar.TarConstants;

public class TarHeaderFlags implements TarConstants{
    public final boolean flag;
    public TarHeaderFlags(byte[] header) throws IOException{
        flag = TarHeaderParser.parseFlag(header, 504);
    }
    public boolean isFlagSet() {
        return flag;
    }
}
