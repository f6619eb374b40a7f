// Stand-in for the mini-app container's version info (outside code).
package com.tuya.smart.gzlminiapp.core.version;

public final class GZLVersion {
    private GZLVersion() {
    }

    /** The framework version this container asks the cloud for. */
    public static String getVersion() {
        return getContainerVersion();
    }

    public static String getContainerVersion() {
        return "1.0.0";
    }

    /** No kits are bundled with this container. */
    public static String getKitVersions() {
        return "";
    }
}
