/*
 * Runs the steps before the home screen opens and makes sure home opens once. start resets the
 * static homeLaunched flag and lets a Google flip handler take over. Otherwise it schedules a
 * one-second fallback, requests privacy authorization, asks for the mall entrance and notifies the
 * login service. Home is opened by the mall entrance success callback or by the delayed handler,
 * whichever comes first. openHomeTab sets homeLaunched and cancels the pending fallback, so the
 * other path then does nothing.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.api.loginapi.LoginService;
import com.tuya.smart.api.loginapi.LoginUserService;
import com.tuya.smart.privacy.setting.api.AbsPrivacyAuthorizationService;
import com.tuya.smart.social.auth.manager.api.google.GoogleFlipService;
import com.tuya.smart.tuyamall.api.IRequestMallEntranceCallback;
import com.tuya.smart.tuyamall.api.TuyaMallService;

import java.lang.ref.WeakReference;
import java.util.concurrent.CountDownLatch;

/**
 * 负责主页进入前的所有流程
 */
public class StartupFlow {
    public CountDownLatch mallLatch;
    public static boolean homeLaunched = false;
    /**
     * Static and shared by all instances. It is cleared in openHomeTab, so the next schedule
     * creates a fresh handler.
     */
    public static DelayedLaunchHandler delayHandler;

    public void start(Context context) {
        homeLaunched = false;
        mallLatch = new CountDownLatch(1);

        boolean isGoogleFlip = false;
        GoogleFlipService loginService = (GoogleFlipService) AppContextHolder.getInstance().getService(GoogleFlipService.class.getName());
        if (loginService != null && context instanceof Activity) {
            Activity activity = (Activity) context;
            isGoogleFlip = loginService.handleFlip(activity);
        }

        if (isGoogleFlip) {
            // A handled flip returns before the fallback is scheduled, so nothing in this class
            // opens home on that path.
            return;
        }
        PreferencesUtil.set("gesture_password_from_login", true);
        PreferencesUtil.set("user_agree_terms", true);
        scheduleHomeFallback(context);

        checkPrivacyAuthorization(context);
        requestMallEntrance(context);
        LoginService loginService2 = (LoginService) AppContextHolder.getInstance().getService(LoginService.class.getName());
        if (loginService2 != null) {
            loginService2.onStartup(context);
        }
    }

    public final void checkPrivacyAuthorization(Context context) {
        AbsPrivacyAuthorizationService privacyAuthorizationService =
                (AbsPrivacyAuthorizationService) AppContextHolder.findService(AbsPrivacyAuthorizationService.class.getName());
        if (!isLoggedIn() && privacyAuthorizationService != null) {
            privacyAuthorizationService.requestAuthorization();
        }
        // start calls this before requestMallEntrance, so the latch is already null when the mall
        // callback runs. Its success then opens home directly unless home is already open.
        mallLatch = null;
    }

    public final void requestMallEntrance(final Context context) {
        final TuyaMallService tuyaMallService = (TuyaMallService) AppContextHolder.findService(TuyaMallService.class.getName());
        if (tuyaMallService != null) {
            tuyaMallService.requestMallEntrance(new IRequestMallEntranceCallback() {
                @Override
                public void onSuccess(boolean success) {
                    if (mallLatch != null) {
                        mallLatch.countDown();
                    } else if (!isHomeLaunched()) {
                        openHome(context);
                    }
                }

                @Override
                public void onError(String code, String error) {
                }
            });
        }
    }

    /**
     * 创建延时Handler跳转到Home Tab
     */
    public final synchronized void scheduleHomeFallback(Context context) {
        if (delayHandler == null) {
            // Handler's no-argument constructor binds to the calling thread's Looper, so this must
            // run on a thread that has one.
            delayHandler = new DelayedLaunchHandler(context);
        }
        // Message 1100 fires after 1000 ms. Repeated calls before launch queue more messages, but
        // the first one to open home makes openHomeTab remove the rest.
        delayHandler.sendEmptyMessageDelayed(1100, 1000L);
    }

    public final boolean isLoggedIn() {
        LoginUserService loginUserService = (LoginUserService) AppContextHolder.getInstance().getService(LoginUserService.class.getName());
        return loginUserService != null && loginUserService.isLogin();
    }

    public static void openHome(final Context context) {
        StartupFlow.openHomeTab(context);
    }

    public static void openHomeTab(final Context context) {
        RouteManager.openRoute(RouteManager.createRoute(context, "home")
                .putString("killOther", "true")
                .putString("tab", "ty_device"));
        // Set after the route call and before the handler is cancelled, so any later dispatch sees
        // home as launched.
        homeLaunched = true;
        if (delayHandler != null) {
            delayHandler.removeCallbacksAndMessages(null);
            delayHandler = null;
        }
    }

    public static boolean isHomeLaunched() {
        return homeLaunched;
    }

    public static class DelayedLaunchHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep an Activity alive; the context may already
         * be gone when the message fires.
         */
        public WeakReference<Context> contextRef;

        public DelayedLaunchHandler(Context context) {
            this.contextRef = new WeakReference<>(context);
        }

        @Override
        public void dispatchMessage(@NonNull Message msg) {
            super.dispatchMessage(msg);
            Context context = this.contextRef.get();
            if (msg.what == 1100 && !isHomeLaunched()) {
                openHome(context);
            }
        }
    }

}
