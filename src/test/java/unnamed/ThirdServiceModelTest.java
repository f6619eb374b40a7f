package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.net.Uri;

import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ThirdServiceModelTest {

    private static ThirdIntegrationBean integration(String group, String tag, String url) {
        ThirdIntegrationBean b = new ThirdIntegrationBean();
        b.setGroup(group);
        b.setNameKey(tag);
        b.setRemark("title " + tag);
        b.setUrl(url);
        return b;
    }

    @Test
    public void turnsTheIntegrationsOfOneGroupIntoServiceEntries() {
        ThirdIntegrationBean storage = integration("1", "personal_ipc_service_cloud_storage", "https://s.example/cloud?from=app");
        storage.setIsNeedDeal(true);
        storage.setIconShow("0");
        ThirdIntegrationBean other = integration("2", "other", "https://s.example/other");
        ThirdIntegrationBean page = integration("3", "page", "https://s.example/page");
        ArrayList<ThirdIntegrationBean> list = new ArrayList<>();
        list.add(storage);
        list.add(other);
        list.add(page);

        ThirdServiceModel model = new ThirdServiceModel();
        assertSame(page, model.findIntegration(list));
        List<SingleServiceBean> services = model.toServiceList(RuntimeEnvironment.getApplication(), list, 1);

        assertEquals(1, services.size());
        SingleServiceBean s = services.get(0);
        assertEquals("title personal_ipc_service_cloud_storage", s.getTitle());
        Uri url = Uri.parse(s.getUrl());
        assertEquals("app", url.getQueryParameter("from"));
        assertEquals("0", url.getQueryParameter("homeId"));
        assertEquals(EnvironmentHelper.clientId, url.getQueryParameter("clientId"));
        assertFalse(s.isDiscounts());
        assertEquals("40AcdtBQlxFOM6wJpT1u7", s.getEventName());
    }
}
