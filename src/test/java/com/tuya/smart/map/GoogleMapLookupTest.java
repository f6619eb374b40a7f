package com.tuya.smart.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.maps.model.LatLng;
import com.sun.net.httpserver.HttpServer;
import com.tuya.smart.map.bean.TuyaLatLonPoint;
import com.tuya.smart.map.google.busniess.GoogleMapBusiness;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import unnamed.AppContextHolder;

/** The map web service is played by a local server at the address the app's base_map_url names. */
@RunWith(RobolectricTestRunner.class)
public class GoogleMapLookupTest {
    private HttpServer server;
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/maps/api/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            asked.add(path + "?" + exchange.getRequestURI().getQuery());
            String body = path.endsWith("timezone/json")
                    ? "{\"status\":\"OK\",\"timeZoneId\":\"Europe/Paris\"}"
                    : "{\"results\":[{\"formatted_address\":\"1 Rue X, Paris\",\"address_components\":["
                    + "{\"long_name\":\"Rue X\",\"types\":[\"route\"]},"
                    + "{\"long_name\":\"Paris\",\"types\":[\"locality\",\"political\"]},"
                    + "{\"long_name\":\"France\",\"types\":[\"country\"]}]}]}";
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
    public void theRegisteredTimeZoneServiceAnswersTheZoneOfAPoint() throws Exception {
        AbsGoogleTimeZoneService service = (AbsGoogleTimeZoneService) AppContextHolder.getInstance()
                .getService(AbsGoogleTimeZoneService.class.getName());
        LinkedBlockingQueue<String> zones = new LinkedBlockingQueue<>();
        service.queryTimeZone(new TuyaLatLonPoint(48.85, 2.35), zones::add);
        assertEquals("Europe/Paris", zones.poll(5, TimeUnit.SECONDS));
        assertTrue(asked.get(0).startsWith("/maps/api/timezone/json?location=48.85,2.35&timestamp="));
    }

    @Test
    public void theCityIsTheFirstLocalityLikePartAndLatitudeZeroIsNotAsked() throws Exception {
        GoogleMapBusiness business = new GoogleMapBusiness();
        LinkedBlockingQueue<String> cities = new LinkedBlockingQueue<>();
        business.getCityByLatLng(new LatLng(0, 2.35), cities::add);
        business.getCityByLatLng(new LatLng(48.85, 2.35), cities::add);
        assertEquals("Paris", cities.poll(5, TimeUnit.SECONDS));
        business.getAddressByLatLng(new LatLng(48.85, 2.35), cities::add);
        assertEquals("1 Rue X, Paris", cities.poll(5, TimeUnit.SECONDS));
        assertEquals(2, asked.size());
        assertNull(cities.poll(100, TimeUnit.MILLISECONDS));
    }
}
