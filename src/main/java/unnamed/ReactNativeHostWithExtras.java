/*
 * Extends the base React Native host to pass launch extras to the instance manager builder and to
 * append one optional package. b() takes the base builder, attaches the extras and sets the JS log
 * flag. getPackages copies the base list and adds the provider's package when it is not null.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactInstanceManagerBuilder;
import com.facebook.react.ReactPackage;
import com.tuya.smart.reactnative.config.BundleConfig;
import com.tuya.smart.reactnative.nativehost.BaseTYReactNativeHost;

import java.util.ArrayList;
import java.util.List;

public class ReactNativeHostWithExtras extends BaseTYReactNativeHost {

    public Bundle launchExtras;

    public ReactNativeHostWithExtras(Activity activity, BundleConfig config, Bundle extras, ReactModuleExceptionHandler handler) {
        super(activity,config,handler);
        launchExtras = extras;
    }

    @Override
    public ReactInstanceManagerBuilder b() {
        ReactInstanceManagerBuilder builder = super.b();
        builder.setExtra(launchExtras);
        // This is a static field, so the debug setting applies process-wide, not only to this
        // host.
        ReactInstanceManager.IS_PRINT_JS_LOG = String.valueOf(GlobalConfig.debugMode);
        return builder;
    }

    @Override
    public List<ReactPackage> getPackages() {
        final List<ReactPackage> packages = new ArrayList<>();
        packages.addAll(super.getPackages());
        ReactPackage reactPackage = ExtraPackageProvider.createPackage();
        if (reactPackage != null) {
            packages.add(reactPackage);
        }
        return packages;
    }
}
