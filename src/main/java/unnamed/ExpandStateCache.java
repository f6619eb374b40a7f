package unnamed;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Which home cards show all their sub-items, by card id, kept while the app runs. */
public final class ExpandStateCache {
    private static final ExpandStateCache INSTANCE = new ExpandStateCache();
    private final Map<String, Boolean> expanded = new HashMap<>();

    public static ExpandStateCache getInstance() {
        return INSTANCE;
    }

    /** Records the target card's state; cards of the list given (removed ones) are forgotten. */
    public synchronized void update(List<HomeItemUIBean> items, HomeItemUIBean target, boolean expand) {
        if (items != null) {
            for (HomeItemUIBean item : items) {
                expanded.remove(item.getId());
            }
        }
        if (target != null) {
            expanded.put(target.getId(), expand);
        }
    }

    public synchronized boolean isExpanded(String id) {
        return Boolean.TRUE.equals(expanded.get(id));
    }
}
