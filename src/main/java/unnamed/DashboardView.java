package unnamed;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.ui.R;

/** The weather dashboard above the home's rooms: the home's location, or a hint to set it. */
public class DashboardView {
    private final Activity activity;
    private TextView locationView;

    public DashboardView(Activity activity) {
        this.activity = activity;
    }

    public View createView(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        View view = inflater.inflate(R.layout.homepage_dashboard_view, parent, attach);
        locationView = view.findViewById(R.id.tv_dashboard_location);
        return view;
    }

    public void bindHome(long homeId) {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        if (locationView != null) {
            String geo = home == null ? null : home.getGeoName();
            locationView.setText(TextUtils.isEmpty(geo) ? activity.getString(R.string.homepage_dashboard_no_location) : geo);
        }
    }

    public void destroy() {
        locationView = null;
    }
}
