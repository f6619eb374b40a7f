package com.smart.app;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;


import java.util.concurrent.Executors;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;

import dagger.hilt.android.HiltAndroidApp;
import unnamed.AppContextHolder;
import unnamed.AppContextHolder2;
import unnamed.AppInitializer;
import unnamed.AppState;
import unnamed.DefaultLogger;

/**
 * The app's process root. It sets the application into every facade that hands it out, keeps
 * AppState's record of the open screens, and starts the app through AppInitializer (logger,
 * executor, then the launcher agent with the modules' services, routes and start pipelines).
 *
 * Hilt: the files that Hilt generated for this class are partly in the tree
 * (SmartApplication_GeneratedInjector, SmartApplication_HiltComponents$*), so Hilt's processor
 * can't generate the rest next to them; the application component here is the hand-written part.
 * Nothing in the app has @Inject members, so injecting is a no-op.
 */
@HiltAndroidApp
public class SmartApplication extends Application {
    private final SmartApplication_GeneratedInjector component = new SmartApplication_GeneratedInjector() {
        @Override
        public void inject(SmartApplication smartApplication) {
        }
    };

    @Override
    public void onCreate() {
        super.onCreate();
        component.inject(this);
        AppContextHolder.init(this);
        AppContextHolder2.getInstance().setApplication(this);
        // The host initialises the image library (the mini-app launcher leaves it to the host),
        // with Java-side buffers: the app ships no native image code.
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this).setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY).build(), null, false);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppState.onActivityCreated(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                AppState.onActivityResumed(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppState.onActivityDestroyed(activity);
            }
        });
        AppInitializer.setDebugEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        AppInitializer.init(this, new DefaultLogger(), Executors.newCachedThreadPool());
        // Marketing ad pushes: listened for from the start, shown on the home screen.
        com.tuya.smart.activitypush.AdPushManager.Companion.init();
        // The camera SDK's doorbell calls and settings store.
        unnamed.CameraSdkInitializer.init();
    }
}
