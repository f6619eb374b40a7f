// Stand-in for the business library's parsed device (outside code): reads the device's dp schema
// (SchemaBean, schemaType bool/value/enum/string) and its current dps into one parse bean a dp, in
// schema order. The switch dp is the first bool dp. Light colour parsing is not done.
package com.tuya.smart.commonbiz.bean;

import com.alibaba.fastjson.JSON;
import com.tuya.smart.android.device.bean.EnumSchemaBean;
import com.tuya.smart.android.device.bean.SchemaBean;
import com.tuya.smart.android.device.bean.ValueSchemaBean;
import com.tuya.smart.home.sdk.utils.SchemaMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ClientParseBean implements IClientParseBean {
    private final List<IDpParseBean> dpParseBeans = new ArrayList<>();

    public ClientParseBean(Map<String, SchemaBean> schemaMap, Map<String, Object> dps, Map<String, String> dpName) {
        if (schemaMap == null) return;
        for (SchemaBean schema : schemaMap.values()) {
            String name = dpName != null && dpName.get(schema.getId()) != null ? dpName.get(schema.getId()) : schema.getName();
            Object cur = dps != null ? dps.get(schema.getId()) : null;
            String type = schema.getSchemaType();
            DpParseBean bean;
            if ("bool".equals(type)) {
                bean = new BoolDp();
            } else if ("value".equals(type)) {
                ValueSchemaBean v = schema.getProperty() != null ? SchemaMapper.toValueSchema(schema.getProperty()) : new ValueSchemaBean();
                bean = new NumDpParseBean(v.getMin(), v.getMax(), v.getStep(), v.getScale(), v.getUnit());
            } else if ("enum".equals(type)) {
                EnumSchemaBean e = schema.getProperty() != null ? SchemaMapper.toEnumSchema(schema.getProperty()) : null;
                ArrayList<Object> range = new ArrayList<>(e != null && e.getRange() != null ? e.getRange() : Collections.emptyList());
                ArrayList<String> names = new ArrayList<>();
                for (Object o : range) names.add(String.valueOf(o));
                bean = new EnumDpParseBean(range, names);
            } else if ("string".equals(type)) {
                bean = new DpParseBean();
            } else {
                continue;
            }
            bean.dpId = schema.getId();
            bean.type = type;
            bean.name = name;
            bean.curDpValue = cur;
            dpParseBeans.add(bean);
        }
    }

    @Override
    public List<IDpParseBean> getDpParseBeanList() {
        return dpParseBeans;
    }

    @Override
    public IDpParseBean getSwitchDpParseBean() {
        for (IDpParseBean bean : dpParseBeans) {
            if ("bool".equals(bean.getType())) return bean;
        }
        return null;
    }

    /** One parsed dp: its id, type, name and current value. */
    public static class DpParseBean implements IDpParseBean {
        String dpId;
        String type;
        String name;
        Object curDpValue;

        @Override public String getDpId() { return dpId; }
        @Override public String getType() { return type; }
        @Override public String getName() { return name; }
        @Override public Object getCurDpValue() { return curDpValue; }
        @Override public String getDps() { return getDps(curDpValue); }
        @Override public void updateCurDpValue(Object value) { this.curDpValue = value; }

        @Override
        public String getDps(Object value) {
            return JSON.toJSONString(Collections.singletonMap(dpId, value));
        }
    }

    static class BoolDp extends DpParseBean implements IBoolDpParseBean {
        /** A bool dp's operation toggles it. */
        @Override
        public String getDps() {
            return getDps(!Boolean.TRUE.equals(curDpValue));
        }
    }
}
