package com.tuya.security;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.sdk.security.bean.DeviceStateBean;
import com.tuya.security.armed.dialog.GatewayStateDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;

import unnamed.R;

@RunWith(RobolectricTestRunner.class)
public class GatewayStateDialogTest {

    private static DeviceStateBean state(String devId, String state) {
        DeviceStateBean bean = new DeviceStateBean();
        bean.devId = devId;
        bean.state = state;
        return bean;
    }

    @Test
    public void theGatewayDialogListsOnlyTheGatewaysThatFailedToArm() throws Exception {
        SecurityTestHome home = new SecurityTestHome();
        home.addDevice("gw1", null, "wg2").setName("Hall hub");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GatewayStateDialog dialog = new GatewayStateDialog(host);
        ArrayList<DeviceStateBean> states = new ArrayList<>();
        states.add(state("gw1", "fail"));
        states.add(state("gw2", "done"));
        dialog.showFailedDevices(states);
        dialog.show();
        Shadows.shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = dialog.findViewById(R.id.armed_gateway_rv);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Hall hub", ((TextView) list.getChildAt(0).findViewById(R.id.armed_gateway_name_tv)).getText().toString());
    }
}
