// Stand-in for the cameras themselves (devices, reached over P2P in the real product): a plain
// in-memory model that answers the P2P and settings calls the project's code makes. A camera is one
// of the cloud's devices (standin.cloud.Cloud); it is online when the cloud says so. What only the
// hardware knows (being battery powered) is set by a test.
package standin.camera;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.camera.sdk.api.ITuyaIPCDoorBellManager;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import standin.cloud.Cloud;
import standin.cloud.CloudApi;

public final class Cameras {
    /** Answer of P2P for a session that is already open. */
    public static final int ALREADY_CONNECTED = -26;
    /** Answer of P2P for a camera that can't be reached. */
    public static final int UNREACHABLE = -3;

    private static final Set<String> lowPower = new LinkedHashSet<>();
    private static final Set<String> preConnected = new LinkedHashSet<>();
    private static boolean preConnectEnabled = true;

    static {
        // The cloud's switch for keeping camera sessions open ahead of use.
        CloudApi.serve("m.ipc.p2p.preconnect.status", (JSONObject post) -> {
            Cloud.currentUser();
            return preConnectEnabled;
        });
    }

    private static ITuyaIPCDoorBellManager.IDoorBellMsgIntercept doorbellIntercept;
    /** Each camera's albums (by camera, then album name): the index entries of its files. */
    private static final Map<String, Map<String, List<JSONObject>>> albums = new HashMap<>();

    private Cameras() {
    }

    public static synchronized void setDoorbellIntercept(ITuyaIPCDoorBellManager.IDoorBellMsgIntercept intercept) {
        doorbellIntercept = intercept;
    }

    /** A doorbell camera sends a doorbell message (protocol 43): false when no app hook handles it. */
    public static boolean ringDoorbell(String devId, String type, android.os.Bundle extras) {
        ITuyaIPCDoorBellManager.IDoorBellMsgIntercept intercept;
        synchronized (Cameras.class) {
            intercept = doorbellIntercept;
        }
        return intercept != null && intercept.intercept(devId, type, extras);
    }

    /** Makes sure the cloud serves the camera APIs. */
    public static void install() {
    }

    public static synchronized void reset() {
        lowPower.clear();
        preConnected.clear();
        preConnectEnabled = true;
        albums.clear();
    }

    /** The camera saves a picture (type 0) or video (1) in its album; createTime in seconds. */
    public static synchronized void addAlbumFile(String devId, String album, String filename, long createTime, int type) {
        JSONObject item = new JSONObject();
        item.put("filename", filename);
        item.put("thumbnailName", filename.replaceAll("\\.[^.]*$", "") + "_thumb.jpg");
        item.put("createTime", createTime);
        item.put("type", type);
        item.put("duration", 0);
        albums.computeIfAbsent(devId, k -> new HashMap<>()).computeIfAbsent(album, k -> new ArrayList<>()).add(item);
    }

    public static synchronized List<JSONObject> album(String devId, String album) {
        return new ArrayList<>(albums.getOrDefault(devId, new HashMap<>()).getOrDefault(album, new ArrayList<>()));
    }

    static synchronized void removeAlbumFiles(String devId, String album, List<String> filenames) {
        List<JSONObject> items = albums.getOrDefault(devId, new HashMap<>()).get(album);
        if (items != null) {
            items.removeIf(item -> filenames.contains(item.getString("filename")));
        }
    }

    static synchronized boolean hasAlbumFile(String devId, String album, String name, boolean thumbnail) {
        for (JSONObject item : album(devId, album)) {
            if (name.equals(item.getString(thumbnail ? "thumbnailName" : "filename"))) {
                return true;
            }
        }
        return false;
    }

    public static synchronized void setLowPower(String devId, boolean battery) {
        if (battery) {
            lowPower.add(devId);
        } else {
            lowPower.remove(devId);
        }
    }

    public static synchronized boolean isLowPower(String devId) {
        return lowPower.contains(devId);
    }

    public static synchronized void setPreConnectEnabled(boolean enabled) {
        preConnectEnabled = enabled;
    }

    /** Opens a session ahead of use: 0, ALREADY_CONNECTED, or UNREACHABLE when offline or unknown. */
    public static synchronized int preConnect(String devId) {
        DeviceBean device = Cloud.cachedDevice(devId);
        if (device == null || !device.isCloudOnline()) {
            return UNREACHABLE;
        }
        return preConnected.add(devId) ? 0 : ALREADY_CONNECTED;
    }

    public static synchronized int closePreConnect(String devId) {
        return preConnected.remove(devId) ? 0 : UNREACHABLE;
    }

    public static synchronized Set<String> preConnected() {
        return new LinkedHashSet<>(preConnected);
    }
}
