package unnamed;

import java.nio.charset.StandardCharsets;

/** Reads the product id (pid) that a mesh device advertises. */
public final class ProductIdMapper {
    private ProductIdMapper() {
    }

    /** The advertised bytes are the pid's characters; none gives null. */
    public static String mapToPid(byte[] productId) {
        return productId == null ? null : new String(productId, StandardCharsets.US_ASCII).trim();
    }
}
