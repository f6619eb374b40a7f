package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.widget.exposure.api.ItemViewReporterApi;
import com.tuya.smart.widget.exposure.api.OnExposeCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Exposure of a linear or grid list: from onResume on, every check interval it looks at the rows in
 * view; a row counts as exposed once each time it has stayed in view for the expose duration, and the
 * callback hears of the rows exposed in that check.
 */
public class RecyclerViewItemReporter implements ItemViewReporterApi {
    private RecyclerView recyclerView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<Integer, Long> visibleSince = new HashMap<>();
    private final Map<Integer, Boolean> exposedInView = new HashMap<>();
    private final Map<Integer, Integer> exposeCounts = new HashMap<>();
    private OnExposeCallback callback;
    private long exposeDuration;
    private long checkInterval = 1000;
    private final Runnable check = new Runnable() {
        @Override
        public void run() {
            checkVisibleItems();
            handler.postDelayed(this, checkInterval);
        }
    };

    public RecyclerViewItemReporter(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onResume() {
        handler.removeCallbacks(check);
        handler.post(check);
    }

    @Override
    public void setExposeDuration(long millis) {
        exposeDuration = millis;
    }

    @Override
    public void setCheckInterval(long millis) {
        checkInterval = millis;
    }

    @Override
    public void setOnExposeCallback(OnExposeCallback callback) {
        this.callback = callback;
    }

    @Override
    public int getExposeCount(int position) {
        Integer count = exposeCounts.get(position);
        return count == null ? 0 : count;
    }

    @Override
    public void reset() {
        visibleSince.clear();
        exposedInView.clear();
        exposeCounts.clear();
    }

    @Override
    public void release() {
        handler.removeCallbacks(check);
        callback = null;
        recyclerView = null;
    }

    private void checkVisibleItems() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        long now = SystemClock.uptimeMillis();
        // Rows that left the view start over when they come back.
        visibleSince.keySet().removeIf(position -> position < first || position > last);
        exposedInView.keySet().removeIf(position -> position < first || position > last);
        List<Integer> exposed = new ArrayList<>();
        List<View> views = new ArrayList<>();
        for (int position = first; position >= 0 && position <= last; position++) {
            Long since = visibleSince.get(position);
            if (since == null) {
                visibleSince.put(position, now);
                since = now;
            }
            if (now - since >= exposeDuration && !Boolean.TRUE.equals(exposedInView.get(position))) {
                exposedInView.put(position, true);
                exposeCounts.put(position, getExposeCount(position) + 1);
                exposed.add(position);
                views.add(layoutManager.findViewByPosition(position));
            }
        }
        if (!exposed.isEmpty() && callback != null) {
            callback.onExpose(exposed, views);
        }
    }
}
