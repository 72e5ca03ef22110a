/*
 * Adapts two kinds of source to one Flow type; the private mode, set by whichever public
 * constructor ran, picks the collect path.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS", "CANNOT_OVERRIDE_INVISIBLE_MEMBER", "EXPOSED_FUNCTION_RETURN_TYPE", "EXPOSED_PARAMETER_TYPE", "EXPOSED_PROPERTY_TYPE", "EQUALS_MISSING")

package app.datastore.flow

import kotlinx.coroutines.flow.internal.SafeCollector
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

// Mode 0 unwraps store states from a delegate flow; mode 1 runs a producer block.
internal class FlowAdapter private constructor(
    private val mode: Int,
    private val producer: Any
) : Flow<Any?> {

    constructor(delegate: Flow<Any?>) : this(0, delegate)
    constructor(block: suspend (FlowCollector<Any?>) -> Unit) : this(1, block)

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Delegate states go through UnwrapCollector, so the collector receives plain values and
        // failure states surface as exceptions.
        if (mode == 0) {
            (producer as Flow<StoreState>).collect(UnwrapCollector(collector))
        } else {
            // SafeCollector checks the block's emissions against the collecting coroutine's
            // context; the finally releases it even when the block throws.
            val checked = SafeCollector(collector, coroutineContext)
            try {
                (producer as suspend (FlowCollector<Any?>) -> Unit).invoke(checked)
            } finally {
                checked.releaseIntercepted()
            }
        }
    }
}
