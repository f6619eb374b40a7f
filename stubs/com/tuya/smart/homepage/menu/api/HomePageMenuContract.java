// Stand-in for the home page menu library's view/presenter contract, for unnamed.HomePageMenuView;
// the view calls none of its members.
package com.tuya.smart.homepage.menu.api;

public interface HomePageMenuContract {
    interface View<P> {
    }

    interface Presenter {
    }
}
