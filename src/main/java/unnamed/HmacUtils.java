/*
 * Computes an HMAC-SHA256 tag over value, keyed by the UTF-8 bytes of hmacKey; the result is
 * always 32 bytes.
 */
package unnamed;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public final class HmacUtils {

    public static byte[] hmacSha256(byte[] value, String hmacKey) throws Exception {
        String HMAC_SHA256_ALGORITHM = "HmacSHA256";

        Mac mac = Mac.getInstance(HMAC_SHA256_ALGORITHM);

        SecretKeySpec secretKeySpec = new SecretKeySpec(hmacKey.getBytes("UTF-8"), mac.getAlgorithm());
        mac.init(secretKeySpec);

        return mac.doFinal(value);
    }
}
