/*
 * Plays a saved RTSP camera stream on a SurfaceView, with buttons to flip orientation and toggle
 * audio. onResume looks up the camera by the intent's id and the current home id, then opens and
 * starts the stream on a background thread; onPause stops and closes it. The paused, pageClosed
 * and isStreaming flags are volatile and are checked or set under this activity's monitor. That
 * way a stream that finishes opening after the user has left is closed instead of started. Render
 * mode 2 goes with portrait and 1 with landscape throughout.
 */
package unnamed;

import android.annotation.SuppressLint;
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
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.panel.base.activity.RtspCameraDeviceDetailsActivity;
import com.tuya.smart.tuyaconfig.base.model.RtspCameraBean;

import java.util.List;

public class RtspCameraActivity extends BaseActivity implements View.OnClickListener {

    public SurfaceView surfaceView;
    public String title;
    public ImageView audioButton;
    public ImageView displayButton;
    public View actionBar;
    public long homeId;
    public String rtspUrl;

    /**
     * Set only by a back press in portrait; the opening thread then skips startCapture.
     */
    public volatile boolean pageClosed = false;
    public volatile boolean isStreaming = false;
    /**
     * Set by onPause and cleared by onResume; the opening thread checks it twice.
     */
    public volatile boolean paused = false;

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initToolbar() {
        super.initToolbar();
        setDisplayHomeAsUpEnabled();
        setDisplayRightIconFirst(com.tuya.smart.panel.R.drawable.panel_camera_device_seting_more, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // title and homeId are filled by loadCameraInfo during onResume, so they hold the
                // current camera's values whenever this icon can be tapped.
                Intent intent = new Intent(RtspCameraActivity.this, RtspCameraDeviceDetailsActivity.class);
                intent.putExtra("id", getIntent().getStringExtra("id"));
                intent.putExtra("title", title);
                intent.putExtra("homeId", homeId);
                startActivityForResult(intent, 0);
            }
        });
    }

    public final void initData() {
    }

    public final void initView() {
        actionBar = findViewById(R.id.action_bar_layout);
        surfaceView = new SurfaceView(this);
        surfaceView = (SurfaceView) findViewById(R.id.videoSurface);
        audioButton = (ImageView) findViewById(R.id.iv_audio);
        displayButton = (ImageView) findViewById(R.id.iv_display);
        audioButton.setOnClickListener(this);
        displayButton.setOnClickListener(this);

        displayButton.setSelected(true);
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                // Each new surface is given to the client as its render target; nothing is done
                // when a surface is destroyed.
                RTSPClient.getInstance().setPreviewTarget(surfaceView.getHolder().getSurface());
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
                new StringBuilder().append("surfaceChanged: ").append(format).append(" ").append(width).append(" ").append(height);
                RTSPClient.getInstance().surfaceSizeChanged();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {

            }
        });
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only returns to portrait and resets the render mode and display
        // button, the same as the display button's own landscape branch.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            RTSPClient.getInstance().setRenderMode(2);
            displayButton.setSelected(true);
        } else {
            super.onBackPressed();
            // Marked under the monitor so that the opening thread, if it is still running, skips
            // startCapture.
            synchronized (this) {
                pageClosed = true;
            }
        }
    }

    @Override
    public void onClick(View v) {
        ViewTrackerAgent.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_display) {
            displayButton.setSelected(!displayButton.isSelected());
            if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                RTSPClient.getInstance().setRenderMode(2);
            } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                RTSPClient.getInstance().setRenderMode(1);
            }
        } else if (id == R.id.iv_audio) {
            // Ignored until the stream has opened. A selected button means audio is off, so the
            // first tap mutes.
            if (!isStreaming) {
                return;
            }
            audioButton.setSelected(!audioButton.isSelected());
            if (audioButton.isSelected()) {
                RTSPClient.getInstance().setAudioPlayStatus(false);
            } else {
                RTSPClient.getInstance().setAudioPlayStatus(true);
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Hides the action bar in landscape and restores it in portrait; any other orientation
        // leaves it as it is.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            actionBar.setVisibility(View.GONE);
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            actionBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initToolbar and initView look up views.
        setContentView(R.layout.activity_rtmp_camera);
        initData();
        initToolbar();
        initView();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        isStreaming = false;
    }

    @Override
    public void onPause() {
        super.onPause();
        synchronized (this) {
            paused = true;
            // Both flags are set together under the monitor before closing, so an open that
            // completes after this point sees paused and closes its own stream.
            isStreaming = false;
        }
        RTSPClient.getInstance().stopCapture();
        RTSPClient.getInstance().closeStream(rtspUrl);
    }

    @SuppressLint("TuyaThreadUsage")
    @Override
    public void onResume() {
        super.onResume();
        // Must run before the thread starts, because the thread reads rtspUrl.
        loadCameraInfo();
        setTitle(title);
        // Cleared before the thread starts, so that thread sees the page as not paused.
        paused = false;
        showLoading();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (RTSPClient.getInstance().openStream(rtspUrl)) {
                    synchronized (RtspCameraActivity.this) {
                        // onPause ran while openStream was blocking, so the newly opened stream is
                        // closed and nothing is started.
                        if (paused) {
                            RTSPClient.getInstance().closeStream(rtspUrl);
                            return;
                        }
                        isStreaming = true;
                    }
                    RTSPClient.getInstance().setRenderMode(2);
                    // Checked again because onPause or a back press can happen between the first
                    // check and this one.
                    synchronized (RtspCameraActivity.this) {
                        if (!pageClosed && !paused) {
                            // A failed startCapture still falls through to hideLoading, so the
                            // user sees the toast with the loading indicator gone.
                            if (!RTSPClient.getInstance().startCapture(true)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastUtil2.showToast(RtspCameraActivity.this, getString(R.string.sewiser_open_stream_failed));
                                    }
                                });
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    hideLoading();
                                }
                            });
                            pageClosed = false;
                        }
                    }
                } else {
                    // openStream failed: show the toast and remove the loading indicator.
                    // isStreaming stays false, so audio taps keep being ignored.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtil2.showToast(RtspCameraActivity.this, getString(R.string.sewiser_open_stream_failed));
                            hideLoading();
                        }
                    });
                }
            }
        }).start();
    }

    public final long fetchFamilyHomeId() {

        // Returns 0 when the service lookup gives null.
        long homeId = 0L;
        AbsFamilyService absFamilyService = (AbsFamilyService) ServiceLocator.getInstance().getService(AbsFamilyService.class.getName());
        if (absFamilyService != null)
            homeId = absFamilyService.w1();
        return homeId;
    }

    public final void loadCameraInfo() {
        // Reads the saved camera list as JSON under rtspCameras; the first entry whose homeId and
        // id both match supplies title and rtspUrl. With entries (home 7, id a) and (home 8, id a)
        // and a current home of 8, the second entry is picked. With no match, both fields keep
        // their earlier values, which are null on the first resume.
        String id = getIntent().getStringExtra("id");
        String cameraInfos = KeyValueStore.getString("rtspCameras");
        homeId = fetchFamilyHomeId();
        List<RtspCameraBean> cameras = (List<RtspCameraBean>) new JsonMapper().fromJson(cameraInfos, new TypeToken<List<RtspCameraBean>>() {
                }.getType());
        for (int i = 0; i < cameras.size(); i++) {
            RtspCameraBean oldCameraBean = cameras.get(i);
            long oldId = oldCameraBean.homeId;
            String oldUuid = oldCameraBean.id;
            if (homeId == oldId && id.equals(oldUuid)) {
                title = oldCameraBean.title;
                rtspUrl = oldCameraBean.rtspUrl;
                break;
            }
        }
    }
}
