/*
 * Screen for adding a camera by typing a stream link. Tapping the field scrolls the form to the
 * bottom. A layout listener on the window hides the title block while the soft keyboard covers the
 * window. The confirm view checks the link's prefix and appends a camera record for the current
 * home to a JSON list stored under rtspCameras. It then posts an update event and records a
 * tracking event.
 */
package com.tuya.smart.tuyaconfig.base.activity;

import android.content.Context;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.deviceconfig.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.model.RtspCameraBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppContextHolder;
import unnamed.JsonMapper;
import unnamed.RtspUpdateEvent;
import unnamed.ToastUtil;
import unnamed.TrackUtils;
import unnamed.TypeToken;
import unnamed.BaseActivity;
import unnamed.KeyValueStore;

public class DeviceRTSPCameraActivity extends BaseActivity implements View.OnClickListener {
    private EditText linkInput;
    private ScrollView scrollView;
    /**
     * Created during activity construction on the main thread, so posted runnables run on the UI
     * thread.
     */
    private Handler handler = new Handler();
    private LinearLayout titleContainer;
    /**
     * Set in initViews so that the first layout callback only clears it and does not toggle the
     * title.
     */
    private boolean firstLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.config_activity_device_rtsp_camera_config);
        initToolbar();
        initViews();
    }

    @Override
    public void initToolbar() {
        super.initToolbar();

        setTitle(R.string.home_add_device);
        setDisplayHomeAsUpEnabled();

    }

    @Override
    public String getPageName() {
        return null;
    }

    private void initViews() {
        firstLayout = true;
        linkInput = findViewById(R.id.et_rtsp_link);
        scrollView = findViewById(R.id.scroll);
        titleContainer = findViewById(R.id.tv_wifi_title_content);
        findViewById(R.id.tv_config_device_help).setOnClickListener(this);

        findViewById(R.id.status_light_option).setOnClickListener(this);
        linkInput.clearFocus();
        // On touch the field is made focusable and focused, and 100ms later the scroll view jumps
        // to the bottom, bringing the field into view.
        linkInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                linkInput.setFocusable(true);
                linkInput.requestFocus();
                linkInput.setFocusableInTouchMode(true);
                if (handler != null) {
                    handler.postDelayed(new Runnable() {
                        public void run() {
                            if (scrollView != null) {
                                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                            }
                        }
                    }, 100);
                }
                // Returning false leaves the touch to the EditText's own handling, so cursor
                // placement and the keyboard still work.
                return false;
            }
        });

        getWindow().getDecorView().addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom,
                                       int oldLeft, int oldTop, int oldRight, int oldBottom) {
                Rect rect = new Rect();
                getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
                if (firstLayout) {
                    firstLayout = false;
                    return;
                }

                // If either bottom is zero, the title is hidden without measuring the keyboard.
                if (bottom == 0 || oldBottom == 0) {
                    titleContainer.setVisibility(View.GONE);
                    return;
                }

                // A positive height means the soft keyboard covers part of the window
                int keyHeight = bottom - rect.bottom - getNavigationBarHeight();
                // Example: bottom 2340, rect.bottom 2214 and a 126 navigation bar give 0, so the
                // title shows; with rect.bottom 1400 the result is 814, and the title hides.
                boolean isOpen = keyHeight > 0;
                if (isOpen) {
                    titleContainer.setVisibility(View.GONE);
                } else {
                    titleContainer.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Navigation bar height is the gap between real and usable display height; real 2340 with
     * usable 2214 gives 126, and no gap gives 0.
     */
    private int getNavigationBarHeight() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int usableHeight = metrics.heightPixels;
        getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
        int realHeight = metrics.heightPixels;
        if (realHeight > usableHeight) {
            return realHeight - usableHeight;
        } else {
            return 0;
        }
    }

    private void hideKeyboard() {
        InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only when an input method is active and some view has focus,
        // because the window token comes from the focused view.
        if (inputManager.isActive()) {
            View view = getCurrentFocus();
            if (view != null) {
                // HIDE_NOT_ALWAYS does not hide a keyboard that was shown with SHOW_FORCED.
                inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void onClick(View view) {
        ViewTrackerAgent.onClick(view);
        int viewId = view.getId();
        if (viewId == R.id.tv_config_device_help) {
            ToastUtil.showToast(this, "no help url，sorry!");
        } else if (viewId == R.id.status_light_option) {
            // The keyboard closes before the checks, so it closes whether or not the link is
            // accepted.
            hideKeyboard();
            String linkStr = linkInput.getText().toString();
            if (TextUtils.isEmpty(linkStr)) {
                ToastUtil.showToast(this, getString(R.string.config_sewiser_add_camera_empty));
                return;
            }
            final boolean check = isValidRtspUrl(linkStr);
            if (!check) {
                ToastUtil.showToast(this, getString(R.string.config_sewiser_link_illegal));
                return;
            }

            JsonMapper parser = new JsonMapper();
            // The stored list is read, appended to and written back whole; if parsing yields null,
            // a new list is started.
            String rtspList = KeyValueStore.getString("rtspCameras");
            List<RtspCameraBean> rtspCameras = (List<RtspCameraBean>) parser.fromJson(rtspList, new TypeToken<List<RtspCameraBean>>() {
            }.getType());
            if (rtspCameras == null) {
                rtspCameras = new ArrayList<>();
            }
            long current = System.currentTimeMillis();
            RtspCameraBean bean = new RtspCameraBean();
            // The id is a fixed prefix followed by the current time in milliseconds.
            bean.id = "ID_START_DEVrtsp-" + current;
            // getHomeId returns 0 when no family service is registered, so the record is then
            // saved with home id 0.
            bean.homeId = getHomeId();
            bean.title = getString(R.string.sewiser_rtsp_title);
            bean.rtspUrl = linkStr;
            rtspCameras.add(bean);
            rtspList = parser.toJson(rtspCameras);
            // Each confirm appends another entry, and nothing checks for an entry with the same
            // link.
            KeyValueStore.putString("rtspCameras", rtspList);
            // After saving, an RtspUpdateEvent is posted so the home's device list reloads; this screen stays open.
            TuyaSdk.getEventBus().post(new RtspUpdateEvent());
            TrackUtils.trackEvent(2);
        }
    }

    private long getHomeId() {
        // The family service is looked up by class name on each call.
        AbsFamilyService service = (AbsFamilyService) AppContextHolder.getInstance().findService(AbsFamilyService.class.getName());
        if (service != null) {
            return service.getCurrentHomeId();
        }
        return 0;
    }

    private boolean isValidRtspUrl(String url) {
        return url.startsWith("rtsp://")
                || url.startsWith("rtmp://")
                || url.startsWith("https://");
    }
}
