package app.channel

/**
 * The result of a receive: the element, or [ClosedResult] once the channel is closed. A plain class
 * (not kotlinx's inline ChannelResult), so that the Java nodes of this package can build it.
 */
class ChannelResult<out T>(@JvmField val holder: Any?) {
    val isSuccess: Boolean get() = holder !is ClosedResult
    val isClosed: Boolean get() = holder is ClosedResult

    @Suppress("UNCHECKED_CAST")
    fun getOrNull(): T? = if (holder !is ClosedResult) holder as T else null

    @Suppress("UNCHECKED_CAST")
    fun getOrThrow(): T {
        if (holder is ClosedResult) throw holder.cause ?: IllegalStateException("Trying to call 'getOrThrow' on a closed channel")
        return holder as T
    }

    fun exceptionOrNull(): Throwable? = (holder as? ClosedResult)?.cause

    override fun equals(other: Any?): Boolean = other is ChannelResult<*> && other.holder == holder
    override fun hashCode(): Int = holder.hashCode()
    override fun toString(): String = if (holder is ClosedResult) holder.toString() else "Value($holder)"
}

/** The holder of a [ChannelResult] whose channel was closed, with or without a [cause]. */
class ClosedResult(@JvmField val cause: Throwable?) {
    override fun equals(other: Any?): Boolean = other is ClosedResult && other.cause == cause
    override fun hashCode(): Int = cause.hashCode()
    override fun toString(): String = "Closed($cause)"
}
