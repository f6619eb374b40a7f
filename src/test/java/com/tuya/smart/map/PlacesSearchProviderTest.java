package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.map.bean.TuyaSearchAddressResult;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.PlacesSearchProvider;

/** Address search through Google Places; the Places web service is played at the app's base_map_url. */
@RunWith(RobolectricTestRunner.class)
public class PlacesSearchProviderTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/maps/api/place/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            String query = exchange.getRequestURI().getQuery();
            asked.add(path + "?" + query);
            String body = path.endsWith("autocomplete/json")
                    ? "{\"status\":\"OK\",\"predictions\":[{\"place_id\":\"p1\",\"description\":\"1 Rue X, Paris, France\","
                    + "\"structured_formatting\":{\"main_text\":\"1 Rue X\"}}]}"
                    : query.contains("place_id=p1")
                    ? "{\"status\":\"OK\",\"result\":{\"geometry\":{\"location\":{\"lat\":48.85,\"lng\":2.35}}}}"
                    : "{\"status\":\"NOT_FOUND\"}";
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    @Test
    public void searchListsAddressesAndPickingOneFetchesItsPoint() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Bundle meta = new Bundle();
        meta.putString("google_maps_key", "test-key");
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo.metaData = meta;
        List<android.os.Message> answers = new CopyOnWriteArrayList<>();
        SafeHandler handler = new SafeHandler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answers.add(android.os.Message.obtain(msg));
            }
        };
        PlacesSearchProvider provider = new PlacesSearchProvider(app, handler);

        provider.searchAddress("rue x", null);
        await(answers, 1);
        assertEquals(4, answers.get(0).what);
        @SuppressWarnings("unchecked")
        List<TuyaSearchAddressResult> found = (List<TuyaSearchAddressResult>) ((Result<?>) answers.get(0).obj).getObj();
        assertEquals(List.of(new TuyaSearchAddressResult("p1", "1 Rue X", "1 Rue X, Paris, France", 0, 0)), found);
        assertTrue(asked.get(0), asked.get(0).startsWith("/maps/api/place/autocomplete/json?input=rue+x&types=address&sessiontoken="));

        provider.saveAddress(found.get(0));
        await(answers, 2);
        assertEquals(5, answers.get(1).what);
        assertEquals(48.85, found.get(0).getLatitude(), 1e-9);
        assertEquals(2.35, found.get(0).getLongitude(), 1e-9);

        provider.saveAddress(new TuyaSearchAddressResult("gone", "", "", 0, 0));
        await(answers, 3);
        assertEquals(6, answers.get(2).what);
    }

    private static void await(List<?> list, int count) throws InterruptedException {
        for (int i = 0; i < 500 && list.size() < count; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(count, list.size());
    }
}
