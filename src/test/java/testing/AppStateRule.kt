/*
 * Shared test plumbing: a JUnit rule that clears Koin and the database after each test, plus
 * helpers that wait for asynchronous results and fire a CalendarView date pick. await keeps a
 * LiveData active with an empty observer so that its value gets computed. poll then reads it again
 * and again while idling the main looper, because Room and coroutines work on other threads and
 * post back to that looper.
 */
package testing

import android.widget.CalendarView
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.AppDatabase
import org.junit.rules.ExternalResource
import org.koin.core.context.stopKoin
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * Robolectric starts the real App, and with it Koin, for every test; the state that outlives a test in the JVM
 * (Koin's global context and the database singleton) is cleared after it.
 */
class AppStateRule : ExternalResource() {

    override fun after() {
        stopKoin()
        // The database is closed and then its reference cleared, so no later test in the same JVM
        // gets the previous test's instance.
        AppDatabase.instance?.close()
        AppDatabase.instance = null
    }

    /** Observes [data] until its value satisfies [done], running the main looper while Room queries elsewhere. */
    fun <T> await(data: LiveData<T>, done: (T?) -> Boolean = { it != null }): T? {
        // LiveData computes its value only while it has an active observer, so an empty one is
        // added here and removed in finally even when the wait throws.
        val observer = Observer<T> {}
        data.observeForever(observer)
        try {
            return poll({ data.value }, done = done)
        } finally {
            data.removeObserver(observer)
        }
    }
}

/**
 * Reads [read] until [done] holds for its value or 5 s are over, and returns the last value read. Between reads the main
 * looper runs, its clock [advanceMillis] ahead, while Room and the app's coroutines work on other threads.
 */
fun <T> poll(read: () -> T, advanceMillis: Long = 0, done: (T) -> Boolean): T {
    val end = System.currentTimeMillis() + 5_000
    while (true) {
        val value = read()
        // On timeout the last value read is returned without an error, so a caller learns that the
        // wait failed only by checking the result.
        if (done(value) || System.currentTimeMillis() >= end) return value
        ShadowLooper.idleMainLooper(advanceMillis, TimeUnit.MILLISECONDS)
        Thread.sleep(10)
    }
}

/** The calendar's own listener, as a tap on a day calls it. */
fun pickDate(calendarView: CalendarView, year: Int, month: Int, day: Int) {
    // CalendarView keeps its listener in a private delegate, so reflection reads mDelegate and
    // then walks up the delegate's class chain to the class that declares mOnDateChangeListener.
    val delegate = CalendarView::class.java.getDeclaredField("mDelegate").apply { isAccessible = true }.get(calendarView)
    var type: Class<*>? = delegate.javaClass
    while (type != null && type.declaredFields.none { it.name == "mOnDateChangeListener" }) type = type.superclass
    // type!! throws when no class in the chain declares the field.
    val listener = type!!.getDeclaredField("mOnDateChangeListener").apply { isAccessible = true }.get(delegate)
    (listener as CalendarView.OnDateChangeListener).onSelectedDayChange(calendarView, year, month, day)
}
