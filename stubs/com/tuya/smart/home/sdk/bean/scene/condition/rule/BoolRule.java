package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.Arrays;

/** Stands in for the cloud SDK's bool rule: key equal to true or false. */
public class BoolRule extends Rule {
    public static BoolRule newInstance(String key, boolean value) {
        BoolRule rule = new BoolRule();
        rule.expr = Arrays.asList("$" + key, "==", value);
        return rule;
    }
}
