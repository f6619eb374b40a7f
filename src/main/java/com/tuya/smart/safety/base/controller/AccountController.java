package com.tuya.smart.safety.base.controller;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tuya.smart.android.base.bean.CountryBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.country.select.api.service.CountrySelectService;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.bean.PersonalBean;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.LoginConfigUtils;
import unnamed.NavigationHelper;
import unnamed.NetworkErrorUtils;
import unnamed.R;
import unnamed.RouteManager;
import unnamed.ServiceLocator;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil2;
import unnamed.UserBusiness;

/**
 * The account and security page (AccountFragment): the presenter makes the page's rows from the
 * account that the app holds (its region, bound phone and e-mail, and its password) and opens each
 * row's page; the view shows the rows.
 */
public final class AccountController {

    private AccountController() {
    }

    public interface IAccountView {
        void onMenusLoaded(List<MenuBean> menus);
    }

    public static class Presenter {
        /** The results that AccountFragment handles: an e-mail or a phone bound, the phone or e-mail changed. */
        static final int REQUEST_BIND_EMAIL = 11;
        static final int REQUEST_BIND_PHONE = 110;
        static final int REQUEST_CHANGE = 141;

        private final Activity activity;
        private IAccountView view;
        private final UserBusiness business = new UserBusiness();

        public Presenter(Activity activity, IAccountView view) {
            this.activity = activity;
            this.view = view;
        }

        /** Asks the cloud for the user's profile, keeps its phone and e-mail on the held user and shows the rows. */
        public void loadAccountInfo() {
            business.getPersonalInfo(new Business.ResultListener<PersonalBean>() {
                @Override
                public void onFailure(BusinessResponse response, PersonalBean bean, String apiName) {
                    if (view != null) {
                        NetworkErrorUtils.handleNetworkErrorDetail(activity, response.getErrorCode(), response.getErrorMsg());
                    }
                }

                @Override
                public void onSuccess(BusinessResponse response, PersonalBean bean, String apiName) {
                    User user = TuyaHomeSdk.getUserInstance().getUser();
                    if (user != null && bean != null) {
                        user.setMobile(bean.getMobile());
                        user.setEmail(bean.getEmail());
                        TuyaHomeSdk.getUserInstance().saveUser(user);
                    }
                    onUserInfoUpdated();
                }
            });
        }

        /**
         * The third-party accounts bound to the user. The app names no cloud call that lists them and
         * nothing in it binds one from this page, so the page shows none.
         */
        public void loadBindInfo() {
        }

        /**
         * The cloud project, log-in verification and authorisation rows: the app names no cloud call
         * that answers them, so the page shows none.
         */
        public void loadExtraInfo() {
        }

        /**
         * Shows the rows of the held user: region; phone and e-mail, bound or to bind; the password, which
         * is changed with a code sent to the bound phone or e-mail, once one is bound.
         */
        public void onUserInfoUpdated() {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (view == null || user == null) {
                return;
            }
            List<MenuBean> menus = new ArrayList<>();
            menus.add(menu("region", R.string.account_region, regionName(user.getPhoneCode())));
            menus.add(menu("empty", 0, null));
            boolean phone = !TextUtils.isEmpty(user.getMobile());
            menus.add(menu(phone ? "phoneNumber" : "bindPhone", phone ? R.string.login_phone : R.string.click_bind_phone, user.getMobile()));
            boolean email = !TextUtils.isEmpty(user.getEmail());
            menus.add(menu(email ? "email" : "bindEmail", email ? R.string.login_email : R.string.account_bind_email, user.getEmail()));
            if (phone || email) {
                menus.add(menu("empty", 0, null));
                menus.add(menu("password", R.string.account_password, null));
            }
            view.onMenusLoaded(menus);
        }

        private MenuBean menu(String tag, int title, String subTitle) {
            MenuBean menu = new MenuBean();
            menu.setTag(tag);
            if (title != 0) {
                menu.setTitle(activity.getString(title));
            } else {
                menu.setTitleSize(12);
            }
            menu.setSubTitle(subTitle);
            return menu;
        }

        /** The phone's country when it has the calling code, else the countries of the code, "/" between them. */
        private String regionName(String phoneCode) {
            CountrySelectService service = (CountrySelectService) ServiceLocator.getInstance().findService(CountrySelectService.class.getName());
            if (service == null) {
                return "";
            }
            String own = service.getCountryKey(activity);
            if (TextUtils.equals(phoneCode, service.getCountryNum(own))) {
                return service.getCountryTitle(own);
            }
            StringBuilder names = new StringBuilder();
            for (CountryBean country : service.q0()) {
                if (TextUtils.equals(phoneCode, country.getCode())) {
                    names.append(names.length() > 0 ? "/" : "").append(country.getEnglish());
                }
            }
            return names.toString();
        }

        /**
         * Opens a row's page: a bound phone or e-mail is changed, an unbound one bound; the password
         * is changed with a code sent to the account (AccountVertifyFragment). The region has no page.
         */
        public void onMenuItemClick(View pageView, Activity activity, MenuBean menu) {
            User user = TuyaHomeSdk.getUserInstance().getUser();
            if (user == null) {
                return;
            }
            Bundle args = new Bundle();
            switch (menu.getTag()) {
                case "phoneNumber":
                case "email":
                    boolean phone = "phoneNumber".equals(menu.getTag());
                    if (!LoginConfigUtils.canModifyAccount() || (phone && !LoginConfigUtils.canModifyPhone(activity))) {
                        return;
                    }
                    args.putBoolean("is_change_phone_type", phone);
                    args.putString("phoneOrEmailType", menu.getTitle());
                    args.putBoolean("islogin", true);
                    RouteManager.openRoute(RouteManager.createRoute(activity, "wiser_change_phone_email").putExtras(args).withRequestCode(REQUEST_CHANGE));
                    break;
                case "bindPhone":
                    RouteManager.openRoute(RouteManager.createRoute(activity, "wiser_bind_cellphonestyle1").putExtras(args).withRequestCode(REQUEST_BIND_PHONE));
                    break;
                case "bindEmail":
                    args.putString("countryCode", user.getPhoneCode());
                    args.putString("phoneOrEmailType", menu.getTitle());
                    RouteManager.openRoute(RouteManager.createRoute(activity, "wiser_bind_email_style").putExtras(args).withRequestCode(REQUEST_BIND_EMAIL));
                    break;
                case "password":
                    boolean byPhone = TextUtils.isEmpty(user.getEmail());
                    args.putString("username", byPhone ? StatusBarHelper.formatMobile(user.getMobile()) : user.getEmail());
                    args.putString("countryCode", user.getPhoneCode());
                    args.putBoolean("isPhoneType", byPhone);
                    NavigationHelper.findNavController(pageView).navigate(R.id.fragment_account_vertify, args);
                    break;
                default:
                    break;
            }
        }

        /** The switch rows (gesture password, log-in verification) have no pages in the app, and no row shows one. */
        public void onSwitchClick(Activity activity, int requestCode, View switchView, boolean checked, String tag) {
        }

        public void showSuccessMessage(String message) {
            ToastUtil2.show(activity, message);
        }

        public void showAlreadyBoundTip(String message) {
            FamilyDialogUtils.showMessageDialog(activity, null, message, null);
        }

        public void onDestroy() {
            view = null;
            business.onDestroy();
        }
    }
}
