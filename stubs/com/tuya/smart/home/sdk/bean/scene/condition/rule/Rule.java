package com.tuya.smart.home.sdk.bean.scene.condition.rule;

import java.util.List;

/** Stands in for the cloud SDK's condition rule: an expression such as ["$dp1", "<", 30]. */
public class Rule {
    protected List<Object> expr;

    public List<Object> getExpr() {
        return expr;
    }
}
