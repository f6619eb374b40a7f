// Stand-in for the personal-settings module's settings menu page (the ISettingView of the app's
// SettingPresenter): one row a menu entry, title and subtitle, a switch for switch rows; a tap goes
// through the presenter's in-graph navigation.
package com.tuya.com.personal_setting.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tuya.com.personal_setting.model.ISettingView;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.List;

import unnamed.SettingPresenter;

public class SettingFragment extends Fragment implements ISettingView {
    private LinearLayout list;
    private SettingPresenter presenter;
    private boolean switchesEnabled = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        android.widget.ScrollView scroll = new android.widget.ScrollView(requireContext());
        scroll.addView(list);
        presenter = new SettingPresenter(requireActivity(), this);
        return scroll;
    }

    @Override
    public void onResume() {
        super.onResume();
        presenter.onShow();
    }

    @Override
    public void onDestroyView() {
        presenter.onDestroy();
        super.onDestroyView();
    }

    @Override
    public void updateSwitchState(boolean on) {
        switchesEnabled = on;
    }

    @Override
    public void showMenuList(List<MenuBean> menuBeans) {
        if (list == null) {
            return;
        }
        list.removeAllViews();
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        for (MenuBean menu : menuBeans) {
            if ("empty".equals(menu.getTag()) || TextUtils.isEmpty(menu.getTitle())) {
                list.addView(new View(requireContext()), new LinearLayout.LayoutParams(1, pad / 2));
                continue;
            }
            CharSequence text = TextUtils.isEmpty(menu.getSubTitle()) ? menu.getTitle() : menu.getTitle() + "    " + menu.getSubTitle();
            TextView row;
            if (menu.getSwitchMode() == 1 || menu.getSwitchMode() == 2) {
                Switch toggle = new Switch(requireContext());
                toggle.setChecked(menu.getSwitchMode() == 1);
                toggle.setEnabled(switchesEnabled);
                toggle.setOnCheckedChangeListener((CompoundButton b, boolean on) -> presenter.onMenuSwitchChanged(menu, on));
                row = toggle;
            } else {
                row = new TextView(requireContext());
                row.setOnClickListener(v -> {
                    if ("logout".equals(menu.getTag())) {
                        presenter.showLogoutDialog();
                    } else {
                        presenter.onMenuClickWithNavigation(menu);
                    }
                });
            }
            row.setText(text);
            row.setPadding(pad, pad, pad, pad);
            row.setTag(menu.getTag());
            list.addView(row);
        }
    }
}
