package unnamed;

import android.util.Log;

import com.tuya.smart.api.logger.ILogger;

/**
 * LogFacade's logger until the app installs its own: android.util.Log, only while
 * AppInitializer.debugEnabled is set.
 */
public class DefaultLogger implements ILogger {
    @Override
    public void d(String tag, String msg) {
        if (AppInitializer.debugEnabled) Log.d(tag, msg);
    }

    @Override
    public void i(String tag, String msg) {
        if (AppInitializer.debugEnabled) Log.i(tag, msg);
    }

    @Override
    public void w(String tag, String msg) {
        if (AppInitializer.debugEnabled) Log.w(tag, msg);
    }

    @Override
    public void w(String tag, String msg, Throwable tr) {
        if (AppInitializer.debugEnabled) Log.w(tag, msg, tr);
    }

    @Override
    public void e(String tag, String msg) {
        if (AppInitializer.debugEnabled) Log.e(tag, msg);
    }

    @Override
    public void e(String tag, String msg, Throwable tr) {
        if (AppInitializer.debugEnabled) Log.e(tag, msg, tr);
    }
}
