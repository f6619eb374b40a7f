package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.tuya.smart.scene.api.IResultCallback;
import com.tuya.smart.scene.model.condition.LocationCity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.cloud.Cloud;
import standin.cloud.SceneCloud;

/** The scene condition service's weather cities: by place, by id, by country, and an unknown id. */
@RunWith(RobolectricTestRunner.class)
public class ConditionServiceImplTest {

    private final List<Object> answers = new ArrayList<>();

    private <T> IResultCallback<T> collect() {
        return new IResultCallback<T>() {
            @Override
            public void onSuccess(T result) {
                answers.add(result);
            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                answers.add(errorCode);
            }
        };
    }

    private static LocationCity city(long id, String name, String country, double lon, double lat) {
        LocationCity city = new LocationCity();
        city.setCityId(id);
        city.setCity(name);
        city.setCountryCode(country);
        city.setLon(lon);
        city.setLat(lat);
        return city;
    }

    @Test
    public void findsCitiesByPlaceIdAndCountry() {
        Cloud.reset();
        Cloud.startSession(Cloud.addUser("33", "owner@example.com", "secret1"));
        SceneCloud.addCity(city(1, "Paris", "FR", 2.35, 48.86));
        SceneCloud.addCity(city(2, "Lyon", "FR", 4.84, 45.76));
        SceneCloud.addCity(city(3, "Berlin", "DE", 13.40, 52.52));

        ConditionServiceImpl.INSTANCE.a("4.9", "45.7", collect());
        ConditionServiceImpl.INSTANCE.c(3, collect());
        ConditionServiceImpl.INSTANCE.d("FR", collect());
        ConditionServiceImpl.INSTANCE.c(99, collect());
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Lyon", ((LocationCity) answers.get(0)).getCity());
        assertEquals("Berlin", ((LocationCity) answers.get(1)).getCity());
        List<?> french = (List<?>) answers.get(2);
        assertEquals(2, french.size());
        assertEquals("Paris", ((LocationCity) french.get(0)).getCity());
        assertEquals("CITY_NOT_FOUND", answers.get(3));
    }
}
