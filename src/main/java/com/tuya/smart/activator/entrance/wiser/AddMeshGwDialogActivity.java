/*
 * Runs the mesh gateway add flow as an activity that hosts fragment pages. Callers use
 * gotoAddMeshDeviceActivity. It turns a scan config into SearchDeviceBean objects, checks the
 * first device's vendor ID, and starts this activity for a result with the devices and Wi-Fi
 * credentials in the extras. onCreate inflates the layout and then builds a MeshGwDevicePresenter
 * from those extras. Pages are shown through addPageFragment and the flow ends through
 * setResultAndFinish. Each added page is tracked in the fragments map so that the next page can
 * remove the earlier ones.
 */
package com.tuya.smart.activator.entrance.wiser;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;

import androidx.annotation.AnimRes;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;
import com.tuya.smart.android.blemesh.bean.SearchDeviceBean;
import com.tuyasmart.stencil.base.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.ActivatorAnims;
import unnamed.ActivatorIds;
import unnamed.ActivatorLayouts;
import unnamed.BaseActivity;
import unnamed.MeshGwDevicePresenter;
import unnamed.StatusBarHelper;
import unnamed.ToastUtil;

public class AddMeshGwDialogActivity extends BaseActivity implements IAddMeshGwDeviceDialogView {
    public MeshGwDevicePresenter presenter;
    /**
     * Keys each added fragment by its toString(), which is also its transaction tag, so
     * removeStaleFragments can find it in the fragment manager again.
     */
    public ConcurrentHashMap<String, BaseFragment> fragments = new ConcurrentHashMap<>();

    /**
     * Stores the extras under the keys initPresenter reads back. The context must be an Activity
     * because of the cast to startActivityForResult, and the outcome returns with requestCode.
     */
    public static void startMeshGwActivity(Context context, String ssid, String pwd,
                                           ArrayList<SearchDeviceBean> searchDeviceList, String configId, int requestCode) {
        Intent intent = new Intent(context, AddMeshGwDialogActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("found_device", searchDeviceList);
        bundle.putString("config_id", configId);
        bundle.putString("ssid", ssid);
        bundle.putString("pwd", pwd);
        intent.putExtras(bundle);
        ((Activity)context).startActivityForResult(intent, requestCode);
    }

    public static void gotoAddMeshDeviceActivity(Context context, String ssid, String pwd, DeviceScanConfigBean configBean, int requestCode) {
        if (configBean == null) {
            return;
        }
        List<String> list;
        // getData() is serialized again so that one device object and an array of devices are
        // handled the same way. An array is split into its elements read as strings, anything else
        // is kept as one string, and each string is then parsed into a SearchDeviceBean.
        String jsonData = JSON.toJSONString(configBean.getData());
        String configId = configBean.getDeviceConfigId();
        if (jsonData.startsWith("[")) {
            list = JSON.parseArray(jsonData, String.class);
        } else {
            list = new ArrayList<>();
            list.add(jsonData);
        }
        ArrayList<SearchDeviceBean> searchDeviceList = new ArrayList<>();
        for (String jsonItem : list) {
            searchDeviceList.add(JSON.parseObject(jsonItem, SearchDeviceBean.class));
        }
        // An empty device list ends here with no launch and no toast.
        if (searchDeviceList.size() > 0) {
            SearchDeviceBean firstDevice = searchDeviceList.get(0);
            // Only the first device is checked. Its vendor ID is written as upper-case hex: 0x1108
            // gives "1108", which ends with "08" and launches the flow, while 8 gives "8" and
            // shows the error toast.
            String vendorCode = Integer.toHexString(firstDevice.getVendorId()).toUpperCase();
            if (vendorCode.endsWith("08")) {
                startMeshGwActivity(context, ssid, pwd, searchDeviceList, configId, requestCode);
            } else {
                ToastUtil.showToast(context, "error : type not mesh gw");
            }
        }
    }

    @Override
    public void setResultAndFinish(Intent intent, boolean success) {
        if (success) {
            setResult(Activity.RESULT_OK, intent);
        } else {
            setResult(Activity.RESULT_CANCELED, intent);
        }
        finish();
    }

    @Override
    public void addPageFragment(BaseFragment fragment) {
        addFragment(fragment, ActivatorAnims.slide_in_right, ActivatorAnims.slide_out_left, ActivatorAnims.slide_in_left, ActivatorAnims.slide_out_right, -1);
    }

    @Override
    public String getPageName() {
        return AddMeshGwDialogActivity.class.getSimpleName();
    }

    public final void initPresenter() {
        Bundle bundle = getIntent().getExtras();
        ArrayList<SearchDeviceBean> searchDeviceList = bundle.getParcelableArrayList("found_device");
        presenter = new MeshGwDevicePresenter(this, this, searchDeviceList);
        presenter.setWifiCredentials(bundle.getString("ssid"), bundle.getString("pwd"));
        presenter.launchConfigFragment();
    }

    @Override
    public void initSystemBarColor() {
        StatusBarHelper.setStatusBar(this, Color.TRANSPARENT, true, true);
    }

    public final void initView() {
    }

    @Override
    public boolean isDefaultScreenOrientation() {
        // The requested orientation is reset to unspecified only on API 26, and the method returns
        // false on every version.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
        return false;
    }

    public void addFragment(BaseFragment fragment, @AnimRes int enter, @AnimRes int exit, @AnimRes int popEnter, @AnimRes int popExit, int containerId) {
        final FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        fragmentTransaction.setCustomAnimations(enter, exit, popEnter, popExit);
        // Each tracked fragment that is still attached is removed before the new one is
        // registered, so only the newest page stays.
        removeStaleFragments();
        fragments.put(fragment.toString(), fragment);
        // -1 selects the default container
        if (containerId == -1) {
            fragmentTransaction.add(ActivatorIds.ll_main, fragment, fragment.toString());
        } else {
            fragmentTransaction.add(containerId, fragment, fragment.toString());
        }
        fragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * Looks up each tracked tag. A found fragment that is not detached is removed in its own
     * transaction and dropped from the map. Tags whose fragment is missing or detached stay in the
     * map.
     */
    public void removeStaleFragments() {
        FragmentManager fm = getSupportFragmentManager();
        if (fm.getFragments() != null) {
            Iterator<Map.Entry<String, BaseFragment>> iterator = fragments.entrySet()
                    .iterator();
            while (iterator.hasNext()) {
                String tag = iterator.next()
                        .getKey();
                Fragment fragment = fm.findFragmentByTag(tag);
                if (fragment != null && !fragment.isDetached()) {
                    fm.beginTransaction().remove(fragment).commitAllowingStateLoss();
                    iterator.remove();
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before the presenter is built, so the ll_main container that
        // addFragment uses already exists when pages are added.
        setContentView(ActivatorLayouts.bluemesh_fragment_gw_device_add);
        initView();
        initPresenter();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.onDestroy();
        }
    }
}
