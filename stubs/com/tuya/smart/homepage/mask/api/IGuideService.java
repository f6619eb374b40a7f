// Stand-in for the home page guide-mask library's service contract.
package com.tuya.smart.homepage.mask.api;

import androidx.fragment.app.Fragment;

public interface IGuideService {
    GuideApi createGuideApi(MaskContract.View view);

    /** The guide API of a page fragment, or null when the fragment shows no guide masks. */
    GuideApi obtain(Fragment fragment);
}
