package unnamed

/** The same result wrapper as Resource, under the name the hosting and skill code uses. */
typealias Resource3<T> = Resource<T>
