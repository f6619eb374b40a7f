/*
 * Presenter for the screen that asks an anonymous user to complete account info. On construction
 * it builds a feature list from string resources and hands it to the view. After that it reacts to
 * config messages from UserLoginModel2, which shares its handler, by opening the privacy or
 * service agreement page. It also forwards destruction to that model.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.CommonConfigBean;
import com.tuya.smart.login.base.bean.ExperienceFeatureItemBean;
import com.tuya.smart.login.base.view.IUserInfoCompleteView;

import java.util.ArrayList;

public class UserInfoCompletePresenter extends BasePresenter {
    public Activity activity;
    public IUserInfoCompleteView view;
    public UserLoginModel2 model;

    public UserInfoCompletePresenter(Activity thisActivity, IUserInfoCompleteView view) {
        this.activity = thisActivity;
        this.view = view;
        model = new UserLoginModel2(thisActivity, mHandler);
        // Runs inside the constructor, so the view receives its list immediately and must be ready
        // to accept it.
        loadFeatureList();
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // Cases 1003 and 1005 read a CommonConfigBean from the result and open the privacy or
            // service URL with a localized title. Cases 1004 and 1006 only hide loading.
            case 1003:
                view.hideLoading();
                Result result = (Result) msg.obj;
                CommonConfigBean bean = (CommonConfigBean) result.getObj();
                openAgreementPage(bean.getPrivacy(), activity.getString(R_string.privacy));
                break;
            case 1004:
                view.hideLoading();
                break;
            case 1005:
                view.hideLoading();
                Result serResult = (Result) msg.obj;
                CommonConfigBean serBean = (CommonConfigBean) serResult.getObj();
                openAgreementPage(serBean.getService_url(), activity.getString(R_string.service_agreement));
                break;
            case 1006:
                view.hideLoading();
                break;
        }
        // All messages also go to the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Base cleanup runs first, then the model is destroyed if present.
        if (model != null) {
            model.onDestroy();
        }
    }


    public final ExperienceFeatureItemBean buildAnonymousFeatureItem() {
        String title = activity.getString(R_string.login_anonymous_complete_info);
        String content = activity.getString(R_string.login_anonymous_complete_info_subtitle);
        ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
        bean.setTitle(title);
        bean.setContent(content);
        return bean;
    }

    public void onCompleteClick() {
        view.showCompleteInfo();
    }

    /**
     * The bundle carries the page title and a false "Login" flag, and SchemeNavigator receives it
     * together with the URL.
     */
    public void openAgreementPage(String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        SchemeNavigator.openUrlWithBundle(activity, url, bundle);
    }

    public final void loadFeatureList() {
        ArrayList<ExperienceFeatureItemBean> featureList = new ArrayList<>();
        // The anonymous completion item always comes first.
        ExperienceFeatureItemBean anonymousFeatureItem = buildAnonymousFeatureItem();
        featureList.add(anonymousFeatureItem);
        String experienceFeatures = activity.getString(R_string.login_anonymous_complete_info_content);
        // The resource text is split on "<&&>", so "A<&&>a<&&>B<&&>b" gives four parts and the
        // items (A, a) and (B, b). An odd count adds nothing beyond the first item. String.split
        // drops trailing empty parts, so a trailing separator does not change the count.
        if (!TextUtils.isEmpty(experienceFeatures)) {
            String[] listContent = experienceFeatures.split("<&&>");
            // entries come in title/content pairs
            if (listContent.length % 2 == 0) {
                for (int i = 0; i < listContent.length; i++) {
                    ExperienceFeatureItemBean bean = new ExperienceFeatureItemBean();
                    bean.setTitle(listContent[i]);
                    // The pre-increment reads the content and advances i; together with the loop's
                    // own increment, each pass consumes two parts.
                    bean.setContent(listContent[++i]);
                    featureList.add(bean);
                }
            }
        }
        view.updateFeatureList(featureList);
    }
}
