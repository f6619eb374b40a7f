package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** Opens the dialer with a number filled in. */
public final class PhoneDialer {
    private PhoneDialer() {
    }

    public static void dial(Context context, String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
