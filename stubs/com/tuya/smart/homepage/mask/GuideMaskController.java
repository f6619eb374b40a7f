// Stand-in for the home page's guide-mask controller type: a chain of guides started together.
package com.tuya.smart.homepage.mask;

import unnamed.GuideTarget;

public interface GuideMaskController {
    GuideMaskController addGuide(GuideTarget priority, GuideView maskView);

    void start();
}
