// Stand-in for the vendor launcher library: at application start it reads the app's module table
// (assets/modules.txt), registers the services and routes listed there with the app's registry
// (unnamed.MicroServiceManager) and router (unnamed.RouteManager), and runs the start-up
// pipelines; scenario pipelines run when the app starts their scenario, and app-wide events reach
// every module app.
//
// modules.txt, one entry a line ('#' starts a comment):
//   service  <API class name>  <implementation class name>
//   route    <route name>      <ModuleApp or Activity class name>
//   pipeline <scenario>        <AbstractPipeLineRunnable class name>   (scenario "application": at start)
//   module   <name>            <ModuleApp class name>   (a module app with no route, for the events)
//   plugin   <plug-in API class name>  <implementation class name>   (an SDK plug-in for PluginManager)
package com.tuya.smart.api.start;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Process;

import com.tuya.sdk.core.AbstractComponentService;
import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.android.common.utils.L;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.MicroServiceManager;
import unnamed.ModuleApp;
import unnamed.RouteManager;

public class LauncherApplicationAgent {
    public static final String SCENARIO_APPLICATION = "application";
    private static final String TAG = "LauncherApplicationAgent";
    private static final LauncherApplicationAgent INSTANCE = new LauncherApplicationAgent();

    private Application application;
    private long startTime;
    private final Map<String, List<String>> pipelines = new LinkedHashMap<>();
    private final Set<String> moduleApps = new LinkedHashSet<>();
    private final Map<String, ModuleApp> moduleInstances = new LinkedHashMap<>();
    private final List<String> ranPipelines = new ArrayList<>();

    public static LauncherApplicationAgent getInstance() {
        return INSTANCE;
    }

    /** Starts the app's modules: reads the module table, registers it, runs the start pipelines. */
    public void onCreate(Application app) {
        application = app;
        startTime = System.currentTimeMillis();
        pipelines.clear();
        moduleApps.clear();
        moduleInstances.clear();
        ranPipelines.clear();
        try {
            readModules(app);
        } catch (IOException e) {
            L.e(TAG, "no module table: " + e);
        }
        MicroServiceManager.setReady(true);
        startScenario(SCENARIO_APPLICATION);
    }

    private void readModules(Application context) throws IOException {
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("modules.txt"), "UTF-8"))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int hash = line.indexOf('#');
                String[] parts = (hash >= 0 ? line.substring(0, hash) : line).trim().split("\\s+");
                if (parts.length != 3) {
                    continue;
                }
                switch (parts[0]) {
                    case "service":
                        MicroServiceManager.register(parts[1], parts[2]);
                        break;
                    case "route":
                        RouteManager.register(parts[1], parts[2]);
                        if (isModuleApp(parts[2])) {
                            moduleApps.add(parts[2]);
                        }
                        break;
                    case "module":
                        moduleApps.add(parts[2]);
                        break;
                    case "plugin":
                        registerPlugin(context, parts[1], parts[2]);
                        break;
                    case "pipeline":
                        List<String> list = pipelines.get(parts[1]);
                        if (list == null) {
                            list = new ArrayList<>();
                            pipelines.put(parts[1], list);
                        }
                        list.add(parts[2]);
                        break;
                    default:
                        L.w(TAG, "unknown module entry: " + line);
                }
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void registerPlugin(Application app, String apiName, String implName) {
        try {
            Object plugin = Class.forName(implName).getDeclaredConstructor().newInstance();
            if (plugin instanceof AbstractComponentService) {
                ((AbstractComponentService) plugin).init(app);
            }
            PluginManager.registerService((Class<Object>) Class.forName(apiName), plugin);
        } catch (ReflectiveOperationException | LinkageError e) {
            L.e(TAG, "plugin " + implName + " not available: " + e);
        }
    }

    private static boolean isModuleApp(String className) {
        try {
            return ModuleApp.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }

    /** Runs the pipelines registered for the scenario, in table order. */
    public void startScenario(String scenario) {
        List<String> list = pipelines.get(scenario);
        if (list == null) {
            return;
        }
        for (String className : list) {
            try {
                Runnable pipeline = (Runnable) Class.forName(className).getDeclaredConstructor().newInstance();
                pipeline.run();
                ranPipelines.add(className);
            } catch (ReflectiveOperationException | LinkageError e) {
                L.e(TAG, "pipeline " + className + " not available: " + e);
            } catch (RuntimeException e) {
                L.e(TAG, "pipeline " + className + " failed", e);
            }
        }
    }

    /** Hands an app-wide event to every module app. */
    public void sendEvent(String eventId, Bundle bundle) {
        for (String className : moduleApps) {
            ModuleApp app = moduleInstances.get(className);
            try {
                if (app == null) {
                    app = (ModuleApp) Class.forName(className).getDeclaredConstructor().newInstance();
                    moduleInstances.put(className, app);
                }
                app.invokeEvent(eventId, bundle);
            } catch (ReflectiveOperationException | LinkageError e) {
                L.e(TAG, "module " + className + " not available: " + e);
            }
        }
    }

    /** The pipelines that ran so far, in order. */
    public List<String> getRanPipelines() {
        return new ArrayList<>(ranPipelines);
    }

    public Application getApplication() {
        return application;
    }

    /** When the application started (System.currentTimeMillis()). */
    public long getStartTime() {
        return startTime;
    }

    public boolean isMainProcess() {
        if (application == null) {
            return true;
        }
        ActivityManager am = (ActivityManager) application.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == Process.myPid()) {
                    return application.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
