package testing

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.AppDatabase
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper

/**
 * Robolectric starts the real App, and with it Koin, for every test; the state that outlives a test in the JVM
 * (Koin's global context and the database singleton) is cleared after it.
 */
class AppStateRule : ExternalResource() {

    override fun after() {
        stopKoin()
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /** Observes [data] until its value satisfies [done], running the main looper while Room queries elsewhere. */
    fun <T> await(data: LiveData<T>, done: (T?) -> Boolean = { it != null }): T? {
        val observer = Observer<T> {}
        data.observeForever(observer)
        try {
            val end = System.currentTimeMillis() + 5_000
            while (!done(data.value) && System.currentTimeMillis() < end) {
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
            return data.value
        } finally {
            data.removeObserver(observer)
        }
    }
}
