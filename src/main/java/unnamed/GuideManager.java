package unnamed;

import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.Map;

/** The guide masks on screen, by the layout they were inflated from; removing one takes it off its parent. */
public final class GuideManager {
    private static final GuideManager INSTANCE = new GuideManager();
    final Map<Integer, View> shown = new HashMap<>();

    public static GuideManager getInstance() {
        return INSTANCE;
    }

    public void removeGuide(int layoutId) {
        View view = shown.remove(layoutId);
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }
}
