// Stand-in for the home page security-entrance library's view/presenter contract. Called members only.
package com.tuya.smart.homepage.security.api;

import androidx.fragment.app.Fragment;

public interface SecurityContract {
    interface View<P extends Presenter> {
        Fragment getFragment();

        void setPresenter(P presenter);

        /** The security entrance is shown / hidden. */
        void onShow();

        void onHide();

        boolean isHomeTabSelected();

        /** Whether the view's page is resumed. */
        default boolean u1() {
            Fragment fragment = getFragment();
            return fragment != null && fragment.isResumed();
        }
    }

    interface Presenter {
        /** Checks the security entrance of the home; done (may be null) runs once it is checked. */
        void f(long homeId, Runnable done);
    }
}
