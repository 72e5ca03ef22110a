/*
 * Drives the new-task dialog end to end under Robolectric. Each test opens the dialog from
 * MainActivity's tabs, types and taps on its binding's views, then checks the view model, the rows
 * stored through TaskRepository and the alarms handed to AlarmManager. The save runs off the main
 * thread, so stored rows are polled, and the main looper is idled after clicks whose effects are
 * posted to it. The controller kept by showDialog lets a test recreate the activity around the
 * open dialog.
 */
package app.newtask

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.WindowManager
import app.data.TaskRepository
import app.reminder.ReminderOption
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import repeat.RepeatType
import testing.AppStateRule
import testing.pickDate
import testing.poll

@RunWith(RobolectricTestRunner::class)
class NewTaskDialogFragmentTest {

    @get:Rule
    val app = AppStateRule()

    /**
     * Read from Koin's global context on each access rather than held in a field.
     */
    private val repository get() = GlobalContext.get().get<TaskRepository>()

    /** Opens the dialog as the app does: MainActivity's "+" tab, on the favourites page when [isFavorites]. */
    private lateinit var controller: ActivityController<MainActivity>

    /**
     * setup() takes the activity through create, start and resume. The favourites tab is clicked
     * before "+" so that the dialog opens on that page. The looper is idled so the dialog's
     * transaction has run before it is looked up by TAG.
     */
    private fun showDialog(isFavorites: Boolean = false): NewTaskDialogFragment {
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        if (isFavorites) activity.binding.favoritesTaskFrame.performClick()
        activity.binding.addNewTaskFrame.performClick()
        idle()
        return activity.supportFragmentManager.findFragmentByTag(NewTaskDialogFragment.TAG) as NewTaskDialogFragment
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * performClick returns true only when a click listener ran, so a control left without one
     * fails here rather than doing nothing.
     */
    private fun View.click(id: Int) = assertTrue(findViewById<View>(id)!!.performClick())

    /** Waits for the save, which runs on Room's executor. */
    private fun storedTasks(): List<Task> = poll({ runBlocking { repository.getAllTasks() } }) { it.isNotEmpty() }

    @Test
    fun opensWithTheKeyboardOnTheTitle() {
        val fragment = showDialog()

        assertTrue(fragment.binding.titleEditText.isFocused)
        // The mask keeps only the state bits of softInputMode and drops any adjust flags set
        // alongside them.
        val softInput = fragment.dialog!!.window!!.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_STATE
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE, softInput)
        assertFalse(fragment.viewModel.isFavorite)
    }

    @Test
    fun blankTitleIsRefused() {
        val fragment = showDialog()
        // Whitespace alone counts as a blank title.
        fragment.binding.titleEditText.setText("   ")

        fragment.binding.btSaveLinearLayout.performClick()
        // Idling runs any work the click posted to the main thread before the checks are made.
        idle()

        val error = fragment.requireContext().getString(R.string.error_empty_task_title)
        assertEquals(error, fragment.binding.titleEditText.error.toString())
        assertTrue(fragment.dialog!!.isShowing)
        assertEquals(emptyList<Task>(), runBlocking { repository.getAllTasks() })
    }

    @Test
    fun savesEveryChoiceAsOneTaskAndSchedulesItsAlarms() {
        val fragment = showDialog()
        val root = fragment.binding.root
        // The day to pick is ten days from now; only its year, month and day are passed to the
        // picker.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 10) }
        fragment.binding.titleEditText.setText("Buy milk ")
        fragment.binding.descriptionEditText.setText(" Two litres ")
        // Favourite is turned on, then the date button opens the second screen. The card clicks
        // that follow switch its panel, and doneButton returns to the first screen.
        root.click(R.id.btFavoritesImageView)
        root.click(R.id.btDatePickerImageView)
        assertEquals(View.VISIBLE, fragment.binding.secondScreenCardView.visibility)
        pickDate(fragment.binding.datePickerCalendarView, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        root.click(R.id.timeCardView)
        fragment.binding.timePicker.hour = 9
        fragment.binding.timePicker.minute = 30
        root.click(R.id.reminderCardView)
        // Both reminders are kept, in tap order, as the expected list below shows.
        fragment.binding.reminderTabGridLayout.click(ReminderOption.FIFTEEN_MINUTES_BEFORE.id)
        fragment.binding.reminderTabGridLayout.click(ReminderOption.ONE_HOUR_BEFORE.id)
        root.click(R.id.repeatCardView)
        fragment.binding.repeatTabGridLayout.click(RepeatType.EVERY_WEEK.id)
        root.click(R.id.doneButton)
        assertEquals(View.VISIBLE, fragment.binding.firstScreenCardView.visibility)

        root.click(R.id.btSaveLinearLayout)
        // single() also fails if the save wrote more than one row. The idle that follows runs the
        // dismissal posted on the main looper.
        val task = storedTasks().single()
        idle()

        // 9:30 as milliseconds into the day, less the zone's raw offset, which is the form the app
        // stores. At UTC+1 this is 34_200_000 − 3_600_000 = 30_600_000.
        val time = 9 * 3_600_000L + 30 * 60_000L - TimeZone.getDefault().rawOffset
        // Title and description come back trimmed. The id and creation date are taken from the
        // stored row, and the date from the view model that the picker set.
        val expected = Task(task.id, "Buy milk", "Two litres", false, true, fragment.viewModel.dateMillis, time,
            RepeatType.EVERY_WEEK.id, task.creationDate, listOf(ReminderOption.FIFTEEN_MINUTES_BEFORE.id, ReminderOption.ONE_HOUR_BEFORE.id))
        assertEquals(expected, task)
        val date = Calendar.getInstance().apply { timeInMillis = task.date!! }
        // Only the day is compared, whatever time of day the stored date holds.
        assertEquals(day.get(Calendar.DAY_OF_YEAR), date.get(Calendar.DAY_OF_YEAR))
        val alarmManager = RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // Two reminder alarms plus one repeat alarm for the weekly task.
        assertEquals(3, shadowOf(alarmManager).scheduledAlarms.size)
        // After saving, the dialog is dismissed and detached.
        assertFalse(fragment.isAdded)
        assertNull(fragment.dialog)
    }

    @Test
    fun clearingDateTimeReminderAndRepeatBeforeSaving() {
        val fragment = showDialog()
        val root = fragment.binding.root
        // Here the grids and pickers are set directly, without first opening their panels.
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, 3) }
        fragment.binding.titleEditText.setText("Call")
        root.click(R.id.btDatePickerImageView)
        pickDate(fragment.binding.datePickerCalendarView, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH))
        fragment.binding.timePicker.hour = 7
        fragment.binding.reminderTabGridLayout.click(ReminderOption.AT_TIME.id)
        fragment.binding.repeatTabGridLayout.click(RepeatType.EVERY_DAY.id)

        // Each cancel button clears one choice. reminderIds is checked at once, before the other
        // choices are cleared.
        root.click(R.id.cancelReminderFrameLayout)
        assertTrue(fragment.viewModel.reminderIds.isEmpty())
        root.click(R.id.cancelRepeatFrameLayout)
        root.click(R.id.cancelDateFrameLayout)
        root.click(R.id.cancelTimeFrameLayout)

        // With the choices cleared, the labels fall back to their placeholder strings,
        // RepeatType.NONE's chip is selected and every cancel button is hidden.
        assertEquals(fragment.getString(R.string.date), fragment.binding.dateTextView.text.toString())
        assertEquals(fragment.getString(R.string.time), fragment.binding.timeTextView.text.toString())
        assertTrue(fragment.binding.repeatTabGridLayout.findViewById<View>(RepeatType.NONE.id)!!.isSelected)
        for (cancel in listOf(R.id.cancelDateFrameLayout, R.id.cancelTimeFrameLayout, R.id.cancelReminderFrameLayout, R.id.cancelRepeatFrameLayout)) {
            assertEquals(View.GONE, root.findViewById<View>(cancel)!!.visibility)
        }
        root.click(R.id.btSaveLinearLayout)
        val task = storedTasks().single()
        // The task is stored with no date, time or reminders, repeat 100, an empty description and
        // not favourite.
        assertEquals(Task(task.id, "Call", "", false, false, null, null, 100, task.creationDate, emptyList()), task)
    }

    @Test
    fun fromTheFavoritesPageTheFavoriteIsPreset() {
        // Opened from the favourites tab, the view model starts as favourite and the button shows
        // selected.
        val fragment = showDialog(isFavorites = true)

        assertTrue(fragment.viewModel.isFavorite)
        assertTrue(fragment.binding.btFavoritesImageView.isSelected)

        // Recreated, as on a rotation, the dialog's new view and its kept view model still agree.
        controller.recreate()
        idle()
        // Looked up again in the new activity's fragment manager, where the dialog is restored
        // under the same tag.
        val recreated = controller.get().supportFragmentManager.findFragmentByTag(NewTaskDialogFragment.TAG) as NewTaskDialogFragment
        assertTrue(recreated.viewModel.isFavorite)
        assertTrue(recreated.binding.btFavoritesImageView.isSelected)
    }
}
