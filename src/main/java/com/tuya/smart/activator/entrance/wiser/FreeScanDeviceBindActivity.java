/*
 * Hosts one device-bind page, chosen from a scan config passed as the JSON extra "configBean". If
 * the config has a non-empty config ID, type 3 gets a FreeScanLocalDeviceBindFragment built from
 * the config's hgwBean, ID and type. Types 2 and 17 get a FreeScanBleDeviceBindFragment, with the
 * config ID passed as its UUID. Both pages go into rl_ty_device_bind_content through showFragment.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import unnamed.ActivatorColors;
import unnamed.ActivatorIds;
import unnamed.ActivatorLayouts;
import unnamed.BaseToolbarActivity;
import unnamed.PadLayoutUtils;
import unnamed.ScreenUtil;
import unnamed.StatusBarHelper;

public class FreeScanDeviceBindActivity extends BaseToolbarActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return ActivatorLayouts.config_activity_free_scan_device_bind;
    }

    @Override
    public void initSystemBarColor() {
        StatusBarHelper.setStatusBar(this, getResources().getColor(ActivatorColors.white), false, true);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
        String configJsonStr = intent.getStringExtra("configBean");
        DeviceScanConfigBean configBean = JSON.parseObject(configJsonStr, DeviceScanConfigBean.class);
        // A missing extra or an empty config ID leaves the screen without a page. Any other type
        // skips the fragment but still reaches the tablet width step.
        if (configBean != null && !TextUtils.isEmpty(configBean.getDeviceConfigId())) {
            if (configBean.getDeviceType() == 3) {
                showLocalFragment(configBean);
            } else if (configBean.getDeviceType() == 2 || configBean.getDeviceType() == 17) {
                showFragment(FreeScanBleDeviceBindFragment.newInstance(configBean.getDeviceConfigId(), configBean));
            }
            RelativeLayout relativeLayout = findViewById(ActivatorIds.rl_ty_device_bind_content);
            ViewGroup.LayoutParams params = relativeLayout.getLayoutParams();
            // On tablets the content container's width is set to the first value
            // ScreenUtil.getScreenSize returns.
            if (PadLayoutUtils.isPad()) {
                params.width = ScreenUtil.getScreenSize(this)[0];
            }
        }
    }

    public final void showFragment(BaseFragment fragment) {
        // A null fragment is ignored. Otherwise its toString() is used as the tag, and the add is
        // committed even after the activity state has been saved.
        if (fragment == null) {
            return;
        }
        getSupportFragmentManager().beginTransaction()
                .add(ActivatorIds.rl_ty_device_bind_content, fragment, fragment.toString())
                .commitAllowingStateLoss();
    }

    public final void showLocalFragment(DeviceScanConfigBean configBean) {
        FreeScanLocalDeviceBindFragment fragment = new FreeScanLocalDeviceBindFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("hgwBean", configBean.getHgwBean());
        bundle.putString("configId", configBean.getDeviceConfigId());
        bundle.putInt("configType", configBean.getDeviceType());
        fragment.setArguments(bundle);
        showFragment(fragment);
    }
}
