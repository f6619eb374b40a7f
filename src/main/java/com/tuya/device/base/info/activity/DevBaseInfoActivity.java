/*
 * Shows a device's or group's base-info menu with a header image, leaving loading and menu actions
 * to DevBaseInfoPresenter. The presenter is built from the intent in onCreate and calls back
 * through setMenuList, the update subtitle methods and refreshMenuList. This activity edits the
 * shared menuList and pushes it to the adapter, and it forwards activity results, permission
 * results and destruction to the presenter. imageHidden decides whether image rows are dropped
 * from the list and whether a tap on the header image does anything.
 */
package com.tuya.device.base.info.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.device.base.info.adapter.DevBaseInfoAdapter;
import com.tuya.device.base.info.view.IDevBaseInfoView;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.wiserlib.WiserPidUtil;
import com.tuyasmart.stencil.bean.IMenuBean;
import com.tuyasmart.stencil.bean.MenuBean;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import unnamed.BaseActivity;
import unnamed.DevBaseInfoPresenter;
import unnamed.Ids;
import unnamed.Layouts;
import unnamed.PadLayoutUtils;
import unnamed.RecyclerViewUtils;
import unnamed.Strings;
import unnamed.ViewVisibilityUtils;

public class DevBaseInfoActivity extends BaseActivity implements IDevBaseInfoView {

    public RecyclerView recyclerView;
    public DevBaseInfoAdapter adapter;
    public DevBaseInfoPresenter presenter;
    public SimpleDraweeView deviceImage;

    /**
     * Shared by the presenter callbacks. The update methods change its MenuBean data in place, and
     * setMenuList replaces the whole list.
     */
    public List<MenuBean> menuList = new ArrayList<>();

    /**
     * Set by the presenter through setImageHidden. While true, image rows are left out of the
     * shown list and taps on the image are ignored.
     */
    public Boolean imageHidden = false;

    @Override
    public boolean isUseCustomTheme() {
        return PadLayoutUtils.shouldApplyPadDialog();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        presenter.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getPageName() {
        return "DevInfoActivity";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.panel_activity_dev_info);
        PadLayoutUtils.applyPadDialogLayout(this);
        hideTitleBarLine();
        initToolbar();
        initNavigation();
        // Order matters here. initView creates the adapter before bindListeners attaches its click
        // listener, and initPresenter must run before bindListeners and initData use the
        // presenter.
        initView();
        initPresenter();
        bindListeners();
        initData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        presenter.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public final void initData() {
        presenter.loadMenuData();
    }

    public final void bindListeners() {
        adapter.setOnItemClickListener(bean -> onMenuItemClick(bean));

        ViewVisibilityUtils.setOnClickListener(deviceImage, view -> onDeviceImageClick(view));
    }

    public final void initPresenter() {
        presenter = new DevBaseInfoPresenter(DevBaseInfoActivity.this, getIntent(), this);
        // init runs before the image and linked-data loads. The name listener is attached after
        // those loads have been requested.
        presenter.init();
        presenter.loadDeviceImage();
        presenter.loadLinkedData();
        presenter.setOnNameChangedListener(subTitle -> updateNameSubTitle(subTitle));
    }

    public final void initView() {
        recyclerView = findViewById(Ids.rv_recycler_dev_info);
        deviceImage = findViewById(Ids.sd_panel_base_info_dev_img);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DevBaseInfoActivity.this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new DevBaseInfoAdapter(DevBaseInfoActivity.this);
        recyclerView.setAdapter(adapter);
        RecyclerViewUtils.setUp(recyclerView);
    }

    public final void initNavigation() {
        setDisplayHomeAsUpEnabled();
    }

    private void onMenuItemClick(IMenuBean bean) {
        // Targets hold view ids as decimal strings, as the String.valueOf comparisons below show.
        // A non-numeric target makes parseInt throw NumberFormatException.
        int target = Integer.parseInt(bean.getTarget());
        presenter.handleMenuAction(target);
    }

    private void onDeviceImageClick(View view) {
        if(!imageHidden){
            // The header image sends its own view id as the menu action, the same kind of int id
            // that menu targets carry.
            presenter.handleMenuAction(Ids.sd_panel_base_info_dev_img);
        }
    }

    private void updateNameSubTitle(String subTitle) {
        // tempList is the same list as menuList, not a copy. Subtitles therefore change in place,
        // and the reassignment below leaves the reference unchanged.
        List<MenuBean> tempList = menuList;
        for (MenuBean menu : tempList) {
            IMenuBean iMenuBean = menu.getData();
            if (iMenuBean != null) {
                // Matches both the device and the group rename rows, so either kind of entry gets
                // the new name.
                if (String.valueOf(Ids.action_rename).equals(iMenuBean.getTarget()) || String.valueOf(Ids.action_group_rename).equals(iMenuBean.getTarget())) {
                    iMenuBean.setSubTitle(subTitle);
                }
            }
        }
        menuList = tempList;
        presenter.notifyMenuChanged();
    }

    @Override
    public String getImageSubTitle() {
        // Returns the subtitle of the first device or group image row. If there is no such row, it
        // logs and returns an empty string.
        for (MenuBean menu : menuList) {
            IMenuBean iMenuBean = menu.getData();
            if (String.valueOf(Ids.action_show_dev_img).equals(iMenuBean.getTarget()) || String.valueOf(Ids.action_show_group_img).equals(iMenuBean.getTarget())) {
                return iMenuBean.getSubTitle();
            }
        }
        L.e("DevBaseInfoActivity","isDefault: true");
        return "";
    }

    @Override
    public void updateImageSubTitle(String imagePath,String subTitle) {
        // An empty subtitle, or a null or empty menu, leaves every row untouched.
        if(!TextUtils.isEmpty(subTitle)&&menuList!=null&&menuList.size()>0) {
            //修改菜单数据
            List<MenuBean> tempList = menuList;
            for (MenuBean menu : tempList) {
                IMenuBean iMenuBean = menu.getData();
                if (iMenuBean != null) {
                    if (String.valueOf(Ids.action_show_dev_img).equals(iMenuBean.getTarget()) || String.valueOf(Ids.action_show_group_img).equals(iMenuBean.getTarget())) {
                        iMenuBean.setSubTitle(subTitle);
                    }
                }
            }
            presenter.notifyMenuChanged();
        }
    }

    @Override
    public void refreshMenuList() {
        if (menuList != null && menuList.size() > 0) {
            // tempMenuList is a shallow copy. The subtitle and click edits below therefore still
            // reach the MenuBean data that menuList shares.
            ArrayList<MenuBean> tempMenuList = new ArrayList<>(menuList);
            for (MenuBean menu : menuList) {
                IMenuBean iMenuBean = menu.getData();
                if (String.valueOf(Ids.action_show_dev_img).equals(iMenuBean.getTarget()) || String.valueOf(Ids.action_show_group_img).equals(iMenuBean.getTarget())) {
                    // For each image row, the header view gets a rounding radius of 20 and a 2000
                    // ms fade, then loads the row's subtitle as its image URI.
                    GenericDraweeHierarchy hierarchy = GenericDraweeHierarchyBuilder.newInstance(getResources())
                            .setRoundingParams(RoundingParams.fromCornersRadius(20f))
                            .setFadeDuration(2000)
                            .build();
                    deviceImage.setHierarchy(hierarchy);
                    deviceImage.setImageURI(iMenuBean.getSubTitle());
                }
            }
            L.e("DevBaseInfoActivity list","list"+menuList.size());
            L.e("DevBaseInfoActivity menuList","menuList"+tempMenuList.size());
            for (MenuBean menu : tempMenuList) {
                IMenuBean iMenuBean = menu.getData();
                // Rewrites subtitles. The energy-centre key becomes its display string, and the
                // literal "Thermostat group" is replaced with the localized text. For devices
                // matching isPowerTag14AProduct, the rows titled with the name or image strings
                // get click "0".
                if(getString(Strings.sewiser_energy_center_key).equals(iMenuBean.getSubTitle())){
                    iMenuBean.setSubTitle(getString(Strings.sewiser_energy_center_room));
                } else if (iMenuBean.getSubTitle().contains("Thermostat group")) {
                    iMenuBean.setSubTitle(iMenuBean.getSubTitle().replace("Thermostat group",getString(Strings.wiser_thermostat_group)));
                }else if (getString(Strings.ty_activator_dev_name).equals(iMenuBean.getTitle())){
                    if(WiserPidUtil.isPowerTag14AProduct(presenter.getDevId())){
                        iMenuBean.setClick("0");
                    }
                }else if (getString(Strings.ty_activator_dev_img).equals(iMenuBean.getTitle())){
                    if(WiserPidUtil.isPowerTag14AProduct(presenter.getDevId())){
                        iMenuBean.setClick("0");
                    }
                }
            }
            // With the image hidden, refreshMenu rebuilds the list from menuList without image
            // rows. Otherwise the edited copy goes to the adapter through setData only.
            if(imageHidden){
                refreshMenu(true);
            }else {
                adapter.setData(tempMenuList);
            }
        }
    }

    @Override
    public void showDeviceImage(){
        deviceImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void setImageHidden(Boolean isHidden){
        imageHidden = isHidden;
    }

    @Override
    public void updatePositionSubTitle(String subTitle) {
        //修改菜单数据
        List<MenuBean> tempList = menuList;
        for (MenuBean menu : tempList) {
            IMenuBean iMenuBean = menu.getData();
            if (iMenuBean != null) {
                if (String.valueOf(Ids.action_dev_position).equals(iMenuBean.getTarget()) || String.valueOf(Ids.action_group_position).equals(iMenuBean.getTarget())) {
                    iMenuBean.setSubTitle(subTitle);
                }
            }
        }
        presenter.notifyMenuChanged();
    }

    @Override
    public void setMenuList(List<MenuBean> list) {
        for (MenuBean bean : list) {
            // Every row gets a divider. The list is then stored but not passed to the adapter
            // here.
            bean.setDivider(true);
        }
        menuList = list;
    }

    public void refreshMenu(Boolean isHidden){
        // Works on a copy so that removing image rows leaves menuList whole for later subtitle
        // updates. An empty menuList leaves the adapter unchanged.
        List<MenuBean> tempList = new ArrayList<>(menuList);
        if(!tempList.isEmpty()){
            if(isHidden){
                // An explicit iterator is used so rows can be removed during the loop without a
                // ConcurrentModificationException.
                for (Iterator<MenuBean> iterator = tempList.iterator(); iterator.hasNext();) {
                    MenuBean menu = iterator.next();
                    IMenuBean iMenuBean = menu.getData();
                    if(String.valueOf(Ids.action_show_dev_img).equals(iMenuBean.getTarget()) || String.valueOf(Ids.action_show_group_img).equals(iMenuBean.getTarget())){
                        iterator.remove();
                    }
                }
                L.e("DevBaseInfoActivity",tempList.size()+"ababa");
            }
            adapter.setData(tempList);
            adapter.notifyDataSetChanged();
        }
    }
}
