package unnamed;

import android.util.Base64;

public final class Base64Util {
    private Base64Util() {
    }

    public static byte[] encodeBase64(byte[] data) {
        return Base64.encode(data, Base64.NO_WRAP);
    }
}
