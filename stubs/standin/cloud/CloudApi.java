// Part of the cloud stand-in: answers the app's cloud requests (Business with TuyaApiParams) by API
// name from standin.cloud.Cloud. Each answer is the JSON the caller's bean is read from. A name it
// does not serve is refused; parts that need another API add its handler here.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.RoomBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CloudApi {

    public interface Handler {
        Object answer(JSONObject post) throws Cloud.Refusal;
    }

    private static final Map<String, Handler> apis = new HashMap<>();

    static {
        // A device reset from the cloud: with resetFactory it leaves the account, as on removal.
        apis.put("tuya.m.schneider.device.reset", post -> {
            String devId = post.getString("devId");
            Cloud.device(devId);
            if (post.getBooleanValue("resetFactory")) {
                Cloud.removeDevice(devId);
            }
            return true;
        });
        // The name of one switch (data point) of a device, as the device list shows it.
        apis.put("tuya.m.device.dp.name.update", post -> {
            Cloud.device(post.getString("devId")).getDpName().put(post.getString("dpId"), post.getString("name"));
            return post.getString("name");
        });
        // The devices bound so far with a pairing token (what the app polls while pairing).
        // The configuration of camera products (4G traffic plans): the cloud keeps none.
        apis.put("tuya.m.ipc.product.config.list", post -> new JSONArray());
        apis.put("tuya.m.device.list.token", post -> Cloud.boundWithToken(post.getString("token")));
        // The products of the given ids (a JSON array) that the user's devices are of, as those devices carry them.
        apis.put("tuya.m.device.ref.info.list", post -> {
            List<String> ids = strings(JSONArray.parseArray(post.getString("productIds")));
            Map<String, com.tuya.smart.sdk.bean.ProductBean> products = new java.util.LinkedHashMap<>();
            for (HomeBean home : Cloud.homes()) {
                for (com.tuya.smart.sdk.bean.DeviceBean device : home.getDeviceList()) {
                    if (ids.contains(device.getProductId()) && device.getProductBean() != null) {
                        products.putIfAbsent(device.getProductId(), device.getProductBean());
                    }
                }
            }
            return new ArrayList<>(products.values());
        });
        apis.put("tuya.m.location.list", post -> {
            JSONArray list = new JSONArray();
            for (HomeBean home : Cloud.homes()) {
                list.add(location(home));
            }
            return list;
        });
        apis.put("tuya.m.location.add", CloudApi::addHome);
        apis.put("tuya.m.location.add_default", CloudApi::addHome);
        // The home's place, as the family location picker saves it (lat/lon left out keep theirs).
        apis.put("m.solution.home.location.update", post -> {
            long homeId = post.getLongValue("gid");
            HomeBean home = Cloud.home(homeId);
            String name = post.containsKey("name") ? post.getString("name") : home.getName();
            double lon = post.containsKey("lon") ? post.getDoubleValue("lon") : home.getLon();
            double lat = post.containsKey("lat") ? post.getDoubleValue("lat") : home.getLat();
            Cloud.updateHome(homeId, name, lon, lat, post.getString("geoName"));
            return true;
        });
        apis.put("tuya.m.location.update", post -> {
            long homeId = post.getLongValue("gid");
            HomeBean home = Cloud.home(homeId);
            String name = post.containsKey("name") ? post.getString("name") : home.getName();
            Cloud.updateHome(homeId, name, home.getLon(), home.getLat(), home.getGeoName());
            List<String> rooms = strings(post.getJSONArray("rooms"));
            if (!rooms.isEmpty()) {
                String options = post.getString("options");
                boolean overwrite = options != null && JSONObject.parseObject(options).getBooleanValue("overWriteRoom");
                List<String> have = new ArrayList<>();
                for (RoomBean room : new ArrayList<>(home.getRooms())) {
                    if (overwrite && !rooms.contains(room.getName())) {
                        Cloud.removeRoom(homeId, room.getRoomId());
                    } else {
                        have.add(room.getName());
                    }
                }
                for (String room : rooms) {
                    if (!have.contains(room)) {
                        Cloud.addRoom(homeId, room);
                    }
                }
            }
            return true;
        });
        apis.put("tuya.m.user.info.get", post -> Cloud.currentUser());
        apis.put("m.app.config.get", post -> Cloud.appConfig());
        // Whether a thermostat group is shown on the home page, per home, group and product.
        Map<String, Integer> groupDisplay = new HashMap<>();
        apis.put("tuya.m.schneider.thermostat.group.display.status.set", post -> {
            groupDisplay.put(post.getString("homeId") + "/" + post.getString("groupId") + "/" + post.getString("pid"),
                    post.getIntValue("display"));
            return true;
        });
        apis.put("tuya.m.schneider.thermostat.group.display.status.get", post ->
                groupDisplay.getOrDefault(post.getString("homeId") + "/" + post.getString("groupId") + "/" + post.getString("pid"), 0));
        SecurityCloudApis.register();
        EmergencyCloudApis.register();
        AccountCloudApis.register();
        LineCloudApis.register();
        OtaCloudApis.register();
        FamilyCloudApis.register();
        MessageCloudApis.register();
        EliqCloudApis.register();
        ExportCloudApis.register();
        EnergyCloudApis.register();
        ActivatorCloudApis.register();
        SocialAuthCloudApis.register();
        BleCloudApis.register();
        ShareCloudApis.register();
        SceneCloud.register();
        MemberCloudApis.register();
        IotCardCloud.register();
        DoorbellCloudApis.register();
        GroupCloudApis.register();
        BannerCloudApis.register();
        // The stand-in issues no QR codes (device labels, share codes), so it recognises none.
        apis.put("tuya.m.qrcode.parse", post -> {
            throw new Cloud.Refusal("QR_PROTOCOL_NOT_RECOGNIZED", "Unrecognized QR code: " + post.getString("code"));
        });
    }

    private CloudApi() {
    }

    /** Adds the handler of an API name (for a part whose requests the cloud stand-in must answer). */
    public static void serve(String apiName, Handler handler) {
        apis.put(apiName, handler);
    }

    public static Object call(TuyaApiParams params) throws Cloud.Refusal {
        Handler handler = apis.get(params.getApiName());
        if (handler == null) {
            throw new Cloud.Refusal("API_NOT_SERVED", "The cloud stand-in does not serve " + params.getApiName());
        }
        JSONObject post = params.getPostData();
        // The home a request is for travels as the "gid" request parameter; handlers read it with the post data.
        if (params.getGid() != null && !post.containsKey("gid")) {
            post.put("gid", params.getGid());
        }
        return handler.answer(post);
    }

    private static List<String> strings(JSONArray array) {
        List<String> list = new ArrayList<>();
        if (array != null) {
            for (Object o : array) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    private static Object addHome(JSONObject post) throws Cloud.Refusal {
        HomeBean home = Cloud.createHome(post.getString("name"), post.getDoubleValue("lon"), post.getDoubleValue("lat"),
                post.getString("geoName"), strings(post.getJSONArray("rooms")));
        JSONObject answer = location(home);
        answer.put("gid", home.getHomeId());
        return answer;
    }

    /** A home as the location APIs give it. */
    private static JSONObject location(HomeBean home) throws Cloud.Refusal {
        User user = Cloud.currentUser();
        JSONObject o = new JSONObject();
        o.put("id", home.getHomeId());
        o.put("groupId", home.getHomeId());
        o.put("name", home.getName());
        o.put("lat", home.getLat());
        o.put("lon", home.getLon());
        o.put("geoName", home.getGeoName());
        o.put("role", home.getRole());
        o.put("admin", home.isAdmin());
        o.put("uid", user.getUid());
        o.put("dealStatus", home.getHomeStatus());
        o.put("status", true);
        return o;
    }
}
