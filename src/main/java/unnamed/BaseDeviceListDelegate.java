/*
 * Abstract base for delegates that render a list of home UI items. It holds the inflater and a
 * controller of type T. The lifecycle and refresh hooks are empty defaults, and one shared
 * long-click listener forwards the tapped view's tag to that controller.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.homepage.device.list.api.IBaseDelegateController;
import com.tuya.smart.homepage.device.list.base.ScrollSpeedListener;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.IHomeUIItem;

import java.util.List;

public abstract class BaseDeviceListDelegate<T extends IBaseDelegateController> extends BaseItemDelegate<List<IHomeUIItem>> implements ScrollSpeedListener {

    public T presenter;

    public LayoutInflater inflater;

    public BaseDeviceListDelegate(LayoutInflater inflater, Context context) {
        this.inflater = inflater;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    public void onRefresh() {

    }

    public void setController(T presenter) {
        this.presenter = presenter;
    }

    public final View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            // The view tag must be a HomeItemUIBean set while binding, or this cast throws.
            // presenter must be set through setController before any long click. Returning false
            // leaves the long-click event unconsumed.
            HomeItemUIBean bean = (HomeItemUIBean) v.getTag();
            presenter.onItemLongClick(bean);
            ViewTrackerAgent.onLongClick(v);
            return false;
        }
    };


}
