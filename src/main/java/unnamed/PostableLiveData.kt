package unnamed

/** The live data that view models post request states to (the same as StateLiveData). */
typealias PostableLiveData<T> = StateLiveData<T>
