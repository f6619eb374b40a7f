package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.group_usecase_api.bean.GroupDeviceDetailBean;
import com.tuya.group_usecase_api.core.model.IGroupModel;
import com.tuya.group_usecase_api.core.result.IGroupResult;
import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

/** A group made from one lamp's picker through the group model factory, then switched as one. */
@RunWith(RobolectricTestRunner.class)
public class GroupModelFactoryTest {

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

    private static <T> ITuyaDataCallback<T> into(List<T> answers) {
        return new ITuyaDataCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                throw new AssertionError(errorCode + " " + errorMessage);
            }
        };
    }

    @Test
    public void lampsPickedFromOneLampBecomeAGroupThatSwitchesThemAll() throws Exception {
        Cloud.startSession(Cloud.addUser("1", "ann@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Flat", 0, 0, "", List.of("Hall"));
        ((AbsFamilyService) ServiceLocator.getService(AbsFamilyService.class.getName())).O1(home.getHomeId(), "Flat");
        DeviceBean first = lamp(home.getHomeId(), "Lamp 1");
        DeviceBean second = lamp(home.getHomeId(), "Lamp 2");

        MeshGroupBuilder builder = new MeshGroupBuilder.Builder().setDevId(first.getDevId()).setProductId("lamp").build();
        IGroupModel model = GroupModelFactory.INSTANCE.createGroupModel(GroupType.COMMON, builder);
        List<List<GroupDeviceDetailBean>> rows = new ArrayList<>();
        model.e(into(rows));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, rows.get(0).size());

        builder.setGroupName("Lights");
        List<DeviceBean> picked = new ArrayList<>();
        for (GroupDeviceDetailBean row : rows.get(0)) {
            picked.add(row.getDeviceBean());
        }
        builder.setDeviceList(picked);
        List<IGroupResult> results = new ArrayList<>();
        model.a(into(results));
        shadowOf(Looper.getMainLooper()).idle();
        long groupId = ((GroupOperationSuccess) results.get(0)).getGroupId();
        assertEquals("Lights", Cloud.group(groupId).getName());
        assertEquals(2, HomeGroupManager.INSTANCE.groupDeviceListByGid(groupId).size());

        boolean[] sent = new boolean[1];
        HomeGroupManager.INSTANCE.tuyaGroup(groupId).publishDps("{\"1\":true}", new IResultCallback() {
            @Override
            public void onSuccess() {
                sent[0] = true;
            }

            @Override
            public void onError(String code, String error) {
                throw new AssertionError(code);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(sent[0]);
        assertEquals(true, Cloud.device(first.getDevId()).getDps().get("1"));
        assertEquals(true, Cloud.device(second.getDevId()).getDps().get("1"));
    }
}
