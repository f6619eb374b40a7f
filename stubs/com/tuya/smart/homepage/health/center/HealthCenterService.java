// Stand-in for the health-centre module, which is not in this app: its entrance stays hidden (so
// its listeners never hear a change) and opening it shows nothing.
package com.tuya.smart.homepage.health.center;

import android.app.Activity;

import com.tuya.smart.homepage.health.center.api.AbsHealthCenterService;
import com.tuya.smart.homepage.health.center.api.HealthCenterEntranceVisibleChangedListener;

import java.util.ArrayList;
import java.util.List;

public class HealthCenterService extends AbsHealthCenterService {
    private final List<HealthCenterEntranceVisibleChangedListener> listeners = new ArrayList<>();

    @Override
    public void openHealthCenter(Activity activity) {
    }

    @Override
    public void addEntranceVisibleChangedListener(HealthCenterEntranceVisibleChangedListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onDestroy() {
        listeners.clear();
    }
}
