package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.homepage.model.manager.HomeDataRepository;
import com.tuya.smart.homepage.view.bean.RoomUIBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.uispecs.component.ScrollViewPager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import standin.cloud.Cloud;

/** A device of the cloud's home shows as a card, with its name and room, on its room's page. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListAdapter3Test {

    @After
    public void forget() {
        HomeDataRepository.instance = null;
        Cloud.reset();
    }

    @Test
    public void roomPageShowsTheRoomsDevice() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", Collections.singletonList("Hall"));
        RoomBean hall = home.getRooms().get(0);
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        lamp.setIsOnline(true);
        Cloud.moveDevice(hall.getRoomId(), Cloud.addDevice(home.getHomeId(), lamp).getDevId());
        ((AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        CountDownLatch done = new CountDownLatch(1);
        HomeDataRepository.getInstance().analyseData(Cloud.cachedHome(home.getHomeId()), done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DeviceListAdapter3 adapter = new DeviceListAdapter3(activity, new StyleHelper(null));
        RoomUIBean room = new RoomUIBean();
        room.setId(hall.getRoomId());
        room.setName("Hall");
        assertTrue(adapter.updateRoomList(Collections.singletonList(room)));
        adapter.setDeviceList(HomeDataRepository.getInstance().getUiItems());
        ScrollViewPager pager = new ScrollViewPager(activity, null);
        activity.setContentView(pager);
        pager.setAdapter(adapter);
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView page = (RecyclerView) adapter.getItemView(0);
        page.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1080, 1920);
        assertEquals(1, page.getChildCount());
        assertEquals("Lamp", ((TextView) page.getChildAt(0).findViewById(R.id.tv_dev_name)).getText().toString());
        assertEquals("Hall", ((TextView) page.getChildAt(0).findViewById(R.id.tv_dev_room)).getText().toString());
    }
}
