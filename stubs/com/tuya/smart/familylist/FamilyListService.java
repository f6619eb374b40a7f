// Stand-in for the family-list library's family switcher: a tap on a home page's title shows the user's homes (the
// family service's list, the current one checked) in a drop-down under the title; the picked home becomes the
// current one through the family service, which tells its observers.
package com.tuya.smart.familylist;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.home.sdk.bean.HomeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ServiceLocator;

public class FamilyListService extends AbsFamilyListService {
    private PopupWindow popup;

    @Override
    public void showFamilyList(Activity activity, View anchor) {
        AbsFamilyService family = ServiceLocator.getService(AbsFamilyService.class.getName());
        if (activity == null || anchor == null || family == null) {
            return;
        }
        final List<HomeBean> homes = family.getHomeList();
        List<String> names = new ArrayList<>();
        for (HomeBean home : homes) {
            names.add(home.getName());
        }
        ListView list = new ListView(activity);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_single_choice, names));
        for (int i = 0; i < homes.size(); i++) {
            list.setItemChecked(i, homes.get(i).getHomeId() == family.getCurrentHomeId());
        }
        onDestroy();
        final PopupWindow shown = new PopupWindow(list, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        shown.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        list.setOnItemClickListener((parent, view, position, id) -> {
            shown.dismiss();
            HomeBean picked = homes.get(position);
            if (picked.getHomeId() != family.getCurrentHomeId()) {
                family.O1(picked.getHomeId(), picked.getName());
            }
        });
        popup = shown;
        shown.showAsDropDown(anchor);
    }

    @Override
    public void onDestroy() {
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        popup = null;
    }
}
