/*
 * Tests the task details dialog opened from MainActivity on a stored task. Each edit to a control
 * is written to the task's row and read back through the view model's live query, and alarms are
 * re-armed to match. Helpers store a task, open the dialog, wait on taskLiveData until a condition
 * holds and poll the shadow AlarmManager for an expected count. The last test calls
 * TaskViewModel.updateTask directly to check which fields each mask lets through.
 */
package app.sampler

import android.app.AlarmManager
import android.content.Context
import android.view.View
import app.alarm.AlarmScheduler
import app.data.TaskRepository
import app.reminder.notify.ReminderScheduler
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import app.util.formatDate
import app.util.formatTime
import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity
import java.util.Calendar
import java.util.TimeZone
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import testing.AppStateRule
import testing.pickDate
import testing.poll

@RunWith(RobolectricTestRunner::class)
class TaskDetailsDialogTest {

    @get:Rule
    val app = AppStateRule()

    private val repository get() = GlobalContext.get().get<TaskRepository>()

    // Tomorrow at local midnight, 9:30 as the app stores a time of day, a reminder and a repeat of the lists shown.
    private val tomorrow get() = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_MONTH, 1)
        set(Calendar.HOUR_OF_DAY, 0); set(Calendar.MINUTE, 0); set(Calendar.SECOND, 0); set(Calendar.MILLISECOND, 0)
    }.timeInMillis
    /**
     * 9:30 as 34_200_000 ms into the day, less the zone's raw offset.
     */
    private val nineThirty get() = 34_200_000L - TimeZone.getDefault().rawOffset

    /**
     * The default is an open, favourite task for tomorrow at 9:30, with one repeat and one
     * reminder. The copy carries the id returned by the insert.
     */
    private fun store(task: Task = Task(0, "Pay rent", "before noon", false, true, tomorrow,
        nineThirty, 1_000_000, 42, listOf(3_000_000))): Task = runBlocking {
        task.copy(id = repository.insert(task))
    }

    /** Opens the dialog for [task] as the app does: MainActivity.showTaskDetails, as a row tap or a notification. */
    private fun open(task: Task): TaskDetailsDialogFragment {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.showTaskDetails(task)
        // Runs the dialog's transaction now so the fragment can be found by tag, then waits for
        // the first value of its live query.
        activity.supportFragmentManager.executePendingTransactions()
        val dialog = activity.supportFragmentManager.findFragmentByTag(TaskDetailsDialogFragment.TAG) as TaskDetailsDialogFragment
        app.await(dialog.viewModel.taskLiveData)
        return dialog
    }

    /** The dialog's task as stored (Room's live query of its row), once [done] holds for it. */
    private fun TaskDetailsDialogFragment.stored(done: (Task?) -> Boolean) = app.await(viewModel.taskLiveData, done)

    private fun TaskDetailsDialogFragment.closed(): Boolean {
        // Dismissal is posted to the main looper, and idling lets it finish before isAdded is
        // read.
        ShadowLooper.idleMainLooper()
        return !isAdded
    }

    /** The number of alarms set, once it is [expected] or the wait is over (re-arming follows the store). */
    private fun alarms(expected: Int): Int {
        val alarmManager = shadowOf(GlobalContext.get().get<Context>().getSystemService(AlarmManager::class.java))
        // Returns the last count read, so a failing assertEquals shows the actual number.
        return poll({ alarmManager.scheduledAlarms.size }) { it == expected }
    }

    private fun View.chip(id: Int): View = findViewById<View>(id)!!

    @Test
    fun opensFilledWithTheStoredTask() {
        // Singapore's offset in 1970 (7:30) is not its raw offset today (8:00).
        val zone = TimeZone.getDefault()
        // The stored 9:30 is 34_200_000 − 28_800_000 = 5_400_000. Read with the 1970 offset of
        // 7:30 it would show 9:00, so the picker check below holds only if the raw offset is used.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Singapore"))
        try {
            val task = store()
            val binding = open(task).binding

            assertEquals("Pay rent", binding.taskTitleEditText.text.toString())
            assertEquals("before noon", binding.taskDescriptionEditText.text.toString())
            assertTrue(binding.btFavoritesImageView.isSelected)
            // Both sides of the text checks use the app's formatters, so it is the picker check at
            // the end that pins the time to 9:30.
            assertEquals(formatDate(tomorrow), binding.dateTextView.text.toString())
            assertEquals(formatTime(nineThirty, binding.root.context), binding.timeTextView.text.toString())
            assertTrue(binding.reminderTabGridLayout.chip(3_000_000).isSelected)
            assertFalse(binding.reminderTabGridLayout.chip(1_000_000).isSelected)
            assertTrue(binding.repeatTabGridLayout.chip(1_000_000).isSelected)
            assertFalse(binding.repeatTabGridLayout.chip(100).isSelected)
            // All four cancel buttons show because every field has a value.
            listOf(binding.cancelDateFrameLayout, binding.cancelTimeFrameLayout, binding.cancelReminderFrameLayout,
                binding.cancelRepeatFrameLayout).forEach { assertEquals(View.VISIBLE, it.visibility) }
            assertEquals(9 to 30, binding.timeTimePicker.hour to binding.timeTimePicker.minute)
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun typedTitleAndDescriptionAreStored() {
        val task = store()
        val dialog = open(task)

        dialog.binding.taskTitleEditText.setText("Pay the rent")
        // Waiting for the title to reach the row before typing the description keeps the two
        // writes apart.
        dialog.stored { it?.title == "Pay the rent" }
        dialog.binding.taskDescriptionEditText.setText("by Friday")

        // Each field is stored as typed, and the rest of the task, id included, is unchanged.
        assertEquals(task.copy(title = "Pay the rent", description = "by Friday"), dialog.stored { it?.description == "by Friday" })
    }

    @Test
    fun favouriteButtonFlipsIt() {
        val task = store()
        val dialog = open(task)

        // Favourite starts on, so one click turns it off.
        dialog.binding.btFavoritesFrameLayout.performClick()

        assertFalse(dialog.binding.btFavoritesImageView.isSelected)
        assertEquals(task.copy(isFavorite = false), dialog.stored { it?.isFavorite == false })
    }

    @Test
    fun pickedAndClearedDateIsStoredAndReArmed() {
        // A task with a time and a reminder but no date.
        val task = store(Task(0, "Call", "", false, false, null, nineThirty, 100, 1, listOf(1_000_000)))
        val dialog = open(task)
        val calendar = dialog.binding.datePickerCalendarView
        val picked = Calendar.getInstance().apply { timeInMillis = tomorrow; add(Calendar.DAY_OF_MONTH, 2) }

        pickDate(calendar, picked[Calendar.YEAR], picked[Calendar.MONTH], picked[Calendar.DAY_OF_MONTH])

        assertEquals(formatDate(picked.timeInMillis), dialog.binding.dateTextView.text.toString())
        assertEquals(task.copy(date = picked.timeInMillis), dialog.stored { it?.date != null })
        // A single alarm is expected once the task has a date.
        assertEquals(1, alarms(1))

        dialog.binding.cancelDateFrameLayout.performClick()

        // Clearing the date brings the row back to the task as first stored.
        assertEquals(task, dialog.stored { it?.date == null })
        assertEquals(View.GONE, dialog.binding.cancelDateFrameLayout.visibility)
    }

    @Test
    fun pickedTimeWithSeveralRemindersIsStoredAndArmedThenCleared() {
        val task = store(Task(0, "Call", "", false, false, tomorrow, null, 100, 1, emptyList()))
        val dialog = open(task)
        val grid = dialog.binding.reminderTabGridLayout

        dialog.binding.timeTimePicker.hour = 10
        // Only the hour is set. The picker's current minute is read back to build the expected
        // stored time.
        val time = 36_000_000L + dialog.binding.timeTimePicker.minute * 60_000L - TimeZone.getDefault().rawOffset
        // Each wait lets one change reach the row before the next click, so later updates start
        // from it.
        dialog.stored { it?.time == time }
        grid.chip(1_000_000).performClick()
        dialog.stored { it?.reminders?.size == 1 }
        grid.chip(3_000_000).performClick()

        assertEquals(task.copy(time = time, reminders = listOf(1_000_000, 3_000_000)), dialog.stored { it?.reminders?.size == 2 })
        assertEquals(formatTime(time, dialog.requireContext()), dialog.binding.timeTextView.text.toString())
        // One alarm per reminder.
        assertEquals(2, alarms(2))

        dialog.binding.cancelTimeFrameLayout.performClick()

        // Clearing the time also empties the reminders, which returns the row to the stored task
        // and cancels both alarms.
        assertEquals(task, dialog.stored { it?.time == null && it?.reminders?.isEmpty() == true })
        assertEquals(0, alarms(0))
        assertFalse(grid.chip(2_000_000).isSelected)
    }

    @Test
    fun clearRemindersStoresNone() {
        val task = store()
        val dialog = open(task)

        dialog.binding.cancelReminderFrameLayout.performClick()

        // Only the reminders list is emptied.
        assertEquals(task.copy(reminders = emptyList()), dialog.stored { it?.reminders?.isEmpty() == true })
        assertFalse(dialog.binding.reminderTabGridLayout.chip(3_000_000).isSelected)
    }

    @Test
    fun pickedAndClearedRepeatIsStoredAndReArmed() {
        val task = store(Task(0, "Water plants", "", false, false, tomorrow, nineThirty, 100, 1, emptyList()))
        val dialog = open(task)
        val grid = dialog.binding.repeatTabGridLayout

        grid.chip(4_000_000).performClick()

        assertEquals(task.copy(repeat = 4_000_000), dialog.stored { it?.repeat == 4_000_000 })
        // Only the picked chip is selected in the repeat grid.
        assertEquals(listOf(4_000_000), (0 until grid.childCount).map { grid.getChildAt(it) }.filter { it.isSelected }.map { it.id })
        // The repeat alone gives one alarm. Clearing it below restores 100 and cancels the alarm.
        assertEquals(1, alarms(1))

        dialog.binding.cancelRepeatFrameLayout.performClick()

        assertEquals(task, dialog.stored { it?.repeat == 100 })
        assertTrue(grid.chip(100).isSelected)
        assertEquals(0, alarms(0))
    }

    @Test
    fun completeStoresItCompletedAndCloses() {
        val task = store()
        val dialog = open(task)

        dialog.binding.completeButton.performClick()

        assertTrue(dialog.closed())
        // The completed flag reaches the row even though the dialog has closed.
        assertEquals(task.copy(isCompleted = true), dialog.stored { it?.isCompleted == true })
    }

    @Test
    fun deleteRemovesItAndItsAlarmsAndCloses() {
        val task = store()
        // The task's reminder and repeat alarms are armed first, two in all, so the delete can be
        // seen to cancel them.
        GlobalContext.get().get<ReminderScheduler>().scheduleReminder(task, false)
        GlobalContext.get().get<AlarmScheduler>().reschedule(task)
        assertEquals(2, alarms(2))
        val dialog = open(task)

        dialog.binding.deleteButton.performClick()

        assertTrue(dialog.closed())
        // The live query gives null once the row is gone.
        assertNull(dialog.stored { it == null })
        assertEquals(0, alarms(0))
    }

    @Test
    fun backClosesWithoutChange() {
        val task = store()
        val dialog = open(task)

        dialog.binding.backButton.performClick()

        assertTrue(dialog.closed())
        // The row read straight from the repository still equals the task as stored.
        assertEquals(task, runBlocking { repository.getTaskById(task.id) })
    }

    @Test
    fun eachControlOpensAndClosesOnlyItsPanel() {
        val binding = open(store()).binding
        // Each control is mapped to the panel it should show.
        val panels = mapOf(binding.dateLinearLayout to binding.dateMaterialCardView, binding.timeCardView to binding.timeFrameLayout,
            binding.reminderCardView to binding.reminderTabGridLayout, binding.repeatLinearLayout to binding.repeatTabGridLayout)

        panels.forEach { (control, panel) ->
            control.performClick()
            // Only this control's panel shows. A second click hides it again, leaving all four
            // hidden.
            panels.values.forEach { assertEquals(it === panel, it.visibility == View.VISIBLE) }
            control.performClick()
            panels.values.forEach { assertEquals(View.GONE, it.visibility) }
        }
    }

    /** Each caller's mask takes only its own argument; the other fields, the id and the creation date stay. */
    @Test
    fun updateMaskChangesOnlyTheFieldsItsBitsLeaveClear() {
        val task = store()
        // Koin builds the view model with the task as its parameter.
        val viewModel = GlobalContext.get().get<TaskViewModel> { ParametersHolder(mutableListOf(task)) }
        var expected = task
        fun update(mask: Int, title: String? = null, description: String? = null, isCompleted: Boolean? = null,
                   isFavorite: Boolean? = null, date: Long? = null, time: Long? = null, repeat: Int? = null,
                   reminders: ArrayList<Int>? = null, change: (Task) -> Task) {
            // Waits for the row to match the previous step, so each update starts from it.
            app.await(viewModel.taskLiveData) { it == expected }
            TaskViewModel.updateTask(viewModel, title, description, isCompleted, isFavorite, date, time, repeat, reminders, mask)
            expected = change(expected)
            assertEquals(expected, app.await(viewModel.taskLiveData) { it == expected })
        }

        // Each mask is 1023 with the changed field's bit cleared. 1021 clears 2 for title, 1019
        // clears 4 for description, 1015 clears 8 for isCompleted, 1007 clears 16 for isFavorite,
        // 991 clears 32 for date, 895 clears 128 for repeat and 511 clears 512 for reminders. 447
        // clears 64 and 512 together, for time with reminders.
        update(1021, title = "Rent") { it.copy(title = "Rent") }
        update(1019, description = "Friday") { it.copy(description = "Friday") }
        update(1007, isFavorite = false) { it.copy(isFavorite = false) }
        update(991, date = 5_000) { it.copy(date = 5_000) }
        // With the date bit clear and no date passed, the null is stored, which clears the date.
        update(991) { it.copy(date = null) }
        update(447, time = 60_000, reminders = arrayListOf(1_000_000)) { it.copy(time = 60_000, reminders = listOf(1_000_000)) }
        update(895, repeat = 2_000_000) { it.copy(repeat = 2_000_000) }
        update(511, reminders = arrayListOf()) { it.copy(reminders = emptyList()) }
        update(1015, isCompleted = true) { it.copy(isCompleted = true) }
    }
}
