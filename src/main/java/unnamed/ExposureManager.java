package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Reports which home cards the user saw and what was done with them (opening a panel, the quick
 * switch) to the stat service.
 */
public class ExposureManager {
    private static final ExposureManager INSTANCE = new ExposureManager();

    public static ExposureManager getInstance() {
        return INSTANCE;
    }

    /** Reports each card that the page's list shows now. */
    public void expose(int page, RecyclerView list) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            RecyclerView.ViewHolder holder = list.getChildViewHolder(child);
            View cardView = child.findViewById(IdRes3.cv_multi_item);
            Object tag = cardView != null ? cardView.getTag() : null;
            if (holder != null && tag instanceof HomeItemUIBean) {
                reportEvent(((HomeItemUIBean) tag).getId(), "expose", String.valueOf(page));
            }
        }
    }

    public void reportEvent(String itemId, String event, String extra) {
        Map<String, String> params = new HashMap<>(2);
        params.put("id", itemId);
        params.put("extra", extra);
        TrackingHelper.trackEventWithParams(event, params);
    }
}
