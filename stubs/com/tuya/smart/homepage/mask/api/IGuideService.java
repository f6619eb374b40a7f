// Stand-in for the home page guide-mask library's service contract.
package com.tuya.smart.homepage.mask.api;

public interface IGuideService {
    GuideApi createGuideApi(MaskContract.View view);
}
