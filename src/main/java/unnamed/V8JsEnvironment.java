/*
 * Runs a mini-app's JavaScript logic in a J2V8 runtime and relays lifecycle events, callbacks,
 * timers and scripts between Java callers and that runtime. b must be called first: it stores the
 * MiniApp and queues one task that creates the V8 runtime, its MemoryManager and the Java bridge
 * objects, then queues the base, debug and service scripts and reports the service script's
 * outcome to the main thread. Most other entry points wrap their V8 work in a JSWorkerTask posted
 * to taskQueue, and each task rechecks isV8Running because G may have torn the runtime down in
 * between. JavaScript callback handles live in callbacks under counter ids, per-page state lives
 * in pageReady, and the running flag keeps most app-level events from being sent until j has
 * queued onLaunch.
 */
package unnamed;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.eclipsesource.v8.V8;
import com.eclipsesource.v8.V8Array;
import com.eclipsesource.v8.V8Function;
import com.eclipsesource.v8.V8Object;
import com.eclipsesource.v8.utils.MemoryManager;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.gzlminiapp.core.api.IJSBridgeJavaApi;
import com.tuya.smart.gzlminiapp.core.api.IJSEnvironment;
import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.tuya.smart.gzlminiapp.core.bean.RegisterJavaInfo;
import com.tuya.smart.gzlminiapp.core.callback.IResultCallback;
import com.tuya.smart.gzlminiapp.core.callback.ISFResultCallback;
import com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Implements IJSEnvironment with V8 as the runtime type and V8Object as the type of the JavaScript
 * handles passed in by callers.
 */
public class V8JsEnvironment implements IJSEnvironment<V8, V8Object> {
    public final String tag = V8JsEnvironment.class.getSimpleName();
    public MiniApp miniApp;
    public V8 v8;
    public MemoryManager memoryManager;
    /**
     * Created inside the task queued by b and set to null by G; volatile, so a newly assigned
     * bridge is visible to later reads on other threads.
     */
    public volatile AppBridge bridge;
    /**
     * Last id handed out by x; ids run from 1 up to Integer.MAX_VALUE - 1 and then wrap back to 1.
     */
    public int callbackCounter = 0;
    /**
     * V8 work is posted to this queue rather than run on the caller's thread; G releases the queue
     * near the end of teardown.
     */
    public final JSTaskQueue taskQueue = new JSTaskQueue();
    /**
     * Delayed tasks scheduled by h, keyed by the method string so that w can cancel them; a later
     * h with the same key replaces the entry.
     */
    public Map<String, JSWorkerTask> pendingTasks = new HashMap();
    /**
     * JavaScript function handles registered by x under their callback id and consumed by A. A
     * concurrent map, because x and A change it on the calling thread while G iterates it inside a
     * queued task.
     */
    public final Map<Integer, V8Object> callbacks = new ConcurrentHashMap();
    /**
     * Per-page flag set by f when onLoad is queued and removed by n; J, i, c and n send nothing
     * for a page without a true entry.
     */
    public Map<Integer, Boolean> pageReady = new HashMap();
    /**
     * Set by j right after onLaunch is queued; while it is false, d, q, v, r, a and f do nothing.
     */
    public volatile boolean running = false;

    /**
     * Returns the runtime field as is, which is null until the task queued by b has run and again
     * after G's teardown task.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public V8 B() {
        return this.v8;
    }

    /**
     * Reports the running flag, which turns true as soon as j returns even though onLaunch itself
     * runs later on the queue.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public boolean C() {
        return this.running;
    }

    /**
     * Stores the app at once, then does all runtime setup in one queued task. The MemoryManager is
     * created right after the runtime so that it tracks the handles made afterwards, and
     * createBridge runs before initialize so the Java objects are registered before any script is
     * queued.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void b(MiniApp app, IResultCallback<Boolean> resultCallback) {
        this.miniApp = app;
        this.taskQueue.post(new JSWorkerTask() {
            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                V8JsEnvironment.this.v8 = V8.createV8Runtime();
                V8JsEnvironment.this.memoryManager = new MemoryManager(V8JsEnvironment.this.v8);
                V8JsEnvironment.this.createBridge(app);
                V8JsEnvironment.this.initialize(resultCallback);
            }
        });
    }

    /**
     * Queues the App onLaunch lifecycle call with the given options, then sets running so the
     * other app-level events stop being ignored.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void j(Map<String, Object> options) {
        callLifecycle("App", "onLaunch", options);
        this.running = true;
    }

    /**
     * Queues the extra app script built from appInfo, then starts fetching the plugin constants;
     * their script is queued only if that fetch succeeds.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void k(MiniAppInfo appInfo) {
        executeAppScript(appInfo);
        loadPluginConstants();
    }

    /**
     * Delivers a result to the JavaScript function that x stored under cbId. The entry is removed
     * from callbacks on the calling thread, so a later A for the same id finds nothing. The queued
     * task checks the runtime and the handle type, calls the function with result as its only
     * argument, and closes both the argument array and the handle whether or not the call throws.
     * An unknown cbId only triggers the removal.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void A(final int cbId, final Object result) {
        final V8Object argsCallFunction = this.callbacks.get(Integer.valueOf(cbId));
        if (argsCallFunction != null) {
            this.taskQueue.post(new JSWorkerTask() {
                @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
                public void run() {
                    // With delete set, checkCallback already closes a handle that is not a
                    // function, and it closes the handle in any case when V8 has stopped, so this
                    // path needs no further close.
                    if (!V8JsEnvironment.this.checkCallback(argsCallFunction, true)) {
                        return;
                    }
                    V8Array array = null;
                    try {
                        array = new V8Array(V8JsEnvironment.this.v8).push(result);

                        ((V8Function) argsCallFunction).call(null, array);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (array != null) array.close();
                        argsCallFunction.close();
                    }
                }
            });
        }
        this.callbacks.remove(Integer.valueOf(cbId));
    }

    /**
     * Allocates the next callback id, keeps a twin of callbackFunction under it, and passes
     * pageId, the id and args to miniApp.D. The twin is a second handle to the same JavaScript
     * function, so the stored entry stays usable after the caller closes its own handle. Unlike
     * most methods here, this one runs entirely on the calling thread.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void x(final int pageId, final Object args, final V8Object callbackFunction) {
        int i = this.callbackCounter;
        // Wrap-around: when the counter is Integer.MAX_VALUE - 1 (2147483646) it is reset to 0, so
        // the id below becomes 1 instead of reaching Integer.MAX_VALUE; a counter of 5 simply
        // yields id 6.
        if (i + 1 == Integer.MAX_VALUE) {
            this.callbackCounter = 0;
        }
        int i2 = this.callbackCounter + 1;
        this.callbackCounter = i2;
        final int callbackId = i2;

        // After a wrap an id can be reused, so any handle still open under it is closed before it
        // is overwritten.
        V8Object oldCallback = this.callbacks.get(Integer.valueOf(callbackId));
        if (oldCallback != null && !oldCallback.isReleased()) {
            oldCallback.close();
        }

        V8Object twinCallback = callbackFunction.twin();
        this.callbacks.put(Integer.valueOf(this.callbackCounter), twinCallback);
        this.miniApp.D(pageId, this.callbackCounter, args);
    }

    /**
     * Runs the JavaScript bridge handler for a call coming from the native side. args must be JSON
     * text holding an integer num (fastjson's getIntValue yields 0 when it is absent) and an
     * object named args. If the args object is missing, toJSONString throws; the exception is
     * caught and printed, and the handler is never reached.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void u(final int cbId, final String args) {
        this.taskQueue.post(new JSWorkerTask() {
            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                if (!V8JsEnvironment.this.isV8Running()) {
                    return;
                }
                Object jsAppFuncRet = null;
                V8Object window = null;
                V8Object jsApp = null;
                V8Array array2 = null;
                try {
                    window = V8JsEnvironment.this.v8.getObject("window");

                    V8Object backFunction = window.getObject("__gzlHandlerBack__");

                    JSONObject jsonObject = JSON.parseObject(args);
                    int num = jsonObject.getIntValue("num");

                    // 先调用 __gzlHandlerBack__，其返回值作为 handler 的附加参数
                    if (backFunction instanceof V8Function) {
                        // __gzlHandlerBack__ is called with cbId and num. Its return value is kept
                        // open until the handler below has used it, and is closed in the finally
                        // block if it is a V8Object.
                        V8Array array = new V8Array(V8JsEnvironment.this.v8).push(cbId).push(num);
                        jsAppFuncRet = ((V8Function) backFunction).call(null, array);
                        array.close();
                        backFunction.close();
                    } else if (backFunction != null) {
                        backFunction.close();
                    }

                    // handler gets cbId and the args object serialized back to a JSON string. A
                    // third argument is appended only when the back function returned a non-null
                    // value, so handler sees either two or three arguments.
                    jsApp = window.getObject("gzlJSBridge");

                    JSONObject appArgs = jsonObject.getJSONObject("args");
                    array2 = new V8Array(V8JsEnvironment.this.v8);
                    array2.push(cbId).push(appArgs.toJSONString());

                    if (jsAppFuncRet != null) {
                        array2.push(jsAppFuncRet);
                    }
                    jsApp.executeFunction("handler", array2);
                    jsonObject.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Every handle opened in the try is closed here, also after an exception; the
                    // null checks cover a failure that happened before a handle was obtained.
                    if (jsAppFuncRet instanceof V8Object) ((V8Object) jsAppFuncRet).close();
                    if (array2 != null) array2.close();
                    if (jsApp != null) jsApp.close();
                    if (window != null) window.close();
                }
            }
        });
    }

    /**
     * Queues App onPageNotFound with path, query and isEntryPage; ignored until running is set.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void d(String path, String query, Boolean isEntryPage) {
        if (!this.running) return;
        Map<String, Object> map = new HashMap<>(3);
        map.put("path", path);
        map.put("query", query);
        map.put("isEntryPage", isEntryPage);
        callLifecycle("App", "onPageNotFound", map);
    }

    /**
     * Queues App onRelaunch with the caller's options unchanged; ignored until running is set.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void q(Map<String, Object> options) {
        if (!this.running) return;
        callLifecycle("App", "onRelaunch", options);
    }

    /**
     * Queues App onHide carrying miniApp.R() under the key appId; ignored until running is set.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void v() {
        if (!this.running) return;
        Map<String, Object> map = new HashMap<>(2);
        map.put("appId", this.miniApp.R());
        callLifecycle("App", "onHide", map);
    }

    /**
     * Sends the same payload as v but for onShow, and without the running check, so it is queued
     * even before j; the queued task still drops it if V8 is not running.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void E() {
        Map<String, Object> map = new HashMap<>(2);
        map.put("appId", this.miniApp.R());
        callLifecycle("App", "onShow", map);
    }

    /**
     * Queues App onEvent with appId, act as eventIndex and title; ignored until running is set.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void r(int act, String title) {
        if (!this.running) return;
        Map<String, Object> map = new HashMap<>(4);
        map.put("appId", this.miniApp.R());
        map.put("eventIndex", Integer.valueOf(act));
        map.put("title", title);
        callLifecycle("App", "onEvent", map);
    }

    /**
     * Queues App onThemeChange whose theme is the string dark when isDark is true and light
     * otherwise; ignored until running is set.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void a(boolean isDark) {
        if (!this.running) return;
        Map<String, Object> map = new HashMap<>(3);
        map.put("appId", this.miniApp.R());
        map.put("theme", isDark ? "dark" : "light");
        callLifecycle("App", "onThemeChange", map);
    }

    /**
     * Calls the function named method on the JavaScript object argsCallFunction with result as its
     * only argument, then closes the object's handle, so each object serves a single call. A null
     * object is logged and dropped before anything is queued. If V8 has stopped or the handle is
     * already released, the queued task only logs the problem and closes the handle if it is still
     * open.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void s(final V8Object argsCallFunction, final String method, final String result) {
        if (argsCallFunction == null) {
            L.e(this.tag, "callback is null, in apiResultCallback.");
            return;
        }

        this.taskQueue.post(new JSWorkerTask() {
            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                if (V8JsEnvironment.this.isV8Running() && !argsCallFunction.isReleased()) {
                    V8Array array = new V8Array(V8JsEnvironment.this.v8).push(result);
                    // getObject returns a new handle to the property; it is closed below,
                    // separately from argsCallFunction.
                    V8Function function = (V8Function) argsCallFunction.getObject(method);

                    function.call(null, array);

                    array.close();
                    function.close();

                    argsCallFunction.close();
                } else {
                    L.e(V8JsEnvironment.this.tag, "api callback object is not a V8 Object");
                    if (argsCallFunction.isReleased()) {
                        return;
                    }
                    argsCallFunction.close();
                }
            }
        });
    }

    /**
     * Forwards an event result to the bridge's Java API inside a queued task; nothing happens if
     * V8 has stopped or getJavaApi returns null.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void H(final String method, final String result, final String itemId) {
        this.taskQueue.post(new JSWorkerTask() {
            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                if (!V8JsEnvironment.this.isV8Running()) {
                    return;
                }
                IJSBridgeJavaApi jsBridgeJavaApi = V8JsEnvironment.this.bridge.getJavaApi();
                if (jsBridgeJavaApi != null) {
                    jsBridgeJavaApi.callbackEvent(V8JsEnvironment.this.v8, method, result, itemId);
                }
            }
        });
    }

    /**
     * Shared path for every app and page event in this class: each caller here passes App or Page
     * as target and the handler name as event. Inside a queued task, the params map and the
     * runtime are handed to the Java API's callbackLifeCycle; the event is dropped when V8 has
     * stopped or no Java API is set.
     */
    public final void callLifecycle(final String target, final String event, final Map<String, ?> params) {
        this.taskQueue.post(new JSWorkerTask() {
            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                if (!V8JsEnvironment.this.isV8Running()) {
                    return;
                }
                IJSBridgeJavaApi jsBridgeJavaApi = V8JsEnvironment.this.bridge.getJavaApi();
                if (jsBridgeJavaApi != null) {
                    jsBridgeJavaApi.callbackLifeCycle(V8JsEnvironment.this.v8, target, event, params);
                }
            }
        });
    }

    /**
     * Schedules a timer on the queue. After the delay, the task passes method to resultCallback.a.
     * If isLoop is set and the entry is still in pendingTasks, the task then calls h again with
     * the same arguments, which replaces the entry with a new task. For example, with isLoop true
     * and a delay of 1000, each firing posts the next one 1000 later until w removes the entry. A
     * non-looping entry stays in pendingTasks after it fires.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void h(final String method, int delay, final boolean isLoop, final IResultCallback<String> resultCallback) {
        JSWorkerTask jSWorkerTask = new JSWorkerTask() {
            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                if (!V8JsEnvironment.this.isV8Running()) {
                    return;
                }
                if (resultCallback != null) {
                    resultCallback.a(method); // 这里直接返回 method
                }
                // Checking pendingTasks again here is what lets w stop a loop: once w has removed
                // the key, this firing schedules no further task.
                if (isLoop && V8JsEnvironment.this.pendingTasks.get(method) != null) {
                    V8JsEnvironment.this.h(method, delay, true, resultCallback);
                }
            }
        };

        this.pendingTasks.put(method, jSWorkerTask);
        this.taskQueue.postDelayed(jSWorkerTask, delay);
    }

    /**
     * Cancels the timer stored under callbackId by removing its task from the queue and from
     * pendingTasks; an unknown id, or a call made after V8 has stopped, changes nothing.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void w(String callbackId) {
        if (!isV8Running()) return;
        if (this.pendingTasks.containsKey(callbackId)) {
            JSWorkerTask jSWorkerTask = this.pendingTasks.get(callbackId);
            this.taskQueue.remove(jSWorkerTask);
            this.pendingTasks.remove(callbackId);
        }
    }

    /**
     * Queues Page onInitialized for pageId, with neither a running check nor a pageReady check.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void I(int pageId) {
        L.i("MiniAppCheck", "----pageOnInitialized----");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageId", Integer.valueOf(pageId));
        callLifecycle("Page", "onInitialized", map);
    }

    /**
     * Queues Page onLoad for pageId and marks the page as ready. Returns true only in that case.
     * It returns false when running is false or the page is already marked, so a second f for the
     * same page sends no second onLoad until n has cleared the mark.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public boolean f(int pageId) {
        if (!this.running) return false;
        if (this.pageReady.containsKey(Integer.valueOf(pageId))) {
            Boolean ready = this.pageReady.get(Integer.valueOf(pageId));
            if (ready != null && ready.booleanValue()) {
                return false;
            }
        }
        L.i("MiniAppCheck", "----pageOnLoad----");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageId", Integer.valueOf(pageId));
        callLifecycle("Page", "onLoad", map);
        // The mark is set on the calling thread at once, so J, i and c calls that follow are
        // accepted even though onLoad itself runs later on the queue.
        this.pageReady.put(Integer.valueOf(pageId), true);
        return true;
    }

    /**
     * Queues Page onReady, but only for a page that f has marked.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void J(int pageId) {
        if (!isPageReady(pageId)) return;
        L.i("MiniAppCheck", "----pageOnReady----");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageId", Integer.valueOf(pageId));
        callLifecycle("Page", "onReady", map);
    }

    /**
     * Queues Page onShow, but only for a page that f has marked.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void i(int pageId) {
        if (!isPageReady(pageId)) return;
        L.i("MiniAppCheck", "----pageOnShow----");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageId", Integer.valueOf(pageId));
        callLifecycle("Page", "onShow", map);
    }

    /**
     * Queues Page onHide, but only for a page that f has marked.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void c(int pageId) {
        if (!isPageReady(pageId)) return;
        L.i("MiniAppCheck", "----pageOnHide----");
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageId", Integer.valueOf(pageId));
        callLifecycle("Page", "onHide", map);
    }

    /**
     * Queues Page onUnload for a marked page and clears the mark, so later J, i, c and n calls for
     * that id are ignored and f may load the page again.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void n(int pageId) {
        if (!isPageReady(pageId)) return;
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageId", Integer.valueOf(pageId));
        callLifecycle("Page", "onUnload", map);

        this.pageReady.remove(Integer.valueOf(pageId));
    }

    /**
     * Queues Page onReachBottom, with neither a running check nor a pageReady check.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void z(int pageId) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageId", Integer.valueOf(pageId));
        L.i("MiniAppCheck", "----onReachBottom----");
        callLifecycle("Page", "onReachBottom", map);
    }

    /**
     * Queues Page onPullDownRefresh, with neither a running check nor a pageReady check.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void g(int pageId) {
        Map<String, Object> map = new HashMap<>(2);
        map.put("pageId", Integer.valueOf(pageId));
        L.i("MiniAppCheck", "----onPullDownRefresh----");
        callLifecycle("Page", "onPullDownRefresh", map);
    }

    /**
     * Tears everything down inside one queued task. It releases the bridge's Java API, closes each
     * stored callback handle, releases the handles tracked by the MemoryManager, closes the
     * runtime when that is allowed, releases the queue and clears page and timer state. Setting v8
     * to null at the end makes isV8Running false for any task that still runs. An exception is
     * printed and skips all remaining steps.
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void G() {
        this.taskQueue.post(new JSWorkerTask() {

            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                try {
                    if (V8JsEnvironment.this.bridge != null && V8JsEnvironment.this.bridge.getJavaApi() != null) {
                        V8JsEnvironment.this.bridge.getJavaApi().release();
                        V8JsEnvironment.this.bridge = null;
                    }
                    for (Map.Entry<Integer, V8Object> entry : V8JsEnvironment.this.callbacks.entrySet()) {
                        V8Object callback = entry.getValue();
                        if (callback != null && !callback.isReleased()) {
                            callback.close();
                        }
                    }
                    V8JsEnvironment.this.callbacks.clear();

                    // Releasing the MemoryManager closes the handles it tracked, which lets the
                    // reference count checked below drop to zero.
                    V8JsEnvironment.this.memoryManager.release();

                    // The runtime is closed only when getObjectReferenceCount reports no open
                    // handles; in either case the field is set to null a few steps later.
                    if (V8JsEnvironment.this.isV8Running() && V8JsEnvironment.this.v8.getObjectReferenceCount() <= 0) {
                        V8JsEnvironment.this.v8.close();
                    }

                    V8JsEnvironment.this.taskQueue.release();
                    V8JsEnvironment.this.pageReady.clear();
                    V8JsEnvironment.this.pendingTasks.clear();
                    V8JsEnvironment.this.v8 = null;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reads the field once into a local, so that the null check and isReleased both look at the
     * same runtime even if G sets the field to null meanwhile.
     */
    public final boolean isV8Running() {
        V8 v8Runtime = this.v8;
        return (v8Runtime == null || v8Runtime.isReleased()) ? false : true;
    }

    /**
     * A missing entry and an entry of false both count as not ready.
     */
    public final boolean isPageReady(int pageId) {
        Boolean isReady = this.pageReady.get(Integer.valueOf(pageId));
        return isReady != null && isReady.booleanValue();
    }

    /**
     * 创建桥接对象
     *
     * @param miniApp 小程序对象
     */
    public final void createBridge(MiniApp miniApp) {
        this.bridge = new AppBridge();

        // Both registrations take effect only while isV8Running is true; inside b's task the
        // runtime has just been created, so that holds there.
        registerJavaObject(this.bridge.getBaseInfo());
        registerJavaObject(this.bridge.getAppInfo(miniApp));
    }

    /**
     * 校验对象
     *
     * @param v8Object 回调
     * @param delete   是否删除回调
     */
    @WorkerThread
    public final boolean checkCallback(@NonNull V8Object v8Object, boolean delete) {
        // When V8 has stopped, the handle is closed whatever delete says, since it can no longer
        // be called.
        if (!isV8Running()) {
            if (v8Object != null && !v8Object.isReleased()) {
                v8Object.close();
            }
            return false;
        }
        // Only a V8Function can be called; any other object is rejected, and it is closed only
        // when delete is true.
        if (!(v8Object instanceof V8Function)) {
            if (delete && !v8Object.isReleased()) {
                v8Object.close();
            }
            L.e(this.tag, "===callback type is not a function===");
            return false;
        }
        return true;
    }

    /**
     * 执行 app Script
     */
    public final void executeAppScript(@NonNull MiniAppInfo miniAppInfo) {
        // Queues the script returned by MiniAppScripts.getExtraScript; no callback is passed, so a
        // failure shows up only in the log.
        String appServiceContent = MiniAppScripts.getExtraScript(miniAppInfo);
        executeScript(appServiceContent, null);
    }

    /**
     * 加载插件自定义数据、配置
     */
    public void loadPluginConstants() {
        // Requests the plugin constants through miniApp.o and, on success, queues a script that
        // stores them in the runtime. Exceptions thrown by the setup calls are printed, not passed
        // on.
        try {
            if (this.miniApp.W() != null && this.miniApp.W().c() == null) {
                this.miniApp.W().i(MiniApp.t);
            }

            this.miniApp.o(new ISFResultCallback<String>() {
                @Override // com.tuya.smart.gzlminiapp.core.callback.ISFResultCallback
                public void a(String error) {
                    L.e(V8JsEnvironment.this.tag, "=====fail getPluginConstants: " + error);
                }

                @Override // com.tuya.smart.gzlminiapp.core.callback.ISFResultCallback
                public void onSuccess(String data) {
                    // Null or empty data is logged, and no script is queued.
                    if (TextUtils.isEmpty(data)) {
                        L.e(V8JsEnvironment.this.tag, "--getPluginConstants result is null--");
                        return;
                    }
                    // data is inserted verbatim as a JavaScript expression, so it must be a valid
                    // literal such as JSON object text. window falls back to globalThis, and
                    // gzlConstant is created only when missing, so other keys on an existing
                    // object are kept.
                    String insertScript = "if(typeof window == 'undefined'){\n" +
                            "    window = globalThis;\n" +
                            "}\n" +
                            "if(window.gzlConstant == undefined) {\n" +
                            "    window.gzlConstant = {};\n" +
                            "}\n" +
                            "window.gzlConstant.initialProperties = " + data + ";\n";
                    V8JsEnvironment.this.executeScript(insertScript, null);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化
     *
     * @param initCallback 初始化回调
     */
    public final void initialize(final IResultCallback<Boolean> initCallback) {
        // loadBaseScripts and runDebugScripts queue their scripts, and loadServiceScript is queued
        // after them. So the value passed to initCallback reflects the service script alone.
        loadBaseScripts();
        runDebugScripts();
        // The service script runs synchronously inside its own task so that its boolean result can
        // be captured; postToMainThread then hands the result to initCallback, which may be null.
        this.taskQueue.post(new JSWorkerTask() {
            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                final boolean loadServiceSuccess = V8JsEnvironment.this.loadServiceScript();
                V8JsEnvironment.this.taskQueue.postToMainThread(new Runnable() {
                    @Override // java.lang.Runnable
                    public void run() {
                        if (initCallback != null) {
                            initCallback.a(Boolean.valueOf(loadServiceSuccess));
                        }
                    }
                });
            }
        });
    }

    /**
     * 加载 base 的服务脚本
     *
     * @return 是否加载成功
     */
    @WorkerThread
    public final boolean loadServiceScript() {
        boolean result;
        // Empty framework content counts as a failure without touching V8, and either kind of
        // failure is also written to DebugLog.
        String serviceJsContent = MiniAppFrameworkManager.getServiceJsContent();
        if (!TextUtils.isEmpty(serviceJsContent)) {
            result = executeScriptSync(serviceJsContent);
        } else {
            result = false;
        }
        if (!result) {
            DebugLog.log("load service.js fail.");
        }
        return result;
    }

    /**
     * Runs on the current thread. Its only caller here, loadServiceScript, is invoked from inside
     * a queued task. Returns false for a stopped runtime, empty text or a script that throws, and
     * true otherwise.
     */
    public final boolean executeScriptSync(@NonNull String scriptText) {
        if (!isV8Running() || TextUtils.isEmpty(scriptText)) {
            return false;
        }
        try {
            this.v8.executeVoidScript(scriptText);
            return true;
        } catch (Exception e) {
            L.e("MiniAppCheck", "executeVoidScriptSync(script) 执行失败: " + e.toString());
            return false;
        }
    }

    /**
     * Queued counterpart of executeScriptSync. When a callback is given, onSuccess(null) is called
     * after the script runs; if V8 has stopped, the text is empty or execution throws, the reason
     * text is passed to a instead.
     */
    public void executeScript(@NonNull final String scriptText, final ISFResultCallback<String> callback) {
        this.taskQueue.post(new JSWorkerTask() {
            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                if (!V8JsEnvironment.this.isV8Running() || TextUtils.isEmpty(scriptText)) {
                    L.e(V8JsEnvironment.this.tag, "void script content is null or V8 not running.");
                    ISFResultCallback iSFResultCallback = callback;
                    if (iSFResultCallback != null) {
                        iSFResultCallback.a("script content is null or V8 not running.");
                        return;
                    }
                    return;
                }
                try {
                    V8JsEnvironment.this.v8.executeVoidScript(scriptText);
                    ISFResultCallback iSFResultCallback2 = callback;
                    if (iSFResultCallback2 != null) {
                        iSFResultCallback2.onSuccess(null);
                    }
                } catch (Exception e) {
                    L.e("MiniAppCheck", "v8.executeVoidScript(script) 执行失败: " + e.toString());
                    e.printStackTrace();
                    ISFResultCallback iSFResultCallback3 = callback;
                    if (iSFResultCallback3 != null) {
                        iSFResultCallback3.a(e.toString());
                    }
                }
            }
        });
    }

    /**
     * Works like executeScript, but reads the text from scriptPath with FileUtils2.readFileContent
     * inside the queued task. An empty path or empty file content is reported to the callback
     * through a with a fixed message, and a read or execution exception with its toString().
     */
    @Override // com.tuya.smart.gzlminiapp.core.api.IJSEnvironment
    public void p(final String scriptPath, final ISFResultCallback<String> callback) {
        this.taskQueue.post(new JSWorkerTask() {
            @Override // com.tuya.smart.gzlminiapp.core.thread.JSWorkerTask
            public void run() {
                if (!V8JsEnvironment.this.isV8Running() || TextUtils.isEmpty(scriptPath)) {
                    L.e(V8JsEnvironment.this.tag, "void script path is null or V8 not running.");
                    ISFResultCallback iSFResultCallback = callback;
                    if (iSFResultCallback != null) {
                        iSFResultCallback.a("script path is null or V8 not running.");
                        return;
                    }
                    return;
                }
                try {
                    String scriptText = FileUtils2.readFileContent(scriptPath);
                    if (!TextUtils.isEmpty(scriptText)) {
                        V8JsEnvironment.this.v8.executeVoidScript(scriptText);
                        ISFResultCallback iSFResultCallback2 = callback;
                        if (iSFResultCallback2 != null) {
                            iSFResultCallback2.onSuccess(null);
                        }
                    } else {
                        ISFResultCallback iSFResultCallback3 = callback;
                        if (iSFResultCallback3 != null) {
                            iSFResultCallback3.a("script content is null.");
                        }
                    }
                } catch (Exception e) {
                    L.e("MiniAppCheck", "v8.executeVoidScript(script) 执行失败: " + e.toString());
                    e.printStackTrace();
                    ISFResultCallback iSFResultCallback4 = callback;
                    if (iSFResultCallback4 != null) {
                        iSFResultCallback4.a(e.toString());
                    }
                }
            }
        });
    }

    /**
     * 加载基础脚本
     */
    public final void loadBaseScripts() {
        // The bridge script and the common script are joined with a newline into one script, so
        // they run in a single executeVoidScript call and an exception thrown by the first part
        // stops the second.
        executeScript(MiniAppScripts.getJsBridgeV8Script() + "\n" + MiniAppScripts.getCommonScript(), null);
    }

    /**
     * 注册 Java 对象到 JavaScript 环境。
     */
    public final void registerJavaObject(RegisterJavaInfo registerJavaInfo) {
        // Creates an empty object, installs it as a global under javaObjectName, and attaches each
        // listed Java method to it under its JavaScript function name. The Java-side handle is
        // closed at the end, while the global property keeps the JavaScript object reachable.
        // Nothing is registered when V8 is not running or the method list is null or empty.
        if (isV8Running()) {
            List<RegisterJavaInfo.RegisterMethodInfo> methodInfoList = registerJavaInfo.methods;
            if (methodInfoList != null && methodInfoList.size() > 0) {
                V8Object bridgeV8Obj = new V8Object(this.v8);
                this.v8.add(registerJavaInfo.javaObjectName, bridgeV8Obj);
                for (RegisterJavaInfo.RegisterMethodInfo methodInfo : methodInfoList) {
                    bridgeV8Obj.registerJavaMethod(registerJavaInfo.javaObject,
                            methodInfo.javaMethodName,
                            methodInfo.jsFunctionName,
                            methodInfo.parameterTypes);
                }
                bridgeV8Obj.close();
            }
        }
    }

    public final void runDebugScripts() {
        // Returns early unless debug scripts are enabled and the list is non-empty; each script is
        // then queued as its own task, so one that throws does not stop the others.
        if (!DebugScripts.isDebugEnabled()) {
            return;
        }

        List<DebugScripts.DebugScript> scripts = DebugScripts.getDebugScripts();
        if (scripts == null || scripts.isEmpty()) {
            return;
        }

        for (DebugScripts.DebugScript script : scripts) {
            runDebugScript(script);
        }
    }

    public final void runDebugScript(final DebugScripts.DebugScript debugScript) {
        // A null script is skipped before anything is queued. Inside the task, empty text or a
        // stopped runtime is logged with the script's name, and an exception during execution is
        // logged and printed.
        if (debugScript == null) {
            return;
        }
        this.taskQueue.post(new JSWorkerTask() {
            // The task keeps its own copy of the parameter; run reads the script text from this
            // copy and the name used in log lines from debugScript.
            private DebugScripts.DebugScript script = debugScript;

            public void run() {
                String scriptText = null;
                if (script != null) {
                    scriptText = script.script;
                }
                if (!V8JsEnvironment.this.isV8Running() || TextUtils.isEmpty(scriptText)) {
                    L.e(V8JsEnvironment.this.tag, "v8 debug JS 注入失败, V8 not running or script null: " + debugScript.name);
                    return;
                }
                try {
                    V8JsEnvironment.this.v8.executeVoidScript(scriptText);
                } catch (Exception e) {
                    L.e("MiniAppCheck", "v8 debug JS 注入失败: " + debugScript.name + ", " + e.toString());
                    e.printStackTrace();
                }
            }
        });
    }
}
