/*
 * Static helpers that change an activity window's status bar: a solid color darkened by an alpha,
 * a transparent translucent bar, dark icons, a stable layout, and reading the system bar height.
 * The color setters clear FLAG_TRANSLUCENT_STATUS and apply blendColorWithAlpha's result, while
 * setAndroid5Dot0 does the opposite.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.ColorInt;
import androidx.annotation.IntRange;

public class StatusBarUtil {

    public static final int fakeStatusBarViewId = ResourceIds3.statusbarutil_fake_status_bar_view;
    public static final int translucentViewId = ResourceIds3.statusbarutil_translucent_view;

    /**
     * colorAlpha darkens the color toward black, and 0 leaves it unchanged.
     */
    public static void setStatusBarColorWithAlpha(Activity activity, @ColorInt int colorId, @IntRange int colorAlpha) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(blendColorWithAlpha(colorId, colorAlpha));
    }

    public static void setStatusBarColor2(Activity activity, @ColorInt int colorId) {
        // Alpha 0 makes blendColorWithAlpha return colorId as given.
        setStatusBarColorWithAlpha(activity, colorId, 0);
    }

    /**
     * 设置半透明状态栏
     *
     * @param activity 需要设置的activity
     */
    public static void setTranslucentStatusBar(Activity activity) {
        setAndroid5Dot0(activity);
    }


    /**
     * 解决传入颜色和透明度的转移问题
     *
     * @param colorRes 颜色值
     * @param alpha    透明度 0~255
     * @return 转移后的颜色值
     */
    public static int blendColorWithAlpha(@ColorInt int colorRes, int alpha) {
        // Alpha 0 returns the input with its own alpha byte. With 0xFF808080 and alpha 51, scale
        // is 0.8, and each channel 128 becomes 102 after rounding, giving 0xFF666666.
        if (alpha == 0) {
            return colorRes;
        }
        // 将要获取的透明属性化成百分比
        float scale = 1f - alpha / 255f;
        // 获取转移后背景色的rgb值
        int red = (int) ((colorRes >> 16 & 0xFF) * scale + 0.5);
        int green = (int) ((colorRes >> 8 & 0xFF) * scale + 0.5);
        int blue = (int) ((colorRes & 0xFF) * scale + 0.5);

        // The result is always opaque, and the input's alpha byte is discarded.
        colorRes = 0xFF << 24 | red << 16 | green << 8 | blue;

        return colorRes;
    }

    /**
     * 获取状态栏高度
     */
    public static int getStatusBarHeight(Context context) {
        int result = 0;
        // Reads the framework's own "status_bar_height" dimension from the "android" package.
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        result = context.getResources().getDimensionPixelSize(resourceId);
        return result;
    }


    public static void setAndroid5Dot0(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // The bar is both translucent and colored transparent, so content can draw beneath it.
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
    }


    /**
     * 设置状态栏字体图标为深色
     *
     * @param activity 需要设置状态栏字体图标为深色的activity
     */
    @TargetApi(23)
    public static void setLightStatusBar(Activity activity) {
        // setSystemUiVisibility replaces all flags, so a later setStableLayout call removes this
        // light-icon flag, and the reverse is also true.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @TargetApi(23)
    public static void setStableLayout(Activity activity) {
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }
}
