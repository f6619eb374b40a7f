/*
 * Runs launcher widget shortcut work off the main thread. enqueueIntent queues intents to
 * ShortcutHandler on a dedicated HandlerThread, and the handler calls handleIntent. handleIntent
 * clears, adds or loads shortcuts through ShortcutPresenter, or opens the app, depending on the
 * type extra. The presenter reports back through the IShortcutView callbacks, which store data in
 * WidgetDataManager and broadcast a state string to ShortcutControlWidgetProvider so it redraws.
 * getInstance lazily creates a shared instance built on the application context.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.luncherwidget.bean.ShortcutCommandBean;
import com.tuya.smart.luncherwidget.bean.WidgetItemBean;
import com.tuya.smart.luncherwidget.provider.ShortcutControlWidgetProvider;
import com.tuya.smart.luncherwidget.view.IShortcutView;
import com.tuya.smart.theme.api.AbsThemeService;
import com.tuya.smart.theme.api.ThemeCallback;

import java.util.List;

public class ShortcutControlExecutor implements IShortcutView {

    /**
     * Volatile is required by the double-checked locking in getInstance, so other threads never
     * see a partly constructed instance.
     */
    public static volatile ShortcutControlExecutor instance;

    public Context context;
    public volatile ShortcutHandler handler;
    public ShortcutPresenter widgetController;
    public AbsThemeService themeService;

    /**
     * Static relays let the inner handler and the theme callback reach the instance's methods.
     */
    public static void notifyUpdate(ShortcutControlExecutor executor, String type) {
        executor.sendWidgetBroadcast(type);
    }

    public static void dispatchIntent(ShortcutControlExecutor executor, Intent intent) {
        executor.handleIntent(intent);
    }

    public static boolean isInstanceNull() {
        return instance == null;
    }

    /**
     * Only the first caller's context is used, reduced to the application context. Later calls
     * return the existing instance whatever context they pass.
     */
    public static ShortcutControlExecutor getInstance(Context context) {
        if (instance == null) {
            synchronized (ShortcutControlExecutor.class) {
                if (instance == null) {
                    instance = new ShortcutControlExecutor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public ShortcutControlExecutor(Context context) {
        this.context = context;
        initComponents();
    }

    public final void initComponents() {
        widgetController = new ShortcutPresenter(context, this);
        new StringBuilder().append("onCreate getPackageName ").append(context.getPackageName());

        // Every queued intent is handled one at a time, in arrival order, on this thread's looper.
        HandlerThread workerThread = new HandlerThread("IntentService[]");
        workerThread.start();
        handler = new ShortcutHandler(workerThread.getLooper());

        // If no theme service is found, theme changes simply cause no widget refresh.
        themeService = (AbsThemeService) ServiceLocator.findService(AbsThemeService.class.getName());
        if (themeService != null) {
            themeService.addThemeCallback(new ThemeCallback() {
                @Override
                public void onActivityThemeChanged(Activity activity, boolean isHorizontal) {
                }

                // Sends an empty state string, so the provider receives "" rather than one of the
                // ShortcutActions states.
                @Override
                public void onThemeChanged(boolean isNightMode) {
                    // 主题变化，需要刷新Widget UI
                    notifyUpdate(ShortcutControlExecutor.this, "");
                }
            });
        }
    }

    /**
     * A null intent is still queued. handleMessage reads only obj, and handleIntent then drops the
     * null.
     */
    public void enqueueIntent(@Nullable Intent intent) {
        Message message = handler.obtainMessage();
        message.arg1 = 0;
        message.obj = intent;
        handler.sendMessage(message);
    }

    public final class ShortcutHandler extends Handler {
        public ShortcutHandler(Looper looper) {
            super(looper);
        }
        @Override
        public void handleMessage(Message message) {
            dispatchIntent(ShortcutControlExecutor.this, (Intent) message.obj);
        }
    }

    /**
     * Runs on the worker thread. Nothing happens unless at least one widget id is stored. A
     * missing or unrecognised type extra is silently ignored.
     */
    public final void handleIntent(@Nullable Intent intent) {
        List<Integer> widgetIdList = WidgetIdStore.getWidgetIds();
        if (intent == null || widgetIdList == null || widgetIdList.size() == 0) {
            L.i("ShortcutControlExecutor", "onStartCommand: stopSelf()");
            return;
        }
        String type = intent.getStringExtra(ShortcutActions.EXTRA_TYPE);
        if (TextUtils.equals(type, ShortcutActions.TYPE_CLEAR)) {
            widgetController.clearShortcuts();
        } else if (TextUtils.equals(type, ShortcutActions.TYPE_COMMAND)) {
            handleCommandBean(intent);
        } else if (TextUtils.equals(type, ShortcutActions.TYPE_LOAD)) {
            widgetController.loadShortcuts();
        } else if (TextUtils.equals(type, ShortcutActions.TYPE_OPEN_APP)) {
            launchApp(context);
        }
    }

    /**
     * A null or empty command extra is only logged. Otherwise the JSON is mapped to a
     * ShortcutCommandBean and passed to the presenter.
     */
    public final void handleCommandBean(Intent intent) {
        String commandJson = intent.getStringExtra(ShortcutActions.EXTRA_COMMAND);
        if (!TextUtils.isEmpty(commandJson)) {
            ShortcutCommandBean commandBean = JSON.parseObject(commandJson, ShortcutCommandBean.class);
            if (commandBean != null) {
                widgetController.addShortcut(commandBean);
            } else {
                L.e("ShortcutControlExecutor", "can not found ShortcutCommandBean.");
            }
        } else {
            L.e("ShortcutControlExecutor", "none command.");
        }
    }

    @Override
    public void showWidgetItems(List<WidgetItemBean> data) {
        WidgetDataManager.getInstance().setWidgetItems(data);
        sendWidgetBroadcast(ShortcutActions.STATE_LOADED);
    }

    @Override
    public void showNoHome() {
        WidgetDataManager.getInstance().setEmptyText(context.getString(WidgetStrings.widget_device_no_home));
        sendWidgetBroadcast(ShortcutActions.STATE_NO_HOME);
    }

    @Override
    public void showEmpty() {
        sendWidgetBroadcast(ShortcutActions.STATE_EMPTY);
    }

    /**
     * setClass makes the broadcast explicit, so only ShortcutControlWidgetProvider receives the
     * update.
     */
    public final void sendWidgetBroadcast(String type) {
        Intent i = new Intent(ShortcutActions.ACTION_WIDGET_UPDATE);
        i.putExtra(ShortcutActions.EXTRA_STATE, type);
        i.setClass(context, ShortcutControlWidgetProvider.class);
        context.sendBroadcast(i);
    }

    /**
     * 通过 scheme 启动应用
     */
    public final void launchApp(Context context) {
        // Starts the activity on the main looper rather than on the worker thread that calls this
        // method.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                String scheme = SchemeNavigator.getCurrentUrl().toLowerCase();
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(scheme + "://"));
                // NEW_TASK is needed because the stored context is the application context, not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Restricting the package means only an activity inside this app can resolve the
                // scheme URI.
                intent.setPackage(context.getApplicationInfo().packageName);
                context.startActivity(intent);
            }
        });
    }

}
