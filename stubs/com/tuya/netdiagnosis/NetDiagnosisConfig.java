// Stand-in for the network-diagnosis module's settings (outside code): the domains that a diagnosis
// checks and how its pages look and share. The domains default to this machine (localhost); the app
// that hosts the module sets its own.
package com.tuya.netdiagnosis;

import com.tuya.netdiagnosis.LDNetDiagnoService.LDNetDomain;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NetDiagnosisConfig {
    public static List<LDNetDomain> urls = new ArrayList<>(Collections.singletonList(
            new LDNetDomain("localhost", 80, true, true, true)));
    /** Whether the full log is shown after a diagnosis, or the page goes straight to sharing it. */
    public static boolean showLogDetail = true;
    /** Where an emailed log goes. */
    public static String email = "";
    /** Whether the upload page offers sending the log by email, and to WeChat. */
    public static boolean supportSendEmail = true;
    public static boolean supportSendWechat = true;

    /** The toolbar of the module's pages: its background (null: the theme's toolbar colour), navigation
     *  icon and height (resource ids; negative: the default back arrow, wrapping height), centred title. */
    public static android.graphics.drawable.Drawable toolbarThemeBackground;
    public static int navigationIconRes = -1;
    public static int toolbarHeight = -1;
    public static boolean titleCenter = true;

    public static android.graphics.drawable.Drawable getToolbarThemeBackground() {
        return toolbarThemeBackground;
    }

    public static int getNavigationIconRes() {
        return navigationIconRes;
    }

    public static int getToolbarHeight() {
        return toolbarHeight;
    }

    public static boolean getTitleCenter() {
        return titleCenter;
    }

    public static boolean getSupportSendEmail() {
        return supportSendEmail;
    }

    public static boolean getSupportSendWechat() {
        return supportSendWechat;
    }

    public static String getEmail() {
        return email;
    }

    private NetDiagnosisConfig() {
    }
}
