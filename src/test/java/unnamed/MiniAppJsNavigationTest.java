package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.tuya.smart.gzlminiapp.core.view.GZLActivity;
import com.tuya.smart.gzlminiapp.core.view.GZLInnerFragment;
import com.tuya.smart.gzlminiapp.core.view.GZLTabActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A mini-app page's JS calls: the nav bar plugin retitles the page, the navigator opens the next page and the tab bar, whose badges the tab bar plugin sets. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppJsNavigationTest {
    private ActivityController<GZLActivity> controller;

    private GZLActivity openPage() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", "app2");
        bundle.putString("extraId", "dev2");
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("app2");
        info.setEntryPagePath("pages/index/index");
        MiniAppLauncher.INSTANCE.launch(host, bundle, null, info);
        controller = Robolectric.buildActivity(GZLActivity.class, shadowOf(host).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        return controller.get();
    }

    @After
    public void tearDown() {
        controller.get().finish();
        controller.pause().stop().destroy();
    }

    @Test
    public void setNavigationBarTitleRetitlesThePageAndAnswersSuccess() {
        GZLActivity page = openPage();
        MiniApp miniApp = MiniAppManager.getInstance().getMiniApp("app2", "dev2");
        List<String> answers = new ArrayList<>();

        miniApp.callApiAsync("app2", "TYUniNavigationBarManager", "setNavigationBarTitle", "{\"title\":\"Hall\"}", "0",
                new IApiResultCallback<String>() {
                    @Override
                    public void onSuccess(String result, String message) {
                        answers.add("success");
                    }

                    @Override
                    public void onFailure(String result, String message) {
                        answers.add("fail " + message);
                    }
                });
        ShadowLooper.idleMainLooper();

        GZLInnerFragment fragment = (GZLInnerFragment) page.getSupportFragmentManager().findFragmentById(ViewIds.container);
        assertEquals("Hall", fragment.getNavigationBar().getTitleText().toString());
        assertEquals("[success]", answers.toString());
    }

    @Test
    public void navigateToOpensTheNextPageOfTheMiniApp() {
        GZLActivity page = openPage();

        MiniAppNavigator.navigate("app2", "dev2", "Navigator", "navigateTo",
                "{\"info\":[{\"pageId\":2,\"pagePath\":\"pages/detail/detail\",\"title\":\"Detail\"}]}");

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GZLActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pages/detail/detail", next.getStringExtra("pagePath"));
        assertEquals("openMiniApp", next.getStringExtra("pageAnim"));
    }

    @Test
    public void switchTabWithOnePageSwitchesTheTabBarToThatPage() {
        GZLActivity page = openPage();

        MiniAppNavigator.navigate("app2", "dev2", "Navigator", "switchTab",
                "{\"info\":[{\"pageId\":2,\"pagePath\":\"pages/me/me\"}]}");

        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals(GZLTabActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("pages/me/me", next.getStringExtra("pagePath"));
    }

    @Test
    public void theTabBarThatTabBarToOpensTakesTheBadgeAndRedDotTheJsApiSets() {
        GZLActivity page = openPage();
        MiniAppNavigator.navigate("app2", "dev2", "Navigator", "tabBarTo",
                "{\"tabSelectedIndex\":0,\"info\":[{\"pageId\":1,\"pagePath\":\"pages/index/index\"},{\"pageId\":2,\"pagePath\":\"pages/me/me\"}]}");
        Intent next = shadowOf(page).getNextStartedActivity();
        ActivityController<GZLTabActivity> tabs = Robolectric.buildActivity(GZLTabActivity.class, next).setup();
        ShadowLooper.idleMainLooper();
        MiniApp miniApp = MiniAppManager.getInstance().getMiniApp("app2", "dev2");
        List<String> failures = new ArrayList<>();
        IApiResultCallback<String> callback = new IApiResultCallback<String>() {
            @Override
            public void onSuccess(String result, String message) {
            }

            @Override
            public void onFailure(String result, String message) {
                failures.add(message);
            }
        };

        miniApp.callApiAsync("app2", "TYUniGZLTabBarManager", "setTabBarBadge", "{\"index\":1,\"text\":\"3\"}", "0", callback);
        miniApp.callApiAsync("app2", "TYUniGZLTabBarManager", "showTabBarRedDot", "{\"index\":0}", "0", callback);
        ShadowLooper.idleMainLooper();

        BottomNavigationView bar = tabs.get().findViewById(RIds.bottom_nav);
        assertEquals(3, bar.getBadge(bar.getMenu().getItem(1).getItemId()).getNumber());
        assertNotNull(bar.getBadge(bar.getMenu().getItem(0).getItemId()));
        assertEquals("[]", failures.toString());
        tabs.pause().stop().destroy();
    }

    @Test
    public void hideTabBarHidesTheTabBarAndShowTabBarShowsItAgain() {
        GZLActivity page = openPage();
        MiniAppNavigator.navigate("app2", "dev2", "Navigator", "tabBarTo",
                "{\"tabSelectedIndex\":0,\"info\":[{\"pageId\":1,\"pagePath\":\"pages/index/index\"},{\"pageId\":2,\"pagePath\":\"pages/me/me\"}]}");
        ActivityController<GZLTabActivity> tabs = Robolectric.buildActivity(GZLTabActivity.class, shadowOf(page).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();
        MiniApp miniApp = MiniAppManager.getInstance().getMiniApp("app2", "dev2");
        List<String> failures = new ArrayList<>();
        IApiResultCallback<String> callback = new IApiResultCallback<String>() {
            @Override
            public void onSuccess(String result, String message) {
            }

            @Override
            public void onFailure(String result, String message) {
                failures.add(message);
            }
        };
        BottomNavigationView bar = tabs.get().findViewById(RIds.bottom_nav);

        miniApp.callApiAsync("app2", "TYUniGZLTabBarManager", "hideTabBar", "{\"animation\":false}", "0", callback);
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, bar.getVisibility());

        miniApp.callApiAsync("app2", "TYUniGZLTabBarManager", "showTabBar", "{\"animation\":false}", "0", callback);
        ShadowLooper.idleMainLooper();
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals("[]", failures.toString());
        tabs.pause().stop().destroy();
    }
}
