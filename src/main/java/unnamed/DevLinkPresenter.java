/*
 * Presenter that loads a device's link list through DevLinkModel and passes the results to an
 * IDevLinkView. The model receives the presenter's mHandler and reports back with message codes.
 * Codes 1 and 3 carry a failed Result, which is shown through NetworkErrorUtils. Codes 2 and 4
 * carry a list of DevLinkBean for the view.
 */
package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.control.bean.DevLinkBean;
import com.tuya.smart.control.view.IDevLinkView;

import java.util.List;

public class DevLinkPresenter extends BasePresenter {
    public Context context;
    public IDevLinkView view;
    public DevLinkModel linkManager;

    public DevLinkPresenter(Context context, IDevLinkView view) {
        this.context = context;
        this.view = view;
        this.linkManager = new DevLinkModel(context, mHandler);
    }

    public void loadDevLinks(String devId) {
        linkManager.queryDevLinks(devId);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1: {
                NetworkErrorUtils.handleNetworkErrorDetail(context, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            }
            // Code 2 also passes the first item's parent id to view.k5, but only when the list is
            // non-empty; an empty list reaches view.a alone.
            case 2: {
                List<DevLinkBean> devLinkBeans = (List<DevLinkBean>) ((Result) msg.obj).getObj();
                view.a(devLinkBeans);
                if (devLinkBeans.size() > 0) {
                    view.k5(devLinkBeans.get(0).getParentId());
                }
                break;
            }
            case 3: {
                NetworkErrorUtils.handleNetworkErrorDetail(context, ((Result) msg.obj).getErrorCode(), ((Result) msg.obj).getError());
                break;
            }
            // Code 4 hands its list to view.a without the parent-id step that code 2 performs.
            case 4: {
                List<DevLinkBean> children = (List<DevLinkBean>) ((Result) msg.obj).getObj();
                view.a(children);
                break;
            }
        }
        // Every code, including unknown ones, still reaches the superclass handler after the
        // switch.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        // The superclass teardown runs before the model is released, which is the reverse of the
        // camera display presenter.
        super.onDestroy();
        linkManager.onDestroy();
    }

    public int getLinkCount() {
        return linkManager.getLinkCount();
    }

    public void updateLinkItem(int position, String devId) {
        linkManager.updateLinkItem(position, devId);
    }
}
