// Part of the cloud stand-in: device sharing between accounts (shares made and received, share
// links, the contacts shared with), kept in memory, empty at start.
package standin.cloud;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class ShareCloudApis {
    /** What one user shares with another; its id is the member id both sides see. */
    private static final class Share {
        long memberId;
        User from;
        User to;
        final Set<String> devIds = new LinkedHashSet<>();
    }

    private static final List<Share> shares = new ArrayList<>();
    private static final List<JSONObject> links = new ArrayList<>();
    private static long nextId = 5000;

    private ShareCloudApis() {
    }

    static void reset() {
        shares.clear();
        links.clear();
    }

    private static Share relation(User from, User to) {
        for (Share s : shares) {
            if (s.from.getUid().equals(from.getUid()) && s.to.getUid().equals(to.getUid())) {
                return s;
            }
        }
        Share s = new Share();
        s.memberId = ++nextId;
        s.from = from;
        s.to = to;
        shares.add(s);
        return s;
    }

    private static JSONObject userInfo(Share s, User shown) {
        JSONObject o = new JSONObject();
        o.put("memeberId", s.memberId);
        o.put("userName", shown.getUsername());
        o.put("mobile", shown.getMobile());
        return o;
    }

    /** Removes the share with the member id where the current user is the sharer (or the receiver). */
    private static boolean remove(long memberId, boolean received) throws Cloud.Refusal {
        String uid = Cloud.currentUser().getUid();
        for (Share s : shares) {
            if (s.memberId == memberId && (received ? s.to : s.from).getUid().equals(uid)) {
                return shares.remove(s);
            }
        }
        throw new Cloud.Refusal("SHARE_NOT_EXISTS", "The share does not exist");
    }

    static void register() {
        CloudApi.serve("tuya.m.device.share.add", post -> {
            User me = Cloud.currentUser();
            User to = Cloud.user(post.getString("countryCode"), post.getString("userAccount"));
            if (to.getUid().equals(me.getUid())) {
                throw new Cloud.Refusal("SHARE_TO_SELF", "Devices can't be shared with oneself");
            }
            List<String> devIds = new ArrayList<>();
            if (post.containsKey("sharedHomeId")) {
                for (DeviceBean d : Cloud.home(post.getLongValue("sharedHomeId")).getDeviceList()) {
                    devIds.add(d.getDevId());
                }
            } else {
                devIds.addAll(JSON.parseArray(post.getString("devIds"), String.class));
            }
            for (String devId : devIds) {
                Cloud.device(devId);
                Cloud.home(Cloud.homeOfDevice(devId));
            }
            if (devIds.isEmpty()) {
                throw new Cloud.Refusal("NO_DEVICE_TO_SHARE", "No device to share");
            }
            Share s = relation(me, to);
            s.devIds.addAll(devIds);
            return post.containsKey("sharedHomeId") ? (Object) true : userInfo(s, to);
        });
        // The users that devices of the home are shared with.
        CloudApi.serve("tuya.m.device.share.user.list", post -> {
            String uid = Cloud.currentUser().getUid();
            long homeId = post.getLongValue("homeId");
            JSONArray list = new JSONArray();
            for (Share s : shares) {
                for (String devId : s.devIds) {
                    if (s.from.getUid().equals(uid) && Cloud.homeOfDevice(devId) == homeId) {
                        list.add(userInfo(s, s.to));
                        break;
                    }
                }
            }
            return list;
        });
        CloudApi.serve("tuya.m.device.share.received.user.list", post -> {
            String uid = Cloud.currentUser().getUid();
            JSONArray list = new JSONArray();
            for (Share s : shares) {
                if (s.to.getUid().equals(uid)) {
                    list.add(userInfo(s, s.from));
                }
            }
            return list;
        });
        CloudApi.serve("tuya.m.device.share.user.remove", post -> remove(post.getLongValue("memberId"), false));
        CloudApi.serve("tuya.m.device.share.received.user.remove", post -> remove(post.getLongValue("memberId"), true));
        CloudApi.serve("tuya.m.device.share.link.create", post -> {
            Cloud.home(Cloud.homeOfDevice(Cloud.device(post.getString("devId")).getDevId()));
            JSONObject link = new JSONObject(post);
            link.put("shareId", ++nextId);
            links.add(link);
            return link;
        });
        // One page of the users the current user shares with.
        CloudApi.serve("tuya.m.device.share.contact.list", post -> {
            String uid = Cloud.currentUser().getUid();
            JSONArray all = new JSONArray();
            for (Share s : shares) {
                if (s.from.getUid().equals(uid)) {
                    all.add(userInfo(s, s.to));
                }
            }
            int start = Math.min(post.getIntValue("start"), all.size());
            int end = Math.min(start + post.getIntValue("limit"), all.size());
            JSONObject page = new JSONObject();
            page.put("totalCount", all.size());
            page.put("list", new JSONArray(all.subList(start, end)));
            return page;
        });
    }
}
