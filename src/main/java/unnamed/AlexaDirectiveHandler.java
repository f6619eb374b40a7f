/*
 * Routes incoming Alexa directives for one device by name and carries out each one. Alert
 * directives become alarm-clock requests sent to the device through the BLE LE-audio manager,
 * keyed by the Base64 MD5 of the alert token. Each request's success or failure is reported back
 * to Alexa as an event carrying the raw token. Indicator, locale, time-zone and settings
 * directives are saved in PreferencesUtil under keys suffixed with the device id, then
 * acknowledged or passed to AlexaAuthHelper. On/off, range and Alexa-namespace state reports are
 * forwarded to AlexaSpeechPush. Every outgoing event goes through sendAlexaEvent.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.sdk.core.PluginManager;
import com.tuya.smart.alexa.speech.api.AlexaSpeechService;
import com.tuya.smart.alexa.speech.api.bean.AvsItem;
import com.tuya.smart.alexa.speech.api.bean.Directive;
import com.tuya.smart.alexa.speech.api.bean.Event;
import com.tuya.smart.alexa.speech.api.callback.AlexaSendCallback;
import com.tuya.smart.android.base.utils.PreferencesUtil;
import com.tuya.smart.android.ble.ITuyaLEAudioManager;
import com.tuya.smart.android.ble.api.audio.LEAudioAlarmClockRequest;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.common.utils.MD5Util;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.api.ITuyaBlePlugin;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class AlexaDirectiveHandler {

    /**
     * Removes the key that setIndicator writes, so the device no longer has a stored indicator
     * state, then tells AlexaAuthHelper with both flags false; setIndicator passes 1 where this
     * passes 2.
     */
    public static void clearIndicator(AvsItem avsItem) {
        new StringBuilder();
        PreferencesUtil.remove("avs_notifications" + avsItem.getDevId());
        AlexaAuthHelper.instance.updateIndicator(avsItem.getDevId(), 2, false, false);
    }

    /**
     * A missing item, payload or token is only logged, and no Alexa event is sent for it.
     */
    public static synchronized void cancelAlertByItem(AvsItem item) {
        if (item == null || item.getPayload() == null || item.getPayload().getToken() == null) {
            L.e("speech-push", "item is null");
            return;
        }
        String token = item.getPayload().getToken();
        cancelAlarmClock(item.getDevId(), token);
    }

    /**
     * The device sees only the MD5 of the token, but the result event carries the raw token, which
     * the callback captures together with devId. The lock covers only issuing the request; the
     * callback runs later, outside it. If the BLE plugin is not available, the method returns
     * without sending any event.
     */
    public static synchronized void cancelAlarmClock(String devId, String token) {
        String md5 = MD5Util.md5AsBase64(token);
        new StringBuilder();
        new StringBuilder();
        LEAudioAlarmClockRequest request = new LEAudioAlarmClockRequest.Builder().setCmd(LEAudioAlarmClockRequest.CMD.CANCEL).setMd5Token(md5).build();
        if (getLEAudioManager() == null) {
            return;
        }
        getLEAudioManager().publishLEAudioAlarmClockSettings(devId, request, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                L.i("speech-push", "publishLEAudioAlarmClockSettings onSuccess:" + success);
                // A false result is reported as a failure, the same as an error callback.
                if (success) {
                    sendAlexaEvent(devId, Event.getAlertEvent(token, "DeleteAlertSucceeded").toJson());
                } else {
                    sendAlexaEvent(devId, Event.getAlertEvent(token, "DeleteAlertFailed").toJson());
                }
            }

            @Override
            public void onError(String code, String error) {
                L.e("speech-push", "publishLEAudioAlarmClockSettings onError:" + error);
                sendAlexaEvent(devId, Event.getAlertEvent(token, "DeleteAlertFailed").toJson());
            }
        });
    }

    /**
     * Sends one cancel request per token, and each produces its own succeeded or failed event. A
     * null or empty list does nothing, but the item and its payload must be non-null.
     */
    public static synchronized void deleteAlerts(AvsItem item) {
        List<String> tokens = item.getPayload().getTokens();
        if (tokens == null || tokens.size() <= 0) {
            return;
        }
        for (String token : tokens) {
            cancelAlarmClock(item.getDevId(), token);
        }
    }

    /**
     * Builds a new formatter on every call because SimpleDateFormat is not thread-safe, and
     * callers include synchronized and unsynchronized methods.
     */
    public static Date parseScheduledTime(String time) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.getDefault()).parse(time);
    }

    /**
     * Each report is added only when its source is present, so the result can be an empty list.
     * The time zone is the value setTimeZone stored for this device.
     */
    public static List<Object> buildStateReportItems(String devId) {
        List<Object> list = new ArrayList<>();
        if (ReportBuilder.getLocales(devId) != null) {
            list.add(ReportBuilder.buildReport("LocalesReport", ReportBuilder.getLocales(devId)));
        }
        String timeZone = PreferencesUtil.getString("timeZone" + devId);
        if (!TextUtils.isEmpty(timeZone)) {
            list.add(ReportBuilder.buildReport("TimeZoneReport", timeZone));
        }
        return list;
    }

    /**
     * Returns null when no BLE plugin is registered. Callers check for null and then call this
     * again to get the manager.
     */
    public static ITuyaLEAudioManager getLEAudioManager() {
        ITuyaBlePlugin plugin = PluginManager.service(ITuyaBlePlugin.class);
        if (plugin == null) {
            return null;
        }
        return plugin.getTuyaLEAudioManager();
    }

    /**
     * The directive name must be non-null, because a switch on a null String throws
     * NullPointerException. Names not listed here are ignored.
     */
    public static void dispatchDirective(final String devId, final String requestBody, final AvsItem directiveItem) {
        if (directiveItem == null || TextUtils.isEmpty(devId)) {
            return;
        }
        String name = directiveItem.getName();
        switch (name) {
            case "TurnOn":
            case "TurnOff":
                AlexaSpeechPush.dispatchDirective(directiveItem, requestBody);
                break;
            case "DeleteAlerts":
                deleteAlerts(directiveItem);
                break;
            case "ResetUserInactivity":
                resetUserInactivity(directiveItem);
                break;
            case "AdjustRangeValue":
            case "SetRangeValue":
                AlexaSpeechPush.dispatchDirective(directiveItem, requestBody);
                break;
            case "DeleteAlert":
                cancelAlertByItem(directiveItem);
                break;
            case "SetIndicator":
                setIndicator(directiveItem);
                break;
            case "SetLocales":
                setLocales(devId, directiveItem);
                break;
            case "ClearIndicator":
                clearIndicator(directiveItem);
                break;
            case "UpdateSettings":
                updateSettings(devId, directiveItem);
                break;
            // The same name is handled by namespace: System builds the report locally, Alexa is
            // forwarded, and any other namespace is dropped.
            case "ReportState":
                if ("System".equals(directiveItem.getNamespace())) {
                    reportState(devId);
                    break;
                }
                if ("Alexa".equals(directiveItem.getNamespace())) {
                    AlexaSpeechPush.dispatchDirective(directiveItem, requestBody);
                }
                break;
            // The log step runs right after the request is issued, not after the device answers. A
            // TIMER alert is logged by a different routine that does not produce the long-time
            // value.
            case "SetAlert": {
                setAlert(directiveItem);
                String type = directiveItem.getPayload().getType();
                if ("ALARM".equals(type) || "REMINDER".equals(type)) {
                    logScheduledAlert(directiveItem);
                } else if ("TIMER".equals(type)) {
                    logTimerAlert(directiveItem);
                }
                break;
            }
            case "SetTimeZone":
                setTimeZone(devId, directiveItem);
                break;
            default:
                break;
        }
    }

    /**
     * The event is dropped if AlexaSpeechService is not registered. Only a 403 from the send
     * callback causes action, calling handleUnauthorized for the device that failed; every other
     * error and onFailure are ignored.
     */
    public static void sendAlexaEvent(String devId, String eventJson) {
        AlexaSpeechService service = (AlexaSpeechService) ServiceLocator.getServiceManager().getService(AlexaSpeechService.class.getName());
        if (service != null) {
            service.y1(devId, eventJson, new AlexaSendCallback() {
                @Override
                public void a(String failDevId, int errCode, String errMessage) {
                    if (errCode == 403) {
                        AlexaAuthHelper.instance.handleUnauthorized(failDevId, null);
                    }
                }

                @Override
                public void onFailure(String code, String message) {
                }
            });
        }
    }

    /**
     * A scheduled time that cannot be parsed is caught and printed, so the SetAlert flow
     * continues.
     */
    public static synchronized void logScheduledAlert(AvsItem item) {
        try {
            String scheduledTime = item.getPayload().getScheduledTime();
            new StringBuilder().append("scheduledTime:").append(scheduledTime);
            new StringBuilder().append("long time:").append(parseScheduledTime(scheduledTime).getTime());
            new StringBuilder().append("token:").append(item.getPayload().getToken());
            String md5 = MD5Util.md5AsBase64(item.getPayload().getToken());
            new StringBuilder().append("md5: ").append(md5);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The payload and its type must be non-null; only a null item is guarded.
     */
    public static void setAlert(AvsItem item) {
        if (item == null) {
            L.e("speech-push", "setAlerts item is null");
            return;
        }
        new StringBuilder();
        String md5Token = MD5Util.md5AsBase64(item.getPayload().getToken());
        // Stays 0 when the scheduled time cannot be parsed, and the request is still sent with
        // that time.
        int alertTime = 0;
        try {
            Date date = parseScheduledTime(item.getPayload().scheduledTime);
            // Converts epoch milliseconds to whole seconds and narrows to int. For example,
            // 1700000000123 ms becomes 1700000000, which fits under the int maximum of 2147483647.
            alertTime = (int) (date.getTime() / 1000L);
        } catch (ParseException e) {
            e.printStackTrace();
            L.e("speech-push", "setAlerts getDate ParseException: " + e.getMessage());
        }
        LEAudioAlarmClockRequest.Builder builder = new LEAudioAlarmClockRequest.Builder();
        String labelText = item.getPayload().getLabel();
        if (!TextUtils.isEmpty(labelText)) {
            builder.setReminderText(labelText);
        }
        L.i("speech-push", "setAlerts labelText: " + labelText);
        // REMINDER sends a loop count and pause, ALARM sends only the pause, and any other type,
        // TIMER included, becomes TIMING with neither.
        if (item.getPayload().getType().equals("REMINDER")) {
            int loopCount = item.getPayload().getLoopCount();
            int loopCountPauseTime = item.getPayload().getLoopPauseInMilliSeconds();
            builder.setLoopCount(loopCount);
            builder.setType(LEAudioAlarmClockRequest.TYPE.REMIND);
            builder.setLoopCountPauseTime(loopCountPauseTime);
        } else if (item.getPayload().getType().equals("ALARM")) {
            int loopCountPauseTime = item.getPayload().getLoopPauseInMilliSeconds();
            builder.setLoopCountPauseTime(loopCountPauseTime);
            builder.setType(LEAudioAlarmClockRequest.TYPE.ALARM);
        } else {
            builder.setType(LEAudioAlarmClockRequest.TYPE.TIMING);
        }
        LEAudioAlarmClockRequest request = builder
                .setCmd(LEAudioAlarmClockRequest.CMD.SETTING)
                .setTime(alertTime)
                .setMd5Token(md5Token)
                .build();

        // Without the BLE plugin, no request goes out and Alexa gets no SetAlert result.
        if (getLEAudioManager() == null) {
            return;
        }
        getLEAudioManager().publishLEAudioAlarmClockSettings(item.getDevId(), request, new ITuyaResultCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean success) {
                L.i("speech-push", "publishLEAudioAlarmClockSettings onSuccess: " + success);
                if (success) {
                    // The result events carry the payload token that was
                    // hashed above.
                    AlexaDirectiveHandler.sendAlexaEvent(item.getDevId(), Event.getAlertEvent(item.getPayload().getToken(), "SetAlertSucceeded").toJson());
                } else {
                    AlexaDirectiveHandler.sendAlexaEvent(item.getDevId(), Event.getAlertEvent(item.getPayload().getToken(), "SetAlertFailed").toJson());
                }
            }

            @Override
            public void onError(String code, String error) {
                L.e("speech-push", "publishLEAudioAlarmClockSettings onError:" + error);
                AlexaDirectiveHandler.sendAlexaEvent(item.getDevId(), Event.getAlertEvent(item.getPayload().getToken(), "SetAlertFailed").toJson());

            }
        });
    }

    /**
     * Stores 1 when the visual indicator should persist and 2 otherwise, under the key that
     * clearIndicator removes. No Alexa event is sent.
     */
    public static void setIndicator(AvsItem item) {
        boolean isPersistVisualIndicator = item.getPayload().isPersistVisualIndicator();
        boolean isPlayAudioIndicator = item.getPayload().isPlayAudioIndicator();
        new StringBuilder()
                .append("setIndicator isPersistVisualIndicator:").append(isPersistVisualIndicator)
                .append(", devId:").append(item.getDevId());
        PreferencesUtil.set("avs_notifications" + item.getDevId(), isPersistVisualIndicator ? 1 : 2);
        AlexaAuthHelper.instance.updateIndicator(item.getDevId(), 1, isPersistVisualIndicator, isPlayAudioIndicator);
    }

    /**
     * Only the first locale in the list is applied. A missing or empty list is logged and nothing
     * changes.
     */
    public static void setLocales(String devId, AvsItem avsItem) {
        if (avsItem.getPayload() == null || avsItem.getPayload().getLocales() == null || avsItem.getPayload().getLocales().size() <= 0) {
            L.e("speech-push", "getLocales is null");
        } else {
            AlexaAuthHelper.instance.updateLocales(devId, (String) avsItem.getPayload().getLocales().get(0), null);
        }
    }

    public static void reportState(String devId) {
        sendAlexaEvent(devId, Event.getStateReportEvent(buildStateReportItems(devId)).toJson());
    }

    /**
     * The stored value is what buildStateReportItems reports later. The acknowledgement echoes the
     * payload value, not a read-back of the store.
     */
    public static void setTimeZone(String devId, AvsItem avsItem) {
        PreferencesUtil.set("timeZone" + devId, avsItem.getPayload().getTimeZone());
        sendAlexaEvent(devId, Event.getSetTimeZoneReportEvent(avsItem.getPayload().getTimeZone()).toJson());
    }

    public static void logTimerAlert(AvsItem item) {
        try {
            Date date = parseScheduledTime(item.getPayload().getScheduledTime());
            new StringBuilder();
            new StringBuilder();
            new StringBuilder();
            MD5Util.md5AsBase64(item.getPayload().getToken());
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * The settings list must be non-null, because the loop dereferences it. A non-locale key is
     * stored under "alexa_" + key + devId; for example, key "volume" on device "d1" becomes
     * "alexa_volumed1". One SettingsUpdated event then lists every setting.
     */
    public static synchronized void updateSettings(String devId, AvsItem item) {
        List<Directive.Payload.Settings> settings = item.getPayload().getSettings();
        for (Directive.Payload.Settings setting : settings) {
            if ("locale".equals(setting.key)) {
                PreferencesUtil.set("alexa_locales" + devId, setting.value);
                AlexaAuthHelper.instance.updateLocale(devId, setting.value);
            } else {
                PreferencesUtil.set("alexa_" + setting.key + devId, setting.value);
            }
        }
        sendAlexaEvent(devId, Event.getSettingsUpdatedEvent(settings).toJson());
    }

    /**
     * Always reports zero inactivity for the directive's device.
     */
    public static void resetUserInactivity(AvsItem avsItem) {
        sendAlexaEvent(avsItem.getDevId(), Event.getUserInactivityReport(0L).toJson());
    }
}
