/*
 * Serves a home-screen scene widget as a process-wide singleton. Commands arrive as Intents
 * through sendCommand, are queued on a dedicated background HandlerThread, and are dispatched by
 * onStartCommand according to their command extra, to the presenter set through c. Results come
 * back through the view callbacks a, b and d. These store data in SceneWidgetDataManager and
 * broadcast an update carrying the text to show to SceneControlWidgetProvider. A theme change
 * triggers the same broadcast, and opening the app is posted to the main looper.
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
import com.tuya.smart.scenewidget.bean.ShortcutCommandBean;
import com.tuya.smart.scenewidget.bean.WidgetItemBean;
import com.tuya.smart.scenewidget.iview.SceneContract;
import com.tuya.smart.scenewidget.provider.SceneControlWidgetProvider;
import com.tuya.smart.theme.api.AbsThemeService;
import com.tuya.smart.theme.api.ThemeCallback;

import java.util.List;

public class SceneControlPresenter implements SceneContract.View {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile SceneControlPresenter instance;

    public Context context;
    public SceneContract.Presenter presenter;
    public volatile CommandHandler handler;

    public SceneControlPresenter(Context context) {
        this.context = context;
        init();
        AbsThemeService absThemeService = (AbsThemeService) ServiceLocator.getService(AbsThemeService.class.getName());
        // onThemeChanged redraws the widget with the default text; onActivityThemeChanged does
        // nothing.
        absThemeService.addThemeCallback(new ThemeCallback() {
            @Override
            public void onActivityThemeChanged(Activity activity, boolean isFirst) {
            }

            @Override
            public void onThemeChanged(boolean isDarkTheme) {
                sendWidgetBroadcast(SceneConstants.DEFAULT_TEXT);
            }
        });
    }

    /**
     * The lock ensures only one construction when several first callers race. The context passed
     * on the first call is the one kept, and contexts from later calls are ignored.
     */
    public static SceneControlPresenter getInstance(Context context) {
        if (instance == null) {
            synchronized (SceneControlPresenter.class) {
                if (instance == null) {
                    instance = new SceneControlPresenter(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void c(SceneContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Runs inside the constructor, so handler is set before any caller can reach sendCommand.
     */
    public final void init() {
        new SceneWidgetRegistrar(context, this);
        //以上是初始化相关

        new StringBuilder().append("onCreate getPackageName ").append(context.getPackageName());
        HandlerThread thread = new HandlerThread("SceneIntentService");
        // The thread must be started before getLooper, which waits until the thread has created
        // its looper.
        thread.start();
        handler = new CommandHandler(thread.getLooper());
    }

    /**
     * Called on any thread. arg1 is always 0, and the intent, which may be null, travels in obj to
     * CommandHandler on the background thread.
     */
    public void sendCommand(@Nullable Intent intent) {
        Message message = handler.obtainMessage();
        message.arg1 = 0;
        message.obj = intent;
        handler.sendMessage(message);
    }

    public final class CommandHandler extends Handler {

        public CommandHandler(Looper looper) {
            super(looper);
        }

        /**
         * Runs on the SceneIntentService thread, so every command below runs off the main thread.
         */
        @Override
        public void handleMessage(Message msg) {
            Intent intent = (Intent) msg.obj;
            onStartCommand(intent);
        }
    }

    public final void onStartCommand(@Nullable Intent intent) {
        List appWidgetIds = SceneWidgetHelper.loadSceneWidgetIds();
        L.i("SceneControlExecutor", "onStartCommand: intent = " + intent + ", size = " + appWidgetIds);
        // With no intent or no stored widget ids there is nothing to update, so the command is
        // dropped after logging.
        if (intent == null || appWidgetIds == null || appWidgetIds.size() == 0) {
            L.i("SceneControlExecutor", "onStartCommand: stopSelf()");
            return;
        }
        String command = intent.getStringExtra(SceneConstants.EXTRA_COMMAND);
        // TextUtils.equals accepts a null command. A missing or unrecognised command matches no
        // branch and is silently ignored.
        if (TextUtils.equals(command, SceneConstants.COMMAND_SYNC)) {
            //更新
            presenter.K0();
        } else if (TextUtils.equals(command, SceneConstants.COMMAND_OPERATE)) {
            // 点击事件
            handleOperate(intent);
        } else if (TextUtils.equals(command, SceneConstants.COMMAND_REFRESH)) {
            presenter.c0();
        } else if (TextUtils.equals(command, SceneConstants.COMMAND_OPEN_APP)) {
            openApp(context);
        }
    }

    /**
     * The shortcut extra is JSON text parsed into ShortcutCommandBean. An empty or missing extra,
     * or a parse result of null, only logs an error and nothing reaches the presenter.
     */
    public final void handleOperate(Intent intent) {
        String cmdStr = intent.getStringExtra(SceneConstants.EXTRA_SHORTCUT);
        if (!TextUtils.isEmpty(cmdStr)) {
            ShortcutCommandBean bean = JSON.parseObject(cmdStr, ShortcutCommandBean.class);
            new StringBuilder().append("operateDeal: bean = ").append(bean);
            if (bean != null) {
                presenter.a(bean);
            } else {
                L.e("SceneControlExecutor", "can not found ShortcutCommandBean.");
            }
        } else {
            L.e("SceneControlExecutor", "none command.");
        }
    }

    /**
     * items must be non-null because size is called on it. The list is stored first, so the
     * broadcast that follows redraws the widget from the new data.
     */
    @Override
    public void a(List<WidgetItemBean> items) {
        new StringBuilder().append("updateGridView .title = ").append(SceneWidgetDataManager.getInstance().getTipText())
                .append(", data size = ").append(items.size());
        SceneWidgetDataManager.getInstance().setSceneList(items);
        //更新桌面
        sendWidgetBroadcast(SceneConstants.DEFAULT_TEXT);
    }

    @Override
    public void b() {
        sendWidgetBroadcast(SceneConstants.DEFAULT_TEXT);
    }

    /**
     * With no home, the tip text is taken from resources and the widget gets TEXT_NO_HOME instead
     * of the default text.
     */
    @Override
    public void d() {
        SceneWidgetDataManager.getInstance().setTipText(context.getString(StringRes.widget_scene_no_home));
        sendWidgetBroadcast(SceneConstants.TEXT_NO_HOME);
    }

    /**
     * setClass makes the broadcast explicit, so only SceneControlWidgetProvider in this app
     * receives it.
     */
    public final void sendWidgetBroadcast(String text) {
        Intent intent = new Intent(SceneConstants.ACTION_WIDGET_UPDATE);
        intent.putExtra(SceneConstants.EXTRA_TEXT, text);
        intent.setClass(context, SceneControlWidgetProvider.class);
        context.sendBroadcast(intent);
    }

    /**
     * Posted to the main looper because onStartCommand runs on the background thread. The intent
     * opens the URI made of the lowercased scheme from SchemeNavigator plus "://", and is limited
     * to this app's package. FLAG_ACTIVITY_NEW_TASK is needed because the context may not be an
     * Activity.
     */
    public final void openApp(final Context context) {
        android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(SchemeNavigator.getCurrentUrl().toLowerCase() + "://"));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setPackage(context.getApplicationInfo().packageName);
                context.startActivity(intent);
            }
        });
    }

}
