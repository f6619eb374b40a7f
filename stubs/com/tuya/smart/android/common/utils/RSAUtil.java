// Stand-in for the vendor SDK's RSA helper: keeps the public key the cloud handed out (modulus and
// exponent as "modulus\nexponent", in decimal or hex) and encrypts with it, giving Base64 text.
package com.tuya.smart.android.common.utils;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.RSAPublicKeySpec;

import javax.crypto.Cipher;

public class RSAUtil {
    private static PublicKey publicKey;

    private static BigInteger number(String text) {
        String t = text.trim();
        return t.matches("\\d+") ? new BigInteger(t) : new BigInteger(t, 16);
    }

    public static void generateRSAPublicKey(String alias, String modulusAndExponent) throws Exception {
        String[] parts = modulusAndExponent.split("\n");
        publicKey = KeyFactory.getInstance("RSA").generatePublic(new RSAPublicKeySpec(number(parts[0]), number(parts[1])));
    }

    public static String encrypt(String transformation, String content) throws Exception {
        if (publicKey == null) {
            throw new IllegalStateException("no RSA public key");
        }
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);
        return android.util.Base64.encodeToString(cipher.doFinal(content.getBytes(StandardCharsets.UTF_8)), android.util.Base64.NO_WRAP);
    }
}
