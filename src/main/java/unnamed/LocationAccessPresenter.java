/*
 * Builds the two menu entries of the location-access screen and hands them to the view, and reads
 * stored switch states from preferences. The view is only set by the two-argument constructor,
 * which loadMenuItems needs.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.location.ui.ILocationAccessView;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

public class LocationAccessPresenter extends BasePresenter {
    public Context context;
    public ILocationAccessView ilocationAccessView;

    public LocationAccessPresenter(Context context, ILocationAccessView iLocationAccessView) {
        this(context);
        this.ilocationAccessView = iLocationAccessView;
    }

    public LocationAccessPresenter(Context context) {
        super(context);
        this.context = context;
    }

    public final MenuBean createMenuBean(String title, String tag, int switchMode) {
        MenuBean menuBean = new MenuBean();
        menuBean.setTitle(title);
        menuBean.setTag(tag);
        menuBean.setSwitchMode(switchMode);
        return menuBean;
    }

    public int readSwitchStatus(String dimensionKey) {
        // For example, the dimension key "x" is read from the preference
        // "location-dimensionKey-x".
        String key = "location-dimensionKey-".concat(dimensionKey);
        String switchStatus = PreferencesUtil.getString(key);
        if (!switchStatus.isEmpty()) {
            // Returns 1 only for the exact string "true". Any other non-empty value gives 0, and
            // an empty value is logged and gives -1.
            return "true".equals(switchStatus) ? 1 : 0;
        }
        L.e("LocationAccessPresenter", String.format("dimensionKey: %s is empty. unbelievable, it should be given value when require precise location.", key));
        return -1;
    }

    public final ArrayList<MenuBean> buildMenuItems() {
        ArrayList<MenuBean> menuBeanList = new ArrayList<>();
        // The allowed item is built first but added second, so the list order is not-allowed
        // (switch mode 0) then allowed (switch mode 1).
        MenuBean allowedItem = createMenuBean(this.context.getString(LocationStrings.ty_location_auth_apply_allowed), "location_access_allowed", 1);
        menuBeanList.add(createMenuBean(this.context.getString(LocationStrings.ty_location_auth_apply_not_allowed), "location_access_not_allowed", 0));
        menuBeanList.add(allowedItem);
        return menuBeanList;
    }

    public void loadMenuItems() {
        // Calling this on a presenter built with the one-argument constructor throws a
        // NullPointerException, because ilocationAccessView is still null.
        this.ilocationAccessView.showMenus(buildMenuItems());
    }
}
