package unnamed;

import com.tuya.smart.alexa.speech.api.bean.AlexaDisplayCategoriesEnum;
import com.tuya.smart.speechpush.alexa.service.IService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The voice assistant's side of speech push: the devices that SpeechPushManager reported, with
 * their display category, whether each is online and its latest data points. Events of a device
 * that was never reported, or was removed, are dropped.
 */
public class DefaultSpeechService implements IService {

    static final class Endpoint {
        final AlexaDisplayCategoriesEnum category;
        boolean online;
        String dps;
        long updatedAt;

        Endpoint(AlexaDisplayCategoriesEnum category) {
            this.category = category;
        }
    }

    final Map<String, Endpoint> endpoints = new ConcurrentHashMap<>();
    boolean started;

    @Override
    public void init() {
        started = true;
    }

    /** The device's info changed. */
    @Override
    public void a(String devId) {
        touch(devId);
    }

    /** The device went offline. */
    @Override
    public void b(String devId) {
        Endpoint endpoint = touch(devId);
        if (endpoint != null) {
            endpoint.online = false;
        }
    }

    /** The device reported data points. */
    @Override
    public void c(String devId, String dpStr) {
        Endpoint endpoint = touch(devId);
        if (endpoint != null) {
            endpoint.dps = dpStr;
        }
    }

    /** The device was removed. */
    @Override
    public void d(String devId) {
        endpoints.remove(devId);
    }

    /** The device came online. */
    @Override
    public void e(String devId) {
        Endpoint endpoint = touch(devId);
        if (endpoint != null) {
            endpoint.online = true;
        }
    }

    /** The device's network status changed. */
    @Override
    public void f(String devId) {
        touch(devId);
    }

    /** A device to report, with its display category. */
    @Override
    public void g(String devId, AlexaDisplayCategoriesEnum category, String name, String extra) {
        endpoints.put(devId, new Endpoint(category));
    }

    private Endpoint touch(String devId) {
        Endpoint endpoint = devId == null ? null : endpoints.get(devId);
        if (endpoint != null) {
            endpoint.updatedAt = System.currentTimeMillis();
        }
        return endpoint;
    }
}
