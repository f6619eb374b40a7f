/*
 * Connects a time zone view to its model through the handler passed into the model. Messages 1 and
 * 3 pass the Result's error code and text to NetworkErrorUtils, while 2 and 4 hand model.Z4() and
 * model.z9() to the view's A and f4. saveTimeZone forwards the id to the model's P3, and release
 * calls the model's m3.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.model.ITimeZoneInter;

public class TimeZonePresenter extends BasePresenter {

    public ITimeZoneInter.ITimeZoneModel model;
    public Context context;
    public ITimeZoneInter.ITimeZoneView view;

    public TimeZonePresenter(Context context, ITimeZoneInter.ITimeZoneView view) {
        this.context = context;
        this.view = view;
        model = new com.tuya.smart.personal.base.model.TimeZoneModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        // msg.obj is read as a Result only for codes 1 and 3; the other codes ignore it.
        switch (msg.what) {
            case 1:
                NetworkErrorUtils.handleNetworkErrorDetail(context,
                        ((Result) msg.obj).errorCode, ((Result) msg.obj).error);
                break;
            case 2:
                view.A(model.Z4());
                break;
            case 3:
                NetworkErrorUtils.handleNetworkErrorDetail(context,
                        ((Result) msg.obj).errorCode, ((Result) msg.obj).error);
                break;
            case 4:
                view.f4(model.z9());
                break;
        }

        return super.handleMessage(msg);
    }

    public void release() {
        model.m3();
    }

    public void saveTimeZone(String timeZoneId) {
        model.P3(timeZoneId);
    }
}
