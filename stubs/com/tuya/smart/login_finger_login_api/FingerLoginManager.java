// Stand-in for the fingerprint log-in manager of the vendor's fingerprint module (see FingerService).
package com.tuya.smart.login_finger_login_api;

import com.tuya.smart.android.user.bean.User;

public interface FingerLoginManager {
    /** Keeps the given logged-in user as the one fingerprint log-in restores. */
    void updateUser(User user);

    /** Forgets the password kept for fingerprint log-in (called after the password changed). */
    default void o() {
    }

    /** Forgets the kept user on log-out. */
    default void h() {
    }

    /** Whether fingerprint log-in is on. */
    default boolean q() {
        return false;
    }

    /** Offers fingerprint log-in on the given screen; false when it is not offered. */
    default boolean tryFingerLogin(android.app.Activity activity) {
        return false;
    }

    /** Whether a screen result was a fingerprint log-in that succeeded. */
    default boolean handleActivityResult(int requestCode, int resultCode) {
        return false;
    }
}
