/*
 * Static entry points for starting the app and for switching logging, the network environment and
 * cache state.
 */
package unnamed;

import android.app.Application;

import com.tuya.smart.api.logger.ILogger;
import com.tuya.smart.api.start.LauncherApplicationAgent;

import java.util.concurrent.Executor;

public class AppInitializer {
    /**
     * Stays false until setDebugEnabled is called.
     */
    public static boolean debugEnabled;

    /**
     * The logger and executor are set before LauncherApplicationAgent.onCreate, so both are in
     * place by the time it runs.
     */
    public static void init(Application application, ILogger logger, Executor executor) {
        LogFacade.setLogger(logger);
        ThreadPoolManager.getInstance().setExecutor(executor);

        LauncherApplicationAgent.getInstance().onCreate(application);
    }

    /**
     * 调用此方法打印log
     */
    public static void setDebugEnabled(boolean debugEnabled) {
        AppInitializer.debugEnabled = debugEnabled;
    }

    /**
     * 调用此方法修改网络环境
     */
    public static void setNetworkDebug(boolean isDebug){
        ServiceManager.getInstance().setDebug(isDebug);
    }

    /**
     * 清理缓存
     */
    public static void clearCache(){
        CacheCleaner.clear();
    }


}
