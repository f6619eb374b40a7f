package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.group.mvp.contract.view.IGroupListView;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

/**
 * The group screen opened from one lamp: both lamps are listed, the launching one added; saving
 * names the group after it and creates it; the group then switches both lamps.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupEditPresenterTest {

    @After
    public void forget() {
        Cloud.reset();
    }

    private static DeviceBean lamp(long homeId, String name) throws Cloud.Refusal {
        DeviceBean lamp = new DeviceBean();
        lamp.setName(name);
        lamp.setProductId("lamp");
        lamp.setIsOnline(true);
        return Cloud.addDevice(homeId, lamp);
    }

    /** The group screen as far as the presenter sees it. */
    private static final class Screen implements IGroupListView {
        List<GroupDeviceDetailBean> added = new ArrayList<>();
        List<GroupDeviceDetailBean> others = new ArrayList<>();
        boolean finished;

        @Override public void setGroupTitle(String title) { }
        @Override public void updateDeviceList(List<GroupDeviceDetailBean> add, List<GroupDeviceDetailBean> found) { added = add; others = found; }
        @Override public List<GroupDeviceDetailBean> getAddedDeviceList() { return added; }
        @Override public void loadStart() { }
        @Override public void loadFinish() { }
        @Override public void finishActivity() { finished = true; }
    }

    @Test
    public void groupMadeFromOneLampIsNamedAfterItAndSwitchesBothLamps() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        DeviceBean first = lamp(home.getHomeId(), "Lamp 1");
        DeviceBean second = lamp(home.getHomeId(), "Lamp 2");
        Intent intent = new Intent().putExtra("extra_dev_id", first.getDevId()).putExtra("extra_product_id", "lamp");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();

        Screen screen = new Screen();
        GroupEditPresenter presenter = new GroupEditPresenter(activity, screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, screen.added.size());
        assertEquals(first.getDevId(), screen.added.get(0).getDeviceBean().getDevId());
        assertEquals(1, screen.others.size());

        screen.added.add(screen.others.remove(0));
        presenter.saveGroup();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog nameDialog = ShadowAlertDialog.getLatestAlertDialog();
        nameDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.finished);
        GroupBean group = Cloud.home(home.getHomeId()).getGroupList().get(0);
        assertEquals("Lamp 1 group", group.getName());
        assertEquals(2, group.getDevIds().size());

        HomeGroupManager.INSTANCE.tuyaGroup(group.getId()).publishDps("{\"1\":true}", new IResultCallback() {
            @Override public void onSuccess() { }
            @Override public void onError(String code, String error) { throw new AssertionError(code); }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(true, Cloud.device(first.getDevId()).getDps().get("1"));
        assertEquals(true, Cloud.device(second.getDevId()).getDps().get("1"));
    }

    @Test
    public void meshGroupFromOneLampPreselectsItAndIsMadeUnderTheTypedName() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        DeviceBean first = lamp(home.getHomeId(), "Lamp 1");
        lamp(home.getHomeId(), "Lamp 2");
        Intent intent = new Intent().putExtra("devId", first.getDevId()).putExtra("productId", "lamp");
        Activity activity = Robolectric.buildActivity(Activity.class, intent).setup().get();

        Screen screen = new Screen();
        GroupEditPresenter2 presenter = new GroupEditPresenter2(activity, screen);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(first.getDevId(), screen.added.get(0).getDeviceBean().getDevId());
        assertEquals(1, screen.others.size());

        presenter.saveGroup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Lamp 1 group", Cloud.home(home.getHomeId()).getGroupList().get(0).getName());
    }
}
