package unnamed

object ClassNames {
    fun simpleName(any: Any): String = any.javaClass.simpleName
}
