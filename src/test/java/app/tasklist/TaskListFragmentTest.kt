/*
 * Drives TaskListFragment inside a real MainActivity under Robolectric. Tasks are inserted through
 * the Koin-provided TaskRepository before the page is shown, and each test then waits until the
 * RecyclerView's rows, read top to bottom, match an expected list. That list holds task titles
 * plus a completed header written as "completed <count>". Because the list fills asynchronously,
 * every check on rows or stored data goes through waitFor, which polls until the condition holds
 * and otherwise fails with a message naming what it was waiting for. The tests cover ordering and
 * row contents, collapsing the header, the favourites page, completing, starring, swipe-to-delete
 * with alarm cancelling, empty states and search filtering.
 */
package app.tasklist

import android.app.AlarmManager
import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import app.data.TaskRepository
import app.reminder.notify.ReminderScheduler
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import app.util.formatDate
import app.util.formatTime
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R
import com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import testing.AppStateRule
import testing.poll

@RunWith(RobolectricTestRunner::class)
class TaskListFragmentTest {

    @get:Rule
    val app = AppStateRule()

    /**
     * Resolved from Koin's global context on every access rather than held in a field, so it reads
     * whichever context is current while a test runs.
     */
    private val repository get() = GlobalContext.get().get<TaskRepository>()

    /** A task list page as the app shows it: MainActivity's first page, or its second from the favourites tab. */
    private fun showPage(onlyFavorites: Boolean): TaskListFragment {
        // setup() takes the activity through create, start and resume, so its pager and pages
        // exist before a tab is clicked.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The favourites tab switches the pager to its second page. The idle that follows lets
        // that switch and any work posted on the main looper finish before the current page is
        // read.
        if (onlyFavorites) activity.binding.favoritesTaskFrame.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return activity.currentTaskListFragment()!!
    }

    /**
     * Inserts and blocks until the insert finishes, then returns a copy carrying the id the
     * repository returned, so tests can later look the task up again with stored().
     */
    private fun store(title: String, description: String = "", completed: Boolean = false, favorite: Boolean = false,
                      date: Long? = null, time: Long? = null, repeat: Int = 100, created: Long, reminders: List<Int> = emptyList()) =
        runBlocking {
            val task = Task(0, title, description, completed, favorite, date, time, repeat, created, reminders)
            task.copy(id = repository.insert(task))
        }

    /**
     * check throws IllegalStateException with the given message when poll reports that done never
     * held.
     */
    private fun waitFor(what: String, done: () -> Boolean) = check(poll(done, 20) { it }) { "timed out waiting for $what" }

    /**
     * Sorting by top edge gives the on-screen order, whatever order the RecyclerView keeps its
     * children in.
     */
    private fun rows(page: TaskListFragment): List<View> = page.binding.taskListRecyclerview.let { list ->
        (0 until list.childCount).map { list.getChildAt(it) }.sortedBy { it.top }
    }

    /** Each row as its title, or the header as "completed <count>" with "+" when expanded. */
    private fun shown(page: TaskListFragment): List<String> = rows(page).map { row ->
        row.findViewById<TextView>(R.id.taskTitleTextView)?.text?.toString()
            ?: ("completed " + row.text(R.id.counterTextView) + if (row.view(R.id.dropCompletedImageView).isSelected) "+" else "")
    }

    /**
     * Throws NoSuchElementException when no row has that title, so it is used only after awaitRows
     * has seen the row.
     */
    private fun row(page: TaskListFragment, title: String) = rows(page).first {
        it.findViewById<TextView>(R.id.taskTitleTextView)?.text == title
    }

    /**
     * The failure message calls shown(page) again, so a timeout reports the rows on screen at that
     * moment.
     */
    private fun awaitRows(page: TaskListFragment, vararg expected: String) =
        waitFor("rows ${expected.toList()}, shown ${shown(page)}") { shown(page) == expected.toList() }

    private fun stored(id: Long) = runBlocking { repository.getTaskById(id) }

    /**
     * The created values 3, 2 and 1 match the open-row order call then read that the tests expect.
     * shop is completed, so it sits under the header. call carries a description, date, time, a
     * repeat other than 100 and a reminder; read carries only the favourite flag.
     */
    private fun threeTasks() = listOf(
        store("call", "about the invoice", date = 1_700_000_000_000, time = 30_600_000, repeat = 1_000_000,
            created = 3, reminders = listOf(3_000_000)),
        store("read", favorite = true, created = 2),
        store("shop", completed = true, created = 1),
    )

    @Test
    fun allTasksPageShowsOpenRowsThenTheCompletedHeaderAndRowWithWhatEachTaskHas() {
        threeTasks()
        val page = showPage(onlyFavorites = false)

        // Open tasks come first, then a header counting one completed task, expanded ("+"), then
        // that task's row.
        awaitRows(page, "call", "read", "completed 1+", "shop")
        val call = row(page, "call")
        assertEquals("about the invoice", call.text(R.id.taskDescriptionTextView))
        assertEquals(formatDate(1_700_000_000_000), call.text(R.id.dateTextView))
        assertEquals(formatTime(30_600_000), call.text(R.id.timeTextView))
        // Each of these views is shown because call has a description, a date and time, a reminder
        // and a repeat value.
        for (id in listOf(R.id.taskDescriptionTextView, R.id.dateTimeImageView, R.id.reminderImageView, R.id.repeatImageView)) {
            assertEquals(View.VISIBLE, call.view(id).visibility)
        }
        val read = row(page, "read")
        // read has no description and no date or time, so both blocks are hidden and only its star
        // is selected.
        assertEquals(View.GONE, read.view(R.id.taskDescriptionTextView).visibility)
        assertEquals(View.GONE, read.view(R.id.taskDateTimeInfoLinearLayout).visibility)
        assertTrue(read.view(R.id.isFavoritesTaskImageView).isSelected)
        assertEquals(getString(R.string.all_tasks_fragment_name), getString(page.titleResId))
    }

    @Test
    fun tappingTheHeaderCollapsesAndExpandsTheCompletedRows() {
        threeTasks()
        val page = showPage(onlyFavorites = false)
        awaitRows(page, "call", "read", "completed 1+", "shop")

        // Index 2 is the header in the order above. The first click hides the completed rows and
        // drops the "+", and the second click restores both.
        rows(page)[2].performClick()
        awaitRows(page, "call", "read", "completed 1")
        rows(page)[2].performClick()
        awaitRows(page, "call", "read", "completed 1+", "shop")
    }

    @Test
    fun favoritesPageShowsOnlyTheFavorite() {
        threeTasks()
        val page = showPage(onlyFavorites = true)

        // Only read is a favourite, and no favourite is completed, so the page shows no header.
        awaitRows(page, "read")
        assertEquals(getString(R.string.favorite_tasks_fragment_name), getString(page.titleResId))
    }

    @Test
    fun tickingARowCompletesItsTaskAndMovesItUnderTheHeader() {
        // Destructuring takes the first task in the list, call.
        val (call) = threeTasks()
        val page = showPage(onlyFavorites = false)
        awaitRows(page, "call", "read", "completed 1+", "shop")

        row(page, "call").view(R.id.isCompletedButtonFrame).performClick()

        // Completing call moves it under the header, whose count rises to 2, and lists it before
        // shop.
        awaitRows(page, "read", "completed 2+", "call", "shop")
        assertTrue(stored(call.id)!!.isCompleted)
    }

    @Test
    fun tappingTheStarFlipsTheFavoriteInTheDatabaseAndOnScreen() {
        val (call) = threeTasks()
        val page = showPage(onlyFavorites = false)
        awaitRows(page, "call", "read", "completed 1+", "shop")
        val star = row(page, "call").view(R.id.isFavoriteButtonFrame)

        star.performClick()

        // Polled because the update reaches the database asynchronously. The star's selected state
        // is checked only once the stored value has flipped.
        waitFor("the stored favourite") { stored(call.id)!!.isFavorite }
        assertTrue(row(page, "call").view(R.id.isFavoritesTaskImageView).isSelected)
    }

    @Test
    fun swipingARowOpenAndTappingDeleteRemovesTheTaskAndCancelsItsAlarms() {
        // The date is set to now and there is one reminder, so scheduling has an alarm to
        // register; the assertion below confirms an alarm exists before the swipe.
        val call = store("call", date = System.currentTimeMillis(), created = 1, reminders = listOf(3_000_000))
        GlobalContext.get().get<ReminderScheduler>().scheduleReminder(call, true)
        val alarms = shadowOf(RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE) as AlarmManager)
        assertTrue(alarms.scheduledAlarms.isNotEmpty())
        val page = showPage(onlyFavorites = false)
        awaitRows(page, "call")
        val row = rows(page)[0]
        val menu = row.view(R.id.removeMenu)

        // Four events 50 ms apart are sent: a press near the right edge, a short move left to
        // start the drag, a move by the full row width, and a release there. Together they swipe
        // the row open to uncover removeMenu.
        val start = SystemClock.uptimeMillis()
        val x = row.width - 10f
        val y = row.height / 2f
        for ((i, action, dx) in listOf(Triple(0, MotionEvent.ACTION_DOWN, 0f), Triple(1, MotionEvent.ACTION_MOVE, -20f),
            Triple(2, MotionEvent.ACTION_MOVE, -row.width.toFloat()), Triple(3, MotionEvent.ACTION_UP, -row.width.toFloat()))) {
            row.dispatchTouchEvent(MotionEvent.obtain(start, start + i * 50L, action, x + dx, y, 0))
        }
        // The row counts as open when itemTask has slid left from the padded start by exactly the
        // menu's width.
        waitFor("the row to open") { row.view(R.id.itemTask).left == row.paddingLeft - menu.width }
        menu.performClick()

        // Deleting removes the stored row, switches viewSwitcher to child 1 (its empty view) and
        // leaves no scheduled alarms.
        waitFor("the task to go") { stored(call.id) == null }
        waitFor("the empty state") { page.binding.viewSwitcher.displayedChild == 1 }
        assertTrue(alarms.scheduledAlarms.isEmpty())
    }

    @Test
    fun aPageWithNoRowsShowsItsEmptyStateAndTheSearchTextWhileASearchIsSet() {
        // shop is not a favourite, so the favourites page has no rows and shows its own empty
        // message.
        store("shop", description = "Milk", created = 1)
        val page = showPage(onlyFavorites = true)
        val emptyText = page.binding.emptyStringTextView

        waitFor("the empty state") { page.binding.viewSwitcher.displayedChild == 1 }
        assertEquals(getString(R.string.empty_screen_favorites), emptyText.text.toString())

        // Setting the query and calling applyFilter directly bypasses the search bar. The empty
        // text is checked with no wait, right after the call.
        page.getViewModel().searchQuery = "milk"
        page.applyFilter()
        assertEquals(getString(R.string.empty_search), emptyText.text.toString())
    }

    @Test
    fun theFilterKeepsTasksWhoseTitleOrDescriptionHoldsTheQueryAndTheHeaderOnlyWithCompletedTasks() {
        // Matching ignores case and also searches descriptions. "Milk" keeps Buy milk by its title
        // and call by "MILK" in its description, and drops read.
        store("Buy milk", created = 3)
        store("call", description = "about MILK prices", created = 2)
        store("read", created = 1)
        val page = showPage(onlyFavorites = false)
        awaitRows(page, "Buy milk", "call", "read")

        page.getViewModel().searchQuery = "Milk"
        page.applyFilter()
        awaitRows(page, "Buy milk", "call")

        page.getViewModel().searchQuery = "nothing like it"
        page.applyFilter()
        waitFor("the empty state") { page.binding.viewSwitcher.displayedChild == 1 }
        // An empty query brings the list back. No task here is completed, so completedCount stays
        // 0 and no header row appears.
        page.getViewModel().searchQuery = ""
        page.applyFilter()
        waitFor("the list") { page.binding.viewSwitcher.displayedChild == 0 }
        assertEquals(0, page.getViewModel().completedCount)
    }

    /**
     * The non-null assertion fails the test at the lookup when the id is missing from the row.
     */
    private fun View.view(id: Int): View = findViewById<View>(id)!!

    private fun View.text(id: Int) = (view(id) as TextView).text.toString()

    private fun getString(id: Int) = RuntimeEnvironment.getApplication().getString(id)
}
