package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.device.bean.UpgradeInfoBean;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.panel.ota.bean.UpgradeDevListBean;
import com.tuya.smart.sdk.api.ITuyaDataCallback;
import com.tuya.smart.sdk.bean.DeviceBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;

import standin.cloud.Cloud;
import standin.cloud.OtaCloudApis;

/** The OTA use case asks the cloud which devices of a home have new firmware. */
@RunWith(RobolectricTestRunner.class)
public class DefaultOtaUseCaseTest {

    static class Answer<T> implements ITuyaDataCallback<T> {
        T result;
        String error;

        @Override
        public void onSuccess(T result) {
            this.result = result;
        }

        @Override
        public void onError(String errorCode, String errorMessage) {
            error = errorCode;
        }
    }

    private String homeId;
    private DeviceBean lamp;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        HomeBean home = Cloud.createHome("Home", 0, 0, "", Collections.emptyList());
        homeId = String.valueOf(home.getHomeId());
        lamp = new DeviceBean();
        lamp.setName("Lamp");
        Cloud.addDevice(home.getHomeId(), lamp);
    }

    @Test
    public void homeWithNewFirmwareListsTheDevice() {
        UpgradeInfoBean firmware = new UpgradeInfoBean();
        firmware.setVersion("2.0.0");
        firmware.setCanUpgrade(true);
        OtaCloudApis.offerFirmware(lamp.getDevId(), firmware);
        DefaultOtaUseCase useCase = new DefaultOtaUseCase();

        Answer<OtaDeviceInfoBean> state = new Answer<>();
        useCase.queryDeviceUpgradeInfo(homeId, state);
        Answer<UpgradeDevListBean> devices = new Answer<>();
        useCase.queryUpgradeDevices(homeId, devices);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(OtaDeviceInfoBean.NEW_VERSION, state.result);
        assertEquals(lamp.getDevId(), devices.result.getList().get(0).getDevId());
        assertEquals("2.0.0", devices.result.getList().get(0).getUpgradeList().get(0).getVersion());
    }

    @Test
    public void homeWithoutNewFirmwareIsLatest() {
        Answer<OtaDeviceInfoBean> state = new Answer<>();
        new DefaultOtaUseCase().queryDeviceUpgradeInfo(homeId, state);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(OtaDeviceInfoBean.ALREADY_LATEST, state.result);
    }

    @Test
    public void unknownHomeIsAnError() {
        Answer<OtaDeviceInfoBean> state = new Answer<>();
        new DefaultOtaUseCase().queryDeviceUpgradeInfo("424242", state);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("HOME_NOT_EXISTS", state.error);
    }
}
