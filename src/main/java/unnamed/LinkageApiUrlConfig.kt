/*
 * Supplies the scene/linkage module's server APIs as (API name, version) string pairs through the
 * IAtopUrlConfig getters. Each getter returns the current value of one mutable @JvmField property,
 * so reassigning a field from Kotlin or Java changes what the matching getter returns from then
 * on. Several fields hold identical pairs under different names, so changing one leaves its twin's
 * getter on the old value.
 */
package unnamed

import com.tuya.smart.scene.api.service.IAtopUrlConfig

object LinkageApiUrlConfig : IAtopUrlConfig {

    /**
     * functionListV3 and functionListV3Alt hold equal pairs but are separate fields: i() reads the
     * first and j() reads the second.
     */
    @JvmField var functionListV3 = Pair("tuya.m.linkage.function.list", "3.0")
    @JvmField var functionListV3Alt = Pair("tuya.m.linkage.function.list", "3.0")
    @JvmField var ruleTrigger = Pair("tuya.m.linkage.rule.trigger", "1.0")
    /**
     * ruleRemove (read by c()) and ruleRemoveAlt (read by b()) start out equal, so both must be
     * reassigned to move every rule-remove getter to a new version.
     */
    @JvmField var ruleRemove = Pair("tuya.m.linkage.rule.remove", "1.0")
    @JvmField var ruleRemoveAlt = Pair("tuya.m.linkage.rule.remove", "1.0")
    /**
     * Batch removal uses a separate API name and is returned by a().
     */
    @JvmField var ruleRemoveBatch = Pair("tuya.m.linkage.rule.removeBatch", "1.0")
    @JvmField var ruleSimpleQuery = Pair("tuya.m.linkage.rule.simple.query", "5.0")
    @JvmField var ruleDetailFind = Pair("tuya.m.linkage.rule.detail.find", "3.0")
    /**
     * ruleSave backs F() and ruleSaveAlt backs C(); both start as version 5.0 of the same API.
     */
    @JvmField var ruleSave = Pair("tuya.m.linkage.rule.save", "5.0")
    @JvmField var ruleSaveAlt = Pair("tuya.m.linkage.rule.save", "5.0")
    /**
     * conditionSource backs m(); conditionAll, further down, backs k().
     */
    @JvmField var conditionSource = Pair("tuya.m.linkage.condition.source", "4.0")
    /**
     * devList backs l(), devGroupList backs h() and condDevList backs u().
     */
    @JvmField var devList = Pair("tuya.m.linkage.dev.list", "2.0")
    @JvmField var devGroupList = Pair("tuya.m.linkage.dev.group.list", "3.0")
    @JvmField var condDevList = Pair("tuya.m.linkage.cond.dev.list", "1.0")
    /**
     * The three weather fields use the tuya.p prefix rather than tuya.m; they back s(), t() and
     * r().
     */
    @JvmField var weatherCityPosition = Pair("tuya.p.weather.city.info.position", "1.0")
    @JvmField var weatherCityList = Pair("tuya.p.weather.city.info.list", "1.0")
    @JvmField var weatherCityId = Pair("tuya.p.weather.city.info.id", "1.0")
    @JvmField var passPositionReport = Pair("tuya.m.linkage.pass.position.report", "1.0")
    @JvmField var conditionAll = Pair("tuya.m.linkage.condition.all", "3.0")
    @JvmField var ruleSort = Pair("tuya.m.linkage.rule.sort", "1.0")
    /**
     * ruleEnable and ruleEnableV2 share one API name at versions 1.0 and 2.0 and are returned by
     * e() and f(); ruleDisable backs d().
     */
    @JvmField var ruleEnable = Pair("tuya.m.linkage.rule.enable", "1.0")
    @JvmField var ruleDisable = Pair("tuya.m.linkage.rule.disable", "1.0")
    @JvmField var ruleEnableV2 = Pair("tuya.m.linkage.rule.enable", "2.0")
    @JvmField var sceneGroupAlloc = Pair("tuya.m.device.scene.group.alloc", "1.0")
    @JvmField var resCoverList = Pair("tuya.m.linkage.res.cover.list", "2.0")
    /**
     * recomRuleList (v()) and recomRuleListV4 (w()) are versions 3.0 and 4.0 of one API.
     */
    @JvmField var recomRuleList = Pair("tuya.m.linkage.recom.rule.list", "3.0")
    @JvmField var recomRuleListV4 = Pair("tuya.m.linkage.recom.rule.list", "4.0")
    @JvmField var recommendDevList = Pair("tuya.m.linkage.recommend.dev.list", "1.0")
    @JvmField var recommendDetail = Pair("tuya.m.linkage.recommend.detail", "1.0")
    @JvmField var recomRuleHandle = Pair("tuya.m.linkage.recom.rule.handle", "2.0")
    /**
     * topRecommendRuleList backs q() and topRecommendRuleRemove backs H().
     */
    @JvmField var topRecommendRuleList = Pair("tuya.m.linkage.top.recommend.rule.list", "1.0")
    @JvmField var topRecommendRuleRemove = Pair("tuya.m.linkage.top.recommend.rule.remove", "1.0")
    @JvmField var authChildRule = Pair("tuya.m.linkage.auth.child.rule", "1.0")
    /**
     * recomLibraryMatch backs D() at 1.0 and recomLibraryMatchV2 backs E() at 2.0.
     */
    @JvmField var recomLibraryMatch = Pair("tuya.m.linkage.recom.library.match", "1.0")
    @JvmField var recomLibraryMatchV2 = Pair("tuya.m.linkage.recom.library.match", "2.0")
    /**
     * In field order, the three log queries back o(), n() and p().
     */
    @JvmField var logInfoQuery = Pair("tuya.m.linkage.log.info.query", "1.0")
    @JvmField var logInfoDevQuery = Pair("tuya.m.linkage.log.info.dev.query", "1.0")
    @JvmField var logDetailQuery = Pair("tuya.m.linkage.log.detail.query", "1.0")
    @JvmField var voiceTimesCount = Pair("tuya.m.mobile.voice.times.count", "1.0")
    @JvmField var notificationSubscribeInfo = Pair("tuya.m.notification.subscribe.info", "1.0")
    @JvmField var appThirdPartyInfo = Pair("tuya.m.app.third.party.info", "4.0")
    @JvmField var voiceConfigUserQuery = Pair("tuya.m.linkage.voice.config.user.query", "1.0")
    @JvmField var notificationSubscribeLinkageUsage = Pair("tuya.m.notification.subscribe.linkage.usage", "1.0")
    @JvmField var facePersonGroupGet = Pair("tuya.m.ai.face.person.group.get", "1.0")
    @JvmField var recomQueryCollection = Pair("tuya.m.linkage.recom.query.collection", "1.0")
    @JvmField var mallSiteAccess = Pair("tuya.mall.public.app.site.access", "1.0")
    @JvmField var commodityUrlGet = Pair("tuya.seller.commodity.url.get", "1.0")
    @JvmField var ruleQueryCount = Pair("tuya.m.linkage.rule.query.count", "1.0")
    @JvmField var commonLeadTip = Pair("tuya.m.common.lead.tip", "1.0")

    /**
     * Each getter is a single-expression body, so every call reads the field afresh instead of
     * using a value captured at startup.
     */
    override fun A(): Pair<String, String> = ruleSimpleQuery

    override fun B(): Pair<String, String> = recomRuleHandle

    override fun C(): Pair<String, String> = ruleSaveAlt

    override fun D(): Pair<String, String> = recomLibraryMatch

    override fun E(): Pair<String, String> = recomLibraryMatchV2

    override fun F(): Pair<String, String> = ruleSave

    override fun G(): Pair<String, String> = ruleSort

    override fun H(): Pair<String, String> = topRecommendRuleRemove

    override fun a(): Pair<String, String> = ruleRemoveBatch

    override fun b(): Pair<String, String> = ruleRemoveAlt

    override fun c(): Pair<String, String> = ruleRemove

    override fun d(): Pair<String, String> = ruleDisable

    override fun e(): Pair<String, String> = ruleEnable

    override fun f(): Pair<String, String> = ruleEnableV2

    override fun g(): Pair<String, String> = ruleTrigger

    override fun h(): Pair<String, String> = devGroupList

    override fun i(): Pair<String, String> = functionListV3

    override fun j(): Pair<String, String> = functionListV3Alt

    override fun k(): Pair<String, String> = conditionAll

    override fun l(): Pair<String, String> = devList

    override fun m(): Pair<String, String> = conditionSource

    override fun n(): Pair<String, String> = logInfoDevQuery

    override fun o(): Pair<String, String> = logInfoQuery

    override fun p(): Pair<String, String> = logDetailQuery

    override fun q(): Pair<String, String> = topRecommendRuleList

    override fun r(): Pair<String, String> = weatherCityId

    override fun s(): Pair<String, String> = weatherCityPosition

    override fun t(): Pair<String, String> = weatherCityList

    override fun u(): Pair<String, String> = condDevList

    override fun v(): Pair<String, String> = recomRuleList

    override fun w(): Pair<String, String> = recomRuleListV4

    override fun x(): Pair<String, String> = authChildRule

    override fun y(): Pair<String, String> = ruleDetailFind

    override fun z(): Pair<String, String> = resCoverList
}
