// Stand-in for the personal module's contract of the "Me" tab: the page (takes its presenter,
// refreshes) and the presenter (checks unread messages, stops with the page).
package com.tuya.smart.personal.ui.base.contract;

public interface PersonCenterContract {
    interface View {
        void setPresenter(Presenter presenter);

        void onViewRefresh();
    }

    interface Presenter {
        void refresh();

        void onDestroy();
    }
}
