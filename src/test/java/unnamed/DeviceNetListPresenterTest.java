package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.tuya.smart.netpool.view.IDeviceNetListView;
import com.tuya.smart.sdk.api.wifibackup.api.bean.BackupWifiBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;
import standin.device.DeviceWifi;
import standin.device.PairingDevice;

/** A device moves to the router typed in (after the upload consent), keeps it as a backup, and a wrong password fails. */
@RunWith(RobolectricTestRunner.class)
public class DeviceNetListPresenterTest {
    private final List<String> shown = new ArrayList<>();
    private final List<BackupWifiBean> backups = new ArrayList<>();

    @After
    public void clear() {
        DeviceWifi.reset();
        PairingDevice.reset();
        Cloud.reset();
    }

    private void type(DeviceNetListPresenter presenter, String ssid, String pwd) {
        presenter.showConnectWifiDialog();
        presenter.addWifiDialog.ssidInput.setText(ssid);
        presenter.addWifiDialog.passwordInput.setText(pwd);
        presenter.addWifiDialog.confirm.performClick();
        ShadowLooper.idleMainLooper();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void theDeviceSwitchesToTheTypedRouter() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        long homeId = Cloud.createHome("Flat", 0, 0, "", null).getHomeId();
        DeviceBean plug = Cloud.bindWithToken(Cloud.issueToken(homeId), "uuid-plug", "pid-plug", "Plug");
        DeviceWifi.joined(plug.getDevId(), "OldNet");
        PairingDevice.router("HomeNet", "pass1234");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        IDeviceNetListView view = new IDeviceNetListView() {
            @Override public void h2(String ssid, int signal) { shown.add(ssid); }
            @Override public void T9(List<BackupWifiBean> list) { backups.clear(); backups.addAll(list); }
            @Override public void o() { }
            @Override public void df(String phoneSsid) { }
        };
        DeviceNetListPresenter presenter = new DeviceNetListPresenter(activity, view, new Intent().putExtra("devId", plug.getDevId()));

        type(presenter, "HomeNet", "pass1234");
        assertEquals("HomeNet", shown.get(shown.size() - 1));
        assertEquals("HomeNet", backups.get(0).ssid);

        type(presenter, "HomeNet", "wrong");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals(1, backups.size());
    }
}
