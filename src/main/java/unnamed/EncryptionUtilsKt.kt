/*
 * Derives one AES key for the process and uses it to encrypt objects as JSON or raw bytes. The key
 * is the MD5 digest of the app id, the KeyPartProvider part and a fixed suffix, written as
 * lowercase hex. It is cached in cachedKey, so only the first successful call's context affects
 * it. encryptObject serializes with fastjson and then goes through encryptBytes.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import com.alibaba.fastjson.JSON
import com.tuya.smart.crashcaught.report.CrashReportInit
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

var cachedKey: ByteArray? = null

fun generateKey(context: Context): ByteArray? {
    // This check runs before the cache, so an empty app id returns null even after a key has been
    // cached.
    if (TextUtils.isEmpty(CrashReportInit.getAppId())) {
        return null
    }
    if (cachedKey != null) {
        return cachedKey as ByteArray?
    }
    try {
        val key = CrashReportInit.getAppId() + KeyPartProvider.get(context) + "KEY_SALT_PLACEHOLDER"
        val md: MessageDigest = MessageDigest.getInstance("MD5")
        val keyBytes: ByteArray = md.digest(key.toByteArray(charset("UTF-8")))
        val sb = StringBuilder()
        for (b in keyBytes) {
            // Masking with 0xFF turns negative bytes into 0..255. For example, byte 0x0A gives
            // "a", which the loop pads to "0a", so each byte yields exactly two hex characters.
            var hex = Integer.toHexString(0xFF and b.toInt())
            while (hex.length < 2) {
                hex = "0$hex"
            }
            sb.append(hex)
        }
        val newKey: String = sb.toString()
        // The 16-byte digest becomes 32 hex characters, which encode to 32 UTF-8 bytes, so the key
        // given to AES is 256 bits.
        cachedKey = newKey.toByteArray(charset("UTF-8"))
        return cachedKey
    } catch (e: NoSuchAlgorithmException) {
    }
    return null
}

@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun encryptObject(context: Context, data: Any): ByteArray {
    val jsonData: String = JSON.toJSONString(data)
    return encryptBytes(context, jsonData.toByteArray(charset("UTF-8")))
}

@Throws(
    InvalidAlgorithmParameterException::class,
    InvalidKeyException::class,
    NoSuchAlgorithmException::class,
    BadPaddingException::class,
    IllegalBlockSizeException::class,
    NoSuchPaddingException::class
)
fun encryptBytes(context: Context, data: ByteArray): ByteArray {
    // A null key (empty app id or no MD5 provider) becomes a RuntimeException, not one of the
    // declared checked exceptions.
    val rawKey = generateKey(context) ?: throw RuntimeException("generateKey error")
    // The IV is the first 16 bytes of the key
    val iv: ByteArray = rawKey.copyOfRange(0, 16)
    val skeySpec = SecretKeySpec(rawKey, "AES")
    val cipher: Cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
    cipher.init(Cipher.ENCRYPT_MODE, skeySpec, IvParameterSpec(iv))
    return cipher.doFinal(data)
}
