package unnamed;

import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.util.ParsableByteArray;

import java.io.EOFException;
import java.io.IOException;

public final class OggPageHeader {

  /** The version directly read from the Ogg header, or {@code 0} if the header is not read. */
  public int revision;
  /** The type flag directly read from the Ogg header, or {@code 0} if the header is not read. */
  public int headerType;

  /** The absolute granule position, or {@code 0} if the header is not read. */
  public long granulePosition;

  /** The stream serial number, or {@code 0} if the header is not read. */
  public long serialNumber;

  /** The page sequence number, or {@code 0} if the header is not read. */
  public long pageSequenceNumber;

  /** The header CRC checksum, or {@code 0} if the header is not read. */
  public long pageChecksum;

  /** The number of page segments in the Ogg header, or {@code 0} if the header is not read. */
  public int segmentCount;

  /**
   * The size of the page header in bytes: 27 plus {@link #segmentCount}, or {@code 0} if the header
   * is not read.
   */

  public int headerSize;

  /**
   * The sum of the {@link #segmentSizes}, or {@code 0} if the header is not read.
   */

  public int payloadSize;

  /**
   * Contains the size of each segment contained in the payload.
   */
  public final int[] segmentSizes = new int[255];

  /** Backing array for reading in data into a {@link ParsableByteArray} */
  public final ParsableByteArray scratch = new ParsableByteArray(255);

  /**
   * Fills {@code buffer} from the {@link ExtractorInput}; returns {@code false} instead of throwing
   * at the end of the input when {@code eofIsOk} is set.
   */
  public static boolean readFullyOrEof(ExtractorInput input, byte[] buffer, int offset, int length,
                                       boolean eofIsOk) throws IOException {
    try {
      return input.peekFully(buffer, offset, length, eofIsOk);
    } catch (EOFException e) {
      // The EOFException is swallowed only when eofIsOk is set; otherwise it propagates.
      if (eofIsOk) {
        return false;
      } else {
        throw e;
      }
    }
  }

  /**
   * Populate the page header from the current position of the {@link ExtractorInput}. When the
   * value {@code quiet} is set, no exceptions are thrown when dealing with non-ogg or malformed
   * data.
   *
   * @param  input    The {@link ExtractorInput} to read from.
   * @param  quiet Whether to return {@code false} rather than throw on end of input or an
   *    unsupported revision.
   * @return {@code true} if the read was successful.
   * @throws IOException If reading from the input fails.
   */
  public boolean readPageHeader(ExtractorInput input, boolean quiet) throws IOException {
    // Reset comes first because payloadSize is summed with += below, so a previous page's total
    // would otherwise carry over.
    reset();
    scratch.reset(27);
    // the page must start with the capture pattern "OggS"
    if (!readFullyOrEof(input, scratch.getData(), 0, 27, quiet)
        || scratch.readUnsignedInt() != 0x4f676753L) {
      return false;
    }
    revision = scratch.readUnsignedByte();
    // Only revision 0 is accepted. With quiet set, the rejection becomes false instead of an
    // exception.
    if (revision != 0) {
      if (quiet) {
        return false;
      }
      throw new NetworkException("unsupported bit stream revision");
    }
    headerType = scratch.readUnsignedByte();
    granulePosition = scratch.readLittleEndianLong();
    serialNumber = scratch.readLittleEndianUnsignedInt();
    pageSequenceNumber = scratch.readLittleEndianUnsignedInt();
    pageChecksum = scratch.readLittleEndianUnsignedInt();
    segmentCount = scratch.readUnsignedByte();
    // The fixed part is 27 bytes, followed by one byte per segment, so 3 segments give a 30-byte
    // header.
    headerSize = 27 + segmentCount;

    // calculate the total payload size of the ogg page by adding each segment size
    scratch.reset(segmentCount);
    input.peekFully(scratch.getData(), 0, segmentCount);

    for (int i = 0; i < segmentCount; i++) {
      // The Ogg segment count field is one byte, so at most 255 entries are read, which matches
      // the array sizes. Each entry is at most 255 as well: sizes 255, 255 and 10 give a
      // payloadSize of 520.
      segmentSizes[i] = scratch.readUnsignedByte();
      payloadSize += segmentSizes[i];
    }

    return true;
  }

  /** Resets all parameters to their initial values. */
  public void reset() {
    revision = 0;
    headerType = 0;
    granulePosition = 0;
    serialNumber = 0;
    pageSequenceNumber = 0;
    pageChecksum = 0;
    segmentCount = 0;
    headerSize = 0;
    payloadSize = 0;
  }

  /** Skips to the next page. */
  public boolean skipToNextPage(ExtractorInput input)
      throws IOException {
    return skipToNextPageUpTo(input, -1);
  }

  /**
   * Skips to the next page, not going past {@code maxEndPosition} unless it is {@code -1}.
   */
  public boolean skipToNextPageUpTo(ExtractorInput input,
                                    long maxEndPosition)
      throws IOException {

    // A limit of -1 means no bound. Otherwise the four pattern bytes must fit before the limit: at
    // position 95 with limit 100 the search continues (99 < 100), but at 96 it stops.
    Assertions2.checkState(input.getPosition() == input.getPeekPosition());

    // Look for the capture pattern "OggS", moving on one byte at a time.
    while ((maxEndPosition == -1 || input.getPosition() + 4 < maxEndPosition)
        && readFullyOrEof(input, scratch.getData(), 0, 4, true)) {
      scratch.reset(4);
      if (scratch.readUnsignedInt() == 0x4f676753L) {
        input.resetPeekPosition();
        return true;
      }
      input.skipFully(1);
    }
    // No page found: skip to the end position or the end of the input.
    while ((maxEndPosition == -1 || input.getPosition() < maxEndPosition)
        && (input.skip(1) != -1)) {
    }
    // This is reached when the position hits the limit or the stepping call returns -1, meaning no
    // page was found.
    return false;
  }

}
