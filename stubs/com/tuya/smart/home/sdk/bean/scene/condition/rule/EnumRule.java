package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.Arrays;

/** Stands in for the cloud SDK's enum rule: key equal to one of its values. */
public class EnumRule extends Rule {
    public static EnumRule newInstance(String key, String value) {
        EnumRule rule = new EnumRule();
        rule.expr = Arrays.asList("$" + key, "==", value);
        return rule;
    }
}
