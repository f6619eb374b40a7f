/*
 * Supplies the JavaScript injected into mini apps. The bridge scripts for the V8 and WebView
 * environments are read from assets. A per-app extra script gets the app's id, name, icon and
 * version filled in, and a common script is filled with screen, safe-area, environment, container,
 * mode and theme values. Each asset is read lazily into a volatile static field and reused while
 * that field is non-empty. reloadCommonScript rebuilds the filled common script on demand.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.tuya.smart.gzlminiapp.core.version.GZLVersion;

/**
 * Utility class to get mini-app scripts needed to inject
 */
public class MiniAppScripts {

    /**
     * Holds the unfilled template, which getExtraScript fills on every call, so one cached asset
     * serves every mini app.
     */
    public static volatile String extraScript = null;

    public static volatile String jsBridgeV8Script = null;

    public static volatile String jsBridgeWebViewScript = null;

    /**
     * Unlike the other fields, this one holds the already filled result, so the values captured by
     * fillDeviceInfo stay fixed until reloadCommonScript runs.
     */
    public static volatile String commonScript = null;

    /**
     * Construct complete js scripts of particular mini app.
     *
     * @param miniAppInfo mini app info use dynamic rendering
     * @return js mini app script
     */
    public static String getExtraScript(MiniAppInfo miniAppInfo) {
        // TextUtils.isEmpty treats both null and an empty read as missing, so an asset that reads
        // back empty is read again on each call.
        if (TextUtils.isEmpty(extraScript)) {
            extraScript = FileUtils2.readAssetFile(MiniApp.appContext, "gzlConstantExtraV8.js");
        }
        // The asset is loaded even when the info is null, and a null info then yields an empty
        // string rather than the unfilled template.
        if (miniAppInfo == null) {
            return "";
        }
        return fillAppInfo(extraScript, miniAppInfo);
    }

    /**
     * Get mini app scripts for v8 environment.
     *
     * @return js bridge script to render in v8 engine
     */
    public static String getJsBridgeV8Script() {
        if (TextUtils.isEmpty(jsBridgeV8Script)) {
            jsBridgeV8Script = FileUtils2.readAssetFile(MiniApp.appContext, "jsBridgeV8.js");
        }
        return jsBridgeV8Script;
    }

    /**
     * Get mini app scripts for window environment.
     *
     * @return js bridge script to inject
     */
    public static String getJsBridgeWebViewScript() {
        if (TextUtils.isEmpty(jsBridgeWebViewScript)) {
            jsBridgeWebViewScript = FileUtils2.readAssetFile(MiniApp.appContext, "jsBridgeWebView.js");
        }
        return jsBridgeWebViewScript;
    }

    /**
     * Get script declaring common constants, filled with device and app info.
     *
     * @return js script to inject
     */
    public static String getCommonScript() {
        if (TextUtils.isEmpty(commonScript)) {
            String commonString = FileUtils2.readAssetFile(MiniApp.appContext, "gzlConstantCommon.js");
            // If the asset reads empty, the field stays unset and the next call tries again
            // instead of caching an empty script.
            if (!TextUtils.isEmpty(commonString)) {
                commonScript = fillDeviceInfo(commonString);
            }
        }
        return commonScript;
    }

    /**
     * Each placeholder group is replaced only when its ServiceHolder provider is non-null;
     * otherwise its ${...} markers stay in the script as literal text. String.replace matches
     * literally and replaces every occurrence, so a marker may appear many times. Calls are
     * serialized on the class monitor.
     */
    public static synchronized String fillDeviceInfo(@NonNull String gzlConstantString) {
        ScreenMetrics screenMetrics = ServiceHolder
                .getInstance().getCacheManager();

        if (screenMetrics != null) {
            gzlConstantString = gzlConstantString.replace("${platform}", screenMetrics.getPlatform())
                    .replace("${screenWidth}", String.valueOf(screenMetrics.getScreenWidth()))
                    .replace("${screenHeight}", String.valueOf(screenMetrics.getScreenHeight()))
                    .replace("${navbarHeight}", String.valueOf(screenMetrics.getNavbarHeight()))
                    .replace("${tabbarHeight}", String.valueOf(screenMetrics.getTabbarHeight()))
                    .replace("${statusHeight}", String.valueOf(screenMetrics.getStatusHeight()))
                    .replace("${pixelRatio}", String.valueOf(screenMetrics.getPixelRatio()));
        }


        SafeAreaInsets safeAreaInsets = ServiceHolder.getInstance().getEventManager();
        if (safeAreaInsets != null) {
            gzlConstantString = gzlConstantString.replace("${safeTop}", String.valueOf(safeAreaInsets.getSafeTop()))
                    .replace("${safeLeft}", String.valueOf(safeAreaInsets.getSafeLeft()))
                    .replace("${safeRight}", String.valueOf(safeAreaInsets.getSafeRight()))
                    .replace("${safeBottom}", String.valueOf(safeAreaInsets.getSafeBottom()));
        }

        AppEnvironmentInfo appEnvironmentInfo = ServiceHolder.getInstance().getStorageManager();
        if (appEnvironmentInfo != null) {
            gzlConstantString = gzlConstantString.replace("${language}", appEnvironmentInfo.getLanguage())
                    .replace("${systemVersion}", appEnvironmentInfo.getSystemVersion())
                    .replace("${brand}", appEnvironmentInfo.getBrand())
                    .replace("${appVersion}", appEnvironmentInfo.getAppVersion())
                    .replace("${theme}", appEnvironmentInfo.getTheme())
                    .replace("${appName}", appEnvironmentInfo.getAppName())
                    .replace("${appIcon}", appEnvironmentInfo.getAppIcon())
                    .replace("${timeZone}", appEnvironmentInfo.getTimeZone())
                    .replace("${countryCode}", appEnvironmentInfo.getCountryCode());
        }

        // These two markers are filled whatever the providers return.
        gzlConstantString = gzlConstantString
                .replace("${containerVersion}", GZLVersion.getContainerVersion())
                .replace("${mode}", DebugMode.isDebug() ? "debug" : "release");

        // The theme assignment is appended after the filled template rather than substituted into
        // a marker.
        gzlConstantString += buildThemeInfoScript();

        return gzlConstantString;
    }

    /**
     * Construct complete js scripts of particular mini app
     *
     * @param miniAppJs  mini app script to make it dynamic
     * @param miniAppInfo mini app info use dynamic rendering
     * @return js mini app script with dynamic rendering
     */
    public static String fillAppInfo(@NonNull String miniAppJs, @NonNull MiniAppInfo miniAppInfo) {
        StringBuilder sb = new StringBuilder();
        sb.append(miniAppJs);

        // Replace generic miniProgramId to specific id
        return sb.toString()
                .replace("${appId}", miniAppInfo.getMiniProgramId())
                .replace("${name}", miniAppInfo.getMiniProgramName())
                .replace("${icon}", miniAppInfo.getIcon())
                .replace("${version}", miniAppInfo.getVersionCode());
    }

    /**
     * Always rereads and refills the asset, bypassing the cache, so current provider values
     * replace the stored ones. An empty read leaves the previous script in place.
     */
    public static void reloadCommonScript() {
        String commonString = FileUtils2.readAssetFile(MiniApp.appContext, "gzlConstantCommon.js");
        if (!TextUtils.isEmpty(commonString)) {
            commonScript = fillDeviceInfo(commonString);
        }
    }

    public static String buildThemeInfoScript() {
        Object themeJson = ThemeConfig.instance.getThemeInfo();
        // Every double quote becomes a single quote, including any inside string values. For
        // example, {"mode":"dark"} becomes {'mode':'dark'}, and the returned line reads
        // window.gzlConstant.themeInfo = {'mode':'dark'};.
        String themeJsonString = JSON.toJSONString(themeJson).replace("\"", "'");

        return "\nwindow.gzlConstant.themeInfo = " + themeJsonString + ";";
    }
}
