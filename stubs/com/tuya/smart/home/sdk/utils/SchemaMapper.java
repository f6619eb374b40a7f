// Stand-in for the vendor SDK's schema helper: reads a data point schema's "property" JSON into the
// bean of its kind (null when there is none).
package com.tuya.smart.home.sdk.utils;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.BitmapSchemaBean;
import com.tuya.smart.android.device.bean.EnumSchemaBean;
import com.tuya.smart.android.device.bean.StringSchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;

public class SchemaMapper {

    public static EnumSchemaBean toEnumSchema(String property) {
        return JSON.parseObject(property, EnumSchemaBean.class);
    }

    public static StringSchemaBean toStringSchema(String property) {
        return JSON.parseObject(property, StringSchemaBean.class);
    }

    public static ValueSchemaBean toValueSchema(String property) {
        return JSON.parseObject(property, ValueSchemaBean.class);
    }

    public static BitmapSchemaBean toBitmapSchema(String property) {
        return JSON.parseObject(property, BitmapSchemaBean.class);
    }
}
