// Stand-in for the home page's guide-mask contract: whether the guide under a key was shown.
package com.tuya.smart.homepage.mask;

public interface IGuideShownProvider {
    boolean provide(String key);
}
