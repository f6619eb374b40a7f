/*
 * Sorts the device into a pad level using a support flag, remote model whitelists and screen size.
 * For levels 3 and 4, it resizes an activity window into a dialog centred below the status bar.
 * getPadLevel is recomputed on every call, and both layout methods depend on it through
 * shouldApplyPadDialog. The dialog size comes from getDialogDimens. The trailing methods are
 * aliases that forward to these checks and layouts.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.Window;
import android.view.WindowManager;

import com.tuya.smart.tuyatangramapi.TangramApiService;
import com.tuya.smart.wiserlib.R;

public class PadLayoutUtils {
    /**
     * Matching ignores case but not spaces. With the list "Pixel, SM-T500", the model SM-T500
     * fails because the item is " SM-T500". An empty model never matches, and list must not be
     * null because split is called on it.
     */
    public static boolean isModelInList(String model, String list) {
        if (TextUtils.isEmpty(model)) {
            return false;
        }
        String[] models = list.split(",");
        if (models != null && models.length > 0) {
            for (String item : models) {
                if (model.equalsIgnoreCase(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns 1 when pad support is off and 0 when the config service is missing. Otherwise it
     * returns 2 for a phone-whitelist match, 3 for a pad-whitelist match, 4 for a large layout
     * with at least a 7-inch diagonal, and 5 for anything else. The phone list is checked first,
     * so a model on both lists gets 2.
     */
    public static int getPadLevel() {
        if (!isPadSupported()) {
            return 1;
        }
        TangramApiService tangramApiService = (TangramApiService) ServiceLocator.getInstance().getService(TangramApiService.class.getName());
        if (tangramApiService != null) {
            String model = Build.MODEL;
            String valueString = tangramApiService.path("HomeBase:padwhitelist").valueString("PhoneWhiteList", "");
            new StringBuilder().append("phoneWhiteList => ").append(valueString);
            if (!TextUtils.isEmpty(valueString) && isModelInList(model, valueString)) {
                return 2;
            }
            String valueString2 = tangramApiService.path("HomeBase:padwhitelist").valueString("PadWhiteList", "");
            new StringBuilder().append("padWhiteList => ").append(valueString2);
            if (!TextUtils.isEmpty(valueString2) && isModelInList(model, valueString2)) {
                return 3;
            }
            // Both tests must hold: the configuration size class must be at least large, and the
            // diagonal from real metrics must be at least 7 inches.
            return (isLargeScreenLayout() && isLargeScreen()) ? 4 : 5;
        }
        return 0;
    }

    public static boolean isPadOrLarge() {
        int padLevel = getPadLevel();
        // Only 3 and 4 count, so a phone-whitelisted model (2) stays non-pad even on a big screen.
        return padLevel == 3 || padLevel == 4;
    }

    public static boolean isPadSupported() {
        // The boolean resource is passed as the default value for the is_pad_support lookup.
        return ConfigStore.getBoolean("is_pad_support", ServiceLocator.getAppContext().getResources().getBoolean(ThemeResourceIds.is_pad_support));
    }

    public static boolean isLargeScreenLayout() {
        // Masks the screen-layout size bits with SCREENLAYOUT_SIZE_MASK (15) and accepts large (3)
        // or xlarge (4).
        return (ServiceLocator.getAppContext().getResources().getConfiguration().screenLayout & 15) >= 3;
    }

    public static boolean isLargeScreen() {
        return getScreenInches() >= 7.0d;
    }

    public static double getScreenInches() {
        DisplayMetrics metrics = getDisplayMetrics2(ServiceLocator.getAppContext(), true);
        // Divides each pixel count by its per-axis dpi. For example, 1600x2560 at 320 dpi gives 5
        // by 8 inches, a diagonal of about 9.43.
        return Math.sqrt(Math.pow(metrics.widthPixels / metrics.xdpi, 2.0d) + Math.pow(metrics.heightPixels / metrics.ydpi, 2.0d));
    }

    public static boolean shouldApplyPadDialog() {
        return isPadOrLarge();
    }

    public static void applyPadDialogLayout(Activity activity) {
        if (!shouldApplyPadDialog()) {
            return;
        }
        TypedValue typedValue = new TypedValue();
        // Only activities whose theme resolves the themeName attribute to the string
        // wiserDialogTheme are resized.
        activity.getTheme().resolveAttribute(ThemeAttrs.themeName, typedValue, true);
        CharSequence charSequence = typedValue.string;
        if (charSequence != null && "wiserDialogTheme".contentEquals(charSequence)) {
            int[] dialogDimens = getDialogDimens(activity);
            Window window = activity.getWindow();
            if (window != null && dialogDimens != null) {
                WindowManager.LayoutParams attributes = window.getAttributes();
                // y shifts the window down by one status bar, and gravity 49 is Gravity.TOP |
                // Gravity.CENTER_HORIZONTAL, so the dialog hangs centred below the status bar.
                attributes.y = getStatusBarHeight(activity);
                attributes.width = dialogDimens[0];
                attributes.height = dialogDimens[1];
                attributes.gravity = 49;
                window.setAttributes(attributes);
                window.getDecorView().setBackground(activity.getResources().getDrawable(R.drawable.dialog_activity_bg));
            }
        }
    }

    /**
     * Makes the same window change as applyPadDialogLayout, but runs the theme check only when
     * checkTheme is true. With false, any activity on a level 3 or 4 device is resized.
     */
    public static void applyDialogLayout(Activity activity, boolean checkTheme) {
        if (!shouldApplyPadDialog()) {
            return;
        }
        if (checkTheme) {
            TypedValue typedValue = new TypedValue();
            activity.getTheme().resolveAttribute(ThemeAttrs.themeName, typedValue, true);
            CharSequence charSequence = typedValue.string;
            if (charSequence == null || !"wiserDialogTheme".contentEquals(charSequence)) {
                return;
            }
        }
        int[] dialogDimens = getDialogDimens(activity);
        Window window = activity.getWindow();
        if (window != null && dialogDimens != null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.y = getStatusBarHeight(activity);
            attributes.width = dialogDimens[0];
            attributes.height = dialogDimens[1];
            attributes.gravity = 49;
            window.setAttributes(attributes);
            window.getDecorView().setBackground(activity.getResources().getDrawable(R.drawable.dialog_activity_bg));
        }
    }

    public static int[] getDialogDimens(Context context) {
        DisplayMetrics safeDisplayMetrics = getSafeDisplayMetrics(context);
        if (safeDisplayMetrics == null) {
            return null;
        }
        // Height is the screen height minus two status-bar heights. Width scales that height by
        // the short-side/long-side ratio of the screen.
        int statusBarHeight = safeDisplayMetrics.heightPixels - (getStatusBarHeight(context) * 2);
        // Example: a 1600x2560 display with an 80 px status bar gives height 2560 - 160 = 2400 and
        // width 1600 * 2400 / 2560 = 1500.
        return new int[]{(Math.min(safeDisplayMetrics.widthPixels, safeDisplayMetrics.heightPixels) * statusBarHeight) / Math.max(safeDisplayMetrics.widthPixels, safeDisplayMetrics.heightPixels), statusBarHeight};
    }

    public static DisplayMetrics getSafeDisplayMetrics(Context context) {
        try {
            DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
            DisplayMetrics displayMetrics2 = new DisplayMetrics();
            // Copies the resource metrics before the display overwrites them, so the shared
            // resources object stays unchanged. Any failure yields null, and both layout methods
            // then skip the window change.
            displayMetrics2.setTo(displayMetrics);
            ((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(displayMetrics2);
            return displayMetrics2;
        } catch (Exception e) {
            return null;
        }
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the framework's status_bar_height dimen by name. If it is missing, the result
        // is 0, and the dialog gets no offset and loses nothing from its height.
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    public static int[] getScreenDimens(Context context) {
        // Uses app-area metrics here, whereas getScreenInches asks for real metrics.
        return computeScreenDimens(context, getDisplayMetrics2(context, false));
    }

    public static int[] computeScreenDimens(Context context, DisplayMetrics displayMetrics) {
        // Scales against a 1024x768 reference. Width is 375/1024 of the long side, the margin is
        // 80/768 of the short side, and the middle value is the short side minus both margins. For
        // 2560x1600 this gives 937, 1268 and 166.
        int max = Math.max(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int width = (375 * max) / 1024;
        int min = Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels);
        int margin = (80 * min) / 768;
        return new int[]{width, Math.min(displayMetrics.widthPixels, displayMetrics.heightPixels) - (margin * 2), margin};
    }

    public static DisplayMetrics getDisplayMetrics2(Context context, boolean realMetrics) {
        Display defaultDisplay = ((WindowManager) context.getSystemService("window")).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Real metrics cover the whole physical display including system bars; getMetrics gives
        // the area available to the app.
        if (realMetrics) {
            defaultDisplay.getRealMetrics(displayMetrics);
        } else {
            defaultDisplay.getMetrics(displayMetrics);
        }
        return displayMetrics;
    }

    // The names the modules call for the checks and layouts above.
    public static boolean isPad() {
        return isPadOrLarge();
    }

    /**
     * Both theme checks are the same level 3 or 4 test; no theme is inspected here.
     */
    public static boolean isCustomThemeEnabled() {
        return shouldApplyPadDialog();
    }

    public static boolean shouldUseCustomTheme() {
        return shouldApplyPadDialog();
    }

    public static void adaptLayout(Activity activity) {
        applyPadDialogLayout(activity);
    }

    public static void adaptPadLayout(Activity activity) {
        applyPadDialogLayout(activity);
    }

    public static void applyTo(Activity activity) {
        applyPadDialogLayout(activity);
    }

    public static void adaptDialogLayout(Activity activity, boolean checkTheme) {
        applyDialogLayout(activity, checkTheme);
    }
}
