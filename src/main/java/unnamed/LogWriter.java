package unnamed;

import android.util.Log;

import java.io.Writer;

/**
 * Writer that outputs its contents to the android log.
 */
public final class LogWriter extends Writer {
  /**
   * Holds the current partial line. It is cleared after each flush and reused.
   */
  public StringBuilder buffer = new StringBuilder(128);
  public final String tag;

  /**
   * Creates a new Writer that writes content to the log at the "debug" level.
   * Note that output isn't flushed until the first newline is written.
   *
   * @param tag the tag to use when sending output to the log
   */
  public LogWriter(String tag) {
    this.tag = tag;
  }

  /**
   * Flushes any buffered content to the log.
   */
  public final void flushBuffer() {
    // An empty buffer logs nothing, so blank lines are dropped.
    if (buffer.length() > 0) {
      Log.d(tag, buffer.toString());
      buffer.delete(0, buffer.length());
    }
  }

  @Override
  public void close() {
    flushBuffer();
  }

  @Override
  public void flush() {
    flushBuffer();
  }

  @Override
  public void write(char[] chars, int offset, int count) {
    // write characters to the buffer until a line break is encountered, then flush
    // the buffer to the log
    for (int index = 0; index < count; index++) {
      char ch = chars[offset + index];
      // The newline itself is never logged. Text after the last newline stays buffered until flush
      // or close.
      if (ch == '\n') {
        flushBuffer();
      } else {
        buffer.append(ch);
      }
    }
  }
}
