/*
 * Checks whether a value fits a device data point schema. The top-level type selects the check.
 * Obj schemas are split by schemaType into bool, enum, string, value and bitmap rules. Raw needs
 * an even-length hex string form. File needs a non-empty string form, and any other type is
 * rejected.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.android.device.bean.BitmapSchemaBean;
import com.tuya.smart.android.device.bean.EnumSchemaBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.StringSchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.android.device.enums.DataTypeEnum;
import com.tuya.smart.android.device.enums.ModeEnum;
import com.tuya.smart.home.sdk.utils.SchemaMapper;

public class SchemaValueValidator {
    /**
     * Rejects a null schema, empty dpId, null value, and any schema whose mode equals WR. dpId is
     * only checked for emptiness.
     */
    public static boolean isValidValue(SchemaBean schemaBean, String dpId, Object value) {
        if (schemaBean == null || TextUtils.isEmpty(dpId) || value == null || TextUtils.equals(schemaBean.getMode(), ModeEnum.WR.getType())) {
            return false;
        }
        if (TextUtils.equals(schemaBean.getType(), DataTypeEnum.OBJ.getType())) {
            String schemaType = schemaBean.getSchemaType();
            if (TextUtils.equals(schemaType, "bool")) {
                // For bool, the exact string "toggle" passes as well as any Boolean, while every
                // other string or type fails.
                if ((value instanceof String) && TextUtils.equals("toggle", (String) value)) {
                    return true;
                }
                if (!(value instanceof Boolean)) {
                    return false;
                }
            } else if (TextUtils.equals(schemaType, "enum")) {
                // The check uses String.valueOf(value), so any object whose string form is in the
                // range passes. A missing enum schema or range fails.
                String enumValue = String.valueOf(value);
                EnumSchemaBean enumSchema = SchemaMapper.toEnumSchema(schemaBean.getProperty());
                if (enumSchema == null || enumSchema.getRange() == null || !enumSchema.getRange().contains(enumValue)) {
                    return false;
                }
            } else if (TextUtils.equals(schemaType, "string")) {
                // Only String is accepted, and its length may equal maxlen but not exceed it: with
                // maxlen 5, "abcde" passes and "abcdef" fails.
                if (!(value instanceof String)) {
                    return false;
                }
                String stringValue = String.valueOf(value);
                StringSchemaBean stringSchema = SchemaMapper.toStringSchema(schemaBean.getProperty());
                if (stringValue.length() > stringSchema.getMaxlen()) {
                    return false;
                }
            } else if (TextUtils.equals(schemaType, "value")) {
                // Only Integer passes, so a Long or Double holding the same number is rejected.
                // The bounds are inclusive: with min 0 and max 100, both 0 and 100 pass and 101
                // fails.
                if (!(value instanceof Integer)) {
                    return false;
                }
                int intValue = ((Integer) value).intValue();
                ValueSchemaBean valueSchema = SchemaMapper.toValueSchema(schemaBean.getProperty());
                if (intValue < valueSchema.getMin() || intValue > valueSchema.getMax()) {
                    return false;
                }
            } else if (TextUtils.equals(schemaType, "bitmap")) {
                BitmapSchemaBean bitmapSchema = SchemaMapper.toBitmapSchema(schemaBean.getProperty());
                if (!(value instanceof Integer)) {
                    return false;
                }
                int bitmapValue = ((Integer) value).intValue();
                // The value must fit in maxlen bits: maxlen 3 gives 1 << 3 = 8, so 0 through 7
                // pass, 8 fails, and any negative value fails.
                if (bitmapValue < 0 || bitmapValue >= (1 << bitmapSchema.getMaxlen())) {
                    return false;
                }
            } else {
                // An obj schema whose schemaType matches none of the five names, including null,
                // fails.
                return false;
            }
        } else if (TextUtils.equals(DataTypeEnum.RAW.getType(), schemaBean.getType())) {
            // Raw values are checked through their string form, which must be hex and of even
            // length; any three-character string fails on length alone.
            if (!HexUtils.isHexString(String.valueOf(value)) || String.valueOf(value).length() % 2 == 1) {
                return false;
            }
        } else if (!TextUtils.equals(schemaBean.getType(), DataTypeEnum.FILE.getType()) || TextUtils.isEmpty(String.valueOf(value))) {
            return false;
        }
        return true;
    }
}
