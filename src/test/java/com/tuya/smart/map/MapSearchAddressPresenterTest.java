package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.tuya.smart.map.bean.TuyaSearchAddressResult;
import com.tuya.smart.map.mvp.view.IMapSearchAddressView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.MapSearchAddressPresenter;

/** The address search page's history: picked places come first, stay after a restart, and clear. */
@RunWith(RobolectricTestRunner.class)
public class MapSearchAddressPresenterTest {
    private final List<List<String>> shown = new ArrayList<>();

    private final IMapSearchAddressView view = new IMapSearchAddressView() {
        @Override
        public void showEmpty() {
        }

        @Override
        public void showSearchResults(List<TuyaSearchAddressResult> data, boolean hasMore) {
        }

        @Override
        public void appendResults(List<TuyaSearchAddressResult> data, boolean hasMore) {
            List<String> names = new ArrayList<>();
            for (TuyaSearchAddressResult r : data) {
                names.add(r.getName());
            }
            shown.add(names);
        }

        @Override
        public void showSelectedAddress(TuyaSearchAddressResult address) {
        }
    };

    private List<String> next(int count) throws InterruptedException {
        for (int i = 0; i < 1500 && shown.size() < count; i++) {
            Thread.sleep(5);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, shown.size());
        return shown.get(count - 1);
    }

    @Test
    public void pickedPlacesAreKeptNewestFirstWithoutDuplicatesUntilCleared() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        MapSearchAddressPresenter presenter = new MapSearchAddressPresenter(app, view);
        presenter.requestLocation();
        assertEquals(List.of(), next(1));
        presenter.onSearchResult(new TuyaSearchAddressResult("p1", "Park", "1 Park Rd", 51.5, -0.1));
        assertEquals(List.of("Park"), next(2));
        presenter.onSearchResult(new TuyaSearchAddressResult("p2", "Station", "2 Rail St", 51.6, -0.2));
        assertEquals(List.of("Station", "Park"), next(3));
        presenter.onSearchResult(new TuyaSearchAddressResult("p1", "Park", "1 Park Rd", 51.5, -0.1));
        assertEquals(List.of("Park", "Station"), next(4));

        MapSearchAddressPresenter reopened = new MapSearchAddressPresenter(app, view);
        reopened.requestLocation();
        assertEquals(List.of("Park", "Station"), next(5));
        reopened.loadData(true);
        assertEquals(List.of(), next(6));
    }
}
