// Stand-in for an EV charger's local web service, which the app reaches over the charger's own Wi-Fi
// hotspot while setting it up: PIN log-in (a bearer token), the PIN reset and change, the
// connectivity medium, the Wi-Fi to join and a restart. It listens on a loopback port of this
// machine; the app's base-URL setting (ThemeFreeHttpClient.baseUrl) points at it.
package standin.device;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public final class EvseCharger {
    /** The PIN a charger has from the factory and after a PIN reset. */
    public static final String FACTORY_PIN = "123456";

    private final HttpServer server;
    private String pin = FACTORY_PIN;
    private String token;
    private int connectivityMedia;
    private String ssid;
    private String wifiPassword;
    private int restarts;
    private int pinResetAsks;
    private boolean resetPressed;

    public EvseCharger() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/evse/v1/", this::handle);
        server.start();
    }

    /** The base URL the app's client is to use. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public synchronized void setPin(String pin) {
        this.pin = pin;
    }

    /** The user presses the reset button on the charger, which lets the next PIN reset through. */
    public synchronized void pressResetButton() {
        resetPressed = true;
    }

    public synchronized String pin() {
        return pin;
    }

    public synchronized int connectivityMedia() {
        return connectivityMedia;
    }

    public synchronized String ssid() {
        return ssid;
    }

    public synchronized String wifiPassword() {
        return wifiPassword;
    }

    public synchronized int restarts() {
        return restarts;
    }

    /** How often the app has asked for a PIN reset. */
    public synchronized int pinResetAsks() {
        return pinResetAsks;
    }

    private synchronized int answer(String method, String path, String auth, String body, StringBuilder out) {
        if (path.equals("/evse/v1/login/login") && method.equals("POST")) {
            JSONObject login = JSON.parseObject(body);
            if (!"esetup".equals(login.getString("username")) || !pin.equals(login.getString("password"))) {
                return 401;
            }
            token = UUID.randomUUID().toString();
            out.append(new JSONObject().fluentPut("token", token).toJSONString());
            return 200;
        }
        if (path.equals("/evse/v1/evsemanager/methods/resetpincode") && method.equals("POST")) {
            pinResetAsks++;
            // The reset only goes through once the user has pressed the charger's reset button.
            if (!resetPressed) {
                return 409;
            }
            resetPressed = false;
            pin = FACTORY_PIN;
            return 200;
        }
        if (token == null || !("Bearer " + token).equals(auth)) {
            return 401;
        }
        switch (method + " " + path) {
            case "PUT /evse/v1/connectivitysettings":
                connectivityMedia = JSON.parseObject(body).getIntValue("ConnectivityMedia");
                return 200;
            case "PUT /evse/v1/wificonnectivitysettings":
                JSONObject wifi = JSON.parseObject(body);
                ssid = wifi.getString("SSID");
                wifiPassword = wifi.getString("WifiPasscode");
                return 200;
            case "PUT /evse/v1/login/updatepassword":
                JSONObject change = JSON.parseObject(body);
                if (!pin.equals(change.getString("oldpassword"))) {
                    return 403;
                }
                pin = change.getString("newpassword");
                return 200;
            case "POST /evse/v1/evsemanager/methods/restartdevice":
                restarts++;
                token = null;
                return 200;
            default:
                return 404;
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try (InputStream in = exchange.getRequestBody()) {
            body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        StringBuilder out = new StringBuilder();
        int status = answer(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestHeaders().getFirst("Authorization"), body, out);
        byte[] bytes = out.toString().getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(bytes);
        }
    }
}
