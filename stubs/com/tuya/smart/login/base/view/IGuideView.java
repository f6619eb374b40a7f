// Stand-in for the log-in module's guide view contract: what GuidePresenter calls back.
package com.tuya.smart.login.base.view;

public interface IGuideView {
    void openUrl(String url, String title);

    void gotoNetDiagnosis();

    void onGuideReset();
}
