/*
 * Stream helpers. readAllBytes drains an InputStream into one array by filling a queue of growing
 * chunks and joining them with concatChunks. limitStream and NULL_OUTPUT_STREAM wrap classes
 * defined elsewhere.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayDeque;
import java.util.Queue;

public final class StreamUtils {
  /**
   * Chunks start at 8192 bytes and double each time one is filled, capped so the total never
   * passes Integer.MAX_VALUE - 8. For a 20000-byte stream, the first chunk takes 8192 bytes, the
   * second (16384 bytes) takes 11808 before read returns -1, and concatChunks copies 20000 bytes.
   */
  public static byte[] readAllBytes(InputStream stream) throws IOException {
        int INITIAL_BUFFER_SIZE = 20;
        int INITIAL_CHUNK_SIZE = 8192;
        int MAX_BUFFER_SIZE = Integer.MAX_VALUE - 8;

    Queue<byte[]> chunks = new ArrayDeque<byte[]>(INITIAL_BUFFER_SIZE);

    int chunk_size = INITIAL_CHUNK_SIZE;
    int total_size = 0;

    while (total_size < MAX_BUFFER_SIZE) {
        int chunk_length = Math.min(chunk_size, MAX_BUFFER_SIZE - total_size);
      byte[] new_chunk = new byte[chunk_length];
      chunks.add(new_chunk);
      int chunk_population = 0;
      while (chunk_population < chunk_length) {
        int read_length = stream.read(new_chunk, chunk_population, chunk_length - chunk_population);
        if (read_length == -1) return concatChunks(chunks, total_size);
        chunk_population += read_length;
        total_size += read_length;
      }
        // Double the chunk size, saturating at the int range
        long new_chunk_size = (long)chunk_size + (long)chunk_size;
        if (new_chunk_size > Integer.MAX_VALUE)
            new_chunk_size = Integer.MAX_VALUE;
        if (new_chunk_size < Integer.MIN_VALUE)
            new_chunk_size = Integer.MIN_VALUE;
        chunk_size = (int) new_chunk_size;
    }
    // Check if there is no more data.
    if (stream.read() != -1) {
        // Reaching the cap with data still left cannot fit in one array, so the method throws
        // rather than return a truncated result.
        throw new OutOfMemoryError("input is too large to fit in a byte array");
    }
    return concatChunks(chunks, MAX_BUFFER_SIZE);
  }

    public static final OutputStream NULL_OUTPUT_STREAM = new NullOutputStream();

    public static InputStream limitStream(InputStream in, long maxLength) {
        return new LimitedInputStream(in, maxLength);
    }

    /**
     * Copies the chunks in queue order and takes only the remaining count from the last one. The
     * queue must hold at least total_size bytes, because remove throws once the queue is empty.
     */
    public static byte[] concatChunks(Queue<byte[]> chunks, int total_size) {
    byte[] result = new byte[total_size];
    int bytes_remaining = total_size;
    while (bytes_remaining > 0) {
      byte[] chunk = chunks.remove();
      int bytes_read = Math.min(bytes_remaining, chunk.length);
      System.arraycopy(chunk, 0, result, total_size - bytes_remaining, bytes_read);
      bytes_remaining -= bytes_read;
    }
    return result;
  }

}
