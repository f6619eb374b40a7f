package com.tuya.smart.scene.edit.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.scene.R;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.DensityUtils;
import unnamed.PanelDataEvent;

/**
 * The result of sending a scene's local tasks to their Zigbee gateways ("zigbeeTask": "sucTasks",
 * "failTasks"): the failed devices, a retry, and done, which hands the editor its "type" (20 new
 * scene, 30 edited scene) with the failed tasks.
 */
public class SceneZigbeeValidateActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Map<String, Object> result = (Map<String, Object>) getIntent().getSerializableExtra("zigbeeTask");
        final int type = getIntent().getIntExtra("type", 20);
        final List<SceneTask> failed = result != null && result.get("failTasks") instanceof List
                ? new ArrayList<>((List<SceneTask>) result.get("failTasks")) : new ArrayList<SceneTask>();

        LinearLayout content = new LinearLayout(this);
        content.setOrientation(LinearLayout.VERTICAL);
        int pad = DensityUtils.dip2px(this, 16);
        content.setPadding(pad, pad, pad, pad);
        TextView summary = new TextView(this);
        summary.setText(failed.isEmpty() ? getString(R.string.scene_zigbee_validate_done)
                : getString(R.string.scene_zigbee_validate_failed, failed.size()));
        content.addView(summary);
        for (SceneTask task : failed) {
            TextView row = new TextView(this);
            row.setText(task.getEntityName());
            content.addView(row);
        }
        if (!failed.isEmpty()) {
            Button retry = new Button(this);
            retry.setText(R.string.scene_zigbee_validate_retry);
            retry.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TuyaSdk.getEventBus().post(new PanelDataEvent(40, failed));
                    finish();
                }
            });
            content.addView(retry);
        }
        Button done = new Button(this);
        done.setText(R.string.scene_zigbee_validate_finish);
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TuyaSdk.getEventBus().post(new PanelDataEvent(type, failed));
                finish();
            }
        });
        content.addView(done);
        setContentView(content);
    }
}
