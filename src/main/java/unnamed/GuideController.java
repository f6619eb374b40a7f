package unnamed;

import com.tuya.smart.homepage.api.VisibilityListener;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;

/** The energy entrance's follower of the home tab and page visibility, which shows its guide. */
public abstract class GuideController implements ITabChangedListener, VisibilityListener {
}
