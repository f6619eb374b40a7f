package unnamed;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tuya.smart.panel.usecase.panelmore.bean.NetworkCheckBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NetworkCheckAdapterTest {

    private static NetworkCheckBean check(String name, String result, String tips) {
        NetworkCheckBean bean = new NetworkCheckBean();
        bean.setCheckName(name);
        bean.setResultCheckName(result);
        bean.setCheckTips(tips);
        bean.setResBackId(com.tuya.smart.panel.R.drawable.panel_rotate_loading);
        return bean;
    }

    private static TextView text(View row, int id) {
        return row.findViewById(id);
    }

    @Test
    public void rowsShowTheChecksThenTheirResultsOrTips() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        NetworkCheckAdapter adapter = new NetworkCheckAdapter(activity);
        list.setAdapter(adapter);
        activity.setContentView(list, new FrameLayout.LayoutParams(600, 1200));
        NetworkCheckBean wifi = check("Wi-Fi signal", "Signal strong", null);
        NetworkCheckBean cloud = check("Cloud connection", "Cloud unreachable", "Check the router's internet access");

        adapter.setCheckItems(Arrays.asList(wifi, cloud), false);
        list.measure(600, 1200);
        list.layout(0, 0, 600, 1200);
        View cloudRow = list.getChildAt(1);
        assertEquals("Cloud connection", text(cloudRow, ViewResourceIds.tv_check_state).getText().toString());
        assertEquals(View.GONE, text(cloudRow, ViewResourceIds.tv_check_tips).getVisibility());
        assertEquals(View.VISIBLE, cloudRow.findViewById(ViewResourceIds.iv_checking_state).getVisibility());
        // The spinning icon turns while its check runs.
        assertEquals(true, cloudRow.findViewById(ViewResourceIds.iv_checking_state).getAnimation() != null);

        wifi.setFinishedCheck(true);
        cloud.setFinishedCheck(true);
        adapter.setCheckItems(Arrays.asList(wifi, cloud), true);
        list.measure(600, 1200);
        list.layout(0, 0, 600, 1200);
        View wifiRow = list.getChildAt(0);
        cloudRow = list.getChildAt(1);
        assertEquals("Signal strong", text(wifiRow, ViewResourceIds.tv_panel_check_net_result_tv).getText().toString());
        assertEquals(View.VISIBLE, text(wifiRow, ViewResourceIds.tv_panel_check_net_result_tv).getVisibility());
        assertEquals("Cloud unreachable", text(cloudRow, ViewResourceIds.tv_check_state).getText().toString());
        assertEquals("Check the router's internet access", text(cloudRow, ViewResourceIds.tv_check_tips).getText().toString());
        assertEquals(View.GONE, text(cloudRow, ViewResourceIds.tv_panel_check_net_result_tv).getVisibility());
    }
}
