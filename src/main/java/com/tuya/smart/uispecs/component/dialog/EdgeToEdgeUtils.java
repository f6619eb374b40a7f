/*
 * Passes a view's window insets to a caller's callback, split into status bar, navigation bar and
 * IME parts. This happens only on API 34 and above; on older versions no listener is installed and
 * the callback never fires.
 */
package com.tuya.smart.uispecs.component.dialog;

import android.os.Build;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import androidx.core.graphics.Insets;

public class EdgeToEdgeUtils {
    public interface WindowInsetsCallback {
        void onApplyWindowInsets(View view, Insets statusBarsInsets, Insets navigationBarsInsets, Insets imeInsets);

    }

    /**
     * Sets an insets listener on the view when running on API level 34 or higher.
     */
    public static void setWindowInsetsListener(View view, WindowInsetsCallback windowInsetsCallback) {
        if (!isEdgeToEdgeSupported()) {
            return;
        }

        // The lambda returns the insets unmodified, which leaves them unconsumed so dispatch can
        // continue to child views.
        ViewCompat.setOnApplyWindowInsetsListener(view, (v, insets) -> handleWindowInsets(windowInsetsCallback, v, insets));
    }

    public static WindowInsetsCompat handleWindowInsets(WindowInsetsCallback windowInsetsCallback, View v, WindowInsetsCompat windowInsets) {

        Insets statusBars = windowInsets.getInsets(WindowInsetsCompat.Type.statusBars());
        Insets navigationBars = windowInsets.getInsets(WindowInsetsCompat.Type.navigationBars());
        Insets ime = windowInsets.getInsets(WindowInsetsCompat.Type.ime());
        windowInsetsCallback.onApplyWindowInsets(v, statusBars, navigationBars, ime);

        return windowInsets;
    }

    public static boolean isEdgeToEdgeSupported() {
        // UPSIDE_DOWN_CAKE is API level 34. handleWindowInsets does no such check when it is
        // called directly.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }
}
