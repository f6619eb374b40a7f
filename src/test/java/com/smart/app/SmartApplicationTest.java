package com.smart.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.user.api.IBaseUser;
import com.tuya.smart.api.service.SchemeService;
import com.tuya.smart.api.start.LauncherApplicationAgent;
import com.tuya.smart.dynamic.string.NetworkRequestPipeline;
import com.tuya.smart.rntab.loader.TYRnTabConfigInitPipeLine;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import unnamed.AppContextHolder;
import unnamed.AppContextHolder2;
import unnamed.AppState;
import unnamed.MicroContext;
import unnamed.RouteManager;
import unnamed.ServiceLocator;
import unnamed.ServiceManager;

/**
 * The start: the manifest's Application starts the app through AppInitializer and the launcher.
 */
@RunWith(RobolectricTestRunner.class)
public class SmartApplicationTest {

    @Test
    public void theApplicationStartsTheAppFramework() {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof SmartApplication);
        // Every facade hands out the same application.
        assertSame(app, AppContextHolder.getApplication());
        assertSame(app, ServiceLocator.getApplication());
        assertSame(app, MicroContext.getApplication());
        assertSame(app, AppContextHolder2.getInstance().getApplication());
        // The launcher read the module table: services, routes, and the SDK's user plugin.
        assertTrue(AppContextHolder.getInstance().isReady());
        assertTrue(ServiceManager.getInstance().findService(SchemeService.class.getName()) instanceof RouteManager.SchemeServiceImpl);
        assertEquals("com.tuya.smart.login.base.WiserPreGuideActivity", RouteManager.findReceiver("login"));
        assertEquals("com.tuya.smart.hometab.activity.FamilyHomeActivity", RouteManager.findReceiver("home"));
        assertNotNull(PluginManager.service(IBaseUser.class));
        assertTrue(LauncherApplicationAgent.getInstance().getStartTime() > 0);
        // The start pipelines of the module table ran.
        assertTrue(LauncherApplicationAgent.getInstance().getRanPipelines().containsAll(Arrays.asList(
                TYRnTabConfigInitPipeLine.class.getName(), NetworkRequestPipeline.class.getName())));
    }

    @Test
    public void appStateFollowsTheOpenScreens() {
        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).setup();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).setup();
        assertSame(second.get(), AppState.getCurrentActivity());
        assertSame(second.get(), AppState.findActivity(Activity.class.getName()));
        second.pause().stop().destroy();
        assertSame(first.get(), AppState.getTopActivity());
        assertSame(first.get(), AppState.findActivity(Activity.class.getName()));
    }
}
