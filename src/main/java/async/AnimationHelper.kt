package async

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The app's one way to start its suspend-lambda classes (`X(...) : suspend (CoroutineScope) -> Unit`) from Java.
 */
object AnimationHelper {

    /**
     * Launches [block] in [scope], adding [context] to the scope's own. [mask] is the default-argument bits of the
     * Kotlin call that this stands for; a null context already tells the one that matters.
     */
    @JvmStatic
    fun launch(
        scope: CoroutineScope,
        context: CoroutineContext?,
        block: suspend CoroutineScope.() -> Unit,
        @Suppress("UNUSED_PARAMETER") mask: Int,
    ): Job =
        scope.launch(context ?: EmptyCoroutineContext, block = block)
}
