package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.Arrays;

/** Stands in for the cloud SDK's value rule: key, comparison operator and number. */
public class ValueRule extends Rule {
    public static ValueRule newInstance(String key, String operator, int value) {
        ValueRule rule = new ValueRule();
        rule.expr = Arrays.asList("$" + key, operator, value);
        return rule;
    }
}
