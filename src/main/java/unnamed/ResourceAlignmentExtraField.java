/*
 * A ZIP extra field under header id 0xA11E that stores a 15-bit alignment value plus a flag in one
 * 16-bit value. The local record also carries padding bytes after the value, while the central
 * record holds just the two value bytes. Parsing splits the value back into alignment and flag,
 * and the local parse also records how much padding followed.
 */
package unnamed;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

public class ResourceAlignmentExtraField implements ZipExtraField {
    public static final ZipShort RESOURCE_ALIGNMENT_ID = new ZipShort(0xA11E);
    /**
     * The number of bytes after the two value bytes in the local record; they are left as zeros
     * when written.
     */
    public int padding = 0;

    public short alignment;
    public boolean alignmentFlag;
    @Override
    public ZipShort getHeaderId()
    {
        return RESOURCE_ALIGNMENT_ID;
    }

    @Override
    public byte[] getCentralDirectoryData()
    {
        // The flag takes bit 15 and the alignment the low 15 bits. For example, alignment 4 with
        // the flag set gives 0x8004.
        return ZipShort.getBytes(alignment | (alignmentFlag ? 0x08000 : 0));
    }

    @Override
    public byte[] getLocalFileDataData() {
        // The array is two value bytes plus padding zeros, which matches getLocalFileDataLength,
        // so padding 3 yields 5 bytes.
        byte[] contents = new byte[padding + 2];
        ZipShort.putShort(alignment | (alignmentFlag ? 0x08000 : 0), contents, 0);
        return contents;
    }

    @Override
    public ZipShort getLocalFileDataLength() {
        return new ZipShort(padding+2);
    }

    @Override
    public ZipShort getCentralDirectoryLength()
    {
        return new ZipShort(2);
    }

    @Override
    public void parseFromLocalFileData(final byte[] buffer, final int offset, final int length) throws ZipException
    {
        parseFromCentralDirectoryData(buffer, offset, length);
        // Padding is set from the record length after the shared parse, so writing the field again
        // keeps its original size; a 2-byte record gives padding 0.
        padding = length - 2;
    }

    @Override
    public void parseFromCentralDirectoryData(final byte[] buffer, final int offset, final int length) throws ZipException
    {
        // Fewer than two bytes cannot hold the value, so a ZipException is thrown before any field
        // is changed.
        if (length < 2)
            throw new ZipException(
                    "Too short content for ResourceAlignmentExtraField (0xa11e): "
                            + length);
        int resourceAlignment = ZipShort.getValue(buffer, offset);
        // Masking reverses the packing: 0x8004 gives flag true and alignment 4.
        alignmentFlag = (resourceAlignment & 0x08000) != 0;
        alignment = (short)(resourceAlignment & 0x7fff);
    }
}
