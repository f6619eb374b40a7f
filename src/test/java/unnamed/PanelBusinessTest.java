package unnamed;

import static org.junit.Assert.assertEquals;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PanelBusinessTest {
    private final List<String> calls = new ArrayList<>();

    private <T> Business.ResultListener<T> listener() {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                calls.add("failure:" + apiName + ":" + (bizResponse == null ? null : bizResponse.errorCode));
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                calls.add("success:" + apiName);
            }
        };
    }

    @Test
    public void withoutAFamilyServicePowerTagFailsAndGroupDisplayIsNotAsked() {
        // The app registers a family service at start; this case is the one without it.
        MicroServiceManager.register(com.tuya.smart.commonbiz.api.family.AbsFamilyService.class.getName(), "absent");
        PanelBusiness business = new PanelBusiness();
        business.getPowerTagStatus("dev1", listener());
        business.setPowerTagStatus("dev1", listener());
        business.getGroupDisplayStatus("pid", "g1", listener());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("failure::null", "failure::null"), calls);
    }
}
