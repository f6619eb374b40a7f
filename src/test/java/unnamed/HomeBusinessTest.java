package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.map.bean.LocationInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;

/** The family location picker's save: the picked place becomes the home's place in the cloud. */
@RunWith(RobolectricTestRunner.class)
public class HomeBusinessTest {

    @Test
    public void savesThePickedPlaceAsTheHomeLocationAndRefusesAnUnknownHome() throws Exception {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("1", "owner@example.com", "secret1"));
        HomeBean home = Cloud.createHome("Home", 0, 0, "", List.of("Hall"));

        LocationInfo info = new LocationInfo();
        info.setLat(48.8566);
        info.setLng(2.3522);
        info.setAddress("Paris");
        List<Object> answers = new ArrayList<>();
        Business.ResultListener<Boolean> listener = new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse response, Boolean result, String api) {
                answers.add(response.errorCode);
            }

            @Override
            public void onSuccess(BusinessResponse response, Boolean result, String api) {
                answers.add(result);
            }
        };
        new HomeBusiness().updateHomeLocation(info, home.getHomeId(), "My home", "Europe/Paris", listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(List.of(true), answers);
        HomeBean saved = Cloud.home(home.getHomeId());
        assertEquals("My home", saved.getName());
        assertEquals(48.8566, saved.getLat(), 1e-9);
        assertEquals(2.3522, saved.getLon(), 1e-9);
        assertEquals("Paris", saved.getGeoName());

        new HomeBusiness().updateHomeLocation(info, 999_999L, "Nowhere", null, listener);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, answers.size());
        assertEquals(String.class, answers.get(1).getClass());
    }
}
