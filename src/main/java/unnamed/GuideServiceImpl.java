package unnamed;

import androidx.fragment.app.Fragment;

import com.tuya.smart.homepage.mask.api.AbsGuideService;
import com.tuya.smart.homepage.mask.api.GuideApi;
import com.tuya.smart.homepage.mask.api.MaskContract;

/** The guide-mask service that pages find by name: each page's guide masks are shown by a GuidePlugin. */
public class GuideServiceImpl extends AbsGuideService {
    @Override
    public GuideApi createGuideApi(MaskContract.View view) {
        return new GuidePlugin(view.getHostContext(), view.getFragment());
    }

    @Override
    public GuideApi obtain(Fragment fragment) {
        return fragment instanceof MaskContract.View ? createGuideApi((MaskContract.View) fragment) : null;
    }
}
