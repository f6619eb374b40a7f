package unnamed;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.perosnal_about.model.IAboutView;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The about page's rows: privacy policy and service terms (opened as web pages for the user's
 * phone country code), then the app's version. The device-data export row is offered while a
 * home is current.
 */
public class AboutPresenter {
    public final MutableLiveData<Boolean> exportAvailable = new MutableLiveData<>();
    private final Context context;
    private IAboutView view;

    public AboutPresenter(Context context, IAboutView view) {
        this.context = context;
        this.view = view;
    }

    public void loadMenuList() {
        List<MenuBean> menus = new ArrayList<>();
        menus.add(menu("privacy", context.getString(PersonalStringRes.privacy), null));
        menus.add(menu("service", context.getString(PersonalStringRes.service_agreement), null));
        MenuBean space = menu("empty", null, null);
        space.setTitleSize(12);
        menus.add(space);
        menus.add(menu("currentVersion", context.getString(PersonalStringRes.current_version), AppUtils.getVersionName(context)));
        if (view != null) {
            view.onMenuListLoaded(menus);
        }
    }

    private static MenuBean menu(String tag, String title, String subTitle) {
        MenuBean bean = new MenuBean();
        bean.setTag(tag);
        bean.setTitle(title);
        bean.setSubTitle(subTitle);
        return bean;
    }

    public void onMenuItemsBuilt() {
        AbsFamilyService family = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        if (family != null && family.getCurrentHomeBean() != null) {
            exportAvailable.setValue(true);
        }
    }

    public void onMenuItemClick(MenuBean menuBean) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        String countryCode = user != null ? user.getPhoneCode() : "";
        if ("privacy".equals(menuBean.getTag())) {
            PermissionDialogs.openWebPage(context, PermissionDialogs.getPrivacyUrl(context, countryCode), menuBean.getTitle());
        } else if ("service".equals(menuBean.getTag())) {
            PermissionDialogs.openWebPage(context, PermissionDialogs.getServiceAgreementUrl(context, countryCode), menuBean.getTitle());
        }
    }

    public void onDestroy() {
        view = null;
    }
}
