package unnamed

/** Event bus payload sent after IHC devices were imported; [type] is the import type, if any. */
class IhcImportEvent @JvmOverloads constructor(val type: String? = null)
