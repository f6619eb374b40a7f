/*
 * Process-wide holder for a custom header view; the nested holder class creates the single
 * instance on first use, and getHeaderView returns whatever headerView currently holds.
 */
package unnamed;

import com.tuya.smart.panel.base.manager.header.ICustomHeaderView;

public class CustomHeaderManager {

    public ICustomHeaderView headerView;

    public static class InstanceHolder {
        public static final CustomHeaderManager INSTANCE = new CustomHeaderManager();
        public static CustomHeaderManager getInstance() {
            return INSTANCE;
        }
    }
    public static CustomHeaderManager getInstance() {
        return CustomHeaderManager.InstanceHolder.getInstance();
    }

    public ICustomHeaderView getHeaderView() {
        return headerView;
    }
}
