/*
 * Turns third-party integration entries into service items for display. findIntegration picks one
 * entry by its group string; toServiceList keeps entries whose group parses to the requested
 * number and converts each through toSingleService, which copies display fields, builds the target
 * URL, sets a discount flag and, for four tags, an event name. The home id put into URLs comes
 * from the family service when one is registered.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.commonbiz.api.family.AbsFamilyService;
import com.tuya.smart.personal_third_service.bean.SingleServiceBean;
import com.tuya.smart.personal_third_service.bean.ThirdIntegrationBean;
import com.tuya.smart.personal_third_service.model.MoreServiceModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ThirdServiceModel implements MoreServiceModel {
    @Override
    public ThirdIntegrationBean findIntegration(List<ThirdIntegrationBean> list) {
        ThirdIntegrationBean bean = null;
        if (list != null) {
            for (ThirdIntegrationBean item : list) {
                // Returns the first entry whose group is the string "3", or null when none matches
                // or the list is null; "3".equals tolerates a null group.
                if ("3".equals(item.getGroup())) {
                    bean = item;
                    break;
                }
            }
        }
        return bean;
    }

    @Override
    public List<SingleServiceBean> toServiceList(Context context, ArrayList<ThirdIntegrationBean> thirdIntegrations, int group) {
        List<SingleServiceBean> singleServiceList = new ArrayList<>();
        if (null == thirdIntegrations || thirdIntegrations.isEmpty()) {
            return singleServiceList;
        } else {
            for (ThirdIntegrationBean item : thirdIntegrations) {
                // Groups are parsed as integers, so "03" matches group 3, while a non-numeric or
                // null group throws NumberFormatException and fails the whole conversion.
                if (Integer.parseInt(item.getGroup()) == group) {
                    SingleServiceBean singleService = toSingleService(item);
                    singleServiceList.add(singleService);
                }
            }
            return singleServiceList;
        }
    }

    public final String getRemark(ThirdIntegrationBean item) {
        return item.getRemark();
    }

    public final SingleServiceBean toSingleService(ThirdIntegrationBean bean) {
        AbsFamilyService familyService = (AbsFamilyService) ServiceManager.getInstance().findService(AbsFamilyService.class.getName());
        // Falls back to home id 0 when no family service is registered.
        long homeId = familyService != null ? familyService.w1() : 0;
        SingleServiceBean singleServiceBean = new SingleServiceBean();
        singleServiceBean.setTag(bean.getNameKey());
        singleServiceBean.setTitle(getRemark(bean));
        singleServiceBean.setIcon(bean.getIconV2());
        singleServiceBean.setAttributeKey(bean.getAttributeKey());
        Uri rawUri = Uri.parse(bean.getUrl());
        Uri.Builder builder = rawUri.buildUpon();
        // Client id, home id and language are appended only when the entry asks for it; existing
        // query parameters in the URL are kept and the new values are encoded.
        if (bean.isIsNeedDeal()) {
            builder.appendQueryParameter("clientId", EnvironmentHelper.clientId)
                    .appendQueryParameter("homeId", String.valueOf(homeId))
                    .appendQueryParameter("lang", Locale.getDefault().getLanguage());
        }
        singleServiceBean.setUrl(builder.build().toString());
        // Discounts are off only when iconShow is exactly "0"; null or any other value turns them
        // on.
        if (TextUtils.equals(bean.getIconShow(), "0")) {
            singleServiceBean.setDiscounts(false);
        } else {
            singleServiceBean.setDiscounts(true);
        }
        // Only these four tags get an event name; any other tag leaves it unset.
        if (TextUtils.equals(singleServiceBean.getTag(), "personal_push_call_service")) {
            singleServiceBean.setEventName("4tsDNeVZ7lGTJU4J9j8rU");
        } else if (TextUtils.equals(singleServiceBean.getTag(), "personal_ipc_service_order_list")) {
            singleServiceBean.setEventName("4ovkyonGokhLGe4OWY8zg");
        } else if (TextUtils.equals(singleServiceBean.getTag(), "personal_ipc_service_cloud_storage")) {
            singleServiceBean.setEventName("40AcdtBQlxFOM6wJpT1u7");
        } else if (TextUtils.equals(singleServiceBean.getTag(), "personal_ipc_service_body_detection")) {
            singleServiceBean.setEventName("43GL3P4fhAgjKrYjqM3Nz");
        }

        return singleServiceBean;
    }
}
