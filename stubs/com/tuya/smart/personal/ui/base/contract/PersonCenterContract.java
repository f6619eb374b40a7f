// Stand-in for the personal module's contract of the "Me" tab: the page (takes its presenter,
// refreshes) and the presenter (checks unread messages).
package com.tuya.smart.personal.ui.base.contract;

public interface PersonCenterContract {
    interface View {
        void q0(Presenter presenter);

        void d1();
    }

    interface Presenter {
        void u();
    }
}
