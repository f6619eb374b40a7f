package unnamed;

import com.tuyasmart.stencil.bean.SchemaExt;

import java.util.Map;

/** How a device condition on a data point ("dpN") is evaluated, from the device's schema extensions. */
public final class ConditionCheckUtil {
    private ConditionCheckUtil() {
    }

    public static boolean isCloudForward(Map<String, SchemaExt> dps, String entitySubIds) {
        return "cloud".equals(forward(dps, entitySubIds));
    }

    public static boolean isKafkaForward(Map<String, SchemaExt> dps, String entitySubIds) {
        return "kafka".equals(forward(dps, entitySubIds));
    }

    public static boolean isNumberSchema(Map<String, SchemaExt> dps, String entitySubIds) {
        return "value".equals(type(dps, entitySubIds));
    }

    public static boolean isBoolSchema(Map<String, SchemaExt> dps, String entitySubIds) {
        return "bool".equals(type(dps, entitySubIds));
    }

    static String type(Map<String, SchemaExt> dps, String entitySubIds) {
        SchemaExt ext = dps == null || entitySubIds == null ? null : dps.get(entitySubIds.startsWith("dp") ? entitySubIds.substring(2) : entitySubIds);
        return ext == null ? null : ext.getType();
    }

    static String forward(Map<String, SchemaExt> dps, String entitySubIds) {
        if (dps == null || entitySubIds == null) {
            return null;
        }
        SchemaExt ext = dps.get(entitySubIds.startsWith("dp") ? entitySubIds.substring(2) : entitySubIds);
        return ext == null ? null : ext.getForward();
    }

    /** The share of the range that value stands at, as "NN%". */
    public static String calculatePercent(int value, int min, int max) {
        return (max == min ? 0 : Math.round((value - min) * 100f / (max - min))) + "%";
    }

    /** The share of the range above value, as "NN%" (a range shown the other way round). */
    public static String calculateReversePercent(int value, int min, int max) {
        return (max == min ? 0 : 100 - Math.round((value - min) * 100f / (max - min))) + "%";
    }

    /** The value at that percent of the range. */
    public static int convertPercentValue(int percent, int min, int max) {
        return min + Math.round(percent * (max - min) / 100f);
    }

    /** The value at that percent of the range shown the other way round. */
    public static int convertPercent1Value(int percent, int min, int max) {
        return min + Math.round((100 - percent) * (max - min) / 100f);
    }

    /** The value as a share of its range, as calculatePercent gives it (a turn-up data point). */
    public static String convertToTurnUp(int value, int min, int max) {
        return calculatePercent(value, min, max);
    }

    /** The value as a share of its range shown the other way round (a turn-down data point). */
    public static String convertToTurnDown(int value, int min, int max) {
        return calculateReversePercent(value, min, max);
    }

    /** The value scale percent above min in the range (one percent step for scale 1: 25..255 gives 27). */
    public static int computeStep(int scale, int min, int max) {
        return min + (max - min) * scale / 100;
    }

    /** A data point whose picker shows a percent (input kind 1). */
    public static boolean isTurnUpDp(Map<String, SchemaExt> dps, String entitySubIds) {
        return inputType(dps, entitySubIds) == 1;
    }

    /** A data point whose picker shows a reverse percent (input kind 2). */
    public static boolean isTurnDownDp(Map<String, SchemaExt> dps, String entitySubIds) {
        return inputType(dps, entitySubIds) == 2;
    }

    public static boolean isThirdInputType(Map<String, SchemaExt> dps, String entitySubIds) {
        return inputType(dps, entitySubIds) == 4;
    }

    public static boolean isFourthInputType(Map<String, SchemaExt> dps, String entitySubIds) {
        return inputType(dps, entitySubIds) == 8;
    }

    static int inputType(Map<String, SchemaExt> dps, String entitySubIds) {
        SchemaExt ext = dps == null || entitySubIds == null ? null : dps.get(entitySubIds.startsWith("dp") ? entitySubIds.substring(2) : entitySubIds);
        return ext == null ? 0 : ext.getInputType();
    }

    static int inputStyle(Map<String, SchemaExt> dps, String entitySubIds) {
        SchemaExt ext = dps == null || entitySubIds == null ? null : dps.get(entitySubIds.startsWith("dp") ? entitySubIds.substring(2) : entitySubIds);
        return ext == null ? 0 : ext.getInputStyle();
    }
}
