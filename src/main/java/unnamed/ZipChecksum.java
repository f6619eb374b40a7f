package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.zip.CRC32;
import java.util.zip.ZipException;

/**
 * Computes a CRC32 checksum over the central directory of a zip file.
 */
public final class ZipChecksum {

  /**
   * Largest number of bytes read per call while hashing.
   */
  private static final int LARGEST_BUFFER_SIZE = 16384;
  /**
   * Size of an end-of-central-directory record with an empty comment, the smallest a zip file can
   * be.
   */
  private static final int ENDHDR = 22;
  /**
   * The comment may be up to 65535 bytes long, so the backward scan covers 64 KiB before the last
   * possible record start.
   */
  private static final long READ_BLOCK_SIZE = 65536;

  public static class EocdRecord {
    public long size;
    public long offset;
  }

  /**
   * Calculates the CRC32 checksum of the central directory of the given zip file.
   *
   * @param filePath the zip file.
   */
  public static long crcOfFile(File filePath) throws IOException {
    RandomAccessFile file = new RandomAccessFile(filePath, "r");
    try {
      EocdRecord eocdHeader = findEocd(file);
      return computeCrc(file, eocdHeader);
    } finally {
      file.close();
    }
  }

  /**
   * Hashes exactly eocdHeader.size bytes starting at the offset, and stops early at end of file. A
   * size of 0 reads nothing and yields 0.
   */
  public static long computeCrc(RandomAccessFile file, EocdRecord eocdHeader) throws IOException {
    CRC32 crc = new CRC32();
    long sizeRemaining = eocdHeader.size;
    file.seek(eocdHeader.offset);
    int block = (int) Math.min(LARGEST_BUFFER_SIZE, sizeRemaining);
    byte[] buf = new byte[LARGEST_BUFFER_SIZE];
    int len = file.read(buf, 0, block);
    while (len != -1) {
      crc.update(buf, 0, len);
      sizeRemaining -= len;
      if (sizeRemaining == 0) {
        break;
      }
      block = (int) Math.min(LARGEST_BUFFER_SIZE, sizeRemaining);
      len = file.read(buf, 0, block);
    }
    return crc.getValue();
  }

  public static EocdRecord findEocd(RandomAccessFile archive) throws IOException, ZipException {
    EocdRecord record = new EocdRecord();
    long fileSize = archive.length();
    if (fileSize < ENDHDR) {
      throw new ZipException("File too short to be a zip file: " + archive.length());
    }

    long headerEnd = fileSize - ENDHDR;
    long stopReadingFrom = Math.max(0, headerEnd - READ_BLOCK_SIZE);
    // ENDSIG is a 4-byte signature (PK\x05\x06) that appears in a reverse endian byte order.
    final int ENDSIG = Integer.reverseBytes(0x06054B50);

    // Scans from the end backwards, so the record nearest the end of the file wins.
    for (long pos = headerEnd; pos >= stopReadingFrom; pos--) {
      archive.seek(pos);
      if (archive.readInt() == ENDSIG) {
        archive.skipBytes(2); // Skip number of disk
        archive.skipBytes(2); // Skip number of disk with central dir
        archive.skipBytes(2); // Skip Number of entries in central dir on this disk
        archive.skipBytes(2); // Skip Total number of entries in central dir
        // Zip fields are little-endian. The mask keeps them unsigned, so bytes 00 10 00 00 give
        // 4096.
        record.size = Integer.reverseBytes(archive.readInt()) & 0xFFFFFFFFL;
        record.offset = Integer.reverseBytes(archive.readInt()) & 0xFFFFFFFFL;
        return record;
      }
    }
    throw new ZipException("End Of Central Directory signature not found");
  }
}
