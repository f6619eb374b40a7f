/*
 * Shows the details menu for one stored RTSP camera and handles renaming, opening the link
 * settings screen, and removal. The title and home id come from the launching intent, and the
 * camera id is read again from that intent each time it is needed. Rename and removal both parse
 * the JSON list stored under "rtspCameras". Each changes the entry whose homeId and id match,
 * writes the whole list back and calls EventDispatcher.dispatch with 2. Before saving, rename also
 * checks the new name against a separate stored name list under "home_device_name".
 */
package com.tuya.smart.panel.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.R;
import com.tuya.smart.tuyaconfig.base.model.RtspCameraBean;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.List;

import com.tuya.smart.android.base.utils.PreferencesUtil;

import unnamed.EventDispatcher;
import unnamed.RoomNameValidator;
import unnamed.StringListUtil;
import unnamed.TypeToken;
import unnamed.KeyValueStore;
import unnamed.JsonMapper;
import unnamed.ToastUtil;
import unnamed.BaseToolbarActivity;

public class RtspCameraDeviceDetailsActivity extends BaseToolbarActivity implements View.OnClickListener {
    private String deviceName;
    private long homeId;
    /**
     * Updated after a successful rename, so the menu shows the new name without reloading.
     */
    private TextView deviceNameView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtsp_camera_device_details);
        initToolbar();
        initViews();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(getString(R.string.device_detail));
        setDisplayHomeAsUpEnabled();
    }

    private void initViews() {
        findViewById(R.id.rl_modify_name).setOnClickListener(this);
        findViewById(R.id.rl_rtsp_settings).setOnClickListener(this);
        findViewById(R.id.rl_remove_device).setOnClickListener(this);
        deviceNameView = (TextView) findViewById(R.id.menu_device_name);
        Intent intent = getIntent();
        deviceName = intent.getStringExtra("title");
        // 0 when the extra is missing; the removal and rename lookups then match only entries with
        // home id 0.
        homeId = intent.getLongExtra("homeId", 0);
        deviceNameView.setText(deviceName);
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int viewId = v.getId();
        if (viewId == R.id.rl_modify_name) {
            showRenameDialog();
        } else if (viewId == R.id.rl_rtsp_settings) {
            Intent intent = new Intent(this, RTSPSettingActivity.class);
            intent.putExtra("id", getIntent().getStringExtra("id"));
            // Forwards the home id as received, so the settings screen matches the same entry as
            // this screen.
            intent.putExtra("homeId", getIntent().getLongExtra("homeId", 0));
            startActivity(intent);
        } else if (viewId == R.id.rl_remove_device) {
            showRemoveConfirm();
        }
    }


    /**
     * The stored list changes only when the user confirms; cancelling leaves it untouched.
     */
    protected void showRemoveConfirm() {
        FamilyDialogUtils.showConfirmAndCancelDialog(
                this,
                getResources().getString(R.string.ty_simple_confirm_title),
                getResources().getString(R.string.device_confirm_remove),
                getString(R.string.sewiser_homepage_offline_device_delete),
                getString(R.string.ty_cancel),
                false,
                true,
                new BooleanConfirmAndCancelListener() {
                    @Override
                    public boolean onConfirm(Object context) {
                        removeDevice();
                        return true;
                    }

                    @Override
                    public boolean onCancel(Object context) {
                        return true;
                    }
                }
        );
    }

    /**
     * Deletes the first entry that matches both the home id and the intent id, writes the list
     * back, dispatches code 2 and finishes this screen.
     */
    private void removeDevice() {
        String cams = KeyValueStore.get("rtspCameras");
        JsonMapper gson = new JsonMapper();
        List<RtspCameraBean> list = gson.fromJson(cams, new TypeToken<List<RtspCameraBean>>() {
        }.getType());
        for (int i = 0; i < list.size(); i++) {
            // The break right after remove keeps the index shift caused by the removal from
            // affecting the loop.
            if (homeId == list.get(i).homeId && list.get(i).id.equals(getIntent().getStringExtra("id"))) {
                list.remove(i);
                break;
            }
        }
        KeyValueStore.put("rtspCameras", gson.toJson(list));
        EventDispatcher.dispatch(2);
        finish();
    }

    private void showRenameDialog() {
        // The input dialog opens prefilled with the current device name.
        FamilyDialogUtils.showInputDialog(
                this,
                getString(R.string.rename),
                "",
                deviceName,
                getString(R.string.cancel),
                getString(R.string.save),
                new FamilyDialogUtils.InputDialogListener() {
                    @Override
                    public boolean onConfirm(String text) {
                        // A null or empty entry shows a toast and returns false without calling
                        // renameDevice.
                        if (text == null || text.length() == 0) {
                            ToastUtil.showToast(RtspCameraDeviceDetailsActivity.this, getString(R.string.device_name_is_null));
                            return false;
                        }
                        renameDevice(text);
                        return true;
                    }
                }
        );
    }

    private void renameDevice(String newName) {
        final JsonMapper gson = new JsonMapper();
        // Existing device names come from a separate preference list that is used here only for
        // the duplicate check and is never written back by this method.
        String deviceListString = PreferencesUtil.getString("home_device_name");
        java.util.List<String> nameList = gson.fromJson(deviceListString, new TypeToken<List<String>>() {
        }.getType());
        //从列表中移除当前名字
        for (int j = 0; j < nameList.size(); j++) {
            // Only the first equal entry is dropped, so the current name is not counted as a
            // duplicate of itself.
            if (deviceName.equals(nameList.get(j))) {
                nameList.remove(j);
                break;
            }
        }
        // The match ignores case. With the names ["Door", "Hall"], renaming "Hall" to "door" is
        // rejected, while renaming "Door" to "DOOR" passes because its own entry was removed
        // above.
        if (StringListUtil.containsIgnoreCase(nameList, newName)) {
            ToastUtil.showToast(RtspCameraDeviceDetailsActivity.this, getString(R.string.sewiser_device_name_repeat));
            return;
        }
        // Validity is checked only after the duplicate test, so a name that is both a duplicate
        // and invalid shows the duplicate toast.
        if (RoomNameValidator.isInvalidName(newName)) {
            ToastUtil.showToast(
                    RtspCameraDeviceDetailsActivity.this,
                    getString(R.string.sewiser_device_name_invalid)
            );
            return;
        }
        // The camera list is read from storage again, and only the title of the matching entry
        // changes; the other entries are written back as read.
        List<RtspCameraBean> list = gson.fromJson(KeyValueStore.get("rtspCameras"), new TypeToken<List<RtspCameraBean>>() {
        }.getType());
        for (RtspCameraBean camera : list) {
            if (homeId == camera.homeId && camera.id.equals(getIntent().getStringExtra("id"))) {
                camera.title = newName;
                break;
            }
        }
        KeyValueStore.put("rtspCameras", gson.toJson(list));
        EventDispatcher.dispatch(2);
        // The field and the label are updated only after the store write and dispatch; any early
        // return above leaves the old name shown.
        deviceName = newName;
        deviceNameView.setText(newName);
    }


    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public String getPageName() {
        return null;
    }
}
