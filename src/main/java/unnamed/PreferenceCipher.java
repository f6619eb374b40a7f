package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import java.security.SecureRandom;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key for the LINE SDK's encrypted preferences: an AES key derived (PBKDF2) from the app's package
 * name, optionally the device id, and a random salt kept in the preferences file of the given name.
 */
public class PreferenceCipher {
    public final String preferenceName;
    public final int iterations;
    public final boolean includeDeviceId;
    public volatile SecretKey secretKey;

    public PreferenceCipher(String preferenceName, int iterations, boolean includeDeviceId) {
        this.preferenceName = preferenceName;
        this.iterations = iterations;
        this.includeDeviceId = includeDeviceId;
    }

    /** Derives the key once; later calls return the same key. */
    public synchronized SecretKey prepare(Context context) {
        if (secretKey != null) {
            return secretKey;
        }
        SharedPreferences prefs = context.getSharedPreferences(preferenceName, Context.MODE_PRIVATE);
        String salt = prefs.getString("salt", null);
        if (salt == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            salt = Base64.encodeToString(bytes, Base64.NO_WRAP);
            prefs.edit().putString("salt", salt).apply();
        }
        String password = context.getPackageName();
        if (includeDeviceId) {
            password += Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), Base64.decode(salt, Base64.NO_WRAP), iterations, 256);
            byte[] key = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            secretKey = new SecretKeySpec(key, "AES");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        return secretKey;
    }
}
