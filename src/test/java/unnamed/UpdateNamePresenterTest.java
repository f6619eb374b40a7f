package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.family.bean.TRoomBean;
import com.tuya.smart.family.main.view.api.view.IUpdateNameView;
import com.tuya.smart.home.sdk.bean.HomeBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.cloud.Cloud;

/** A room is renamed in the cloud; the names to choose from are the current home's rooms. */
@RunWith(RobolectricTestRunner.class)
public class UpdateNamePresenterTest {

    @After
    public void tearDown() {
        Cloud.reset();
    }

    @Test
    public void listsTheHomesRoomNamesAndRenamesARoom() throws Exception {
        Cloud.startSession(Cloud.addUser("49", "ada@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Arrays.asList("Hall", "Kitchen"));
        long hallId = home.getRooms().get(0).getRoomId();
        AbsFamilyService families = ServiceLocator.getService(AbsFamilyService.class.getName());
        families.O1(home.getHomeId(), "Home");
        final List<String> shown = new ArrayList<>();
        UpdateNamePresenter presenter = new UpdateNamePresenter(RuntimeEnvironment.getApplication(), new IUpdateNameView() {
            @Override public void onRoomRenamed(TRoomBean room) { shown.add("renamed " + room.getRoomId() + " " + room.getName()); }
            @Override public void i7() { }
            @Override public void showRoomNames(List<String> roomNames) { shown.add("names " + roomNames); }
            @Override public void onRequestFailed(String errorCode, String errorMsg) { shown.add("error " + errorCode); }
            @Override public void x6() { }
            @Override public void onRenameFailed() { }
            @Override public void mb() { }
        });

        presenter.fetchRoom();
        shadowOf(Looper.getMainLooper()).idle();
        String panel = RuntimeEnvironment.getApplication().getString(R.string.sewiser_family_electrical_panel);
        assertEquals(Arrays.asList("names [Hall, Kitchen, " + panel + "]"), shown);

        shown.clear();
        presenter.updateName(hallId, "Lounge");
        presenter.updateName(hallId, " ");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("renamed " + hallId + " Lounge", "error ROOM_NAME_IS_EMPTY"), shown);
        assertEquals("Lounge", Cloud.room(hallId).getName());
        presenter.onDestroy();
    }
}
