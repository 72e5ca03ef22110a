/*
 * Callers must keep the returned holder. Only an existing ArrayList is changed in place; a null or
 * single-element holder is replaced by a new value.
 */
package app.support

/**
 * A list of undelivered elements kept without allocating for the common cases: null when empty, the
 * element itself when there is one, an ArrayList beyond that.
 */
object DelegatedArrayList {
    @JvmStatic
    fun addToUndelivered(list: Any?, e: Any): Any? = when (list) {
        null -> e
        is ArrayList<*> -> {
            @Suppress("UNCHECKED_CAST")
            (list as ArrayList<Any>).add(e)
            list
        }
        else -> arrayListOf(list, e)
    }
}
