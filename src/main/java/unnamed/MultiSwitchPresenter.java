/*
 * Builds the pager pages for a multi-switch device panel. On construction it reads the device's
 * schemas and keeps the bool data points whose codes match the switch prefix, sorted by numeric
 * id. It then asks DpInfoLoader for data point names while a loading dialog shows. Whether that
 * request succeeds or fails, refreshSwitchPages creates one switch fragment and one multi-control
 * fragment per switch and refreshes the view; on success, names from the response first replace
 * the schema names. It listens to the ViewPager and reports each selected page to the view.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.control.R;
import com.tuya.smart.control.bean.DeviceDpInfoBean;
import com.tuya.smart.control.fragment.PanelMultiFragment;
import com.tuya.smart.control.fragment.PanelMultiSwitchFragment;
import com.tuya.smart.control.view.IMultiDevLinkView;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class MultiSwitchPresenter extends BasePresenter implements ViewPager.OnPageChangeListener {
    public Context context;
    public ViewPager viewPager;
    public String devId;
    public DeviceBean device;
    public IMultiDevLinkView view;

    public List<Fragment> switchFragments = new ArrayList<>();
    public List<Fragment> multiFragments = new ArrayList<>();
    public List<SchemaBean> schemas = new ArrayList<>();
    /**
     * Filled so that index n-1 holds the n icons for an n-switch device; with six sets, at most
     * six switches can get pages.
     */
    public List<int[]> groups = new ArrayList<>();


    public int[] switch1Icons = new int[]{
            R.drawable.switch_1_1};
    public int[] switch2Icons = new int[]{
            R.drawable.switch_2_1,
            R.drawable.switch_2_2};
    public int[] switch3Icons = new int[]{
            R.drawable.switch_3_1,
            R.drawable.switch_3_2,
            R.drawable.switch_3_3};
    public int[] switch4Icons = new int[]{
            R.drawable.switch_4_1,
            R.drawable.switch_4_2,
            R.drawable.switch_4_3,
            R.drawable.switch_4_4};
    public int[] switch5Icons = new int[]{
            R.drawable.switch_5_1,
            R.drawable.switch_5_2,
            R.drawable.switch_5_3,
            R.drawable.switch_5_4,
            R.drawable.switch_5_5};
    public int[] switch6Icons = new int[]{
            R.drawable.switch_6_1,
            R.drawable.switch_6_2,
            R.drawable.switch_6_3,
            R.drawable.switch_6_4,
            R.drawable.switch_6_5,
            R.drawable.switch_6_6};

    /**
     * Must exist before loadDpInfo runs in the constructor; onDestroy releases it.
     */
    public DpInfoLoader dpInfoLoader;

    public MultiSwitchPresenter(Context context, IMultiDevLinkView view, ViewPager viewPager, String devId) {
        this.context = context;
        this.view = view;
        this.devId = devId;
        this.viewPager = viewPager;
        // Registered before data loads, so every later page change reaches view.P.
        this.viewPager.addOnPageChangeListener(this);
        dpInfoLoader = new DpInfoLoader();
        initSwitchData();
        loadDpInfo();
    }

    public List<Fragment> getMultiFragments() {
        return multiFragments;
    }

    /**
     * Clears all four lists first, so a repeat call rebuilds them rather than appending. If the
     * device is not found, schemas stays empty and refreshSwitchPages later does nothing.
     */
    public final void initSwitchData() {
        switchFragments.clear();
        multiFragments.clear();
        schemas.clear();
        groups.clear();
        groups.add(switch1Icons);
        groups.add(switch2Icons);
        groups.add(switch3Icons);
        groups.add(switch4Icons);
        groups.add(switch5Icons);
        groups.add(switch6Icons);
        device = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (device == null) {
            return;
        }
        Map<String, SchemaBean> schemaMap = device.getSchemaMap();
        if (schemaMap != null && schemaMap.size() > 0) {
            collectSwitchSchemas(schemaMap);
        }
    }

    public final void collectSwitchSchemas(Map<String, SchemaBean> schemaMap) {
        // 子设备需要指定前缀 否则前缀为switch_
        boolean isBle = false;
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        if (deviceBean != null)
            isBle = deviceBean.isBlueMesh();

        // Blue mesh devices match sub_switch_ codes, all others switch_.
        String switchPrefix = isBle ? "sub_switch_" : "switch_";
        for (SchemaBean schema : schemaMap.values()) {
            if (schema.getCode() == null)
                continue;

            String codeSplit[] = schema.getCode().split("_");
            if (codeSplit == null || codeSplit.length == 0) {
                continue;
            }
            // A matching code alone is not enough: the point must also have schema type "bool", so
            // for example a numeric point with a switch_ code is skipped.
            if (SwitchCodeUtils.isSwitchCode(switchPrefix, schema.getCode())
                    && "bool".equals(schema.getSchemaType())) {
                schemas.add(schema);
            }
        }
        if (schemas != null && schemas.size() > 0) {
            sortSchemas();
        }
    }

    /**
     * number is the switch count; above six it returns with no pages built. Each multi-control
     * fragment is titled with a localized string followed by a 1-based index, so the third switch
     * gets the suffix "3".
     */
    public final void createFragments(int number) {

        if (number > groups.size()) {
            return;
        }
        if (device == null) {
            return;
        }
        // Here number is always schemas.size() and greater than zero, so the index stays within
        // groups.
        int[] switchIcons = groups.get(number - 1);
        Map<String, String> dpNames = device.getDpName();
        for (int i = 0; i < number; i++) {
            SchemaBean schemaBean = schemas.get(i);
            String name = "";
            if (dpNames != null) {
                name = dpNames.get(schemaBean.getId());
            }
            // The device's own dp name wins; the schema name, possibly updated by applyDpNames, is
            // used only when that is missing or empty.
            if (TextUtils.isEmpty(name)) {
                name = schemaBean.getName();
            }

            switchFragments.add(PanelMultiSwitchFragment.x2(switchIcons[i],
                    name, i));
            multiFragments.add(PanelMultiFragment.B2(
                    devId,
                    schemaBean.getId(),
                    name,
                    context.getString(ControlStringIds.ty_device_bind_multi_control_group) + (i + 1)));
        }
    }

    /**
     * Both callbacks refresh and hide the dialog, so a failed lookup still shows the switches with
     * device or schema names.
     */
    public void loadDpInfo() {
        LoadingDialogUtils.showLoading(context);
        dpInfoLoader.load(devId, new Business.ResultListener<ArrayList<DeviceDpInfoBean>>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> deviceDpInfoBeans, String apiName) {
                refreshSwitchPages();
                LoadingDialogUtils.hideLoading();
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, ArrayList<DeviceDpInfoBean> deviceDpInfoBeans, String apiName) {
                applyDpNames(deviceDpInfoBeans);
                refreshSwitchPages();
                LoadingDialogUtils.hideLoading();
            }
        });

    }

    public void sortSchemas() {
        Collections.sort(schemas, new Comparator<SchemaBean>() {
            @Override
            public int compare(SchemaBean o1, SchemaBean o2) {
                // Ids are compared as integers, so "1", "10", "2" sort as 1, 2, 10; a non-numeric
                // id throws NumberFormatException.
                return Integer.parseInt(o1.getId()) - Integer.parseInt(o2.getId());
            }
        });
    }

    /**
     * After the fragments are built and y1 runs, the pager's current position goes to P so the
     * view matches the visible page.
     */
    public final void refreshSwitchPages() {
        if (schemas.size() > 0) {
            createFragments(schemas.size());
            view.y1();
            int position = viewPager.getCurrentItem();
            view.P(position);
        }
    }

    /**
     * For each schema, the first entry with an equal dp id sets its name, and schemas with no
     * match keep theirs. The SchemaBean objects changed here are the ones taken from the device's
     * schema map.
     */
    public final void applyDpNames(ArrayList<DeviceDpInfoBean> deviceDpInfoBeans) {
        if (schemas == null || deviceDpInfoBeans == null) {
            return;
        }
        for (int i = 0; i < schemas.size(); i++) {
            SchemaBean infoBean = schemas.get(i);
            for (int j = 0; j < deviceDpInfoBeans.size(); j++) {
                DeviceDpInfoBean dpInfoBean = deviceDpInfoBeans.get(j);
                if (TextUtils.equals(dpInfoBean.getDpId(), infoBean.getId())) {
                    infoBean.setName(dpInfoBean.getName());
                    break;
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        dpInfoLoader.onDestroy();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        view.P(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    public String getDeviceName() {
        // The device is looked up once during construction; if it was not found, the name is
        // empty.
        if (device == null) {
            return "";
        } else {
            return device.getName();
        }
    }

    public List<Fragment> getSwitchFragments() {
        return switchFragments;
    }

    public String getSwitchName(int currentItem) {
        if (schemas == null) {
            return "";
        }
        // Any index outside the schema list, including negative, returns an empty string.
        if (currentItem >= 0 && currentItem < schemas.size()) {
            return schemas.get(currentItem).getName();
        }
        return "";
    }
}
