package unnamed

/**
 * 单例持有者
 *
 * @param T 单例类型
 * @param A 单例创建参数类型
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {
    // 创建单例参数,一般创建单例类的lambda表达式
    private var creator: ((A) -> T)? = creator

    // 单例实例
    @Volatile
    private var instance: T? = null

    /**
     * 获取实例
     *
     * @param arg 创建单例所需的参数
     * @return 单例实例
     */
    fun getInstance(arg: A): T {
        // The volatile read skips the lock once set; the second check inside the lock stops two
        // threads from both creating.
        return instance ?: synchronized(this) {
            // After the first creation instance is set, so creator is never reached again and can
            // be released.
            instance ?: creator!!(arg).also {
                instance = it
                // 引用计数-1
                creator = null
            }
        }
    }

    /**
     * 获取实例(另一种方式)
     */
    fun getInstance2(arg: A): T =
        instance ?: synchronized(this) {
            // Unlike getInstance, this keeps the creator referenced after the instance exists.
            instance ?: creator!!(arg).also {
                instance = it
            }
        }

}
