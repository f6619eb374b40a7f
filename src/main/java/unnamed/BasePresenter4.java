package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter base of the camera pages: it follows the page's resume and pause, and keeps the models
 * it was given for as long as it lives.
 */
public class BasePresenter4 extends BasePresenter {
    public final Context mContext;
    public final List<Object> models = new ArrayList<>();
    public boolean resumed;

    public BasePresenter4(Context context) {
        super(context);
        mContext = context;
    }

    public void registerModel(Object model) {
        models.add(model);
    }

    public void onResume() {
        resumed = true;
    }

    public void onPause() {
        resumed = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        models.clear();
    }
}
