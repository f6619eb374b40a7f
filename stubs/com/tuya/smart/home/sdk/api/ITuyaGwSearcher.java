// Stand-in for the vendor SDK's LAN gateway searcher: a registered listener hears each gateway that
// announces itself on the LAN.
package com.tuya.smart.home.sdk.api;

public interface ITuyaGwSearcher {
    void registerGwSearchListener(IGwSearchListener listener);

    void unRegisterGwSearchListener();
}
