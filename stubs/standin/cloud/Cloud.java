// Stand-in for the vendor's cloud (account, home, room, member, device and group services): a server
// that commands other machines, so it is not rebuilt. It keeps in memory what the app sends it during
// a run and answers from that. It starts empty; log-in accepts only a user registered through the app
// in that run, or one put in by a test with addUser.
package standin.cloud;

import com.tuya.smart.android.common.utils.MD5Util;

import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.home.sdk.bean.RoomBean;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class Cloud {

    /** A refusal of the cloud: an error code and a message, as the SDK callbacks hand them on. */
    public static final class Refusal extends Exception {
        public final String code;

        public Refusal(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    private static final class Account {
        User user;
        String password;
        /** After a change through a token: the MD5 digest of the password that the app sent (password is then null). */
        String digest;
    }

    private static final Map<String, Account> accounts = new LinkedHashMap<>();
    private static final Map<String, String> codes = new HashMap<>();
    private static final Map<Long, HomeBean> homes = new LinkedHashMap<>();
    private static final Map<Long, List<MemberBean>> members = new HashMap<>();
    private static final Map<String, DeviceBean> devices = new LinkedHashMap<>();
    private static final Map<Long, GroupBean> groups = new LinkedHashMap<>();
    private static final Map<Long, List<Long>> memberRooms = new HashMap<>();
    private static final Map<Long, List<String>> memberScenes = new HashMap<>();
    /** Open invitation codes of homes: invitation id to {home id, code}, or to {home id, code, member id} for a waiting member's. */
    private static final Map<Long, Object[]> invitations = new LinkedHashMap<>();
    /** Pairing tokens issued to a home, and the devices bound with each. */
    private static final Map<String, Long> tokens = new HashMap<>();
    private static final Map<String, List<DeviceBean>> tokenDevices = new HashMap<>();
    private static final Map<String, Boolean> pushStatus = new HashMap<>();
    /** Third-party sign-in tokens (type:token) bound to an account, to the account's user. */
    private static final Map<String, User> thirdBindings = new HashMap<>();
    /** The app's configuration that the cloud hands out (m.app.config.get): none at start, put in by a test. */
    private static final Map<String, Object> appConfig = new LinkedHashMap<>();
    private static final Random random = new Random();
    private static User session;
    /** Told of each device that joins a home (the SDK's home status push). */
    private static java.util.function.BiConsumer<Long, String> deviceWatcher;
    private static long nextId = 1000;

    private Cloud() {
    }

    /** Forgets everything: the state of a fresh run. */
    public static synchronized void reset() {
        accounts.clear();
        codes.clear();
        homes.clear();
        members.clear();
        devices.clear();
        groups.clear();
        memberRooms.clear();
        memberScenes.clear();
        invitations.clear();
        tokens.clear();
        tokenDevices.clear();
        pushStatus.clear();
        thirdBindings.clear();
        appConfig.clear();
        session = null;
        SceneCloud.reset();
        TimerCloud.reset();
        AccountCloudApis.reset();
        LineCloudApis.reset();
        OtaCloudApis.reset();
        MessageCloudApis.reset();
        EliqCloudApis.reset();
        ExportCloudApis.reset();
        EnergyCloudApis.reset();
        ActivatorCloudApis.reset();
        EmergencyCloudApis.reset();
        SocialAuthCloudApis.reset();
        ShareCloudApis.reset();
        IotCardCloud.reset();
        DoorbellCloudApis.reset();
        BannerCloudApis.reset();
        MqttBroker.reset();
        standin.device.OtaDevices.reset();
    }

    private static String key(String countryCode, String userName) {
        return (countryCode == null ? "" : countryCode.trim()) + ":" + (userName == null ? "" : userName.trim().toLowerCase());
    }

    private static long newId() {
        return ++nextId;
    }

    private static void require(boolean ok, String code, String message) throws Refusal {
        if (!ok) {
            throw new Refusal(code, message);
        }
    }

    // ---- accounts and session ----

    /** Issues a six-digit verification code for the account name; a test reads it with lastCode. */
    public static synchronized String issueCode(String countryCode, String userName) throws Refusal {
        require(userName != null && !userName.trim().isEmpty(), "USER_NAME_IS_EMPTY", "The account name is empty");
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(key(countryCode, userName), code);
        return code;
    }

    /** The last code issued for the account name, or null. */
    public static synchronized String lastCode(String countryCode, String userName) {
        return codes.get(key(countryCode, userName));
    }

    private static void useCode(String countryCode, String userName, String code) throws Refusal {
        String issued = codes.get(key(countryCode, userName));
        require(issued != null && issued.equals(code), "IS_NOT_VALID_CODE", "The verification code is wrong or has expired");
        codes.remove(key(countryCode, userName));
    }

    /** Checks a code issued for the account name (a step before a change); a right code is used up. */
    public static synchronized void checkCode(String countryCode, String userName, String code) throws Refusal {
        useCode(countryCode, userName, code);
    }

    /** Registers an account with a code issued for it; the new user is logged in. */
    public static synchronized User register(String countryCode, String userName, String code, String password) throws Refusal {
        require(!accounts.containsKey(key(countryCode, userName)), "USER_NAME_IS_EXIST", "The account already exists");
        require(password != null && !password.isEmpty(), "PASSWORD_IS_EMPTY", "The password is empty");
        useCode(countryCode, userName, code);
        return session = addUser(countryCode, userName, password);
    }

    /** Puts an account in (for tests and for registration); returns its user, not logged in. */
    public static synchronized User addUser(String countryCode, String userName, String password) {
        Account account = new Account();
        User user = new User();
        user.setUid("u" + newId());
        user.setUsername(userName);
        user.setNickName(userName);
        user.setPhoneCode(countryCode);
        if (userName != null && userName.contains("@")) {
            user.setEmail(userName);
        } else {
            user.setMobile(userName);
        }
        user.setSid("s" + newId());
        account.user = user;
        account.password = password;
        accounts.put(key(countryCode, userName), account);
        return user;
    }

    public static synchronized User login(String countryCode, String userName, String password) throws Refusal {
        Account account = accounts.get(key(countryCode, userName));
        require(account != null, "USER_NOT_EXISTS", "The account does not exist");
        require(account.password != null ? account.password.equals(password)
                : account.digest != null && account.digest.equals(MD5Util.md5AsBase64(password)), "USER_PASSWD_WRONG", "The password is wrong");
        return session = account.user;
    }

    /** The user of an account; an account registered under another country code is refused as such. */
    public static synchronized User user(String countryCode, String userName) throws Refusal {
        Account account = accounts.get(key(countryCode, userName));
        if (account != null) {
            return account.user;
        }
        String name = key("", userName);
        for (String k : accounts.keySet()) {
            require(!k.endsWith(name), "USER_DIFFIENT_COUNTRY_URL", "The account is registered in another country");
        }
        throw new Refusal("USER_NOT_EXISTS", "The account does not exist");
    }

    public static synchronized User loginWithCode(String countryCode, String userName, String code) throws Refusal {
        Account account = accounts.get(key(countryCode, userName));
        require(account != null, "USER_NOT_EXISTS", "The account does not exist");
        useCode(countryCode, userName, code);
        return session = account.user;
    }

    /** Sets a new password with a code issued for the account; a session of the account ends. */
    public static synchronized void resetPassword(String countryCode, String userName, String code, String password) throws Refusal {
        Account account = accounts.get(key(countryCode, userName));
        require(account != null, "USER_NOT_EXISTS", "The account does not exist");
        require(password != null && !password.isEmpty(), "PASSWORD_IS_EMPTY", "The password is empty");
        useCode(countryCode, userName, code);
        account.password = password;
        account.digest = null;
        if (session != null && session.getUid().equals(account.user.getUid())) {
            session = null;
        }
    }

    /** The user (by id) whose password has this MD5 digest, the form that encrypted log-ins send; no session starts. */
    public static synchronized User checkDigest(String uid, String digest) throws Refusal {
        for (Account account : accounts.values()) {
            if (account.user.getUid().equals(uid)) {
                String kept = account.password != null ? MD5Util.md5AsBase64(account.password) : account.digest;
                require(kept != null && kept.equals(digest), "USER_PASSWD_WRONG", "The password is wrong");
                return account.user;
            }
        }
        throw new Refusal("USER_NOT_EXISTS", "The account does not exist");
    }

    /** Sets the password of the user's account from the MD5 digest that a password change sends. */
    public static synchronized void changePassword(String uid, String digest) throws Refusal {
        require(digest != null && !digest.isEmpty(), "PASSWORD_IS_EMPTY", "The password is empty");
        for (Account account : accounts.values()) {
            if (account.user.getUid().equals(uid)) {
                account.password = null;
                account.digest = digest;
                return;
            }
        }
        throw new Refusal("USER_NOT_EXISTS", "The account does not exist");
    }

    /**
     * Binds a phone number or e-mail, checked by its code, to the logged-in account, which then logs in
     * under it in place of the phone number or e-mail bound before (that one no longer logs in).
     */
    public static synchronized void bindAccount(String countryCode, String userName, String code) throws Refusal {
        User user = currentUser();
        require(!accounts.containsKey(key(countryCode, userName)), "IS_EXISTS", "The account already exists");
        useCode(countryCode, userName, code);
        for (Account account : new ArrayList<>(accounts.values())) {
            if (account.user.getUid().equals(user.getUid())) {
                boolean email = userName.contains("@");
                String old = email ? account.user.getEmail() : account.user.getMobile();
                if (old != null) {
                    // A phone number that the app keeps as "code-number" logs in as the number.
                    String oldName = email ? old : old.substring(old.indexOf('-') + 1);
                    accounts.entrySet().removeIf(e -> e.getValue() == account && e.getKey().endsWith(key("", oldName)));
                }
                for (User bound : new User[]{user, account.user}) {
                    if (email) {
                        bound.setEmail(userName);
                    } else {
                        bound.setMobile(userName);
                    }
                    if (old != null && old.equalsIgnoreCase(bound.getUsername())) {
                        bound.setUsername(userName);
                    }
                }
                accounts.put(key(countryCode, userName), account);
                return;
            }
        }
        throw new Refusal("USER_NOT_EXISTS", "The account does not exist");
    }

    /** The logged-in user, or null. */
    public static synchronized User session() {
        return session;
    }

    /** Makes the user the session's user (the SDK's loginSuccess after a log-in answered by a request). */
    public static synchronized void startSession(User user) {
        session = user;
    }

    /** Binds a third-party sign-in token (e.g. LINE's) to the logged-in account. */
    public static synchronized void bindThird(String type, String token) throws Refusal {
        User user = currentUser();
        require(token != null && !token.isEmpty(), "THIRD_TOKEN_EMPTY", "No " + type + " token");
        thirdBindings.put(type + ":" + token, user);
    }

    /** Logs in the account that the third-party token was bound to. */
    public static synchronized User thirdLogin(String type, String token) throws Refusal {
        User user = thirdBindings.get(type + ":" + token);
        require(user != null, "THIRD_NOT_BOUND", "No account is bound to this " + type + " sign-in");
        return session = user;
    }

    public static synchronized void logout() throws Refusal {
        require(session != null, "USER_SESSION_INVALID", "Not logged in");
        session = null;
    }

    /** Turns a category of push messages on or off for the logged-in user. */
    public static synchronized void setPushStatus(String type, boolean open) throws Refusal {
        pushStatus.put(currentUser().getUid() + ":" + type, open);
    }

    public static synchronized boolean pushStatus(String type) throws Refusal {
        return Boolean.TRUE.equals(pushStatus.get(currentUser().getUid() + ":" + type));
    }

    /** Sets the logged-in user's time zone; an id that the time zone database doesn't know is refused. */
    public static synchronized void setTimeZone(String id) throws Refusal {
        User user = currentUser();
        require(id != null && java.util.TimeZone.getTimeZone(id).getID().equals(id), "TIMEZONE_INVALID", "Unknown time zone");
        user.setTimezoneId(id);
    }

    public static synchronized User currentUser() throws Refusal {
        require(session != null, "USER_SESSION_INVALID", "Not logged in");
        return session;
    }

    // ---- homes, rooms, members ----

    public static synchronized HomeBean createHome(String name, double lon, double lat, String geoName, List<String> roomNames) throws Refusal {
        User user = currentUser();
        require(name != null && !name.trim().isEmpty(), "HOME_NAME_IS_EMPTY", "The home name is empty");
        HomeBean home = new HomeBean();
        home.setHomeId(newId());
        home.setName(name);
        home.setLon(lon);
        home.setLat(lat);
        home.setGeoName(geoName);
        home.setAdmin(true);
        home.setRole(2);
        home.setHomeStatus(2);
        home.setRooms(new ArrayList<>());
        home.setDeviceList(new ArrayList<>());
        home.setGroupList(new ArrayList<>());
        homes.put(home.getHomeId(), home);
        MemberBean owner = new MemberBean();
        owner.setMemberId(newId());
        owner.setHomeId(home.getHomeId());
        owner.setUid(user.getUid());
        owner.setNickName(user.getNickName());
        owner.setAccount(user.getUsername());
        owner.setCountryCode(user.getPhoneCode());
        owner.setAdmin(true);
        owner.setRole(2);
        owner.setMemberStatus(2);
        List<MemberBean> list = new ArrayList<>();
        list.add(owner);
        members.put(home.getHomeId(), list);
        if (roomNames != null) {
            for (String room : roomNames) {
                addRoom(home.getHomeId(), room);
            }
        }
        return home;
    }

    private static boolean isMember(long homeId, String uid) {
        List<MemberBean> list = members.get(homeId);
        if (list != null) {
            for (MemberBean m : list) {
                if (uid.equals(m.getUid())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The home as the session's user sees it: with the role, admin flag and status (1 invited, 2 joined) of that user's membership. */
    private static HomeBean asMember(HomeBean home) {
        List<MemberBean> list = members.get(home.getHomeId());
        for (MemberBean m : list == null || session == null ? new ArrayList<MemberBean>() : list) {
            if (session.getUid().equals(m.getUid())) {
                home.setRole(m.getRole());
                home.setAdmin(m.isAdmin());
                home.setHomeStatus(m.getMemberStatus());
            }
        }
        return home;
    }

    /** The homes the logged-in user belongs to. */
    public static synchronized List<HomeBean> homes() throws Refusal {
        String uid = currentUser().getUid();
        List<HomeBean> list = new ArrayList<>();
        for (HomeBean home : homes.values()) {
            if (isMember(home.getHomeId(), uid)) {
                list.add(asMember(home));
            }
        }
        return list;
    }

    public static synchronized HomeBean home(long homeId) throws Refusal {
        HomeBean home = homes.get(homeId);
        require(home != null && isMember(homeId, currentUser().getUid()), "HOME_NOT_EXISTS", "The home does not exist");
        return asMember(home);
    }

    /** The home known by id, without a session check (the SDK's local cache); null if none. */
    public static synchronized HomeBean cachedHome(long homeId) {
        HomeBean home = homes.get(homeId);
        return home == null ? null : asMember(home);
    }

    public static synchronized List<HomeBean> allHomes() {
        return new ArrayList<>(homes.values());
    }

    public static synchronized void updateHome(long homeId, String name, double lon, double lat, String geoName) throws Refusal {
        HomeBean home = home(homeId);
        require(home.isAdmin(), "NO_AUTHORITY", "Only an administrator may change the home");
        home.setName(name);
        home.setLon(lon);
        home.setLat(lat);
        home.setGeoName(geoName);
    }

    public static synchronized void removeHome(long homeId) throws Refusal {
        HomeBean home = home(homeId);
        require(home.isAdmin(), "NO_AUTHORITY", "Only an administrator may remove the home");
        for (DeviceBean d : new ArrayList<>(home.getDeviceList())) {
            devices.remove(d.getDevId());
        }
        for (GroupBean g : new ArrayList<>(home.getGroupList())) {
            groups.remove(g.getId());
        }
        homes.remove(homeId);
        members.remove(homeId);
    }

    public static synchronized RoomBean addRoom(long homeId, String name) throws Refusal {
        HomeBean home = home(homeId);
        require(name != null && !name.trim().isEmpty(), "ROOM_NAME_IS_EMPTY", "The room name is empty");
        RoomBean room = new RoomBean();
        room.setRoomId(newId());
        room.setName(name);
        room.setDisplayOrder(home.getRooms().size());
        room.setDeviceList(new ArrayList<>());
        room.setGroupList(new ArrayList<>());
        home.getRooms().add(room);
        return room;
    }

    public static synchronized void removeRoom(long homeId, long roomId) throws Refusal {
        HomeBean home = home(homeId);
        require(home.getRooms().remove(room(roomId)), "ROOM_NOT_EXISTS", "The room does not exist");
    }

    public static synchronized void renameRoom(long roomId, String name) throws Refusal {
        require(name != null && !name.trim().isEmpty(), "ROOM_NAME_IS_EMPTY", "The room name is empty");
        room(roomId).setName(name);
    }

    /** The room by id in any home of the session's user. */
    public static synchronized RoomBean room(long roomId) throws Refusal {
        for (HomeBean home : homes()) {
            for (RoomBean room : home.getRooms()) {
                if (room.getRoomId() == roomId) {
                    return room;
                }
            }
        }
        throw new Refusal("ROOM_NOT_EXISTS", "The room does not exist");
    }

    public static synchronized RoomBean roomOfDevice(String devId) {
        for (HomeBean home : homes.values()) {
            for (RoomBean room : home.getRooms()) {
                for (DeviceBean d : room.getDeviceList()) {
                    if (d.getDevId().equals(devId)) {
                        return room;
                    }
                }
            }
        }
        return null;
    }

    public static synchronized RoomBean roomOfGroup(long groupId) {
        for (HomeBean home : homes.values()) {
            for (RoomBean room : home.getRooms()) {
                for (GroupBean g : room.getGroupList()) {
                    if (g.getId() == groupId) {
                        return room;
                    }
                }
            }
        }
        return null;
    }

    /** Puts a device into a room, taking it out of the room it was in. */
    public static synchronized void moveDevice(long roomId, String devId) throws Refusal {
        RoomBean room = room(roomId);
        DeviceBean device = device(devId);
        RoomBean old = roomOfDevice(devId);
        if (old != null) {
            old.getDeviceList().remove(device);
        }
        room.getDeviceList().add(device);
    }

    public static synchronized void takeDeviceOut(long roomId, String devId) throws Refusal {
        require(room(roomId).getDeviceList().remove(device(devId)), "DEVICE_NOT_IN_ROOM", "The device is not in the room");
    }

    public static synchronized void moveGroup(long roomId, long groupId) throws Refusal {
        RoomBean room = room(roomId);
        GroupBean group = group(groupId);
        RoomBean old = roomOfGroup(groupId);
        if (old != null) {
            old.getGroupList().remove(group);
        }
        room.getGroupList().add(group);
    }

    public static synchronized void takeGroupOut(long roomId, long groupId) throws Refusal {
        require(room(roomId).getGroupList().remove(group(groupId)), "GROUP_NOT_IN_ROOM", "The group is not in the room");
    }

    public static synchronized List<MemberBean> members(long homeId) throws Refusal {
        home(homeId);
        return new ArrayList<>(members.get(homeId));
    }

    /** Adds a member by account name; the account must exist. Role 1 and up administer the home. */
    public static synchronized MemberBean addMember(long homeId, String countryCode, String account, String name, int role) throws Refusal {
        HomeBean home = home(homeId);
        require(home.isAdmin(), "NO_AUTHORITY", "Only an administrator may add members");
        Account found = accounts.get(key(countryCode, account));
        require(found != null, "USER_NOT_EXISTS", "The account does not exist");
        require(!isMember(homeId, found.user.getUid()), "MEMBER_EXISTS", "The account is a member already");
        MemberBean m = new MemberBean();
        m.setMemberId(newId());
        m.setHomeId(homeId);
        m.setUid(found.user.getUid());
        m.setAccount(account);
        m.setCountryCode(countryCode);
        m.setNickName(name);
        m.setAdmin(role >= 1);
        m.setRole(role);
        m.setMemberStatus(1);
        m.setInvitationId(m.getMemberId());
        members.get(homeId).add(m);
        return m;
    }

    public static synchronized void removeMember(long memberId) throws Refusal {
        for (Map.Entry<Long, List<MemberBean>> e : members.entrySet()) {
            for (MemberBean m : e.getValue()) {
                if (m.getMemberId() == memberId) {
                    require(home(e.getKey()).isAdmin() || m.getUid().equals(currentUser().getUid()), "NO_AUTHORITY", "Only an administrator may remove members");
                    e.getValue().remove(m);
                    return;
                }
            }
        }
        throw new Refusal("MEMBER_NOT_EXISTS", "The member does not exist");
    }

    /** Changes a member's rights, and its name when one is given; only an administrator may. A new owner (role 2) leaves the old one an administrator. */
    public static synchronized void updateMember(long memberId, boolean admin, int role, String name) throws Refusal {
        for (Map.Entry<Long, List<MemberBean>> e : members.entrySet()) {
            for (MemberBean m : e.getValue()) {
                if (m.getMemberId() == memberId) {
                    require(home(e.getKey()).isAdmin(), "NO_AUTHORITY", "Only an administrator may change members");
                    for (MemberBean other : role == 2 ? e.getValue() : new ArrayList<MemberBean>()) {
                        if (other.getRole() == 2) {
                            other.setRole(1);
                        }
                    }
                    m.setAdmin(admin);
                    m.setRole(role);
                    if (name != null) {
                        m.setNickName(name);
                    }
                    return;
                }
            }
        }
        throw new Refusal("MEMBER_NOT_EXISTS", "The member does not exist");
    }

    /** Links an account to a member that has none; only an administrator may, and the account must exist. */
    public static synchronized void linkAccount(long memberId, String countryCode, String account) throws Refusal {
        Account found = accounts.get(key(countryCode, account));
        require(found != null, "USER_NOT_EXISTS", "The account does not exist");
        for (Map.Entry<Long, List<MemberBean>> e : members.entrySet()) {
            for (MemberBean m : e.getValue()) {
                if (m.getMemberId() == memberId) {
                    require(home(e.getKey()).isAdmin(), "NO_AUTHORITY", "Only an administrator may change members");
                    require(!isMember(e.getKey(), found.user.getUid()), "MEMBER_EXISTS", "The account is a member already");
                    m.setUid(found.user.getUid());
                    m.setAccount(account);
                    m.setCountryCode(countryCode);
                    return;
                }
            }
        }
        throw new Refusal("MEMBER_NOT_EXISTS", "The member does not exist");
    }

    private static MemberBean member(long homeId, long memberId) throws Refusal {
        for (MemberBean m : members(homeId)) {
            if (m.getMemberId() == memberId) {
                return m;
            }
        }
        throw new Refusal("MEMBER_NOT_EXISTS", "The member does not exist");
    }

    // ---- invitation codes ----

    private static String newInvitationCode() {
        String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            code.append(letters.charAt(random.nextInt(letters.length())));
        }
        return code.toString();
    }

    /** Whether the logged-in user administers the home (its owner or an administrator member). */
    private static boolean administers(long homeId) throws Refusal {
        String uid = currentUser().getUid();
        for (MemberBean m : members(homeId)) {
            if (uid.equals(m.getUid())) {
                return m.isAdmin();
            }
        }
        return false;
    }

    /** The home's open invitation code, opened when it has none (an administrator only): {invitation id, code}. */
    public static synchronized Object[] openInvitation(long homeId) throws Refusal {
        require(administers(homeId), "NO_AUTHORITY", "Only an administrator may invite");
        Object[] open = homeInvitation(homeId);
        if (open != null) {
            return open;
        }
        long id = newId();
        invitations.put(id, new Object[]{homeId, newInvitationCode()});
        return new Object[]{id, invitations.get(id)[1]};
    }

    private static Object[] invitation(long invitationId) throws Refusal {
        Object[] found = invitations.get(invitationId);
        require(found != null, "INVITATION_NOT_EXISTS", "The invitation does not exist");
        require(administers((Long) found[0]), "NO_AUTHORITY", "Only an administrator may change the invitation");
        return found;
    }

    /** The member still invited (status 1) by this invitation, or null. */
    private static MemberBean waitingMember(long invitationId) {
        for (List<MemberBean> list : members.values()) {
            for (MemberBean m : list) {
                if (m.getInvitationId() == invitationId && m.getMemberStatus() == 1) {
                    return m;
                }
            }
        }
        return null;
    }

    /** Gives an open invitation, or a waiting member's, a new code (the old one stops working): {home id, code}. */
    public static synchronized Object[] renewInvitation(long invitationId) throws Refusal {
        MemberBean waiting = waitingMember(invitationId);
        if (waiting != null && !invitations.containsKey(invitationId)) {
            invitations.put(invitationId, new Object[]{waiting.getHomeId(), null, invitationId});
        }
        Object[] found = invitation(invitationId);
        found[1] = newInvitationCode();
        return found;
    }

    /** Closes an open invitation; a waiting member's invitation closed takes the member out of the home. */
    public static synchronized void closeInvitation(long invitationId) throws Refusal {
        MemberBean waiting = waitingMember(invitationId);
        if (waiting != null) {
            require(administers(waiting.getHomeId()), "NO_AUTHORITY", "Only an administrator may change the invitation");
            members.get(waiting.getHomeId()).remove(waiting);
        } else {
            invitation(invitationId);
        }
        invitations.remove(invitationId);
    }

    /** The open invitation of a home: {invitation id, code}, or null. */
    public static synchronized Object[] homeInvitation(long homeId) throws Refusal {
        home(homeId);
        for (Map.Entry<Long, Object[]> e : invitations.entrySet()) {
            if (e.getValue()[0].equals(homeId) && e.getValue().length == 2) {
                return new Object[]{e.getKey(), e.getValue()[1]};
            }
        }
        return null;
    }

    /** The home whose open invitation has this code (the logged-in user need not belong to it yet). */
    public static synchronized HomeBean invitedHome(String code) throws Refusal {
        currentUser();
        for (Object[] found : invitations.values()) {
            if (found[1].equals(code)) {
                return homes.get((Long) found[0]);
            }
        }
        throw new Refusal("INVITATION_CODE_INVALID", "The invitation code is not valid");
    }

    /** The logged-in user joins the home whose open invitation has this code, as a plain member or as the member invited there. */
    public static synchronized long joinByCode(String code) throws Refusal {
        User user = currentUser();
        for (Object[] found : invitations.values()) {
            if (found[1].equals(code)) {
                long homeId = (Long) found[0];
                for (MemberBean invited : members.get(homeId)) {
                    if (user.getUid().equals(invited.getUid())) {
                        require(invited.getMemberStatus() == 1, "MEMBER_EXISTS", "The account is a member already");
                        invited.setMemberStatus(2);
                        return homeId;
                    }
                }
                MemberBean m = new MemberBean();
                m.setMemberId(newId());
                m.setHomeId(homeId);
                m.setUid(user.getUid());
                m.setAccount(user.getUsername());
                m.setCountryCode(user.getPhoneCode());
                m.setNickName(user.getNickName());
                m.setMemberStatus(2);
                members.get(homeId).add(m);
                return homeId;
            }
        }
        throw new Refusal("INVITATION_CODE_INVALID", "The invitation code is not valid");
    }

    /** The logged-in user accepts each home's invitation (a member still invited) made to its account; how many. */
    public static synchronized int acceptInvitations() throws Refusal {
        String uid = currentUser().getUid();
        int accepted = 0;
        for (List<MemberBean> list : members.values()) {
            for (MemberBean m : list) {
                if (uid.equals(m.getUid()) && m.getMemberStatus() == 1) {
                    m.setMemberStatus(2);
                    accepted++;
                }
            }
        }
        return accepted;
    }

    /** The logged-in user accepts (joins) or declines (leaves) the home's invitation made to its account. */
    public static synchronized void answerInvitation(long homeId, boolean accept) throws Refusal {
        String uid = currentUser().getUid();
        for (MemberBean m : members.getOrDefault(homeId, new ArrayList<>())) {
            if (uid.equals(m.getUid()) && m.getMemberStatus() == 1) {
                if (accept) {
                    m.setMemberStatus(2);
                } else {
                    members.get(homeId).remove(m);
                }
                return;
            }
        }
        throw new Refusal("INVITATION_NOT_EXISTS", "No invitation is open for this account");
    }

    /** Sets the rooms a member may use. */
    public static synchronized void setMemberRooms(long homeId, long memberId, List<Long> roomIds) throws Refusal {
        require(home(homeId).isAdmin(), "NO_AUTHORITY", "Only an administrator may change a member's rooms");
        memberRooms.put(member(homeId, memberId).getMemberId(), new ArrayList<>(roomIds));
    }

    public static synchronized List<Long> memberRooms(long memberId) {
        List<Long> list = memberRooms.get(memberId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Sets the scenes a member may run. */
    public static synchronized void setMemberScenes(long homeId, long memberId, List<String> sceneIds) throws Refusal {
        require(home(homeId).isAdmin(), "NO_AUTHORITY", "Only an administrator may change a member's scenes");
        memberScenes.put(member(homeId, memberId).getMemberId(), new ArrayList<>(sceneIds));
    }

    public static synchronized List<String> memberScenes(long memberId) {
        List<String> list = memberScenes.get(memberId);
        return list == null ? new ArrayList<>() : new ArrayList<>(list);
    }

    /** Sets one value of the app's configuration (a field of the app's ConfigBean, e.g. ipcSwitch, ipcThreshold). */
    public static synchronized void setAppConfig(String key, Object value) {
        appConfig.put(key, value);
    }

    public static synchronized Map<String, Object> appConfig() throws Refusal {
        currentUser();
        return new LinkedHashMap<>(appConfig);
    }

    // ---- devices and groups ----

    /** Binds a device to a home (what pairing ends with, or a test puts in). */
    public static synchronized DeviceBean addDevice(long homeId, DeviceBean device) throws Refusal {
        HomeBean home = home(homeId);
        if (device.getDevId() == null) {
            device.setDevId("d" + newId());
        }
        device.setTime(System.currentTimeMillis() / 1000);
        hold(device);
        home.getDeviceList().add(device);
        deviceAdded(homeId, device.getDevId());
        return device;
    }

    /** Keeps a device with its product (of its product id and category), as the cloud's devices have one. */
    private static void hold(DeviceBean device) {
        if (device.getProductBean() == null) {
            ProductBean product = new ProductBean();
            product.setId(device.getProductId());
            product.setCategory(device.getCategory());
            device.setProductBean(product);
        }
        devices.put(device.getDevId(), device);
    }

    /** The SDK hears through this which device joined which home. */
    public static synchronized void watchDevices(java.util.function.BiConsumer<Long, String> watcher) {
        deviceWatcher = watcher;
    }

    private static java.util.function.BiConsumer<String, Map<String, Object>> dpWatcher;
    private static java.util.function.BiConsumer<Long, String> deviceRemovedWatcher;
    private static java.util.function.BiConsumer<Long, Long> groupRemovedWatcher;

    /** The SDK hears through these which device or group left which home (the SDK's home status push). */
    public static synchronized void watchRemovals(java.util.function.BiConsumer<Long, String> devicesGone, java.util.function.BiConsumer<Long, Long> groupsGone) {
        deviceRemovedWatcher = devicesGone;
        groupRemovedWatcher = groupsGone;
    }

    /** The SDK hears through this which data points a device reported (however they were set). */
    public static synchronized void watchDps(java.util.function.BiConsumer<String, Map<String, Object>> watcher) {
        dpWatcher = watcher;
    }

    private static void deviceAdded(long homeId, String devId) {
        if (deviceWatcher != null) {
            deviceWatcher.accept(homeId, devId);
        }
    }

    public static synchronized DeviceBean device(String devId) throws Refusal {
        DeviceBean device = devices.get(devId);
        require(device != null, "DEVICE_NOT_EXISTS", "The device does not exist");
        return device;
    }

    /** The device known by id, or null (the SDK's local cache). */
    public static synchronized DeviceBean cachedDevice(String devId) {
        return devId == null ? null : devices.get(devId);
    }

    public static synchronized long homeOfDevice(String devId) {
        for (HomeBean home : homes.values()) {
            for (DeviceBean d : home.getDeviceList()) {
                if (d.getDevId().equals(devId)) {
                    return home.getHomeId();
                }
            }
        }
        return 0;
    }

    public static synchronized void renameDevice(String devId, String name) throws Refusal {
        require(name != null && !name.trim().isEmpty(), "DEVICE_NAME_IS_EMPTY", "The device name is empty");
        device(devId).setName(name);
    }

    public static synchronized void removeDevice(String devId) throws Refusal {
        DeviceBean device = device(devId);
        long homeId = homeOfDevice(devId);
        devices.remove(devId);
        for (HomeBean home : homes.values()) {
            home.getDeviceList().remove(device);
            for (RoomBean room : home.getRooms()) {
                room.getDeviceList().remove(device);
            }
        }
        for (GroupBean group : groups.values()) {
            group.getDevIds().remove(devId);
            group.getDeviceBeans().remove(device);
        }
        if (deviceRemovedWatcher != null && homeId != 0) {
            deviceRemovedWatcher.accept(homeId, devId);
        }
    }

    /** Sets data points of a device; the device must be online. Returns the device's data points. */
    public static synchronized Map<String, Object> publishDps(String devId, Map<String, Object> dps) throws Refusal {
        DeviceBean device = device(devId);
        require(Boolean.TRUE.equals(device.getIsOnline()), "DEVICE_OFFLINE", "The device is offline");
        if (device.getDps() == null) {
            device.setDps(new LinkedHashMap<>());
        }
        device.getDps().putAll(dps);
        if (dpWatcher != null) {
            dpWatcher.accept(devId, new LinkedHashMap<>(dps));
        }
        return device.getDps();
    }

    public static synchronized GroupBean createGroup(long homeId, String name, String productId, List<String> devIds) throws Refusal {
        HomeBean home = home(homeId);
        require(name != null && !name.trim().isEmpty(), "GROUP_NAME_IS_EMPTY", "The group name is empty");
        GroupBean group = new GroupBean();
        group.setId(newId());
        group.setName(name);
        group.setProductId(productId);
        group.setTime(System.currentTimeMillis() / 1000);
        group.setDevIds(new ArrayList<>());
        group.setDeviceBeans(new ArrayList<>());
        for (String devId : devIds) {
            group.getDevIds().add(devId);
            group.getDeviceBeans().add(device(devId));
        }
        groups.put(group.getId(), group);
        home.getGroupList().add(group);
        return group;
    }

    /** A BLE mesh network in the home, named as given; the name is also its code. */
    public static synchronized com.tuya.smart.sdk.bean.BlueMeshBean createBlueMesh(long homeId, String name) throws Refusal {
        HomeBean home = home(homeId);
        require(name != null && !name.trim().isEmpty(), "MESH_NAME_IS_EMPTY", "The mesh name is empty");
        com.tuya.smart.sdk.bean.BlueMeshBean mesh = new com.tuya.smart.sdk.bean.BlueMeshBean();
        mesh.setMeshId(Long.toHexString(newId()));
        mesh.setCode(name);
        home.getMeshList().add(mesh);
        return mesh;
    }

    /** The home's SIG mesh network (a home has one). */
    public static synchronized com.tuya.smart.sdk.bean.SigMeshBean createSigMesh(long homeId) throws Refusal {
        HomeBean home = home(homeId);
        require(home.getSigMeshList().isEmpty(), "SIG_MESH_EXISTS", "The home has a SIG mesh");
        com.tuya.smart.sdk.bean.SigMeshBean mesh = new com.tuya.smart.sdk.bean.SigMeshBean();
        mesh.setMeshId(Long.toHexString(newId()));
        mesh.setCode("sigmesh" + mesh.getMeshId());
        home.getSigMeshList().add(mesh);
        return mesh;
    }

    public static synchronized void updateGroupDevices(long groupId, List<String> devIds) throws Refusal {
        GroupBean group = group(groupId);
        List<DeviceBean> beans = new ArrayList<>();
        for (String devId : devIds) {
            beans.add(device(devId));
        }
        group.setDevIds(new ArrayList<>(devIds));
        group.setDeviceBeans(beans);
    }

    public static synchronized void addGroupDevice(long groupId, String devId) throws Refusal {
        GroupBean group = group(groupId);
        DeviceBean device = device(devId);
        if (!group.getDevIds().contains(devId)) {
            group.getDevIds().add(devId);
            group.getDeviceBeans().add(device);
        }
    }

    public static synchronized void removeGroupDevice(long groupId, String devId) throws Refusal {
        GroupBean group = group(groupId);
        require(group.getDevIds().remove(devId), "DEVICE_NOT_IN_GROUP", "The device is not in the group");
        group.getDeviceBeans().removeIf(d -> devId.equals(d.getDevId()));
    }

    public static synchronized GroupBean group(long groupId) throws Refusal {
        GroupBean group = groups.get(groupId);
        require(group != null, "GROUP_NOT_EXISTS", "The group does not exist");
        return group;
    }

    public static synchronized GroupBean cachedGroup(long groupId) {
        return groups.get(groupId);
    }

    public static synchronized void renameGroup(long groupId, String name) throws Refusal {
        require(name != null && !name.trim().isEmpty(), "GROUP_NAME_IS_EMPTY", "The group name is empty");
        group(groupId).setName(name);
    }

    /** The devices of a mesh (sub-devices of a gateway share its mesh id). */
    public static synchronized List<DeviceBean> meshDevices(String meshId) {
        List<DeviceBean> list = new ArrayList<>();
        for (DeviceBean d : devices.values()) {
            if (meshId != null && meshId.equals(d.getMeshId())) {
                list.add(d);
            }
        }
        return list;
    }

    public static synchronized void removeGroup(long groupId) throws Refusal {
        GroupBean group = group(groupId);
        groups.remove(groupId);
        for (HomeBean home : homes.values()) {
            if (home.getGroupList().remove(group) && groupRemovedWatcher != null) {
                groupRemovedWatcher.accept(home.getHomeId(), groupId);
            }
            for (RoomBean room : home.getRooms()) {
                room.getGroupList().remove(group);
            }
        }
    }

    // ---- pairing ----

    /** Issues a pairing token for a home of the session's user; a device that joins with it is bound there. */
    public static synchronized String issueToken(long homeId) throws Refusal {
        home(homeId);
        String token = String.format("%08x", random.nextInt());
        tokens.put(token, homeId);
        tokenDevices.put(token, new ArrayList<>());
        return token;
    }

    /**
     * What a device does once it is on the network: it registers with the token that the app gave
     * it, and is bound to the token's home (a device already bound keeps its id).
     */
    public static synchronized DeviceBean bindWithToken(String token, String uuid, String productId, String name) throws Refusal {
        Long homeId = tokens.get(token);
        require(homeId != null, "TOKEN_INVALID", "The pairing token is unknown");
        HomeBean home = homes.get(homeId);
        require(home != null, "HOME_NOT_EXISTS", "The home does not exist");
        DeviceBean device = null;
        for (DeviceBean d : devices.values()) {
            if (uuid.equals(d.getUuid())) {
                device = d;
            }
        }
        if (device == null) {
            device = new DeviceBean();
            device.setDevId("d" + newId());
            device.setUuid(uuid);
            device.setProductId(productId);
            device.setName(name);
            device.setTime(System.currentTimeMillis() / 1000);
            hold(device);
        }
        device.setIsOnline(true);
        if (!home.getDeviceList().contains(device)) {
            home.getDeviceList().add(device);
            deviceAdded(homeId, device.getDevId());
        }
        tokenDevices.get(token).add(device);
        return device;
    }

    /** The devices bound with a token so far (what the app polls while pairing). */
    public static synchronized List<DeviceBean> boundWithToken(String token) throws Refusal {
        List<DeviceBean> list = tokenDevices.get(token);
        require(list != null, "TOKEN_INVALID", "The pairing token is unknown");
        return new ArrayList<>(list);
    }

    /**
     * What a gateway does when a sub-device (Zigbee) joins it while it is open for joining: the
     * sub-device is bound to the gateway's home, with the gateway as its parent and mesh, and a
     * product that speaks Zigbee.
     */
    public static synchronized DeviceBean bindSubDevice(String gwId, String uuid, String productId, String name, String nodeId) throws Refusal {
        DeviceBean gateway = device(gwId);
        require(Boolean.TRUE.equals(gateway.getIsOnline()), "DEVICE_OFFLINE", "The gateway is offline");
        HomeBean home = homes.get(homeOfDevice(gwId));
        require(home != null, "HOME_NOT_EXISTS", "The gateway is in no home");
        DeviceBean device = new DeviceBean();
        device.setDevId("d" + newId());
        device.setUuid(uuid);
        device.setProductId(productId);
        device.setName(name);
        device.setNodeId(nodeId);
        device.setParentId(gwId);
        device.setMeshId(gateway.getMeshId() != null ? gateway.getMeshId() : gwId);
        device.setIsOnline(true);
        device.setTime(System.currentTimeMillis() / 1000);
        ProductBean product = new ProductBean();
        product.setId(productId);
        product.setCapability(ProductBean.CAP_ZIGBEE);
        device.setProductBean(product);
        hold(device);
        home.getDeviceList().add(device);
        deviceAdded(home.getHomeId(), device.getDevId());
        return device;
    }

    /**
     * What a BLE or SIG mesh device does when the phone adds it to a home's mesh: it takes a node
     * address in that mesh and is bound to the mesh's home (a device known by its MAC keeps its id).
     */
    public static synchronized DeviceBean bindMeshDevice(String meshId, String mac, String productId, String name) throws Refusal {
        HomeBean home = homeOfMesh(meshId);
        DeviceBean device = null;
        for (DeviceBean d : devices.values()) {
            device = mac.equals(d.getMac()) ? d : device;
        }
        if (device == null) {
            device = new DeviceBean();
            device.setDevId("d" + newId());
            device.setMac(mac);
            device.setUuid(mac);
            device.setProductId(productId);
            device.setName(name);
            device.setTime(System.currentTimeMillis() / 1000);
            hold(device);
        }
        device.setMeshId(meshId);
        device.setNodeId(String.format("%04x", meshDevices(meshId).size() + 1));
        device.setIsOnline(true);
        if (!home.getDeviceList().contains(device)) {
            home.getDeviceList().add(device);
            deviceAdded(home.getHomeId(), device.getDevId());
        }
        return device;
    }

    /** The home that holds a BLE or SIG mesh. */
    public static synchronized HomeBean homeOfMesh(String meshId) throws Refusal {
        for (HomeBean h : homes.values()) {
            for (com.tuya.smart.sdk.bean.BlueMeshBean mesh : h.getMeshList()) {
                if (mesh.getMeshId().equals(meshId)) {
                    return h;
                }
            }
            for (com.tuya.smart.sdk.bean.SigMeshBean mesh : h.getSigMeshList()) {
                if (mesh.getMeshId().equals(meshId)) {
                    return h;
                }
            }
        }
        throw new Refusal("MESH_NOT_EXISTS", "The mesh does not exist");
    }
}
