/*
 * Shows the push-notification settings screen: a do-not-disturb master switch, a menu list
 * supplied by the controller, an optional line-notify row and a message switch. onCreateView
 * creates a NodisturbSwitchController.Presenter before building the views, because initView and
 * every listener call into it. User actions are passed to the presenter, which answers through the
 * NodisturbSwitchView methods updateMenuList, refreshDndSwitch and the goto navigations.
 * Do-not-disturb state is read from DndStateHelper, where 1 means on, and the message switch is
 * derived from two stored preferences. Returning from the setting activity with code 1111 moves on
 * to the no-disturb list fragment.
 */
package com.tuya.smart.message.base.land;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.message.base.activity.line.LineNotifyActivity;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbMoreSettingActivity;
import com.tuya.smart.message.base.activity.nodisturb.NoDisturbSettingActivity;
import com.tuya.smart.message.base.controller.NodisturbSwitchController;
import com.tuya.smart.uispecs.component.SwitchButton;
import com.tuyasmart.stencil.adapter.MenuList2Adapter;
import com.tuyasmart.stencil.base.fragment.BaseFragment;
import com.tuyasmart.stencil.bean.BorderBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ConfigStore;
import unnamed.ResourceIds2;
import unnamed.NavigationHelper;
import unnamed.IdResources;
import unnamed.DndStateHelper;
import unnamed.MenuItemDecoration;
import unnamed.StringResources2;
import unnamed.LayoutResources2;
import unnamed.ActivityNavigator2;
import unnamed.ServiceLocator;
import unnamed.RecyclerViewHelper;

public class NodisturbSwitchFragment extends BaseFragment implements NodisturbSwitchController.NodisturbSwitchView {

    public SwitchButton switchButton;
    public RecyclerView recyclerView;
    public MenuList2Adapter adapter;
    public NodisturbSwitchController.Presenter controller;
    /**
     * Starts empty in initView and is replaced by updateMenuList; onMenuSwitchChanged receives it
     * so the presenter works on the list currently shown.
     */
    public List<MenuBean> menuBeans;
    public RelativeLayout messageLayout;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources2.personal_fragment_nodisturb_switch, container, false);
        // Must exist before initView, which calls hasLineLogged and installs listeners that use
        // it.
        controller = new NodisturbSwitchController.Presenter(getContext(), this);
        initToolbar(view);
        initMenu();
        initView(view);
        return view;
    }

    @Override
    public String getPageName() {
        return "NodisturbSwitchFragment";
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    public final void initMenu() {
        setTitle(getString(StringResources2.ty_message_push_title));
    }

    public final void initView(View view) {
        switchButton = view.findViewById(IdResources.sb_message_check);
        // The switch is set from stored state before its listener is attached, so this initial
        // value is not reported to onDndSwitchChanged.
        refreshDndSwitch();
        switchButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                controller.onDndSwitchChanged(isChecked);
            }
        });

        recyclerView = view.findViewById(IdResources.rv_message_switch);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        RecyclerViewHelper.setUp(recyclerView);

        adapter = new MenuList2Adapter(getContext());
        // The decoration gets the adapter as well as the layout manager, so it can draw borders
        // from the menu items.
        recyclerView.addItemDecoration(new MenuItemDecoration(recyclerView, layoutManager, adapter));
        recyclerView.setAdapter(adapter);

        adapter.setOnItem2ClickListener(new MenuList2Adapter.OnItem2ClickListener() {
            @Override
            public void onItemClick(MenuBean menuBean) {
                controller.onMenuItemClick(getContext(), menuBean);
            }
        });

        adapter.setOnSwitchButtonCheckedListener(new MenuList2Adapter.OnSwitchButtonCheckedListener() {
            @Override
            public void onSwitchButtonChecked(MenuBean menuBean, boolean checked) {
                controller.onMenuSwitchChanged(menuBeans, menuBean, checked);
            }
        });

        RelativeLayout lineSwitchLayout = view.findViewById(IdResources.rl_line_switch);
        boolean enableLineNotify = ConfigStore.getBoolean("isSupportLineNotify", ServiceLocator.getApplication().getResources().getBoolean(ResourceIds2.isSupportLineNotify));
        boolean lineHasLogged = controller.hasLineLogged();
        // The line-notify row is shown only when the feature flag is true and the presenter
        // reports no line login; otherwise it is hidden and gets no click listener.
        if (enableLineNotify && !lineHasLogged) {
            lineSwitchLayout.setVisibility(View.VISIBLE);
            lineSwitchLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewTrackerAgent.onClick(v);
                    controller.onLineSwitchClick();
                }
            });
        } else {
            lineSwitchLayout.setVisibility(View.GONE);
        }

        menuBeans = new ArrayList<>();
        SwitchButton messageSwitch = view.findViewById(IdResources.sb_message);
        messageLayout = view.findViewById(IdResources.rl_message);
        // Both preferences default to true when never stored.
        boolean pushSwitchStatus = PreferencesUtil.getBoolean("nodisturb_switch_family", true);
        boolean pushSwitch = PreferencesUtil.getBoolean("nodisturb_switch_notify", true);
        // The message switch is off only when both preferences are false; for example family false
        // and notify true still shows it checked. It is set before its listener, so no change is
        // reported.
        if (!pushSwitchStatus && !pushSwitch) {
            messageSwitch.setChecked(false);
        } else {
            messageSwitch.setChecked(true);
        }
        messageSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ViewTrackerAgent.onCheckedChanged(buttonView, isChecked);
                controller.onMessageSwitchChanged(isChecked);
            }
        });
    }

    @Override
    public void updateMenuList(List<MenuBean> menuBeans) {
        // The field is replaced so later switch callbacks pass this list to the presenter.
        this.menuBeans = menuBeans;
        // Item borders depend on the menu tag
        for (MenuBean item : menuBeans) {
            // TAG_NOTIFY gets no border, the two alarm tags get a thin middle border, and any
            // other tag keeps the border it already has.
            switch (item.getTag()) {
                case "TAG_NOTIFY":
                    item.setBorderBean(null);
                    break;
                case "TAG_ALARM":
                case "TAG_ALARM_DND":
                    item.setBorderBean(BorderBean.thinMiddle());
                    break;
            }
        }
        adapter.setData(menuBeans);
        // The message row is visible only when the state is exactly 1, so the list and the row are
        // refreshed together.
        int status = DndStateHelper.getDndState();
        if (status == 1) {
            messageLayout.setVisibility(View.VISIBLE);
        } else {
            messageLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshDndSwitch() {
        int status = DndStateHelper.getDndState();
        // State 1 checks the switch; any other value, including unknown ones, unchecks it.
        if (status == 1) {
            switchButton.setChecked(true);
        } else {
            switchButton.setChecked(false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must be 1111, matching the request made in gotoNoDisturbSetting; any other
        // result stays on this screen.
        if (requestCode == 1111 && resultCode == 1111) {
            gotoNoDisturbList();
        }
    }

    @Override
    public void gotoNoDisturbList() {
        NavigationHelper.findController(getView()).navigate(IdResources.fragment_no_disturb_list);
    }

    @Override
    public void gotoNoDisturbSetting() {
        Intent intent = new Intent(getContext(), NoDisturbSettingActivity.class);
        // The select-all preference is reset before each launch, and the first-time and
        // split-screen extras are set for the setting activity.
        PreferencesUtil.set("nodisturb_select_all", true);
        intent.putExtra("EXTRA_DEVICE_ALARM_NODISTURB_FIRST", true);
        intent.putExtra("extra_pad_split_screen", true);
        ActivityNavigator2.startActivityForResult(getActivity(), intent, 1111, 3, false);
    }

    @Override
    public void gotoMoreSetting() {
        Intent intent = new Intent(getContext(), NoDisturbMoreSettingActivity.class);
        // Launched without a request code, so this fragment receives no result from it.
        startActivity(intent);
    }

    @Override
    public void gotoLineNotify() {
        Intent intent = new Intent(getContext(), LineNotifyActivity.class);
        // Started through ActivityNavigator2 with no result expected, unlike the setting activity.
        ActivityNavigator2.startActivity(getActivity(), intent, 0, false);
    }
}
