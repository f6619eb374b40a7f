/*
 * Unchecked exception that carries the media Format, the renderer index and a timestamp as public
 * fields; it sets no message or cause.
 */
package unnamed;

public final class RendererFormatException extends IllegalStateException {
  public final com.google.android.exoplayer2.Format format;
  public final int rendererIndex;
  public final long timestamp;

  public RendererFormatException(com.google.android.exoplayer2.Format format, int rendererIndex, long timestamp) {
    this.format = format;
    this.rendererIndex = rendererIndex;
    this.timestamp = timestamp;
  }
}
