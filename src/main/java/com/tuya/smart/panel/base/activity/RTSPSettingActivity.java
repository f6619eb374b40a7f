/*
 * Lets the user edit the RTSP link of one stored camera. On creation it reads the camera id and
 * home id from the launching intent, finds the matching entry in the JSON camera list stored under
 * the "rtspCameras" key, and shows that entry's link. On the save click it changes the link of
 * that entry, writes the whole list back and closes the screen. The link loaded at start is kept
 * so that an unchanged value is rejected with a toast and nothing is written.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.panel.R;
import com.tuya.smart.tuyaconfig.base.model.RtspCameraBean;

import java.util.List;

import unnamed.TypeToken;
import unnamed.KeyValueStore;
import unnamed.JsonMapper;
import unnamed.ToastUtil;
import unnamed.BaseToolbarActivity;

public class RTSPSettingActivity extends BaseToolbarActivity implements View.OnClickListener {
    private EditText linkInput;
    private long homeId;
    private String cameraId;
    /**
     * Link shown when the screen opened; the save click compares the edited text with it, so an
     * unchanged value is never written.
     */
    private String originalLink;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtsp_setting);
        initToolbar();
        initViews();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setTitle(R.string.sewiser_rtsp_settings);
        setDisplayHomeAsUpEnabled();
    }


    private void initViews() {
        linkInput=(EditText)findViewById(R.id.et_rtsp_link);
        findViewById(R.id.status_light_option).setOnClickListener(this);
        linkInput.clearFocus();
        // The field is cleared of focus above and becomes focusable only when the user touches it;
        // returning false lets the EditText still handle the touch itself.
        linkInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                linkInput.setFocusable(true);
                linkInput.requestFocus();
                linkInput.setFocusableInTouchMode(true);
                return false;
            }
        });
        Intent intent = getIntent();
        cameraId = intent.getStringExtra("id");
        // Defaults to 0 when the extra is absent, and lookups then match only entries stored with
        // home id 0.
        homeId=intent.getLongExtra("homeId",0);
        originalLink = loadRtspUrl();
        linkInput.setText(originalLink);
        // Places the cursor after the last character of the loaded link.
        linkInput.setSelection(linkInput.length());
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        boolean isOpen = imm.isActive();
        if (isOpen) {
            View view = getCurrentFocus();
            if (view != null) {
                imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    /**
     * Returns the link of the first entry whose homeId and id both equal the intent values, or an
     * empty string when no entry matches.
     */
    private String loadRtspUrl(){
        String cams= KeyValueStore.get("rtspCameras");
        JsonMapper gson=new JsonMapper();
        List<RtspCameraBean> list=gson.fromJson(cams,new TypeToken<List<RtspCameraBean>>(){}.getType());
        for (int i=0;i<list.size();i++){
            String id=list.get(i).id;
            long hId=list.get(i).homeId;
            if(homeId==hId){
                if(id.equals(cameraId)){
                    return list.get(i).rtspUrl;
                }
            }
        }
        String rtspUrl="";
        return rtspUrl;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        int viewId = view.getId(); if (viewId == R.id.status_light_option) {
            hideKeyboard();
            String newLink = linkInput.getText().toString();
            if (newLink.equals(originalLink)) {
                ToastUtil.showToast(this, getString(R.string.sewiser_link_not_changed));
                return;
            }
            // The list is read from storage again and only the matching entry's link is replaced;
            // if no entry matches, the list is written back as read.
            String cams = KeyValueStore.get("rtspCameras");
            JsonMapper gson=new JsonMapper();
            List<RtspCameraBean> list=gson.fromJson(cams,new TypeToken<List<RtspCameraBean>>(){}.getType());
            for (int i = 0; i < list.size(); i++) {
                String id = list.get(i).id;
                long hId = list.get(i).homeId;
                if (homeId == hId) {
                    if (id.equals(cameraId)) {
                        list.get(i).rtspUrl = newLink;
                        break;
                    }
                }
            }
            KeyValueStore.put("rtspCameras",gson.toJson(list));
            ToastUtil.showToast(this, getString(R.string.sewiser_link_update_success));
            finish();
        }
    }



    @Override
    public String getPageName() {
        return null;
    }
}
