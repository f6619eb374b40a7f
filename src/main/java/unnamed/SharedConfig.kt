package unnamed

/**
 * The pairing configuration that every pairing page shares: which pairing modes the product being
 * paired supports (from its catalog entry) and the guide page of a mode it does not support.
 */
class SharedConfig {
    /** Guide pages by pairing mode, for modes the product leaves to a guide. */
    val guideUrls = HashMap<Int, String>()

    fun isConfigTypeSupported(type: Int): Boolean =
        ActivationPrefs.categoryBean?.linkModeTypes?.contains(type) == true

    fun getConfigGuideUrl(type: Int): String? = guideUrls[type]
}
