package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tuya.smart.activator.ui.body.ui.activity.DeviceCameraConfigActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A camera's pairing page, opened with the router and a token, shows the QR code the camera reads. */
@RunWith(RobolectricTestRunner.class)
public class CameraQrCodeModelTest {

    @Test
    public void thePairingPageShowsTheRouterAndTokenAsAQrCode() throws Exception {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceCameraConfigActivity.wf(from, "Home-AP", "pass1234", "EUtok1");
        Intent opened = shadowOf(from).getNextStartedActivity();
        DeviceCameraConfigActivity page = Robolectric.buildActivity(DeviceCameraConfigActivity.class, opened).setup().get();

        page.startQrCodeConfig();
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup content = page.findViewById(android.R.id.content);
        JSONObject qr = new JSONObject(((TextView) content.getChildAt(0)).getText().toString());
        assertEquals("Home-AP", qr.getString("s"));
        assertEquals("pass1234", qr.getString("p"));
        assertEquals("EUtok1", qr.getString("t"));
    }
}
