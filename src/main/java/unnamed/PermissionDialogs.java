/*
 * Shows the privacy-consent dialogs for camera and location access and the info dialogs for energy
 * insight, notifications and sharing, and resolves region-specific privacy and service-agreement
 * URLs. The request methods first check the permission with hasPermission and read a stored
 * already-shown flag, and only then show a non-cancelable privacy dialog. That dialog's link looks
 * up the current user's phone code at click time, turns it into a URL with getPrivacyUrl and opens
 * it through openWebPage, which routes through openWebView. Both URL resolvers build a
 * phone-code-to-URL map chosen by the custom_app_sign resource, fall back to key "0", and write
 * the chosen URL to preferences. Every method is static and needs a Context that can inflate
 * layouts and show dialogs.
 */
package unnamed;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.PermissionChecker;

import com.tuya.android.tracker.core.ViewTrackerAgent;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.uispecs.component.dialog.BooleanConfirmAndCancelListener;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;

import java.util.HashMap;

public class PermissionDialogs {

    /**
     * Forwards to openWebView. The privacy links and the energy-insight span all open their pages
     * through this method.
     */
    public static void openWebPage(final Context context, String url, String title) {

        openWebView(context, url, title);
    }

    /**
     * Returns true only when the camera dialog was actually shown. That requires CAMERA to be
     * granted already and the "wiser_camera_dialog" preference to read false. For example, granted
     * with the flag reading false shows the dialog and returns true, while not granted returns
     * false and shows nothing. This method never writes the flag.
     */
    public static boolean requestCameraPermission(Context context, FamilyDialogUtils.ConfirmAndCancelListener listener) {
        boolean granted = hasPermission(context, Manifest.permission.CAMERA);
        boolean alreadyShown = PreferenceUtil.getBoolean("wiser_camera_dialog");
        boolean cameraShowDialog = granted && !alreadyShown;
        if (cameraShowDialog) {
            showCameraPrivacyDialog(context, listener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Maps a phone-code string to a privacy-policy string resource; which map is built depends on
     * whether custom_app_sign equals "Corvale". Lookup is an exact string match, so "+47", "047"
     * or null all fall to the "0" entry. For example, "47" gives elko_privacy_nor in the Corvale
     * map but wiser_privacy_normal otherwise, because the other map has no "47" key.
     */
    public static String getPrivacyUrl(final Context context, String cutCode) {

        HashMap<String, String> urlMap = new HashMap<>();
        // The Corvale map has four keys (0, 47, 46, 7); every other code resolves to its "0"
        // entry.
        if ("Corvale".equals(context.getString(StringRes8.custom_app_sign))) {

            //国际版本
            urlMap.put("0", context.getString(StringRes8.elko_privacy_normal));
            //挪威
            urlMap.put("47", context.getString(StringRes8.elko_privacy_nor));
            //瑞典
            urlMap.put("46", context.getString(StringRes8.elko_privacy_swe));
            //俄罗斯
            urlMap.put("7", context.getString(StringRes8.wiser_privacy_ru));
        } else {
            // Here 971 and 968 both point to wiser_privacy_uae_oman, while the service-agreement
            // map gives them separate resources.
            urlMap.put("0", context.getString(StringRes8.wiser_privacy_normal));
            urlMap.put("86", context.getString(StringRes8.wiser_privacy_cn));
            urlMap.put("852", context.getString(StringRes8.wiser_privacy_hk));
            urlMap.put("60", context.getString(StringRes8.wiser_privacy_malaysia));
            urlMap.put("65", context.getString(StringRes8.wiser_privacy_singapore));
            urlMap.put("63", context.getString(StringRes8.wiser_privacy_philippines));
            urlMap.put("66", context.getString(StringRes8.wiser_privacy_thailand));
            urlMap.put("84", context.getString(StringRes8.wiser_privacy_vietnam));
            urlMap.put("971", context.getString(StringRes8.wiser_privacy_uae_oman));
            urlMap.put("968", context.getString(StringRes8.wiser_privacy_uae_oman));
            urlMap.put("34", context.getString(StringRes8.wiser_privacy_espanol));
            urlMap.put("351", context.getString(StringRes8.wiser_privacy_portugues));
            urlMap.put("36", context.getString(StringRes8.wiser_privacy_hun));
            urlMap.put("48", context.getString(StringRes8.wiser_privacy_pol));
            urlMap.put("40", context.getString(StringRes8.wiser_privacy_rou));
            urlMap.put("358", context.getString(StringRes8.wiser_privacy_fin));
            urlMap.put("45", context.getString(StringRes8.wiser_privacy_denmark));
            urlMap.put("46", context.getString(StringRes8.wiser_privacy_swe));
            urlMap.put("61", context.getString(StringRes8.wiser_privacy_australia));
            urlMap.put("64", context.getString(StringRes8.wiser_privacy_nz));
            //俄罗斯
            urlMap.put("7", context.getString(StringRes8.wiser_privacy_ru));
            //埃及
            urlMap.put("20", context.getString(StringRes8.wiser_privacy_egypt));
        }
        // Both branches define key "0", so an unmatched code still resolves to a URL from the
        // default entry.
        String privacyUrl;
        if (urlMap.containsKey(cutCode)) {
            privacyUrl = urlMap.get(cutCode);
        } else {
            privacyUrl = urlMap.get("0");
        }
        // Written on every call and overwrites the previous value, including when the fallback
        // entry was chosen.
        PreferencesUtil.set("common_config_privacy", privacyUrl);
        return privacyUrl;
    }

    /**
     * Works the same way as getPrivacyUrl but uses service-agreement resources and stores the
     * result under "common_config_serviceagreement". For example, "968" gives wiser_service_oman
     * in the non-Corvale map, but in the Corvale map it is not a key and resolves to
     * elko_service_normal.
     */
    public static String getServiceAgreementUrl(final Context context, String countryCode) {

        HashMap<String, String> urlMap = new HashMap<>();
        if ("Corvale".equals(context.getString(StringRes8.custom_app_sign))) {

            //国际版本
            urlMap.put("0", context.getString(StringRes8.elko_service_normal));
            //挪威
            urlMap.put("47", context.getString(StringRes8.elko_service_nor));
            //瑞典
            urlMap.put("46", context.getString(StringRes8.elko_service_swe));
            //俄罗斯
            urlMap.put("7", context.getString(StringRes8.wiser_service_ru));
        } else {

            urlMap.put("0", context.getString(StringRes8.wiser_service_noraml));
            urlMap.put("86", context.getString(StringRes8.wiser_service_cn));
            urlMap.put("852", context.getString(StringRes8.wiser_service_hk));
            urlMap.put("60", context.getString(StringRes8.wiser_service_malaysia));
            urlMap.put("65", context.getString(StringRes8.wiser_service_singapore));
            urlMap.put("63", context.getString(StringRes8.wiser_service_philippines));
            urlMap.put("66", context.getString(StringRes8.wiser_service_thailand));
            urlMap.put("84", context.getString(StringRes8.wiser_service_vietnam));
            urlMap.put("971", context.getString(StringRes8.wiser_service_uae));
            urlMap.put("968", context.getString(StringRes8.wiser_service_oman));
            urlMap.put("34", context.getString(StringRes8.wiser_service_spain));
            urlMap.put("351", context.getString(StringRes8.wiser_service_pt));
            urlMap.put("36", context.getString(StringRes8.wiser_service_hun));
            urlMap.put("48", context.getString(StringRes8.wiser_service_pol));
            urlMap.put("40", context.getString(StringRes8.wiser_service_rou));
            urlMap.put("358", context.getString(StringRes8.wiser_service_fin));
            urlMap.put("45", context.getString(StringRes8.wiser_service_denmark));
            urlMap.put("46", context.getString(StringRes8.wiser_service_swe));
            urlMap.put("61", context.getString(StringRes8.wiser_service_australia));
            urlMap.put("64", context.getString(StringRes8.wiser_service_nz));
            //俄罗斯
            urlMap.put("7", context.getString(StringRes8.wiser_service_ru));
            //埃及
            urlMap.put("20", context.getString(StringRes8.wiser_service_egypt));
        }

        String privacyUrl;
        if (urlMap.containsKey(countryCode)) {
            privacyUrl = urlMap.get(countryCode);
        } else {
            privacyUrl = urlMap.get("0");
        }
        PreferencesUtil.set("common_config_serviceagreement", privacyUrl);
        return privacyUrl;
    }

    /**
     * Puts the title under "Title" and a false "Login" flag into a Bundle and passes it with the
     * URL to RouteManager.openUrlWithBundle.
     */
    public static void openWebView(Context context, String url, String title) {
        Bundle bundle = new Bundle();
        bundle.putString("Title", title);
        bundle.putBoolean("Login", false);
        RouteManager.openUrlWithBundle(context, url, bundle);
    }

    /**
     * Does the same for location as requestCameraPermission. It checks only ACCESS_COARSE_LOCATION
     * and the "wiser_location_dialog" flag, and returns true exactly when the location dialog was
     * shown.
     */
    public static boolean requestLocationPermission(Context context, FamilyDialogUtils.ConfirmAndCancelListener listener) {
        boolean granted = hasPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION);
        boolean alreadyShown = PreferenceUtil.getBoolean("wiser_location_dialog");
        boolean locationShowDialog = granted && !alreadyShown;
        if (locationShowDialog) {
            showLocationPrivacyDialog(context, listener);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads this app's targetSdkVersion from its own PackageInfo; if that lookup throws
     * NameNotFoundException, the value stays 0 and the PermissionChecker branch is taken. With a
     * target of M (23) or higher, both Context.checkSelfPermission and
     * ContextCompat.checkSelfPermission must report granted. Below M, PermissionChecker decides,
     * because it also consults the app-op state that a plain permission check does not reflect for
     * legacy targets.
     */
    public static boolean hasPermission(Context context, String premission) {
        int targetSdkVersion = 0;
        try {
            final PackageInfo info = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);
            targetSdkVersion = info.applicationInfo.targetSdkVersion;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        new StringBuilder().append("selfPermissionGranted targetSdkVersion ").append(targetSdkVersion);
        if (targetSdkVersion >= Build.VERSION_CODES.M) {
            // targetSdkVersion >= Android M, we can
            // use Context#checkSelfPermission
            boolean granted = context.checkSelfPermission(premission)
                    == PackageManager.PERMISSION_GRANTED
                    && ContextCompat.checkSelfPermission(context, premission) == PackageManager.PERMISSION_GRANTED;
            new StringBuilder().append("targetSdkVersion >= Android M, we can Context#checkSelfPermission ").append(granted);
            return granted;

        } else {
            // targetSdkVersion < Android M, we have to use PermissionChecker
            boolean granted = PermissionChecker.checkSelfPermission(context, premission)
                    == PermissionChecker.PERMISSION_GRANTED;
            new StringBuilder().append("targetSdkVersion < Android M, we have to use PermissionChecker ").append(granted);
            return granted;

        }
    }

    /**
     * Inflates the shared privacy layout, hides its service-agreement link and fills the content
     * with camera text chosen by region.
     */
    public static void showCameraPrivacyDialog(final Context context, FamilyDialogUtils.ConfirmAndCancelListener listener) {
        ScrollView mContentView = (ScrollView) LayoutInflater.from(context).inflate(LayoutRes3.sewiser_privacy_layout, null);
        TextView tv_privacy_link = (TextView) mContentView.findViewById(IdRes6.tv_privacy_link);
        TextView tv_service_link = (TextView) mContentView.findViewById(IdRes6.tv_service_link);
        tv_service_link.setVisibility(View.GONE);
        TextView tv_privacy_content = (TextView) mContentView.findViewById(IdRes6.tv_privacy_content);
        // This default stays in place when the package lookup throws. The meta-data is read
        // through AppContextHolder's application context, not the passed context.
        String region = "international";
        try {
            String key = "region";
            ApplicationInfo info = AppContextHolder.getAppContext().getPackageManager().getApplicationInfo(AppContextHolder.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            region = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Only the exact value "international" selects the international text. A meta-data bundle
        // without a "region" entry yields null and selects the China text.
        if ("international".equals(region)) {
            tv_privacy_content.setText(context.getString(StringRes8.sewiser_privacy_camera_content_android_internation));
        } else {
            tv_privacy_content.setText(context.getString(StringRes8.sewiser_privacy_camera_content_android_china));
        }
        tv_privacy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                // The user is read when the link is clicked, not when the dialog is built. With no
                // user the code stays "0", and a null phone code also falls back, because null is
                // not a key in the URL map.
                User user = TuyaHomeSdk.getUserInstance().getUser();
                String cutCode = "0";
                if (user != null) {
                    cutCode = user.getPhoneCode();
                }
                String title = context.getString(StringRes8.privacy);
                openWebPage(context, getPrivacyUrl(context, cutCode), title);
            }
        });

        String tilte = context.getString(StringRes8.sewiser_privacy_camera_title);
        String confirmText = context.getString(StringRes8.ty_agree);

        // Disagree and agree are passed as the cancel and confirm texts, so the caller's listener
        // receives the choice. setCancelable(false) stops the back key and outside taps from
        // closing the dialog without an answer.
        FamilyDialogUtils
                .showCustomViewDialog(context, tilte, null, mContentView, context.getString(StringRes8.ty_disagree), confirmText, listener)
                .setCancelable(false);
    }

    /**
     * Shows the energy-insight layout in a custom dialog whose listener callbacks only return
     * true; the layout's tv_confirm view dismisses it. When the description contains the highlight
     * string, its first occurrence becomes a blue, un-underlined link. The link closes the dialog
     * and opens the highlight URL with an empty title. Otherwise the text stays as the layout
     * defines it.
     */
    public static void showEnergyInsightDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutRes3.layout_energy_insight_dialog, null, false);
        final Dialog dialog = FamilyDialogUtils.showCustomViewDialog(context, "", "", "", "", true, view, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
                return true;
            }

            @Override
            public boolean onConfirm(Object data) {
                return true;
            }
        });
        view.findViewById(IdRes6.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
        TextView tv_content = view.findViewById(IdRes6.tv_content);
        String content = context.getString(StringRes8.wiser_energy_insight_dialog_desc);
        String highlight = context.getString(StringRes8.wiser_energy_insight_dialog_highlight);
        if (content.contains(highlight)) {
            // For example, content "Read more here" with highlight "more" gives start 5 and end 9,
            // so the span covers exactly "more". indexOf picks only the first occurrence.
            int start = content.indexOf(highlight);
            int end = start + highlight.length();
            ClickableSpan clickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    openWebPage(context, context.getString(StringRes8.wiser_energy_insight_dialog_highlight_url), "");
                }

                //去除下划线
                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#FF1872ed"));
                    ds.setUnderlineText(false);
                }
            };
            SpannableString spannableString = new SpannableString(content);
            spannableString.setSpan(clickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            // Without LinkMovementMethod the TextView does not send taps to the ClickableSpan.
            tv_content.setMovementMethod(LinkMovementMethod.getInstance());
            tv_content.setText(spannableString);
            // A transparent highlight color removes the default tint drawn behind the link while
            // it is pressed.
            tv_content.setHighlightColor(context.getResources().getColor(ColorRes9.transparent));
        }
    }

    /**
     * Follows the same flow as showCameraPrivacyDialog with the location title and content
     * strings. Region selection, the click-time privacy link and the non-cancelable agree/disagree
     * dialog work the same way.
     */
    public static void showLocationPrivacyDialog(final Context context, FamilyDialogUtils.ConfirmAndCancelListener listener) {
        ScrollView mContentView = (ScrollView) LayoutInflater.from(context).inflate(LayoutRes3.sewiser_privacy_layout, null);
        TextView tv_privacy_link = (TextView) mContentView.findViewById(IdRes6.tv_privacy_link);
        TextView tv_service_link = (TextView) mContentView.findViewById(IdRes6.tv_service_link);
        tv_service_link.setVisibility(View.GONE);
        TextView tv_privacy_content = (TextView) mContentView.findViewById(IdRes6.tv_privacy_content);
        String region = "international";
        try {
            String key = "region";
            ApplicationInfo info = AppContextHolder.getAppContext()
                    .getPackageManager()
                    .getApplicationInfo(AppContextHolder.getAppContext().getPackageName(), PackageManager.GET_META_DATA);
            region = info.metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if ("international".equals(region)) {
            tv_privacy_content.setText(context.getString(StringRes8.sewiser_privacy_location_content_android_internation));
        } else {
            tv_privacy_content.setText(context.getString(StringRes8.sewiser_privacy_location_content_android_china));
        }
        tv_privacy_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                User user = TuyaHomeSdk.getUserInstance().getUser();
                String cutCode = "0";
                if (user != null) {
                    cutCode = user.getPhoneCode();
                }
                String title = context.getString(StringRes8.privacy);
                openWebPage(context, getPrivacyUrl(context, cutCode), title);
            }
        });
        String tilte = context.getString(StringRes8.sewiser_privacy_location_title);
        String confirmText = context.getString(StringRes8.ty_agree);

        FamilyDialogUtils
                .showCustomViewDialog(context, tilte, null, mContentView, context.getString(StringRes8.ty_disagree), confirmText, listener)
                .setCancelable(false);
    }

    /**
     * Shows the notification content layout in a custom dialog with empty title and button texts.
     * The layout's tv_confirm view is the control wired here to dismiss it.
     */
    public static void showNotificationDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutRes3.layout_notification_dialog_content, null, false);
        final Dialog dialog = FamilyDialogUtils.showCustomViewDialog(context, "", "", "", "", true, view, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
                return true;
            }

            @Override
            public boolean onConfirm(Object data) {
                return true;
            }
        });
        view.findViewById(IdRes6.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Uses the same pattern as showNotificationDialog with the share-info layout; only tv_confirm
     * gets a click listener, and it dismisses the dialog.
     */
    public static void showShareInfoDialog(final Context context) {
        View view = LayoutInflater.from(context).inflate(LayoutRes3.layout_share_info_dialog_content, null, false);
        final Dialog dialog = FamilyDialogUtils.showCustomViewDialog(context, "", "", "", "", true, view, new BooleanConfirmAndCancelListener() {
            @Override
            public boolean onCancel(Object data) {
                return true;
            }

            @Override
            public boolean onConfirm(Object data) {
                return true;
            }
        });
        view.findViewById(IdRes6.tv_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewTrackerAgent.onClick(v);

                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }
}
