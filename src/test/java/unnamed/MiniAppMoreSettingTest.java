package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.tuya.smart.gzlminiapp.core.app.MiniApp;
import com.tuya.smart.gzlminiapp.core.bean.MiniAppInfo;
import com.tuya.smart.gzlminiapp.core.more.GZLMoreSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The mini-app details page names the running mini-app and closes on its back arrow. */
@RunWith(RobolectricTestRunner.class)
public class MiniAppMoreSettingTest {

    @Test
    public void detailsPageShowsTheMiniAppNameAndBackCloses() {
        MiniAppInfo info = new MiniAppInfo();
        info.setMiniProgramName("Garden");
        MiniAppManager.getInstance().addMiniApp("app3", "dev3", new MiniApp("app3", "dev3", info));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GZLMoreSettingActivity.class)
                .putExtra("miniAppId", "app3").putExtra("extraId", "dev3");
        try {
            GZLMoreSettingActivity page = Robolectric.buildActivity(GZLMoreSettingActivity.class, intent).setup().get();

            assertEquals("Garden: a mini program running in the app.", page.detailText.getText().toString());
            assertEquals("About the mini program", page.navigationBar.getTitleText().toString());
            page.navigationBar.getChildAt(0).performClick();
            assertTrue(page.isFinishing());
        } finally {
            MiniAppManager.getInstance().removeMiniApp("app3", "dev3");
        }
    }
}
