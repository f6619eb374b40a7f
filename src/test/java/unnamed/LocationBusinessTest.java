package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.sdk.home.bean.HomeResponseBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.family.domainapi.bean.CreateFamilyRequestBean;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.login.base.LocationBean;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import standin.cloud.Cloud;

@RunWith(RobolectricTestRunner.class)
public class LocationBusinessTest {

    /** Keeps what the cloud answered to one request. */
    static class Answer<T> implements Business.ResultListener<T> {
        T result;
        BusinessResponse response;

        @Override
        public void onFailure(BusinessResponse bizResponse, T bizResult, String apiName) {
            response = bizResponse;
        }

        @Override
        public void onSuccess(BusinessResponse bizResponse, T bizResult, String apiName) {
            response = bizResponse;
            result = bizResult;
        }
    }

    @Before
    public void setUp() {
        Cloud.reset();
    }

    @Test
    public void createsAHomeWithItsRoomsAndListsIt() throws Exception {
        Cloud.addUser("49", "ada@example.com", "secret1");
        Cloud.login("49", "ada@example.com", "secret1");
        LocationBusiness business = new LocationBusiness();

        Answer<HomeResponseBean> created = new Answer<>();
        business.createFamily(new CreateFamilyRequestBean("Home", 13.4, 52.5, "Berlin", Collections.emptyList()), created);
        shadowOf(Looper.getMainLooper()).idle();
        long homeId = created.result.getGid();

        Answer<Boolean> updated = new Answer<>();
        business.updateFamily(homeId, "Flat", Arrays.asList("Kitchen", "Hall"), true, updated);
        Answer<ArrayList<LocationBean>> listed = new Answer<>();
        business.listLocations(listed);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(Boolean.TRUE, updated.result);
        assertEquals(1, listed.result.size());
        assertEquals(homeId, listed.result.get(0).getGroupId());
        assertEquals("Flat", listed.result.get(0).getName());
        assertEquals(52.5, listed.result.get(0).getLat(), 0.0);
        assertEquals(2, TuyaHomeSdk.getDataInstance().getHomeRoomList(homeId).size());
    }

    @Test
    public void refusesHomesWithoutASession() {
        Answer<ArrayList<LocationBean>> listed = new Answer<>();
        new LocationBusiness().listLocations(listed);
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(listed.result);
        assertNotNull(listed.response);
        assertEquals("USER_SESSION_INVALID", listed.response.getErrorCode());
    }
}
