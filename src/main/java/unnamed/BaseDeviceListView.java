/*
 * Abstract base for a device-list screen that inflates its own root view and passes each view
 * callback on to an optional delegate. The activity is held only through a weak reference, and the
 * layout comes from the subclass's getLayoutId. Callbacks go to the delegate given to setDelegate
 * and are dropped while it is null. init, loadData and updateRooms call the presenter, a public
 * field never assigned in this class, and do nothing until a subclass or caller sets it.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.CallSuper;

import com.tuya.smart.homepage.device.list.IWiserDeviceListView;
import com.tuya.smart.homepage.device.list.api.IClientListPresenter;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.homepage.view.bean.RoomUIBean;

import java.lang.ref.WeakReference;
import java.util.List;

public abstract class BaseDeviceListView
    implements IWiserDeviceListView
{

    /**
     * Receives every forwarded view callback; null is allowed and turns each callback into a
     * no-op.
     */
    public IWiserDeviceListView delegate;
    /**
     * Weak so that this view does not keep the activity alive; it becomes null after
     * releaseActivity.
     */
    public WeakReference<Activity> activityRef;
    public View rootView;
    public IClientListPresenter presenter;
    public BaseDeviceListView(Activity activity)
    {
        activityRef = new WeakReference<>(activity);
        // getLayoutId runs inside the base constructor, before a subclass's own field
        // initializers, so an override must return its id without reading subclass instance
        // fields. With a null parent, the layout root's layout_ attributes are not applied until
        // the view is added to a parent.
        rootView = LayoutInflater.from(activityRef.get()).inflate(getLayoutId(), null);
    }

    public abstract int getLayoutId();

    public View getRootView()
    {
        return rootView;
    }

    /**
     * A subclass overriding any of these callbacks must call super, or the delegate stops
     * receiving that callback.
     */
    @Override
    @CallSuper
    public void finishActivity()
    {
        if(delegate != null)
        {
            delegate.finishActivity();
        }
    }

    @Override
    @CallSuper
    public void showDeviceList(List<RoomUIBean> roomList, List<HomeItemUIBean> items)
    {
        if(delegate != null)
        {
            delegate.showDeviceList(roomList, items);
        }
    }

    @Override
    @CallSuper
    public void hideLoading()
    {
        if(delegate != null)
        {
            delegate.hideLoading();
        }
    }

    /**
     * A second call does nothing because of the null check; any code that reads activityRef
     * afterwards must handle null.
     */
    public void releaseActivity()
    {
        if(activityRef != null)
        {
            activityRef.clear();
            activityRef = null;
        }
    }

    /**
     * Starts from cached home data, while loadData and updateRooms below ask the presenter for
     * fresh data instead.
     */
    public void init()
    {
        if(presenter != null)
        {
            presenter.loadCachedHomeData();
        }
    }

    @Override
    @CallSuper
    public void loadFinish()
    {
        if(delegate != null)
        {
            delegate.loadFinish();
        }
    }

    @Override
    @CallSuper
    public void loadStart()
    {
        if(delegate != null)
        {
            delegate.loadStart();
        }
    }

    public void loadData()
    {
        if(presenter != null)
        {
            presenter.onRefresh();
        }
    }

    public void setDelegate(IWiserDeviceListView iwisedevicelistview)
    {
        delegate = iwisedevicelistview;
    }

    public void updateRooms()
    {
        if(presenter != null)
        {
            presenter.refreshHomeData();
        }
    }

    @Override
    @CallSuper
    public void onNetworkStatusChange(boolean flag)
    {
        if(delegate != null)
        {
            delegate.onNetworkStatusChange(flag);
        }
    }

    @Override
    @CallSuper
    public void onRequestFailure(String code, String msg)
    {
        if(delegate != null)
        {
            delegate.onRequestFailure(code, msg);
        }
    }

    @Override
    @CallSuper
    public void showEmptyState()
    {
        if(delegate != null)
        {
            delegate.showEmptyState();
        }
    }

    @Override
    @CallSuper
    public void showLoading()
    {
        if(delegate != null)
        {
            delegate.showLoading();
        }
    }

    @Override
    @CallSuper
    public void showToast(String text)
    {
        if(delegate != null)
        {
            delegate.showToast(text);
        }
    }

    @Override
    @CallSuper
    public void showUpdateBt(boolean flag)
    {
        if(delegate != null)
        {
            delegate.showUpdateBt(flag);
        }
    }

    @Override
    @CallSuper
    public void hideEmptyState()
    {
        if(delegate != null)
        {
            delegate.hideEmptyState();
        }
    }

    @Override
    @CallSuper
    public void showLoading(int textRes)
    {
        if(delegate != null)
        {
            delegate.showLoading(textRes);
        }
    }

    @Override
    @CallSuper
    public void showToast(int textRes)
    {
        if(delegate != null)
        {
            delegate.showToast(textRes);
        }
    }
}
