/*
 * Builds main-thread Handlers whose messages are asynchronous where possible, and keeps a
 * coroutine dispatcher over one made for the main looper.
 */
package app.threading

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.HandlerDispatcher
import kotlinx.coroutines.android.asCoroutineDispatcher

object MainHandlers {
    // Stays null when the main-thread handler cannot be created
    private val main: HandlerDispatcher? = runCatching {
        createHandler(Looper.getMainLooper()).asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    @JvmStatic
    fun createHandler(looper: Looper): Handler {
        // API 28 and later call Handler.createAsync through reflection.
        return if (Build.VERSION.SDK_INT >= 28) {
            Handler::class.java.getDeclaredMethod("createAsync", Looper::class.java)
                .invoke(null, looper) as Handler
        } else {
            // Older versions pass true to the constructor taking an async flag; only a missing
            // constructor falls back to a plain Handler, and other reflection errors propagate.
            try {
                val createAsync = Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    java.lang.Boolean.TYPE
                )
                createAsync.newInstance(looper, null, true)
            } catch (unused: NoSuchMethodException) {
                Handler(looper)
            }
        }
    }
}
