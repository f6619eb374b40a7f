/*
 * Opens app screens by building a named scheme route against the held Activity and handing it to
 * SchemeNavigator.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.homepage.presenter.IRouterPresenter;

public class RouterPresenterImpl implements IRouterPresenter {

    public Activity activity;

    public RouterPresenterImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void openPersonalInfo() {
        // Each open call builds a fresh route, so nothing is kept between calls.
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(activity, "personal_info"));
    }

    @Override
    public void openNetDiagnosis() {
        SchemeNavigator.openRoute(SchemeNavigator.createRoute(activity, "netdiagnosis_home"));
    }

    /** Routes are opened on demand: there is nothing to start or stop. */
    @Override
    public void start() {
    }

    @Override
    public void stop() {
    }
}
