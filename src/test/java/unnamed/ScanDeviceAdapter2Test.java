package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.activator.core.api.bean.TyActivatorScanDeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ScanDeviceAdapter2Test {

    private static TyActivatorScanDeviceBean device(String id, String name) {
        TyActivatorScanDeviceBean bean = new TyActivatorScanDeviceBean();
        bean.setUniqueId(id);
        bean.setName(name);
        bean.setIcon("file:///icons/" + id + ".png");
        return bean;
    }

    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(ActivatorIds.tv_name)).getText().toString();
    }

    @Test
    public void scannedDevicesAreListedByNameAndARenamedOneIsRebound() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        ScanDeviceAdapter2 adapter = new ScanDeviceAdapter2(activity);
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(600, 1200));

        adapter.submitList(Arrays.asList(device("a", "Plug"), device("b", "Bulb")));
        ShadowLooper.idleMainLooper();
        list.measure(600, 1200);
        list.layout(0, 0, 600, 1200);
        assertEquals(2, list.getChildCount());
        assertEquals("Plug", nameAt(list, 0));
        assertEquals("Bulb", nameAt(list, 1));

        // The second list is diffed off the main thread; its result is posted back.
        adapter.submitList(Arrays.asList(device("a", "Kitchen plug"), device("b", "Bulb")));
        for (int i = 0; i < 100 && !"Kitchen plug".equals(nameAt(list, 0)); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            list.measure(600, 1200);
            list.layout(0, 0, 600, 1200);
        }
        assertEquals("Kitchen plug", nameAt(list, 0));
    }
}
