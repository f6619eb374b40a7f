/*
 * Hands menu lists and the config status from a MenuConfigDataSource to result callbacks.
 * initDataSource must run before any query, because menuConfigSource is null until then. Each
 * query calls onSuccess synchronously on the caller's thread, and onError is never used.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

public class MenuConfigLoader {
    public MenuConfigDataSource menuConfigSource;
    public final String configListFileName = "configList.json";
    public final String devBaseInfoKey = "devBaseInfo";

    public void loadMenuList(String devId, boolean isShared, ITuyaResultCallback<List<MenuBean>> callback) {
        callback.onSuccess(menuConfigSource.getMenuList(devId, isShared));
    }

    public void loadMenuListForHome(long homeId, boolean isShared, ITuyaResultCallback<List<MenuBean>> callback) {
        callback.onSuccess(menuConfigSource.getHomeMenuList(homeId, isShared));
    }

    public void initDataSource(Context context) {
        menuConfigSource = new MenuConfigDataSource(context);
    }

    public void queryConfigStatus(ITuyaResultCallback<Boolean> callback) {
        callback.onSuccess(menuConfigSource.getConfigStatus());
    }
}
