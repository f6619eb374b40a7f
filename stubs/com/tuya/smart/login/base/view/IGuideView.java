// Stand-in for the log-in module's guide view contract: what GuidePresenter calls back.
package com.tuya.smart.login.base.view;

public interface IGuideView {
    void openUrl(String url, String title);

    void gotoNetDiagnosis();

    /** The guide starts again (the classic guide screen has nothing to reset). */
    default void onGuideReset() {
    }

    /** The guide is done and the user is still to log in. */
    default void onGuideFinished() {
    }

    /** The account and region that a "try it now" log-in is for. */
    default void setAccountInfo(String account, String region) {
    }

    /** A log-in is about to start (the screen asks the user to confirm it). */
    default void onStartLoading() {
    }

    /** The log-in started by onStartLoading ended. */
    default void onStopLoading() {
    }
}
