/*
 * Presenter that lists localized resource strings as menu entries. The model is created with this
 * presenter's handler. When message 6003 arrives, the nested map in the result is narrowed to the
 * entries for the presenter's locale code. Each key/value pair then becomes a menu item, and the
 * list is pushed to the view.
 */
package unnamed;

import android.content.Context;
import android.os.Message;
import android.text.SpannableString;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.multilingual.model.ISpecificResourceMode;
import com.tuya.smart.multilingual.model.ISpecificResourceView;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Map;

public class SpecificResourceMenuPresenter extends BasePresenter {
    public Context context;
    public ISpecificResourceView view;
    public ISpecificResourceMode model;
    public String localeCode;

    public SpecificResourceMenuPresenter(Context context, ISpecificResourceView currentView, String localeCode) {
        this.context = context;
        this.view = currentView;
        this.localeCode = localeCode;
        model = new SpecificResourceModel(context, mHandler);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 6003:
                Result result = (Result) msg.obj;
                // The outer map is keyed by locale code, and each inner map maps resource keys to
                // text.
                Map<String, Map<String, String>> resourceMap = (Map<String, Map<String, String>>) result.obj;
                ArrayList<MenuBean> menuBeanArrayList = buildMenuBeans(resourceMap);
                view.updateMenuList(menuBeanArrayList);
                break;
        }
        return super.handleMessage(msg);
    }

    public final ArrayList<MenuBean> buildMenuBeans(Map<String, Map<String, String>> resourceMap) {
        ArrayList<MenuBean> menuBeans = new ArrayList<>();
        // A null map or a locale with no entry yields an empty list, which is still sent to the
        // view.
        if (resourceMap == null) {
            return menuBeans;
        }
        Map<String, String> map = resourceMap.get(localeCode);
        if (map == null) {
            return menuBeans;
        }

        // Items follow the inner map's key iteration order, which depends on the map's
        // implementation.
        String[] strings = map.keySet().toArray(new String[map.keySet().size()]);
        MenuBean menuBean = null;
        for (int i = 0; i < strings.length; i++) {
            menuBean = new MenuBean();
            menuBean.setTitle(strings[i]);
            // The key becomes the title and its text becomes the subtitle.
            menuBean.setSubTitle(new SpannableString(map.get(strings[i])));
            fillMenuData(menuBean);
            menuBeans.add(menuBean);
        }
        return menuBeans;
    }

    public void releaseResources() {
        // Only asks the model to fetch; nothing is built here, because menus are built in
        // handleMessage.
        model.fetchResources();
    }

    /**
     * Copies the title and subtitle into an IMenuBean attached as the item's data, using an empty
     * subtitle when none is set.
     */
    public final void fillMenuData(MenuBean menuBean) {
        IMenuBean iMenuBean = new IMenuBean();
        iMenuBean.setTitle(menuBean.getTitle());
        iMenuBean.setSubTitle(menuBean.getSubTitle() != null ? menuBean.getSubTitle().toString() : "");
        menuBean.setData(iMenuBean);
    }
}
