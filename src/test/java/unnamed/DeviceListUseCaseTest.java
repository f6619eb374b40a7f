package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.homepage.device.list.usecase.api.ITuyaDeviceListUseCase;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.cloud.Cloud;

/** The home device list: the use case loads the current home from the cloud and the list's hub shows its devices. */
@RunWith(RobolectricTestRunner.class)
public class DeviceListUseCaseTest {
    @Test
    public void loadingTheCurrentHomeFillsTheListWithItsDevicesEvenWithoutACallback() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));
        DeviceBean lamp = new DeviceBean();
        lamp.setName("Lamp");
        Cloud.addDevice(home.getHomeId(), lamp);
        AbsFamilyService family = ServiceLocator.getService(AbsFamilyService.class.getName());
        family.O1(home.getHomeId(), "Home");

        ITuyaDeviceListUseCase useCase = DeviceListBizManagerHolder.INSTANCE.getBizManager(ServiceLocator.getApplication()).getDeviceListUseCase();
        useCase.loadHomeData(null, false);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, useCase.getUiDataHub().getHomeItems().size());
        assertEquals("Lamp", useCase.getUiDataHub().getHomeItems().get(0).getTitle());
    }
}
