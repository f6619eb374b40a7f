package com.welvibex.smart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.welvibex.smart.activity.DeviceDataPreviewActivity;
import com.welvibex.smart.activity.EmailInputActivity;
import com.welvibex.smart.activity.SelectDeviceActivity;
import com.welvibex.smart.activity.SubmitSuccessActivity;
import com.welvibex.smart.activity.VerifyCodeActivity;
import com.welvibex.smart.bean.DeviceRelationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.LockSupport;

import standin.cloud.Cloud;
import standin.cloud.ExportCloudApis;
import unnamed.AppActivityRegistry;
import unnamed.PreviewBean;
import unnamed.R;
import unnamed.RouteManager;
import unnamed.ServiceLocator;
import unnamed.SettingsItemAdapter;

/** The About page's device data export: pick devices, preview their data, verify an e-mail, export. */
@RunWith(RobolectricTestRunner.class)
public class DeviceDataExportRouterTest {
    private DeviceBean lamp;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        lamp = new DeviceBean();
        lamp.setName("Lamp");
        SchemaBean power = new SchemaBean();
        power.setId("1");
        power.setCode("switch_1");
        power.setName("Power");
        lamp.setSchemaMap(Map.of("1", power));
        lamp.setDps(Map.of("1", true));
        Cloud.addDevice(home.getHomeId(), lamp);
        ((AbsFamilyService) ServiceLocator.findService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Home");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next screen that from starts, once its off-main-thread cloud call has answered. */
    private static Intent started(Activity from) {
        for (int i = 0; i < 1500 && shadowOf(from).peekNextStartedActivity() == null; i++) {
            LockSupport.parkNanos(20_000_000); // real time: SystemClock.sleep only moves the fake clock
            idle();
        }
        return shadowOf(from).getNextStartedActivity();
    }

    private static <T extends Activity> T next(Activity from, Class<T> screen) {
        Intent intent = started(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        T page = Robolectric.buildActivity(screen, intent).setup().get();
        idle();
        return page;
    }

    private static TextView toolbarText(Activity page, String text) {
        ViewGroup toolbar = page.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
        }
        throw new AssertionError("no " + text);
    }

    /** The preview rows, which are built off the main thread. */
    private static List<PreviewBean> previewRows(DeviceDataPreviewActivity page) {
        RecyclerView list = page.findViewById(R.id.recycler_view);
        for (int i = 0; i < 1500 && list.getAdapter().getItemCount() == 0; i++) {
            LockSupport.parkNanos(20_000_000);
            idle();
        }
        return ((SettingsItemAdapter) list.getAdapter()).getData();
    }

    @Test
    public void theChosenDevicesDataGoesToTheVerifiedEmail() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        RouteManager.openRoute(RouteManager.createRoute(host, "tuyaSmart://device_export"));
        SelectDeviceActivity select = next(host, SelectDeviceActivity.class);
        RecyclerView devices = select.findViewById(R.id.device_list);
        devices.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        devices.layout(0, 0, 1080, 1920);
        devices.findViewHolderForAdapterPosition(0).itemView.performClick();
        toolbarText(select, "Next").performClick();

        DeviceDataPreviewActivity preview = next(select, DeviceDataPreviewActivity.class);
        List<PreviewBean> rows = previewRows(preview);
        assertEquals(new PreviewBean(2, "Lamp", null), rows.get(0));
        assertTrue(rows.contains(new PreviewBean(1, "Device ID", lamp.getDevId())));
        assertTrue(rows.contains(new PreviewBean(1, "Power", "true")));
        toolbarText(preview, "Export").performClick();
        idle();

        EmailInputActivity email = next(preview, EmailInputActivity.class);
        ((EditText) email.findViewById(R.id.email_input)).setText("ada@example.com");
        email.findViewById(R.id.next_button).performClick();
        idle();
        ActivityController<VerifyCodeActivity> verifying = Robolectric.buildActivity(VerifyCodeActivity.class,
                started(email)).setup();
        ((EditText) verifying.get().findViewById(R.id.code_view)).setText(ExportCloudApis.lastCode("ada@example.com"));
        SubmitSuccessActivity done = next(verifying.get(), SubmitSuccessActivity.class);

        assertEquals(List.of("ada@example.com:" + lamp.getDevId()), ExportCloudApis.exports());
        assertEquals("ada@example.com", ((TextView) done.findViewById(R.id.email_text)).getText().toString());
        done.findViewById(R.id.done_button).performClick();
        assertTrue(select.isFinishing() && preview.isFinishing() && email.isFinishing() && verifying.get().isFinishing());
        verifying.destroy();
    }

    @Test
    public void noExportIsOfferedOnceTheUserHasNoneLeft() {
        ExportCloudApis.setLimit(0);
        DeviceRelationBean chosen = new DeviceRelationBean();
        chosen.setDevId(lamp.getDevId());
        AppActivityRegistry.INSTANCE.setDeviceRelations(List.of(chosen));
        DeviceDataPreviewActivity preview = Robolectric.buildActivity(DeviceDataPreviewActivity.class).setup().get();
        previewRows(preview);

        toolbarText(preview, "Export").performClick();
        idle();
        assertEquals("You have reached the export limit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(preview).getNextStartedActivity());
    }
}
