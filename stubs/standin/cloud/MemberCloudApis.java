// Part of the cloud stand-in: inviting an account into a home by its e-mail address. The invited
// account is a member still invited (status 1) until it accepts; declining takes it out of the home.
// A home's administrators see the invitations still open. Before a member is added, the app checks
// the account is in this region.
package standin.cloud;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.home.sdk.bean.MemberBean;

final class MemberCloudApis {

    private MemberCloudApis() {
    }

    static void register() {
        CloudApi.serve("tuya.m.group.invitation.email.add", post -> {
            String email = post.getString("email");
            Cloud.addMember(post.getLongValue("groupId"), post.getString("countryCode"), email, email, 0);
            return true;
        });
        CloudApi.serve("tuya.m.group.invitation.list", post -> {
            JSONArray list = new JSONArray();
            for (MemberBean m : Cloud.members(post.getLongValue("groupId"))) {
                if (m.getMemberStatus() == 1) {
                    JSONObject invitation = new JSONObject();
                    invitation.put("invitationId", m.getInvitationId());
                    invitation.put("name", m.getNickName());
                    invitation.put("account", m.getAccount());
                    list.add(invitation);
                }
            }
            return list;
        });
        // Whether the account to add is registered in this cloud's region under the country code given.
        CloudApi.serve("tuya.m.solution.user.env.auth.check", post -> {
            try {
                Cloud.user(post.getString("countryCode"), post.getString("targetUser"));
                return true;
            } catch (Cloud.Refusal refusal) {
                return false;
            }
        });
        // Accepts the invitation of one home (groupId), or without a home each one made to the account.
        CloudApi.serve("tuya.m.group.invitation.accept", post -> {
            if (post.containsKey("groupId")) {
                Cloud.answerInvitation(post.getLongValue("groupId"), true);
            } else if (Cloud.acceptInvitations() == 0) {
                throw new Cloud.Refusal("INVITATION_NOT_EXISTS", "No invitation is open for this account");
            }
            return true;
        });
        CloudApi.serve("tuya.m.group.invitation.reject", post -> {
            Cloud.answerInvitation(post.getLongValue("groupId"), false);
            return true;
        });
    }
}
