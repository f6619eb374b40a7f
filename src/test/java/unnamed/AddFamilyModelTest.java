package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.Message;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.family.bean.FamilyBean;
import com.tuya.smart.family.bean.RoomCheckBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.Cloud;

/** A new family is offered the preset rooms and is created in the cloud with the rooms picked. */
@RunWith(RobolectricTestRunner.class)
public class AddFamilyModelTest {

    @After
    public void tearDown() {
        Cloud.reset();
    }

    @Test
    public void offersPresetRoomsAndCreatesTheFamily() throws Exception {
        Cloud.startSession(Cloud.addUser("49", "ada@example.com", "secret1"));
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Message> messages = new ArrayList<>();
        AddFamilyModel model = new AddFamilyModel(activity, new SafeHandler(msg -> messages.add(Message.obtain(msg))));

        model.getRoomList();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, messages.get(0).what);
        List<RoomCheckBean> offered = (List<RoomCheckBean>) ((Result) messages.get(0).obj).obj;
        assertEquals(10, offered.size());
        assertEquals(activity.getString(R.string.wiser_living_room), offered.get(0).name);

        model.f9("Cottage", 13.4, 52.5, "Berlin", Arrays.asList(offered.get(0).name, "Garage"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, messages.get(1).what);
        FamilyBean family = (FamilyBean) ((Result) messages.get(1).obj).obj;
        HomeBean home = Cloud.home(family.getHomeId());
        assertEquals("Cottage", home.getName());
        List<String> rooms = new ArrayList<>();
        for (RoomBean room : home.getRooms()) {
            rooms.add(room.getName());
        }
        assertEquals(Arrays.asList(offered.get(0).name, "Garage"), rooms);
        assertEquals(false, LoadingDialogUtils.isShowing());
        model.onDestroy();
    }
}
