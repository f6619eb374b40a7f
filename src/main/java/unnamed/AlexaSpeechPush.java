/*
 * Turns Alexa smart-home directives carried in an AvsItem into device data-point commands, and
 * answers each one with an Alexa event. dispatchDirective picks a handler by directive name. Each
 * handler looks up the matching endpoint in AlexaConfigStore with findEndpoint and publishes data
 * points through sendDpControl; from the publish callback it builds a response, state report or
 * error event, which AlexaDirectiveHandler sends for the item's device. Setting a range value
 * takes two publishes: a fixed mode data point first, then, 100 ms later, the target value.
 * ReportState results are also stored in the static cache, keyed by the string passed to
 * dispatchDirective.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateFormat;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.tuya.sdk.os.TuyaOSDevice;
import com.tuya.smart.alexa.speech.api.bean.AlexaErrorResponseEnum;
import com.tuya.smart.alexa.speech.api.bean.AvsItem;
import com.tuya.smart.alexa.speech.api.bean.Event;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.speechpush.categories.bean.AlexaConfigBean;
import com.tuya.smart.speechpush.categories.bean.AlexaEndpointsBean;
import com.tuya.smart.speechpush.categories.bean.DpControlBean;
import com.tuya.smart.speechpush.categories.bean.HealthDataResultBean;
import com.tuya.smart.speechpush.categories.bean.SupportedRangeBean;

import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class AlexaSpeechPush {

    /**
     * Shared by all calls: maps the key given to dispatchDirective for a ReportState directive to
     * the last text reported for it, such as "OK", a value with its unit, or the raw data-point
     * text. putCache writes it and getCache reads it.
     */
    public static final HashMap<String, String> cache = new HashMap<>();

    public static void sendError(AvsItem item, AlexaErrorResponseEnum errorEnum, String message) {
        reportError(item, errorEnum, message);
    }


    /**
     * Forwards to sendToggleResponse, which builds an Alexa.ToggleController response report whose
     * value is ON or OFF.
     */
    public static void reportToggleState(String instance, boolean isOpen, AvsItem item) {
        sendToggleResponse(instance, isOpen, item);
    }

    /**
     * Forwards to sendRangeResponse, a response report, used after a value has been set.
     */
    public static void reportRangeValue(String instance, String rangeValue, AvsItem item) {
        sendRangeResponse(instance, rangeValue, item);
    }

    /**
     * Forwards to sendDpControl; getDp true makes the value go out as an integer rather than text.
     */
    public static void sendDpWithCallback(DpControlBean dpControlBean, AvsItem item, boolean getDp, IResultCallback callback) {
        sendDpControl(dpControlBean, item, getDp, callback);
    }

    /**
     * Forwards to sendRangeStateReport, a state report, used when answering ReportState.
     */
    public static void reportRangeState(String instance, String rangeValue, AvsItem item) {
        sendRangeStateReport(instance, rangeValue, item);
    }

    /**
     * Applies a relative change. It reads the current value of the endpoint's data point, adds the
     * directive's rangeValueDelta, and passes the sum to setRangeValueDp, which clamps and sends
     * it. Only the brightness.adjust instance is acted on.
     */
    public static void adjustRangeValue(AvsItem item) {
        if (item == null || item.getHeader() == null) {
            L.e("speech-push", "adjustRangeValue item is null");
            return;
        }
        double value = item.getPayload().rangeValueDelta;
        AlexaEndpointsBean currentEndpoint = findEndpoint("RangeController", item);
        if (currentEndpoint == null || currentEndpoint.DPControlObj == null) {
            L.e("speech-push", "currentEndpoint or DPGetObj is null");
            reportError(item, AlexaErrorResponseEnum.NOT_IN_OPERATION, "device not supported");
            return;
        }
        if ("brightness.adjust".equals(currentEndpoint.instance)) {
            DpControlBean dpControlBean = currentEndpoint.DPControlObj;
            Integer currentDpValue = DpValueHelper.getCurrentValue(item.getDevId(), dpControlBean.dpCode, Integer.class);
            // A missing or zero current value is taken as 1, so a delta of 10 gives 11; a current
            // value of 40 with a delta of -10 gives 30.
            if (currentDpValue == null || currentDpValue == 0) {
                L.e("speech-push", "queryDpAndReportEvent dpValue is null");
                currentDpValue = 1;
            }
            StringBuilder sb = new StringBuilder();
            sb.append("current dp id =")
                    .append(dpControlBean.DPID)
                    .append(",")
                    .append("current dp value = ")
                    .append(currentDpValue);
            // The sum is truncated to int, so a delta of 2.7 added to 40 gives 42.
            setRangeValueDp((int) (currentDpValue + value), item);
        }
    }

    /**
     * Builds the fixed base Alexa interface descriptor with version "3"; each call returns a new
     * object, so callers may add fields to it.
     */
    public static JSONObject buildAlexaInterface() {
        JSONObject jo;
        jo = new JSONObject();
        jo.put("type", "AlexaInterface");
        jo.put("interface", "Alexa");
        jo.put("version", "3");
        return jo;
    }

    public static String getCache(String dpValue) {
        return cache.get(dpValue);
    }

    /**
     * Scans each config group's endpoints in order and returns the first match. ToggleController
     * endpoints match on an equal alexaType and instance. Every other type matches on alexaType
     * and on the item's endpoint id ending with "-" plus the group's endpointGroupName; for
     * example, id "abc-light" matches group "light". Returns null only when the config list is
     * null or empty, or the item is null.
     */
    public static AlexaEndpointsBean findEndpoint(String alexaType, AvsItem item) {
        List<AlexaConfigBean> config = AlexaConfigStore.getConfigList();
        if (config == null || config.isEmpty() || item == null) {
            return null;
        }
        // falls back to an empty endpoint when nothing matches
        AlexaEndpointsBean currentEndpoint = new AlexaEndpointsBean();
        for (AlexaConfigBean configBean : config) {
            List<AlexaEndpointsBean> endpoint = configBean.endpoints;
            if (endpoint == null || endpoint.isEmpty()) {
                continue;
            }
            for (AlexaEndpointsBean endpointsBean : endpoint) {
                if ("ToggleController".equals(alexaType)) {
                    if (!alexaType.equals(endpointsBean.alexaType) || !endpointsBean.instance.equals(item.getInstance())) {
                        continue;
                    }
                    return endpointsBean;
                } else {
                    if (!alexaType.equals(endpointsBean.alexaType) || item.getEndpointId() == null || !item.getEndpointId().endsWith("-" + configBean.endpointGroupName)) {
                        continue;
                    }
                    return endpointsBean;
                }
            }
        }
        // When config exists but nothing matches, callers get a non-null endpoint with default
        // fields. Their own null checks on DPControlObj or dpStopControlObj are what stop a
        // command in that case.
        return currentEndpoint;
    }

    /**
     * Renders epoch milliseconds in the default time zone, using the yyyy-MM-dd'T'HH:mm:ss pattern
     * with a zone offset, for the timeOfSample field.
     */
    public static String formatTimestamp(long timestamp) {
        Calendar cal = Calendar.getInstance(Locale.ENGLISH);
        cal.setTimeInMillis(timestamp);
        return DateFormat.format("yyyy-MM-dd'T'HH:mm:ssZ", cal).toString();
    }

    /**
     * Returns the endpoint's scope, or null when the item has no endpoint or no scope; avsItem
     * itself must not be null.
     */
    public static Event.Scope getEventScope(AvsItem avsItem) {
        if (avsItem.getEndpoint() != null && avsItem.getEndpoint().scope != null) {
            return avsItem.getEndpoint().scope;
        }

        return null;
    }

    /**
     * Routes by directive name; unlisted names are ignored and send no event. dpValue is used only
     * by ReportState, as the cache key.
     */
    public static void dispatchDirective(AvsItem avsItem, String dpValue) {
        switch (avsItem.getName()) {
            case "AdjustRangeValue":
                adjustRangeValue(avsItem);
                break;
            case "SetRangeValue":
                setRangeValue(avsItem);
                break;
            case "TurnOff":
                StringBuilder sb = new StringBuilder();
                sb.append("trun off-----------:").append(avsItem.getInstance());
                processTurnOff(avsItem);
                break;
            case "TurnOn":
                processTurnOn(avsItem);
                break;
            case "ReportState":
                processReportState(avsItem, dpValue);
                break;
            default:
                break;
        }
    }

    /**
     * Answers ReportState according to the matched RangeController endpoint's operationType. Type
     * 1 publishes the endpoint's data point and reports "2". Type 2 fetches a value from the
     * health-data service. Type 3 reads the device's current data-point value. Any other type
     * sends nothing. Each successful path also caches the reported text under dpValue.
     */
    public static void processReportState(final AvsItem item, final String dpValue) {
        final AlexaEndpointsBean currentEndpoint = findEndpoint("RangeController", item);
        if (currentEndpoint == null) {
            L.e("speech-push", "processReportStateEvent currentEndpoint is null");
            return;
        }
        int operationType = currentEndpoint.operationType;
        //dp
        if (operationType == 1) {
            // The value is sent as text (getDp false); on failure an error event is sent instead
            // of the state report.
            sendDpControl(currentEndpoint.DPControlObj, item, false, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e("speech-push", "currentEndpoint.DPGetObj == null, send dp   onFailure,error=" + errorMessage);
                    sendError(item, AlexaErrorResponseEnum.NOT_IN_OPERATION, "device not supported");
                }

                @Override
                public void onSuccess() {
                    L.i("speech-push", "currentEndpoint.DPGetObj == null send dp onSuccess");
                    reportRangeState(currentEndpoint.instance, "2", item);
                    putCache(dpValue, "OK");
                }
            });
        }
        //api
        else if (operationType == 2) {
            new HealthDataBusiness().getHealthSkillData(item.getDevId(), currentEndpoint.requestParam, new Business.ResultListener<HealthDataResultBean>() {
                @Override
                public void onFailure(BusinessResponse bizResponse, HealthDataResultBean bizResult, String apiName) {
                    L.e("speech-push", "getHealthSkillData  onFailure");
                    sendError(item, AlexaErrorResponseEnum.NOT_IN_OPERATION, "device not supported");
                }

                @Override
                public void onSuccess(BusinessResponse bizResponse, HealthDataResultBean bizResult, String apiName) {
                    L.i("speech-push", "getHealthSkillData  onSuccess,bizResult=" + bizResult.toString());
                    String value = bizResult.value;
                    // An empty or null value is reported as "0" rather than left blank.
                    if (TextUtils.isEmpty(value)) {
                        value = "0";
                    }
                    reportRangeState(currentEndpoint.instance, value, item);
                    String valueCache = value;
                    // Only the cached copy gets the unit: value "72" with unitName "bpm" is cached
                    // as "72 bpm", while the event carries just "72".
                    if (currentEndpoint.config != null && currentEndpoint.config.unitName != null) {
                        valueCache = value + " " + currentEndpoint.config.unitName;
                    }
                    putCache(dpValue, valueCache);
                }
            });
        }
        // read the current dp value
        else if (operationType == 3) {
            try {
                DpControlBean dpControlObj = currentEndpoint.DPControlObj;
                // Without a control object, no report is sent.
                if (dpControlObj == null) {
                    return;
                }
                // Reads the locally known value as a String; a null value is sent and cached as an
                // empty string.
                String value = DpValueHelper.getCurrentValue(item.getDevId(), dpControlObj.dpCode, String.class);
                if (value == null) {
                    value = "";
                }
                StringBuilder sb = new StringBuilder();
                sb.append("current dp value = ").append(value);
                sendRangeStateReport(currentEndpoint.instance, value, item);
                putCache(dpValue, value);
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("currentEndpoint.operationType == 3 Exception = ").append(e.getMessage());
            }
        }
    }

    /**
     * Handles TurnOff by publishing the matched toggle endpoint's dpStopControlObj and, on
     * success, reporting the instance as OFF. When the endpoint has no stop object, nothing is
     * published and no event is sent.
     */
    public static void processTurnOff(final AvsItem item) {
        final AlexaEndpointsBean currentEndpoint = findEndpoint("ToggleController", item);
        if (currentEndpoint == null) {
            L.e("speech-push", "processTurnOffEvent currentEndpoint is null");
            return;
        }
        DpControlBean dpStopControlObj = currentEndpoint.dpStopControlObj;
        if (dpStopControlObj != null) {
            sendDpControl(dpStopControlObj, item, false, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e("speech-push", "processTurnOnEvent sendDp onError " + errorMessage);
                    sendError(item, AlexaErrorResponseEnum.NOT_IN_OPERATION, "device not supported");
                }

                @Override
                public void onSuccess() {
                    L.i("speech-push", "processTurnOnEvent sendDp onSuccess");
                    reportToggleState(currentEndpoint.instance, false, item);
                }
            });
        }
    }

    /**
     * Mirrors processTurnOff for TurnOn: publishes DPControlObj and reports ON on success. Without
     * a control object it sends nothing.
     */
    public static void processTurnOn(final AvsItem item) {
        final AlexaEndpointsBean currentEndpoint = findEndpoint("ToggleController", item);
        if (currentEndpoint == null) {
            L.e("speech-push", "processTurnOnEvent currentEndpoint is null");
            return;
        }
        DpControlBean dpControlObj = currentEndpoint.DPControlObj;
        if (dpControlObj != null) {
            sendDpControl(dpControlObj, item, false, new IResultCallback() {
                @Override
                public void onError(String errorCode, String errorMessage) {
                    L.e("speech-push", "processTurnOnEvent sendDp onError " + errorMessage);
                    sendError(item, AlexaErrorResponseEnum.NOT_IN_OPERATION, "device not supported");
                }

                @Override
                public void onSuccess() {
                    L.i("speech-push", "processTurnOnEvent sendDp onSuccess");
                    reportToggleState(currentEndpoint.instance, true, item);
                }
            });
        }
    }


    /**
     * Takes the absolute target from the payload's rangeValue, truncated to int (55.9 becomes 55),
     * and hands it to setRangeValueDp.
     */
    public static void setRangeValue(AvsItem item) {
        if (item == null || item.getPayload() == null) {
            L.e("speech-push", "setRangeValue item is null");
            return;
        }

        int setValue = (int) item.getPayload().rangeValue;
        setRangeValueDp(setValue, item);
    }

    /**
     * Sets a RangeController endpoint to setValue in two publishes. First a fixed function-select
     * data point goes out. Only if that succeeds is the endpoint's own data point sent, with the
     * clamped target, 100 ms later and as an integer, by verifyDp. A failure at either step sends
     * a NOT_IN_OPERATION error.
     */
    public static void setRangeValueDp(int setValue, final AvsItem item) {
        final AlexaEndpointsBean currentEndpoint = findEndpoint("RangeController", item);
        if (currentEndpoint == null || currentEndpoint.DPControlObj == null) {
            L.e("speech-push", "currentEndpoint or DPGetObj is null");
            reportError(item, AlexaErrorResponseEnum.NOT_IN_OPERATION, "device not supported");
            return;
        }

        // clamp to the configured supported range
        if (currentEndpoint.config != null && currentEndpoint.config.supportedRange != null) {
            SupportedRangeBean supportedRange = currentEndpoint.config.supportedRange;
            int max = supportedRange.max;
            int min = supportedRange.min;
            // Values at or beyond a bound are pinned to it: with min 1 and max 100, 150 becomes
            // 100 and -5 becomes 1.
            if (setValue >= max) {
                setValue = max;
            } else if (setValue <= min) {
                setValue = min;
            }
        }
        // This mode data point is built fresh on each call and sent as text before the target
        // value.
        final DpControlBean dpControlBean = new DpControlBean();
        dpControlBean.DPID = "50";
        dpControlBean.dpCode = "function_select";
        dpControlBean.dpValue = "control_center";
        // Copied into a final local so the callback can read the clamped value.
        final int target = setValue;

        sendDpControl(dpControlBean, item, false, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("speech-push", "queryDpAndReportEvent sendDp onError code = " + errorCode + "," + "error=" + errorMessage);
                sendError(item, AlexaErrorResponseEnum.NOT_IN_OPERATION, "device not supported");
            }

            @Override
            public void onSuccess() {
                // Writes the target into the endpoint's DPControlObj, which belongs to the config
                // store's endpoint. The value therefore stays on that object after this call, and
                // it is what verifyDp sends and reports.
                final DpControlBean dpSetObj = currentEndpoint.DPControlObj;
                dpSetObj.dpValue = "" + target;
                //delay check
                Schedulers2.getSingleScheduler().executeDelayed(() -> verifyDp(dpSetObj, item, currentEndpoint), 100L);
            }
        });
    }

    /**
     * Publishes the target value as an integer (getDp true) and, on success, sends a
     * RangeController response report with the same value. A dpValue that is not a number fails
     * inside sendDpControl and ends as an error event.
     */
    private static void verifyDp(DpControlBean DPSetObj, AvsItem item, AlexaEndpointsBean currentEndpoint) {
        sendDpWithCallback(DPSetObj, item, true, new IResultCallback() {
            @Override
            public void onError(String errorCode, String errorMessage) {
                L.e("speech-push", "queryDpAndReportEvent sendDp onError code = " + errorCode + "," + "error=" + errorMessage);
                sendError(item, AlexaErrorResponseEnum.NOT_IN_OPERATION, "device not supported");
            }

            @Override
            public void onSuccess() {
                L.i("speech-push", "queryDpAndReportEvent sendDp onSuccess ");
                reportRangeValue(currentEndpoint.instance, DPSetObj.dpValue, item);
            }
        });
    }

    /**
     * Publishes one data point to the item's device as a JSON object keyed by DPID. With
     * isNeedFormate the value is parsed to an integer, so DPID "7" with dpValue "30" gives
     * {"7":30}; without it the result is {"7":"30"}. The callback, which may be null, gets onError
     * with empty code and message for a null item, an empty device id, a null bean, or any
     * exception while building or publishing. Success and other failures come from publishDps.
     */
    public static void sendDpControl(DpControlBean dpControlBean, final AvsItem item, boolean isNeedFormate, IResultCallback callback) {
        if (item == null || TextUtils.isEmpty(item.getDevId()) || dpControlBean == null) {
            if (null != callback) {
                callback.onError("", "");
            }
            return;
        }
        String devId = item.getDevId();
        try {
            Map<String, Object> dps = new HashMap<>();
            if (isNeedFormate) {
                dps.put(dpControlBean.DPID, Integer.parseInt(dpControlBean.dpValue));
            } else {
                dps.put(dpControlBean.DPID, dpControlBean.dpValue);
            }
            String content = JSON.toJSONString(dps);
            StringBuilder sb = new StringBuilder();
            sb.append("sendDp dp content = ").append(content);
            TuyaOSDevice.newDeviceInstance(devId).publishDps(content, callback);
        } catch (Exception e) {
            e.printStackTrace();
            if (callback != null) {
                callback.onError("", "");
            }
        }
    }

    /**
     * Builds a single-property RangeController context holding rangeValue, the current time and
     * zero uncertainty. It sends this as a response report tied to the directive's correlation
     * token and endpoint id; item.getHeader() must be non-null.
     */
    public static void sendRangeResponse(String instance, String rangeValue, AvsItem item) {
        JSONObject context = new JSONObject();
        //构造Properties
        JSONArray properties = new JSONArray();
        long timeOfSample = System.currentTimeMillis();
        JSONObject o = new JSONObject();
        o.put("namespace", "Alexa.RangeController");
        o.put("instance", instance);
        o.put("name", "rangeValue");
        o.put("value", rangeValue + "");
        o.put("timeOfSample", formatTimestamp(timeOfSample));
        o.put("uncertaintyInMilliseconds", 0);
        properties.add(o);
        context.put("properties", properties);
        Event event = Event.getAlexaResponseReport(getEventScope(item), item.getHeader().getCorrelationToken(), item.getEndpointId(), context);
        AlexaDirectiveHandler.sendAlexaEvent(item.getDevId(), event.toJson());
    }

    /**
     * Uses the same context as sendRangeResponse but wraps it as a state report, the event kind
     * used to answer ReportState.
     */
    public static void sendRangeStateReport(String instance, String rangeValue, AvsItem item) {
        JSONObject context = new JSONObject();
        //构造Properties
        JSONArray properties = new JSONArray();
        long timeOfSample = System.currentTimeMillis();
        JSONObject o = new JSONObject();
        o.put("namespace", "Alexa.RangeController");
        o.put("instance", instance);
        o.put("name", "rangeValue");
        o.put("value", rangeValue + "");
        o.put("timeOfSample", formatTimestamp(timeOfSample));
        o.put("uncertaintyInMilliseconds", 0);
        properties.add(o);
        context.put("properties", properties);
        Event event = Event.getAlexaStateReport(getEventScope(item), item.getHeader().getCorrelationToken(), item.getEndpointId(), context);
        AlexaDirectiveHandler.sendAlexaEvent(item.getDevId(), event.toJson());
    }

    /**
     * Sends an error event tied to the directive's correlation token. The enum constant's name is
     * the error type and the message is optional; the header must be non-null here too.
     */
    public static void reportError(AvsItem item, AlexaErrorResponseEnum errorResponse, @Nullable String message) {
        Event responseEvent = Event.getAlexaErrorResponse(item.getHeader().getCorrelationToken(),
                item.getEndpointId(),
                errorResponse.name(),
                message);
        AlexaDirectiveHandler.sendAlexaEvent(item.getDevId(), responseEvent.toJson());
    }

    /**
     * Reports the toggle state ("ON" or "OFF") of the given instance.
     */
    public static void sendToggleResponse(String instance, boolean isturnOn, AvsItem item) {
        JSONObject context = new JSONObject();
        //构造Properties
        JSONArray properties = new JSONArray();
        long timeOfSample = System.currentTimeMillis();
        JSONObject o = new JSONObject();
        o.put("namespace", "Alexa.ToggleController");
        o.put("instance", instance);
        o.put("name", "toggleState");
        if (isturnOn) {
            o.put("value", "ON");
        } else {
            o.put("value", "OFF");
        }
        o.put("timeOfSample", formatTimestamp(timeOfSample));
        o.put("uncertaintyInMilliseconds", 0);
        properties.add(o);
        context.put("properties", properties);
        // Sent as a response report, the same kind as sendRangeResponse, so the new toggle state
        // goes back as the directive's answer.
        Event event = Event.getAlexaResponseReport(getEventScope(item), item.getHeader().getCorrelationToken(), item.getEndpointId(), context);
        AlexaDirectiveHandler.sendAlexaEvent(item.getDevId(), event.toJson());
    }


    /**
     * Overwrites any earlier entry for the same key; HashMap also accepts a null key.
     */
    public static void putCache(String dpValue, String cacheHealth) {
        cache.put(dpValue, cacheHealth);
    }
}
