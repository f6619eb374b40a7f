package unnamed;

import android.content.Context;
import android.content.res.Configuration;

public final class ScreenUtil2 {
    /** Width and height of the screen in pixels. */
    public static int[] getScreenSize(Context context) {
        return ScreenUtils.getScreenSize(context);
    }

    /** Whether the app runs on a tablet (the pad layout check). */
    public static boolean isTablet() {
        return PadLayoutUtils.isPad();
    }

    /** Whether the phone shows its lock screen. */
    public static boolean isScreenLocked() {
        android.app.KeyguardManager keyguard = (android.app.KeyguardManager) ServiceLocator.getContext().getSystemService(Context.KEYGUARD_SERVICE);
        return keyguard != null && keyguard.isKeyguardLocked();
    }

    /** Whether the screen is of Android's large or extra-large size class. */
    public static boolean isLargeScreen() {
        int size = ServiceLocator.getAppContext().getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** Whether the screens use their pad layouts (the app runs on a pad). */
    public static boolean isPadLayout() {
        return PadLayoutUtils.isPad();
    }

    public static boolean isPad() {
        return PadLayoutUtils.isPad();
    }

    /** Whether the app's screen is in landscape orientation. */
    public static boolean isLandscape() {
        return ServiceLocator.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /** Whether the app's screen is in portrait orientation. */
    public static boolean isPortrait() {
        return ServiceLocator.getAppContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** Whether the pad layouts are on for this app (see PadLayoutUtils). */
    public static boolean isSupported() {
        return PadLayoutUtils.isPadSupported();
    }

    /** The pad's safe area (width, height): the pad dialog's size; null when the display can't be read. */
    public static int[] getSafeArea(Context context) {
        return PadLayoutUtils.getDialogDimens(context);
    }

    public static int getScreenWidth(Context context) {
        return getScreenSize(context)[0];
    }
}
