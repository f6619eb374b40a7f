/*
 * Keeps a fixed array of preallocated ByteBlocks, one per sampleRate count, walked by a cursor
 * that starts at -1, so advance must run before current.
 */
package unnamed;

public final class ByteBlockPool {

  public final int blockCount;
  public final ByteBlock[] blocks;
  public final int blockSize;
  public int index;

  public ByteBlockPool(int sampleRate, int blockSize) {
    this.blocks = new ByteBlock[sampleRate];
    for (int i = 0; i < this.blocks.length; i++) {
      this.blocks[i] = new ByteBlock(17 * (blockSize + 4) + 1);
    }
    this.blockSize = blockSize * 17;
    this.blockCount = sampleRate;
    index = -1;
  }

  public void advance() {
    index++;
  }

  public ByteBlock current() {
    return blocks[index];
  }

  public byte[][] toByteArrays(int bytesPerSsrc, int bytesPerSampleState) {
    int bytesPerSsrcAll = bytesPerSampleState * blockCount;
    int bytesPerSampleStateAll = bytesPerSsrc * blockSize;
    byte[][] dest = new byte[bytesPerSsrcAll][bytesPerSampleStateAll];
    for (int i = 0; i < bytesPerSsrcAll; i++) {
        // Rows are filled in reverse, bytesPerSampleState rows per block. With blockCount 2 and
        // bytesPerSampleState 3, rows 5 to 3 come from block 0 and rows 2 to 0 from block 1.
        dest[bytesPerSsrcAll - i - 1] = blocks[i / bytesPerSampleState].getBytes(bytesPerSsrc);
    }
    return dest;
  }
}
