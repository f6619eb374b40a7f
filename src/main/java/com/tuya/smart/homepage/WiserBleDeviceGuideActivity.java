/*
 * Shows a guide screen for a Bluetooth device, chosen by the device's product id, and reports the
 * user's choice through the SDK event bus. onCreate colours the system bars, sets the layout and
 * calls showGuide. showGuide reads the devId extra, looks up the device, picks guide text and an
 * animated image for the first matching product category, and wires the two buttons. Either button
 * closes the screen and then posts a confirm or a cancel event. Resources come from the context
 * wrapped in attachBaseContext, which getResources returns, so getString lookups go through that
 * wrapper.
 */
package com.tuya.smart.homepage;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.common.util.UriUtil;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.dynamic.resource.DynamicResource;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.service.R;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.wiserlib.WiserPidUtil;

import unnamed.ActivityMonitor;
import unnamed.BleGuideCancelEvent;
import unnamed.BleGuideConfirmEvent;
import unnamed.StatusBarHelper;
import unnamed.TypefaceHelper;

public class WiserBleDeviceGuideActivity extends Activity {
    public final void showGuide() {
        String devId = getIntent().getStringExtra("devId");
        DeviceBean deviceBean = TuyaHomeSdk.getDataInstance().getDeviceBean(devId);
        // Defaults kept when the device is unknown or no category matches: empty text and -1 as
        // the image resource.
        String content = "";
        int drawableRes = -1;
        if (deviceBean != null) {
            String pid = deviceBean.getProductId();
            // Categories are checked in order and the first match wins, so a product id that
            // passes several tests gets the earlier guide.
            if (WiserPidUtil.isTIBle(pid)) {
                content = getString(R.string.sewiser_ble_device_dialog_ti_content);
                drawableRes = R.drawable.wiser_ti_guide;
            } else if (WiserPidUtil.isSIBle(pid)) {
                content = getString(R.string.sewiser_ble_device_dialog_si_content);
                drawableRes = R.drawable.wiser_si_guide;
            } else if (WiserPidUtil.isSocketBle(pid)) {
                content = getString(R.string.sewiser_ble_device_dialog_socket_content);
                drawableRes = R.drawable.wiser_socket_guide;
            } else if (WiserPidUtil.isAcFanBle(pid)) {
                content = getString(R.string.wiser_ble_device_dialog_acfan_content);
                drawableRes = R.drawable.wiser_acfan_guide;
            }
        }

        Typeface font = TypefaceHelper.getTypeface(this);

        TextView tvTitle = findViewById(R.id.tv_title);
        TextView tvKnown = findViewById(R.id.tv_known);
        tvTitle.setTypeface(font, Typeface.BOLD);
        tvKnown.setTypeface(font, Typeface.BOLD);
        tvKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                // Finishes before posting, so receivers such as a BleConnectEvent implementation
                // get the confirm event after the close has been requested.
                finish();
                TuyaSdk.getEventBus().post(new BleGuideConfirmEvent());
            }
        });
        TextView tvCancel = findViewById(R.id.tv_cancel);
        tvCancel.setTypeface(font);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);
                finish();
                // The cancel path mirrors confirm but posts a BleGuideCancelEvent instead.
                TuyaSdk.getEventBus().post(new BleGuideCancelEvent());
            }
        });
        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setTypeface(font, Typeface.BOLD);
        tvContent.setText(content);

        SimpleDraweeView imageView = findViewById(R.id.sdv_gif);
        GenericDraweeHierarchy hierarchy = imageView.getHierarchy();
        hierarchy.setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
        // Builds a local-resource URI whose path is the numeric resource id, for example the id of
        // wiser_ti_guide. Fresco loads the image from it and, with autoplay on, starts an animated
        // image at once.
        Uri uri = new Uri.Builder()
                .scheme(UriUtil.LOCAL_RESOURCE_SCHEME)
                .path(String.valueOf(drawableRes))
                .build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setUri(uri)
                .setAutoPlayAnimations(true)
                .build();
        imageView.setController(controller);
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(DynamicResource.wrapContext(newBase));
    }

    @Override
    public Resources getResources() {
        // Returns the base context's resources, which after attachBaseContext come from the
        // context made by DynamicResource.wrapContext.
        return getBaseContext().getResources();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // #E6FFFFFF is white with alpha 0xE6, about 90 percent opaque, and is used for both the
        // status bar and the navigation bar.
        StatusBarHelper.setStatusBarColor(this, Color.parseColor("#E6FFFFFF"), false,true);
        getWindow().setNavigationBarColor(Color.parseColor("#E6FFFFFF"));
        // Must come before showGuide, which finds its views by id in this layout.
        setContentView(R.layout.activity_wiser_ble_device_guide);
        showGuide();
        // Reports creation only after the guide is built; the other lifecycle hooks report before
        // calling super.
        ActivityMonitor.onActivityCreated(this);
    }

    @Override
    public void onDestroy() {
        ActivityMonitor.onActivityDestroyed(this);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        ActivityMonitor.onActivityStarted(this);
        super.onStart();
    }

    @Override
    public void onStop() {
        ActivityMonitor.onActivityStopped(this);
        super.onStop();
    }

}
