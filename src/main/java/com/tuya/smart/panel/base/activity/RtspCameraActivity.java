/*
 * Plays the live RTSP stream of one stored camera through the shared RTSPClient instance and
 * offers orientation and audio toggles. Each onResume reloads the camera's title and link from the
 * "rtspCameras" list for the current home. It then opens the stream on a worker thread and starts
 * capture only if the activity has not paused or begun exiting in the meantime, while onPause
 * stops capture and closes the stream. The paused, streamReady and exiting flags are shared
 * between the UI thread and that worker, and they are changed under the activity's monitor where
 * the two sides must agree. The surface callback gives the preview surface to the client and
 * reports size changes, and a toolbar icon opens the details screen for the same camera.
 */
package com.tuya.smart.panel.base.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.rtsplib.RTSPClient;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.panel.R;
import com.tuya.smart.tuyaconfig.base.model.RtspCameraBean;

import java.util.List;

import unnamed.AppContextHolder;
import unnamed.TypeToken;
import unnamed.KeyValueStore;
import unnamed.JsonMapper;
import unnamed.ToastUtil;
import unnamed.BaseToolbarActivity;

public class RtspCameraActivity extends BaseToolbarActivity implements View.OnClickListener {
    /**
     * Set by onBackPressed when the activity leaves from portrait; the worker checks it before
     * starting capture.
     */
    private volatile boolean exiting=false;
    /**
     * True only after an openStream that succeeded and was not followed by a pause, until the next
     * onPause or onDestroy; audio clicks are ignored while it is false.
     */
    private volatile boolean streamReady=false;
    /**
     * Set in onPause and cleared in onResume; guarded by the activity lock on the stream-opening
     * thread.
     */
    private volatile boolean paused=false;
    /**
     * Filled by loadCameraInfo on each resume; it keeps its previous value, null at first, when no
     * stored entry matches, and that value is still passed to openStream.
     */
    private String rtspUrl;
    SurfaceView videoSurface ;
    private ImageView displayButton;
    private ImageView audioButton;
    private long homeId;
    private View actionBarLayout;
    private String cameraTitle;
    private void doNothing(){}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rtmp_camera);
        doNothing();
        initToolbar();
        initViews();
    }
    private void initViews() {
        actionBarLayout=findViewById(R.id.action_bar_layout);
        videoSurface=new SurfaceView(this);
        videoSurface=(SurfaceView) findViewById(R.id.videoSurface);
        audioButton=(ImageView) findViewById(R.id.iv_audio);
        displayButton=(ImageView) findViewById(R.id.iv_display);
        audioButton.setOnClickListener(this);
        displayButton.setOnClickListener(this);
        displayButton.setSelected(true);
        // The preview target is handed to the client in surfaceCreated, the point at which the
        // holder's surface exists.
        videoSurface.getHolder().addCallback(new SurfaceHolder.Callback(){
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                L.d("zp","surfaceCreated: ");
                RTSPClient.getInstance().setPreviewTarget(videoSurface.getHolder().getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                L.d("zp","surfaceChanged: "+format+" "+width+" "+height);
                // Tells the client the surface dimensions changed, for example after the display
                // toggle rotates the screen.
                RTSPClient.getInstance().surfaceSizeChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // Nothing is released here; the stream is closed in onPause.
                L.d("zp","surfaceDestroyed: ");
            }
        });
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setDisplayRightIconFirst(R.drawable.panel_camera_device_seting_more,new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Passes the camera id from this screen's intent, plus the title and home id
                // resolved by loadCameraInfo, so the details screen works on the same stored
                // entry.
                Intent intent = new Intent(RtspCameraActivity.this, RtspCameraDeviceDetailsActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("title", cameraTitle);
                intent.putExtra("homeId", homeId);
                startActivityForResult(intent, 0);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCameraInfo();
        // The title is reloaded on every resume, so a rename made in the details screen shows
        // after returning.
        setTitle(cameraTitle);
        L.d("zp","onResume: ");
        // Cleared before the worker starts so a stream opened by this resume is kept; an onPause
        // that comes later sets it again, and the worker then backs off.
        paused = false;
        showLoading();
        // The stream is opened on a worker thread, and every UI change it makes is posted back
        // with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean res = RTSPClient.getInstance().openStream(rtspUrl);
                if (res) {
                    L.d("dddd", "run: success ");
                    // The check runs under the same lock that onPause takes. Either the pause is
                    // seen here and the stream just opened is closed, or streamReady is set first
                    // and then cleared by onPause.
                    synchronized (RtspCameraActivity.this) {
                        if (paused) {
                            RTSPClient.getInstance().closeStream(rtspUrl);
                            return;
                        }
                        streamReady = true;
                    }
                    // Mode 2 is the same value the display toggle uses for portrait.
                    RTSPClient.getInstance().setRenderMode(2);
                    // Capture starts only if neither back navigation nor a pause happened while
                    // the stream was opening.
                    synchronized (RtspCameraActivity.this) {
                        if (!exiting && !paused) {
                            boolean res2 = RTSPClient.getInstance().startCapture(true);
                            if (res2) {
                                L.d("dddd", "run: capture");
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil.showToast(RtspCameraActivity.this, getString(R.string.sewiser_open_stream_failed));
                                        L.d("dddd", "run: --------");
                                    }
                                });
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                            exiting = false;
                        }
                    }

                } else {
                    // openStream failed: shows the error and hides the loading indicator, and
                    // streamReady stays false, so audio clicks stay ignored.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil.showToast(RtspCameraActivity.this, getString(R.string.sewiser_open_stream_failed));
                            L.d("dddd", "run: failed");
                            hideLoading();
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Takes the home id from the family service, not from the intent. The title and link come from
     * the first stored entry that matches both that home id and the intent's "id" extra.
     */
    private void loadCameraInfo() {
        Intent intent = getIntent();
        String devId = intent.getStringExtra("id");
        String list = KeyValueStore.get("rtspCameras");
        // This homeId is also forwarded to the details screen, so both screens look up the entry
        // under the same home.
        homeId = getCurrentHomeId();
        JsonMapper gson=new JsonMapper();
        java.util.List<RtspCameraBean> cameraList=gson.fromJson(list,new TypeToken<List<RtspCameraBean>>(){}.getType());
        for (int i=0;i<cameraList.size();i++){
            long hId=cameraList.get(i).homeId;
            String uuid=cameraList.get(i).id;
            if(homeId==hId){
                if(devId.equals(uuid)){
                    cameraTitle=cameraList.get(i).title;
                    rtspUrl=cameraList.get(i).rtspUrl;
                    break;
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        L.d("zp","onPause: ");
        // Setting paused under the lock pairs with the worker's check, so a stream that finishes
        // opening after this point is closed by the worker.
        synchronized (RtspCameraActivity.this) {
            paused = true;
            streamReady = false;
        }
        // Stop and close run on every pause, even while the worker may still be opening; the next
        // onResume opens the stream again.
        RTSPClient.getInstance().stopCapture();
        RTSPClient.getInstance().closeStream(rtspUrl);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        streamReady=false;
        L.d("zp","onDestroy: ");
    }

    /**
     * Returns 0 when no family service is registered, and then only entries stored with home id 0
     * match.
     */
    private long getCurrentHomeId() {
        AbsFamilyService familyService = (AbsFamilyService) AppContextHolder.getInstance().getService(AbsFamilyService.class.getName());
        if (familyService != null) {
            return familyService.getCurrentHomeId();
        }
        return 0L;
    }

    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        int i = view.getId(); if (i == R.id.iv_display) {
            // Selected tracks portrait: it starts true, flips on each click, and onBackPressed
            // sets it back to true when leaving landscape.
            displayButton.setSelected(!displayButton.isSelected());
            // The requested orientation is the opposite of the current one, and the render mode
            // follows it: 2 for portrait, 1 for landscape.
            if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                RTSPClient.getInstance().setRenderMode(2);
            }
            else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                RTSPClient.getInstance().setRenderMode(1);
            }
        }
        else if (i == R.id.iv_audio) {
            if(!streamReady){
                return;
            }
            audioButton.setSelected(!audioButton.isSelected());
            // Selected means muted: a selected button calls setAudioPlayStatus(false), and an
            // unselected one calls setAudioPlayStatus(true).
            if(audioButton.isSelected()){
                RTSPClient.getInstance().setAudioPlayStatus(false);
            }
            else {
                RTSPClient.getInstance().setAudioPlayStatus(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the action bar area in landscape and shows it again in portrait.
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            actionBarLayout.setVisibility(View.GONE);
        }
        else if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){
            actionBarLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        L.d("Play", "onBackPressed");
        // In landscape, back only returns to portrait and resets the render mode and display
        // toggle; the activity is finished only from portrait.
        if(getResources().getConfiguration().orientation==Configuration.ORIENTATION_LANDSCAPE){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            RTSPClient.getInstance().setRenderMode(2);
            displayButton.setSelected(true);
        }
        else {
            super.onBackPressed();
            // exiting is set under the lock so that a worker still opening the stream skips
            // startCapture.
            synchronized (RtspCameraActivity.this){
                exiting=true;
            }
        }
    }

    @Override
    public String getPageName() {
        return null;
    }
}
