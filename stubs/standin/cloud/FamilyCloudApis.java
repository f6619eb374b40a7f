// Part of the cloud stand-in: the family APIs of the home and family screens (invitation codes),
// answered from standin.cloud.Cloud.
package standin.cloud;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.HomeBean;

final class FamilyCloudApis {
    private FamilyCloudApis() {
    }

    private static JSONObject status(long homeId, Object[] invitation) throws Cloud.Refusal {
        JSONObject answer = new JSONObject();
        answer.put("status", invitation != null);
        if (invitation != null) {
            answer.put("invitationId", invitation[0]);
            answer.put("invitationCode", invitation[1]);
            answer.put("invitationMsgContent", "Join my home \"" + Cloud.home(homeId).getName()
                    + "\" with the invitation code " + invitation[1]);
        }
        return answer;
    }

    static void register() {
        // The order of a room's devices (resIds: deviceId, type, pid; in the order shown): each
        // listed device takes its place as display order; the answer lists them with their order.
        CloudApi.serve("tuya.m.schneider.thermostat.relation.select.save", post -> {
            Cloud.room(post.getLongValue("roomId"));
            com.alibaba.fastjson.JSONArray order = new com.alibaba.fastjson.JSONArray();
            com.alibaba.fastjson.JSONArray ids = com.alibaba.fastjson.JSON.parseArray(com.alibaba.fastjson.JSON.toJSONString(post.get("resIds")));
            for (int i = 0; i < ids.size(); i++) {
                JSONObject res = ids.getJSONObject(i);
                Cloud.device(res.getString("deviceId")).setDisplayOrder(i);
                JSONObject entry = new JSONObject();
                entry.put("id", res.getString("deviceId"));
                entry.put("type", res.getIntValue("type"));
                entry.put("displayOrder", i);
                order.add(entry);
            }
            return order;
        });
        CloudApi.serve("tuya.m.group.invitation.code.add", post -> {
            long homeId = post.getLongValue("groupId");
            return status(homeId, Cloud.openInvitation(homeId));
        });
        CloudApi.serve("tuya.m.group.invitation.code.refresh", post -> {
            long id = post.getLongValue("invitationId");
            Object[] renewed = Cloud.renewInvitation(id);
            return status((Long) renewed[0], new Object[]{id, renewed[1]});
        });
        CloudApi.serve("tuya.m.group.invitation.code.close", post -> {
            Cloud.closeInvitation(post.getLongValue("invitationId"));
            return true;
        });
        CloudApi.serve("tuya.m.group.invitation.code.status.get", post -> {
            long homeId = post.getLongValue("groupId");
            return status(homeId, Cloud.homeInvitation(homeId));
        });
        // The home an invitation code leads to: its id and name.
        CloudApi.serve("tuya.m.group.invitation.code.get", post -> {
            HomeBean home = Cloud.invitedHome(post.getString("invitationCode"));
            JSONObject answer = new JSONObject();
            answer.put("groupId", home.getHomeId());
            answer.put("name", home.getName());
            return answer;
        });
        CloudApi.serve("tuya.m.group.invitation.code.member.add", post -> {
            Cloud.joinByCode(post.getString("invitationCode"));
            return true;
        });
        // Ownership of home groupId handed to its member uid (the transfer while the invitation code
        // is on): the member made owner as in the member list, the old owner left an administrator.
        CloudApi.serve("tuya.m.group.invitation.transfer.owner.add", post -> {
            for (com.tuya.smart.home.sdk.bean.MemberBean m : Cloud.members(post.getLongValue("groupId"))) {
                if (m.getUid() != null && m.getUid().equals(post.getString("uid"))) {
                    Cloud.updateMember(m.getMemberId(), true, 2, null);
                    return true;
                }
            }
            throw new Cloud.Refusal("MEMBER_NOT_EXISTS", "The member does not exist");
        });
    }
}
