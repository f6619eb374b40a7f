package unnamed;

import androidx.lifecycle.Observer;

import com.tuya.smart.ipc.panel.api.basemvp.livedata.ObserverListener;

/**
 * @描述:统一LiveDataObserver，将数据变化转发给 ObserverListener
 */
public class LiveDataObserver<T> implements Observer<T> {
    public String tag;
    public ObserverListener listener;

    public LiveDataObserver(String tag, ObserverListener listener) {
        this.tag = tag;
        this.listener = listener;
    }

    @Override
    public void onChanged(T t) {
        // With a null listener the change is dropped.
        if (null != listener) {
            listener.onChanged(tag, t, this);
        }
    }
}
