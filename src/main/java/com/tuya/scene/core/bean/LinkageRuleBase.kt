/*
 * A mutable, serializable holder for a linkage rule that answers each ILinkageRule query by
 * returning the property of the same name. A new instance starts disabled, with matchType set to
 * MatchType.ANY.type and auditStatus set to AuditStatus.PENDING.status. Every other field starts
 * as null until a caller assigns it. The getters add no logic, so values are returned exactly as
 * they were stored.
 */
package com.tuya.scene.core.bean

import com.tuya.scene.core.model.IAction
import com.tuya.scene.core.model.ICondition
import com.tuya.scene.core.model.ILinkageRule
import com.tuya.scene.core.model.IPreCondition

import java.io.Serializable

import unnamed.AuditStatus
import unnamed.MatchType

/**
 * Open so it can be subclassed. Java serialization succeeds only if the objects held in the
 * condition, action and pre-condition lists are serializable too.
 */
open class LinkageRuleBase : ILinkageRule, Serializable {
    /**
     * Id of linkage
     */
    var id: String? = null

    /**
     * the uid within linkage
     */
    var uid: String? = null

    /**
     * the ownerId within linkage
     */
    var ownerId: String? = null

    /**
     * the name of linkage
     */
    var name: String? = null

    /**
     * whether the scene is enabled
     */
    var enabled = false

    /**
     * the match type
     */
    var matchType = MatchType.ANY.type

    /**
     * the attribute
     */
    var attribute: Int? = null

    /**
     * the rule type
     */
    var ruleType: Int? = null

    /**
     * the rule genre
     */
    var ruleGenre: Int? = null

    /**
     * the match status
     */
    var matchStatus: Int? = null

    /**
     * the order weight
     */
    var orderWeight: Int? = null

    /**
     * the audit status
     */
    var auditStatus = AuditStatus.PENDING.status

    /**
     * condition list
     */
    var conditions: List<ICondition>? = null

    /**
     * action List
     */
    var actions: List<IAction>? = null

    /**
     * IPreCondition list
     */
    var preConditions: List<IPreCondition>? = null

    override fun id(): String? {
        return id
    }

    override fun uid(): String? {
        return uid
    }

    override fun ownerId(): String? {
        return ownerId
    }

    override fun name(): String? {
        return name
    }

    override fun enabled(): Boolean {
        return enabled
    }

    /**
     * One of three non-null results, along with enabled() and auditStatus(), because those fields
     * have defaults instead of null.
     */
    override fun matchType(): Int {
        return matchType
    }

    override fun attribute(): Int? {
        return attribute
    }

    override fun ruleType(): Int? {
        return ruleType
    }

    override fun ruleGenre(): Int? {
        return ruleGenre
    }

    override fun matchStatus(): Int? {
        return matchStatus
    }

    override fun orderWeight(): Int? {
        return orderWeight
    }

    override fun auditStatus(): Int {
        return auditStatus
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes through a mutable list
     * are seen here.
     */
    override fun conditions(): List<ICondition>?{
        return conditions
    }

    override fun actions(): List<IAction>?{
        return actions
    }

    override fun preConditions(): List<IPreCondition>? {
        return preConditions
    }
}
