// Stand-in for the personal module's contract of the personal centre's menu: the view (the home
// screen's left drawer) shows the menu and the update tip, the presenter builds the menu and
// handles its clicks. The drawer and the presenter name two of its calls differently; each pair is
// one call here.
package com.tuya.smart.personal.ui.base.contract;

import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;

public interface PersonCenterControllerContract {
    interface View {
        void updateMenuList(ArrayList<MenuBean> menuBeans);

        void setPresenter(Presenter presenter);

        /** Shows or hides the update tip. */
        void updateState(boolean flag);

        default void showUpdateTip(boolean show) {
            updateState(show);
        }
    }

    interface Presenter {
        /** Builds the menu anew, hands it to the view and returns it. */
        ArrayList<MenuBean> refreshMenuList();

        default ArrayList<MenuBean> getMenuList() {
            return refreshMenuList();
        }

        void onPersonalInfoClick();

        default void gotoPersonalInfo() {
            onPersonalInfoClick();
        }

        void onMenuItemClick(int position);

        void onDestroy();
    }
}
