package unnamed;

/** Holds PCM audio waiting for the encoder; its size is fixed when made. */
public class AudioBuffer {
    public final byte[] data;

    public AudioBuffer(int capacity) {
        this.data = new byte[capacity];
    }
}
