package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.tuya.smart.gzlminiapp.core.view.GZLActivity;
import com.tuya.smart.gzlminiapp.core.view.GZLInnerFragment;
import com.tuya.smart.gzlminiapp.navigationbar.GZLNavigationBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** A mini-app opens on its page in the container, titled, and back on that root page closes it. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppLauncherTest {

    @Test
    public void launchOpensThePageAndBackClosesTheMiniApp() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Bundle bundle = new Bundle();
        bundle.putString("miniAppId", "app1");
        bundle.putString("extraId", "dev1");
        bundle.putString("title", "Lamp");
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramId("app1");
        info.setEntryPagePath("pages/index/index");

        MiniAppLauncher.INSTANCE.launch(host, bundle, null, info);

        Intent next = shadowOf(host).getNextStartedActivity();
        assertEquals(GZLActivity.class.getName(), next.getComponent().getClassName());
        ActivityController<GZLActivity> controller = Robolectric.buildActivity(GZLActivity.class, next).setup();
        GZLActivity page = controller.get();
        ShadowLooper.idleMainLooper();

        assertEquals("pages/index/index", page.getPagePath());
        assertEquals(1, MiniAppPageStack.getOrCreate("app1", "dev1").getSize());
        GZLInnerFragment fragment = (GZLInnerFragment) page.getSupportFragmentManager().findFragmentById(ViewIds.container);
        GZLNavigationBar bar = fragment.getNavigationBar();
        assertEquals("Lamp", bar.getTitleText().toString());
        assertTrue(fragment.getPageInitialized());

        page.onBackPressed();

        assertTrue(page.isFinishing());
        assertNull(MiniAppManager.getInstance().getMiniApp("app1", "dev1"));
        controller.pause().stop().destroy();
        assertEquals(0, MiniAppPageStack.getOrCreate("app1", "dev1").getSize());
    }
}
