/*
 * Compression-format error whose message can name the unsupported algorithm.
 */
package unnamed;

public class UnsupportedCompressionException extends CompressionFormatException {
    private static final long serialVersionUID = 1;
    
    public UnsupportedCompressionException() {
        super("this file uses an unsupported compression algorithm.");
    }
    
    public UnsupportedCompressionException(final String algorithm) {
        // With "lzma" the message ends "algorithm: lzma."; a null argument shows up as the word
        // null.
        super("this file uses an unsupported compression algorithm: " + algorithm + ".");
    }
}
