package com.tuya.scene.core.model;

import java.util.List;

/** Stands in for the scene core library's linkage rule: a scene or automation as read-only values. */
public interface ILinkageRule {
    String id();

    String uid();

    String ownerId();

    String name();

    boolean enabled();

    int matchType();

    Integer attribute();

    Integer ruleType();

    Integer ruleGenre();

    Integer matchStatus();

    Integer orderWeight();

    int auditStatus();

    List<ICondition> conditions();

    List<IAction> actions();

    List<IPreCondition> preConditions();
}
