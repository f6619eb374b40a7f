package unnamed;

import android.view.View;

import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

/** A device card's holder drawn in its enabled style when the device is online, else disabled. */
public abstract class BaseViewHolder3 extends BaseViewHolder {

    public BaseViewHolder3(View itemView) {
        super(itemView);
    }

    public void updateState(HomeItemUIBean bean) {
        bindState(bean);
    }

    @Override
    public void bindOnline(HomeItemUIBean uiBean) {
        setEnabledStyle(uiBean);
    }

    @Override
    public void bindOffline(HomeItemUIBean uiBean) {
        setDisabledStyle();
    }

    public abstract void setEnabledStyle(HomeItemUIBean bean);

    public abstract void setDisabledStyle();
}
