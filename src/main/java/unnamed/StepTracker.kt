/*
 * Sends tracking events for the steps of loading a mini app. Each Step maps to a fixed event id
 * string stored in StepHashMap. track and trackWithParams both go through trackInternal, which
 * looks up that id and passes it, together with the mini app id, the optional extra id and any
 * parameters, to DebugLog.trackEvent. A shared instance is offered as DEFAULT.
 */
package unnamed

/**
 * miniApp加载过程跟踪
 *
 */
class StepTracker {

    enum class Step {
        BASE_JS_LIB,                // base js 库加载
        LANGUAGE,                   // 语言国际化非国际化处理
        MINIAPP_PACKAGE,            // miniApp 包加载
        SIGN_BASE_JS_LIB,           // base js 库验签
        SIGN_MINIAPP_PACKAGE,       // miniApp包验签
        UN_ZIP_BASE_JS_LIB,         // base js 库解压
        UN_ZIP_MINIAPP_PACKAGE,     // miniApp包解压
        LOAD_JS_WHITE_SCREEN,       // miniApp包加载白屏
    }

    /**
     * Filled when the tracker is built. Each of the eight steps gets an entry, so a lookup by Step
     * always finds an id.
     */
    private val hashes = StepHashMap()

    private class StepHashMap : HashMap<Step, String>() {

        init {
            put(Step.BASE_JS_LIB, "c563ce9fda5df1608647e5d9ead86c91")
            put(Step.LANGUAGE, "e3bdcdbf4ae6480a33a8f0cd731024da")
            put(Step.MINIAPP_PACKAGE, "ed145111504daaba7e83a6548c634afb")
            put(Step.SIGN_BASE_JS_LIB, "9032c2e4c39a13738682b7b0a7b0148d")
            put(Step.SIGN_MINIAPP_PACKAGE, "0710a2389bb83f8d7704bbdb907bb6b1")
            put(Step.UN_ZIP_BASE_JS_LIB, "f39abe7001384067b64bb30db4ba1451")
            put(Step.UN_ZIP_MINIAPP_PACKAGE, "399a1fb19be357ca90c123c453df56f6")
            put(Step.LOAD_JS_WHITE_SCREEN, "7bc0858fc881dbcae3124952d717e56e")
        }
    }

    /**
     * Same as trackWithParams, but with no extra parameters.
     */
    fun track(step: Step, miniAppId: String?, extraId: String? = null) {
        trackWithParams(step, miniAppId, extraId, null)
    }

    fun trackWithParams(step: Step, miniAppId: String?, extraId: String? = null, trackParams: Map<String, String>?) {
        trackInternal(step, miniAppId, extraId, trackParams)
    }

    private fun trackInternal(step: Step, miniAppId: String?, extraId: String? = null, trackParams: Map<String, String>?) {
        hashes[step].let {
            DebugLog.trackEvent(it, trackParams, miniAppId, extraId)
        }
    }


    companion object {

        /**
         * Created lazily under a lock with a double null check, so that racing first calls build
         * only one tracker.
         */
        private var instance: StepTracker? = null
            get() {
                if (field == null) {
                    synchronized(MiniAppPageStack::class.java) {
                        if (field == null) {
                            field = StepTracker()
                        }
                    }
                }
                return field
            }

        /**
         * Reads instance once, when the companion is initialized. The getter has just assigned it,
         * so the !! cannot throw here.
         */
        val DEFAULT: StepTracker = instance!!
    }
}
