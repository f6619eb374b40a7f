/*
 * View contract for the scene list screen. It receives banners, scenes, an empty state and network
 * errors, and brackets loads with `loadStart`/`loadFinish` and `setRefreshing`. It shows toasts
 * and dialogs, and is told when scenes are saved or renamed, the family changes or a menu item is
 * removed.
 */
package com.tuya.smart.scene.ui;

import com.tuya.smart.scene.base.bean.BannerLeadBean;
import com.tuya.smart.scene.base.bean.SceneMenuBean;
import com.tuya.smart.scene.base.bean.SmartSceneBean;

import java.util.List;

public interface IWiserSceneListView {

    void showEmpty();

    void showMemberNotOperateDialog();

    void loadStart();

    void loadFinish();

    void showDialog();

    void dismissDialog();

    void onSceneRenamed(String sceneId);

    void onSceneSaved(SmartSceneBean smartSceneBean);

    void updateFamilyName(String name);

    /**
     * Overloaded with the `String` form below, so callers pass either a resource id or ready text.
     */
    void showToast(int resId);

    void showToast(String msg);

    void hideDialog();

    void setRefreshing(boolean enabled);

    void showNetworkError();

    void showBanners(List<BannerLeadBean> bannerLeadBeanList);

    void showScenes(List<SmartSceneBean> smartSceneBeanList);

    void onFamilyChanged(String familyName);

    void setItemEnabled(int position, boolean enabled);

    void setMenuEnabled(boolean enabled);

    void onMenuRemoved(SceneMenuBean menuItem);
}
