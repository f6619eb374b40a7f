package unnamed

/** The dealer-code screens' name for a Resource. */
typealias BusinessResult2<T> = Resource<T>
