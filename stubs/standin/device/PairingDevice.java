// Stand-in for the devices themselves while they wait to be paired: Wi-Fi devices in EZ or AP mode,
// cameras that read the router's name and password and the token from the QR code the phone shows (QC),
// Wi-Fi devices near a bound router gateway, which pairs them onto its own network with the token (ROUTER),
// Wi-Fi devices that bound devices hear in a lightning search and hand the token (LIGHTNING),
// wired gateways on the LAN, Zigbee sub-devices that join a gateway and BLE devices that the phone
// hands the token over Bluetooth (a BLE + Wi-Fi device also gets the router's name and password that
// way and joins the router), BLE / SIG mesh devices (their uuid is their MAC) that the phone adds to
// a home's mesh, and cellular (GPRS, NB-IoT) devices that reach the cloud on their own and
// wait to be claimed by their uuid, and third parties' cloud devices (an EV charger) that wait to be
// claimed by their serial number (their uuid here). A run or a test puts a device into pairing mode; the SDK's
// activator stand-in (Activators) hands it the router's name and password and the pairing token; the
// device joins the router (refusing a wrong password) and registers itself with the cloud stand-in
// with that token, which binds it to the token's home.
package standin.device;

import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import standin.cloud.Cloud;

public final class PairingDevice {
    public enum Mode { EZ, AP, QC, ROUTER, LIGHTNING, LAN, ZIGBEE, BLE, BLE_WIFI, GPRS, NB, THIRD, MESH }

    private static final List<PairingDevice> waiting = new ArrayList<>();
    private static String routerSsid;
    private static String routerPassword;

    public final Mode mode;
    public final String uuid;
    public final String productId;
    public final String name;

    private PairingDevice(Mode mode, String uuid, String productId, String name) {
        this.mode = mode;
        this.uuid = uuid;
        this.productId = productId;
        this.name = name;
    }

    /** The home's Wi-Fi router, which the devices join. */
    public static synchronized void router(String ssid, String password) {
        routerSsid = ssid;
        routerPassword = password;
    }

    /** A device is reset into pairing mode. */
    public static synchronized PairingDevice enterPairing(Mode mode, String uuid, String productId, String name) {
        PairingDevice device = new PairingDevice(mode, uuid, productId, name);
        waiting.add(device);
        return device;
    }

    /** The devices waiting in that mode. */
    public static synchronized List<PairingDevice> waiting(Mode mode) {
        List<PairingDevice> list = new ArrayList<>();
        for (PairingDevice d : waiting) {
            if (d.mode == mode) {
                list.add(d);
            }
        }
        return list;
    }

    public static synchronized void reset() {
        waiting.clear();
        routerSsid = null;
        routerPassword = null;
    }

    /**
     * The device receives the credentials: a Wi-Fi device joins the router, then it registers with
     * the cloud with the token, and leaves pairing mode.
     */
    /** A Zigbee sub-device joins the gateway that is open for joining, which binds it. */
    public DeviceBean joinGateway(String gwId) throws Cloud.Refusal {
        DeviceBean bean = Cloud.bindSubDevice(gwId, uuid, productId, name, uuid);
        synchronized (PairingDevice.class) {
            waiting.remove(this);
        }
        return bean;
    }

    /** A mesh device is added to a home's mesh by the phone, which binds it to the mesh's home. */
    public DeviceBean joinMesh(String meshId) throws Cloud.Refusal {
        DeviceBean bean = Cloud.bindMeshDevice(meshId, uuid, productId, name);
        synchronized (PairingDevice.class) {
            waiting.remove(this);
        }
        return bean;
    }

    /** A device joins the home's router with the name and password it was given. */
    public static synchronized void joinRouter(String ssid, String password) throws Cloud.Refusal {
        if (routerSsid == null || !routerSsid.equals(ssid)) {
            throw new Cloud.Refusal("NOT_FOUND_ROUTER", "The device finds no router named " + ssid);
        }
        if (routerPassword != null && !routerPassword.equals(password == null ? "" : password)) {
            throw new Cloud.Refusal("WIFI_PASSWORD_ERROR", "The router refuses the password");
        }
    }

    public DeviceBean configure(String ssid, String password, String token) throws Cloud.Refusal {
        if (mode != Mode.LAN && mode != Mode.ROUTER && mode != Mode.LIGHTNING && mode != Mode.BLE && mode != Mode.GPRS && mode != Mode.NB && mode != Mode.THIRD) {
            joinRouter(ssid, password);
        }
        DeviceBean bean = Cloud.bindWithToken(token, uuid, productId, name);
        synchronized (PairingDevice.class) {
            waiting.remove(this);
        }
        return bean;
    }
}
