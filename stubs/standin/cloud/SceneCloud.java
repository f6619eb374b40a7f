// Part of the cloud stand-in: the scenes and automations of each home. It keeps what the app sends
// it during a run and answers from that; a scene runs by writing its device and group actions
// through Cloud.publishDps, and by enabling or disabling the automations it names.
package standin.cloud;

import com.tuya.smart.home.sdk.bean.scene.FunctionDataPoint;
import com.tuya.smart.home.sdk.bean.scene.FunctionListBean;
import com.tuya.smart.home.sdk.bean.scene.SceneBean;
import com.tuya.smart.home.sdk.bean.scene.SceneTask;
import com.tuya.smart.home.sdk.bean.scene.dev.TaskListBean;
import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.EnumSchemaBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.scene.model.condition.LocationCity;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SceneCloud {
    private static final Map<String, SceneBean> scenes = new LinkedHashMap<>();
    private static final Map<String, Long> homeOf = new HashMap<>();
    private static final List<String> backgrounds = new ArrayList<>();
    private static final List<LocationCity> cities = new ArrayList<>();
    private static final Map<Integer, com.alibaba.fastjson.JSONArray> leadTips = new HashMap<>();
    private static final List<com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean> conditionKinds = new ArrayList<>();
    private static long nextId = 7000;

    private SceneCloud() {
    }

    /** Forgets every scene: the state of a fresh run. */
    public static synchronized void reset() {
        scenes.clear();
        homeOf.clear();
        backgrounds.clear();
        cities.clear();
        leadTips.clear();
        conditionKinds.clear();
    }

    /** Puts a kind of condition (a weather kind: its key, name, operators and values) among those the region offers. */
    public static synchronized void addConditionKind(com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean kind) {
        conditionKinds.add(kind);
    }

    /** The kinds of condition the region offers, as put in. */
    public static synchronized List<com.tuya.smart.home.sdk.bean.scene.condition.ConditionListBean> conditionKinds() throws Cloud.Refusal {
        Cloud.currentUser();
        return new ArrayList<>(conditionKinds);
    }

    /** Puts a page (its text and icon URL) into the first-use guide of a kind (2: the scene tab). */
    public static synchronized void addLeadTip(int type, String text, String iconUrl) {
        com.alibaba.fastjson.JSONObject tip = new com.alibaba.fastjson.JSONObject();
        tip.put("context", text);
        tip.put("iconUrl", iconUrl);
        leadTips.computeIfAbsent(type, k -> new com.alibaba.fastjson.JSONArray()).add(tip);
    }

    /** Puts a city among those that weather conditions can name. */
    public static synchronized void addCity(LocationCity city) {
        cities.add(city);
    }

    /** The weather-city APIs: the nearest city to a place, a city by id, the cities of a country. */
    static void register() {
        CloudApi.Handler nearestCity = post -> {
            double lon = post.getDoubleValue("lon");
            double lat = post.getDoubleValue("lat");
            LocationCity nearest = null;
            for (LocationCity city : citiesOfSession()) {
                if (nearest == null || distance(city, lon, lat) < distance(nearest, lon, lat)) {
                    nearest = city;
                }
            }
            require(nearest != null, "CITY_NOT_FOUND", "No city is known");
            return nearest;
        };
        CloudApi.serve("tuya.p.weather.city.info.position", nearestCity);
        CloudApi.serve("tuya.p.weather.city.info.id", post -> {
            for (LocationCity city : citiesOfSession()) {
                if (city.getCityId() == post.getLongValue("cityId")) {
                    return city;
                }
            }
            throw new Cloud.Refusal("CITY_NOT_FOUND", "No city has this id");
        });
        CloudApi.Handler countryCities = post -> {
            List<LocationCity> list = new ArrayList<>();
            for (LocationCity city : citiesOfSession()) {
                if (city.getCountryCode() != null && city.getCountryCode().equalsIgnoreCase(post.getString("countryCode"))) {
                    list.add(city);
                }
            }
            return list;
        };
        CloudApi.serve("tuya.p.weather.city.info.list", countryCities);
        // Recommended scenes that the home collected: none are offered here, so none were collected.
        CloudApi.serve("tuya.m.linkage.recom.query.collection", post -> {
            Cloud.home(post.getLongValue("gid"));
            return new ArrayList<SceneBean>();
        });
        CloudApi.serve("tuya.m.common.lead.tip", post -> {
            Cloud.currentUser();
            com.alibaba.fastjson.JSONObject answer = new com.alibaba.fastjson.JSONObject();
            synchronized (SceneCloud.class) {
                answer.put("bannerLeadList", leadTips.getOrDefault(post.getIntValue("type"), new com.alibaba.fastjson.JSONArray()));
            }
            return answer;
        });
        CloudApi.serve("tuya.m.linkage.rule.trigger", post -> {
            executeScene(post.getString("ruleId"));
            return true;
        });
    }

    private static synchronized List<LocationCity> citiesOfSession() throws Cloud.Refusal {
        Cloud.currentUser();
        return new ArrayList<>(cities);
    }

    private static double distance(LocationCity city, double lon, double lat) {
        return Math.hypot(city.getLon() - lon, city.getLat() - lat);
    }

    /** Puts a cover picture (its URL) among those the cloud offers for scenes. */
    public static synchronized void addBackground(String url) {
        backgrounds.add(url);
    }

    /** The cover pictures offered for scenes; the cloud needs a session to answer. */
    public static synchronized ArrayList<String> backgrounds() throws Cloud.Refusal {
        Cloud.currentUser();
        return new ArrayList<>(backgrounds);
    }

    private static void require(boolean ok, String code, String message) throws Cloud.Refusal {
        if (!ok) {
            throw new Cloud.Refusal(code, message);
        }
    }

    /**
     * The data points of a device that a condition can watch, from its schema: a value point compares
     * with "<", "==" or ">" inside its range, a bool or enum point equals one of its values.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized List<TaskListBean> conditionTasks(String devId) throws Cloud.Refusal {
        List<TaskListBean> tasks = new ArrayList<>();
        for (SchemaBean schema : Cloud.device(devId).schemaMap.values()) {
            String type = JSON.parseObject(schema.getProperty()).getString("type");
            TaskListBean task = new TaskListBean();
            task.setId(Long.parseLong(schema.getId()));
            task.setDpId(Integer.parseInt(schema.getId()));
            task.setName(schema.getName());
            task.setType(type);
            task.setEntityType(1);
            List<String> operators = new ArrayList<>();
            if ("value".equals(type)) {
                operators.add("<");
                operators.add("==");
                operators.add(">");
                task.setValueSchemaBean(JSON.parseObject(schema.getProperty(), ValueSchemaBean.class));
            } else {
                operators.add("==");
            }
            task.setOperators(operators);
            Map values = task.getTasks();
            if ("bool".equals(type)) {
                values.put(true, "true");
                values.put(false, "false");
            } else if ("enum".equals(type)) {
                for (String value : JSON.parseObject(schema.getProperty(), EnumSchemaBean.class).getRange()) {
                    values.put(value, value);
                }
            }
            tasks.add(task);
        }
        return tasks;
    }

    /**
     * The functions a scene action can set on a device, one a data point that the device takes
     * (not report-only), from its schema: a bool or enum point offers its values, a value point
     * its range.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static synchronized List<FunctionListBean> functions(String devId) throws Cloud.Refusal {
        com.tuya.smart.sdk.bean.DeviceBean device = Cloud.device(devId);
        List<FunctionListBean> functions = new ArrayList<>();
        for (SchemaBean schema : device.schemaMap.values()) {
            if ("ro".equals(schema.getMode())) {
                continue;
            }
            String type = JSON.parseObject(schema.getProperty()).getString("type");
            FunctionDataPoint point = new FunctionDataPoint();
            point.setDpId(Integer.parseInt(schema.getId()));
            point.setDpCode(schema.getCode());
            point.setType(type);
            point.setEditable(true);
            // Every point carries a value schema (empty but for value points): the action page reads its unit for all.
            point.setValueSceheamData("value".equals(type) ? JSON.parseObject(schema.getProperty(), ValueSchemaBean.class) : new ValueSchemaBean());
            if ("bool".equals(type)) {
                point.getTasks().put(true, "true");
                point.getTasks().put(false, "false");
            } else if ("enum".equals(type)) {
                for (String value : JSON.parseObject(schema.getProperty(), EnumSchemaBean.class).getRange()) {
                    point.getTasks().put(value, value);
                }
            }
            FunctionListBean function = new FunctionListBean();
            function.setFunctionName(schema.getName());
            function.setProductId(device.getProductId());
            function.setDataPoints(new ArrayList<>(java.util.Collections.singletonList(point)));
            functions.add(function);
        }
        return functions;
    }

    /** The functions a scene action can set on a group: those of its first device. */
    public static synchronized List<FunctionListBean> groupFunctions(long groupId) throws Cloud.Refusal {
        GroupBean group = Cloud.group(groupId);
        require(!group.getDevIds().isEmpty(), "GROUP_EMPTY", "The group has no device");
        return functions(group.getDevIds().get(0));
    }

    /**
     * The home's devices that a scene can use: all of them as actions, and as conditions those
     * whose data-point schema offers something to watch.
     */
    public static synchronized List<com.tuya.smart.sdk.bean.DeviceBean> sceneDevices(long homeId, boolean conditions) throws Cloud.Refusal {
        List<com.tuya.smart.sdk.bean.DeviceBean> list = new ArrayList<>();
        for (com.tuya.smart.sdk.bean.DeviceBean device : Cloud.home(homeId).getDeviceList()) {
            if (!conditions || !device.schemaMap.isEmpty()) {
                list.add(device);
            }
        }
        return list;
    }

    /** The home's scenes and automations, in their sort order. */
    public static synchronized List<SceneBean> scenes(long homeId) throws Cloud.Refusal {
        Cloud.home(homeId);
        List<SceneBean> list = new ArrayList<>();
        for (SceneBean scene : scenes.values()) {
            if (homeOf.get(scene.getId()) == homeId) {
                list.add(scene);
            }
        }
        return list;
    }

    public static synchronized SceneBean scene(String sceneId) throws Cloud.Refusal {
        SceneBean scene = scenes.get(sceneId);
        require(scene != null, "NOT_EXISTS", "The scene does not exist");
        return scene;
    }

    /**
     * Creates a scene (no id yet) or replaces one. It needs a name and at least one action. A scene
     * without conditions is tap-to-run (rule genre 1), one with conditions an automation (2); a new
     * one starts enabled.
     */
    public static synchronized SceneBean saveScene(long homeId, SceneBean scene) throws Cloud.Refusal {
        Cloud.home(homeId);
        require(scene.getName() != null && !scene.getName().trim().isEmpty(), "SCENE_NAME_IS_EMPTY", "The scene name is empty");
        require(scene.getActions() != null && !scene.getActions().isEmpty(), "SCENE_ACTIONS_EMPTY", "A scene needs at least one action");
        if (scene.getId() == null || scene.getId().isEmpty()) {
            scene.setId("sc" + ++nextId);
            scene.setEnabled(true);
        } else {
            Long home = homeOf.get(scene.getId());
            require(home != null, "NOT_EXISTS", "The scene does not exist");
            require(home == homeId, "NOT_EXISTS", "The scene does not belong to this home");
        }
        scene.setRuleGenre(scene.getConditions() == null || scene.getConditions().isEmpty() ? 1 : 2);
        // Each action gets its own id, which the app's run reports name.
        for (SceneTask task : scene.getActions()) {
            if (task.getId() == null || task.getId().isEmpty()) {
                task.setId("act" + ++nextId);
            }
        }
        scenes.put(scene.getId(), scene);
        homeOf.put(scene.getId(), homeId);
        return scene;
    }

    /** The home that holds the scene, or null. */
    static synchronized Long homeOfScene(String sceneId) {
        return homeOf.get(sceneId);
    }

    public static synchronized SceneBean modifyScene(String sceneId, SceneBean scene) throws Cloud.Refusal {
        scene(sceneId);
        scene.setId(sceneId);
        return saveScene(homeOf.get(sceneId), scene);
    }

    public static synchronized void removeScene(String sceneId) throws Cloud.Refusal {
        scene(sceneId);
        scenes.remove(sceneId);
        homeOf.remove(sceneId);
    }

    /** Only automations are enabled or disabled; a tap-to-run scene is always ready. */
    public static synchronized void enableScene(String sceneId, boolean enabled) throws Cloud.Refusal {
        SceneBean scene = scene(sceneId);
        require(scene.getRuleGenre() != 1, "NOT_AUTOMATION", "Only automations can be enabled or disabled");
        scene.setEnabled(enabled);
    }

    /** Puts the named scenes of the home first, in the given order; the others keep theirs after them. */
    public static synchronized void sortScenes(long homeId, List<String> sceneIds) throws Cloud.Refusal {
        Cloud.home(homeId);
        for (String id : sceneIds) {
            require(homeOf.containsKey(id) && homeOf.get(id) == homeId, "NOT_EXISTS", "The scene " + id + " is not in this home");
        }
        Map<String, SceneBean> sorted = new LinkedHashMap<>();
        for (String id : sceneIds) {
            sorted.put(id, scenes.get(id));
        }
        for (Map.Entry<String, SceneBean> e : scenes.entrySet()) {
            if (!sorted.containsKey(e.getKey())) {
                sorted.put(e.getKey(), e.getValue());
            }
        }
        scenes.clear();
        scenes.putAll(sorted);
    }

    /** Runs the scene's actions in order; a disabled automation does not run. */
    public static synchronized void executeScene(String sceneId) throws Cloud.Refusal {
        SceneBean scene = scene(sceneId);
        require(scene.getRuleGenre() == 1 || scene.isEnabled(), "SCENE_DISABLED", "The automation is disabled");
        for (SceneTask task : scene.getActions()) {
            String executor = task.getActionExecutor();
            if ("dpIssue".equals(executor)) {
                Cloud.publishDps(task.getEntityId(), task.getExecutorProperty());
            } else if ("deviceGroupDpIssue".equals(executor)) {
                GroupBean group = Cloud.group(Long.parseLong(task.getEntityId()));
                for (String devId : new ArrayList<>(group.getDevIds())) {
                    Cloud.publishDps(devId, task.getExecutorProperty());
                }
            } else if ("ruleEnable".equals(executor) || "ruleDisable".equals(executor)) {
                enableScene(task.getEntityId(), "ruleEnable".equals(executor));
            }
        }
    }
}
