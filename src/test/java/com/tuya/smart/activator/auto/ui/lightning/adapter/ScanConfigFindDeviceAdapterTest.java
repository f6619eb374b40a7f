package com.tuya.smart.activator.auto.ui.lightning.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.tuya.smart.activator.ui.kit.bean.DeviceScanConfigBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class ScanConfigFindDeviceAdapterTest {

    /** A BLE device found by the scan is listed under its group title; tapping it unticks it and reports it. */
    @Test
    public void foundDeviceIsListedAndCanBeUnticked() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        DeviceScanConfigBean found = new DeviceScanConfigBean();
        found.setDeviceConfigId("uuid-1");
        found.setDeviceConfigName("Smart plug");
        found.setDeviceType(2);
        found.setSelected(true);
        List<DeviceScanConfigBean> reported = new ArrayList<>();
        ScanConfigFindDeviceAdapter adapter = new ScanConfigFindDeviceAdapter(activity);
        adapter.setOnDeviceAddSelectedListener(reported::add);
        List<List<DeviceScanConfigBean>> groups = new ArrayList<>();
        groups.add(new ArrayList<>(Collections.singletonList(found)));
        adapter.setData(groups);

        ScanConfigFindDeviceAdapter.ViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(activity), 0);
        adapter.onBindViewHolder(holder, 0);

        assertEquals(activity.getString(R.string.ty_config_bluetooth_dev), holder.titleView.getText().toString());
        assertEquals(1, holder.deviceListLayout.getChildCount());
        TextView name = holder.deviceListLayout.getChildAt(0).findViewById(R.id.tv_scan_find_dev_name);
        assertEquals("Smart plug", name.getText().toString());
        assertEquals(255, holder.addButton.getImageAlpha());

        holder.deviceListLayout.getChildAt(0).performClick();
        assertTrue(!found.isSelected());
        assertSame(found, reported.get(0));
        assertEquals(50, holder.addButton.getImageAlpha());
    }
}
