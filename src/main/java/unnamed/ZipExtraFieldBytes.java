/*
 * Keeps a zip extra field's raw local and central directory bytes under one fixed header ID
 * without parsing them. Missing local data falls back to the central copy for both length and
 * bytes. Parsing local data first also fills the central copy.
 */
package unnamed;

import java.util.Arrays;

import org.apache.commons.compress.archivers.zip.ZipExtraField;
import org.apache.commons.compress.archivers.zip.ZipShort;

/**
 * 自定义ZipExtraField
 * <p/>
 * 本parser逻辑是：读取本地/中央目录的ExtraField原始字节，并不解析
 */
public final class ZipExtraFieldBytes implements ZipExtraField {
    public static final ZipShort HEADER_ID = new ZipShort(0xACC1);

    public byte[] localData;
    public byte[] centralData;

    // HeaderId
    @Override
    public ZipShort getHeaderId() {
        return HEADER_ID;
    }
    
    // 本地数据长度，没有本地数据时取中央目录数据长度
    @Override
    public ZipShort getLocalFileDataLength() {
        // Example: with no local data and 12 central bytes, the local length reported is 12.
        return localData!=null ? new ZipShort(localData.length):getCentralDirectoryLength();
    }

    // 中央目录数据长度
    @Override
    public ZipShort getCentralDirectoryLength() {
        return new ZipShort(centralData==null?0:centralData.length);
    }

    // 本地数据，没有本地数据时取中央目录数据
    @Override
    public byte[] getLocalFileDataData() {
        return localData==null?getCentralDirectoryData():ByteArrays.copy(localData);
    }

    // 中央目录数据
    @Override
    public byte[] getCentralDirectoryData() {
        return ByteArrays.copy(centralData);
    }

    // 解析本地数据
    @Override
    public void parseFromLocalFileData(byte[] buffer, int offset, int length) {
        // Copies bytes offset through offset+length-1. A range running past the buffer end is
        // zero-padded by copyOfRange.
        localData = Arrays.copyOfRange(buffer, offset, offset + length);

        // 中央目录数据尚未解析时，用同一份数据填充
        if(centralData==null){
            parseFromCentralDirectoryData(buffer, offset, length);
        }
    }
    
    // 解析中央目录数据
    @Override
    public void parseFromCentralDirectoryData(byte[] buffer, int offset, int length) {
        centralData = Arrays.copyOfRange(buffer, offset, length+offset);
    }
}
