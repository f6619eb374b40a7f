package unnamed

/**
 * Chooses how the delay between retries grows.
 */
enum class BackoffType {
    EXPONENTIAL,  // 指数退避
    LINEAR,       // 线性退避
}
