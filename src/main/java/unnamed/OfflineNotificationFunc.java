package unnamed;

import android.content.Context;
import android.os.Handler;

import com.tuya.smart.camera.base.func.DevFunc;
import com.tuya.smart.camera.base.func.ICameraFunc;
import com.tuya.smart.camera.base.utils.DelegateUtil;
import com.tuya.smart.camera.uiview.adapter.item.IDisplayableItem;
import com.tuya.smart.camera.uiview.adapter.item.NormaItem;

import java.util.ArrayList;
import java.util.List;

/** The switch of the warning sent when the camera goes offline; turning it goes to the page. */
public class OfflineNotificationFunc extends DevFunc {
    public final boolean support;
    public boolean status;

    public OfflineNotificationFunc(int order, boolean support, boolean status) {
        super(order);
        this.support = support;
        this.status = status;
    }

    public void setStatus(boolean status) {
        this.status = status;
    }

    @Override
    public String dynamicTypeName() {
        return "cameraSetting_offlineNotificationCfgItem";
    }

    @Override
    public int getNameResId() {
        return StringRes10.ty_activator_off_line_warn;
    }

    @Override
    public boolean isSupport() {
        return support;
    }

    @Override
    public List<IDisplayableItem> getDisplayableItemClassType(Context context) {
        List<IDisplayableItem> items = new ArrayList<>();
        items.add(DelegateUtil.generateSwitchItem(getId(), context.getString(getNameResId()), NormaItem.LOCATE.SINGLE, status));
        return items;
    }

    @Override
    public void onOperate(String id, ICameraFunc.OPERATE_TYPE type, boolean on, Handler handler) {
        if (type == ICameraFunc.OPERATE_TYPE.SWITCH) {
            handler.sendMessage(MessageFactory.getMessage(order, Boolean.valueOf(on)));
        }
    }
}
