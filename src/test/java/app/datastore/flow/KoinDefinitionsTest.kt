/*
 * Verifies the app's Koin graph after app start. Every definition resolves, and shared objects are
 * the very instances held by their users. The edit-task view model takes its Task from parameters
 * or from dialog arguments and fails without one. DataStoreTask kind 7 starts a mail intent.
 */
package app.datastore.flow

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.alarm.AlarmScheduler
import app.data.TaskRepository
import app.newtask.NewTaskViewModel
import app.reminder.NotificationPermissionProvider
import app.reminder.ReminderPreferences
import app.reminder.ReminderPreferencesHolder
import app.reminder.notify.ReminderScheduler
import app.sampler.TaskViewModel
import com.garlelio.mind.todo.list.daily.task.reminder.planner.data.db.Task
import app.data.TaskDao
import app.tasklist.TaskListViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.error.InstanceCreationException
import org.koin.core.parameter.ParametersHolder
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import settings.SettingsViewModel
import swipe.SwipeStateHelper
import testing.AppStateRule

@RunWith(RobolectricTestRunner::class)
class KoinDefinitionsTest {

    @get:Rule
    val app = AppStateRule()

    private val task = Task(3, "Pay rent", "", false, true, null, null, 100, 1, emptyList())

    @Test
    fun appStartResolvesEveryDefinition() {
        val koin = GlobalContext.get()

        koin.get<NewTaskViewModel>()
        koin.get<SettingsViewModel>()
        koin.get<TaskListViewModel>()
        koin.get<SwipeStateHelper>()
        koin.get<NotificationPermissionProvider>()
        koin.get<AlarmScheduler>()
        koin.get<ReminderScheduler>()
        // assertSame shows the repository holds the one DAO instance, not a second one.
        assertSame(koin.get<TaskDao>(), koin.get<TaskRepository>().taskDao)
        assertSame(koin.get<ReminderPreferences>(), koin.get<ReminderPreferencesHolder>().preferences)
        // The view model keeps the exact Task object passed as its first parameter.
        assertSame(task, koin.get<TaskViewModel> { ParametersHolder(mutableListOf(task)) }.task)
    }

    @Test
    fun editTaskParametersComeFromTheDialogArguments() {
        // The task goes in under the argument key that kind 5 reads.
        val dialog = Fragment().apply { arguments = Bundle().apply { putParcelable("ARG_EDIT_TASK", task) } }

        // Kind 5 turns the fragment's arguments into the ParametersHolder that the definition
        // expects.
        val viewModel = GlobalContext.get().get<TaskViewModel> { DataStoreTask(5, dialog).invoke() as ParametersHolder }

        assertEquals(task, viewModel.task)
    }

    @Test
    fun editTaskViewModelNeedsATask() {
        // With no parameters the definition throws IllegalStateException, which Koin wraps in
        // InstanceCreationException.
        val failure = runCatching { GlobalContext.get().get<TaskViewModel>() }.exceptionOrNull()

        assertTrue(failure is InstanceCreationException)
        assertTrue(failure!!.cause is IllegalStateException)
    }

    @Test
    fun writeToUsOpensAMailWithTheAppName() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        DataStoreTask(7, activity).invoke()

        // Robolectric records the started intent instead of launching anything.
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        // The subject is passed through Uri.encode, so spaces in the app name become %20.
        assertEquals("mailto:support@mail.example?subject=" + Uri.encode("To Do List"), intent.dataString)
    }
}
