package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.tuya.smart.personal_third_service.bean.ServiceBean;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;
import com.tuya.smart.personal_third_service.model.WiserMoreServiceModel;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The integrations of "more services": one section per integration group, in the order the cloud
 * lists them; the group "3" entry is the page behind the screen's menu.
 */
public class MoreServiceModelImpl implements WiserMoreServiceModel {

    @Override
    public ThirdIntegrationBean findIntegration(List<ThirdIntegrationBean> list) {
        if (list != null) {
            for (ThirdIntegrationBean item : list) {
                if ("3".equals(item.getGroup())) {
                    return item;
                }
            }
        }
        return null;
    }

    @Override
    public List<ServiceBean> toServiceList(Context context, ArrayList<ThirdIntegrationBean> list) {
        Map<String, ServiceBean> sections = new LinkedHashMap<>();
        if (list != null) {
            for (ThirdIntegrationBean item : list) {
                if ("3".equals(item.getGroup())) {
                    continue;
                }
                ServiceBean section = sections.get(item.getGroup());
                if (section == null) {
                    section = new ServiceBean();
                    section.setTitle("");
                    section.setList(new ArrayList<>());
                    sections.put(item.getGroup(), section);
                }
                SingleServiceBean service = new SingleServiceBean();
                service.setTag(item.getNameKey());
                service.setTitle(item.getRemark());
                service.setIcon(item.getIconV2());
                service.setAttributeKey(item.getAttributeKey());
                service.setUrl(item.getUrl());
                service.setDiscounts(!TextUtils.equals(item.getIconShow(), "0"));
                section.getList().add(service);
            }
        }
        return new ArrayList<>(sections.values());
    }
}
