// Part of the cloud stand-in: the add-device catalog. The products that makers have put in the
// catalog (published by a test; none at start), each with its pairing display, served by product id.
// Also the sub-devices of a bridge (IHC controller, Philips Hue) behind a hub, as the hub reports
// them, and which of them the user has imported; the app's key-value storage; and which PowerTags
// of a home are configured.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ActivatorCloudApis {
    private static final Map<String, JSONObject> catalog = new LinkedHashMap<>();
    /** Bridge sub-devices by "type:hub devId", in the order the hub reported them. */
    private static final Map<String, JSONArray> bridges = new LinkedHashMap<>();
    /** The app's key-value storage (e.g. a home's bridge log-in, kept by the integration pages). */
    private static final Map<String, String> appStorage = new LinkedHashMap<>();

    private ActivatorCloudApis() {
    }

    static void reset() {
        catalog.clear();
        bridges.clear();
        appStorage.clear();
    }

    /** What a hub reports of the bridge behind it: its sub-devices (devId, name, ...), none imported yet. */
    public static synchronized void bridgeReports(String type, String hubDevId, JSONArray subDevices) {
        JSONArray list = new JSONArray();
        for (Object o : subDevices) {
            JSONObject device = ((JSONObject) o).clone();
            device.put("selected", false);
            list.add(device);
        }
        bridges.put(type + ":" + hubDevId, list);
    }

    /** The bridge's sub-devices with whether each is imported ("selected"). */
    public static synchronized JSONArray bridgeSubDevices(String type, String hubDevId) {
        JSONArray list = bridges.get(type + ":" + hubDevId);
        return list == null ? new JSONArray() : (JSONArray) list.clone();
    }

    /** Puts a product in the catalog: its entry as JSON, keyed by its "pid". */
    public static synchronized void publishProduct(JSONObject entry) {
        catalog.put(entry.getString("pid"), entry);
    }

    private static standin.device.PairingDevice thirdDevice(JSONObject post) throws Cloud.Refusal {
        String serial = post.getString("thirdDeviceIdentifier");
        for (standin.device.PairingDevice device : standin.device.PairingDevice.waiting(standin.device.PairingDevice.Mode.THIRD)) {
            if (device.uuid.equals(serial) && device.productId.equals(post.getString("pid"))) {
                return device;
            }
        }
        throw new Cloud.Refusal("DEVICE_NOT_FOUND", "No charger with serial number " + serial + " is on");
    }

    static void register() {
        // The catalog entries, or only the asked product's.
        CloudApi.serve("tuya.m.category.scheme.third.list", post -> {
            synchronized (ActivatorCloudApis.class) {
                String pid = post.getString("productId");
                JSONArray list = new JSONArray();
                for (JSONObject entry : catalog.values()) {
                    if (pid == null || pid.equals(entry.getString("pid"))) {
                        list.add(entry.clone());
                    }
                }
                return list;
            }
        });
        // A product's name and icon from its catalog entry.
        CloudApi.serve("tuya.m.product.info.get", post -> {
            synchronized (ActivatorCloudApis.class) {
                JSONObject entry = catalog.get(post.getString("productId"));
                if (entry == null) {
                    throw new Cloud.Refusal("PRODUCT_NOT_EXISTS", "No product " + post.getString("productId"));
                }
                JSONObject info = new JSONObject();
                info.put("name", entry.getString("name"));
                info.put("icon", entry.getString("icon"));
                return info;
            }
        });
        // A cellular device that is on and waiting is claimed by its uuid for the home (the API name
        // is made up here; the app's code names none).
        CloudApi.serve("tuya.m.device.bind.by.uuid", post -> {
            String uuid = post.getString("uuid");
            for (standin.device.PairingDevice device : standin.device.PairingDevice.waiting(standin.device.PairingDevice.Mode.GPRS)) {
                if (device.uuid.equals(uuid)) {
                    return device.configure(null, null, Cloud.issueToken(post.getLongValue("homeId"))).getDevId();
                }
            }
            throw new Cloud.Refusal("DEVICE_NOT_ONLINE", "No device with uuid " + uuid + " is online");
        });
        // An NB-IoT device that is on and waiting is claimed by its uuid ("hid") for the home (gid).
        CloudApi.serve("tuya.m.nb.device.user.bind", post -> {
            for (standin.device.PairingDevice device : standin.device.PairingDevice.waiting(standin.device.PairingDevice.Mode.NB)) {
                if (device.uuid.equals(post.getString("hid"))) {
                    return device.configure(null, null, Cloud.issueToken(post.getLongValue("gid")));
                }
            }
            throw new Cloud.Refusal("DEVICE_NOT_ONLINE", "No NB device with uuid " + post.getString("hid") + " is online");
        });
        // A third party's charger that is on is claimed for the home (groupId) by its product and
        // serial number; it then joins the home.
        CloudApi.serve("tuya.m.solution.3rd.device.bind", post -> {
            JSONObject bound = new JSONObject();
            bound.put("devId", thirdDevice(post).configure(null, null, Cloud.issueToken(post.getLongValue("groupId"))).getDevId());
            return bound;
        });
        // Activating it only checks that it is there; once it restarts, it joins the home and is available.
        CloudApi.serve("tuya.m.solution.3rd.device.active", post -> thirdDevice(post) != null);
        CloudApi.serve("tuya.m.solution.3rd.device.reboot", post -> {
            thirdDevice(post).configure(null, null, Cloud.issueToken(post.getLongValue("groupId")));
            return "Available";
        });
        CloudApi.serve("tuya.m.solution.app.storage.save", post -> {
            synchronized (ActivatorCloudApis.class) {
                appStorage.put(post.getString("key"), post.getString("value"));
                return true;
            }
        });
        // {"key", "value"} of a stored key; a key never saved is refused.
        CloudApi.serve("tuya.m.solution.app.storage.get", post -> {
            synchronized (ActivatorCloudApis.class) {
                String key = post.getString("key");
                if (!appStorage.containsKey(key)) {
                    throw new Cloud.Refusal("STORAGE_KEY_NOT_FOUND", "Nothing is stored under " + key);
                }
                JSONObject entry = new JSONObject();
                entry.put("key", key);
                entry.put("value", appStorage.get(key));
                return entry;
            }
        });
        // The sub-devices of the bridge of that type behind the hub (resId).
        CloudApi.serve("tuya.m.schneider.bridge.subdevice.get", post -> {
            synchronized (ActivatorCloudApis.class) {
                JSONArray list = new JSONArray();
                for (Object o : bridgeSubDevices(post.getString("type"), post.getString("resId"))) {
                    list.add(((JSONObject) o).clone());
                }
                return list;
            }
        });
        // Imports the picked sub-devices ([{"id", "deviceName", "roomName"}]): they are marked selected.
        CloudApi.serve("tuya.m.schneider.bridge.subdevice.update", post -> {
            synchronized (ActivatorCloudApis.class) {
                JSONArray list = bridges.get(post.getString("type") + ":" + post.getString("resId"));
                if (list == null) {
                    throw new Cloud.Refusal("BRIDGE_NOT_FOUND", "The hub reported no such bridge");
                }
                for (Object picked : JSONArray.parseArray(post.getString("subDeviceIds"))) {
                    for (Object o : list) {
                        JSONObject device = (JSONObject) o;
                        if (device.getString("devId").equals(((JSONObject) picked).getString("id"))) {
                            device.put("selected", true);
                        }
                    }
                }
                return true;
            }
        });
        // Which of the home's PowerTags among devIds (comma-joined) are configured: a tag that reports
        // data point 109 (its equipment) true is, with its name and icon; the others are still to do.
        CloudApi.serve("tuya.m.wiser.pte.configuration.check", post -> {
            Map<String, com.tuya.smart.sdk.bean.DeviceBean> inHome = new LinkedHashMap<>();
            for (com.tuya.smart.sdk.bean.DeviceBean device : Cloud.home(post.getLongValue("gid")).getDeviceList()) {
                inHome.put(device.getDevId(), device);
            }
            JSONArray displayOrder = new JSONArray();
            JSONArray unConfigDevs = new JSONArray();
            JSONArray equipments = new JSONArray();
            for (String devId : post.getString("devIds").split(",")) {
                com.tuya.smart.sdk.bean.DeviceBean tag = inHome.get(devId);
                if (tag == null || displayOrder.contains(devId)) {
                    continue;
                }
                displayOrder.add(devId);
                if (Boolean.TRUE.equals(tag.getDps().get("109"))) {
                    JSONObject equipment = new JSONObject();
                    equipment.put("equipmentId", devId);
                    equipment.put("equipmentName", tag.getName());
                    equipment.put("icon", tag.getIconUrl() == null ? "" : tag.getIconUrl());
                    equipments.add(equipment);
                } else {
                    unConfigDevs.add(devId);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("displayOrder", displayOrder);
            answer.put("unConfigDevs", unConfigDevs);
            answer.put("equipments", equipments);
            return answer;
        });
    }
}
