// Part of the cloud stand-in: the security APIs (home check, alarm list, actions and dispatch, batch
// calls), answered from the arming SDK stand-in's per-home state.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.network.TuyaApiParams;
import com.tuya.sdk.security.enums.ModeType;
import com.tuya.sdk.armlib.security.TuyaSecuritySdk;
import com.tuya.sdk.security.bean.armed.state.HomeBaseStateBean;
import com.tuya.sdk.security.enums.HomeStateType;
import com.tuya.security.alarm.callback.ITuyaSecurityResultCallback;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

final class SecurityCloudApis {
    static final String LOCK_UPDATE_API = "tuya.m.video.lock.state.update";

    private SecurityCloudApis() {
    }

    static void register() {
        // A home is a security home once it has a security gateway; mode 0 disarmed, 1 stay, 2 away.
        CloudApi.serve("tuya.m.security.home.check", post -> {
            long homeId = post.getLongValue("gid");
            Cloud.home(homeId);
            TuyaSecuritySdk sdk = TuyaSecuritySdk.getInstance();
            JSONObject answer = new JSONObject();
            sdk.getHomeState(homeId, new ITuyaSecurityResultCallback<HomeBaseStateBean>() {
                @Override
                public void onSuccess(HomeBaseStateBean state) {
                    answer.put("securityHome", state.type != HomeStateType.EMPTY);
                }

                @Override
                public void onFailure(String code, String detail) {
                }
            });
            TuyaSecuritySdk.Home home = sdk.home(homeId);
            answer.put("mode", Math.max(home.mode.getValue(), 0));
            answer.put("alarmState", home.alarms.isEmpty() ? 0 : 1);
            return answer;
        });
        // The arming calls: devices that the saved rules arm, each mode's delays, and setting the mode.
        CloudApi.serve("tuya.m.security.arm.device.list", post -> {
            JSONArray ids = new JSONArray();
            for (List<com.tuya.sdk.security.bean.setting.DeviceRuleBean> rules
                    : TuyaSecuritySdk.getInstance().home(post.getLongValue("gid")).rules.values()) {
                for (com.tuya.sdk.security.bean.setting.DeviceRuleBean rule : rules) {
                    for (String id : rule.deviceIds) if (!ids.contains(id)) ids.add(id);
                }
            }
            JSONObject answer = new JSONObject();
            answer.put("deviceIds", ids);
            return answer;
        });
        CloudApi.serve("tuya.m.security.mode.delay.list", post -> {
            TuyaSecuritySdk.Home home = TuyaSecuritySdk.getInstance().home(post.getLongValue("gid"));
            JSONArray list = new JSONArray();
            for (ModeType mode : new ModeType[]{ModeType.MODE_DISARMED, ModeType.MODE_STAY, ModeType.MODE_AWAY}) {
                JSONObject item = new JSONObject();
                item.put("mode", String.valueOf(mode.getValue()));
                item.put("enableDelayTime", home.armedDelay.getOrDefault(mode, 0));
                item.put("alarmDelayTime", home.alarmDelay.getOrDefault(mode, 0));
                list.add(item);
            }
            return list;
        });
        CloudApi.serve("tuya.m.security.mode.set", post -> {
            for (ModeType mode : ModeType.values()) {
                if (mode.getValue() == post.getIntValue("mode")) {
                    TuyaSecuritySdk.getInstance().updateArmedState(post.getLongValue("gid"), mode);
                    return true;
                }
            }
            throw new Cloud.Refusal("PARAM_ILLEGAL", "unknown mode " + post.getIntValue("mode"));
        });
        // The open alarm messages of a home whose state is one of "states" (a JSON list).
        CloudApi.serve("tuya.m.security.alarm.list.get", post -> {
            List<Integer> states = JSON.parseArray(post.getString("states"), Integer.class);
            JSONArray list = new JSONArray();
            for (JSONObject m : alarmHome(post).alarmMessages) {
                if (states == null || states.contains(m.getInteger("state"))) list.add(m);
            }
            return list;
        });
        // How the home's alarm stands: dispatched once an alarm went to the monitoring centre; no
        // centre is linked (mcState 0) and the cloud offers no action labels.
        CloudApi.serve("tuya.m.security.alarm.action.get", post -> {
            JSONObject info = new JSONObject();
            int dispatched = 0;
            for (JSONObject m : alarmHome(post).alarmMessages) {
                if (m.getIntValue("state") == 4) dispatched = 1;
            }
            info.put("dispatched", dispatched);
            info.put("mcState", 0);
            JSONObject answer = new JSONObject();
            answer.put("info", info);
            answer.put("actions", new JSONArray());
            return answer;
        });
        // 1 cancels the running alarms, 2 cancels them and disarms the home; 11 and 10 turn the alarm
        // voice on and off. Cancelling is pushed as an alarm state of 0.
        CloudApi.serve("tuya.m.security.alarm.action.update", post -> {
            long homeId = post.getLongValue("gid");
            TuyaSecuritySdk.Home home = alarmHome(post);
            int state = post.getIntValue("state");
            if (state == 10 || state == 11) {
                home.alarmVoice = state == 11;
                return true;
            }
            if (state != 1 && state != 2) {
                throw new Cloud.Refusal("PARAM_ILLEGAL", "unknown alarm action " + state);
            }
            for (JSONObject m : home.alarmMessages) {
                if (m.getIntValue("state") == 1 || m.getIntValue("state") == 4) m.put("state", 2);
            }
            home.alarms.clear();
            if (state == 2) TuyaSecuritySdk.getInstance().updateArmedState(homeId, ModeType.MODE_DISARMED);
            PushBus.publish(TuyaSecuritySdk.securityPush(homeId, "ALARM_STATE_NOTICE", 0));
            return true;
        });
        // The home's devices: the favourites in their order, then the others (order 0).
        CloudApi.serve("tuya.m.security.favorite.device.list", post -> {
            TuyaSecuritySdk.Home home = alarmHome(post);
            JSONArray favorite = new JSONArray();
            JSONArray unfavorite = new JSONArray();
            for (String id : home.favorites) {
                JSONObject item = new JSONObject();
                item.put("deviceId", id);
                item.put("order", favorite.size() + 1);
                favorite.add(item);
            }
            for (com.tuya.smart.sdk.bean.DeviceBean d : Cloud.home(post.getLongValue("gid")).getDeviceList()) {
                if (home.favorites.contains(d.getDevId())) continue;
                JSONObject item = new JSONObject();
                item.put("deviceId", d.getDevId());
                item.put("order", 0);
                unfavorite.add(item);
            }
            JSONObject answer = new JSONObject();
            answer.put("favorite", favorite);
            answer.put("unfavorite", unfavorite);
            return answer;
        });
        // Replaces the favourites with the devices marked favorite, sorted by their order.
        CloudApi.serve("tuya.m.security.favorite.device.update", post -> {
            TuyaSecuritySdk.Home home = alarmHome(post);
            List<JSONObject> devices = JSON.parseArray(post.getString("devices"), JSONObject.class);
            devices.sort((a, b) -> Integer.compare(a.getIntValue("order"), b.getIntValue("order")));
            home.favorites.clear();
            for (JSONObject d : devices) {
                if (d.getIntValue("favorite") == 1) home.favorites.add(d.getString("deviceId"));
            }
            return true;
        });
        // The home-hosting service: none (null) until it is set, then its state.
        CloudApi.serve("tuya.m.security.hosting.get", post -> {
            TuyaSecuritySdk.Home home = alarmHome(post);
            if (home.hostingState == null) return null;
            JSONObject answer = new JSONObject();
            answer.put("state", home.hostingState);
            return answer;
        });
        CloudApi.serve("tuya.m.security.hosting.set", post -> {
            alarmHome(post).hostingState = post.getIntValue("state");
            return true;
        });
        // The home's monitoring service: state 2 on, 0 off (and at start).
        CloudApi.serve("tuya.m.security.monitor.switch.save", post -> {
            alarmHome(post).monitorState = post.getIntValue("state");
            return true;
        });
        CloudApi.serve("tuya.m.security.monitor.service.state.get", post -> {
            JSONObject answer = new JSONObject();
            answer.put("state", alarmHome(post).monitorState);
            return answer;
        });
        // The hosting plan with the cameras and sensors hosted under it; none while the home has no plan.
        CloudApi.serve("tuya.m.security.service.hosting.get", post -> {
            TuyaSecuritySdk.Home home = alarmHome(post);
            if (home.hostingCameraCount == null) return null;
            JSONObject lists = hostingDevices(post, true);
            JSONObject answer = new JSONObject();
            answer.put("cameraCount", home.hostingCameraCount);
            answer.put("sensorCount", home.hostingSensorCount);
            answer.put("cameraUsed", lists.getJSONArray("cameras").size());
            answer.put("sensorUsed", lists.getJSONArray("sensors").size());
            return answer;
        });
        CloudApi.serve("tuya.m.security.hosting.device.list", post -> hostingDevices(post, true));
        CloudApi.serve("tuya.m.security.home.device.list", post -> hostingDevices(post, false));
        // Each device sent with state 1 is hosted, with another state no longer hosted.
        CloudApi.serve("tuya.m.security.hosting.device.set", post -> {
            TuyaSecuritySdk.Home home = alarmHome(post);
            for (JSONObject d : JSON.parseArray(post.getString("deviceList"), JSONObject.class)) {
                if (d.getIntValue("state") == 1) home.hostedDevices.add(d.getString("deviceId"));
                else home.hostedDevices.remove(d.getString("deviceId"));
            }
            return true;
        });
        // The home's passcode of the given type: an empty text while none is set.
        CloudApi.serve("tuya.m.security.password.get", post -> {
            String password = alarmHome(post).passwords.get(post.getIntValue("type"));
            return password == null ? "" : password;
        });
        CloudApi.serve("tuya.m.security.password.update", post -> {
            alarmHome(post).passwords.put(post.getIntValue("type"), post.getString("password"));
            return true;
        });
        CloudApi.serve("tuya.m.security.remote.config.get",
                post -> new JSONObject(new java.util.HashMap<>(TuyaSecuritySdk.getInstance().remoteConfig)));
        // The monitoring centre of the home and the signing of its service agreement.
        CloudApi.serve("tuya.m.security.mc.type.get", post -> {
            JSONObject answer = new JSONObject();
            answer.put("mcType", alarmHome(post).mcType);
            return answer;
        });
        CloudApi.serve("tuya.m.security.mc.contract.get", post -> {
            JSONObject answer = new JSONObject();
            answer.put("signed", alarmHome(post).signedContracts.contains(post.getIntValue("mcType")));
            return answer;
        });
        CloudApi.serve("tuya.m.security.mc.contract.update", post -> alarmHome(post).signedContracts.add(post.getIntValue("mcType")) || true);
        // The home's site information for a monitoring-centre type: kept as sent, answered under siteInfo.
        CloudApi.serve("tuya.m.security.siteinfo.save", post -> {
            alarmHome(post).siteInfos.put(post.getIntValue("mcType"), post.getJSONObject("siteInfo"));
            return true;
        });
        CloudApi.serve("tuya.m.security.mc.codeword.save", post -> {
            JSONObject codeword = new JSONObject();
            codeword.put("codeword", post.getString("codeword"));
            codeword.put("userName", post.getString("userName"));
            alarmHome(post).mcCodewords.put(post.getIntValue("mcType"), codeword);
            return true;
        });
        CloudApi.serve("tuya.m.security.siteinfo.get", post -> {
            JSONObject answer = new JSONObject();
            answer.put("siteInfo", alarmHome(post).siteInfos.get(post.getIntValue("mcType")));
            return answer;
        });
        // The countries the monitoring service covers: every ISO region, named in English and in the
        // language of this machine.
        CloudApi.serve("tuya.m.security.country.get", post -> {
            alarmHome(post);
            JSONArray countries = new JSONArray();
            for (String iso : java.util.Locale.getISOCountries()) {
                java.util.Locale region = new java.util.Locale("", iso);
                JSONObject country = new JSONObject();
                country.put("isoAlpha2", iso);
                country.put("fullName", region.getDisplayCountry(java.util.Locale.ENGLISH));
                country.put("shortName", region.getDisplayCountry());
                countries.add(country);
            }
            return countries;
        });
        // The hosted sensors, by id, each with the cameras linked to it; a link replaces a sensor's cameras.
        CloudApi.serve("tuya.m.security.hosting.sensor.list", post -> {
            TuyaSecuritySdk.Home home = alarmHome(post);
            JSONObject sensors = new JSONObject();
            for (Object item : hostingDevices(post, true).getJSONArray("sensors")) {
                String devId = ((JSONObject) item).getString("deviceId");
                JSONObject sensor = new JSONObject();
                sensor.put("deviceId", devId);
                sensor.put("actionInfos", home.sensorCameras.getOrDefault(devId, new JSONArray()));
                sensors.put(devId, sensor);
            }
            return sensors;
        });
        CloudApi.serve("tuya.m.security.service.sensor.link", post -> {
            alarmHome(post).sensorCameras.put(post.getString("deviceId"), JSON.parseArray(JSON.toJSONString(post.get("actionInfos"))));
            return "";
        });
        // The hosted cameras and sensors of the plan.
        CloudApi.serve("tuya.m.security.hosting.camera.list", post -> hostingDevices(post, true));
        // One sensor with the cameras linked to it.
        CloudApi.serve("tuya.m.security.service.sensor.camera.list", post -> {
            String devId = post.getString("deviceId");
            JSONObject sensor = new JSONObject();
            sensor.put("deviceId", devId);
            sensor.put("actionInfos", alarmHome(post).sensorCameras.getOrDefault(devId, new JSONArray()));
            return sensor;
        });
        // Of the asked cameras, those with a cloud-storage plan (they may record a video).
        CloudApi.serve("tuya.m.security.service.sensor.camera.bind.list", post -> {
            JSONArray bound = new JSONArray();
            for (String id : JSON.parseArray(JSON.toJSONString(post.get("cameraIds")), String.class)) {
                if (alarmHome(post).cloudStorageCameras.contains(id)) bound.add(id);
            }
            return bound;
        });
        // The dealer (service) code: a known code binds the account; skipping binds none.
        CloudApi.serve("tuya.m.security.dealer.code.bind", post -> {
            TuyaSecuritySdk sdk = TuyaSecuritySdk.getInstance();
            if (!sdk.dealerCodes.contains(post.getString("code"))) {
                throw new Cloud.Refusal("DEALER_CODE_INVALID", "unknown service code");
            }
            sdk.boundDealerCode = post.getString("code");
            return true;
        });
        CloudApi.serve("tuya.m.security.dealer.code.skip", post -> true);
        // The smart basic service and its plans on sale to the home, sold through the dealer the account is bound to.
        CloudApi.serve("tuya.m.security.smart.basic.service.config.get", post -> {
            alarmHome(post);
            TuyaSecuritySdk sdk = TuyaSecuritySdk.getInstance();
            JSONObject answer = JSON.parseObject(sdk.basicService.toJSONString());
            if (!answer.containsKey("thirdEcommodityList")) answer.put("thirdEcommodityList", new JSONArray());
            answer.put("dealerId", sdk.boundDealerCode);
            return answer;
        });
        CloudApi.serve("tuya.m.security.dealer.code.get", post -> TuyaSecuritySdk.getInstance().boundDealerCode);
        CloudApi.serve("tuya.m.security.service.location.home.infos", post -> {
            JSONObject answer = new JSONObject();
            answer.put("hasUpgraded", TuyaSecuritySdk.getInstance().familyUpgraded);
            return answer;
        });
        // The app's skills: kept, and answered true while some of them is not in the package.
        CloudApi.serve("tuya.m.security.skill.local.upload", post -> {
            TuyaSecuritySdk sdk = TuyaSecuritySdk.getInstance();
            sdk.localSkills.clear();
            sdk.localSkills.addAll(JSON.parseArray(post.getString("skills"), String.class));
            return !sdk.packageSkills.containsAll(sdk.localSkills);
        });
        CloudApi.serve("tuya.m.security.skill.local.get", post -> {
            TuyaSecuritySdk sdk = TuyaSecuritySdk.getInstance();
            JSONObject answer = new JSONObject();
            for (String skill : sdk.localSkills) answer.put(skill, sdk.packageSkills.contains(skill) ? "1" : "0");
            return answer;
        });
        // The skills of the account's package in its order (the package settings page; names made up here).
        CloudApi.serve("tuya.m.security.package.skill.list", post -> {
            alarmHome(post);
            JSONArray skills = new JSONArray();
            for (String skill : TuyaSecuritySdk.getInstance().packageSkills) {
                skills.add(new JSONObject().fluentPut("skill", skill).fluentPut("order", skills.size() + 1));
            }
            return skills;
        });
        // Whether each asked skill's settings are done: each of its settings entries' sub-settings that the cloud
        // keeps is set (the alarm-platform passcode, an emergency contact, the site information).
        CloudApi.serve("tuya.m.security.skill.setting.value.get", post -> {
            TuyaSecuritySdk.Home home = alarmHome(post);
            JSONObject skills = JSON.parseObject(JSON.toJSONString(TuyaSecuritySdk.getInstance().remoteConfig.get("skills")));
            JSONArray step = new JSONArray();
            for (String skill : JSON.parseArray(post.getString("skills"), String.class)) {
                boolean edited = true;
                JSONArray configs = skills == null ? null : skills.getJSONArray(skill);
                for (int i = 0; configs != null && i < configs.size(); i++) {
                    JSONArray subs = configs.getJSONObject(i).getJSONArray("subConfigurations");
                    for (int j = 0; subs != null && j < subs.size(); j++) {
                        String name = subs.getJSONObject(j).getString("configName");
                        if ("security_code".equals(name)) edited &= home.passwords.containsKey(2);
                        if ("emergency".equals(name)) edited &= !EmergencyCloudApis.lines(post.getLongValue("gid")).isEmpty();
                        if ("nl_mc_location".equals(name)) edited &= home.siteInfos.containsKey(home.mcType);
                    }
                }
                step.add(new JSONObject().fluentPut("skill", skill).fluentPut("isEdited", edited));
            }
            return new JSONObject().fluentPut("step", step);
        });
        // The latest covers of the asked cameras, for those that gave one.
        CloudApi.serve("tuya.m.security.camera.cover.list", post -> {
            Map<String, JSONObject> covers = alarmHome(post).cameraCovers;
            JSONArray answer = new JSONArray();
            for (String devId : JSON.parseArray(post.getString("devIds"), String.class)) {
                if (covers.containsKey(devId)) answer.add(new JSONObject(covers.get(devId)).fluentPut("devId", devId));
            }
            return answer;
        });
        // A page of the home's service messages, newest first.
        CloudApi.serve("tuya.m.security.service.message.list", post -> {
            List<JSONObject> all = alarmHome(post).serviceMessages;
            JSONArray page = new JSONArray();
            int offset = Math.max(post.getIntValue("offset"), 0);
            for (int i = all.size() - 1 - offset, n = 0; i >= 0 && n < post.getIntValue("limit"); i--, n++) {
                page.add(all.get(i));
            }
            return page;
        });
        // Sends the named alarms to the monitoring centre (state 4); each one handed on is a service message.
        CloudApi.serve("tuya.m.security.alarm.action.dispatch", post -> {
            long homeId = post.getLongValue("gid");
            List<String> ids = Arrays.asList(String.valueOf(post.getString("alarmIds")).split(","));
            boolean found = false;
            for (JSONObject m : alarmHome(post).alarmMessages) {
                if (ids.contains(m.getString("alarmId"))) {
                    m.put("state", post.getIntValue("state"));
                    found = true;
                    JSONObject message = new JSONObject();
                    message.put("id", m.getString("alarmId"));
                    message.put("title", m.getString("typeDesc"));
                    message.put("content", "dispatched");
                    message.put("gmtCreate", System.currentTimeMillis());
                    JSONObject detail = new JSONObject();
                    detail.put("alarmHandleType", 1);
                    detail.put("messageTitle", m.getString("typeDesc"));
                    detail.put("contacts", EmergencyCloudApis.lines(homeId));
                    detail.put("dispatchTime", message.getLongValue("gmtCreate"));
                    message.put("detail", detail.toJSONString());
                    alarmHome(post).serviceMessages.add(message);
                }
            }
            if (!found) throw new Cloud.Refusal("ALARM_NOT_EXIST", "no such alarm");
            PushBus.publish(TuyaSecuritySdk.securityPush(homeId, "alarmUpdate", null));
            return true;
        });
        // A doorbell call on a video lock refreshes the lock's state; the lock must be a known device.
        CloudApi.serve(LOCK_UPDATE_API, post -> {
            Cloud.device(post.getString("devId"));
            return true;
        });
        // Several requests in one: each entry's answer, or its refusal, as the API name and JSON text.
        CloudApi.serve("tuya.m.api.batch.invoke", post -> {
            JSONArray apis = JSON.parseArray(JSON.toJSONString(post.get("apis")));
            JSONArray answers = new JSONArray();
            for (int i = 0; apis != null && i < apis.size(); i++) {
                JSONObject api = apis.getJSONObject(i);
                TuyaApiParams params = new TuyaApiParams(api.getString("a"), api.getString("v"));
                JSONObject data = api.getJSONObject("postData");
                if (data != null) params.setPostData(data);
                if (post.containsKey("gid")) params.setGid(post.getLong("gid"));
                JSONObject answer = new JSONObject();
                answer.put("a", params.getApiName());
                try {
                    Object result = CloudApi.call(params);
                    answer.put("success", true);
                    answer.put("result", result == null ? null : JSON.toJSONString(result));
                } catch (Cloud.Refusal r) {
                    answer.put("success", false);
                }
                answers.add(answer);
            }
            return answers;
        });
    }

    /** The home's cameras (category sp) and sensors (devices under a gateway), state 1 when hosted. */
    private static JSONObject hostingDevices(JSONObject post, boolean hostedOnly) throws Cloud.Refusal {
        TuyaSecuritySdk.Home home = alarmHome(post);
        JSONArray cameras = new JSONArray();
        JSONArray sensors = new JSONArray();
        for (com.tuya.smart.sdk.bean.DeviceBean d : Cloud.home(post.getLongValue("gid")).getDeviceList()) {
            boolean hosted = home.hostedDevices.contains(d.getDevId());
            boolean camera = "sp".equals(d.getCategory());
            if (hostedOnly && !hosted || !camera && d.getParentDevId() == null) continue;
            JSONObject item = new JSONObject();
            item.put("deviceId", d.getDevId());
            item.put("name", d.getName());
            item.put("icon", d.getIconUrl());
            item.put("isOnline", d.getIsOnline());
            item.put("state", hosted ? 1 : 0);
            (camera ? cameras : sensors).add(item);
        }
        JSONObject answer = new JSONObject();
        answer.put("cameras", cameras);
        answer.put("sensors", sensors);
        return answer;
    }

    private static TuyaSecuritySdk.Home alarmHome(JSONObject post) throws Cloud.Refusal {
        long homeId = post.getLongValue("gid");
        Cloud.home(homeId);
        return TuyaSecuritySdk.getInstance().home(homeId);
    }
}
