// Stand-in for the vendor SDK's wired-gateway activator factory (its LAN searcher).
package com.tuya.smart.home.sdk.api;

public interface ITuyaGwActivator {
    ITuyaGwSearcher newSearcher();
}
