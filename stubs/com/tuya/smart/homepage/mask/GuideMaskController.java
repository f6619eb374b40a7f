// Stand-in for the guide-mask library's controller of a chain of guide masks.
package com.tuya.smart.homepage.mask;

import unnamed.GuideTarget;

public interface GuideMaskController {
    GuideMaskController addGuide(GuideTarget priority, GuideView maskView);

    void start();
}
