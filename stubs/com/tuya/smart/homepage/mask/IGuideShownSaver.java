// Stand-in for the home page's guide-mask contract: remember that the guide under a key was shown.
package com.tuya.smart.homepage.mask;

public interface IGuideShownSaver {
    void save(String key, boolean hasShown);
}
