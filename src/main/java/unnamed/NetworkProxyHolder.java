/*
 * Lazily creates a static singleton holding a web-view network proxy. The proxy starts null, and
 * getProxy returns whatever is stored at the time.
 */
package unnamed;

import com.tuyasmart.stencil.component.webview.connect.NetWorkProxyInterface;

public class NetworkProxyHolder {
    public static NetworkProxyHolder instance;
    public NetWorkProxyInterface proxy = null;

    public static synchronized NetworkProxyHolder getInstance() {
        if (instance == null) {
            instance = new NetworkProxyHolder();
        }
        return instance;
    }

    public NetWorkProxyInterface getProxy() {
        return proxy;
    }
}
