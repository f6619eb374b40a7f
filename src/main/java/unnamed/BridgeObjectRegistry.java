/*
 * Holds the WebView's plugin objects in a map keyed by name, creates WebViewPlugin instances on
 * demand through BridgeObjectFactory, and passes lifecycle and scroll events on to them. One fair
 * read-write lock guards every map access: lookups and broadcasts take the read lock, and
 * registration, creation and clearing take the write lock. The context and web view given at
 * construction are handed to each plugin the factory creates.
 */
package unnamed;

import android.content.Context;

import com.tuyasmart.stencil.component.webview.webview.TuyaWebView;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Registry of WebView plugin objects, keyed by name.
 */
public class BridgeObjectRegistry {

    public Context context = null;
    public TuyaWebView webView = null;
    /**
     * Values may be any object registered with put, but the broadcast methods act only on values
     * that are WebViewPlugin instances.
     */
    public Map<String, Object> objectMap =  new HashMap<>();
    /**
     * In fair mode the lock goes to waiting threads in roughly arrival order, so a steady stream
     * of readers cannot hold off a writer indefinitely.
     */
    public ReentrantReadWriteLock lock = new ReentrantReadWriteLock(true);

    public BridgeObjectRegistry(Context context, TuyaWebView webView) {
        this.context = context;
        this.webView = webView;
    }

    /**
     * put the new plugin by plugin obj name
     *
     * @param objName name
     * @param objParam obj
     */
    public void put(String objName, Object objParam) {
        lock.writeLock().lock();
        try {
            // An existing entry under the same name is replaced.
            objectMap.put(objName, objParam);
        } finally {
            lock.writeLock().unlock();
        }
    }

    /**
     * get the current obj instance by its name, creating a plugin if none is registered
     */
    public Object get(String objName) {
        lock.readLock().lock();
        Object plugin = null;
        try {
            plugin = objectMap.get(objName);
        } finally {
            lock.readLock().unlock();
        }

        // The read lock is released before the write lock is taken because ReentrantReadWriteLock
        // cannot upgrade a read hold. The map is checked again under the write lock because
        // another thread may have created the plugin in between.
        if (plugin == null) {
            lock.writeLock().lock();
            try {
                plugin = objectMap.get(objName);
                if (plugin == null) {
                    WebViewPlugin newPlugin = BridgeObjectFactory.create(objName, context , webView);
                    // When the factory returns null, nothing is cached, so this call returns null
                    // and a later call tries creation again.
                    if (newPlugin != null) {
                        objectMap.put(objName, newPlugin);
                        plugin = newPlugin;
                    }
                }
            } finally {
                lock.writeLock().unlock();
            }
        }
        return plugin;
    }

    // Call disable() for all plugins, then remove them
    public void destroy() {
        lock.readLock().lock();
        try {
            for (Object obj: objectMap.values()) {
                if (obj instanceof WebViewPlugin) {
                    WebViewPlugin plugin = (WebViewPlugin) obj;
                    plugin.disable();
                }
            }
        } finally {
            lock.readLock().unlock();
        }

        // Clearing happens after every plugin has been disabled, so a later get builds fresh
        // plugins through the factory.
        lock.writeLock().lock();
        try {
            objectMap.clear();
        } finally {
            lock.writeLock().unlock();
        }
    }

    // Call pause() for all plugins
    public void pause() {
        lock.readLock().lock();
        try {
            for (Object obj: objectMap.values()) {
                if (obj instanceof WebViewPlugin) {
                    WebViewPlugin plugin = (WebViewPlugin) obj;
                    plugin.pause();
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    // Call resume() for all plugins
    public void resume() {
        lock.readLock().lock();
        try {
            for (Object obj: objectMap.values()) {
                if (obj instanceof WebViewPlugin) {
                    WebViewPlugin plugin = (WebViewPlugin) obj;
                    plugin.resume();
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }

    /**
     * Passes the four viewport values unchanged to each plugin's onScrollChanged, under the read
     * lock as pause and resume do.
     */
    public void onViewportChanged(int l, int t, int r, int b) {
        lock.readLock().lock();
        try {
            for (Object obj : objectMap.values()) {
                if (obj instanceof WebViewPlugin) {
                    WebViewPlugin plugin = (WebViewPlugin) obj;
                    plugin.onScrollChanged(l, t, r, b);
                }
            }
        } finally {
            lock.readLock().unlock();
        }
    }
}
