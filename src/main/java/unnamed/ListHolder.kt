package unnamed

@JvmInline
internal value class ListHolder<E> (private val holder: Any? = null) {
    /**
     * If the holder is empty, the [element] becomes the single held value.
     * Otherwise, the [element] is added to an [ArrayList], which becomes the held value.
     */
    @Suppress("UNCHECKED_CAST")
    fun append(element: E): ListHolder<E> =
            if (holder == null) ListHolder(element)  // initial element, can hold single values
            else if (holder is ArrayList<*>) { // already an array list -- append to it
                (holder as ArrayList<E>).add(element)
                // The element is appended in place, so older ListHolder values sharing this list
                // see it too.
                ListHolder(holder)
            } else { // a single element, replace it with an array list
                // A second element promotes the single value to a list, keeping insertion order.
                val list = ArrayList<E>(4)
                list.add(holder as E)
                list.add(element)
                ListHolder(list)
            }
}
