// Part of the cloud stand-in: standard device groups of a home (created with a name, a product and
// devices), kept in standin.cloud.Cloud with the other groups, and the devices that may join one.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;

import java.util.ArrayList;
import java.util.List;

final class GroupCloudApis {

    private GroupCloudApis() {
    }

    static void register() {
        CloudApi.serve("tuya.m.device.group.standard.add", post -> {
            List<String> devIds = new ArrayList<>();
            JSONArray ids = post.getJSONArray("devIds");
            if (ids != null) {
                for (Object id : ids) {
                    devIds.add(String.valueOf(id));
                }
            }
            GroupBean group = Cloud.createGroup(post.getLongValue("gid"), post.getString("name"), post.getString("productId"), devIds);
            group.setMeshId(post.getString("meshId"));
            group.setStandard(true);
            JSONObject answer = new JSONObject();
            answer.put("id", group.getId());
            answer.put("name", group.getName());
            answer.put("productId", group.getProductId());
            answer.put("meshId", group.getMeshId());
            return answer;
        });
        // The home's devices of the product (all of them when none is named), each checked when it is in the group.
        CloudApi.serve("tuya.m.device.group.standard.dev.list", post -> {
            String productId = post.getString("productId");
            GroupBean group = post.containsKey("groupId") ? Cloud.group(post.getLongValue("groupId")) : null;
            JSONArray list = new JSONArray();
            for (DeviceBean device : Cloud.home(post.getLongValue("gid")).getDeviceList()) {
                if (productId != null && !productId.equals(device.getProductId())) {
                    continue;
                }
                JSONObject item = new JSONObject();
                item.put("devId", device.getDevId());
                item.put("productId", device.getProductId());
                item.put("checked", group != null && group.getDevIds().contains(device.getDevId()));
                item.put("devOnline", Boolean.TRUE.equals(device.getIsOnline()));
                list.add(item);
            }
            return list;
        });
    }
}
