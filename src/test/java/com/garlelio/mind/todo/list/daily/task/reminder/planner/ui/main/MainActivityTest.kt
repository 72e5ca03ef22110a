/*
 * Runs MainActivity under Robolectric with the app's Koin graph. It covers the bottom tabs driving
 * the ViewPager, the icons and the toolbar title; the add button opening NewTaskDialogFragment;
 * the search bar filtering the current list page; and launch intents and row taps opening
 * TaskDetailsDialogFragment. It also covers the one-time notification permission request and the
 * session counter in ReminderPreferences that times a review prompt. Tasks are inserted with
 * runBlocking before the activity starts, and list contents are read by polling because they
 * arrive off the main thread.
 */
package com.garlelio.mind.todo.list.daily.task.reminder.planner.ui.main

import android.Manifest
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import app.data.TaskRepository
import app.newtask.NewTaskDialogFragment
import app.reminder.ReminderPreferences
import app.sampler.TaskDetailsDialogFragment
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import com.garlelio.mind.todo.list.daily.task.reminder.planner.R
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
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLooper
import reviewdialog.ReviewDialogFragment
import testing.AppStateRule
import testing.poll
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @get:Rule
    val app = AppStateRule()

    private val context: Context get() = RuntimeEnvironment.getApplication()

    /**
     * setup() runs create through resume. Idling the main looper then runs work posted during
     * startup, while delayed messages stay queued until a test advances the clock.
     */
    private fun start(intent: Intent? = null): ActivityController<MainActivity> =
        Robolectric.buildActivity(MainActivity::class.java, intent).setup().also { ShadowLooper.idleMainLooper() }

    /**
     * The current time goes in as created so the stored task has a creation stamp. The returned
     * copy carries the id insert returned.
     */
    private fun store(title: String, isFavorite: Boolean = false): Task = runBlocking {
        val task = Task(0, title, "", false, isFavorite, null, null, 100, System.currentTimeMillis(), emptyList())
        task.copy(id = GlobalContext.get().get<TaskRepository>().insert(task))
    }

    /** The titles of the current list page's rows, once [done] holds for them (Room answers off the main thread). */
    private fun rows(activity: MainActivity, done: (List<String>) -> Boolean = { true }): List<String> = poll({
        // The looper is idled on every attempt so results posted back from the background reach
        // the adapter.
        ShadowLooper.idleMainLooper()
        val recycler = activity.currentTaskListFragment()!!.requireView().findViewById<RecyclerView>(R.id.taskListRecyclerview)!!
        // The list is measured and laid out at a fixed 1080 by 1920 so it attaches rows that can
        // be read.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 1080, 1920)
        (0 until recycler.childCount).mapNotNull {
            // mapNotNull skips children without a title view, such as the completed header.
            recycler.getChildAt(it).findViewById<TextView>(R.id.taskTitleTextView)?.text?.toString()
        }
    }, done = done)

    @Test
    fun startsOnTheAllTasksPageWithItsTitle() {
        val binding = start().get().binding

        // Page 0 is the all-tasks page, and its tab icon starts selected.
        assertEquals(0, binding.viewPager.currentItem)
        assertEquals(context.getString(R.string.all_tasks_fragment_name), binding.toolbarTop.title.toString())
        assertTrue(binding.allTaskImageView.isSelected)
    }

    @Test
    fun tabsSwitchThePageItsIconAndTheTitle() {
        val binding = start().get().binding
        val pages = listOf(
            Triple(binding.favoritesTaskFrame, binding.favoritesTaskImageView, R.string.favorite_tasks_fragment_name),
            Triple(binding.settingsFrame, binding.settingsImageView, R.string.settings_fragment_name),
            Triple(binding.allTaskFrame, binding.allTaskImageView, R.string.all_tasks_fragment_name),
        )
        val icons = pages.map { it.second }
        for ((index, page) in pages.withIndex()) {
            page.first.performClick()
            ShadowLooper.idleMainLooper()

            // The favourites, settings and all-tasks tabs lead to pages 1, 2 and 0. Exactly the
            // clicked tab's icon is selected, and the title follows the page.
            assertEquals(listOf(1, 2, 0)[index], binding.viewPager.currentItem)
            assertEquals(listOf(page.second), icons.filter { it.isSelected })
            assertEquals(context.getString(page.third), binding.toolbarTop.title.toString())
        }
    }

    @Test
    fun addOpensTheNewTaskDialogPresetAsFavoriteOnTheFavoritesPage() {
        val activity = start().get()
        activity.binding.addNewTaskFrame.performClick()
        ShadowLooper.idleMainLooper()
        // The dialog's IS_FAVORITES argument follows the current page: false from the all-tasks
        // page and true after switching to favourites.
        val onAll = activity.supportFragmentManager.findFragmentByTag(NewTaskDialogFragment.TAG) as NewTaskDialogFragment
        assertFalse(onAll.requireArguments().getBoolean("IS_FAVORITES"))
        // Dismissed first so that, after the next idle, the lookup by the same tag returns the
        // dialog opened from favourites.
        onAll.dismiss()

        activity.binding.favoritesTaskFrame.performClick()
        activity.binding.addNewTaskFrame.performClick()
        ShadowLooper.idleMainLooper()
        val onFavorites = activity.supportFragmentManager.findFragmentByTag(NewTaskDialogFragment.TAG) as NewTaskDialogFragment
        assertTrue(onFavorites.requireArguments().getBoolean("IS_FAVORITES"))
    }

    @Test
    fun searchFiltersTheCurrentPageAndCancelClearsAndClosesIt() {
        store("Buy milk")
        store("Call mom")
        val activity = start().get()
        val binding = activity.binding
        // Polled until both stored tasks appear as rows.
        assertEquals(2, rows(activity) { it.size == 2 }.size)

        binding.searchFrame.performClick()
        // Advancing 300 ms of looper time runs the delayed work of opening the search bar before
        // visibility is checked.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals(View.VISIBLE, binding.searchToolBar.visibility)
        assertEquals(View.GONE, binding.bottomTabBarMaterialCardView.visibility)
        // Uppercase "MILK" still keeps "Buy milk" and drops "Call mom".
        binding.searchStringEditText.setText("MILK")
        assertEquals(listOf("Buy milk"), rows(activity) { it.size == 1 })

        // Cancel clears the query, hides the search bar, brings back the tab bar and restores both
        // rows.
        binding.cancelSearchFrameLayout.performClick()
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS)
        assertEquals("", binding.searchStringEditText.text.toString())
        assertEquals(View.GONE, binding.searchToolBar.visibility)
        assertEquals(View.VISIBLE, binding.bottomTabBarMaterialCardView.visibility)
        assertEquals(2, rows(activity) { it.size == 2 }.size)
    }

    @Test
    fun aLaunchIntentWithATaskOpensItsDetails() {
        val task = store("From a notification")
        // The task travels as a Parcelable extra under TASK_EXTRA and reaches the details dialog
        // under ARG_EDIT_TASK, equal to the original.
        val intent = Intent(context, MainActivity::class.java).putExtra("TASK_EXTRA", task)

        val controller = start(intent)

        val details = controller.get().supportFragmentManager.findFragmentByTag(TaskDetailsDialogFragment.TAG)!!
        assertEquals(task, details.requireArguments().getParcelable("ARG_EDIT_TASK", Task::class.java))

        // Recreated, as on a rotation, the activity shows the restored dialog alone.
        controller.recreate()
        ShadowLooper.idleMainLooper()
        // Counting instances by type means a second dialog opened from the same intent after the
        // recreation would fail the check.
        assertEquals(1, controller.get().supportFragmentManager.fragments.count { it is TaskDetailsDialogFragment })
    }

    @Test
    fun tappingARowOpensItsTaskDetails() {
        val task = store("Water the plants")
        val activity = start().get()
        rows(activity) { it.size == 1 }
        val recycler = activity.currentTaskListFragment()!!.requireView().findViewById<RecyclerView>(R.id.taskListRecyclerview)!!

        // The click goes to the itemTask view inside the first row, the only row here.
        recycler.getChildAt(0).findViewById<View>(R.id.itemTask)!!.performClick()
        ShadowLooper.idleMainLooper()

        val details = activity.supportFragmentManager.findFragmentByTag(TaskDetailsDialogFragment.TAG)!!
        assertEquals(task, details.requireArguments().getParcelable("ARG_EDIT_TASK", Task::class.java))
    }

    @Test
    fun theFirstStartAsksForNotificationsOnceWhenTheyAreOff() {
        // Notifications are turned off before the first start, so the activity has a reason to ask
        // for them.
        shadowOf(context.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        val prefs = GlobalContext.get().get<ReminderPreferences>().prefs

        val first = start().get()
        // On the first start with notifications off, the activity requests POST_NOTIFICATIONS,
        // marks the setup as done and stores enabled as false.
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS),
            shadowOf(first).lastRequestedPermission.requestedPermissions.toList())
        assertTrue(prefs.getBoolean("PREF_IS_NOTIFICATION_INITIALIZED", false))
        assertFalse(prefs.getBoolean("PREF_IS_NOTIFICATION_ENABLED", false))

        // The stored setup flag keeps a second start from asking again.
        val second = start().get()
        assertNull(shadowOf(second).lastRequestedPermission)
    }

    @Test
    fun theFirstStartWithNotificationsOnStoresThemOn() {
        val prefs = GlobalContext.get().get<ReminderPreferences>().prefs

        val activity = start().get()

        // With notifications on, no permission is requested and enabled is stored as true.
        assertNull(shadowOf(activity).lastRequestedPermission)
        assertTrue(prefs.getBoolean("PREF_IS_NOTIFICATION_ENABLED", false))
    }

    @Test
    fun aFreshStartCountsASessionAndARecreationDoesNot() {
        val prefs = GlobalContext.get().get<ReminderPreferences>().prefs

        val controller = start()
        // One fresh start leaves the stored count at 4. A recreation, as on a rotation, leaves it
        // unchanged.
        assertEquals(4, prefs.getInt("PREF_SESSION_COUNT", 3))
        controller.recreate()
        assertEquals(4, prefs.getInt("PREF_SESSION_COUNT", 3))
    }

    @Test
    fun theReviewPromptShowsHalfASecondAfterEveryFourthFreshStart() {
        val prefs = GlobalContext.get().get<ReminderPreferences>().prefs

        val first = start().get()
        assertNull(first.supportFragmentManager.findFragmentByTag("ReviewDialogFragment"))
        // The prompt is absent right after the start, when the count reaches 4, and appears once
        // 500 ms of looper time have passed.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        assertTrue(first.supportFragmentManager.findFragmentByTag("ReviewDialogFragment") is ReviewDialogFragment)

        val second = start().get()
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        // The next fresh start raises the count to 5 and shows no prompt.
        assertEquals(5, prefs.getInt("PREF_SESSION_COUNT", 3))
        assertNull(second.supportFragmentManager.findFragmentByTag("ReviewDialogFragment"))
    }
}
