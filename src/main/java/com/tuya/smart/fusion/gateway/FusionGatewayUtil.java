/*
 * Static helpers for the gateway code: a debuggable-build check, lookup of the debug configuration
 * service, the built-in region-to-domain table read from string resources, and phone-code to
 * region mapping. getDefaultDomains also fills the two US host fields that
 * FusionRegionGwManager.getDomainObtainUrlByEnv later returns, so those stay null until it has run
 * with an application present.
 */
package com.tuya.smart.fusion.gateway;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.tuya.smart.android.base.provider.ApiUrlProvider;
import com.tuya.smart.fusion.gateway.region.FusionGwDomain;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuyasmart.stencil.debug.AbstractDebugConfigService;

import java.util.HashMap;
import java.util.Map;

import unnamed.ServiceLocator;

public class FusionGatewayUtil {

    /**
     * Set only as a side effect of getDefaultDomains; null until then.
     */
    public static String HOST_US_PRE;
    public static String HOST_US_ONLINE;

    public static boolean isDebuggable(Context context) {
        boolean isDebug = false;
        try {
            // Nonzero when the manifest marks the app debuggable; any exception while reading the
            // flags leaves the result false.
            isDebug = (0 != (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE));
        } catch (Exception ex) {
        }
        return isDebug;
    }

    public static AbstractDebugConfigService getDebugService() {
        // Returns null when no service is registered under this class name; hasDebugService relies
        // on that.
        return (AbstractDebugConfigService)ServiceLocator.getInstance().findServiceByName(AbstractDebugConfigService.class.getName());
    }

    public static boolean hasDebugService() {
        if (getDebugService() != null) {
            return true;
        }
        return false;
    }

    public static Map<String, FusionGwDomain> getDefaultDomains() {
        String EU_PRE = "";
        String EU_ONLINE = "";

        // With no application, the EU entries get empty URLs and the US entries keep whatever the
        // static fields already hold.
        Context context = TuyaSdk.getApplication();
        if (context != null) {
            HOST_US_PRE = context.getString(R.string.fusion_gateway_host_us_pre);
            HOST_US_ONLINE = context.getString(R.string.fusion_gateway_host_us_online);
            EU_PRE = context.getString(R.string.fusion_gateway_host_eu_pre);
            EU_ONLINE = context.getString(R.string.fusion_gateway_host_eu_online);
        }

        Map<String, FusionGwDomain> default_domains = new HashMap<>();
        FusionGwDomain fusionGwDomain = new FusionGwDomain();
        fusionGwDomain.setRegionCode("AZ");
        fusionGwDomain.setSolutionApiUrl(HOST_US_ONLINE);
        fusionGwDomain.setPreSolutionApiUrl(HOST_US_PRE);
        default_domains.put(fusionGwDomain.getRegionCode(), fusionGwDomain);

        FusionGwDomain fusionGwDomain02 = new FusionGwDomain();
        fusionGwDomain02.setRegionCode("EU");
        fusionGwDomain02.setSolutionApiUrl(EU_ONLINE);
        fusionGwDomain02.setPreSolutionApiUrl(EU_PRE);
        default_domains.put(fusionGwDomain02.getRegionCode(), fusionGwDomain02);
        return default_domains;
    }

    public static String getRegionCodeByPhoneCode(String phoneCode) {
        return ApiUrlProvider.getDefaultRegionByPhoneCode(phoneCode);
    }
}
