package com.tuya.smart.hometab;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.android.common.task.TuyaExecutor;
import com.tuya.smart.homepage.view.bean.HomeItemUIBean;
import com.tuya.smart.hometab.activity.FamilyHomeActivity;
import com.tuya.smart.login.base.WiserPreGuideActivity;
import com.tuya.smart.login.base.activity.SewiserGuideActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.LoginViewIds;
import unnamed.R;
import unnamed.Schedulers2;
import unnamed.SplashActivity;

/**
 * Waits for a home screen's background loads (the single scheduler's device-list loads, the executor's home-data
 * analysis) and runs what they hand to the main looper, until neither has work left; and closes a home screen only
 * then, so that no load is still running when its page is released and none answers into a later test.
 */
public final class HomeScreens {
    private static final long TIMEOUT_MS = 30_000;

    private HomeScreens() {
    }

    /**
     * Logs a registered user (of the test device's country, calling code 1) in on the log-in screen
     * and opens the home screen that it leads to, once that screen has settled.
     */
    public static ActivityController<FamilyHomeActivity> logIn(String account, String password) {
        return logIn(Robolectric.buildActivity(SewiserGuideActivity.class).setup().get(), account, password);
    }

    /**
     * Starts the app from the launcher as a new user does: the splash leads to the log-in entry
     * screen, whose privacy dialog the user agrees to (when it shows), then Log in and log-in.
     */
    public static ActivityController<FamilyHomeActivity> start(String account, String password) {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launcher).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        WiserPreGuideActivity entry = Robolectric.buildActivity(WiserPreGuideActivity.class, shadowOf(splash).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog privacy = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        if (privacy != null && privacy.isShowing()) {
            privacy.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        return logInFrom(entry, account, password);
    }

    /** Taps Log in on the log-in entry screen and logs in on the screen that it opens. */
    public static ActivityController<FamilyHomeActivity> logInFrom(Activity entry, String account, String password) {
        entry.findViewById(LoginViewIds.btn_wiser_login).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return logIn(Robolectric.buildActivity(SewiserGuideActivity.class, shadowOf(entry).getNextStartedActivity()).setup().get(), account, password);
    }

    private static ActivityController<FamilyHomeActivity> logIn(SewiserGuideActivity guide, String account, String password) {
        ((EditText) guide.findViewById(LoginViewIds.edt_account)).setText(account);
        ((EditText) guide.findViewById(LoginViewIds.edt_password)).setText(password);
        guide.findViewById(LoginViewIds.btn_sewiser_login).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent home = shadowOf(guide).getNextStartedActivity();
        ActivityController<FamilyHomeActivity> screen = Robolectric.buildActivity(FamilyHomeActivity.class, home).setup();
        settle();
        return screen;
    }

    /** Opens the screen that the intent names, set up, once the main looper has run. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> open(Intent intent) throws ClassNotFoundException {
        ActivityController<T> screen = Robolectric.buildActivity((Class<T>) Class.forName(intent.getComponent().getClassName()), intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    /** Opens the home screen's drawer and taps its row of this title; the screen that the tap starts, or null. */
    public static Intent tapDrawerRow(FamilyHomeActivity home, String title) {
        home.openLeftMenu();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView menu = home.findViewById(R.id.rv_list);
        menu.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        menu.layout(0, 0, 1080, 4000);
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        for (int i = 0; i < menu.getChildCount(); i++) {
            if (title.equals(((TextView) menu.getChildAt(i).findViewById(R.id.tv_menu_title)).getText().toString())) {
                menu.getChildAt(i).performClick();
            }
        }
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The texts that the view and its shown children show. */
    public static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /**
     * Lets the home screen's clock run a second at a time, settling the background loads each time, until done holds
     * (15 s at most): the device list redraws at most every 1.5 s.
     */
    public static void passUntil(BooleanSupplier done) {
        for (int i = 0; i < 15 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            settle();
        }
    }

    /** The home screen's card (grid card or row) of the item of this title, or null. */
    public static View card(View view, String title) {
        if ((view.getId() == R.id.cv_multi_item || view.getId() == R.id.cv_dev_item) && view.getTag() instanceof HomeItemUIBean
                && title.equals(((HomeItemUIBean) view.getTag()).getTitle())) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = card(((ViewGroup) view).getChildAt(i), title);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static void close(ActivityController<?> screen) {
        settle();
        screen.pause().stop();
        settle();
        screen.destroy();
        settle();
    }

    /** Picks the home of this name in the family switcher that a tap on a home page's title showed. */
    public static void pickHome(String name) {
        ListView homes = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (int i = 0; i < homes.getCount(); i++) {
            if (name.equals(homes.getItemAtPosition(i))) {
                homes.performItemClick(null, i, i);
            }
        }
    }

    /** Runs the main looper until the background loads have run out of work (30 s at most). */
    public static void settle() {
        await(() -> true);
    }

    /** Runs the main looper until the background loads have run out of work and done holds (30 s at most). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        while (!(quietRound() && done.getAsBoolean()) && System.currentTimeMillis() < end) {
            Thread.yield();
        }
    }

    /**
     * Lets both background threads reach a mark while the main looper runs; true when the main looper had nothing to
     * run all the while, so that no new background work can have been started.
     */
    private static boolean quietRound() {
        CountDownLatch reached = new CountDownLatch(2);
        Schedulers2.getSingleScheduler().execute(reached::countDown);
        TuyaExecutor.getInstance().executeSingleThread(reached::countDown);
        long end = System.currentTimeMillis() + TIMEOUT_MS;
        boolean quiet = true;
        try {
            do {
                quiet &= runMainLooper();
            } while (!reached.await(10, TimeUnit.MILLISECONDS) && System.currentTimeMillis() < end);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            return true;
        }
        return runMainLooper() && quiet;
    }

    /** Runs what is due on the main looper; true when nothing was. */
    private static boolean runMainLooper() {
        if (shadowOf(Looper.getMainLooper()).isIdle()) {
            return true;
        }
        ShadowLooper.idleMainLooper();
        return false;
    }
}
