package unnamed;

import android.content.Context;
import android.os.Message;

import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.model.IShortcutModel;
import com.tuya.smart.luncherwidget.view.IShortcutView;

public class ShortcutPresenter extends BasePresenter {

    public IShortcutView view;
    public IShortcutModel model;

    public ShortcutPresenter(Context context, IShortcutView view) {
        this.view = view;
        this.model = new WidgetShortcutModel(context, this.mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 9125: {
                view.showWidgetItems(model.getWidgetItems());
                break;
            }

            case 9126:
                view.showEmpty();
                break;

            case 9123:
                view.showNoHome();
                break;

            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    public void loadShortcuts() {
        model.loadHome();
    }

    public void addShortcut(ShortcutCommandBean shortcutCommandBean) {
        model.operate(shortcutCommandBean);
    }

    public void clearShortcuts() {
        model.updateListeners();
    }

    @Override
    public void onDestroy() {
        // The cast requires the model field to hold a BaseModel when the presenter is destroyed.
        super.onDestroy();
        ((BaseModel) model).onDestroy();
    }
}
