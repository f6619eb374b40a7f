/*
 * Encrypts and decrypts strings with a JCE Cipher, using a transformation string and raw key bytes
 * that must both be set through the setters first. Ciphertext is carried as an uppercase hex
 * string: encrypt hex-encodes the cipher output, and decrypt hex-decodes before running the
 * cipher. The key algorithm is taken from the first segment of the transformation.
 */
package unnamed;

import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 加密解密工具类
 */
@Deprecated
public class CipherHelper {

    /**
     * 秘钥字节数组
     */
    public byte[] keyBytes;

    /**
     * 加密算法
     *
     * 添加格式如下：
     * 算法/模式/补码方式
     * 如：DES/ECB/PKCS5Padding
     */
    public String transformation;

    /**
     * 二进制转十六进制字符串
     */
    public static String bytesToHex(byte[] bytes) {
        String hexStr = "";
        for (int i = 0; i < bytes.length; i++) {
            // Masking with 0xFF maps signed bytes into 0–255; for example -1 becomes ff, and 10
            // becomes a, padded to 0a.
            String hex = Integer.toHexString(bytes[i] & 0xFF);
            if (hex.length() == 1) {
                hexStr += "0" + hex;
            } else {
                hexStr += hex;
            }
        }
        return hexStr.toUpperCase();
    }

    /**
     * 十六进制字符串传二进制
     * 比如："e2b37de0eb037433"
     */
    public static byte[] hexToBytes(String hexString) {
        if (hexString == null) {
            return null;
        }
        int len = hexString.length();
        // Odd-length input yields null rather than a partial array; for example "abc" returns
        // null.
        if (len % 2 == 1) {
            return null;
        }
        byte[] bytes = new byte[len / 2];
        for (int i = 0; i != bytes.length; i++) {
            String item = hexString.substring(i * 2, i * 2 + 2);
            // Each pair of characters is parsed in base 16, so "e2" gives 226, stored as the byte
            // -30; a non-hex pair throws NumberFormatException.
            bytes[i] = (byte) Integer.parseInt(item, 16);
        }
        return bytes;
    }

    /**
     * 密码解密
     */
    public String decrypt(String data) throws Exception {
        Key key = buildKey();
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] bt = cipher.doFinal(hexToBytes(data));
        // Decodes with the platform default charset, matching the data.getBytes() used in encrypt.
        return new String(bt);
    }

    /**
     * 加密数据
     */
    public String encrypt(String data) throws Exception {
        Key key = buildKey();
        Cipher cipher = Cipher.getInstance(transformation);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        return bytesToHex(cipher.doFinal(data.getBytes()));
    }

    /**
     * 生成加密key
     */
    public final Key buildKey() throws Exception {
        // For "DES/ECB/PKCS5Padding" the algorithm is "DES"; if the key length does not fit that
        // algorithm, cipher.init throws.
        return new SecretKeySpec(keyBytes, transformation.split("/")[0]);
    }

    public void setTransformation(String transformation) {
        this.transformation = transformation;
    }

    public void setKeyBytes(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }
}
