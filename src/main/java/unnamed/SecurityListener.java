package unnamed;

import com.tuya.smart.homepage.api.VisibilityListener;
import com.tuya.smart.homepage.trigger.api.listener.ITabChangedListener;

/** The security entrance's follower of the home tab and page visibility. */
public abstract class SecurityListener implements ITabChangedListener, VisibilityListener {
}
