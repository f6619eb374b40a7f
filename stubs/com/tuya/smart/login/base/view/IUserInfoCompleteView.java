// Stand-in for the login module's view contract IUserInfoCompleteView (outside code): the
// complete-your-account page of a trial (anonymous) account, as its presenter drives it.
package com.tuya.smart.login.base.view;

import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;

import java.util.ArrayList;

public interface IUserInfoCompleteView {
    void hideLoading();

    /** Goes on to the form where the account's details are completed. */
    void showCompleteInfo();

    void updateFeatureList(ArrayList<ExperienceFeatureItemBean> features);
}
