package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.CheckBox;
import android.widget.FrameLayout;

import com.tuya.smart.homepage.device.management.adapter.IdContainer;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

/** The device management grid ticks the cards of the selected devices and dims offline ones. */
@RunWith(RobolectricTestRunner.class)
public class MultiDeviceAdapterTest {

    @Test
    public void cardsFollowTheSelection() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        HomeItemUIBean lamp = item("dev_lamp", "Lamp", true);
        HomeItemUIBean plug = item("dev_plug", "Plug", false);
        Set<HomeItemUIBean> selected = new HashSet<>();
        selected.add(lamp);
        IdContainer selection = selected::contains;
        MultiDeviceAdapter adapter = new MultiDeviceAdapter(selection, activity, Arrays.asList(lamp, plug));
        FrameLayout parent = new FrameLayout(activity);

        MultiDeviceAdapter.DeviceMultiViewHolder first = adapter.createViewHolder(parent, 0);
        adapter.onBindViewHolder(first, 0);
        MultiDeviceAdapter.DeviceMultiViewHolder second = adapter.createViewHolder(parent, 0);
        adapter.onBindViewHolder(second, 1);
        assertEquals(2, adapter.getItemCount());
        assertTrue(box(first).isChecked());
        assertFalse(box(second).isChecked());
        assertEquals(1f, first.itemView.findViewById(R.id.cv_multi_item).getAlpha(), 0f);
        assertEquals(0.5f, second.itemView.findViewById(R.id.cv_multi_item).getAlpha(), 0f);

        selected.remove(lamp);
        selected.add(plug);
        adapter.onBindViewHolder(first, 0);
        adapter.onBindViewHolder(second, 1);
        assertFalse(box(first).isChecked());
        assertTrue(box(second).isChecked());
    }

    private static CheckBox box(MultiDeviceAdapter.DeviceMultiViewHolder holder) {
        return holder.itemView.findViewById(R.id.cb_item_checked);
    }

    private static HomeItemUIBean item(String id, String title, boolean online) {
        HomeItemUIBean bean = new HomeItemUIBean();
        bean.setId(id);
        bean.setTitle(title);
        bean.setOnline(online);
        return bean;
    }
}
