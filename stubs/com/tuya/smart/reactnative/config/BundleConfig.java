// Stand-in for the React Native container's bundle settings: where the JS bundle lies and how the
// container starts it (the React Native engine is not rebuilt). Called members only.
package com.tuya.smart.reactnative.config;

public class BundleConfig {
    private int urlType;
    private String bundlePath;
    private boolean debug;
    private String appName;
    private String mainModule;
    private boolean useDeveloperSupport;

    public void setUrlType(int urlType) { this.urlType = urlType; }
    public void setBundlePath(String bundlePath) { this.bundlePath = bundlePath; }
    public String getBundlePath() { return bundlePath; }
    public void setDebug(boolean debug) { this.debug = debug; }
    public void setAppName(String appName) { this.appName = appName; }
    public void setMainModule(String mainModule) { this.mainModule = mainModule; }
    public void setUseDeveloperSupport(boolean useDeveloperSupport) { this.useDeveloperSupport = useDeveloperSupport; }
}
