/*
 * A base activity for camera screens that holds the shared device id, theme, toolbar, audio focus
 * and headset handling. onCreate pushes the activity onto ActivityStack, restores devId from a
 * saved bundle and applies the camera theme, and onDestroy removes the activity from the stack
 * again. Each onResume registers a fresh headset receiver and requests audio focus, and the
 * matching onPause unregisters that receiver and gives up focus, so the two must stay paired.
 * hasCameraDevice takes devId from the launching intent and checks that the SDK still has the
 * device.
 */
package unnamed;

import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.camera.sdk.TuyaIPCSdk;
import com.tuya.smart.camera.base.utils.CameraUIThemeUtils;
import com.tuya.smart.camera.uiview.utils.DensityUtil;

public abstract class BaseCameraActivity2 extends BaseActivity {
    /**
     * The id of the camera this screen shows. It is restored from the saved bundle in onCreate and
     * replaced by the intent extra in hasCameraDevice.
     */
    public String devId;
    /**
     * Holds the receiver from the latest onResume, which onPause unregisters.
     */
    public HeadsetPlugReceiver headsetReceiver;
    /**
     * Focus changes are ignored. The listener exists so that one object can be passed to both
     * requestFocus and abandonFocus.
     */
    public AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
        @Override
        public void onAudioFocusChange(int i) {
        }
    };

    /**
     * In portrait the view takes the full screen width and a 16:9 height plus 88 dp. For example,
     * a 1080 px wide screen gives 1080*9/16 = 607 px by integer division, plus the dp converted to
     * pixels. Otherwise the view fills its parent.
     */
    public RelativeLayout.LayoutParams getLayoutParamsForVideoView(boolean isPortrait) {
        if (isPortrait) {
            int screenWidth = getScreenWidth();
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(0, 0);
            layoutParams.width = screenWidth;
            layoutParams.height = ((screenWidth * 9) / 16) + DensityUtil.dip2px(88.0f);
            return layoutParams;
        }
        return new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    }

    public int getScreenHeight() {
        return ScreenUtils.getScreenHeight(this);
    }

    public int getScreenWidth() {
        return ScreenUtils.getScreenWidth(this);
    }

    @Override
    public void initSystemBarColor() {
        super.initSystemBarColor();
    }

    public void initTheme() {
        setTheme(CameraUIThemeUtils.getCurrentThemeResId());
    }

    @Override
    public void initToolbar() {
        if (this.mToolBar == null) {
            this.mToolBar = (Toolbar) findViewById(CameraIdRes.toolbar_top_view);
        }
    }

    @Override
    public boolean isAdaptTheme() {
        return false;
    }

    /**
     * Returns false when neither the field nor the intent extra supplies an id, or when the SDK
     * has no bean for an id taken from the intent. An intent extra always overrides an existing
     * devId. When devId is already set and the intent has no extra, the method returns true
     * without asking the SDK.
     */
    public boolean hasCameraDevice() {
        Intent intent = getIntent();
        if (this.devId == null) {
            if (intent == null || intent.getStringExtra("extra_camera_uuid") == null) {
                return false;
            }
            this.devId = intent.getStringExtra("extra_camera_uuid");
            if (TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(this.devId) == null) {
                return false;
            }
        } else if (intent != null && intent.getStringExtra("extra_camera_uuid") != null) {
            this.devId = intent.getStringExtra("extra_camera_uuid");
            if (TuyaIPCSdk.getHomeProxy().getDataInstance().getDeviceBean(this.devId) == null) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        ActivityStack.pushActivity(this);
        if (bundle != null) {
            // After recreation the bundle's id lets hasCameraDevice succeed even when the intent
            // lacks the extra.
            this.devId = bundle.getString("devId");
        }
        initTheme();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityStack.removeActivity(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        HeadsetPlugReceiver receiver = this.headsetReceiver;
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        AudioHelper.abandonFocus(AppContext.get(), this.audioFocusListener);
    }

    @Override
    public void onResume() {
        super.onResume();
        registerHeadSetPlugListener();
        AudioHelper.setMode(AppContext.get(), 0);
        AudioHelper.requestFocus(AppContext.get(), this.audioFocusListener);
        L.log("Current ClassName: ", getClass().getSimpleName());
    }

    /** Whether a pad screen shows its faked landscape; a phone screen turns for real. */
    public boolean isPadLandscape() {
        return false;
    }

    public boolean operateWindowFullScreenFlag() {
        return PadLayoutUtils.shouldApplyPadDialog();
    }

    /**
     * Builds a new receiver on every call that listens for wired headset plug broadcasts and
     * Bluetooth headset connection changes. Because the field is overwritten, the previous
     * receiver must already have been unregistered in onPause.
     */
    public final void registerHeadSetPlugListener() {
        this.headsetReceiver = new HeadsetPlugReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.HEADSET_PLUG");
        intentFilter.addAction("android.bluetooth.headset.profile.action.CONNECTION_STATE_CHANGED");
        ReceiverUtils.registerReceiver(this, this.headsetReceiver, intentFilter);
    }

    @Override
    public void setDisplayHomeAsUpEnabled(View.OnClickListener onClickListener) {
        // Without a toolbar nothing is set. A null listener is replaced by one that records the
        // click with ViewTrackerAgent and then goes back.
        if (this.mToolBar != null) {
            this.mToolBar.setNavigationContentDescription(getResources().getString(StringRes10.auto_test_toolbar_navigation));
            if (onClickListener != null) {
                this.mToolBar.setNavigationOnClickListener(onClickListener);
            } else {
                this.mToolBar.setNavigationOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ViewTrackerAgent.onClick(v);
                        BaseCameraActivity2.this.onBackPressed();
                    }
                });
            }
        }
    }

    public void switchToLandscape() {
        setRequestedOrientation(0);
    }

    public void switchToPortrait() {
        setRequestedOrientation(1);
    }
}
