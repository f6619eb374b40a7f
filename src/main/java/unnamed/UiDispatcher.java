package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hands the mapped home cards to the main thread: observers of getItems() get a copy of the list
 * after each dispatch.
 */
public class UiDispatcher {
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public final MutableLiveData<List<HomeItemUIBean>> items = new MutableLiveData<>();

    public LiveData<List<HomeItemUIBean>> getItems() {
        return items;
    }

    public void dispatch(List<HomeItemUIBean> uiItems) {
        final List<HomeItemUIBean> copy = new ArrayList<>(uiItems);
        mainHandler.post(() -> items.setValue(copy));
    }

    /** Dispatches again after the delay; null hands on the last list once more. */
    public void dispatchDelayed(long delay, List<HomeItemUIBean> uiItems) {
        mainHandler.postDelayed(() -> {
            List<HomeItemUIBean> list = uiItems != null ? uiItems : items.getValue();
            if (list != null) {
                items.setValue(new ArrayList<>(list));
            }
        }, delay);
    }
}
