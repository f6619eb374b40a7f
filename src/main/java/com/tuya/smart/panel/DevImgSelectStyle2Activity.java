/*
 * Hosts the image picker as a pager of picker fragments, where each page index is passed to its
 * fragment as the type. When the app sign resource matches the checked value, two pages (icons and
 * images) appear under a visible tab strip. Otherwise only the icon page appears and the strip is
 * hidden. The same check appears in initView and in getCount, so both must change together. When
 * the pad dialog check holds, the pad layout helper adjusts the window and a custom theme is used.
 */
package com.tuya.smart.panel;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.uispecs.component.ScrollViewPager;
import com.tuya.smart.uispecs.component.tab.PagerTab;

import unnamed.BaseActivity;
import unnamed.BaseFragmentPagerAdapter;
import unnamed.LayoutResourceIds;
import unnamed.PadLayoutUtils;
import unnamed.PanelStringIds;
import unnamed.ViewResourceIds;

public class DevImgSelectStyle2Activity extends BaseActivity {
    public static final String PAGE_NAME = DevImgSelectStyle2Activity.class.getName();

    public PagerTab pagerTab;
    public ScrollViewPager viewPager;
    public RelativeLayout pagerTabContainer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResourceIds.activity_dev_img_select_style2);
        // Applied right after the content view is set, before the toolbar and the views are looked
        // up.
        PadLayoutUtils.applyPadDialogLayout(this);
        initToolbar();
        initView();
        initData();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        // The Up button records the click for tracking, then acts like back.
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                onBackPressed();
            }
        });
        setTitle(getString(PanelStringIds.sewiser_choose_from_local_img_title));
    }

    public final void initView() {
        pagerTab = findViewById(ViewResourceIds.pb_title);
        viewPager = findViewById(ViewResourceIds.viewPager);
        pagerTabContainer = findViewById(ViewResourceIds.rl_pagertab);

        if("Kestrel".equals(getString(PanelStringIds.custom_app_sign))) {
            // The offscreen limit matches the page count, so every page stays alive.
            viewPager.setOffscreenPageLimit(2);
            pagerTabContainer.setVisibility(View.VISIBLE);
        } else {
            viewPager.setOffscreenPageLimit(1);
            pagerTabContainer.setVisibility(View.GONE);
        }

        DevImgPagerAdapter adapter = new DevImgPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // Linked only after the pager has its adapter.
        pagerTab.setViewPager(viewPager);
    }

    public final void initData() {

    }

    public class DevImgPagerAdapter extends BaseFragmentPagerAdapter {

        public DevImgPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Must agree with the check in initView, which shows the tab strip only when there are
            // two pages.
            if("Kestrel".equals(getString(PanelStringIds.custom_app_sign))) {
                return 2;
            } else {
                return 1;
            }
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Page 0 is the icon set, and any other position is the image set.
            if (position != 0) {
                return getString(PanelStringIds.sewiser_set_images_title);
            } else {
                return getString(PanelStringIds.sewiser_set_icons_title);
            }
        }

        @Override
        public Fragment createFragment(int position) {
            DevImgSelectFragment fragment = new DevImgSelectFragment();
            Bundle bundle = new Bundle();
            // The page index becomes the fragment's type: 0 loads icons and 1 loads images.
            bundle.putInt("type", position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);

        }
    }

    @Override
    public String getPageName() {
        return PAGE_NAME;
    }

    @Override
    public boolean isUseCustomTheme() {
        // The custom theme is used exactly when the pad dialog layout applies.
        return PadLayoutUtils.shouldApplyPadDialog();
    }
}
