/*
 * Runs the home tab's left drawer. It inflates the drawer layout into a given root and fills the
 * avatar, nickname, masked account and version labels from the SDK's current user. It also shows
 * the presenter's menu list in a vertical RecyclerView. The presenter pushes menu updates back
 * through the contract's view methods, and the global event bus delivers profile-change and flag
 * events. The constructor registers on the bus, so destroy must be called to unregister and
 * release the presenter.
 */
package com.tuya.smart.hometab;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.ui.base.contract.PersonCenterControllerContract;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.wiserlib.NewFunctionEvent;
import com.tuyasmart.stencil.bean.MenuBean;
import com.tuyasmart.stencil.event.PersonalInfoEvent;

import java.util.ArrayList;

import unnamed.BooleanHolder;
import unnamed.DrawerLayoutRes;
import unnamed.PersonalCenterPresenter;
import unnamed.UserInfoChangedEvent;
import unnamed.HomeMenuAdapter;
import unnamed.HomeTabIdRes;
import unnamed.PersonalInfoChangeModel;
import unnamed.GlobalConfig;
import unnamed.ServiceLocator;
import unnamed.DataMasker;
import unnamed.StringRes;

public class DrawerLayoutManager implements PersonCenterControllerContract.View, View.OnClickListener, PersonalInfoEvent, NewFunctionEvent {

    public final Context context;
    public final DrawerLayout drawerLayout;
    public RecyclerView listView;
    public SimpleDraweeView avatarView;
    public HomeMenuAdapter adapter;
    public TextView nickNameView;
    public TextView bindAccountView;
    public String nickName;
    public String accountText;
    public PersonCenterControllerContract.Presenter presenter;

    public DrawerLayoutManager(Context context, ViewGroup rootView, DrawerLayout drawerLayout) {
        this.context = context;
        this.drawerLayout = drawerLayout;
        if (this.drawerLayout != null) {
            drawerLayout.setScrimColor(Color.parseColor("#E6" + "FFFFFF"));
            drawerLayout.setDrawerElevation(50);
        }
        // The presenter must exist before initViews, because the menu adapter is built with it.
        presenter = new PersonalCenterPresenter(context, this);

        // With a non-null root, View.inflate attaches the layout to rootView and returns rootView,
        // so initViews looks up the drawer's views inside it.
        View view = View.inflate(context, DrawerLayoutRes.layout_drawerlayout_left, rootView);
        initViews(view);
        // Runs after initViews because it writes to the adapter and the label views that initViews
        // assigns.
        refreshUserInfo();
        TuyaSdk.getEventBus().register(this);
    }

    /**
     * Empty or null input shows the set-nickname prompt instead, and the event is posted after the
     * label changes in both cases.
     */
    public void setNickName(String nickName) {
        this.nickName = nickName;
        if (TextUtils.isEmpty(nickName)) {
            this.nickName = context.getString(StringRes.click_set_neekname);
        }
        nickNameView.setText(this.nickName);
        TuyaSdk.getEventBus().post(new UserInfoChangedEvent());
    }

    public void setAccount(String account) {
        this.accountText = account;
        if (TextUtils.isEmpty(account)) {
            this.accountText = ServiceLocator.getAppContext().getString(StringRes.click_bind_phone);
        }
        // The fallback prompt also goes through DataMasker.mask, not only real account text.
        bindAccountView.setText(DataMasker.mask(this.accountText));
    }

    public void refreshAvatar() {
        String headPic = getHeadPicUrl();
        if (!TextUtils.isEmpty(headPic)) {
            avatarView.setImageURI(headPic);
        }
    }

    /**
     * Returns null both when no user is loaded and when the head picture is empty, so callers need
     * only one emptiness check.
     */
    public final String getHeadPicUrl() {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return null;
        }
        String headPic = user.getHeadPic();
        if (TextUtils.isEmpty(headPic)) {
            return null;
        }
        return headPic;
    }

    public final void refreshUserInfo() {
        // The menu list is refreshed before the user check, so it updates even when no user is
        // loaded; in that case the labels keep their previous text.
        ArrayList<MenuBean> datas = presenter.getMenuList();
        adapter.setData(datas);

        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        nickName = user.getNickName();
        if (TextUtils.isEmpty(nickName)) {
            nickName = context.getString(StringRes.click_set_neekname);
        }
        // Mobile wins over email. A user with a mobile shows the phone-masked number; with no
        // mobile, the masked email is used, and if that masking result is empty, the bind-phone
        // prompt is shown.
        accountText = user.getMobile();
        if (TextUtils.isEmpty(accountText)) {
            String email = user.getEmail();
            accountText = DataMasker.maskEmail(email);
            if (TextUtils.isEmpty(accountText)) {
                accountText = context.getString(StringRes.click_bind_phone);
            }
        } else {
            accountText = DataMasker.maskPhone(accountText);
        }

        String headPic = user.getHeadPic();
        if (!TextUtils.isEmpty(headPic)) {
            avatarView.setImageURI(headPic);
        }

        nickNameView.setText(nickName);
        bindAccountView.setText(accountText);
    }

    public final void initViews(View view) {
        avatarView = view.findViewById(HomeTabIdRes.sdv_user_icon);
        bindAccountView = view.findViewById(HomeTabIdRes.tv_bind_account);
        nickNameView = view.findViewById(HomeTabIdRes.tv_nick_name);
        listView = view.findViewById(HomeTabIdRes.rv_list);
        TextView rlSetting = view.findViewById(HomeTabIdRes.tv_version);

        view.findViewById(HomeTabIdRes.rl_goto_personal_info).setOnClickListener(this);
        view.findViewById(HomeTabIdRes.tv_close_left).setOnClickListener(this);

        String versionName = GlobalConfig.getVersionName();
        rlSetting.setText(String.format("Version：%s", versionName));
        LinearLayoutManager mLinerManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        listView.setLayoutManager(mLinerManager);
        adapter = new HomeMenuAdapter(this.context, presenter);
        listView.setAdapter(adapter);

        ImageView iv_logo = view.findViewById(HomeTabIdRes.iv_logo);
        // When the app-sign string resource equals the literal checked here, the default logo is
        // replaced with an alternate drawable.
        if ("Elko".equals(context.getString(StringRes.custom_app_sign))) {
            iv_logo.setImageResource(R.drawable.homepage_drawaer_logo_elko);
        }
    }

    /**
     * Balances the register call in the constructor; the presenter is released first, then bus
     * events stop.
     */
    public void destroy() {
        if (this.presenter != null) {
            presenter.onDestroy();
        }
        TuyaSdk.getEventBus().unregister(this);
    }

    public void openDrawer() {
        drawerLayout.openDrawer(Gravity.START);
    }

    public void closeDrawer() {
        drawerLayout.closeDrawer(Gravity.START);
    }

    public void addDrawerListener(DrawerLayout.DrawerListener listener) {
        if (this.drawerLayout == null) {
            return;
        }
        drawerLayout.addDrawerListener(listener);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == HomeTabIdRes.rl_goto_personal_info) {
            presenter.gotoPersonalInfo();
        } else if (id == HomeTabIdRes.tv_close_left) {
            drawerLayout.closeDrawer(Gravity.START);
        }
    }

    @Override
    public void updateMenuList(final ArrayList<MenuBean> menuBeans) {
        // Called back by the presenter with a new menu list; besides refreshing the adapter, it
        // posts the same user-info-changed event as setNickName.
        adapter.setData(menuBeans);
        TuyaSdk.getEventBus().post(new UserInfoChangedEvent());
    }

    @Override
    public void setPresenter(PersonCenterControllerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void updateState(boolean flag) {

    }

    @Override
    public void onEvent(PersonalInfoChangeModel headPicEvent) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        if (user == null) {
            return;
        }
        setNickName(user.getNickName());
        setAccount(user.getUsername());
        refreshAvatar();
    }

    @Override
    public void onEventMainThread(BooleanHolder booleanHolder) {
        // The flag is only forwarded once the adapter exists; initViews builds it before the
        // constructor registers on the bus.
        if (adapter != null) {
            adapter.updateFlag(booleanHolder.flag);
        }
    }
}
