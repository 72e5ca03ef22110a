/*
 * Checks that a Task written to an Android Parcel and read back through Task.CREATOR equals the
 * original. One case fills every field. The other leaves the nullable date, time and created
 * values out and uses reminder lists of one and of zero entries. Robolectric supplies a working
 * Parcel, and the AppStateRule wraps each test.
 */
package app.task.parcel

import android.os.Parcel
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class TaskParcelTest {

    @get:Rule
    val app = AppStateRule()

    private fun roundTrip(task: Task): Task {
        val parcel = Parcel.obtain()
        try {
            task.writeToParcel(parcel, 0)
            // Writing leaves the read position at the end of the data, so it is reset to 0 before
            // createFromParcel reads the task back.
            parcel.setDataPosition(0)
            return Task.CREATOR.createFromParcel(parcel)
        } finally {
            // Recycling in finally returns the parcel to the pool even when writing or reading
            // throws.
            parcel.recycle()
        }
    }

    @Test
    fun parcelRoundTripKeepsEveryField() {
        val task = Task(7, "Call Ann", "about Friday", true, true, 1_700_000_000_000, 30_600_000,
            4_000_000, 1_699_000_000_000, listOf(3_000_000, 7_000_000))

        assertEquals(task, roundTrip(task))
    }

    @Test
    fun parcelRoundTripKeepsMissingValues() {
        val oneReminder = Task(1, "a", "", false, false, null, null, 100, null, listOf(1_000_000))
        // The empty reminder list is the zero-length case, tested alongside the single-element
        // list.
        val noReminders = oneReminder.copy(reminders = emptyList())

        assertEquals(oneReminder, roundTrip(oneReminder))
        assertEquals(noReminders, roundTrip(noReminders))
    }
}
