/*
 * A ChannelResult wraps whatever a receive produced, and isClosed is true only when that holder is
 * a ClosedResult; both classes compare by their single field.
 */
package app.channel

/**
 * The result of a receive: the element, or [ClosedResult] once the channel is closed. A plain class
 * (not kotlinx's inline ChannelResult), so that the Java nodes of this package can build it.
 */
class ChannelResult<out T>(@JvmField val holder: Any?) {
    val isClosed: Boolean get() = holder is ClosedResult

    override fun equals(other: Any?): Boolean = other is ChannelResult<*> && other.holder == holder
    /**
     * Kotlin's hashCode on a null holder returns 0, so a null element still hashes, and equal
     * holders give equal hashes as equals requires.
     */
    override fun hashCode(): Int = holder.hashCode()
    override fun toString(): String = if (holder is ClosedResult) holder.toString() else "Value($holder)"
}

/** The holder of a [ChannelResult] whose channel was closed, with or without a [cause]. */
class ClosedResult(@JvmField val cause: Throwable?) {
    override fun equals(other: Any?): Boolean = other is ClosedResult && other.cause == cause
    override fun hashCode(): Int = cause.hashCode()
    override fun toString(): String = "Closed($cause)"
}
