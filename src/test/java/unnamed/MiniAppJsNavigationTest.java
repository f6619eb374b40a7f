package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.tuya.smart.gzlminiapp.core.callback.IApiResultCallback;
import com.tuya.smart.gzlminiapp.core.view.GZLActivity;
import com.tuya.smart.gzlminiapp.core.view.GZLInnerFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

/** A mini-app page's JS calls: the nav bar plugin retitles the page, the navigator opens the next page. */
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
}
