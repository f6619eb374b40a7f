/*
 * Sets up the mini-app runtime and builds its configuration. initialize stores the context in
 * MiniApp.appContext, runs MiniAppPrepare and then MiniAppManager setup with the given config, and
 * starts Fresco if needed. Builder collects an optional help-center callback and error listener
 * and copies them into a MiniAppConfig, which callers then pass to initialize.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.callback.IHelpCenterCallback;
import com.tuya.smart.gzlminiapp.core.callback.OnMiniAppErrorListener;

public class MiniAppLauncher2 {

    public static void initialize(Context context, MiniAppConfig initConfig) {
        //初始化appContext
        MiniApp.appContext = context;
        MiniAppPrepare.init();
        MiniAppManager.init(context, initConfig);
        // Fresco may already have been started elsewhere in the process, and this check keeps it
        // from being initialized a second time.
        if (!Fresco.hasBeenInitialized()) {
            Fresco.initialize(context);
        }
    }

    public static class Builder {
        public IHelpCenterCallback helpCenterCallback;
        public OnMiniAppErrorListener errorListener;

        public Builder setHelpCenterCallback(@Nullable IHelpCenterCallback callback) {
            this.helpCenterCallback = callback;
            return this;
        }

        public Builder setErrorListener(@Nullable OnMiniAppErrorListener listener) {
            this.errorListener = listener;
            return this;
        }

        /**
         * Each call creates a fresh config, so later changes to the builder do not affect configs
         * already built. Values that were never set are passed on as null.
         */
        public MiniAppConfig build() {
            MiniAppConfig initConfig = new MiniAppConfig();
            initConfig.setErrorListener(errorListener);
            initConfig.setHelpCenterCallback(helpCenterCallback);
            return initConfig;
        }
    }
}
