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
}
