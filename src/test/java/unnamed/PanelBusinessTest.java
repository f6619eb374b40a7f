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
    private final List<Object> results = new ArrayList<>();

    private <T> Business.ResultListener<T> listener() {
        return new Business.ResultListener<T>() {
            @Override
            public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
                results.add("failure:" + bizResponse.errorCode);
            }

            @Override
            public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
                results.add(bizResult);
            }
        };
    }

    @Test
    public void groupDisplayStatusIsKeptPerGroupOfTheCurrentHome() {
        PanelBusiness business = new PanelBusiness();
        business.setGroupDisplayStatus("pid1", "g1", true, listener());
        ShadowLooper.idleMainLooper();
        business.getGroupDisplayStatus("pid1", "g1", listener());
        business.getGroupDisplayStatus("pid1", "g2", listener());
        ShadowLooper.idleMainLooper();
        assertEquals(List.of(true, 1, 0), results);
    }
}
