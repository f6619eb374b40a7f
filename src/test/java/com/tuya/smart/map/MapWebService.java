package com.tuya.smart.map;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Plays the Google map web services that the app asks at its base_map_url (this machine) over the places a test
 * puts in: a point's address, city and time zone are those of the nearest place, and Places finds the places whose
 * address holds the typed text.
 */
public final class MapWebService implements AutoCloseable {
    private final HttpServer server;
    private final List<JSONObject> places = new CopyOnWriteArrayList<>();

    public MapWebService() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 18765), 0);
        server.createContext("/maps/api/", exchange -> {
            byte[] body = answer(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()))
                    .toJSONString().getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }

    public MapWebService place(String address, String city, String zone, double lat, double lng) {
        JSONObject place = new JSONObject();
        place.put("id", "place" + places.size());
        place.put("address", address);
        place.put("city", city);
        place.put("zone", zone);
        place.put("lat", lat);
        place.put("lng", lng);
        places.add(place);
        return this;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new HashMap<>();
        for (String pair : raw.split("&")) {
            String[] kv = pair.split("=", 2);
            query.put(kv[0], kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return query;
    }

    private JSONObject nearest(String point) {
        String[] latLng = point.split(",");
        double lat = Double.parseDouble(latLng[0]);
        double lng = Double.parseDouble(latLng[1]);
        JSONObject best = null;
        for (JSONObject place : places) {
            double d = Math.pow(place.getDoubleValue("lat") - lat, 2) + Math.pow(place.getDoubleValue("lng") - lng, 2);
            if (best == null || d < best.getDoubleValue("d")) {
                best = new JSONObject(place);
                best.put("d", d);
            }
        }
        return best;
    }

    private JSONObject answer(String path, Map<String, String> query) {
        JSONObject json = new JSONObject();
        JSONArray list = new JSONArray();
        if (path.endsWith("geocode/json")) {
            JSONObject place = nearest(query.get("latlng"));
            if (place != null) {
                JSONObject city = new JSONObject();
                city.put("long_name", place.getString("city"));
                city.put("types", List.of("locality", "political"));
                JSONObject result = new JSONObject();
                result.put("formatted_address", place.getString("address"));
                result.put("address_components", List.of(city));
                list.add(result);
            }
            json.put("results", list);
        } else if (path.endsWith("timezone/json")) {
            json.put("timeZoneId", nearest(query.get("location")).getString("zone"));
        } else if (path.endsWith("place/autocomplete/json")) {
            for (JSONObject place : places) {
                if (place.getString("address").toLowerCase().contains(query.get("input").toLowerCase())) {
                    JSONObject prediction = new JSONObject();
                    prediction.put("place_id", place.getString("id"));
                    prediction.put("description", place.getString("address"));
                    prediction.put("structured_formatting", Map.of("main_text", place.getString("address").split(",")[0]));
                    list.add(prediction);
                }
            }
            json.put("predictions", list);
        } else {
            for (JSONObject place : places) {
                if (place.getString("id").equals(query.get("place_id"))) {
                    json.put("result", Map.of("geometry", Map.of("location", Map.of("lat", place.get("lat"), "lng", place.get("lng")))));
                }
            }
        }
        json.put("status", json.containsKey("result") || !list.isEmpty() || json.containsKey("timeZoneId") ? "OK" : "ZERO_RESULTS");
        return json;
    }

    @Override
    public void close() {
        server.stop(0);
    }
}
