/*
 * Checks that MainHandlers.createHandler binds its Handler to the given Looper and that messages
 * sent through it are marked asynchronous, which lets them pass the looper's sync barriers.
 */
package app.threading

import android.os.Looper
import android.os.Message
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class MainHandlersTest {

    @get:Rule
    val app = AppStateRule()

    @Test
    fun createHandlerGivesAnAsynchronousHandlerOnTheLooper() {
        val handler = MainHandlers.createHandler(Looper.getMainLooper())
        assertSame(Looper.getMainLooper(), handler.looper)
        val message = Message.obtain(handler)
        handler.sendMessage(message)
        // The flag is read after sendMessage because an asynchronous Handler marks each message as
        // it enqueues it.
        assertTrue(message.isAsynchronous)
    }
}
