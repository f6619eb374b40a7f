package unnamed;

import android.content.Context;
import android.util.DisplayMetrics;

/** The screen as the mini-app's scripts see it, in dp. */
public class ScreenMetrics {
    private final int screenWidth;
    private final int screenHeight;
    private final float pixelRatio;
    private final int statusHeight;

    public ScreenMetrics(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        pixelRatio = dm.density;
        screenWidth = Math.round(dm.widthPixels / dm.density);
        screenHeight = Math.round(dm.heightPixels / dm.density);
        statusHeight = Math.round(StatusBarUtil.getStatusBarHeight(context) / dm.density);
    }

    public int getScreenWidth() { return screenWidth; }
    public int getScreenHeight() { return screenHeight; }
    public float getPixelRatio() { return pixelRatio; }
    public int getStatusHeight() { return statusHeight; }
    /** The container's navigation bar (fragment_base's bar: 48dp). */
    public int getNavbarHeight() { return 48; }
    /** The tab bar of GZLTabActivity. */
    public int getTabbarHeight() { return 56; }
    public String getPlatform() { return "android"; }
}
