/*
 * Presenter for the personal center. It registers on the SDK event bus when constructed, checks
 * unread messages through a model on refresh, and posts the answer back on the bus as a
 * RedPointEvent. onDestroy must run to unregister from the bus.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.ui.base.contract.PersonCenterContract;
import com.tuya.smart.personal.ui.base.event.FragmentRefreshEvent;
import com.tuya.smart.sdk.TuyaSdk;

public class PersonCenterPresenter extends BasePresenter implements FragmentRefreshEvent, PersonCenterContract.Presenter {

    public PersonCenterContract.View view;
    public Context context;

    public PersonCenterPresenter(Context context, PersonCenterContract.View view) {
        super();
        this.view = view;
        this.context = context;
        // Pairs with unregister in onDestroy. Until onDestroy runs, the bus keeps delivering
        // events to this presenter.
        TuyaSdk.getEventBus().register(this);
        this.view.setPresenter(this);
    }

    @Override
    public void refresh() {
        // Each refresh creates a new model bound to this presenter's mHandler. handleMessage
        // expects the model's answer as message 16.
        PersonalCenterModel socketModel = new PersonalCenterModel(context, mHandler);
        socketModel.checkNotReadMessage();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Message 16 must carry a Result whose object is a Boolean. It is unboxed, so null throws
        // NullPointerException. Every message, including 16, is then passed on to super.
        if (msg.what == 16) {
            boolean hasNotReadMessage = (boolean) ((Result) msg.obj).getObj();
            RedPointEvent redPointEvent = new RedPointEvent(hasNotReadMessage);
            TuyaSdk.getEventBus().post(redPointEvent);
        }
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        TuyaSdk.getEventBus().unregister(this);
    }

    @Override
    public void onEvent(FragmentRefreshEventModel lifeCycleEvent) {
        // Any FragmentRefreshEventModel makes the view refresh through onViewRefresh().
        view.onViewRefresh();
    }
}
